package com.e.a.a;

import android.os.Bundle;

/** Stand-in for the Weibo sign-in SDK's listener (outside SDK, obfuscated names kept; see e). */
public interface g {
	void onComplete(Bundle values);

	void onWeiboException(l exception);

	void onError(k error);

	void onCancel();
}
