package co.jaldera.showshow.diy.font.selectbg;

import android.view.View;

/**
 * No more pages: hides loading and keeps the grid visible as it is.
 */
class ActFontBackground$4 implements Runnable {
    final ActFontBackground fontBackground;
    
    ActFontBackground$4(ActFontBackground fontbackground) {
        fontBackground = fontbackground;
    }


    @Override
    public void run() {
        fontBackground.getLoadView().setVisibility(View.GONE);
        fontBackground.getUnNetView().setVisibility(View.GONE);
        fontBackground.getGridView().setVisibility(View.VISIBLE);
    }
}
