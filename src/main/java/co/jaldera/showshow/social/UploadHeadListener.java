/*
 * Events of a head image upload: start, progress as (progress, total), finish with the reply text,
 * and failure with an error; EMPTY ignores them.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface UploadHeadListener extends TaskMarker {
	
	void onStartUploadHead();
	
	void onUploadingHead(int progress, int total);
	
	void onFinishUploadHead(String result);
	
	void onFailUploadHead(String error);

	static final UploadHeadListener EMPTY = new EmptyUploadHeadListener();
}
