/*
 * Shows the owner of a lock, with avatar and a nickname coloured by level, together with a coin
 * amount, and has one button that closes it. The coin text comes from a string resource, and the
 * part between its square brackets is drawn in orange.
 */
package co.jaldera.showshow.dialog.lock;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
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

public final class LockBuyDialog extends Dialog implements android.view.View.OnClickListener {

    private final Activity activity;
    private final LockDetailBean lockDetail;
    /**
     * Formatted into the coin text once in the constructor and not read afterwards.
     */
    private final int coin;

    private LinearLayout container;
    private TextView nameView;
    private TextView coinView;
    private Button closeButton;

    public LockBuyDialog(Activity activity, LockDetailBean lockDetail, int coin) {
        super(activity, R.style.bidDialog);
        this.activity = activity;
        this.lockDetail = lockDetail;
        this.coin = coin;
        setContentView(R.layout.dialog_lock_buy);

        container = (LinearLayout) findViewById(R.id.ll_curfirst_container);
        nameView = (TextView) findViewById(R.id.tv_curfirst_name);
        coinView = (TextView) findViewById(R.id.tv_curfirst_price);
        closeButton = (Button) findViewById(R.id.btn_confirm);
        closeButton.setOnClickListener(this);

        HeadView headView = new HeadView(activity);

        // 32dp in pixels sets the avatar frame; badge sizes are integer fractions of it, for
        // example 96 pixels gives 34 by 40.
        int limit = DensityUtil.dipToPx(activity, 32.0F);
        headView.setHeadFrameLayout(limit, limit);
        headView.setSexLayout(limit * 17 / 48, limit * 5 / 12);
        headView.setProfessionLayout(limit * 17 / 48, limit * 5 / 12);
        container.addView(headView);
        // Uses the lock owner's sex, avatar and level with a fixed profession value.
        headView.setUserInfo(ItemFactory.createNormal(
                this.lockDetail._belongerBean.sex, this.lockDetail._belongerBean.avatar,
                "noProfession", this.lockDetail._belongerBean.level));
        nameView.setText(this.lockDetail._belongerBean.nickname);
        // The level colour comes from the same resolver as BidDialog, so both dialogs colour a
        // level alike.
        nameView.setTextColor(LevelColorResolver.getLevelColor(
                this.lockDetail._belongerBean.level, activity.getResources()));

        String tempCoinString = activity.getString(
                R.string.dialog_buysucceed_coin, this.coin);
        String coinString = tempCoinString.toString();
        SpannableString coinSpan = new SpannableString(tempCoinString);
        int coinStartPosition = coinString.indexOf("[");
        // Span ends are exclusive, so coinEndPosition is advanced past ']' to include it: for
        // "x[50]y" the span runs from 1 to 5 and covers "[50]".
        int coinEndPosition = coinString.indexOf("]");
        coinEndPosition++;
        // Both brackets must be present in the text.
        coinSpan.setSpan(new ForegroundColorSpan(activity.getResources()
                .getColor(R.color.orange)), coinStartPosition, coinEndPosition,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        coinView.setText(coinSpan);
    }

    @Override
    public final void onClick(View view) {
        // closeButton is the only view with this listener.
        if (view == closeButton) {
            dismiss();
        }
    }
}
