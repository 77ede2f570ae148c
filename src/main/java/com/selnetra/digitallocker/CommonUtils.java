/*
 * Static helpers shared across the app: package version lookup, Java serialization to bytes,
 * big-endian int and byte conversion, a device-derived UUID, stream closing, and a bitmap decoder
 * that retries with coarser sampling after memory errors. A lazily created singleton holds the
 * alert and progress dialogs, so hideProgress only dismisses what showProgress on that same
 * instance last opened. checkNetworkStatus and __assert reach the context through NaredraModi, so
 * they need the application's onCreate to have run first.
 */
package com.selnetra.digitallocker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.UUID;

public class CommonUtils {    


	/**
	 * Indexed by decodeBitmap's trial number; the repeated 1, 2 and 4 give each size a second try
	 * after a gc and a 200 ms wait, e.g. trials 0 and 1 both decode at full size, trial 2 at half
	 * width and height.
	 */
	private static int[] sampleSizes = new int[]{1, 1, 2, 2, 4, 4, 8, 16, 32, 64, 128};
	private static CommonUtils instance;
	private static final String TAG = "CommonUtils";
	private ProgressDialog mConnectionProgressDialog;
	private AlertDialog alertingDlg;
	/**
	 * Shared size set by setDimention; both read as 0 until it is called.
	 */
	private static int width, height;
	/**
	 * False and not assigned anywhere in this class, so __assert's body is skipped.
	 */
	private static boolean assertFunctional = false;
	/**
	 * Lock object used only for the 200 ms pause between decode retries.
	 */
	private static Object monitor = new Object();

	/**
	 * synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized CommonUtils getInstance(){
		if(instance == null)
			instance = new CommonUtils();
		return instance;
	}
	public static void setDimention(int w, int h){
		width = w;
		height= h;
	}
	
	public static int getWidth(){
		return width;
	}
	public static int getHeight(){
		return height;
	}  

	/**
	 * Gets the byte.
	 *
	 * @param obj the obj
	 * @return the byte
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public static byte[] getBytes(Object obj) throws IOException{
		// obj and everything it references must be Serializable, or writeObject throws
		// NotSerializableException; flush and close push buffered bytes into bos before
		// toByteArray reads them.
		ByteArrayOutputStream   bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(obj);
		oos.flush();
		oos.close();
		bos.close();
		return bos.toByteArray();
	}  

	/**
	 * The package name comes from the context, not from cls, so this returns the same name as the
	 * one-argument overload, or null if the lookup fails.
	 */
	public static String getVersionName(Context context,Class<?> cls){
		String s = null;
		try {
			ComponentName comp = new ComponentName(context, cls);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			s = pinfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {

		}
		return s;
	}
	
	public static String getVersionName(Context context){
		String s = null;
		try {
			ComponentName comp = new ComponentName(context, CommonUtils.class);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			s = pinfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {

		}
		return s;
	}

	public static int getVersionCode(Context context){
		// -1 is returned when the lookup fails.
		int i = -1;
		try{
			ComponentName comp = new ComponentName(context, CommonUtils.class);
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			i = pinfo.versionCode;
		}catch(PackageManager.NameNotFoundException e){

		}
		return i;
	}

	public static UUID getUniqueDeviceId(Context context){
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with an empty string turns a null result into the text null, so the
		// hashCode calls below cannot throw.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
		// The ANDROID_ID hash fills the high 64 bits; the device id hash is shifted into the top
		// 32 of the low half and OR-ed with the SIM serial hash, masked to its own 32 bits.
		return new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xFFFFFFFFL));
	}  


	/**
	 * Big-endian order: 0x01020304 becomes {1, 2, 3, 4}; byteArrayToInt reverses it.
	 */
	public static final byte[] intToByteArray(int value) {   
		return new byte[] {
				(byte)(value >>> 24),   
				(byte)(value >>> 16),   
				(byte)(value >>> 8),   
				(byte)value };   
	}   

	/**
	 * Needs at least four bytes and reads only the first four; b[0] is left unmasked so its sign
	 * carries into the result, e.g. {-1, 0, 0, 1} gives 0xFF000001, which is -16777215, while the
	 * other bytes are masked to 0 to 255.
	 */
	public static final int byteArrayToInt(byte [] b) {   
		return (b[0] << 24)   
				+ ((b[1] & 0xFF) << 16)   
				+ ((b[2] & 0xFF) << 8)   
				+ (b[3] & 0xFF);   
	}  
	
	/**
	 * When enabled and eval is false, logs, prints a stack trace, shows a toast, then blocks the
	 * calling thread on the application object's monitor until another thread notifies it.
	 */
	public static void __assert(boolean eval, String tag, String msg){
		if(assertFunctional){
			if(!eval){
				Log.d(tag, msg);
				Exception e = new Exception(msg);
				e.printStackTrace();
				Toast.makeText(NaredraModi.getAppContext(), msg, Toast.LENGTH_LONG).show();
				NaredraModi obj = NaredraModi.getInstance();
				synchronized (obj) {
				  try{
					obj.wait();
				  }catch (InterruptedException e1) {
					e1.printStackTrace();
				  }
				}
			}
		}
	}
	
	public void showAlert(Context con, String msg){
		// The positive button's listener is empty, so tapping it only closes the dialog; each call
		// replaces alertingDlg.
		alertingDlg = new AlertDialog.Builder(con).create();
		alertingDlg.setTitle(con.getString(R.string.alert_title));
		alertingDlg.setMessage(msg);
		alertingDlg.setButton(DialogInterface.BUTTON_POSITIVE,con.getString(R.string.confirmation), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertingDlg.show();
	}
	public void showProgress(String message, Context con){

		// Each call replaces the field, so an earlier dialog still showing can no longer be
		// dismissed by hideProgress; tapping outside does not cancel it.
		mConnectionProgressDialog = new ProgressDialog(con);
		mConnectionProgressDialog.setCanceledOnTouchOutside(false);
		mConnectionProgressDialog.setMessage(message);
		mConnectionProgressDialog.show();
	}
	public boolean checkNetworkStatus(){
		ConnectivityManager cm = 
				(ConnectivityManager) NaredraModi.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		// getNetworkInfo gives null for a type the device lacks, e.g. mobile on a Wi-Fi-only tablet
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = ni != null && ni.isConnected();
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = mobile != null && mobile.isConnected();
		// True if either Wi-Fi or mobile data is connected; other network types are not checked.
		return isWifiConn || isMobileConn;
	}
	public void hideProgress(){
		// Does nothing when showProgress has not been called yet.
		if(mConnectionProgressDialog != null){
			mConnectionProgressDialog.dismiss();
		}
	}  

	/**
	 * Reads the file twice: once for bounds only, once to decode with sampleSizes[trialNo]. Only an
	 * Error such as out of memory retries with the next sample size; an Exception ends the loop,
	 * returning whatever was decoded so far, possibly null. After all 11 entries fail, null is
	 * returned.
	 */
	public static Bitmap decodeBitmap(String path, BitmapInfo info){
		Bitmap decodedbm  = null;
		boolean exit = false;
		int trialNo = 0;
		FileInputStream fileIStream = null;
		FileInputStream nFileIStream = null;
		Log.d(TAG, "@decodeBitmap PATH = "+path);
		// On an Error (e.g. out of memory) retry with the next, larger sample size
		do{	
			try {
				BitmapFactory.Options opt = null;
				int bmpwidth = 0, bmpHeight = 0;
				fileIStream = new FileInputStream(path);
				opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fileIStream, null, opt);
				bmpwidth = opt.outWidth;
				bmpHeight = opt.outHeight;
				// Bounds are stored before the real decode, so info holds the full-size dimensions
				// even if that decode then fails.
				if(info !=null){
					info.width = bmpwidth;
					info.height = bmpHeight;
				}
				opt.inJustDecodeBounds = false;

				Log.d(TAG, "Options width: "+ bmpwidth+" Height: "+bmpHeight);
				Log.d(TAG, "TRIAL " + trialNo);
				Log.d(TAG, "Sample Size: "+sampleSizes[trialNo]);
				opt.inSampleSize = sampleSizes[trialNo];
				opt.inMutable = true;

				Log.d(TAG, "From External location");
				// The first stream was consumed by the bounds pass, so a fresh one is opened for
				// the pixel decode.
				nFileIStream = new FileInputStream(path);
				decodedbm = BitmapFactory.decodeStream(nFileIStream, null, opt);
				// A null result from decodeStream makes this line throw, which lands in the
				// Exception branch and ends the loop.
				Log.d(TAG, "bitmap width & Height = "+decodedbm.getWidth()+" "+decodedbm.getHeight());
				int finalReqSize = decodedbm.getRowBytes()*decodedbm.getHeight();
				Log.d(TAG, "Final Request Size: "+finalReqSize+" Available Memory: "+Runtime.getRuntime().freeMemory());
				exit = true;
			}catch(Exception e){
				Log.d(TAG, "Exception @decodeBitmap "+e.getMessage());
				exit = true;
			}catch(Error e){
				Log.d(TAG, "Error @decodeBitmap "+e.getMessage());
				exit = false;
				System.gc();
			}finally{
				Log.d(TAG, "calling to close stream");
				// Both streams are closed on every pass, failed ones included, before the retry
				// opens new ones.
				closeInputStream(fileIStream);
				closeInputStream(nFileIStream);
			}
			if(!exit){
				try{synchronized (monitor) {
					monitor.wait(200);
				}}catch(Exception ex){}
				trialNo++;
				if(trialNo>= sampleSizes.length){
					exit = true;
				}
			}

		}while(!exit);
		return decodedbm;
	}
	/**
	 * Inner, non-static class, so creating one needs an enclosing instance, e.g.
	 * CommonUtils.getInstance().new BitmapInfo(); decodeBitmap fills it with the source's full
	 * size.
	 */
	public class BitmapInfo{
		public int height;
		public int width;

	}
	/**
	 * Doubles sample until source divided by twice it is no longer above target: source 1000,
	 * target 200 tests 500, then 250, then 125 and returns 4; source 300, target 200 returns 1.
	 */
	private static int computeSampleSize(int source, int target) {
		Log.d(TAG, "@computeSampleSize source: "+source+" target "+target);
		int sample = 1;
		while(source/(sample <<1) > target){
			Log.d(TAG, "sample " + sample);
			sample = (sample << 1);	
		}
		return sample;
	}
	/**
	 * Null is skipped and an IOException from close is only logged, so finally blocks can pass
	 * streams that were never opened.
	 */
	public static void closeInputStream(InputStream i){
		try{
			if(i != null)
				i.close();

		}catch (IOException ioe) {
			Log.d(TAG,"Exception while closing Input Stream");
		}
	}

	/**
	 * Same null check and logging as closeInputStream, for output streams.
	 */
	public static void closeOutputStream(OutputStream o){
		try{
			if(o != null)
				o.close();

		}catch (IOException ioe) {
			Log.d(TAG,"Exception while closing Output Stream");
		}
	}
}
