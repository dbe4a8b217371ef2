/*
 * Shows the account page for a logged-in user: a greeting with the name held in
 * PsdApplication.UMODEL, a menu list built from the msg_center array and three icons, and an exit
 * button. The first two rows open the password and account-info activities. Exit clears the
 * "login" flag in shared preferences, swaps RightLoginFragment into right_content_id and drops
 * UMODEL. Setup runs once per instance in the same order as in the left menu, and UMODEL must be
 * non-null when the view is first built.
 */
package com.lenovo.xjpsd.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.activity.UpdateAccountMsgActivity;
import com.lenovo.xjpsd.activity.UpdatePwdActivity;
import com.lenovo.xjpsd.adapter.RightCateGoryAdapter;
import com.lenovo.xjpsd.model.ItemPerMsgCenterModel;

import java.util.ArrayList;
import java.util.List;

public class RightCateGoryFragment extends Fragment implements View.OnClickListener {

	private View mView;
	private Context mContext;
	private Button right_per_msg_center_bt_exit;
	private ListView right_permsg_center_listview;
	private String[] category_name;
	private Integer[] category_img;
	private List<ItemPerMsgCenterModel> mLists;
	private RightCateGoryAdapter mAdapter;
	private TextView right_permsg_center_tv_name;
	/**
	 * Same preferences file in which RightLoginFragment sets "login" to true; it is used here only
	 * to clear that flag.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.psd_right_category, container,
					false);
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
		right_permsg_center_listview.setOnItemClickListener(new MyOnItemClickListener());
		right_per_msg_center_bt_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.right_per_msg_center_bt_exit:
				// commit writes the flag synchronously, so it is stored before the fragment swap
				// is queued.
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("login", false);
				editor.commit();
				getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.right_content_id,new RightLoginFragment()).commit();
				// The logged-in user is dropped here; a new RightCateGoryFragment needs UMODEL set
				// again, as the login flow does before it shows this page.
				PsdApplication.UMODEL = null;
				break;
		}
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			// Only rows 0 and 1 react; any other row does nothing.
			switch (position) {
			case 0:
				// 修改密码
				intent = new Intent(getActivity(),UpdatePwdActivity.class);
				startActivity(intent);
				break;
			case 1:
				// 修改账号信息
				intent = new Intent(getActivity(),UpdateAccountMsgActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * 绑定数据至控件
	 */
	private void bindData() {
		right_permsg_center_listview.setAdapter(mAdapter);
	}

	/**
	 * 初始化变量
	 */
	private void initValidata() {

		mContext = mView.getContext();

		category_name = mContext.getResources()
				.getStringArray(R.array.msg_center);

		// Exactly three icons; they are indexed by the position of each msg_center entry.
		category_img = new Integer[] { R.drawable.psd_right_ico1,
				R.drawable.psd_right_ico2, R.drawable.psd_right_ico3,

		};

		mLists = new ArrayList<ItemPerMsgCenterModel>();
		// The loop is bounded by the name count, so msg_center must hold at most three strings, or
		// category_img[i] throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < category_name.length; i++) {
			mLists.add(new ItemPerMsgCenterModel(category_img[i],
					category_name[i]));
		}

		mAdapter = new RightCateGoryAdapter(mContext, mLists);
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		right_permsg_center_listview = (ListView) mView
				.findViewById(R.id.right_permsg_center_listview);
		right_per_msg_center_bt_exit = (Button) mView
				.findViewById(R.id.right_per_msg_center_bt_exit);
		right_permsg_center_tv_name = (TextView) mView.findViewById(R.id.right_permsg_center_tv_name);
		// Reads the user's name from UMODEL, so this throws a NullPointerException if the page is
		// built before a login has set it.
		right_permsg_center_tv_name.setText("您好,"+PsdApplication.UMODEL.getXm());
	}

}
