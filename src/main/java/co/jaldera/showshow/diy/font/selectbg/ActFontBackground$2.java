package co.jaldera.showshow.diy.font.selectbg;

import android.view.View;

import java.util.List;

/**
 * Page delivered: shows the grid and either installs a new adapter or appends to the current one.
 */
class ActFontBackground$2 implements Runnable {
    final ActFontBackground fontBackground;
    private final List datas;
    private final boolean isFirstPage;
    
    ActFontBackground$2(ActFontBackground fontbackground, boolean flag, List list) {
        fontBackground = fontbackground;
        isFirstPage = flag;
        datas = list;
    }

    @Override
    public void run() {
        fontBackground.getLoadView().setVisibility(View.GONE);
        fontBackground.getUnNetView().setVisibility(View.GONE);
        fontBackground.getGridView().setVisibility(View.VISIBLE);
        
        // A first page replaces the adapter, dropping earlier pages. The same adapter also handles
        // scrolling and item clicks.
        if(fontBackground.getGridView().getAdapter() == null || isFirstPage) {
            fontBackground.myAdapter = new ActFontBackground$MyAdapter(fontBackground, fontBackground, datas);
            fontBackground.getGridView().setAdapter(fontBackground.myAdapter);
            fontBackground.getGridView().setOnScrollListener(fontBackground.myAdapter);
            fontBackground.getGridView().setOnItemClickListener(fontBackground.myAdapter);
        } else {
            fontBackground.myAdapter.addDatas(datas);
            fontBackground.getGridView().requestLayout();
        }
    }
}
