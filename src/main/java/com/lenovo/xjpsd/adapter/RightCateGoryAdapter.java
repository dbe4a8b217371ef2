/*
 * Feeds the personal-centre menu list: each row shows one ItemPerMsgCenterModel's icon resource
 * and message text. Rows recycle as in LeftCateGoryAdapter, with the ViewHolder riding in the
 * row's tag so that lookups happen only when a row is first inflated.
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
import com.lenovo.xjpsd.model.ItemPerMsgCenterModel;

import java.util.List;

/**
 * 功能描述：个人中心菜单适配器
 */
public class RightCateGoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ItemPerMsgCenterModel> mLists;

	public RightCateGoryAdapter(Context context,
			List<ItemPerMsgCenterModel> lists) {
		mInflater = LayoutInflater.from(context);
		// Held by reference, so the caller's later edits show after notifyDataSetChanged().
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
		// The id is just the position, so it is not tied to an item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// attachToRoot is false since the list view adds the row; parent only gives layout
			// params.
			convertView = mInflater.inflate(R.layout.psd_right_category_item,
					parent, false);
			holder = new ViewHolder();
			holder.right_permsg_center_item_img = (ImageView) convertView
					.findViewById(R.id.right_permsg_center_item_img);
			holder.right_permsg_center_item_msg = (TextView) convertView
					.findViewById(R.id.right_permsg_center_item_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemPerMsgCenterModel model = mLists.get(position);
		// Unboxing getImg means a null icon throws here.
		holder.right_permsg_center_item_img.setImageResource(model.getImg());
		holder.right_permsg_center_item_msg.setText(model.getMsg());
		return convertView;
	}

	static class ViewHolder {
		ImageView right_permsg_center_item_img;
		TextView right_permsg_center_item_msg;
	}
}
