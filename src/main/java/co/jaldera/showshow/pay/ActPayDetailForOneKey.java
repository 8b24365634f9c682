/*
 * Pays through a card the user has already bound for quick payment, in two steps on one screen.
 * onCreate checks the network, shows progress and starts a UserInfoTask on a new thread.
 * showBankCards then parses the returned data into bankCards and shows either the card list or an
 * empty hint. Tapping a card stores its cardTail in bankCode, asks the controller for an order and
 * swaps the card list for the SMS code layout; the send button resets countdown to 60 and asks
 * again. Confirm sends a FAST_PAY request with the saved bankCode and the typed code, the credit
 * card button opens the credit card screen instead, and pending countdownTask callbacks on handler
 * are removed in onDestroy.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayRequestBuilder;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.List;

/**
 * <p>一键支付</p>
 * <p>模式: Activity</p>
 */
public class ActPayDetailForOneKey extends BaseActivity implements
        View.OnClickListener, android.widget.AdapterView.OnItemClickListener, PayProgressView {
    private View backButton;
    private PayController presenter;
    ListView bankList;
    TextView emptyHint;
    Button sendCodeButton;
    private EditText smsCodeInput;
    Button creditCardButton;
    View infoLayout;
    private View bankListLayout;
    private View smsLayout;
    private View confirmButton;

    /**
     * Assigned at the end of onCreate and not cleared here; getInstance returns the latest created
     * instance.
     */
    private static ActPayDetailForOneKey current = null;
    /**
     * Null until a card is tapped in onItemClick; the send and confirm branches of onClick read
     * it.
     */
    private String bankCode;
    /**
     * Filled by showBankCards with OneKeyBank elements. The same list object is given to the
     * adapter, so the position from onItemClick indexes it directly.
     */
    List bankCards;
    final Handler handler = new Handler();
    /**
     * Reset to 60 each time the send code button is tapped.
     */
    int countdown = 60;
    final Runnable countdownTask = new OneKeyCountdownTask(this);

    public static ActPayDetailForOneKey getInstance() {
        return current != null ? current : null;
    }
    
    public static void start(Activity parent, int position, int payType, String title, float payAccount) {
        Intent intent = new Intent(parent, ActPayDetailForOneKey.class);
        intent.putExtra("paylistposition", position);
        intent.putExtra("paytype", payType);
        intent.putExtra("paytitle", title);
        intent.putExtra("payaccount", payAccount);
        parent.startActivity(intent);
        parent.overridePendingTransition(R.anim.menu_in, R.anim.menu_fade_out);
    }

    // 解析银行卡列表并刷新界面
    static void showBankCards(ActPayDetailForOneKey activity, String data) {
        // Changes view visibility and text, so it has to run on the main thread. A null or empty
        // result shows the empty hint and labels the button for binding a new card. Otherwise, the
        // list gets a ChannelAdapter with this activity as its click listener, and the button
        // offers to add another card.
        activity.bankCards = OneKeyBank.parseOneKeyBanks(data);
        if (activity.bankCards != null && activity.bankCards.size() != 0) {
            activity.emptyHint.setVisibility(View.GONE);
            activity.bankList.setVisibility(View.VISIBLE);
            activity.bankList.setAdapter(new ChannelAdapter(activity, activity, activity.bankCards));
            activity.bankList.setOnItemClickListener(activity);
            activity.creditCardButton.setText("添加银行卡");
        } else {
            activity.emptyHint.setVisibility(View.VISIBLE);
            activity.bankList.setVisibility(View.GONE);
            activity.creditCardButton.setText("立即绑定并支付");
        }
    }
	
	private float getPayAccount() {
		// Bundle.getFloat returns 0 when the key is absent, unlike the -1 fallback used by the
		// other pay screens; start always puts this extra.
		return getIntent().getExtras().getFloat("payaccount");
	}

	private String getPayTitle() {
		return getIntent().getStringExtra("paytitle");
	}
	
    /**
     * The exit animation is set directly after finish so it applies to this closing transition.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.menu_fade_in, R.anim.menu_out);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pay_detail_quickpay);
        
        View header = findViewById(R.id.top_bar);
        backButton = header.findViewById(R.id.left_control);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        TextView headerTitle = (TextView) header.findViewById(R.id.top_title);
        headerTitle.setText(getPayTitle());
        
        // Small-card tiers are appended to the card tiers, and the position indexes the joined
        // list. getInt returns 0 if the extra is missing, which selects the first tier.
        List<RechargeTier> cardRecords = RechargeTier.getCardTiers();
		cardRecords.addAll(RechargeTier.getSmallCardTiers());
		
        TextView valueView = (TextView) findViewById(R.id.card_sell_price_infor);
        String value = String.valueOf(cardRecords.get(getIntent().getExtras().getInt("paylistposition")).faceValue);
        String valueString = "支付金额:" + value + "元";
        // For value "20" the text is "支付金额:20元", and indices 5 to 7 turn orange.
        SpannableStringBuilder ssb = new SpannableStringBuilder(valueString);
        // 5 == "支付金额:".length()
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 5, 5 + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        valueView.setText(ssb);
        
        bankList = (ListView) findViewById(R.id.bank_cards);
        emptyHint = (TextView) findViewById(R.id.empty_hint);
        
        creditCardButton = (Button) findViewById(R.id.credit_card);
        creditCardButton.setOnClickListener(this);
        
        infoLayout = findViewById(R.id.information);
        
        bankListLayout = findViewById(R.id.bank_list_layout);
        smsLayout = findViewById(R.id.sms_layout);
        
        // The card list shows first; smsLayout becomes visible only after a card is picked in
        // onItemClick.
        bankListLayout.setVisibility(View.VISIBLE);
        
        confirmButton = findViewById(R.id.payment_pay_card_confirm_button);
        confirmButton.setOnClickListener(this);
        
        sendCodeButton = (Button) findViewById(R.id.send_pic_code);
        sendCodeButton.setOnClickListener(this);
        
        smsCodeInput = (EditText) findViewById(R.id.pick_code);
        
        // Created after all views are bound and before the fetch below, because the progress and
        // error calls go through controller.callback, which is this activity.
        presenter = new PayController(this, this);
        // 获取已绑定的银行卡
        PayController controller = presenter;
        // When offline or without user info, the fetch is skipped and only an error is reported
        // through the callback. Otherwise UserInfoTask runs on a new thread, so its work stays off
        // the main thread.
        if (DeviceInfo.getInstance().isNetworkConnected()) {
            controller.callback.showProgress("开始获取数据");
            LDUserInfo info = LDUserInfo.getInstance();
            if (info != null) {
                new Thread(new UserInfoTask(controller, info)).start();
            } else {
                controller.callback.showError("网络故障，请重新登录！");
            }
        } else {
            controller.callback.showError("无网络连接！");
        }
        current = this;

    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Removes any pending countdownTask so it does not run against a destroyed screen.
    	handler.removeCallbacks(countdownTask);
    }
    
    @Override
    public final void showProgress(String msg) {
        // msg is not passed on: OneKeyShowProgressTask is built from the activity alone, so any
        // text the caller gives is unused here.
        post(new OneKeyShowProgressTask(this));
    }

    @Override
    public final void showSuccess(String msg) {
        post(new OneKeyResultTask(this, msg));
    }

    @Override
    public final void showError(String msg) {
        post(new OneKeyFailToastTask(this, msg));
    }

    @Override
    public void onClick(View v) {
        if(v == backButton){
            closeWithAnimation();
        } else if (v == creditCardButton) {
        	// Opens the credit card screen with the same position, title and amount, and a fixed
        	// pay type of 6.
        	ActPayDetailForCredit.start(this, getIntent().getExtras().getInt("paylistposition"), 
        			6, 
        			getPayTitle(), 
        			getPayAccount());
        } else if (v == sendCodeButton) {
        	// countdown goes back to 60 before a new order is requested for the bank code already
        	// chosen.
        	this.countdown = 60;
        	presenter.requestOrder(bankCode, getPayAccount());
		} else if (v == confirmButton) {
			// The typed code is sent as entered; this branch makes no emptiness or network check.
			String code = smsCodeInput.getText().toString();
			PayController controller = presenter;
			float payAccount = getPayAccount();
			String selectedBankCode = bankCode;
			LDUserInfo info = LDUserInfo.getInstance();
			MerchantInfo merchantInfo = new MerchantInfo();
			merchantInfo.partnerId = info.getUserId();
			merchantInfo.partnerKey = info.getUserToken();
			// The fast pay request carries no card number. The bank code (the card's last digits) and SMS
			// code (as the verification code) are set directly on the request.
			PayRequestBuilder builder = PayRequest.newBuilder().setAmount(payAccount);
			builder.request.lastFourDigits = selectedBankCode;
			builder.request.validCode = code;
			PayRequest request = builder.request;
			PayService service = PayServiceImpl.getInstance();
			try {
				// init runs before every pay. Exceptions from either call are printed, and nothing
				// is shown to the user.
				service.init(controller.activity, merchantInfo, MyApplication.instance);
				service.pay(controller.activity, request, PayType.FAST_PAY, new OneKeyPayCallback(controller, payAccount, merchantInfo));
			} catch (Exception e) {
				e.printStackTrace();
			}
        } 
    }
    
    @Override
    public void onItemClick(AdapterView a, View v, int pos, long l) {
        // pos comes from the adapter built on bankCards, so it indexes the same list. The card's
        // tail is kept for both the order request and the later confirm step.
        OneKeyBank bankCard = (OneKeyBank) bankCards.get(pos);
        bankCode =  bankCard.cardTail;
        presenter.requestOrder(bankCode, getPayAccount());
        // Hiding the list and showing the SMS layout moves the user to the code-entry step;
        // nothing in this class switches back.
        this.bankListLayout.setVisibility(View.GONE);
        this.smsLayout.setVisibility(View.VISIBLE);
    }
 

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean alreayHandled = false;
        // The back key is consumed and closes the screen with the reverse animation; other keys go
        // to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {

                closeWithAnimation();
                alreayHandled = true;
            }
        }

        if (!alreayHandled) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }
}
