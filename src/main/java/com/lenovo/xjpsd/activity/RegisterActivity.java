/*
 * Runs the user registration screen: it validates the form locally, asks the server for an SMS
 * captcha, and posts the registration. Pressing the captcha button starts a 30-second countdown. A
 * Timer ticks once a second and posts an empty message, and mHandler updates the button on the
 * main thread. The timer and counter fields are shared by getCaptcha, the handler and onDestroy.
 * Server replies are patched as strings, parsed into ResultModel, and either shown as a toast or,
 * when registration succeeds, passed to RegisterSuccessActivity.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.model.ActionBarMenuModel;
import com.lenovo.xjpsd.model.ResultModel;
import com.lenovo.xjpsd.net.ResultCallBack;
import com.lenovo.xjpsd.net.ResultParser;
import com.lenovo.xjpsd.net.VolleyUtils;
import com.lenovo.xjpsd.utils.CommonUtils;
import com.lenovo.xjpsd.view.CustomInputBox;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：注册页
 *
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	// titleBar
	private Button titlebar_left_bt;

	// 注册相关控件
	private CustomInputBox right_register_account, right_register_pwd,
			right_register_repeatpwd, right_register_name,
			right_register_idcard, right_register_phone;
	private EditText et_captcha;
	private Button btn_getCaptcha, right_register_go;

	// 监听验证码事件
	private Timer timer;
	/**
	 * Seconds left in the captcha countdown. getCaptcha sets it to 30 and the handler counts it
	 * down once per tick.
	 */
	private int time;
	/**
	 * Created on the main thread in findViewById, so its callback may touch views even though the
	 * timer fires on a background thread.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_right_register);
		// Must run after setContentView, because every lookup searches the layout that call
		// inflated.
		findViewById();
	}

	// 离开页面时停止验证码倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is null if no captcha was ever requested. Cancelling it stops the background
		// thread from posting ticks after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * findViewById
	 */
	private void findViewById() {
		// titleBar
		titlebar_left_bt = (Button) findViewById(R.id.titlebar_left_bt);
		titlebar_left_bt.setOnClickListener(this);

		// 注册相关控件
		right_register_go = (Button) findViewById(R.id.right_register_go);
		right_register_go.setOnClickListener(this);
		right_register_account = (CustomInputBox) findViewById(R.id.right_register_account);
		right_register_pwd = (CustomInputBox) findViewById(R.id.right_register_pwd);
		// Both password boxes use the password variation, so their text is masked as it is typed.
		right_register_pwd.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		right_register_repeatpwd = (CustomInputBox) findViewById(R.id.right_register_repeatpwd);
		right_register_repeatpwd.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		right_register_name = (CustomInputBox) findViewById(R.id.right_register_name);
		right_register_idcard = (CustomInputBox) findViewById(R.id.right_register_idcard);
		right_register_idcard.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT);
		right_register_phone = (CustomInputBox) findViewById(R.id.right_register_phone);
		// The phone box opens a numeric keypad. Its text is still read as a string and only
		// checked for emptiness.
		right_register_phone.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_NUMBER);
		et_captcha = (EditText) findViewById(R.id.et_captcha);
		btn_getCaptcha = (Button) findViewById(R.id.btn_getCaptcha);
		btn_getCaptcha.setOnClickListener(this);

		// Handler
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// One message arrives per timer tick. With time starting at 30, the ticks show "(
				// 30 )" down to "( 1 )", and the 31st tick, at 0, re-enables the button, restores
				// its label and cancels the timer.
				if (time == 0) {
					btn_getCaptcha.setEnabled(true);
					btn_getCaptcha.setText("点击获取");
					timer.cancel();
				} else {
					btn_getCaptcha.setText("( " + time + " )");
				}
				// Runs on every tick, including the final one, so after the reset time ends at -1
				// until the next request sets it again.
				time--;
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A single listener serves the back button, the register button and the captcha button,
		// dispatched by view id.
		switch (v.getId()) {
		case R.id.titlebar_left_bt:
			finish();
			break;
		case R.id.right_register_go:
			goRegister();
			break;
		case R.id.btn_getCaptcha:
			getCaptcha();
			break;
		default:
			break;
		}
	}

	// 获取验证码
	private void getCaptcha() {
		// 判断电话是否为空
		String phone = right_register_phone.getView_inputbox_content_et()
				.getText().toString().trim();
		// The phone number must be non-empty before any timer starts. Otherwise the field takes
		// focus so the user can type it.
		if (TextUtils.isEmpty(phone)) {
			CommonUtils.showToast(this, "手机号码不能为空！");
			right_register_phone.getView_inputbox_content_et().requestFocus();
		} else if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
		} else {
			// The button is disabled before the request goes out, so a second press cannot start
			// another countdown while one is running.
			btn_getCaptcha.setEnabled(false);
			time = 30;
			// A new Timer is made for each request and kept in the field, so the handler and
			// onDestroy cancel the current one.
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// This runs on the timer's own thread. Sending a message hands the UI update
					// to mHandler on the main thread.
					mHandler.obtainMessage().sendToTarget();
				}
			};
			// With no initial delay, the first tick shows "( 30 )" at once, then one tick follows
			// every 1000 ms.
			timer.schedule(task, 0, 1000);
			// 初始化参数
			HashMap<String, String> map = new HashMap<String, String>();
			// The request carries a client flag and the trimmed phone number as query parameters.
			map.put("from_client", "1");
			map.put("tel", phone);
			String url = "http://portal.example:11180/mapp//msgSend_getVerCode.do?";
			// 访问网络请求服务器数据
			VolleyUtils.getString(this, url, Request.Method.GET,
					new ResultCallBack() {
						@Override
						public void handleSuccess(String sJSON) {
							System.out.println("sJSON=" + sJSON);
							// An empty reply body is ignored without any toast, and the countdown
							// keeps running either way.
							if (!TextUtils.isEmpty(sJSON)) {
								// 处理后台返回来的字符串
								if (sJSON.contains("\"data\":\"\"")) {
									// An empty-string data value is rewritten to an empty JSON
									// array before parsing, so the parser sees an array there
									// instead of a string.
									sJSON = sJSON.replace("\"data\":\"\"",
											"\"data\":[]");
								}
								ResultModel rm = ResultParser.parseJSON(sJSON,
										ResultModel.class);
								String message = rm.getMessage();
								// Only the exact status "success" counts as sent. A server message
								// is preferred over the fixed fallback text when it is non-empty.
								if (rm.getStatus().equals("success")) {
									CommonUtils
											.showToast(
													RegisterActivity.this,
													TextUtils
															.isEmpty(message) ? "验证码已发送！"
															: message);
								} else {
									CommonUtils
											.showToast(
													RegisterActivity.this,
													TextUtils
															.isEmpty(message) ? "验证码获取失败"
															: message);
								}
							}
						}
					}, true, map);
		}
	}

	// 注册
	private void goRegister() {
		// 获取控件信息
		String account = right_register_account.getView_inputbox_content_et()
				.getText().toString().trim();
		// Every field is trimmed, so input made only of spaces counts as empty in the checks
		// below.
		String pwd = right_register_pwd.getView_inputbox_content_et().getText()
				.toString().trim();
		String repeatPwd = right_register_repeatpwd
				.getView_inputbox_content_et().getText().toString().trim();
		String name = right_register_name.getView_inputbox_content_et()
				.getText().toString().trim();
		String idCard = right_register_idcard.getView_inputbox_content_et()
				.getText().toString().trim();
		String phone = right_register_phone.getView_inputbox_content_et()
				.getText().toString().trim();
		String captcha = et_captcha.getText().toString().trim();
		// 条件判断
		if (TextUtils.isEmpty(account)) {
			// The checks form one else-if chain, so only the first failing rule shows a toast and
			// the request is sent only when all of them pass. Where a field takes focus, it is the
			// one that failed.
			CommonUtils.showToast(this, "用户名称不能为空！");
			right_register_account.getView_inputbox_content_et()
					.requestFocus();
		} else if (!CommonUtils.isCorrectUserName(account)) {
			// The exact username rule is decided by CommonUtils. The toast text describes it to
			// the user.
			CommonUtils.showToast(this, "用户名只能包含英文、数字和_，长度6-60位！");
		} else if (TextUtils.isEmpty(pwd)) {
			CommonUtils.showToast(this, "登录密码不能为空！");
			right_register_pwd.getView_inputbox_content_et().requestFocus();
		} else if (!CommonUtils.isCorrectPwd(pwd)) {
			CommonUtils.showToast(this, "密码只能包含字母、数字、下划线，长度6-18位！");
		} else if (TextUtils.isEmpty(repeatPwd)) {
			CommonUtils.showToast(this, "重复密码不能为空！");
			right_register_repeatpwd.getView_inputbox_content_et()
					.requestFocus();
		} else if (TextUtils.isEmpty(name)) {
			CommonUtils.showToast(this, "用户姓名不能为空！");
			right_register_name.getView_inputbox_content_et().requestFocus();
		} else if (TextUtils.isEmpty(idCard)) {
			CommonUtils.showToast(this, "身份证号不能为空！");
			right_register_idcard.getView_inputbox_content_et().requestFocus();
		} else if (TextUtils.isEmpty(phone)) {
			CommonUtils.showToast(this, "手机号码不能为空！");
			right_register_phone.getView_inputbox_content_et().requestFocus();
		} else if (!pwd.equals(repeatPwd)) {
			// Matching is tested only after both password fields are known to be non-empty. On a
			// mismatch, the repeat field takes focus.
			CommonUtils.showToast(this, "登录密码与重复密码不匹配，请正确输入！");
			right_register_repeatpwd.getView_inputbox_content_et()
					.requestFocus();
		} else if (idCard.length() != 18) {
			// Only the length is checked: for example, a 17- or 19-character entry is rejected and
			// any 18 characters pass.
			CommonUtils.showToast(this, "身份证号格式不正确！");
			right_register_idcard.getView_inputbox_content_et().requestFocus();
		} else if (TextUtils.isEmpty(captcha)) {
			// The captcha is only required to be present. Its value travels to the server as yzm.
			CommonUtils.showToast(this, "验证码不能为空！");
		} else if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
		} else {
			// 初始化参数
			HashMap<String, String> map = new HashMap<String, String>();
			// Field values go out under the server's parameter names: account, password, name, ID
			// card, phone and captcha.
			map.put("userName", account);
			map.put("passWord", pwd);
			map.put("xm", name);
			map.put("sfzh", idCard);
			map.put("sjh", phone);
			map.put("yzm", captcha);
			String url = "http://portal.example:11180/mapp//clientregist_doRegist.do?";
			// 访问网络请求服务器数据
			VolleyUtils.getString(this, url, Request.Method.POST,
					new ResultCallBack() {
						@Override
						public void handleSuccess(String sJSON) {
							System.out.println("sJSON=" + sJSON);
							if (!TextUtils.isEmpty(sJSON)) {
								// 处理后台返回来的字符串
								if (sJSON.contains("\"data\":{}")) {
									// An empty-object data value is rewritten to an empty array
									// before parsing, so the generic parse below sees an array
									// there.
									sJSON = sJSON.replace("\"data\":{}",
											"\"data\":[]");
								}
								// 解析json字符串
								TypeToken<ResultModel<ActionBarMenuModel>> typeToken = new TypeToken<ResultModel<ActionBarMenuModel>>() {
								};
								// The TypeToken keeps the generic argument, so the reply parses as
								// ResultModel of ActionBarMenuModel rather than a raw ResultModel.
								ResultModel<ActionBarMenuModel> rm = ResultParser
										.parseJSON(sJSON, typeToken);
								String message = rm.getMessage();
								if (rm.getStatus().equals("success")) {
									// On success, the server message, which may be empty, is
									// passed on as the "message" extra that
									// RegisterSuccessActivity reads.
									Intent intent = new Intent(
											RegisterActivity.this,
											RegisterSuccessActivity.class);
									intent.putExtra("message", message);
									startActivity(intent);
									// Finishing removes the registration form, so going back from
									// the success screen does not return to it.
									finish();
								} else {
									// On failure the form stays filled in, so the user can correct
									// it and resubmit.
									CommonUtils
											.showToast(
													RegisterActivity.this,
													TextUtils
															.isEmpty(message) ? "注册失败"
															: message);
								}
							}
						}

					}, true, map);
		}
	}
}
