/*
 * One introduction page that shows the drawable passed to getInstance, with the image id and the
 * finish flag kept in its arguments under "resId" and "finishMyself". Only the page that shows
 * lianmeng reacts to taps. With the flag set, a tap just finishes the hosting activity. Without
 * it, GotoActivity opens ActDownloadWallPaper with no transition animation and then finishes the
 * host.
 */
package co.jaldera.showshow.ui.introduction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;

public class GuideFragment extends Fragment {

	int viewResId;

	public static GuideFragment getInstance(int viewResId, boolean finishMyself) {
		GuideFragment f = new GuideFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("resId", viewResId);
		bundle.putBoolean("finishMyself", finishMyself);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Returns false when the fragment has no arguments or the key is missing.
	 */
	final boolean isFinishMySelf() {
		Bundle bunlde = getArguments();
		if (bunlde != null) {
			return bunlde.getBoolean("finishMyself");
		}
		return false;
	}

	/**
	 * Returns 0 when the fragment has no arguments.
	 */
	private final int getResId() {
		Bundle bunlde = getArguments();
		if (bunlde != null) {
			return bunlde.getInt("resId");
		}
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_guide_display, container, false);
	}

	private ImageView guideImg;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		guideImg = (ImageView) view.findViewById(R.id.guideImg);
		int resid = getResId();
		guideImg.setImageResource(resid);
		if (resid == R.drawable.lianmeng) {
			guideImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read from the arguments at tap time, not when the view is
					// created.
					if (isFinishMySelf()) {
						getActivity().finish();
					} else {
						GotoActivity();
					}
				}
			});
		}
	}

	/**
	 * The activity reference is taken first, so the activity can still be finished after
	 * startActivity has been called through the fragment.
	 */
	final void GotoActivity() {
		Intent intent = new Intent();
		FragmentActivity activity = getActivity();
		intent.setClass(activity, ActDownloadWallPaper.class);
		// FLAG_ACTIVITY_NO_ANIMATION makes the switch to the wallpaper screen happen without a
		// transition.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Fragment fragment = this;
		fragment.startActivity(intent);
		activity.finish();
	}
}
