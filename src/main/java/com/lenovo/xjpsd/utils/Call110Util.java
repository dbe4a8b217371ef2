/*
 * Opens the dialler with 110 filled in; ACTION_DIAL needs no call permission and leaves dialling
 * to the user.
 */
package com.lenovo.xjpsd.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 功能描述：拨打110（打开拨号界面）
 */
public class Call110Util {

	public void startJingXin(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:110")));
	}
}
