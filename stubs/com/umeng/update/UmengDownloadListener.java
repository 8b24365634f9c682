package com.umeng.update;

/** Stand-in for Umeng update's download callback (outside SDK): never called, nothing is downloaded. */
public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}
