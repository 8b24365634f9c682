/*
 * Publishes a post. runCore validates title and content, then asks ImageHelper for the image paths
 * in the content. With none, it converts the tags with convertTagsPlain and posts at once.
 * Otherwise it uploads the images one at a time and posts content rewritten with the uploaded ids.
 * uploadState holds the counters and id map, shared with UploadProgressListener2 and
 * UploadResultListener, which calls uploadImages again for each next image. Both publish callbacks
 * end in handlePublishResult, which reads the id and reward fields and reports one success or
 * failure.
 */
package co.jaldera.showshow.social;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

import cn.seltavex.framework.callback.ObjectCallback;
import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.AttachUploadRequest;
import co.jaldera.showshow.category2.PublishPostRequest;
import co.jaldera.showshow.util.attach.ImageHelper;

public final class PublishPostTask extends BaseAction {

	final String userId;
	final String title;
	final String content;
	/**
	 * Forwarded unchanged to PublishPostRequest; the images actually uploaded come from tags in
	 * content, not from this list.
	 */
	final List imagePaths;
	final UploadState2 uploadState = new UploadState2(this);
	PublishPostListener listener = PublishPostListener.EMPTY;

	public PublishPostTask(String userId, String title, String content,List imagePaths) {
		this.userId = userId;
		this.title = title;
		this.content = content;
		this.imagePaths=imagePaths;
	}

	@Override
	public final Action setDelegate(TaskMarker delegate) {
		return setListener((PublishPostListener) delegate);
	}

	public final Action setListener(PublishPostListener listener) {
		if (listener == null) {
			this.listener = PublishPostListener.EMPTY;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected final void runCore() {
		// Sent before validation, so a listener sees a start even for input rejected below.
		listener.onStartPublishPost();
		// Checks run in order: empty title (2), title length outside 6 to 35 (3), empty content
		// (4), content over 1000 characters (5). Emptiness uses the trimmed text but lengths use
		// the raw text. A title of only spaces fails with 2, "hello" fails with 3, and "  abc  "
		// passes at 7 characters. Each failure completes the task without a request.
		if (title == null || title.trim().length() == 0) {
			listener.onFailPublishPost(PublishPostListener.ERROR_CODE_TITLE_EMPTY, null);
			dispatchOnExecuteCompleteEvent();
		} else if (!(title.length() <= 35 && title.length() >= 6)) {
			listener.onFailPublishPost(PublishPostListener.ERROR_CODE_TITLE_LENGTH, null);
			dispatchOnExecuteCompleteEvent();
		} else if (content == null || content.trim().length() == 0) {
			listener.onFailPublishPost(PublishPostListener.ERROR_CODE_CONTENT_EMPTY, null);
			dispatchOnExecuteCompleteEvent();
		}else if (!(content.length() <= 1000)) {
			listener.onFailPublishPost(PublishPostListener.ERROR_CODE_CONTENT_LENGTH, null);
			dispatchOnExecuteCompleteEvent();
		} else {
			ImageHelper helper = ImageHelper.getInstance();
			// The queue holds image paths as Strings; uploadImages polls them one at a time.
			Queue queue=helper.splitImageTags(this.content);
			if(queue.size()<=0){
				String realContent = ImageHelper.getInstance().convertTagsPlain(this.content);
				new PublishHolder(this);
				PublishPostRequest.create(userId, title, realContent,imagePaths).build(new PublishPostCallback(this));
			}else{
				//start Upload
				ObjectCallback publishCallback = new PublishUploadListener(this,helper);
				if(queue.size()<=0){
					publishCallback.onReceiveResult(true, new HashMap());
				}else{
					int size = queue.size();
					// Reset before the first upload so a rerun starts at zero;
					// UploadResultListener finishes when done reaches this total.
					uploadState.done = 0;
					uploadState.total = size;
					uploadState.uploadedIds.clear();
					uploadImages(queue, publishCallback);
				}
			}
		}
	}

	/**
	 * Starts only the upload at the head of the queue and does nothing if it is empty. The next
	 * call comes from UploadResultListener after a success, so images upload strictly one after
	 * another. Positions are 1-based: with total 3 and done 0, the first image is announced as 1
	 * of 3.
	 */
	final void uploadImages(Queue queue,ObjectCallback callback) {
		if (queue.peek() != null) {
			listener.onStartUploadImage(uploadState.total, uploadState.done+1);
			// poll removes the path before the upload starts, so the shared queue holds only
			// images not yet begun.
			String path=(String) queue.poll();
			AttachUploadRequest.create(path).upload(new UploadProgressListener2(this), new UploadResultListener(this, callback, path,queue));
		}
	}

	/**
	 * Success needs a "code" key, whose value is not checked, and an integer "id" other than -1.
	 * For example,
	 * {"code":1,"id":42,"rewardCode":1,"rewardResult":{"coin":5,"charm":2,"levelUp":1,"level":3}}
	 * reports "42", 5, 2, 3. Without rewardCode 1 it reports 0, 0, 0. A null reply fails with the
	 * default server message.
	 */
	static void handlePublishResult(PublishPostTask task, String json) {
		int level = 0;
		if (hasCode(json)) {
			int id = parseId(json);
			if (id != -1) {
				// success
				int coin;
				int charm;
				if (hasRewardCode(json)) {
					coin = parseRewardCoin(json);
					charm = parseRewardCharm(json);
					if (isLevelUp(json)) {
						level = parseLevel(json);
					}
				} else {
					charm = 0;
					coin = 0;
				}
				task.listener.onSuccessPublishPost(String.valueOf(id), coin, charm, level);
				return;
			}
		}
		// error
		task.listener.onFailPublishPost(PublishPostListener.ERROR_CODE_UNKNOWN, parseErrorMessage(json));
	}

	/**
	 * Uses "msg" URL-decoded with the platform default charset, so "a+b" becomes "a b". A null
	 * reply, bad JSON or a missing msg all give ERROR_MESSAGE_SERVER.
	 */
	static String parseErrorMessage(String json) {
		String result = PublishPostListener.ERROR_MESSAGE_SERVER;
		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);
				String message = object.getString("msg");
				if (message != null) {
					result = URLDecoder.decode(message);
				}
			} catch (JSONException ignored) {
				result = PublishPostListener.ERROR_MESSAGE_SERVER;
			}
		}
		if (result == null) {
			result = PublishPostListener.ERROR_MESSAGE_SERVER;
		}
		return result;
	}

	/**
	 * Returns -1 for a null, unparsable, missing or non-integer id. -1 doubles as the "no id"
	 * marker, so a real id of -1 counts as failure.
	 */
	private static int parseId(String json) {
		int id = -1;
		if (json != null) {
			try {
				id = new JSONObject(json).getInt("id");
			} catch (JSONException ignored) {
			}
		}
		return id;
	}

	/**
	 * Only checks that the key exists, not its value.
	 */
	static boolean hasCode(String json) {
		boolean result = false;
		if (json != null) {
			try {

				result = new JSONObject(json).has("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * True only when rewardCode exists and equals 1.
	 */
	static boolean hasRewardCode(String json) {
		boolean result = false;
		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);
				if (object.has("rewardCode")) {
					result = object.getInt("rewardCode") == 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each reward helper re-parses the full reply. A missing rewardResult or coin logs the
	 * exception and yields 0.
	 */
	static int parseRewardCoin(String json) {
		int coin = 0;
		if (json != null) {
			try {
				JSONObject rewardResultObject = new JSONObject(json)
						.getJSONObject("rewardResult");
				coin = rewardResultObject.getInt("coin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return coin;
	}

	static int parseRewardCharm(String json) {
		int charm = 0;
		if (json != null) {
			try {
				JSONObject rewardResultObject = new JSONObject(json)
						.getJSONObject("rewardResult");
				charm = rewardResultObject.getInt("charm");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return charm;
	}

	/**
	 * True only when rewardResult exists and its levelUp equals 1.
	 */
	static boolean isLevelUp(String json) {
		if (json != null) {
			try {
				JSONObject rewardResultObject = new JSONObject(json)
						.getJSONObject("rewardResult");
				return rewardResultObject.has("levelUp") && rewardResultObject.getInt("levelUp") == 1;
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Re-checks isLevelUp, so it returns 0 unless the reply marks a level-up, even when called on
	 * its own.
	 */
	static int parseLevel(String json) {
		int level = 0;
		if (isLevelUp(json)) {
			try {
				JSONObject rewardResultObject = new JSONObject(json)
						.getJSONObject("rewardResult");
				level = rewardResultObject.getInt("level");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return level;
	}

}
