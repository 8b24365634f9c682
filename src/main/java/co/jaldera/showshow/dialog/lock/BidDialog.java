/*
 * Shows the current owner of a lock with avatar, level-coloured name and current price, and lets
 * the user enter a higher bid and submit it. A click on the grab button checks login, blocks
 * further clicks through canGrab, validates the entered number against the minimum, and sends the
 * request with a BidCallback attached. The callback and its runnables report back through the
 * package-private fields: they post to handler, read activityRef and lockDetail, and call
 * resetGrabButton to reopen the dialog for input.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.UnlockerRequest;
import co.jaldera.showshow.dialog.ApkDownloadHelper;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.new_lockdetail.model.LockDetailBean;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

import java.lang.ref.WeakReference;

public final class BidDialog extends Dialog implements View.OnClickListener {

    /**
     * Raw weak reference to the host activity; every reader casts get() to Activity or Context and
     * uses it without a null check, so the activity must still be alive whenever the dialog or its
     * runnables run.
     */
    final WeakReference activityRef;
    final LockDetailBean lockDetail;
    /**
     * Set through setOnDataChangedListener; BidSuccessDismissListener calls it without a null
     * check.
     */
    NotifyDataSetChangedListener listener;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper; callbacks
     * post here to get back to that thread.
     */
    Handler handler;

    /**
     * Blocks double submission: onClick sets it false before validation, and resetGrabButton sets
     * it true again on the validation-error, error-dialog, success and login-redirect paths.
     */
    boolean canGrab = true;

    private LinearLayout container;
    private TextView ownerView;
    private TextView priceView;
    private EditText inputEdit;
    private Button grabButton;
    private Button closeButton;

    public BidDialog(Activity activity, LockDetailBean lockDetailModel) {
        super(activity, R.style.bidDialog);
        activityRef = new WeakReference(activity);
        lockDetail = lockDetailModel;
        this.setContentView(R.layout.dialog_curfirst_owner);

        handler = new Handler();

        container = (LinearLayout) findViewById(R.id.ll_curfirst_container);
        ownerView = (TextView) findViewById(R.id.tv_curfirst_name);
        priceView = (TextView) findViewById(R.id.tv_curfirst_price);
        inputEdit = (EditText) findViewById(R.id.et_curfirst);
        grabButton = (Button) findViewById(R.id.btn_confirm);
        grabButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.btn_cancel);
        closeButton.setOnClickListener(this);

        HeadView headView = new HeadView((Context)activityRef.get());

        int limit = DensityUtil.dipToPx((Context)activityRef.get(), 32.0F);
        headView.setHeadFrameLayout(limit, limit);
        // Multiplying before dividing keeps integer precision: with limit 96 the badge is 96*17/48
        // = 34 by 96*5/12 = 40 pixels.
        headView.setSexLayout(limit * 17 / 48, limit * 5 / 12);
        headView.setProfessionLayout(limit * 17 / 48, limit * 5 / 12);
        container.addView(headView);
        headView.setUserInfo(ItemFactory.createNormal(
                lockDetail._belongerBean.sex, lockDetail._belongerBean.avatar,
                "noProfession", lockDetail._belongerBean.level));
        ownerView.setText(lockDetail._belongerBean.nickname);
        ownerView.setTextColor(LevelColorResolver.getLevelColor(
                lockDetail._belongerBean.level, ((Activity)activityRef.get()).getResources()));

        String tempPriceString = ((Activity)activityRef.get()).getString(
                R.string.dialog_biddingdetail_bid_price, lockDetail._price);
        String priceString = String.valueOf(lockDetail._price);
        SpannableString priceSpan = new SpannableString(tempPriceString);
        // Colors the first occurrence of the price digits in the formatted text.
        int priceStartPosition = tempPriceString.indexOf(priceString);
        // Example: price 120 gives priceString "120"; if it starts at index 5 the span covers 5 to
        // 8, end exclusive.
        int priceEndPosition = priceStartPosition + priceString.length();
        priceSpan.setSpan(new ForegroundColorSpan(((Activity)activityRef.get()).getResources().getColor(
                R.color.deep_green)), priceStartPosition, priceEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(priceSpan);

        // Prefills the field with the lowest accepted bid, so a price of 100 shows 106.
        inputEdit.setText(String.valueOf(getMinPrice()));
        Editable editable = inputEdit.getText();
        if (editable != null) {
            int position = editable.length();
            // Moves the cursor after the prefilled digits so typing appends to them.
            inputEdit.setSelection(position);
        }
    }

    // A new bid has to be at least 6 above the current price.
    private int getMinPrice() {
        return lockDetail._price + 6;
    }

    private void showError(String message) {
        resetGrabButton();
        ToastUtil.show(ContextHolder.appContext, message);
    }

    private int getInputPrice() {
        // Trimmed text parsed as a decimal int; letters, a blank string or a value beyond int
        // range throw NumberFormatException, which onClick catches.
        return Integer.parseInt(inputEdit.getText().toString().trim());
    }

    /**
     * Reopens the dialog for another attempt: re-enables submission and restores the fixed button
     * label.
     */
    final void resetGrabButton() {
        canGrab = true;
        grabButton.setText("抢夺");
    }

    public final void setOnDataChangedListener(NotifyDataSetChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The handler is kept so that results posted after dismissing still run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onClick(View view) {
        if (view == grabButton) {
            // Clicks while a request is pending fall through here and do nothing.
            if (canGrab) {
                boolean legal = true;
                // If the login check fails nothing changes, so canGrab stays true and the user can
                // try again.
                if (!LoginManager.checkLoggedIn((Activity)activityRef.get())) {
                    legal = false;
                }

                if (legal) {
                    // Blocked before validation; every validation failure goes through showError,
                    // which unblocks it again.
                    canGrab = false;
                    grabButton.setText("正在抢夺...");

                    try {
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())
                            || inputEdit.getText().toString().trim().length() <= 0) {
                        showError("请输入正确的数目");
                    } else if (getInputPrice() < getMinPrice()) {
                        showError("亲，当前抢夺价格最低为"
                                          + getMinPrice()
                                          + "秀票");
                    } else {
                        // The bid goes in as the third argument with 0 as the fourth, the reverse
                        // of BuyUnlockerDialog's purchase call; the reply arrives in BidCallback.
                        UnlockerRequest.create(LDUserInfo.getCurrent(),
                                        this.lockDetail._paperId, getInputPrice(),
                                        0).build(new BidCallback(this));
                    }
                    } catch (NumberFormatException e) {
                        // Reached when getInputPrice cannot parse the text, in either the
                        // comparison or the request.
                        showError("请输入正确的数目");
                    }
                }
            }
        } else if (view == closeButton) {
            dismiss();
        }
    }

    // The back key does not close this dialog.
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false skips Dialog's default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false;

        return super.onKeyDown(keyCode, event);
    }
}
