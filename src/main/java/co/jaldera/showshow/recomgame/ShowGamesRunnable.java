/*
 * Shows the loaded games: it reveals the content panel, stores the list on the fragment, fills the
 * pager with one detail page per game and builds one radio indicator per game. The order matters,
 * because refreshButton and the indicator listeners read fragment.games and the pager.
 */
package co.jaldera.showshow.recomgame;

import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.jaldera.showshow.R;

import java.util.List;

final class ShowGamesRunnable implements Runnable {
    final RecomGameFragment fragment;
    private final List games;

    ShowGamesRunnable(RecomGameFragment recomGameFragment, List list) {
        this.fragment = recomGameFragment;
        this.games = list;
    }

    @Override
    public final void run() {
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.GONE);
        // Must be set before refreshButton runs, because refreshButton finds the current game
        // through this field.
        fragment.games = games;
        GameDetailPagerAdapter adapter =
                new GameDetailPagerAdapter(fragment.getActivity().getSupportFragmentManager());
        adapter.setGames(fragment.games);
        fragment.viewPager.setAdapter(adapter);
        // The fragment handles page changes, so a swipe keeps the button and the indicator in
        // step.
        fragment.viewPager.setOnPageChangeListener(fragment);
        fragment.refreshButton();
        for (int i = 0; i < games.size(); i++) {
            RadioButton radioButton = new RadioButton(fragment.getActivity());
            RadioGroup.LayoutParams params =
                    new RadioGroup.LayoutParams(
                            fragment.getResources().getDimensionPixelSize(R.dimen.tiny_button),
                            fragment.getResources().getDimensionPixelSize(R.dimen.tiny_button));

            params.setMargins(
                    fragment.getResources().getDimensionPixelSize(R.dimen.tiny_space),
                    0,
                    fragment.getResources().getDimensionPixelSize(R.dimen.tiny_space),
                    0);
            // Both the id and the tag equal the page index, so check(0) below picks the first
            // button and RadioPageListener can map a tap to its page.
            radioButton.setId(i);
            radioButton.setLayoutParams(params);
            radioButton.setGravity(Gravity.CENTER);

            // A transparent button drawable leaves only the selector background as the visible
            // dot.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setBackgroundResource(R.drawable.rg_selector_main_radio);
            //绑定tag
            radioButton.setTag(i);
            //绑定listener
            radioButton.setOnCheckedChangeListener(
                    new RadioPageListener(fragment, radioButton)
            );

            fragment.indicatorGroup.addView(radioButton);
            fragment.indicatorGroup.setGravity(Gravity.CENTER);
            // Runs on every pass but always targets id 0; the first pass checks the first button,
            // and its listener sends the pager to page 0.
            fragment.indicatorGroup.check(0);
        }
    }
}
