/*
 * Applies a loaded game list on the activity. It shows the list view, stores the games on the
 * activity and attaches a pager adapter over them. Then it refreshes the download button and
 * builds one indicator radio button per game.
 */
package co.jaldera.showshow.recomgame;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.jaldera.showshow.R;

import java.util.List;

final class GamesLoadedRunnable implements Runnable {
	final ActRecomGame activity;
	private final List games;

	GamesLoadedRunnable(ActRecomGame activity, List games) {
		this.activity = activity;
		this.games = games;
	}

	@Override
	public final void run() {
		activity.recommendView.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.GONE);
		
		// The games must be stored and the adapter set before updateDownloadButton, because
		// getCurrentGame reads both the list and the pager's current item.
		activity.games = games;
		GameDetailPagerAdapter adapter = new GameDetailPagerAdapter(activity.getSupportFragmentManager());
		adapter.setGames(activity.games);
		activity.viewPager.setAdapter(adapter);
		activity.viewPager.setOnPageChangeListener(activity);
		activity.updateDownloadButton();
		
		final Resources r = activity.getResources();
		// Each button's id and tag are its page index, which RadioCheckListener reads to move the
		// pager and onPageSelected matches through getChildAt; an empty list adds no buttons.
		for (int i = 0; i < games.size(); i++) {
			final RadioButton radioButton = new RadioButton(activity);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(r.getDimensionPixelSize(R.dimen.indicator_size),
					r.getDimensionPixelSize(R.dimen.indicator_size));
			params.setMargins(r.getDimensionPixelSize(R.dimen.indicator_margin), 0, r.getDimensionPixelSize(R.dimen.indicator_margin), 0);
			radioButton.setId(i);
			radioButton.setLayoutParams(params);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setButtonDrawable(android.R.color.transparent);
			radioButton.setBackgroundResource(R.drawable.indicator_selector);
			radioButton.setTag(i);
			radioButton.setOnCheckedChangeListener(new RadioCheckListener(activity, radioButton));
			activity.indicatorGroup.addView(radioButton);
			activity.indicatorGroup.setGravity(Gravity.CENTER);
			// Checking button 0 on each pass keeps the first indicator selected, matching page 0.
			activity.indicatorGroup.check(0);
		}
	}
}
