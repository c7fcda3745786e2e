package com.pritavia.th2018;

import android.app.Application;

/**
 * The application class named in the manifest; hands out its instance to code without a context.
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}
}
