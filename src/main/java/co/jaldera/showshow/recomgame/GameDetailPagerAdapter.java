/*
 * Fragment pager adapter that builds one GameDetailFragment for each RecomGameInfo in the list
 * given to setGames.
 */
package co.jaldera.showshow.recomgame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import co.jaldera.showshow.recomgame.data.RecomGameInfo;

import java.util.List;

public final class GameDetailPagerAdapter extends FragmentPagerAdapter {
	public GameDetailPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Must run before the adapter is attached, since getCount and getItem read this list directly.
	 */
	public final void setGames(List gameList) {
		games = gameList;
	}

	@Override
	public final int getCount() {
		return games.size();
	}

	@Override
	public final Fragment getItem(int index) {
		final RecomGameInfo game = (RecomGameInfo) games.get(index);
		return GameDetailFragment.newInstance(game);
	}

	private List games;
}
