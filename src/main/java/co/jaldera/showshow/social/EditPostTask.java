/*
 * Validates and submits an edited board post, uploading any images embedded in the content first.
 * runCore checks the title and content and reports numeric failure codes. If ImageHelper finds no
 * image tags, the post is submitted at once through EditPostRequest and EditPostCallback;
 * otherwise the tagged images are uploaded one at a time. uploadNextImage and
 * ImageUploadResultCallback chain the uploads and record path-to-id pairs in the shared
 * uploadState, and when all are done UploadCallback rewrites the tags and submits. The validation
 * failures and the later callbacks each end the task with dispatchOnExecuteCompleteEvent.
 */
package co.jaldera.showshow.social;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.EditPostRequest;
import co.jaldera.showshow.category2.AttachUploadRequest;
import co.jaldera.showshow.util.attach.ImageHelper;
import cn.seltavex.framework.callback.ObjectCallback;

/**
 * Edit a post in board.
 * 
 */
public final class EditPostTask extends BaseAction {

	final String boardId;

	final String title;

	final String content;

	final List imagePaths;

	EditPostListener listener;

	/**
	 * Counters and a path-to-id map shared with the upload callbacks; runCore resets them before
	 * the first upload.
	 */
	final UploadState uploadState = new UploadState(this);

	public EditPostTask(String boardId, String title, String content,
	        List imagePaths) {
		super();
		listener = EditPostListener.NO_OP;
		this.boardId = boardId;
		this.title = title;
		this.content = content;
		this.imagePaths = imagePaths;
	}

	@Override
	public Action setDelegate(TaskMarker delegate) {
		return setListener((EditPostListener) delegate);
	}

	/**
	 * Setup the send-post operation listener. If <code>listener</code> is
	 * <code>null</code>, then using empty one.
	 */
	public Action setListener(EditPostListener listener) {
		if (listener == null) {
			this.listener = EditPostListener.NO_OP;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		listener.onStartSubmitEditedPost();

		// A null, empty or whitespace-only title fails with code 1.
		if (title == null || title.trim().length() == 0) {
			listener.onFailSubmitEditedPost(1, null);
			dispatchOnExecuteCompleteEvent();
			return;
		}

		// Length is measured on the untrimmed title and must be 6 to 35 characters; for example, a
		// 5-character title such as "abcde" gets code 0.
		if (title.length() > 35 || title.length() < 6) {
			listener.onFailSubmitEditedPost(0, null);
			dispatchOnExecuteCompleteEvent();
			return;
		}

		// Code 3 is for blank content; the next check gives code 2 for content longer than 1000
		// characters.
		if (content == null || content.trim().length() == 0) {
			listener.onFailSubmitEditedPost(3, null);
			dispatchOnExecuteCompleteEvent();
			return;
		}

		if (content.length() > 1000) {
			listener.onFailSubmitEditedPost(2, null);
			dispatchOnExecuteCompleteEvent();
			return;
		}

		final ImageHelper uploader = ImageHelper.getInstance();
		// The queue holds the image paths found in the content; an empty queue means plain
		// submission, with the tags converted by convertTagsPlain.
		final Queue imageTags = uploader.splitImageTags(this.content);
		if (imageTags.size() <= 0) {
			final String content = ImageHelper.getInstance().convertTagsPlain(
			        this.content);
			new EditPostTaskRef(this);
			EditPostRequest
			        .create(boardId, title, content, imagePaths).build(
			                new EditPostCallback(this));
			return;
		}

		final ObjectCallback uploadCallback = new UploadCallback(this, uploader);
		if (imageTags.size() <= 0) {
			uploadCallback.onReceiveResult(true,
			        new HashMap<String, String>());
		} else {
			// total fixes the upload count; for example, three tags give total 3, and
			// ImageUploadResultCallback finishes after the third success.
			uploadState.total = imageTags.size();
			uploadState.uploadedPaths.clear();
			uploadNextImage(imageTags, uploadCallback);
		}
	}

	/**
	 * Always returns non-null text: a null input, unparsable JSON or a missing msg field gives the
	 * fixed fallback; otherwise the URL-decoded msg field is returned.
	 */
	static String parseErrorMessage(String htmlText) {
		String errMsg = null;
		if (htmlText != null) {
			errMsg = "网络异常，请重试";
			try {
				final JSONObject json = new JSONObject(htmlText);
				errMsg = URLDecoder.decode(json.getString("msg"));
			} catch (JSONException e) {}
		}
		if (errMsg == null) {
			errMsg = "网络异常，请重试";
		}
		return errMsg;
	}

	/**
	 * True only when the reply parses as JSON with an integer code equal to 1; null, malformed
	 * JSON or any other code gives false.
	 */
	static boolean isSuccessResponse(String htmlText) {
		if (htmlText == null) {
			return false;
		}
		try {
			final JSONObject json = new JSONObject(htmlText);
			if (json.has("code") && json.getInt("code") == 1) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Uploads only the head of the queue; the result callback calls back here for the next one, so
	 * uploads run one after another. The order reported to the listener is uploaded + 1, for
	 * example 2 while the second image is in flight.
	 */
	final void uploadNextImage(Queue imageQue, ObjectCallback callback) {
		if (imageQue.peek() != null) {
			listener.onStartUploadImage(uploadState.total,
			        uploadState.uploaded + 1);
			final String nextPath = (String) imageQue.poll();
			AttachUploadRequest.create(nextPath).upload(
			        new UploadProgressListener(this), new ImageUploadResultCallback(
			        this, callback, nextPath, imageQue));
		}
	}

}
