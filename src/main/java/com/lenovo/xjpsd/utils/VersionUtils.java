/*
 * Decides where startup goes after asking the backend for the current version. checkVersion sends
 * a GET; if the reply's data.versionCode is above the installed one, a dialog that cannot be
 * dismissed offers the download url. Otherwise goNext starts MainActivity or GuideActivity, chosen
 * by the stored "splash" flag, and finishes the calling screen. mContext must be an Activity,
 * since every exit path casts it to finish it.
 */
package com.lenovo.xjpsd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.android.volley.Request;
import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.activity.GuideActivity;
import com.lenovo.xjpsd.activity.MainActivity;
import com.lenovo.xjpsd.net.ResultCallBack;
import com.lenovo.xjpsd.net.VolleyUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 功能描述：版本检测，检测完成后进入引导页或主页并关闭闪屏页
 */
public class VersionUtils {
	private Context mContext;

	public VersionUtils(Context context) {
		mContext = context;
	}

	public void checkVersion() {
		String url = PsdApplication.URL + "appVersion_getVersion.do?";
		// A failed request never calls this callback, so neither the dialog nor goNext runs then;
		// VolleyUtils only shows its toast.
		VolleyUtils.getString(mContext, url, Request.Method.GET,
				new ResultCallBack() {
					@Override
					public void handleSuccess(String sJSON) {
						try {
							// A missing key or malformed JSON falls into the catch and then into
							// goNext, so a bad reply still lets startup continue.
							JSONObject data = new JSONObject(sJSON)
									.getJSONObject("data");
							if (data.getInt("versionCode") > getVersionCode()) {
								showUpdateDialog(data.getString("url"));
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						goNext();
					}
				}, false, new HashMap<String, String>());
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// With 0 as the installed code, any positive remote versionCode counts as newer.
			return 0;
		}
	}

	// 有新版本：更新则打开下载地址，取消则继续进入应用
	private void showUpdateDialog(final String url) {
		new AlertDialog.Builder(mContext).setTitle("版本更新")
				.setMessage("发现新版本，是否更新？").setCancelable(false)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(url)));
						((Activity) mContext).finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goNext();
					}
				}).show();
	}

	// 首次启动进入引导页，否则进入主页
	private void goNext() {
		// Defaults to false, so a first run or cleared data opens the guide; GuideTest shows the
		// guide sets the flag.
		boolean splash = mContext.getSharedPreferences(
				PsdApplication.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getBoolean("splash", false);
		mContext.startActivity(new Intent(mContext,
				splash ? MainActivity.class : GuideActivity.class));
		((Activity) mContext).finish();
	}
}
