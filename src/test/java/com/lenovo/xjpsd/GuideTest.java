/*
 * Drives GuideActivity's three-page pager. The enabled dot follows the current page, and only the
 * last page's button, or a left fling made on the last page, starts MainActivity. Finishing
 * through the button also stores the "splash" preference that VersionUtils.goNext reads to skip
 * the guide next time.
 */
package com.lenovo.xjpsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.xjpsd.activity.GuideActivity;
import com.lenovo.xjpsd.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The first-run guide. */
public class GuideTest extends AppTestBase {

	@Test
	public void theLastPagesButtonOpensMainAndRemembersTheGuide() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.whatsnew_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_dots_group);
		// The enabled dot marks the current page, so the first dot is off and the third is on.
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());

		View go = null;
		// The pager keeps neighbouring pages as children, so each child's button is looked up and
		// only a visible one is kept.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.btn_gomain);
			if (button.getVisibility() == View.VISIBLE) {
				go = button;
			}
		}
		go.performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.getSharedPreferences("psd", 0).getBoolean("splash", false));
	}

	@Test
	public void aLeftFlingOpensMainOnlyFromTheLastPage() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		fling(guide);
		// On the first page the same fling starts nothing.
		assertNull(shadowOf(guide).getNextStartedActivity());
		((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2);
		fling(guide);
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	private static void fling(GuideActivity guide) {
		long t = SystemClock.uptimeMillis();
		int width = guide.getResources().getDisplayMetrics().widthPixels;
		// Down near the right edge, a move to the middle, then up near the left, 40 ms apart in
		// all; the events go to the activity, not to the pager.
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 10, 300, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width / 2, 300, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 300, 0));
	}
}
