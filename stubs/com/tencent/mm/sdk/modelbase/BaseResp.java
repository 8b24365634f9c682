package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer that WeChat hands back to the app (outside SDK; see
 * IWXAPI): the command it answers and its outcome, 0 done, ERR_USER_CANCEL cancelled.
 */
public class BaseResp {
	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;

	public int errCode;
	private final int type;

	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
