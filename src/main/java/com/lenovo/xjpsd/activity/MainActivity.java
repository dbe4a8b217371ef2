/*
 * Inflates psd_main and, in one transaction, puts the category menu fragment in the left container
 * and the login fragment in the right. Because replace is used, a fragment restored into a
 * container on recreation is swapped out rather than stacked under.
 */
package com.lenovo.xjpsd.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.fragment.LeftCategoryFragment;
import com.lenovo.xjpsd.fragment.RightLoginFragment;

/**
 * 功能描述：主页（左侧分类菜单，右侧登录/个人中心）
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_main);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.left_content_id, new LeftCategoryFragment())
				.replace(R.id.right_content_id, new RightLoginFragment())
				.commit();
	}
}
