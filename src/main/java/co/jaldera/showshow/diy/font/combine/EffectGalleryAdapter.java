/*
 * Feeds the font-effect entries to a gallery-style view, drawing each one as an icon with a label
 * and playing the animation resource of the selected entry. It reads the list that selectEffect
 * updates, so a redraw after a selection shows the new choice. Only one AnimationDrawable is
 * tracked: drawing a selected entry stops the previously tracked animation before starting a new
 * one.
 */
package co.jaldera.showshow.diy.font.combine;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;

import java.util.List;

class EffectGalleryAdapter extends BaseAdapter {
    private final Context _context;
    private final List _effectBeans;
    /**
     * The animation last started for a selected entry; it is kept so it can be stopped when a
     * selected view is drawn again.
     */
    private AnimationDrawable animationDrawable;
    
    EffectGalleryAdapter(Context context, List effectBeans) {
        // Inflation uses the application context rather than the context passed in.
        _context = context.getApplicationContext();
        _effectBeans = effectBeans;
    }
    @Override
    public int getCount() {
        return _effectBeans.size();
    }

    @Override
    public EffectBean getItem(int position) {
        return (EffectBean) _effectBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row stores its view lookups in a ViewHolder tag; recycled rows read them back
        // instead of searching again.
        if(convertView == null){
            convertView = LayoutInflater.from(_context).inflate(R.layout.diy_font_combine_effect_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView)convertView.findViewById(R.id.diy_font_combine_effect_img_pic);
            viewHolder.textView = (TextView)convertView.findViewById(R.id.diy_font_combine_effect_txt_pic);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        
        EffectBean bean = (EffectBean)_effectBeans.get(position);
        
        viewHolder.textView.setText(setEffectTxt(position));
        // The idle icon is set on every bind, so a recycled view that showed an animation does not
        // keep it.
        viewHolder.imageView.setBackgroundResource(bean._id);
        
        if(bean._isClick) {
            // A rebind of the selected entry also lands here, so its running animation is stopped
            // and restarted from the new background.
            if(animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            // position indexes Drawables_pressed, so the list must keep EffectBean's array order.
            // The cast on the next line needs this resource to inflate as an AnimationDrawable.
            viewHolder.imageView.setBackgroundResource(EffectBean.Drawables_pressed[position]);
            animationDrawable = (AnimationDrawable)viewHolder.imageView.getBackground();
            animationDrawable.start();
        }
        
        return convertView;
    }
    
    /**
     * Maps a position to its label; 14 and any position not listed get the default text.
     */
    private String setEffectTxt(int id) {
        String effectTxt = "无效果";
        switch(id) {
        case 0:
            effectTxt = "七彩变幻";
            break;
        case 1:
            effectTxt = "左倾流光字";
            break;
        case 2:
            effectTxt = "右倾流光字";
            break;
        case 3:
            effectTxt = "移动";
            break;
        case 4:
            effectTxt = "淡入淡出";
            break;
        case 5:
            effectTxt = "跷跷板";
            break;
        case 6:
            effectTxt = "变色缩放";
            break;
        case 7:
            effectTxt = "左溢彩虹";
            break;
        case 8:
            effectTxt = "右溢彩虹";
            break;
        case 9:
            effectTxt = "扫描";
            break;
        case 10:
            effectTxt = "若隐若现";
            break;
        case 11:
            effectTxt = "霓虹灯";
            break;
        case 12:
            effectTxt = "淡彩转盘";
            break;
        case 13:
            effectTxt = "浓彩转盘";
            break;
        case 14:
            effectTxt = "无效果";
            break;
        }
        return effectTxt;
    }

    static class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
