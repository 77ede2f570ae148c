/*
 * Checks CommonUtils' static and instance helpers against the application Robolectric builds from
 * the manifest: version lookup, a device UUID built from settings and telephony values, int and
 * object byte conversion, alert and progress dialogs, network status from Wi-Fi and mobile info,
 * and bitmap decoding. Native graphics mode makes Bitmap compression and decoding real, so the
 * decoded size reflects the PNG actually written.
 */
package com.selnetra.digitallocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/** CommonUtils on the app as Android starts it: NaredraModi is the application. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonUtilsTest {
	/**
	 * Read from the NaredraModi static, so it depends on that class being the running application.
	 */
	private final Context app = NaredraModi.getAppContext();

	@Test
	public void versionComesFromTheManifest() {
		assertEquals("1.0", CommonUtils.getVersionName(app));
		assertEquals("1.0", CommonUtils.getVersionName(app, AboutUs.class));
		assertEquals(1, CommonUtils.getVersionCode(app));
	}

	@Test
	public void uniqueDeviceIdJoinsAndroidIdDeviceIdAndSimSerial() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// A SIM serial whose hash is negative must not hide the device id
		String serial = "89014103211118510720";
		assertTrue(serial.hashCode() < 0);
		shadowOf(tm).setSimSerialNumber(serial);
		shadowOf(tm).setDeviceId("356938035643809");
		UUID first = CommonUtils.getUniqueDeviceId(app);
		// The int hash is widened with sign extension, so the whole most significant half must
		// equal it.
		assertEquals("9774d56d682e549c".hashCode(), first.getMostSignificantBits());
		// Only the low 32 bits are compared, because the upper part of the least significant half
		// must still depend on the device id, as the final assertion shows.
		assertEquals(serial.hashCode(), (int) first.getLeastSignificantBits());
		// Repeated calls with unchanged inputs must give the same UUID.
		assertEquals(first, CommonUtils.getUniqueDeviceId(app));

		shadowOf(tm).setDeviceId("356938035643810");
		assertNotEquals(first, CommonUtils.getUniqueDeviceId(app));
	}

	@Test
	public void bytesGiveTheValueBack() throws Exception {
		// Big-endian: bytes 0, 0, 1, 44 give 1 × 256 + 44 = 300.
		assertEquals(300, CommonUtils.byteArrayToInt(new byte[] {0, 0, 1, 44}));
		// The round trips include a negative value and Integer.MIN_VALUE, whose sign sits in the
		// top byte.
		for (int value : new int[] {300, -123456789, Integer.MIN_VALUE}) {
			assertEquals(value, CommonUtils.byteArrayToInt(CommonUtils.intToByteArray(value)));
		}
		ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
		byte[] data = CommonUtils.getBytes(list);
		// getBytes output reads back through standard Java deserialization into an equal list.
		assertEquals(list, new ObjectInputStream(new ByteArrayInputStream(data)).readObject());
	}

	@Test
	public void alertAndProgressShowAndGo() {
		// AboutUs serves only as a live activity for the dialogs to attach to.
		AboutUs screen = Robolectric.setupActivity(AboutUs.class);
		CommonUtils utils = CommonUtils.getInstance();

		utils.showAlert(screen, "No network");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Alert", shadowOf(alert).getTitle().toString());
		assertEquals("No network", shadowOf(alert).getMessage().toString());
		assertEquals("OK", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work so the dismissal triggered by the click has taken effect
		// before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());

		// Unlike showAlert, showProgress takes the message first and the activity second.
		utils.showProgress("Loading", screen);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Loading", shadowOf(progress).getMessage().toString());
		// hideProgress takes no dialog, so the instance must keep the one it showed.
		utils.hideProgress();
		assertFalse(progress.isShowing());
	}

	private static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void networkIsUpWhenWifiOrMobileIsConnected() {
		ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
		CommonUtils utils = CommonUtils.getInstance();
		// Each row is Wi-Fi connected, mobile connected, expected result: neither connected gives
		// false, either one gives true.
		boolean[][] cases = {{false, false, false}, {true, false, true}, {false, true, true}};
		for (boolean[] c : cases) {
			cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, c[0]));
			cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, c[1]));
			assertEquals(c[2], utils.checkNetworkStatus());
		}
		// a Wi-Fi-only tablet has no mobile NetworkInfo
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Wi-Fi is still disconnected from the last row, so with no mobile info the status must be
		// false rather than an error; connecting Wi-Fi alone then brings it back to true.
		assertFalse(utils.checkNetworkStatus());
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertTrue(utils.checkNetworkStatus());
	}

	@Test
	public void decodeBitmapReadsAFileAndItsSize() throws Exception {
		File png = new File(app.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A blank 30 by 20 image is written as PNG, where the quality value of 100 has no
			// effect because PNG is lossless.
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// BitmapInfo is an inner class, so creating one needs an enclosing CommonUtils instance.
		CommonUtils.BitmapInfo info = CommonUtils.getInstance().new BitmapInfo();
		Bitmap decoded = CommonUtils.decodeBitmap(png.getPath(), info);
		assertEquals(30, decoded.getWidth());
		assertEquals(20, decoded.getHeight());
		assertEquals(30, info.width);
		assertEquals(20, info.height);

		// A path with no file behind it yields null instead of throwing.
		assertNull(CommonUtils.decodeBitmap(new File(app.getCacheDir(), "missing.png").getPath(), info));
	}
}
