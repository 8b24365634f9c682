/*
 * TaskDialog that shows a store item and, on confirm, runs a BackpackLoadTask for the item id; the
 * task reports back through the BackpackListener methods. onBuyStart, onSuccess and onFailure hand
 * the view work to DisableConfirmTask, SuccessTask and ShowErrorTask through post, while onNoLogin
 * and onWarning call the DialogCallback directly and then dismiss. The clickable flag blocks both
 * buttons while a purchase runs: it is cleared when the buy starts and restored on success.
 * Dismissal resets the callback to DialogCallback.EMPTY and interrupts the task.
 */
package co.jaldera.showshow.purchase;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.a.task.Action;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.dialog.DialogCallback;
import co.jaldera.showshow.dialog2.TaskDialog;
import co.jaldera.showshow.model.item.StoreBean;
import co.jaldera.showshow.social.BackpackListener;
import co.jaldera.showshow.social.BackpackLoadTask;
import co.jaldera.showshow.util.icon.ItemIcons;

public final class GoodsPurchaseDialog extends
		TaskDialog implements View.OnClickListener, BackpackListener {
	private final Context context;
	private ImageView iconView;
	private TextView priceView;
	private TextView titleView;
	private ImageView coinIconView;
	private TextView descriptionView;
	Button confirmButton;
	private Button cancelButton;
	private final StoreBean goods;
	private final String description;
	private final String title;
	/**
	 * Receives purchase outcomes; the constructor sets it to EMPTY, and so does every dismiss.
	 */
	DialogCallback callback;
	private final Action buyTask;
	/**
	 * Cleared by DisableConfirmTask and set again by SuccessTask; while false, onClick ignores
	 * both buttons.
	 */
	boolean clickable = true;

	/**
	 * Substitutes DialogCallback.EMPTY for null, so the listener methods and posted tasks can call
	 * the callback without a null check.
	 */
	public final void setCallback(DialogCallback callback) {
		if (callback == null)
			this.callback = DialogCallback.EMPTY;
		else
			this.callback = callback;
	}

	public GoodsPurchaseDialog(Context context, StoreBean goods, String title,
			String description) {
		super(context);
		this.callback = DialogCallback.EMPTY;
		setContentView(R.layout.dialog_shopcard_gift);
		this.context = context;
		this.goods = goods;
		this.title = title;
		this.description = description;
		int id = this.goods.id;
		// The buy task is created once per dialog with the item id and title and reports to this
		// dialog; onClick only executes it.
		buyTask = new BackpackLoadTask(id, title).setListener(this);

		iconView = (ImageView) findViewById(R.id.iv_d_shopcard_gift_goodsicon);
		priceView = (TextView) findViewById(R.id.d_shopcard_gift_goodsprice);
		titleView = (TextView) findViewById(R.id.tv_d_shopcard_gift_content1);
		coinIconView = (ImageView) findViewById(R.id.d_shopcard_gift_pay_type);
		descriptionView = (TextView) findViewById(R.id.tv_d_shopcard_gift_content2);

		confirmButton = (Button) findViewById(R.id.bt_d_shopcard_gift_ok);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.bt_d_shopcard_gift_cancel);
		cancelButton.setOnClickListener(this);

		iconView.setImageDrawable(ItemIcons.getItemDrawable(this.context,
				this.goods.id));
		priceView.setText(ItemIcons.getItemName(this.goods.id));
		titleView.setText(this.title);
		// The coin icon is chosen by the item's pay type, not by its id.
		coinIconView.setImageDrawable(ItemIcons.getFallbackDrawable(
				this.context, this.goods.paytype));
		descriptionView.setText(this.description);
	}

	/**
	 * Closes the window, then drops the callback to EMPTY, then interrupts the buy, so outcomes
	 * delivered afterwards reach EMPTY rather than the caller's callback.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		setCallback((DialogCallback) null);
		buyTask.interrupt();
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			// ignore clicks while a purchase is running
			if (clickable)
				buyTask.execute();
		} else if (view == cancelButton && clickable)
			dismiss();
	}

	@Override
	public void onBuyStart() {
		post(new DisableConfirmTask(this));
	}

	@Override
	public void onSuccess(int goodsId, int amount) {
		post(new SuccessTask(this, goodsId, amount));
	}

	@Override
	public void onFailure(String message) {
		post(new ShowErrorTask(this, message));
	}

	@Override
	public void onNoLogin() {
		this.callback.onShowRechargeXiuCoinDialog();
		dismiss();
	}

	@Override
	public void onWarning(String message) {
		this.callback.onShowRechargeCoinDialog(message);
		dismiss();
	}
}
