/*
 * Shows the outcome of one payment whose order id, type, amount and user id arrive as Intent
 * extras from start(). onCreate builds the tier list used to match the paid amount, looks up the
 * status views and posts pollTask at once on timeoutHandler, a PayStatusHandler bound to this
 * page. showProcessing and showPaySuccess are static renderers that take the page; showPaySuccess
 * also adds the matching tier's tickets to the stored user info, broadcasts, and stops polling.
 * The retry button asks the presenter to query the order again. finish() and onDestroy() both
 * remove pollTask from the handler.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.wxpay.WxPayState;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoEditor;

import java.util.List;

/**
 * 支付结果页面
 */
public class ActPayResult extends BaseActivity implements View.OnClickListener, PayProgressView {
	PayController presenter = null;
	private View backButton;
	private View closeButton;
	/** 重新试一次按钮 */
	View retryButton;

	TextView statusText;
	TextView uuidText;
	TextView amountText;
	TextView rechargeText;
	View successView;

	List payItems;
	
	String payTypeName;

	final Handler timeoutHandler = new PayStatusHandler(this);
	/**
	 * Set true by showPaySuccess and false by showProcessing.
	 */
	boolean paid = false;
	/** 查询订单次数 */
	int pollCount = 0;

	/** 拼接彩色的文本，从第5个字符起着色 */
	static CharSequence buildColoredText(String second, int length, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(second);
		builder.setSpan(new ForegroundColorSpan(color), 5, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		return builder;
	}
	
	/**
	 * Polling is stopped before finishing so no queued poll runs after the close.
	 */
	private void closePage() {
		timeoutHandler.removeCallbacks(pollTask);
		overridePendingTransition(R.anim.push_out_left_out, R.anim.push_no_animation);
		this.finish();
	}
	
    /**
     * The amount is stored as a float extra, which getAmount reads back with -1 when it is absent;
     * unlike the other pages' start methods, no transition is set here.
     */
    public static void start(Activity a, String payOrderId, int payType, float payAccount, String payUuid) {
    	Intent starter = new Intent(a, ActPayResult.class);
    	starter.putExtra("payorderid", payOrderId);
    	starter.putExtra("paytype", payType);
    	starter.putExtra("payaccount", payAccount);
    	starter.putExtra("payuuid", payUuid);
    	a.startActivity(starter);
	}

    /** 向状态Handler发送消息 */
    static void sendStatusMessage(ActPayResult result, int what) {
	Message message = new Message();
	message.what = what;
	result.timeoutHandler.sendMessage(message);
    }

    /** 获取支付金额 */
    final float getAmount() {
	// -1 is returned when the payaccount extra is missing.
	return getIntent().getFloatExtra("payaccount", -1);
    }
    
    /** 获取支付订单 */
    final String getOrderId() {
	return getIntent().getStringExtra("payorderid");
    }

    /** 显示处理中状态 */
    static void showProcessing(ActPayResult result) {
	result.paid = false;
	result.statusText.setText("正在处理中");
	String payTypeText = "支付方式:" + result.payTypeName;
	// The whole line is black because the span runs to the text's full length.
	result.uuidText.setText(buildColoredText(payTypeText, payTypeText.length(), Color.parseColor("#000000")));
	String amount = "支付金额:" + result.getAmount() + "元";
	// The span end is the length of the amount's string form plus the five-character label, so
	// only the number itself is orange.
	result.amountText.setText(buildColoredText(amount, new StringBuilder(String.valueOf(result.getAmount())).toString().length() + 5,
		Color.parseColor("#ff6600")));
	result.successView.setVisibility(View.GONE);
	// In the processing state the retry button stays visible so the order can be queried again.
	result.retryButton.setVisibility(View.VISIBLE);
    }

    /** 显示支付成功状态，更新本地秀票并通知刷新用户信息 */
    static void showPaySuccess(ActPayResult result) {
	result.paid = true;
	result.statusText.setText("支付成功!");
	String uuid = "青禾ID号:" + result.getIntent().getStringExtra("payuuid");
	result.uuidText.setText(buildColoredText(uuid, uuid.length(), Color.parseColor("#000000")));
	String amount = "支付金额:" + result.getAmount() + "元";
	result.amountText.setText(buildColoredText(amount, new StringBuilder(String.valueOf(result.getAmount())).toString().length() + 5,
		Color.parseColor("#ff6600")));
	result.successView.setVisibility(View.VISIBLE);
	// Tiers are matched on faceValue against the amount truncated to int, e.g. 10.5 gives 10. Both
	// tier lists are merged in payItems; their face values differ, so one tier matches.
	for (RechargeTier tier : (List<RechargeTier>) result.payItems) {
	    // Every tier whose faceValue equals the truncated amount sets the text, stores the new
	    // count and broadcasts; with no match none of that happens, but the retry button is still
	    // hidden and polling still stops.
	    if (tier.faceValue == (int) result.getAmount()) {
		result.rechargeText.setText(tier.price);
		UserInfoEditor editor = LDUserInfo.edit();
		// Adds the tier's tickets to the stored count, as the server credits them. price
		// must be a plain integer string or parseInt throws NumberFormatException.
		editor.ticketCount = LDUserInfo.getInstance().getShowPiao() + Integer.parseInt(tier.price);
		editor.payState = 1;
		editor.commit();
		Intent intent = new Intent();
		// Sent with the login-success action after the stored user info has been committed.
		intent.setAction("co.jaldera.showshow.userLoginSuccess");
		result.sendBroadcast(intent);
	    }
	}
	result.retryButton.setVisibility(View.GONE);
	result.timeoutHandler.removeCallbacks(result.pollTask);
    }

    @Override
    public final void showProgress(final String result) {
	// Each progress callback only posts a runnable bound to this page, so its work runs later
	// through post rather than inside the controller's call.
	post(new PayFinishRunnable(this));
    }

    @Override
    public final void showSuccess(final String result) {
	post(new PayCancelRunnable(this));
    }

    @Override
    public final void showError(final String errorMessage) {
	post(new NoOpRunnable(this));
    }

    /** 轮询查询任务 */
    final Runnable pollTask = new PayPollRunnable(this);

    @Override
    public void finish() {
	super.finish();
	// Removing pollTask here covers every way the page finishes, closePage included.
	timeoutHandler.removeCallbacks(pollTask);
    }
    
    @Override
    public void onClick(View v) {
	if (v == backButton || v == closeButton) {
	    closePage();
	} else if (v == retryButton) { //重试
	    // Retry queries the order whose id came in the Intent again through the controller.
	    presenter.queryRecharge(getOrderId(), true);
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_pay_result);
	presenter = new PayController(this, this);

	int payType = getIntent().getIntExtra("paytype", -1);
	payTypeName = presenter.getPayTypeName(payType);
	
	List airTiers = RechargeTier.getSmallCardTiers();
	payItems = RechargeTier.getCardTiers();
	payItems.addAll(airTiers);
	
	View header = null;
	TextView titleText;
	
	header = findViewById(R.id.list_header_layout);
	backButton = header.findViewById(R.id.list_header_button_left);
	backButton.setVisibility(View.VISIBLE);
	backButton.setOnClickListener(this);
	
	closeButton = findViewById(R.id.list_header_button_left); //关闭按钮
	closeButton.setOnClickListener(this);
	
	retryButton = findViewById(R.id.pay_result_header_button_right);
	retryButton.setOnClickListener(this);

	titleText = (TextView) header.findViewById(R.id.list_header_text);
	titleText.setText(payTypeName);
	findViewById(R.id.pay_mobile_root_view).setVisibility(View.VISIBLE);
	
	statusText = (TextView) findViewById(R.id.pay_mobile_status_text); //支付状态
	uuidText = (TextView) findViewById(R.id.pay_mobile_uuid_text);
	amountText = (TextView) findViewById(R.id.pay_mobile_amount_text);
	rechargeText = (TextView) findViewById(R.id.my_pay);
	successView = findViewById(R.id.user_gold);
	// A delay of 0 still queues the first poll, so it runs after onCreate returns and every view
	// field above has been set.
	timeoutHandler.postDelayed(pollTask, 0);
	
	// The static WeChat payment fields are reset to null and 0 once this result page opens.
	WxPayState.notifyUrl = null;
	WxPayState.partnerKey = null;
	WxPayState.amount = 0;
    }


    /** 销毁时终止轮询任务 */
    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Also removed here for a destroy that does not go through finish().
	timeoutHandler.removeCallbacks(pollTask);
    }
 
    /** 返回键处理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean result = false;
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    closePage();
	    result = true;
	} else {
	    result = super.onKeyDown(keyCode, event);
	}
	return result;
    }
}
