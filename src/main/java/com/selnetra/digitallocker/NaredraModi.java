/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so code without a context can reach them. It also fixes the external storage paths,
 * computed once when the class loads.
 */
package com.selnetra.digitallocker;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

public class NaredraModi extends Application{
	public static final String OFFERS_ROOT = Environment.getExternalStorageDirectory()+"/NarendraModi";
	private final String TAG = "NarendraModi";
	public static String CATEGORY = "", SUBCATEGORY ="";
	private static NaredraModi instance;
	private static Context context;
	public static final String CACHE_PATH = OFFERS_ROOT+"/cache";

	/**
	 * Returns the singleton application instance.
	 *
	 * @return the application instance
	 */
	public static NaredraModi getInstance(){
		// Null until onCreate has run.
		return instance;
	}

	/* (non-Javadoc)
	 * @see android.app.Application#onCreate()
	 */
	@Override
	public void onCreate(){
		Log.d(TAG, "Creating Application");
		// Set before super.onCreate so the static instance is already available when the base
		// onCreate runs.
		instance = this;
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext(){
		return context;
	}
}
