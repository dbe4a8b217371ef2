/*
 * Shows a first-run guide: a ViewPager with one page per image in bgs_ and a row of dots in which
 * only the selected page's dot is enabled. onCreate works out the swipe threshold, then builds the
 * dots and pages. MyOnPageChangeListener records the current page and updates the dots, and
 * GuideViewTouch reads that page to detect a leftward fling on the last page. That fling and the
 * button on the last page both call gomain, which stores the splash flag in shared preferences,
 * opens MainActivity and finishes this activity.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.adapter.ViewPagerAdapter;
import com.lenovo.xjpsd.utils.CommonUtils;

import java.util.ArrayList;

/**
 * @Description: 新手引导View
 */
public class GuideActivity extends Activity {
	private ViewPager mViewPager;// 页卡内容
	private GestureDetector gestureDetector;// 为新手引导增加手势控制
	private int current_page_;// 当前页面
	private ArrayList<ImageView> dots_ = new ArrayList<ImageView>(); // 引导点
	private int[] bgs_ = { R.drawable.psd_guide_1, R.drawable.psd_guide_2,
			R.drawable.psd_guide_3 };
	/**
	 * A horizontal fling must move at least this many pixels to leave the guide.
	 */
	private int flaggingWidth; // 通过手势滑动的距离来控制翻页

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.psd_guide);
		gestureDetector = new GestureDetector(this, new GuideViewTouch());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a screen 1080 pixels wide this gives 360; integer division drops any remainder.
		flaggingWidth = dm.widthPixels / 3; // 滑动距离的控制

		mViewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		initDots();

		initViews();
	}

	private void initDots() {
		LinearLayout dotsGroup = (LinearLayout) findViewById(R.id.guide_dots_group);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < bgs_.length; i++) {
			ImageView imageView = new ImageView(this);
			// The first dot stays enabled to match page 0 at start, and the later dots are
			// disabled and spaced 10dp apart; lp is shared across dots, so the margin set at i = 1
			// also applies to later dots, while each view gets its own copy of lp.
			if (i > 0) {
				lp.leftMargin = CommonUtils.dip2px(this, 10f);
				imageView.setEnabled(false);
			}
			imageView.setLayoutParams(new LinearLayout.LayoutParams((MarginLayoutParams) lp));
			imageView.setScaleType(ScaleType.MATRIX);
			imageView.setImageResource(R.drawable.psd_sl_guide_dot);
			dotsGroup.addView(imageView);
			dots_.add(imageView);
		}
	}

	private void initViews() {
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < bgs_.length; i++) {
			View view = inflater.inflate(R.layout.psd_guide_item,
					null);
			Button button = (Button) view.findViewById(R.id.btn_gomain);
			// Every page has the go-main button and its click listener, but only the last page
			// makes it visible.
			if (i == bgs_.length - 1) {
				button.setVisibility(View.VISIBLE);
			}
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gomain(null);
				}
			});
			view.setBackgroundResource(bgs_[i]);
			views.add(view);
		}

		ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(views);
		mViewPager.setAdapter(mPagerAdapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With this listener the detector reports an event handled only when onFling returns true;
		// the event is then turned into a cancel before normal dispatch, so the ViewPager drops
		// the gesture in progress.
		if (gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}

		return super.dispatchTouchEvent(event);
	}

	public void gomain(View view) {
		SharedPreferences settings = getSharedPreferences(
				PsdApplication.SHARED_PREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("splash", true);
		// commit writes the flag synchronously, so it is stored before MainActivity starts.
		editor.commit();
		Intent intent_Main = new Intent(this, MainActivity.class);
		startActivity(intent_Main);
		// finish removes the guide from the back stack, so Back from MainActivity does not come
		// back here.
		finish();
	}

	/**
	 * 
	 * Pager滑动监听事件
	 * 
	 */
	class MyOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// GuideViewTouch checks current_page_ to allow the exit fling only on the last page.
			current_page_ = position;
			int size = dots_.size();
			ImageView img = null;
			for (int i = 0; i < size; i++) {
				img = dots_.get(i);
				if (i == position) {
					img.setEnabled(true);
				} else {
					img.setEnabled(false);
				}
			}
		}
	}

	/**
	 * 
	 * 新手引导使用的手势
	 * 
	 */
	class GuideViewTouch extends SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// e1：第1个ACTION_DOWN MotionEvent
			// e2：最后一个ACTION_MOVE MotionEvent
			// velocityX：X轴上的移动速度，像素/秒
			// velocityY：Y轴上的移动速度，像素/秒

			if (current_page_ == bgs_.length - 1) { // 最后一页的时候使用手势控制
				if (Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY()
						- e2.getY())) { // X轴移动大于Y轴，视为左右滑动

					// The outer test accepts a move of flaggingWidth in either direction, but only
					// the inner test acts: with e1 at x 800 and e2 at x 400 the difference 400 is
					// at least 360, so the guide closes, while a rightward fling returns false and
					// the pager handles it.
					if ((e1.getX() - e2.getX() <= -flaggingWidth)
							|| (e1.getX() - e2.getX() >= flaggingWidth)) {
						if (e1.getX() - e2.getX() >= flaggingWidth) { // 向左滑动
							gomain(null);
							result = true;
						}
					}

				}
			}

			return result;
		}
	}
}
