/*
 * Maps animation progress f to (f−1)²·(3(f−1)+2)+1 with the factor fixed at 2.0, so 0 maps to 0
 * and 1 maps to 1.
 */
package co.jaldera.showshow.diy.pic;

import android.view.animation.Interpolator;

public class AccelerateInterpolator implements
        Interpolator {

    private final double mDoubleFactor = 2.0D;

    public float getInterpolation(float f) {
        // The curve passes 1 before settling: at f = 0.8 it gives 0.04 × 1.4 + 1 = 1.056.
        return (float) ((f - 1.0F) * (f - 1.0F) * ((mDoubleFactor + 1.0D) * (f - 1.0F) + mDoubleFactor)
                + 1.0D);
    }
}
