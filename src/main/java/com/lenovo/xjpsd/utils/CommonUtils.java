/*
 * Stateless helpers for the network check, short toasts, dp-to-pixel conversion and the user name
 * and password format rules.
 */
package com.lenovo.xjpsd.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 功能描述：公共工具类
 */
public class CommonUtils {

	// 判断网络是否可用
	public static boolean isOpenNetwork(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	// dip 转 px
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5, where truncation
		// alone would give 4.
		return (int) (dpValue * scale + 0.5f);
	}

	// 用户名只能包含英文、数字和_，长度6-60位
	public static boolean isCorrectUserName(String userName) {
		// matches() needs the whole string to fit, so "user-01" fails on its hyphen.
		return userName.matches("[A-Za-z0-9_]{6,60}");
	}

	// 密码只能包含字母、数字、下划线，长度6-18位
	public static boolean isCorrectPwd(String pwd) {
		return pwd.matches("[A-Za-z0-9_]{6,18}");
	}
}
