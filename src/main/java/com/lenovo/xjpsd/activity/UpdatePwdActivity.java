/*
 * Lets the user held in PsdApplication.UMODEL change their password. onCreate inflates the layout
 * and wires the views; the submit button runs submit(), which checks the three inputs and network
 * access, then POSTs the user id with the old and new password through VolleyUtils. The callback
 * parses the JSON reply into a ResultModel, shows the server message or a default text, and closes
 * the screen only when the status is "success". The title bar's left button just finishes the
 * activity.
 */
package com.lenovo.xjpsd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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

/**
 * 	修改密码
 */
public class UpdatePwdActivity extends Activity implements OnClickListener {
	private Button btn_submit;
	private Button titlebar_left_bt;
	private TextView titlebar_title_tv;
	private CustomInputBox et_originalPassword, et_newPassword,
			et_reEnterPassword;
	private CustomTextView update_pwd_account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psd_update_pwd);
		findViewById();
	}

	/**
	 * Private no-argument overload: the findViewById(int) calls inside resolve to Activity's
	 * method, so this does not recurse.
	 */
	private void findViewById() {
		titlebar_left_bt = (Button) findViewById(R.id.titlebar_left_bt);
		titlebar_left_bt.setOnClickListener(this);
		titlebar_title_tv = (TextView) findViewById(R.id.titlebar_title_tv);
		titlebar_title_tv.setText("密码修改");

		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		update_pwd_account = (CustomTextView) findViewById(R.id.update_pwd_account);
		// The account is display-only; PsdApplication.UMODEL must be non-null before this screen
		// opens, or this line throws.
		update_pwd_account.getView_textview_content_tv().setText(
				PsdApplication.UMODEL.getUserName());

		et_originalPassword = (CustomInputBox) findViewById(R.id.et_originalPassword);
		// The password variation only takes effect when combined with TYPE_CLASS_TEXT, so the
		// typed characters are masked.
		et_originalPassword.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_newPassword = (CustomInputBox) findViewById(R.id.et_newPassword);
		et_newPassword.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		et_reEnterPassword = (CustomInputBox) findViewById(R.id.et_reEnterPassword);
		et_reEnterPassword.getView_inputbox_content_et().setInputType(
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;
		case R.id.titlebar_left_bt:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String originalPassword = et_originalPassword
				.getView_inputbox_content_et().getText().toString();
		String newPassword = et_newPassword.getView_inputbox_content_et()
				.getText().toString();
		String reEnterPassword = et_reEnterPassword
				.getView_inputbox_content_et().getText().toString();
		// Checks stop at the first failure, so only one toast shows; for example, an empty
		// original password with mismatched new passwords reports only the original password. An
		// empty confirmation falls into the mismatch message.
		if (TextUtils.isEmpty(originalPassword)) {
			CommonUtils.showToast(this, "原始密码不能为空！");
		} else if (TextUtils.isEmpty(newPassword)) {
			CommonUtils.showToast(this, "新密码不能为空！");
		} else if (TextUtils.isEmpty(reEnterPassword)
				|| !newPassword.equals(reEnterPassword)) {
			CommonUtils.showToast(this, "两次输入的密码不一致，请重新输入！");
		} else {
			if (!CommonUtils.isOpenNetwork(this)) {
				CommonUtils.showToast(this, "网络不给力，请调整好您的网络！");
			} else {
				// Keys must match the server's parameter names exactly as written, and the values
				// are sent as plain form parameters.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("qzId", PsdApplication.UMODEL.getQzuser_Id());
				map.put("passWord", originalPassword);
				map.put("newPassWod", newPassword);
				String url = "http://portal.example:11180/mapp//clientregist_doRPassword.do?";
				ResultCallBack mResultCallBack = new ResultCallBack() {

					@Override
					public void handleSuccess(String sJSON) {
						System.out.println("sJSON=" + sJSON);
						// An empty or null body shows no toast and leaves the screen open.
						if (!TextUtils.isEmpty(sJSON)) {
							// An empty data object is rewritten as an empty array before parsing,
							// so a reply like {"status":"success","data":{}} reaches ResultParser
							// with data in array form.
							String json = sJSON.replace("\"data\":{}",
									"\"data\":[]");
							ResultModel rm = ResultParser.parseJSON(json,
									ResultModel.class);
							String message = rm.getMessage();
							// Any status other than the exact string "success" counts as failure
							// and keeps the screen open for another try.
							if (rm.getStatus().equals("success")) {
								CommonUtils
										.showToast(
												UpdatePwdActivity.this,
												TextUtils
														.isEmpty(message) ? "密码修改成功！"
														: message);
								UpdatePwdActivity.this.finish();
							} else {
								CommonUtils
										.showToast(
												UpdatePwdActivity.this,
												TextUtils
														.isEmpty(message) ? "密码修改失败！请检查后重新输入新密码！"
														: message);
							}

						}
					}
				};
				// Only handleSuccess is overridden in the callback passed here.
				VolleyUtils.getString(UpdatePwdActivity.this, url,
						Request.Method.POST, mResultCallBack, true, map);
			}
		}
	}
}
