/*
 * Static wrappers over one shared Gson: pass a Class for plain types, or a TypeToken when generic
 * arguments such as those of ResultModel<T> must survive erasure.
 */
package com.lenovo.xjpsd.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 功能描述：用Gson解析后台返回的JSON
 */
public class ResultParser {
	private static final Gson gson = new Gson();

	public static <T> T parseJSON(String sJSON, Class<T> clazz) {
		return gson.fromJson(sJSON, clazz);
	}

	public static <T> T parseJSON(String sJSON, TypeToken<T> typeToken) {
		return gson.fromJson(sJSON, typeToken.getType());
	}
}
