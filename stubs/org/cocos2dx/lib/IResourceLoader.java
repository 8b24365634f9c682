package org.cocos2dx.lib;

import co.jaldera.extension.OnReplaceSenceListener;

/**
 * Stand-in for the altered Cocos2d-x glue's scene loader (outside engine, not served). The app's
 * co.jaldera.extension.LDResLoader implements it; this build of the glue names the app's listener.
 */
public interface IResourceLoader {
	void loadResDirAysc(String resDir, boolean refresh, OnReplaceSenceListener listener);
}
