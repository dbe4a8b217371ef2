/*
 * A backend reply of a status, a message and a list of T; having no setters, it is filled
 * reflectively, as Gson does.
 */
package com.lenovo.xjpsd.model;

import java.util.List;

/**
 * 功能描述：后台返回结果
 */
public class ResultModel<T> {
	private String status;
	private String message;
	private List<T> data;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public List<T> getData() {
		return data;
	}
}
