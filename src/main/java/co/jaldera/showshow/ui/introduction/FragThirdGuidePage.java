/*
 * Guide page fragment that starts its animations as soon as its view is created. It runs a frame
 * animation on one image, whose drawable must be an AnimationDrawable, and attaches an animation
 * loaded from a resource to another view. The frame animation is stopped in onDestroyView so it
 * does not keep running after the view is gone.
 */
package co.jaldera.showshow.ui.introduction;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class FragThirdGuidePage extends BaseGuideFragment
{
    private ImageView animImg;
    private AnimationDrawable animation;
    private Animation rotateAnima;
    private LinearInterpolator lin;

    public int[] getChildViewIds()
    {
        return new int[] { R.id.guide_third_view1, R.id.guide_third_view2, R.id.guide_third_view4, R.id.guide_third_view5 };
    }

    public int getRootViewId() {
        return R.id.guide_third_view0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_third, container, false);
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated assigned the field.
        if (animation != null)
            animation.stop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        animImg = (ImageView)getView().findViewById(R.id.guide_third_view3);
        animation = ((AnimationDrawable)animImg.getDrawable());
        rotateAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_guide_third);
        animation.start();
        // setAnimation only attaches the animation, which then runs from its start time as the
        // view is drawn.
        getView().findViewById(R.id.guide_third_view5).setAnimation(rotateAnima);
    }
}
