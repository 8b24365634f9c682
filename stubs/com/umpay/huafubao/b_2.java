package com.umpay.huafubao;

/** Stand-in for the UMPay phone-bill SDK's message listener (outside SDK, obfuscated name kept; see a_2). */
public interface b_2 {
	/** Returns true when the app handled the message itself. */
	boolean a(int code, String message);
}
