/*
 * Progress callbacks for an advice submission; EMPTY is an implementation that does nothing.
 */
package co.jaldera.showshow.social;

import co.jaldera.a.task.TaskMarker;

public interface AdviceSubmitListener extends TaskMarker {
	
	void onStartSubmitAdvice();
	
	void onSuccessSubmitAdvice();
	
	void onFailSubmitAdvice(String error);
	
	static final AdviceSubmitListener EMPTY = new EmptyAdviceSubmitListener();
}
