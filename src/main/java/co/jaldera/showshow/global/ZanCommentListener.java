/*
 * Callbacks for a comment zan request, adding start, completion with a code, and failure to the
 * inherited Releasable and SwitchLoginStateListener members. defaultListener is a shared instance
 * whose callbacks do nothing.
 */
package co.jaldera.showshow.global;

import co.jaldera.a.b.action.Releasable;
import co.jaldera.showshow.livewallpaper.SwitchLoginStateListener;

public interface ZanCommentListener extends Releasable, SwitchLoginStateListener {
	
	ZanCommentListener defaultListener = new NoOpZanCommentListener();
	
	void onCompleteZanComment(int code);
	void onStartZanComment();
	void onFailZanComment(String msg);
}
