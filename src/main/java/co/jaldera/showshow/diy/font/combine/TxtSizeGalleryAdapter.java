/*
 * Feeds the text-size entries to a gallery-style view, drawing each one as an icon with a label
 * and swapping in the pressed icon for the selected entry. It reuses the effect item layout and
 * looks up its child views through ViewTagCache instead of a holder class.
 */
package co.jaldera.showshow.diy.font.combine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ViewTagCache;

import java.util.List;

class TxtSizeGalleryAdapter extends BaseAdapter {
    private final Context _context;
    private final List _txtSizeBeans;
    /**
     * Unlike the effect adapter, this one keeps the context as passed and inflates with it
     * directly.
     */
    TxtSizeGalleryAdapter(Context context, List txtSizeBeans) {
        _context = context;
        _txtSizeBeans = txtSizeBeans;
    }
    @Override
    public int getCount() {
        return _txtSizeBeans.size();
    }

    @Override
    public TxtSizeBean getItem(int position) {
        return (TxtSizeBean) _txtSizeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(_context).inflate(R.layout.diy_font_combine_effect_item, null);
        }
        
        ImageView imageView = (ImageView)ViewTagCache.findViewCached(convertView, R.id.diy_font_combine_effect_img_pic);
        TextView textView = (TextView)ViewTagCache.findViewCached(convertView, R.id.diy_font_combine_effect_txt_pic);
        
        TxtSizeBean bean = getItem(position);
        
        textView.setText(setEffectTxt(position));
        // The idle icon is set first on every bind, so a recycled view never keeps an earlier
        // pressed icon; for the selected entry the next step overrides it.
        imageView.setBackgroundResource(bean._id);
        if(bean._isClick) {
            // position indexes Drawables_pressed, so the list must keep TxtSizeBean's array order.
            imageView.setBackgroundResource(TxtSizeBean.Drawables_pressed[position]);
        }
        
        return convertView;
    }
    
    /**
     * Positions 0 to 3 have their own labels; position 4 and any later one get the default text.
     */
    private String setEffectTxt(int id) {
        String effectTxt = "最大";
        switch(id) {
        case 0:
            effectTxt = "最小";     
            break;  
        case 1:
            effectTxt = "小";      
            break;
        case 2:
            effectTxt = "中";   
            break;
        case 3:
            effectTxt = "大";
            break;
        }
        return effectTxt;
    }
    
}
