/*
 * Immutable row data for LeftCateGoryAdapter: an icon resource id and the name shown beside it.
 */
package com.lenovo.xjpsd.model;

/**
 * 功能描述：左侧分类菜单项（图标、名称）
 */
public class ItemCategoryModel {
	private Integer img;
	private String name;

	public ItemCategoryModel(Integer img, String name) {
		this.img = img;
		this.name = name;
	}

	public Integer getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
