/*
 * Guide page fragment that registers itself as the animation delegate of its host once its view
 * exists, so the host must be an ActGuide for the cast to succeed. Its frame animation starts only
 * when startAnimation is called with index 2.
 */
package co.jaldera.showshow.ui.introduction;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class FragFirstGuidePage extends BaseGuideFragment implements IStartAnimationListener {

	private ImageView animImg;
	private AnimationDrawable animation;

	private void initAnima() {
		// Looked up by a raw numeric id, so the view must be in this layout and hold an
		// AnimationDrawable, or the cast fails.
		animImg = (ImageView) getView().findViewById(2131493665);
		animation = (AnimationDrawable) animImg.getDrawable();
		animation.start();
	}

	@Override
	public int[] getChildViewIds() {
		return new int[]{R.id.guide_first_view1, R.id.guide_first_view2, R.id.guide_first_view3};
	} 

	@Override
	public int getRootViewId() {
		return R.id.guide_first_view0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guide_first, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((ActGuide) getActivity()).setDelegate(this);
	}

	public void startAnimation(int index) {
		if (index == 2)
			initAnima();
	}
	
}
