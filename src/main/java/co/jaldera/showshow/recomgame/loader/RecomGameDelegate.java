/*
 * Callbacks that a RecomGameLoader drives while it loads recommended games; emptyDelegate is used
 * when no listener is set, so calls never go to null.
 */
package co.jaldera.showshow.recomgame.loader;

import co.jaldera.a.task.TaskMarker;

import java.util.List;

public interface RecomGameDelegate extends TaskMarker {
	public final RecomGameDelegate emptyDelegate=new EmptyRecomGameDelegate();
	
	public void showLoading();
	public void showEmptyState();
	public void showRecommendList();
	public void onGamesLoaded(final List list);
}
