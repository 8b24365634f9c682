package co.jaldera.showshow.api;

import android.content.Context;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.category2.SubmitReplyPostRequest;

/**
 * The older reply screen's way of replying to a forum post (SubmitReplyPostRequest): the reply of
 * the server goes to the success listener, a request that got no reply to the fail listener.
 */
public final class PostApi {

	public interface SuccessListener {
		void onSuccess(String response);
	}

	public interface FailListener {
		void onFail();
	}

	private PostApi() {
	}

	public static Reply reply(Context context, String postId, String content, SuccessListener listener) {
		Reply reply = new Reply(listener);
		SubmitReplyPostRequest.create(postId, content).build(reply.callback);
		return reply;
	}

	/** A reply on its way; its fail listener may be set until the answer comes. */
	public static final class Reply {
		private final SuccessListener successListener;
		private FailListener failListener;
		final HttpCallback callback = new HttpCallback() {
			@Override
			public void onCallback(String response) {
				successListener.onSuccess(response);
			}

			@Override
			public void onFail() {
				if (failListener != null) {
					failListener.onFail();
				}
			}
		};

		Reply(SuccessListener listener) {
			this.successListener = listener;
		}

		public Reply setFailListener(FailListener listener) {
			this.failListener = listener;
			return this;
		}
	}
}
