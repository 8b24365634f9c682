package com.umpay.huafubao;

/** Stand-in for the UMPay phone-bill SDK's payment source (outside SDK, obfuscated name kept; see a_2). */
public enum c_2 {
	HFB
}
