/*
 * When its radio button becomes checked, moves the activity's pager to the page stored as that
 * button's Integer tag; unchecking is ignored.
 */
package co.jaldera.showshow.recomgame;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ActRecomGame activity;

	RadioCheckListener(ActRecomGame activity, RadioButton radioButton) {
		this.activity = activity;
		this.button = radioButton;
	}

	private final RadioButton button;

	@Override
	public final void onCheckedChanged(CompoundButton view, boolean checked) {
		if(checked) {
			// The tag comes from the button given to the constructor, not from the view argument.
			final int position = (Integer) button.getTag();
			activity.viewPager.setCurrentItem(position);
		}
	}

}
