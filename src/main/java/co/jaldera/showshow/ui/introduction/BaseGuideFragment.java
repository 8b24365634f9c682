/*
 * Declares the child view ids and root view id that each guide page fragment reports.
 */
package co.jaldera.showshow.ui.introduction;

import android.support.v4.app.Fragment;

public abstract class BaseGuideFragment extends Fragment {

	public abstract int[] getChildViewIds();
	
	public abstract int getRootViewId();
}
