/*
 * Opens the AboutUs screen through the package's launcher intent under Robolectric, then checks
 * what each tap starts: a Facebook link whose form depends on the installed app's version code, an
 * email chooser whose subject carries the device id, and the company website. It also checks that
 * the application is the NaredraModi singleton and that back finishes with custom animations. Each
 * click test reads the next started intent from the shadow activity.
 */
package com.selnetra.digitallocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	private AboutUs activity;
	private ShadowActivity screen;

	/** Opens the screen from the app's launcher entry, as the launcher does. */
	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails fast if the manifest's launcher entry is not AboutUs, since every test reaches the
		// screen this way.
		assertEquals(AboutUs.class.getName(), launch.getComponent().getClassName());
		// setup() runs the activity through create, start and resume and makes it visible, so its
		// views can be clicked.
		activity = Robolectric.buildActivity(AboutUs.class, launch).setup().get();
		screen = shadowOf(activity);
	}

	@Test
	public void startsAsNaredraModiAndOpensAboutUs() {
		assertTrue(activity.getApplication() instanceof NaredraModi);
		assertSame(activity.getApplication(), NaredraModi.getInstance());
		assertSame(activity.getApplication(), NaredraModi.getAppContext());
	}

	private Intent clickAndGetStarted(int id) {
		activity.findViewById(id).performClick();
		// Takes the next intent off the shadow's started queue; null means the click started
		// nothing.
		return screen.getNextStartedActivity();
	}

	private void installFacebook(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		info.versionCode = versionCode;
		// Registers the package with the shadow package manager so the screen's version lookup can
		// find it.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void facebookOpensTheLinkFormOfTheInstalledApp() {
		// With no Facebook app installed, the click starts nothing.
		assertNull(clickAndGetStarted(R.id.facebook));

		installFacebook(3002849);
		assertEquals("fb://page/100000000000000", clickAndGetStarted(R.id.facebook).getDataString());

		installFacebook(3002850);
		Intent started = clickAndGetStarted(R.id.facebook);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExampleCompany", started.getDataString());
	}

	@Test
	public void emailOffersAMailWithTheDeviceId() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		Intent chooser = clickAndGetStarted(R.id.email);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("info@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Dear Support Team", mail.getStringExtra(Intent.EXTRA_TEXT));
		// Only the suffix is checked: the subject must end with a hyphen followed by the device id
		// set above.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("-356938035643809"));
	}

	@Test
	public void websiteOpensTheCompanySite() {
		Intent started = clickAndGetStarted(R.id.website);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://www.company.example", started.getDataString());
	}

	@Test
	public void backFinishesWithTheCustomTransition() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.back_enter, screen.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.back_exit, screen.getPendingTransitionExitAnimationResourceId());
	}
}
