/*
 * Sends one string request on the shared queue in PsdApplication. For GET the map is encoded onto
 * the url; for other methods Volley sends it as form fields through getParams. The body reaches
 * the callback only on success, and any failure shows a fixed toast instead.
 */
package com.lenovo.xjpsd.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lenovo.xjpsd.PsdApplication;
import com.lenovo.xjpsd.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：Volley网络请求
 */
public class VolleyUtils {

	/**
	 * 请求字符串；GET 时参数拼在 url 后（url 以 ? 结尾），POST 时作为表单参数
	 */
	public static void getString(final Context context, String url,
			int method, final ResultCallBack callBack, boolean shouldCache,
			final HashMap<String, String> map) {
		if (method == Request.Method.GET) {
			// Pairs are appended as key=value& with nothing inserted before the first, so the url
			// must already end in ?: "a.do?" with {k: v} becomes "a.do?k=v&". map must not be
			// null, even when it is empty.
			StringBuilder sb = new StringBuilder(url);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				sb.append(encode(entry.getKey())).append('=')
						.append(encode(entry.getValue())).append('&');
			}
			url = sb.toString();
		}
		StringRequest request = new StringRequest(method, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						callBack.handleSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CommonUtils.showToast(context, "网络请求失败，请稍后重试！");
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				return map;
			}
		};
		request.setShouldCache(shouldCache);
		// 以Application为标记，exitApp时统一取消
		request.setTag(PsdApplication.psdApp);
		PsdApplication.queue.add(request);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch does not occur in practice.
			throw new RuntimeException(e);
		}
	}
}
