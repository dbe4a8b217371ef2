/*
 * Shows the page whose address arrives in the intent's "url" extra, with JavaScript enabled; the
 * title bar's left button closes the screen.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lenovo.xjpsd.R;

/**
 * 功能描述：网页浏览页，加载意图中的 url
 */
public class WebViewActivity extends Activity implements View.OnClickListener {

	// titleBar
	private Button titlebar_left_bt;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_webview);
		findViewById();
		// Must follow findViewById(), which assigns webView and installs its client; loading any
		// earlier would use a null field.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		// Calls that pass an id reach Activity.findViewById(int), not this no-argument overload.
		titlebar_left_bt = (Button) findViewById(R.id.titlebar_left_bt);
		titlebar_left_bt.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 在本页面内打开链接
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_bt:
			finish();
			break;

		default:
			break;
		}
	}
}
