/*
 * Immutable row data for RightCateGoryAdapter: an icon resource id and the text shown beside it.
 */
package com.lenovo.xjpsd.model;

/**
 * 功能描述：个人中心菜单项（图标、名称）
 */
public class ItemPerMsgCenterModel {
	private Integer img;
	private String msg;

	public ItemPerMsgCenterModel(Integer img, String msg) {
		this.img = img;
		this.msg = msg;
	}

	public Integer getImg() {
		return img;
	}

	public String getMsg() {
		return msg;
	}
}
