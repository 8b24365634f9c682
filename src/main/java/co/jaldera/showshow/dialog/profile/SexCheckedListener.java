/*
 * Copies the radio choice into SexDialog.selectedSex: the male button sets 1 and the female button
 * sets 0. Any other checked id leaves the value unchanged.
 */
package co.jaldera.showshow.dialog.profile;

import android.widget.RadioGroup;

import co.jaldera.showshow.R;

final class SexCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final SexDialog dialog;

    SexCheckedListener(SexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.showshow_dialog_sex_modify_radiobtn_male == checkedId) {
            this.dialog.setSex(1);
        }
        else if (R.id.showshow_dialog_sex_modify_radiobtn_female == checkedId) {
            this.dialog.setSex(0);
        }
    }

}
