/*
 * One guide page that shows the drawable passed to getInstance, kept in the fragment's argument
 * bundle under "resId". Only the page that shows guide_page_4 makes its close view visible, and
 * that view finishes the hosting activity; every other page hides the close view and clears its
 * listener.
 */
package co.jaldera.showshow.ui.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.jaldera.showshow.R;

public class DialogGuideFragment extends Fragment {

	int viewResId;

	public static DialogGuideFragment getInstance(int viewResId) {
		DialogGuideFragment f = new DialogGuideFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("resId", viewResId);
		f.setArguments(bundle);
		return f;
	}

	/**
	 * Returns 0 when the fragment has no arguments, for example when it was built without
	 * getInstance.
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
		return inflater.inflate(R.layout.guide_fragment, container, false);
	}

	private ImageView guideImg;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		guideImg = (ImageView) view.findViewById(R.id.dialog_guide_img);
		int resid = getResId();
		guideImg.setImageResource(resid);
		View close = view.findViewById(R.id.close);
		// The page's role follows its image id, so any page given guide_page_4 gets the working
		// close button.
		if (resid == R.drawable.guide_page_4) {
			close.setVisibility(View.VISIBLE);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		} else {
			close.setVisibility(View.GONE);
			close.setOnClickListener(null);
		}
	}
}
