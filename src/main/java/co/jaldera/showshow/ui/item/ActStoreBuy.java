/*
 * Shows a purchase screen for one store item: it reads the StoreBean passed in by show, fills in
 * the item's icon, name and unit price, and works out the total again each time the quantity field
 * changes. Pressing confirm checks the quantity text and the network state, then opens a
 * GoodsPurchaseDialog with this activity as its DialogCallback. The dialog reports back through
 * the callback methods, which pass their UI work to post. A successful buy writes the returned
 * values into the user info, shows a notice and sends a broadcast when either value is non-zero.
 * The recharge buttons open the payment screen, and back or cancel finishes the activity.
 */
package co.jaldera.showshow.ui.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.dialog.DialogCallback;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.purchase.GoodsPurchaseDialog;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.model.item.StoreBean;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.icon.ItemIcons;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;

public class ActStoreBuy extends BaseActivity implements OnClickListener ,DialogCallback
{
	/**
	 * Item being bought, read from the launching intent in onCreate; the price watcher, the icon
	 * setup and the purchase dialog all use it.
	 */
	StoreBean _bean;

	private ImageView _itemBg;
	private TextView _itemName;

	private ImageView _priceBg;
	TextView _priceTxt;
	private EditText _numEdit;

	private Button _confirmBtn;
	private Button _cancelBtn;

	private View _rechargeBtn;
	private View _goBack;
	private Button _bottomBtn;
	

	/**
	 * Puts the bean under the "item_type" extra, the same key getItemData reads back with
	 * getParcelableExtra.
	 */
	public static void show(Context context , StoreBean bean)
	{
		Intent intent = new Intent();
		intent.setClass(context, ActStoreBuy.class);
		intent.putExtra("item_type", bean);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_buy);
		// Must be set before initComplonents, because initView reads its price and ids straight
		// away.
		_bean = getItemData();
		initComplonents();
	}

	private StoreBean getItemData()
	{
		Intent intent = getIntent();
		StoreBean bean = intent.getParcelableExtra("item_type");
		return bean;
	}



	private void initComplonents()
	{
		View titleView = findViewById(R.id.title_bar);
		TextView titleTv = (TextView) titleView.findViewById(R.id.title);
		titleTv.setText("店铺");

		// Recharge button in the title bar; onClick compares views by identity, so this field and
		// the others must hold the exact views that were clicked.
		_rechargeBtn = titleView.findViewById(R.id.login_recharge_btn);
		_rechargeBtn.setOnClickListener(this);
		_rechargeBtn.setVisibility(View.VISIBLE);
		ImageView rechargeImg = (ImageView) _rechargeBtn.findViewById(R.id.chargeImg);
		rechargeImg.setImageResource(R.drawable.user_info_icon_pay);

		_goBack = titleView.findViewById(R.id.back_bar);
		_goBack.setVisibility(View.VISIBLE);;
		_goBack.setOnClickListener(this);

		_bottomBtn = (Button) findViewById(R.id.bottom_recharge);
		_bottomBtn.setOnClickListener(this);

		_itemBg = (ImageView) findViewById(R.id.item_play_bg);
		_itemName = (TextView) findViewById(R.id.item_play_name_tv);

		_priceBg = (ImageView) findViewById(R.id.coin_image);
		_priceTxt = (TextView) findViewById(R.id.pop_buy_price);

		_numEdit = (EditText) findViewById(R.id.item_buy_num);
		// Keeps the total in step with the quantity field; getPrice later reads the total back
		// from _priceTxt.
		_numEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text counts as quantity 0. For example, with a unit price of 30, typing 4
				// shows 120 and clearing the field shows 0.
				int num = 0;

				if (s.length() > 0) {
					num = Integer.parseInt(s.toString());
				}

				int lastPrice = num * _bean.price;
				if (lastPrice == 0) {
					_priceTxt.setText(String.valueOf(0));
					return;
				}
				_priceTxt.setText(String.valueOf(lastPrice));
			}
		});

		_confirmBtn = (Button) findViewById(R.id.pop_buy_btn);
		_confirmBtn.setOnClickListener(this);
		_cancelBtn = (Button) findViewById(R.id.pop_buy_cancel);
		_cancelBtn.setOnClickListener(this);

		initView();
	}

	private void initView()
	{
		setItemElement(_bean);

		// Starts out showing the unit price, which is the total for one item, before any quantity
		// is typed.
		_priceTxt.setText(String.valueOf(_bean.price));
	}

	private void setItemElement(StoreBean bean)
	{
		_itemBg.setImageDrawable(ItemIcons.getItemDrawable(this, bean.id));
		_priceBg.setImageDrawable(ItemIcons.getFallbackDrawable(this, bean.paytype));
		_itemName.setText(ItemIcons.getItemName(bean.id));
	}

	/**
	 * Returns the displayed total, which after any edit is quantity times unit price, or "" if the
	 * view has no text.
	 */
	private String getPrice()
	{
		return _priceTxt.getText() != null ? _priceTxt.getText().toString() : "";
	}

	private String getNum()
	{
		return _numEdit.getText() != null ? _numEdit.getText().toString() : "";
	}

	@Override
	public void onClick(View view)
	{
		if (view == _rechargeBtn)
		{
			ActPayMain.start(this);
		}
		else if (view == _goBack)
		{
			goBack();
		}
		else if (view == _bottomBtn)
		{
			ActPayMain.start(this);
		}
		else if (view == _confirmBtn)
		{
			// Both helpers return "" instead of null, so onBuy is the one that rejects an empty
			// quantity.
			String price = getPrice();
			String num = getNum();
			if (null != price && null != num)
			{
				onBuy(num, price);
			}
		}
		else if (view == _cancelBtn)
		{
			goBack();
		}
	}

	/**
	 * Most recent purchase dialog; a new one replaces it on each confirmed buy.
	 */
	private GoodsPurchaseDialog buydialog;


	private void onBuy(String num, String price)
	{
		// Rejects an empty quantity and the exact strings "0", "00" and "000"; any other text,
		// such as "5" or "0000", passes on.
		if ((0 < num.length() && !num.equals("0") && !num.equals("00") && !num.equals("000")) && null != num)
		{
			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			if (deviceInfo.isNetworkConnected())
			{
				// Quantity and total go to the dialog as text; the dialog answers through the
				// DialogCallback methods below.
				buydialog = new GoodsPurchaseDialog(this, _bean, num, price);
				buydialog.setCallback(this);
				buydialog.show();
			}
			else
			{
				showErrorDialog("网络异常!");
			}
		}
		else
		{
			showErrorDialog("请输入正确数目！");
		}
	}

	private void goBack()
	{
		finish();
		// Uses the slide-out and fade animations in place of the default finish transition.
		overridePendingTransition(R.anim.login_slide_out_to_right, R.anim.setting_fade_out);
	}

	@Override
	public void onShowRechargeCoinDialog(final String msg) {
		// Like the other callbacks, the dialog work is handed to post instead of running inside
		// the caller.
		post(new Runnable() {
			@Override
			public void run() {
				ChargeDialogHelper.showChargeDialog(ActStoreBuy.this, msg);
			}
		});
	}

	@Override
	public void onShowRechargeXiuCoinDialog() {
		post(new Runnable() {
			@Override
			public void run() {
				// Same charge dialog, with an empty message.
				ChargeDialogHelper.showChargeDialog(ActStoreBuy.this, "");
			}
		});
	}

	@Override
	public void onShowErrorDialog(final String msg) {
		post(new Runnable() {
			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(ActStoreBuy.this);
				dialog.setDialogContent(msg);
				dialog.show();
			}
		});
	}

	/**
	 * Same dialog as onShowErrorDialog, used for the local checks in onBuy.
	 */
	private void showErrorDialog(final String msg) {
		post(new Runnable() {

			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(ActStoreBuy.this);
				dialog.setDialogContent(msg);
				dialog.show();
			}
		});
	}

	@Override
	public void onSuccessBuy(final int price, final int limit) {
		post(new Runnable() {

			@Override
			public void run() {
				callbackDialog(price, limit);
				// The broadcast is sent only when at least one value is non-zero. With price 0 and
				// limit 0, the notice dialog still shows, but nothing is broadcast.
				if (price != 0 || limit != 0) {
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.userLoginSuccess");
					sendBroadcast(intent);
				}
			}
		});
	}

	/**
	 * Builds one notice dialog and lets each non-zero value write its text into it and its number
	 * into the user info. The user info is saved before the dialog is shown.
	 */
	final void callbackDialog(int p, int v) {
		UserInfoBuilder userInfo = LDUserInfo.edit();
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogGravity(Gravity.LEFT);
		// Neither button triggers any further work here.
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			@Override
			public void onConfirmBtnPressed() {
			}

			@Override
			public void onCancelBtnPressed() {
			}
		});
		if (p != 0) {
			removeCoin(dialog, userInfo, p);
		}
		if (v != 0) {
			removeXiuCoin(dialog, userInfo, v);
		}
		// Runs even when both values are zero, in which case nothing on the builder has been
		// changed.
		userInfo.save();
		dialog.show();
	}

	private void removeCoin(MessageDialog dialog, UserInfoBuilder userInfo, int removedPrice) {
		// Fills the string resource with the amount.
		String msg = getString(R.string.exchange_coin_notice, removedPrice);
		dialog.setDialogContent(msg, true);
		userInfo.vipLevel = removedPrice;
	}

	private void removeXiuCoin(MessageDialog dialog, UserInfoBuilder userInfo, int limitCount) {
		String msg = getString(R.string.exchange_xiucoin_notice, limitCount);
		dialog.setDialogContent(msg, true);
		userInfo.loginDays = limitCount;
	}
}
