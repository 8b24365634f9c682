package co.jaldera.showshow.diy.font.combine;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of an effect item, cached in its tag to skip lookups on reuse.
 */
class EffectGalleryAdapter$ViewHolder {
    ImageView imageView;
    TextView textView;
}
