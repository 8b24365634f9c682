/*
 * Confirms an unlock purchase at a given price, showing the current user's avatar and
 * level-coloured name, and on confirm sends the purchase request with a BuyUnlockerCallback. The
 * optional TransactionListener is told about each step: onStartTranscation when the request flow
 * begins, onFail from every dismiss and from showError, and onSuccess only through
 * BuyResultListener. Each use of listener is null-checked because UnlockDialog's two-argument
 * constructor leaves it null.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.UnlockerRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog2.TaskDialog;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

final class BuyUnlockerDialog extends TaskDialog implements View.OnClickListener {

    /**
     * Read directly by BuyUnlockerCallback and BuyResultListener, as is paperId.
     */
    final Activity activity;
    final long paperId;

    /**
     * Decimal text from UnlockDialog's input view; parsed only when the request is sent.
     */
    private final String price;

    private LinearLayout container;
    private TextView nameView;
    private Button confirmButton;
    private Button cancelButton;

    TransactionListener listener;

    public BuyUnlockerDialog(Activity activity, long paperId, String price,
            TransactionListener listener) {
        super(activity);
        this.paperId = paperId;
        this.activity = activity;
        this.price = price;

        this.setContentView(R.layout.dialog_buy_unlocker);
        container = (LinearLayout) findViewById(R.id.ll_curfirst_container);
        nameView = (TextView) findViewById(R.id.tv_curfirst_name);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        LDUserInfo userInfoBean = LDUserInfo.getCurrent();
        if (userInfoBean != null) {
            HeadView headView = new HeadView(this.activity);
            // Maps the two recognised sex strings to 0 and 1; any other value stays -1.
            int gender = -1;
            if (userInfoBean.getSex().equals("女")) {
                gender = 0;
            } else if (userInfoBean.getSex().equals("男")) {
                gender = 1;
            }
            // The avatar argument is empty here, unlike the owner views that pass a stored avatar.
            UserInfoItem userInfoItem = ItemFactory.createVip(gender, "",
                                                              "noProfession", userInfoBean.getLevel());

            int limit = DensityUtil.dipToPx(this.activity, 32.0F);
            headView.setHeadImageLayout(limit, limit);
            headView.setSexLayout(limit * 17 / 48, limit * 5 / 12);
            headView.setProfessionLayout(limit * 17 / 48, limit * 5 / 12);
            headView.setUserInfo(userInfoItem);

            container.addView(headView);
            nameView.setText(userInfoBean.getNickName());
            nameView.setTextColor(LevelColorResolver.getLevelColor(
                    userInfoBean.getLevel(), this.activity.getResources()));
        }
        this.listener = listener;
    }

    final void showError(String message) {
        // Does nothing once the activity is finishing. Otherwise the listener hears onFail twice:
        // first with an empty message from dismiss, then with this message.
        if (!activity.isFinishing()) {
            dismiss();
            MessageDialog messageDialog = new MessageDialog(activity);
            messageDialog.setDialogContent(message);
            messageDialog.show();
            if (listener != null) {
                listener.onFail(message);
            }
        }
    }

    @Override
    public final void dismiss() {
        // Every close, whether by cancel, confirm or an error, reports onFail with an empty
        // message.
        super.dismiss();
        if (listener != null) {
            listener.onFail("");
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            // Closing first means the listener gets onFail("") before onStartTranscation on every
            // confirm.
            dismiss();

            if (listener != null) {
                listener.onStartTranscation();
            }

            // The network, user and price checks all fail with the same fixed message via
            // showError.
            if (!DeviceInfo.getInstance().isNetworkConnected()) {
                showError("网络错误");
            } else {
                LDUserInfo userInfoBean = LDUserInfo.getCurrent();
                if (userInfoBean == null) {
                    showError("网络错误");
                } else {
                    if (TextUtils.isEmpty(this.price)) {
                        showError("网络错误");
                    } else {
                        Log.i("jdoe", "start buyunlocker:"
                                + System.currentTimeMillis());
                        // parseInt needs plain digits, which the UnlockDialog choices provide; the
                        // price goes in the fourth argument with 0 as the third.
                        UnlockerRequest.create(userInfoBean, this.paperId, 0,
                                        Integer.parseInt(price))
                                .build(new BuyUnlockerCallback(this));
                    }
                }
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
