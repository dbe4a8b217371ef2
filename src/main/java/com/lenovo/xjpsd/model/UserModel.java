/*
 * Account record of qzuser_Id, userName, passWord, xm and sjh; qzuser_Id and xm have no setters.
 * Gson maps JSON keys to field names, so renaming a field changes which key fills it.
 */
package com.lenovo.xjpsd.model;

/**
 * 功能描述：用户信息（字段名与后台JSON一致）
 */
public class UserModel {
	private String qzuser_Id;
	private String userName;
	private String passWord;
	private String xm;
	private String sjh;

	public String getQzuser_Id() {
		return qzuser_Id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getXm() {
		return xm;
	}

	public String getSjh() {
		return sjh;
	}

	public void setSjh(String sjh) {
		this.sjh = sjh;
	}
}
