package com.umeng.update;

/** Stand-in for Umeng update's answer (outside SDK): the stand-in never has an update. */
public class UpdateResponse {
	public boolean hasUpdate;
}
