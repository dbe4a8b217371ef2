/*
 * Login form with account and password fields, a login button, a register button and a
 * forgot-password link. On login, both inputs are trimmed and checked in turn for an empty
 * account, an empty password and no network, and each failure shows its own toast. Only when every
 * check passes does login POST userName and passWord through VolleyUtils. The success callback
 * reshapes the JSON so that data parses as a list. When the status is "success" and at least one
 * user comes back, it sets the login flag, stores the first user in UMODEL and replaces itself
 * with RightCateGoryFragment.
 */
package com.lenovo.xjpsd.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.activity.ForgetPwdActivity;
import com.lenovo.xjpsd.activity.RegisterActivity;
import com.lenovo.xjpsd.model.ResultModel;
import com.lenovo.xjpsd.model.UserModel;
import com.lenovo.xjpsd.net.ResultCallBack;
import com.lenovo.xjpsd.net.ResultParser;
import com.lenovo.xjpsd.net.VolleyUtils;
import com.lenovo.xjpsd.utils.CommonUtils;

import java.util.HashMap;

public class RightLoginFragment extends Fragment implements View.OnClickListener {

	private View mView;
	private Button right_per_msg_login_bt_go,right_per_msg_login_bt_register;
	private EditText right_permsg_login_et_account,right_permsg_login_et_pwd;
	private TextView tv_forgetPassWord;
	private SharedPreferences sp;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.psd_right_login, container, false);
			// Opens the preferences file that RightCateGoryFragment later clears on exit.
			sp = getActivity().getSharedPreferences(PsdApplication.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
			initView();
			initValidata();
			bindData();
			initListener();
		}
		return mView;
	}

	/**
	 * 事件监听
	 */
	private void initListener() {
		right_per_msg_login_bt_go.setOnClickListener(this);
		right_per_msg_login_bt_register.setOnClickListener(this);
		tv_forgetPassWord.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forgetPassWord:
			Intent intent_forgetPsd = new Intent(getActivity(), ForgetPwdActivity.class);
			startActivity(intent_forgetPsd);
			break;
		case R.id.right_per_msg_login_bt_register://注册
			Intent intent =new Intent(getActivity(), RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.right_per_msg_login_bt_go://登录
			// Trimming means input made only of spaces counts as empty and is rejected below.
			String account = right_permsg_login_et_account.getText().toString().trim();
			String pwd = right_permsg_login_et_pwd.getText().toString().trim();
			// Checks run in order, so only the first failing one shows a toast; the network check
			// is reached only when both fields are filled.
			if(TextUtils.isEmpty(account)){
				CommonUtils.showToast(getActivity(), "账号不能为空！");
			}else if(TextUtils.isEmpty(pwd)){
				CommonUtils.showToast(getActivity(), "密码不能为空！");
			}else if(!CommonUtils.isOpenNetwork(getActivity())){
				CommonUtils.showToast(getActivity(), "网络不给力，请调整好您的网络！");
			}else {
				login(account, pwd);
			}
			break;

		}
	}
	/**
	 * 登录
	 */
	private void login(String account, String pwd) {
		// The credentials are sent in the map passed to VolleyUtils, not appended to this query
		// string.
		String url = "http://www.xjgat.gov.cn:11180/mxjgat//clientregist_doLogin.do?";
		HashMap<String , String> map = new HashMap<String,String>();
		map.put("userName",account);
		map.put("passWord",pwd);
		VolleyUtils.getString(getActivity(),url,Request.Method.POST,new ResultCallBack() {
			@Override
			public void handleSuccess(String sLoginJSON) {
				System.out.println("sLoginJSON="+sLoginJSON);
				if(getActivity() == null) return; // 应答到达前已离开页面
				// 将 data 字段包装成数组，以便按列表解析
				sLoginJSON = sLoginJSON.contains("\"data\":\"\"") ?sLoginJSON.replace("\"data\":\"\"","\"data\":[]"):sLoginJSON.replace("\"data\":","\"data\":[").replace("},","}],");
				TypeToken<ResultModel<UserModel>> typeToken = new TypeToken<ResultModel<UserModel>>(){};
				ResultModel<UserModel> rm = ResultParser.parseJSON(sLoginJSON,typeToken);
				String message = rm.getMessage();
				// Both the exact status "success" and a non-empty data list are needed; otherwise
				// the server message, or a default text, is shown.
				if(rm.getStatus().equals("success") && rm.getData().size() > 0){
					CommonUtils.showToast(getActivity(), TextUtils.isEmpty(message) ? "登录成功！" :message);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("login",true);
					// commit persists the flag synchronously before the page swap.
					edit.commit();
					// Only the first user in the list is kept.
					PsdApplication.UMODEL = rm.getData().get(0);
					// UMODEL must already be set here, because RightCateGoryFragment reads the
					// user's name from it when it builds its view.
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.right_content_id, new RightCateGoryFragment()).commit();
				}else{
					CommonUtils.showToast(getActivity(), TextUtils.isEmpty(message)?"登录失败！":message);
				}


			}
		},true,map);
	}

	/**
	 * 绑定数据至控件
	 */
	private void bindData() {
	}

	/**
	 * 初始化变量
	 */
	private void initValidata() {
		
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		right_per_msg_login_bt_go = (Button) mView.findViewById(R.id.right_per_msg_login_bt_go);
		right_per_msg_login_bt_register = (Button) mView.findViewById(R.id.right_per_msg_login_bt_register);
		right_permsg_login_et_account = (EditText) mView.findViewById(R.id.right_permsg_login_et_account);
		right_permsg_login_et_pwd = (EditText) mView.findViewById(R.id.right_permsg_login_et_pwd);
		tv_forgetPassWord = (TextView) mView.findViewById(R.id.tv_forgetPassWord);
	}

}
