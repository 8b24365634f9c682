/*
 * A confirmation dialog that shows a user's avatar, a nickname coloured by level and a prompt
 * above confirm and cancel buttons. The constructor inflates the layout and wires
 * ConfirmClickListener and CancelClickListener. Those handlers reach back into the package-visible
 * confirmButton, confirmable and listener fields. Callers fill the dialog through showUserInfo,
 * setTipText and setEventListener. Both handlers call resetConfirmState after dismissal, so a
 * later show starts with an enabled, normally labelled button.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.HeadView;

public final class ConfirmHeadDialog extends Dialog {

    private final HeadView headView;

    private final LinearLayout headContainer;

    private final TextView nameView;

    private final TextView tipView;

    Button confirmButton;

    boolean confirmable = true;

    /**
     * Starts as NO_OP_LISTENER, and setEventListener ignores null, so passing null keeps the
     * current listener.
     */
    ConfirmDialogListener listener = ConfirmDialogListener.NO_OP_LISTENER;

    public ConfirmHeadDialog(final Context context) {
        super(context, R.style.dynamic_dialog);
        this.setContentView(R.layout.dialog_common_confirm_head);

        this.headView = new HeadView(ContextHolder.appContext);
        this.headContainer = (LinearLayout) this.findViewById(R.id.showshow_dialog_lockdetail_head);
        this.nameView = (TextView) this.findViewById(R.id.showshow_dialog_lockdetail_name_tv);
        this.tipView = (TextView) this.findViewById(R.id.showshow_dialog_confirm_head_prompt_tv);

        final int headImageSize = DensityUtil.dip2px(ContextHolder.appContext, 32f);
        this.headView.setHeadImageLayout(headImageSize, headImageSize);
        // Badge sizes come from the head size by integer division: if dip2px gives 64 px, the
        // width is 64*17/48 = 22 and the height is 64*5/12 = 26.
        this.headView.setSexLayout(headImageSize * 17 / 48, headImageSize * 5 / 12);
        this.headView.setProfessionLayout(headImageSize * 17 / 48, headImageSize * 5 / 12);
        this.headContainer.addView(this.headView);

        this.confirmButton = (Button) this.findViewById(R.id.dialog_confirm_btn);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));

        final Button cancelButton = (Button) this.findViewById(R.id.dialog_cancel_btn);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void showUserInfo(int sex, String headImage, int level, String nick) {
        // The profession slot always gets the fixed value "noProfession"; only sex, avatar and
        // level come from the caller.
        this.headView.setUserInfo(ItemFactory.createNormal(sex, headImage, "noProfession", level));
        this.nameView.setText(nick);
        this.nameView.setTextColor(LevelColorResolver.getLevelColor(level, ContextHolder.appContext.getResources()));
    }

    public void setEventListener(ConfirmDialogListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setTipText(String text) {
        this.tipView.setText(text);
    }

    void resetConfirmState() {
        this.confirmable = true;
        this.confirmButton.setText("确认");
    }

}
