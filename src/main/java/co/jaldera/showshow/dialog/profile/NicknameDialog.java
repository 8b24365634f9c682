/*
 * Lets the current user edit their nickname and submit it to the server. onClick checks the text,
 * then sends a UserUpdateRequest with a NicknameCallback. It first sets submittable to false and
 * shows a busy label, so further taps are ignored. Validation errors, network errors and failed
 * replies end in NicknameToastTask, and success ends in NicknameSuccessTask. Both tasks set
 * submittable back to true and restore the label.
 */
package co.jaldera.showshow.dialog.profile;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.UserUpdateRequest;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public final class NicknameDialog extends Dialog implements View.OnClickListener {

    final BaseActivity activity;

    Button submitButton;

    private EditText nicknameInput;

    NicknameChangeListener listener;

    boolean submittable = true;

    public NicknameDialog(BaseActivity activity, NicknameChangeListener listener) {
        super(activity, R.style.dynamic_dialog);
        this.setContentView(R.layout.dialog_nickname_modify);
        this.activity = activity;
        // A null listener is replaced by EMPTY, so NicknameCallback can call it without checking.
        if (listener == null) {
            this.listener = NicknameChangeListener.EMPTY;
        }
        else {
            this.listener = listener;
        }
        this.submitButton = (Button) this.findViewById(R.id.dialog_confirm_btn);
        this.submitButton.setOnClickListener(this);
        this.nicknameInput = (EditText) this.findViewById(R.id.showshow_dialog_nickname_rank_name_tv);
    }

    void showError(String msg) {
        this.activity.post(new NicknameToastTask(this, msg));
    }

    @Override
    public void onClick(View v) {
        if (v == this.submitButton && this.submittable) {
            this.submittable = false;
            this.submitButton.setText("正在修改中");
            final String nickname;
            // Missing text is treated as empty, so it falls through to the empty-name error below.
            if (this.nicknameInput.getText() != null) {
                nickname = this.nicknameInput.getText().toString();
            }
            else {
                nickname = "";
            }

            // length() counts UTF-16 chars: "abcdefg" has 7 and is rejected, while a 6-character
            // name passes.
            if (nickname.length() <= 6) {
                if (nickname.length() != 0) {
                    if (DeviceInfo.getInstance().isNetworkConnected()) {
                        final LDUserInfo userInfo = LDUserInfo.getCurrentUser();
                        // Without a current user no request is sent. The network message is shown
                        // instead, and its toast task re-enables the button.
                        if (userInfo != null) {
                            UserUpdateRequest.create(userInfo, userInfo.getToken(), 2, nickname, 0).build(
                                    new NicknameCallback(this, nickname));
                        }
                        else {
                            this.showError("网络异常,请检查！");
                        }
                    }
                    else {
                        this.showError("网络异常,请检查！");
                    }

                }
                else {
                    this.showError("昵称不能为空");
                }
            }
            else {
                this.showError("昵称长度必须在6字以内");
            }
        }
    }

}
