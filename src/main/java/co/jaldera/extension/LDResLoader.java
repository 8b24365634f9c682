package co.jaldera.extension;

import org.cocos2dx.lib.IResourceLoader;

/**
 * Loads a resource folder into the running engine, for code that holds no engine screen (the
 * wallpaper switch receivers).
 */
public class LDResLoader implements IResourceLoader {
	@Override
	public void loadResDirAysc(String resDir, boolean refresh, OnReplaceSenceListener listener) {
		NativeCallbackCenter.onReloadSceneByResDir(resDir, refresh, listener);
	}
}
