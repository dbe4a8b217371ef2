/*
 * Resets a forgotten password in two steps. First the user asks the server to text a verification
 * code to a phone number, then submits the user name, phone, new password and that code.
 * findViewById wires the views and builds a main-thread Handler. getCaptcha starts a Timer that
 * posts one message per second to that Handler, which counts the shared time field down on the
 * code button. Both requests go through VolleyUtils with a ResultCallBack that parses the reply
 * into a ResultModel and toasts its message, or a default text when the message is empty.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.model.ResultModel;
import com.lenovo.xjpsd.net.ResultCallBack;
import com.lenovo.xjpsd.net.ResultParser;
import com.lenovo.xjpsd.net.VolleyUtils;
import com.lenovo.xjpsd.utils.CommonUtils;
import com.lenovo.xjpsd.view.CustomInputBox;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPwdActivity extends Activity implements OnClickListener {
	private Button titlebar_left_bt;
	private TextView titlebar_title_tv;
	private Button btn_submit;
	private Button btn_getCaptcha;
	private EditText et_captcha;
	/**
	 * A new Timer is created for each code request and is cancelled when the countdown reaches
	 * zero or the activity is destroyed.
	 */
	private Timer timer;
	private Handler mHandler;
	/**
	 * Seconds left before another code can be requested; getCaptcha sets it and the Handler lowers
	 * it by one per tick, both on the main thread.
	 */
	private int time;
	private CustomInputBox forgetPsd_username;
	private CustomInputBox forgetPsd_phone;
	private CustomInputBox forgetPsd_newPsd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_forget_password);
		findViewById();
	}

	// 离开页面时停止验证码倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is only assigned on the first code request, so it is still null if the user never
		// asked for a code.
		if (timer != null) {
			timer.cancel();
		}
	}

	private void findViewById() {
		this.titlebar_left_bt = (Button) findViewById(R.id.titlebar_left_bt);
		this.titlebar_left_bt.setOnClickListener(this);
		this.titlebar_title_tv = (TextView) findViewById(R.id.titlebar_title_tv);
		this.titlebar_title_tv.setText("忘记密码");

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		forgetPsd_username = (CustomInputBox) findViewById(R.id.forgetPsd_username);
		forgetPsd_phone = (CustomInputBox) findViewById(R.id.forgetPsd_phone);
		forgetPsd_newPsd = (CustomInputBox) findViewById(R.id.forgetPsd_newPsd);
		// Masks the new-password field; the user name and phone boxes keep the input type from the
		// layout.
		forgetPsd_newPsd.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		et_captcha = (EditText) findViewById(R.id.et_captcha);

		btn_getCaptcha = (Button) findViewById(R.id.btn_getCaptcha);
		btn_getCaptcha.setOnClickListener(this);

		// Counts down the captcha button once per timer tick
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Starting from 30, the button shows ( 30 ) down to ( 1 ) over 30 ticks; on the
				// 31st tick time is 0, so the button is re-enabled and the timer is stopped, and
				// time drops to -1 until the next request sets it back to 30.
				if (time == 0) {
					btn_getCaptcha.setEnabled(true);
					btn_getCaptcha.setText("点击获取");
					timer.cancel();
				} else {
					btn_getCaptcha.setText("( " + time + " )");
				}
				time--;
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_bt:
			finish();
			break;
		case R.id.btn_getCaptcha: // 获取验证码
			getCaptcha();
			break;
		case R.id.btn_submit: // 提交
			submit();
			break;
		default:
			break;
		}
	}

	private void getCaptcha() {
		String phone = forgetPsd_phone.getView_inputbox_content_et().getText()
				.toString().trim();

		// Only the phone number is needed to request a code; if it is empty the method returns
		// with focus on that field, before any countdown starts.
		if (TextUtils.isEmpty(phone)) {
			CommonUtils.showToast(this, "手机号码不能为空！");
			forgetPsd_phone.getView_inputbox_content_et().requestFocus();
			return;
		}

		if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
			return;
		}

		// The button is disabled and the countdown started before the request is sent, so the
		// countdown runs whatever the server replies.
		btn_getCaptcha.setEnabled(false);
		time = 30;

		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mHandler.obtainMessage().sendToTarget();
			}
		};
		// A delay of 0 makes the first tick fire at once, so ( 30 ) shows immediately; the task
		// runs on the Timer's own thread, so it only posts a message and leaves the view changes
		// to mHandler on the main thread.
		timer.schedule(task, 0, 1000);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("from_client", "1");
		map.put("tel", phone);

		String url = "http://api.service.example:11180/mobile//msgSend_getVerCode.do?";
		VolleyUtils.getString(this, url, Request.Method.GET,
				new ResultCallBack() {

					@Override
					public void handleSuccess(String sJSON) {
						System.out.println("sJSON=" + sJSON);
						if (!TextUtils.isEmpty(sJSON)) {
							// An empty-string data value is rewritten to an empty JSON array
							// before the reply is parsed into ResultModel.
							sJSON = sJSON.replace("\"data\":\"\"",
									"\"data\":[]");
							ResultModel rm = ResultParser.parseJSON(sJSON,
									ResultModel.class);
							String message = rm.getMessage();
							// Any status other than success shows the server's message, or the
							// failure default when that message is empty.
							if (rm.getStatus().equals("success")) {
								CommonUtils
										.showToast(
												ForgetPwdActivity.this,
												TextUtils.isEmpty(message) ? "验证码已发送！"
														: message);
							} else {
								CommonUtils
										.showToast(
												ForgetPwdActivity.this,
												TextUtils.isEmpty(message) ? "验证码获取失败"
														: message);
							}
						}
					}
				}, true, map);

	}

	private void submit() {
		String username = forgetPsd_username.getView_inputbox_content_et()
				.getText().toString().trim();
		String phone = forgetPsd_phone.getView_inputbox_content_et().getText()
				.toString().trim();
		String newPsd = forgetPsd_newPsd.getView_inputbox_content_et()
				.getText().toString().trim();
		String captcha = et_captcha.getText().toString().trim();

		// Fields are checked in the order user name, phone, new password, code; only the first
		// empty one is reported, and nothing is sent until all four are filled and a network is
		// available.
		if (TextUtils.isEmpty(username)) {
			CommonUtils.showToast(this, "用户名不能为空！");
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			CommonUtils.showToast(this, "手机号不能为空！");
			return;
		}

		if (TextUtils.isEmpty(newPsd)) {
			CommonUtils.showToast(this, "新密码不能为空！");
			return;
		}

		if (TextUtils.isEmpty(captcha)) {
			CommonUtils.showToast(this, "验证码不能为空！");
			return;
		}

		if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
			return;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", username);
		map.put("sjh", phone);
		map.put("yzm", captcha);
		map.put("newPassWod", newPsd);

		String url = "http://api.service.example:11180/mobile/clientregist_retrievePwd.do?";
		VolleyUtils.getString(this, url, Request.Method.POST,
				new ResultCallBack() {

					@Override
					public void handleSuccess(String sJSON) {
						System.out.println("sJSON=" + sJSON);
						if (!TextUtils.isEmpty(sJSON)) {
							// In this reply an empty object, rather than an empty string, is the
							// data value turned into an empty array before parsing.
							sJSON = sJSON.replace("\"data\":{}", "\"data\":[]");
							ResultModel rm = ResultParser.parseJSON(sJSON,
									ResultModel.class);
							String message = rm.getMessage();
							if (rm.getStatus().equals("success")) {
								CommonUtils
										.showToast(
												ForgetPwdActivity.this,
												TextUtils.isEmpty(message) ? "密码修改成功！"
														: message);
								// Only a success status closes the screen; on failure it stays
								// open so the user can correct the fields and submit again.
								finish();
							} else {
								CommonUtils
										.showToast(
												ForgetPwdActivity.this,
												TextUtils.isEmpty(message) ? "密码修改失败！请检查后重新修改！"
														: message);
							}
						}
					}
				}, true, map);
	}
}
