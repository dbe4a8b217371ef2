/*
 * Mutable holder for one navigation menu entry: code, name, url and p_code. DbTest writes all four
 * through ActionbarMenuDBHelper and reads them back unchanged.
 */
package com.lenovo.xjpsd.model;

/**
 * 功能描述：导航菜单
 */
public class ActionBarMenuModel {
	private String code;
	private String name;
	private String url;
	private String p_code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getP_code() {
		return p_code;
	}

	public void setP_code(String p_code) {
		this.p_code = p_code;
	}
}
