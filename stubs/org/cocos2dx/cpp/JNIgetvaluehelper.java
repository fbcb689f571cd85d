package org.cocos2dx.cpp;

import android.os.Handler;

/** Stand-in for the cocos2d-x engine's bridge (the engine is not rebuilt here). */
public class JNIgetvaluehelper {
	static String packageName;

	public static void init(Handler handler) {
	}

	public static void setPackageName(String name) {
		packageName = name;
	}
}
