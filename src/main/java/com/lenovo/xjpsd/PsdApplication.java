/*
 * Builds one Volley request queue at process start and publishes it, the application instance and
 * shared constants through static fields for use elsewhere.
 */
package com.lenovo.xjpsd;

import android.app.Application;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lenovo.xjpsd.model.UserModel;

public class PsdApplication extends Application {

	public static PsdApplication psdApp;

	public static RequestQueue queue;

	public static final String URL = "http://www.service.example:11180/mobile/";

	public static UserModel UMODEL;

	private final static String TAG = "PsdApplication";
	
	public static final String SHARED_PREFERENCES_NAME="psd";
	
	public static final int HANDLERMESS_ZERO=0;
	
	public static final int HANDLERMESS_ONE=1;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "------------->   app oncreate   <------------------");
		// Static users of queue see null until this runs.
		queue = Volley.newRequestQueue(this);
		psdApp = PsdApplication.this;
	}

	public void exitApp() {
		// Cancels only requests whose tag is this application object.
		queue.cancelAll(this);
	}

}
