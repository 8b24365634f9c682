package org.cocos2dx.lib;

/**
 * Stand-in for Cocos2d-x's helper (outside engine, not served; a renderer is not rebuilt): there is
 * no engine sound or sensor to pause or resume.
 */
public final class Cocos2dxHelper {
	private Cocos2dxHelper() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}
}
