/*
 * Shows the splash screen, creates the database helper, and then branches on network state. With a
 * network, version checking starts after one second; without one, a toast appears and the screen
 * closes after three seconds.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.dbhelper.DBHelper;
import com.lenovo.xjpsd.utils.CommonUtils;
import com.lenovo.xjpsd.utils.VersionUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：加载闪屏页 
 *
 */
public class SplashActivity extends Activity {
	// 创建定时器
	private Timer timer;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_splash);
		// 初始化计时器
		timer = new Timer();
		// 初始化数据库
		DBHelper.getInstance(SplashActivity.this);
		// 版本检测网络判断条件
		if (CommonUtils.isOpenNetwork(this)) {
			// 延时1秒加载版本检测
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The Handler is created on the main thread, so this runs there one second
					// later. Any further navigation is left to VersionUtils.checkVersion.
					VersionUtils manager = new VersionUtils(
							SplashActivity.this);
					manager.checkVersion();
				}
			}, 1000);
		} else {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
			// Only the offline branch uses the timer. Its task runs on the timer's thread and
			// finishes the splash after 3000 ms.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// 退出应用
					finish();
				}
			}, 3000);
		}
	}

}
