package co.jaldera.showshow.diy.font.selectbg;

import android.view.View;

/**
 * No network: only the retry view is shown, and it re-fetches on tap.
 */
class ActFontBackground$3 implements Runnable {
    final ActFontBackground fontBackground;
    
    ActFontBackground$3(ActFontBackground fontbackground) {
        fontBackground = fontbackground;
    }

    @Override
    public void run() {
        fontBackground.getLoadView().setVisibility(View.GONE);
        fontBackground.getUnNetView().setVisibility(View.VISIBLE);
        fontBackground.getGridView().setVisibility(View.GONE);
    }
}
