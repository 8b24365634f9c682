/*
 * Shows one store item for purchase. start passes a StoreBean as a parcelable extra, and onCreate
 * reads it back to fill the icon, type icon, name and price label, and attaches a text watcher to
 * the count field. The confirm button checks the entered count and the network state before
 * opening a BuyConfirmDialog. The back and cancel buttons close the screen with a fade, and both
 * pay entries open the payment screen.
 */
package co.jaldera.showshow.item.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.item.resource.StoreImageLoader;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.view.BaseActivity;

public class ActStoreBuy extends BaseActivity implements View.OnClickListener {

	private Button topUpButton;
	private ImageView itemTypeIcon;
	private EditText countInput;
	private TextView itemName;
	TextView priceText;
	private ImageView itemIcon;
	/**
	 * Read from the intent in onCreate, which dereferences it at once, so this screen has to be
	 * opened through start so that the "item_type" extra is present.
	 */
	StoreBean bean;
	private Button confirmButton;
	private Button cancelButton;
	private View backButton;
	private View payEntryView;

	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * The push-in transition is set on the calling activity right after startActivity so that it
	 * applies to this launch.
	 */
	public static void start(Activity from, StoreBean bean) {
		Intent intent = new Intent();
		intent.setClass(from, ActStoreBuy.class);
		intent.putExtra("item_type", bean);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.activity_push_in,
				R.anim.activity_nofade);

	}

	private void showMessage(String msg) {
		// Messages go out as a posted ShowToastTask instead of being shown directly.
		post(new ShowToastTask(this, msg));
	}

	@Override
	public void onClick(View v) {
		if (v == payEntryView) {
			// 充值
			ActPayMain.start(this);
		} else if (v == backButton) {
			exitWithAnimation();
		} else if (v == topUpButton) {
			ActPayMain.start(this);
		} else if (v == confirmButton) {
			String totalPrice = priceText.getText() != null ? priceText.getText().toString() : "";
			String price = countInput.getText() != null ? countInput.getText().toString() : "";
			if (totalPrice == null || price == null) return;
			// Rejects an empty count and the exact strings "0", "00" and "000"; for example "3"
			// goes on to the network check, while "00" shows the count message.
			if (price.length() <= 0 || price == null || price.equals("0")
					|| price.equals("00") || price.equals("000")) {
				showMessage("请输入正确数目！");
			} else if (cn.seltavex.framework.net.NetworkStatus.getInstance(this).isAvailable() == false) {
				showMessage("网络异常!");
			} else {
				// The dialog gets the count and the price label's current text as strings, not
				// parsed numbers.
				new BuyConfirmDialog(this, bean, price, totalPrice).show();
			}
		} else if (v == cancelButton) {
			exitWithAnimation();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_store_buy);
		bean = getIntent().getParcelableExtra("item_type");

		View titleView = findViewById(R.id.common_title_bar);
		((TextView) titleView.findViewById(R.id.common_title_text))
				.setText("店铺");

		// 充值入口绑定
		payEntryView = titleView.findViewById(R.id.common_btn_main_pay);
		payEntryView.setOnClickListener(this);
		payEntryView.setVisibility(View.VISIBLE);
		((ImageView) payEntryView.findViewById(R.id.pay_entry_img))
				.setImageResource(R.drawable.pay_main_icon_pay_for_store);

		// 转动游戏
		View v = titleView.findViewById(R.id.common_btn_turn_plate);
		// The shared title bar's turntable entry is hidden here; onClick has no branch for it.
		v.setVisibility(View.GONE);
		v.setOnClickListener(this);

		backButton = titleView.findViewById(R.id.back_main);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		topUpButton = (Button) findViewById(R.id.store_btn_pay);
		topUpButton.setOnClickListener(this);
		itemIcon = (ImageView) findViewById(R.id.item_buy_pack_icon);
		itemName = (TextView) findViewById(R.id.item_buy_title);
		itemTypeIcon = (ImageView) findViewById(R.id.item_buy_data_type);
		priceText = (TextView) findViewById(R.id.item_buy_price);
		countInput = (EditText) findViewById(R.id.item_buy_number);
		// priceText and bean are package-visible, so the watcher, built with this activity, can
		// reach them.
		countInput.addTextChangedListener(new PriceTextWatcher(this));
		confirmButton = (Button) findViewById(R.id.inventory_skin_cancel);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.inventory_skin_set);
		cancelButton.setOnClickListener(this);

		StoreBean appBean = bean;
		itemIcon.setImageDrawable(StoreImageLoader.loadIcon(this,
				appBean.a));
		itemTypeIcon.setImageDrawable(
				StoreImageLoader.loadTypeIcon(this, appBean.d));
		itemName.setText(StoreImageLoader.getName(appBean.a));
		// The label starts from the bean's c field; the confirm branch later reads this label back
		// as the total.
		priceText.setText(String.valueOf(bean.c));
	}
}
