/*
 * Lets the current user change their sex with two radio buttons and one submit button.
 * SexCheckedListener keeps selectedSex in step with the radio group. onClick sends the value
 * through a UserUpdateRequest with a SexCallback and sets submitting, so another tap closes the
 * dialog. SexToastTask clears submitting after an error so the user can retry. SexSuccessTask
 * leaves it set and swaps the form for a success message, so the next tap closes the dialog.
 */
package co.jaldera.showshow.dialog.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.UserUpdateRequest;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class SexDialog extends Dialog implements View.OnClickListener {

    final BaseActivity activity;

    Button submitButton;

    TextView messageView;

    RadioGroup sexGroup;

    View hintView;

    SexChangeListener listener;

    boolean submitting;

    /**
     * Defaults to 1, the value the male button sets, and stays there if the stored sex matches
     * neither button.
     */
    int selectedSex = 1;

    public SexDialog(BaseActivity activity, SexChangeListener listener) {
        super(activity, R.style.dynamic_dialog);
        this.setContentView(R.layout.dialog_sex_modify);
        this.activity = activity;
        this.listener = listener;

        this.submitButton = (Button) this.findViewById(R.id.dialog_confirm_btn);
        this.submitButton.setOnClickListener(this);

        this.messageView = (TextView) this.findViewById(R.id.showshow_dialog_sex_modify_msg);
        this.sexGroup = (RadioGroup) this.findViewById(R.id.showshow_dialog_sex_modify_radiogroup);
        // The checked listener is attached before the preselection below, so setChecked also moves
        // selectedSex to the user's current sex.
        this.sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));

        final RadioButton maleButton = (RadioButton) this.findViewById(R.id.showshow_dialog_sex_modify_radiobtn_male);
        final RadioButton femaleButton = (RadioButton) this.findViewById(R.id.showshow_dialog_sex_modify_radiobtn_female);
        // 按当前用户的性别预选单选按钮
        final String sex = LDUserInfo.getCurrentUser().getSex();
        if (sex.equals("男")) {
            maleButton.setChecked(true);
        }
        else if (sex.equals("女")) {
            femaleButton.setChecked(true);
        }

        this.hintView = this.findViewById(R.id.showshow_dialog_sex_modify_hint);

    }

    void showError(String message) {
        this.activity.post(new SexToastTask(this, message));
    }

    public void setSex(final int sex) {
        this.selectedSex = sex;
    }

    @Override
    public void onClick(View v) {
        // While submitting is set, the next tap takes the else branch and closes the dialog
        // instead of sending another request.
        if (v == this.submitButton && !this.submitting) {
            this.submitting = true;
            this.submitButton.setText("正在修改中");
            if (DeviceInfo.getInstance().isNetworkConnected()) {
                final LDUserInfo userInfo = LDUserInfo.getCurrentUser();
                // The request carries the value last set by SexCheckedListener, whether or not the
                // user changed the preselected button.
                UserUpdateRequest.create(userInfo, userInfo.getToken(), 1, null, this.selectedSex).build(new SexCallback(this));
            }
            else {
                this.showError("网络异常，请检查！");
            }
        }
        else {
            this.dismiss();
        }
    }

}
