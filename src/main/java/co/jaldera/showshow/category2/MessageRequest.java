package co.jaldera.showshow.category2;

import android.content.Context;

import co.jaldera.a.c.util.RequestHandle;
import co.jaldera.base.net.http.HttpCallback;

/**
 * The older message screens' name for sending a private message (SendPostRequest): the server's
 * reply goes to the result listener, a request that got no reply to the fail listener.
 */
public final class MessageRequest {

	public interface FailListener {
		void onFail();
	}

	public interface ResultListener {
		void onResult(String response);
	}

	private final SendPostRequest request;
	private final FailListener failListener;

	private MessageRequest(SendPostRequest request, FailListener failListener) {
		this.request = request;
		this.failListener = failListener;
	}

	public static MessageRequest create(Context context, String content, String toUser, String replyToId,
			FailListener failListener) {
		return new MessageRequest(SendPostRequest.create(context, content, toUser, replyToId), failListener);
	}

	public RequestHandle execute(final ResultListener listener) {
		return request.build(new HttpCallback() {
			@Override
			public void onCallback(String response) {
				listener.onResult(response);
			}

			@Override
			public void onFail() {
				failListener.onFail();
			}
		});
	}
}
