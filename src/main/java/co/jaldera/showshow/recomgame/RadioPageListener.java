/*
 * Sends the pager to the page index stored in this indicator button's tag. It reacts only when the
 * button becomes checked, so the RadioGroup unchecking the previous button is ignored.
 */
package co.jaldera.showshow.recomgame;

import android.widget.CompoundButton;
import android.widget.RadioButton;

final class RadioPageListener implements CompoundButton.OnCheckedChangeListener {
    final RecomGameFragment fragment;
    private final RadioButton button;

    RadioPageListener(RecomGameFragment recomGameFragment, RadioButton radioButton) {
        this.fragment = recomGameFragment;
        this.button = radioButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int index = ((Integer) button.getTag()).intValue();
            fragment.viewPager.setCurrentItem(index);
        }
    }
}
