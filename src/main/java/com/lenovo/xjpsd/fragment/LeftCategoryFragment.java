/*
 * Builds a four-row category menu, pairing each drawable icon with a string from the category_name
 * array, and shows it in a ListView. Tapping one of the first three rows opens WebViewActivity
 * with a fixed page address, while the fourth row hands off to Call110Util. onCreateView runs
 * initView, initValidata, bindData and initListener in that order, because each step reads fields
 * the step before it set.
 */
package com.lenovo.xjpsd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.activity.WebViewActivity;
import com.lenovo.xjpsd.adapter.LeftCateGoryAdapter;
import com.lenovo.xjpsd.model.ItemCategoryModel;
import com.lenovo.xjpsd.utils.Call110Util;

import java.util.ArrayList;
import java.util.List;

public class LeftCategoryFragment extends Fragment {

	/**
	 * Cached root view: once it is non-null, later onCreateView calls return it without building
	 * the list again.
	 */
	private View mView;
	private Context mContext;
	private ListView listview_left_category;
	private String[] category_name;
	private Integer[] category_img;
	private List<ItemCategoryModel> mLists;
	private LeftCateGoryAdapter mAdapter;
	private Call110Util call110Util;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		call110Util = new Call110Util();
		// Setup runs only on the first inflation, so listeners and the adapter are attached once
		// per fragment instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.psd_left_category, container,
					false);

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
		listview_left_category.setOnItemClickListener(new MyOnItemClickListener());
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The url stays empty for position 3 and above, and the position < 3 check below keeps
			// those rows out of the web view.
			String url = "";
			switch (position) {
			case 0:
				url = "http://www.xjgat.gov.cn:11180/mxjgat//article_kjtd.do?menu_code=30&from_client=1";
				break;
			case 1:
				url = "http://www.xjgat.gov.cn:11180/mxjgat//jmhdMail_loadModel.do?mailType=3&from_client=1";
				break;
			case 2:
				url = "http://www.xjgat.gov.cn:11180/mxjgat//jmhdMail_loadModel.do?mailType=2&from_client=1";
				break;
			case 3:
				// 110
				call110Util.startJingXin(getActivity());
				break;

			default:
				break;
			}
			// Positions 0 to 2 each set a url above, so the web page opens only for those rows;
			// position 3 was already handled by the switch.
			if(position < 3) {
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",url);
				startActivity(intent);
			}
		}

	}
	/**
	 * 绑定数据至控件
	 */
	private void bindData() {
		listview_left_category.setAdapter(mAdapter);
	}

	/**
	 * 初始化变量
	 */
	private void initValidata() {
		// The context comes from the inflated view, so mView must be set before this runs.
		mContext = mView.getContext();

		category_name = mContext.getResources().getStringArray(
				R.array.category_name);

		category_img = new Integer[] { R.drawable.psd_left_ico1,
				R.drawable.psd_left_ico2, R.drawable.psd_left_ico3,
				R.drawable.psd_left_ico4, };

		mLists = new ArrayList<ItemCategoryModel>();
		// The loop is bounded by the four icons, so category_name needs at least four strings; any
		// extra strings are ignored.
		for (int i = 0; i < category_img.length; i++) {
			mLists.add(new ItemCategoryModel(category_img[i], category_name[i]));
		}

		mAdapter = new LeftCateGoryAdapter(mContext, mLists);

	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		listview_left_category = (ListView) mView
				.findViewById(R.id.listview_left_category);
	}

}
