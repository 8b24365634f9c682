/*
 * Guide page fragment whose layout holds six views that enter one after another. After the view is
 * created, each of them gets its own copy of the same animation resource. Each copy lasts 500 ms
 * and starts 200 ms later than the one before.
 */
package co.jaldera.showshow.ui.introduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import co.jaldera.showshow.R;

public class FragSecondGuidePage extends BaseGuideFragment
{
    private int[] mAnimationViewIds = new int[] { R.id.guide_secode_view3, R.id.guide_secode_view4, R.id.guide_secode_view5, R.id.guide_secode_view6, R.id.guide_secode_view7, R.id.guide_secode_view8 };

    public int[] getChildViewIds() {
        return new int[] { R.id.guide_secode_view1, R.id.guide_secode_view2, R.id.guide_secode_view9 };
    }

    public int getRootViewId()
    {
        return R.id.guide_secode_view0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_second, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        for (int i = 0; i < mAnimationViewIds.length; i++) {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_guide_second);
            anim.setDuration(500L);
            // Example: the sixth view (i = 5) starts 1000 ms after the first and finishes at 1500
            // ms.
            anim.setStartOffset(i * 200);
            getView().findViewById(mAnimationViewIds[i]).setAnimation(anim);
        }
    }
}
