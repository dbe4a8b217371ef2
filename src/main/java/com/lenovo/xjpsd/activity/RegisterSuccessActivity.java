/*
 * Shows the registration result: it takes the "message" extra from the starting intent and
 * displays it. The title bar's back button closes the screen.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.xjpsd.R;

/**
 * 功能描述：注册成功界面
 *
 */
public class RegisterSuccessActivity extends Activity implements
		View.OnClickListener {

	// TitleBar
	private Button titlebar_left_bt;

	// 注册相关控件
	private TextView textView;

	// 获取意图返回数据
	private String message;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_right_register_success);
		// 获取意图
		Intent intent = getIntent();
		// This is null when the intent carries no "message" extra.
		message = intent.getStringExtra("message");
		// 加载控件
		findViewById();

	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		// TitleBar
		titlebar_left_bt = (Button) findViewById(R.id.titlebar_left_bt);
		// 设置点击事件
		titlebar_left_bt.setOnClickListener(this);
		// 注册相关控件
		textView = (TextView) findViewById(R.id.textView);
		// 设置text
		if(!TextUtils.isEmpty(message)){
			// An empty or missing message leaves the text already set by the layout in place.
			textView.setText(message);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_bt:
			// Only the title bar button is wired to this listener, and it simply closes the
			// screen.
			finish();
			break;

		default:
			break;
		}
	}
}
