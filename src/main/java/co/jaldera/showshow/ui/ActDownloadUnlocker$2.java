package co.jaldera.showshow.ui;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class ActDownloadUnlocker$2 implements ViewPager.OnPageChangeListener {

	ActDownloadUnlocker$2(ActDownloadUnlocker ddownloadunlockeractivity) {
		owner = ddownloadunlockeractivity;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	/**
	 * Assumes the group's child i is the RadioButton for page i. Checking it fires $1, which sets
	 * the same page again.
	 */
	public void onPageSelected(int i) {
		RadioButton button = (RadioButton) owner.toggleBtn.getChildAt(i);
		button.setChecked(true);
	}

	private final ActDownloadUnlocker owner;

}
