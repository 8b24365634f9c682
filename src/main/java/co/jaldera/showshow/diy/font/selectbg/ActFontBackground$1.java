package co.jaldera.showshow.diy.font.selectbg;

import android.view.View;

/**
 * Fetch started: only the loading view is shown.
 */
class ActFontBackground$1 implements Runnable {
    final ActFontBackground fontBackground;
    
    ActFontBackground$1(ActFontBackground fontbackground) {
        fontBackground = fontbackground;
    }
    
    @Override
    public void run() {
        fontBackground.getLoadView().setVisibility(View.VISIBLE);
        fontBackground.getUnNetView().setVisibility(View.GONE);
        fontBackground.getGridView().setVisibility(View.GONE);
    }
}
