/*
 * Submits comment content for a target id, mapping the comment type to a request type number
 * before building a CommentSubmitRequest whose reply goes to SubmitCommentCallback. isRewardCode
 * is shared with that callback to decide whether it reads reward counts, and setListener keeps the
 * listener non-null by substituting EMPTY8.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.CommentSubmitRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitCommentTask extends BaseAction {
	CommentSubmitListener listener = CommentSubmitListener.EMPTY8;
	private final int type;
	private final long targetId;
	private final String content;
	
	private SubmitCommentTask(int type, long targetId, String content) {
		this.type = type;
		this.targetId = targetId;
		this.content = content;
	}
	
	public static SubmitCommentTask create(int type, long targetId, String content) {
		return new SubmitCommentTask(type, targetId, content);
	}

	/**
	 * Returns true only for a non-null reply whose rewardCode field exists and equals 1; a null
	 * reply, a missing field or malformed JSON all give false.
	 */
	static boolean isRewardCode(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				return obj.has("rewardCode") && obj.getInt("rewardCode") == 1;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public Action setListener(CommentSubmitListener listener) {
		if (listener == null) {
			this.listener = CommentSubmitListener.EMPTY8;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// onStartSubmitComment fires before the type is mapped and the request is built.
		listener.onStartSubmitComment();

		long id = targetId;
		// 将评论类型转换为请求所用的类型编号，未知类型为 -1
		int t = -1;
		// Types 0 and 1 share request type 11, and type 2 maps to 15; for example, type 3 is not
		// rejected and goes out with -1.
		switch (type) {
		case 0:
		case 1:
			t = 11;
			break;
		case 2:
			t = 15;
			break;
		}
		CommentSubmitRequest request = new CommentSubmitRequest(id, t, content);
		mRequestHandle = request.build(new SubmitCommentCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker listener) {
		return setListener((CommentSubmitListener)listener);
	}

}
