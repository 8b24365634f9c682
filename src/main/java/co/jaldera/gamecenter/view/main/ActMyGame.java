/*
 * Reuses all of ActMain, including the launcher widget and lifecycle handling, but hosts a
 * GameFragment.
 */
package co.jaldera.gamecenter.view.main;

import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.gamecenter.view.game.GameFragment;

/**
 * 游戏界面
 */
public class ActMyGame extends ActMain{

	@Override
	protected final BaseFragment createFragment() {
		return new GameFragment();
	}
}
