/*
 * Initialises KLog with true, then registers itself with BaseContext, after the superclass
 * onCreate has done its own setup.
 */
package com.galrirex.support;

import android.support.multidex.MultiDexApplication;

import com.galrirex.support.log.KLog;

/**
 * 基础参数初始化类
 */
public class SupportApplication extends MultiDexApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		KLog.init(true);
		BaseContext.initialize(this);
	}

}
