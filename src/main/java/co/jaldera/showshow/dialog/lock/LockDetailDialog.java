/*
 * A one-button dialog describing a user's lock detail. Everything is built in the constructor from
 * the LockDetailBean's user data and the passed count, and the confirm button only dismisses the
 * dialog. The head view gets the user's sex, avatar and level, and the nickname is coloured by
 * level. A formatted description has its bracketed part recoloured with a span. Nothing can be
 * changed after construction, so different data needs a new instance.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.ui.new_lockdetail.model.LockDetailBean;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

final class LockDetailDialog extends Dialog implements View.OnClickListener {

    private final LockDetailBean lockDetailBean;
    private final int count;

    public LockDetailDialog(Activity p_activity, LockDetailBean p_lockDetailBean, int p_count) {
        super(p_activity, R.style.dynamic_dialog);
        this.activity = p_activity;
        this.lockDetailBean = p_lockDetailBean;
        this.count = p_count;
        this.setContentView(R.layout.dialog_lock_detail);
        this.headContainer = (LinearLayout)this.findViewById(R.id.showshow_dialog_lockdetail_head);
        this.nameView = (TextView)this.findViewById(R.id.showshow_dialog_lockdetail_name_tv);
        this.descView = (TextView)this.findViewById(R.id.showshow_dialog_lockdetail_desc_tv);
        this.confirmButton = (Button)this.findViewById(R.id.dialog_confirm_btn);
        this.confirmButton.setOnClickListener(this);

        HeadView headView = new HeadView(this.activity);

        int headSize = DensityUtil.dip2px(this.activity, 32f);

        headView.setHeadFrameLayout(headSize, headSize);
        headView.setSexLayout(headSize * 17 / 48, headSize * 5 / 12);
        // Badge sizes use the same 17/48 and 5/12 ratios as ConfirmHeadDialog, truncated by
        // integer division.
        headView.setProfessionLayout(headSize * 17 / 48, headSize * 5 / 12);

        this.headContainer.addView(headView);

        headView.setUserInfo(ItemFactory.createNormal(this.lockDetailBean._userBean.sex, this.lockDetailBean._userBean.avatar, "noProfession", this.lockDetailBean._userBean.level));

        this.nameView.setText(this.lockDetailBean._userBean.nickname);
        this.nameView.setTextColor(LevelColorResolver.getLevelColor(this.lockDetailBean._userBean.level, this.activity.getResources()));

        String descTemplate = this.activity.getString(R.string.showshow_lockdetail_dialog_desc_text, count);
        String tempStr = descTemplate.toString();
        SpannableString sp = new SpannableString(descTemplate);
        // 高亮方括号及其中的文字
        int start = tempStr.indexOf("[");
        // The span runs from the first [ through the first ] inclusive. For "ab[cd]e", start is 2
        // and end is 5 + 1 = 6, which covers "[cd]". The formatted text must contain a [ before a
        // ], or the offsets are not a valid range for setSpan.
        int end = tempStr.indexOf("]")+1;
        sp.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.showshow_lockdetail_desc_text)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.descView.setText(sp);

    }

    private final Activity activity;

    private LinearLayout headContainer;

    private TextView nameView;

    private TextView descView;

    private Button confirmButton;

    @Override
    public void onClick(View v) {
        // This dialog is registered as a click listener only on the confirm button, so every
        // accepted click just closes it.
        if (v == this.confirmButton) {
            this.dismiss();
        }
    }

}
