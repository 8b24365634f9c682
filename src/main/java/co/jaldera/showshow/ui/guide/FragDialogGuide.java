/*
 * One guide page that shows the drawable passed to getInstance, kept in its arguments under
 * "resId". When that drawable is lianmeng, tapping the image finishes the hosting activity;
 * otherwise the image gets no click action.
 */
package co.jaldera.showshow.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class FragDialogGuide extends Fragment {

	int viewResId;

	public static FragDialogGuide getInstance(int viewResId) {
		FragDialogGuide f = new FragDialogGuide();
		Bundle bundle = new Bundle();
		bundle.putInt("resId", viewResId);
		f.setArguments(bundle);
		return f;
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
		// Matched by resource id, so whichever page is given lianmeng becomes the page that closes
		// the screen.
		if (resid == R.drawable.lianmeng) {
			guideImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}
}
