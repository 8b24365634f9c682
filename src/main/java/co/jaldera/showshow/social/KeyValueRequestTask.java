/*
 * Sends a key and a value as a CommentDeleteRequest and passes the reply to
 * DeleteCommentRewardCallback, which reports through the listener stored here.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.Action;
import co.jaldera.a.task.BaseAction;
import co.jaldera.a.task.TaskMarker;
import co.jaldera.showshow.category2.CommentDeleteRequest;

public final class KeyValueRequestTask extends BaseAction {
	/**
	 * The listener starts as EMPTY7, and setListener swaps a null argument for it, so the callback
	 * need not check for null.
	 */
	DeleteCommentRewardDelegate listener = DeleteCommentRewardDelegate.EMPTY7;

    private String key;
	private String value;
	
	int mode;

    private KeyValueRequestTask(String key, String value, int mode) {
        this.key = key;
        this.value = value;
        this.mode = mode;
    }

    /**
     * Factory over the private constructor; it stores the key, value and mode as given.
     */
    public static KeyValueRequestTask create(String key, String value, int mode) {
        return new KeyValueRequestTask(key, value, mode);
    }

    public Action setListener(DeleteCommentRewardDelegate listener) {
		if (listener == null) {
			this.listener = DeleteCommentRewardDelegate.EMPTY7;
		} else {
			this.listener = listener;
		}
		return this;
	}

	@Override
	protected void runCore() {
		// Unlike most tasks here, no start callback fires before the request is built.
		CommentDeleteRequest request = CommentDeleteRequest.create(key, value);
		mRequestHandle = request.build(new DeleteCommentRewardCallback(this));
	}

	@Override
	public Action setDelegate(TaskMarker listener) {
		return setListener((DeleteCommentRewardDelegate)listener);
	}

}
