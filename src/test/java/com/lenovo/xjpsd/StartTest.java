/*
 * Starts the app through whichever activity the package manager names as its launcher, then checks
 * where the start leads. It should reach the guide on a first run and MainActivity once the
 * "splash" preference is set. A raised BackendStandIn.newestVersion should bring an update dialog,
 * and no active network should bring a toast and a finish. Every test shares newestVersion, so
 * restoreVersion resets it after each one.
 */
package com.lenovo.xjpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import backend.BackendStandIn;

import com.lenovo.xjpsd.activity.GuideActivity;
import com.lenovo.xjpsd.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The launcher, the version check and where the start goes on to. */
public class StartTest extends AppTestBase {

	/**
	 * Reads the launcher class name from the launch Intent, so the test follows whatever activity
	 * the manifest declares. The one-second idle runs main-looper messages posted with delays up
	 * to that length.
	 */
	private Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return splash;
	}

	/**
	 * Peeks instead of popping, so waitFor can call it again and again without using up the
	 * Intent. A null result means nothing has been started yet.
	 */
	private static String startedActivity(Activity from) {
		Intent intent = shadowOf(from).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@After
	public void restoreVersion() {
		BackendStandIn.newestVersion = 1;
	}

	@Test
	public void firstRunGoesFromTheLauncherToTheGuide() throws Exception {
		Activity splash = launch();
		waitFor(() -> GuideActivity.class.getName().equals(startedActivity(splash)));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void afterTheGuideTheStartGoesToMain() throws Exception {
		// commit writes the "splash" flag synchronously, so it is stored before the launch reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("psd", 0).edit()
				.putBoolean("splash", true).commit();
		Activity splash = launch();
		waitFor(() -> MainActivity.class.getName().equals(startedActivity(splash)));
	}

	@Test
	public void aNewerVersionIsOfferedAndCancelGoesOn() throws Exception {
		BackendStandIn.newestVersion = 2;
		Activity splash = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// idle runs the work the click posted, so the download Intent exists before it is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.service.example:11180/mobile/xjpsd.apk", download.getDataString());

		// Clearing the recorded dialog means the next wait can only succeed on the second launch's
		// own dialog.
		ShadowAlertDialog.reset();
		Activity again = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GuideActivity.class.getName(), startedActivity(again));
	}

	@Test
	public void withoutANetworkTheSplashTellsAndCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = launch();
		assertEquals("网络不给力，请调整好您的网络！", ShadowToast.getTextOfLatestToast());
		waitFor(splash::isFinishing);
		assertNull(startedActivity(splash));
	}
}
