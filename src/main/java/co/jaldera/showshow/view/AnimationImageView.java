/*
 * An ImageView that starts its frame animation as soon as it is constructed, using the drawable
 * present at that moment. For inflation, that is the drawable set in the layout XML. The started
 * animation is remembered so that stopDrawableAnimation can halt it later.
 */
package co.jaldera.showshow.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 
 * 为了让动态图片自动播放
 */
public class AnimationImageView extends ImageView {

    private AnimationDrawable mAnimationDrawable;

    public AnimationImageView(Context context) {
        super(context);
        startDrawableAnimation();
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startDrawableAnimation();
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        startDrawableAnimation();
    }

    private void startDrawableAnimation() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // A drawable that is not an AnimationDrawable makes this cast throw ClassCastException
            // during construction.
            mAnimationDrawable = (AnimationDrawable) getDrawable();
            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
        }
    }

    /**
     * Acts only on the drawable captured at construction; a drawable set later is neither tracked
     * nor stopped.
     */
    public final void stopDrawableAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }
}
