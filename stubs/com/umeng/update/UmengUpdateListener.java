package com.umeng.update;

/** Stand-in for Umeng update's result callback (outside SDK): see UmengUpdateAgent. */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
