package com.dormeren.lushington;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
