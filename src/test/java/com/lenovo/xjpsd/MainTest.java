/*
 * Drives MainActivity and WebViewActivity under Robolectric and checks the Intents each screen
 * starts instead of running the target screens. clickItem taps a row of the left category list.
 * getNextStartedActivity hands those Intents back in click order, removing each one it returns.
 */
package com.lenovo.xjpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lenovo.xjpsd.activity.MainActivity;
import com.lenovo.xjpsd.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen, its category menu and the web page screen. */
public class MainTest extends AppTestBase {

	/**
	 * Taps a row the way a user would: the adapter builds the row view with no recycled view, and
	 * the position also serves as the row id.
	 */
	static void clickItem(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void mainShowsTheCategoryMenuAndTheLoginPanel() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView menu = (ListView) main.findViewById(R.id.listview_left_category);
		assertEquals(4, menu.getAdapter().getCount());
		assertNotNull(main.findViewById(R.id.right_per_msg_login_bt_go));
	}

	@Test
	public void categoryItemsOpenTheirPagesAndTheLastDials110() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		clickItem(main, R.id.listview_left_category, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("article_kjtd.do?menu_code=30"));

		// The getNextStartedActivity call above already removed the page Intent, so this read
		// returns only the dial Intent from row 3.
		clickItem(main, R.id.listview_left_category, 3);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:110", dial.getDataString());
	}

	@Test
	public void theWebPageLoadsItsUrlAndBackClosesIt() {
		String url = "http://www.xjgat.gov.cn:11180/mxjgat//jmhdMail_loadModel.do?mailType=3&from_client=1";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		// The shadow WebView records the last URL given to loadUrl, so the url extra has to reach
		// the view unchanged.
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		click(web, R.id.titlebar_left_bt);
		assertTrue(web.isFinishing());
	}
}
