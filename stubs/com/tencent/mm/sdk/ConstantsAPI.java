package com.tencent.mm.sdk;

/** Stand-in for the WeChat SDK's command numbers (outside SDK; see openapi.IWXAPI). */
public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
