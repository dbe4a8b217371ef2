/*
 * Feeds the left category list: each row shows one ItemCategoryModel's icon resource and name. A
 * newly inflated row gets a ViewHolder in its tag and a recycled row takes it back, so child
 * lookups run once per inflated row rather than on every bind.
 */
package com.lenovo.xjpsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.xjpsd.R;
import com.lenovo.xjpsd.model.ItemCategoryModel;

import java.util.List;

/**
 * 功能描述：左侧分类菜单适配器
 */
public class LeftCateGoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ItemCategoryModel> mLists;

	public LeftCateGoryAdapter(Context context, List<ItemCategoryModel> lists) {
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so later edits to it show after
		// notifyDataSetChanged().
		mLists = lists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids follow order, not items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false because the list adds the row itself; parent still supplies
			// the layout params.
			convertView = mInflater.inflate(R.layout.psd_left_category_item,
					parent, false);
			holder = new ViewHolder();
			holder.left_category_item_img = (ImageView) convertView
					.findViewById(R.id.left_category_item_img);
			holder.left_category_item_name = (TextView) convertView
					.findViewById(R.id.left_category_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemCategoryModel model = mLists.get(position);
		// getImg's Integer is unboxed here, so a null icon throws.
		holder.left_category_item_img.setImageResource(model.getImg());
		holder.left_category_item_name.setText(model.getName());
		return convertView;
	}

	static class ViewHolder {
		ImageView left_category_item_img;
		TextView left_category_item_name;
	}
}
