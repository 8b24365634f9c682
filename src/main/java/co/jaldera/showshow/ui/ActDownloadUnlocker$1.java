package co.jaldera.showshow.ui;

import android.widget.RadioGroup;

import co.jaldera.showshow.R;

class ActDownloadUnlocker$1 implements RadioGroup.OnCheckedChangeListener {
	ActDownloadUnlocker$1(ActDownloadUnlocker actDownloadUnlocker) {
		owner = actDownloadUnlocker;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves currentType unchanged and re-selects that page.
		if (checkedId == R.id.titlebutton_left) {
			owner.currentType=0;
		} else if (checkedId == R.id.titlebutton_right) {
			owner.currentType=1;
		}
		owner._viewPager.setCurrentItem(owner.currentType);
	}

	private final ActDownloadUnlocker owner;

}
