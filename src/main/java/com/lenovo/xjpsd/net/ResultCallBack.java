/*
 * Receives the raw reply body from VolleyUtils.getString, which calls it only on success.
 */
package com.lenovo.xjpsd.net;

/**
 * 功能描述：网络请求成功的回调
 */
public interface ResultCallBack {
	void handleSuccess(String sJSON);
}
