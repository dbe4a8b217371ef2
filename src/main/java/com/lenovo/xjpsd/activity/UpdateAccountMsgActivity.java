/*
 * Lets a signed-in user change the phone number. Current values are read from the shared
 * PsdApplication.UMODEL and shown as read-only text. A captcha is requested for the new number
 * with the same 30-second timer-and-handler countdown as registration. Submitting sends the user
 * id, new phone and captcha to the server, and on success writes the new phone back into UMODEL
 * and closes the screen.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.model.ResultModel;
import com.lenovo.xjpsd.net.ResultCallBack;
import com.lenovo.xjpsd.net.ResultParser;
import com.lenovo.xjpsd.net.VolleyUtils;
import com.lenovo.xjpsd.utils.CommonUtils;
import com.lenovo.xjpsd.view.CustomInputBox;
import com.lenovo.xjpsd.view.CustomTextView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：用户信息修改页
 *
 */
public class UpdateAccountMsgActivity extends Activity implements
		View.OnClickListener {

	// titleBar
	private Button titlebar_left_bt;
	private TextView titlebar_title_tv;

	// 用户信息相关控件
	private CustomTextView update_accountmsg_account, update_accountmsg_name,
			update_accountmsg_phone;
	private CustomInputBox update_accountMsg_newPhone;
	private EditText et_captcha;
	private Button btn_getCaptcha, btn_submit;

	// 监听验证码事件
	private Timer timer;
	/**
	 * Seconds left in the captcha countdown. getCaptcha sets it to 30 and mHandler decrements it
	 * on each tick.
	 */
	private int time;
	/**
	 * Bound to the main thread because it is created in onCreate's call to findViewById, so tick
	 * messages from the timer thread update the button safely.
	 */
	private Handler mHandler;

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_update_accountmsg);
		findViewById();
	}

	// 离开页面时停止验证码倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer stays null until a captcha is requested. Cancelling it stops further ticks
		// once the screen is destroyed.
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
		titlebar_title_tv = (TextView) findViewById(R.id.titlebar_title_tv);
		titlebar_title_tv.setText("用户信息修改");

		// 用户信息相关控件
		update_accountmsg_account = (CustomTextView) findViewById(R.id.update_accountmsg_account);
		// These labels show UMODEL values as they are when the screen opens. They are not
		// refreshed after a successful change, because the screen finishes instead.
		update_accountmsg_account.getView_textview_content_tv().setText(PsdApplication.UMODEL.getUserName());
		update_accountmsg_name = (CustomTextView) findViewById(R.id.update_accountmsg_name);
		update_accountmsg_name.getView_textview_content_tv().setText(PsdApplication.UMODEL.getXm());
		update_accountmsg_phone = (CustomTextView) findViewById(R.id.update_accountmsg_phone);
		update_accountmsg_phone.getView_textview_content_tv().setText(PsdApplication.UMODEL.getSjh());
		update_accountMsg_newPhone = (CustomInputBox) findViewById(R.id.update_accountMsg_newPhone);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		btn_getCaptcha = (Button) findViewById(R.id.btn_getCaptcha);
		btn_getCaptcha.setOnClickListener(this);
		et_captcha = (EditText) findViewById(R.id.et_captcha);

		// Handler
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// The ticks display 30 down to 1. At 0 the button is enabled again, relabelled and
				// the timer cancelled, so a request covers about 30 seconds.
				if (time == 0) {
					btn_getCaptcha.setEnabled(true);
					btn_getCaptcha.setText("点击获取");
					timer.cancel();
				} else {
					btn_getCaptcha.setText("( " + time + " )");
				}
				// The decrement also runs on the final tick, leaving time at -1 until the next
				// request resets it.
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
		case R.id.btn_getCaptcha:
			getCaptcha();
			break;
		case R.id.btn_submit:
			submit();
			break;
		default:
			break;
		}
	}
	
	// 获取验证码
	private void getCaptcha() {
		// 获取控件信息
		String phone = update_accountMsg_newPhone
				.getView_inputbox_content_et().getText().toString().trim();
		// 判断电话是否为空
		if (TextUtils.isEmpty(phone)) {
			// The captcha goes to the number typed in the new-phone box, which must be filled in
			// first.
			CommonUtils.showToast(this, "手机号码不能为空！");
			update_accountMsg_newPhone.getView_inputbox_content_et()
					.requestFocus();
		} else if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
		} else {
			// Disabling the button first stops repeat requests for the whole countdown.
			btn_getCaptcha.setEnabled(false);
			time = 30;
			timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// This runs on the timer thread and only posts an empty message, and the
					// handler does the UI work.
					mHandler.obtainMessage().sendToTarget();
				}
			};
			// With zero delay and a 1000 ms period, the first label appears at once, followed by
			// one update per second.
			timer.schedule(task, 0, 1000);
			// 初始化参数
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from_client", "1");
			map.put("tel", phone);
			String url = "http://portal.example:11180/mapp//msgSend_getVerCode.do?";
			// 访问网络请求服务器数据
			VolleyUtils.getString(this, url, Request.Method.GET,
					new ResultCallBack() {
			
						@Override
						public void handleSuccess(String sJSON) {
							System.out.println("sJSON=" + sJSON);
							if (!TextUtils.isEmpty(sJSON)) {
								// 处理后台返回来的字符串
								if (sJSON.contains("\"data\":\"\"")) {
									// An empty-string data value becomes an empty array before
									// parsing, the same patch as on the registration screen.
									sJSON = sJSON.replace("\"data\":\"\"",
											"\"data\":[]");
								}
								ResultModel rm = ResultParser.parseJSON(sJSON,
										ResultModel.class);
								String message = rm.getMessage();
								if (rm.getStatus().equals("success")) {
									CommonUtils
											.showToast(
													UpdateAccountMsgActivity.this,
													TextUtils
															.isEmpty(message) ? "验证码已发送！"
															: message);
								} else {
									CommonUtils
											.showToast(
													UpdateAccountMsgActivity.this,
													TextUtils
															.isEmpty(message) ? "验证码获取失败"
															: message);
								}
							}
						}
					}, true, map);
		}
	}

	// 提交
	private void submit() {
		// 获取控件信息
		String newPhone = update_accountMsg_newPhone
				.getView_inputbox_content_et().getText().toString().trim();
		// The submit reads the new phone again, so it sends whatever the box holds now, which may
		// differ from the number the captcha was sent to.
		String captcha = et_captcha.getText().toString().trim();
		// 条件判断
		if (TextUtils.isEmpty(newPhone)) {
			// Unlike the captcha path, an empty phone here shows a toast but does not move focus.
			CommonUtils.showToast(this, "手机号不能为空！");
		} else if (TextUtils.isEmpty(captcha)) {
			CommonUtils.showToast(this, "验证码不能为空！");
		} else if (!CommonUtils.isOpenNetwork(this)) {
			CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
		} else {
			// 初始化参数
			HashMap<String, String> map = new HashMap<String, String>();
			// The user is identified by the id stored in the shared UMODEL rather than by anything
			// typed on this screen.
			map.put("qzId", PsdApplication.UMODEL.getQzuser_Id());
			map.put("newPhone", newPhone);
			map.put("yzm", captcha);
			String url = "http://portal.example:11180/mapp//clientregist_doAllModify.do?";
			// 访问网络请求服务器数据
			VolleyUtils.getString(this, url, Request.Method.GET,
					new ResultCallBack() {
						@Override
						public void handleSuccess(String sJSON) {
							System.out.println("sJSON=" + sJSON);
							if (!TextUtils.isEmpty(sJSON)) {
								// 处理后台返回来的字符串
								if (sJSON.contains("\"data\":{}")) {
									sJSON = sJSON.replace("\"data\":{}",
											"\"data\":[]");
								}
								// An empty-object data value was patched to an array above, and
								// this raw ResultModel parse reads only the status and message.
								ResultModel rm = ResultParser.parseJSON(sJSON,
										ResultModel.class);
								String message = rm.getMessage();
								if (rm.getStatus().equals("success")) {
									CommonUtils
											.showToast(
													UpdateAccountMsgActivity.this,
													TextUtils
															.isEmpty(message) ? "个人信息修改成功！"
															: message);
									// Writing the new number into the shared UMODEL means later
									// screens that read UMODEL see it without reloading the user.
									PsdApplication.UMODEL.setSjh(newPhone);
									// The screen closes only on success. On failure the entered
									// values stay in place for another try.
									finish();
								} else {
									CommonUtils
											.showToast(
													UpdateAccountMsgActivity.this,
													TextUtils
															.isEmpty(message) ? "个人信息失败！请检查后重新修改！"
															: message);
								}
							}
						}
					}, true, map);
		}
	}
}
