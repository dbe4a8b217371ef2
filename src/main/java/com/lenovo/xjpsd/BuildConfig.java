package com.lenovo.xjpsd;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
