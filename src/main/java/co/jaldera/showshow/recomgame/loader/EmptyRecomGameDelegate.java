package co.jaldera.showshow.recomgame.loader;

import java.util.List;

/**
 * The delegate RecomGameLoader reports to while no listener is set: it drops every result.
 */
final class EmptyRecomGameDelegate implements RecomGameDelegate {

	@Override
	public final void showLoading() {
	}

	@Override
	public final void showEmptyState() {
	}

	@Override
	public final void showRecommendList() {
	}

	@Override
	public final void onGamesLoaded(List list) {
	}
}
