package cn.seltavex.framework.net;

import co.jaldera.a.c.util.RequestParams;

/**
 * The task a caller without a context runs: it sends nothing and answers at once with no reply.
 */
public final class EmptyNetTask extends NetTask {

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	protected RequestParams getParams() {
		return null;
	}

	@Override
	public void execute(NetCallback callback) {
		callback.inflate(null, this);
	}
}
