package co.jaldera.showshow.diy.font.selectbg;

import android.widget.ImageView;

/**
 * Per-cell cache of the thumbnail view, kept in the cell's tag.
 */
class ActFontBackground$MyAdapter$ViewHolder {
    final ActFontBackground$MyAdapter adapter;
    
    ActFontBackground$MyAdapter$ViewHolder(ActFontBackground$MyAdapter myadapter) {
        adapter = myadapter;
    }
    
    ImageView _img;
}
