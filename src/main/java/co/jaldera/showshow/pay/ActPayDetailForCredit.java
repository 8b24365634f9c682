/*
 * Collects credit card details (card number, expiry, CVV2, phone and holder name) and submits a
 * CREDIT_CARD payment. The Intent built by start carries the list position, pay type, title and
 * amount, and onCreate shows the face value from the combined tier lists with the number in
 * orange. On confirm, onClick checks that every field is filled and that the phone number has the
 * expected form. It then builds the request, partly through the builder and partly by writing
 * fields straight onto the request, and hands it to PayServiceImpl with a CreditCardPayCallback.
 * No network check is made before submitting.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 * <p>信用卡支付</p>
 * <p>模式: Activity</p>
 */
public class ActPayDetailForCredit extends BaseActivity implements
        View.OnClickListener,PayProgressView{
    private View backButton;
    private EditText cardNumberInput;
    private EditText expiryInput;
    private EditText cvv2Input;
    private EditText phoneInput;
    private EditText holderNameInput;
    View infoLayout;
    TextView infoText;
    private PayController presenter;

    private View confirmButton;

    /**
     * Assigned at the end of onCreate and not cleared here; getInstance returns null until the
     * first onCreate completes.
     */
    private static ActPayDetailForCredit current = null;

    public static ActPayDetailForCredit getInstance() {
        return current != null ? current : null;
    }

    /**
     * Also called from the one-key screen's add-card button with pay type 6. position must index
     * the combined tier list built in onCreate.
     */
    public static void start(Activity parent, int position, int payType, String title, float payAccount) {
        Intent intent = new Intent(parent, ActPayDetailForCredit.class);
        intent.putExtra("paylistposition", position);
        intent.putExtra("paytype", payType);
        intent.putExtra("paytitle", title);
        intent.putExtra("payaccount", payAccount);
        parent.startActivity(intent);
        parent.overridePendingTransition(R.anim.menu_in, R.anim.menu_fade_out);
    }
    /**
     * The exit animation is set directly after finish, which is when overridePendingTransition
     * applies to the closing transition.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.menu_fade_in, R.anim.menu_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_pay_detail_credit);
        // 初始化控制器
        presenter = new PayController(this, this);

        // 标题头部
        View header = findViewById(R.id.top_bar);
        backButton = header.findViewById(R.id.left_control);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        TextView headerTitle = (TextView) header.findViewById(R.id.top_title);
        Intent intent = getIntent();
        headerTitle.setText(intent.getStringExtra("paytitle"));

        // Small-card tiers follow the card tiers, and the position indexes this joined list. A
        // missing position extra gives -1, and get throws.
        List<RechargeTier> cardRecords = RechargeTier.getCardTiers();
		List<RechargeTier> smallCardRecords = RechargeTier.getSmallCardTiers();
		cardRecords.addAll(smallCardRecords);
		
        TextView valueView = (TextView) findViewById(R.id.card_sell_price_infor);
        String value = String.valueOf(cardRecords.get(intent.getIntExtra("paylistposition", -1)).faceValue);
        String valueString = "支付金额:" + value + "元";
        // With value "100" the text is "支付金额:100元", and indices 5 to 8 are coloured, covering
        // exactly the digits.
        SpannableStringBuilder ssb = new SpannableStringBuilder(valueString);
        // 5 == "支付金额:".length()
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 5, 5 + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        valueView.setText(ssb);
        
        confirmButton = findViewById(R.id.payment_pay_card_confirm_button);
        confirmButton.setOnClickListener(this);
        
        cardNumberInput = (EditText) findViewById(R.id.card_account);
        expiryInput = (EditText) findViewById(R.id.card_Expiry);
        cvv2Input = (EditText) findViewById(R.id.card_Cvv2);
        phoneInput = (EditText) findViewById(R.id.mobile_phone_number);
        holderNameInput = (EditText) findViewById(R.id.mobile_name);
        
        infoLayout = findViewById(R.id.information);
        infoText = (TextView) infoLayout.findViewById(R.id.center_text);

        current = this;
    }
    
    /**
     * This getter and the four below it return "" for a null Editable, so the isEmpty checks in
     * onClick see an empty string, not null.
     */
    private String getCardNumber() {
    	Editable text = cardNumberInput.getText();
    	return text != null ? text.toString() : "";
    }
    
    private String getExpiry() {
    	Editable text = expiryInput.getText();
    	return text != null ? text.toString() : "";
    }
    private String getCvv2() {
    	Editable text = cvv2Input.getText();
    	return text != null ? text.toString() : "";
    }
    private String getPhone() {
    	Editable text = phoneInput.getText();
    	return text != null ? text.toString() : "";
    }
    private String getHolderName() {
    	Editable text = holderNameInput.getText();
    	return text != null ? text.toString() : "";
    }
    

    
    
    @Override
    public final void showProgress(String msg) {
        // Wraps msg in a credit-specific task and passes it to post instead of updating views
        // directly; the other two callbacks follow the same pattern.
        post(new CreditShowMessageTask(this, msg));
    }

    @Override
    public final void showSuccess(String msg) {
        post(new CreditShowDialogTask(this, msg));
    }

    @Override
    public final void showError(String msg) {
        post(new CreditFailToastTask(this, msg));
    }

    @Override
    public void onClick(View v) {
        if(v == backButton){
            closeWithAnimation();
        } else if (v == confirmButton) {
            boolean allGood = true;
            // Fields are checked in screen order and the chain stops at the first empty one, so
            // one tap shows at most one toast. The phone format is checked only after all five
            // fields are filled.
            if (TextUtils.isEmpty(getCardNumber())) {
            	allGood = false;
            	showToast("信用卡卡号不能为空!");
            } else if (TextUtils.isEmpty(getExpiry())) {
            	allGood = false;
            	showToast("有效期不能为空!");
            } else if (TextUtils.isEmpty(getCvv2())) {
            	allGood = false;
            	showToast("CVV2不能为空!");
            } else if (TextUtils.isEmpty(getPhone())) {
            	allGood = false;
            	showToast("手机号码不能为空!");
            } else if (TextUtils.isEmpty(getHolderName())) {
            	allGood = false;
            	showToast("持卡人不能为空!");
            } else {
            	// 11位且以13、15、18开头的手机号
            	String phone = getPhone();
            	// The regex also fixes the length at 11. For example, "13812345678" passes, while
            	// "12812345678" (wrong prefix) and "1381234567" (ten digits) both fail and show
            	// the phone error.
            	allGood = phone.length() == 11 && phone.matches("^(13|15|18)\\d{9}$");
            	if (!allGood) {
            		showToast("手机号码不正确!");
            	}
            }
            
            if (allGood) {
            	PayController controller = presenter;
            	// Falls back to -1 when the amount extra is absent; the same value goes into the
            	// request and to the callback.
            	float payAccount = getIntent().getFloatExtra("payaccount", -1);
            	String cardNumber = getCardNumber();
            	String expiry = getExpiry();
            	String cvv2 = getCvv2();
            	String phone = getPhone();
            	String holderName = getHolderName();
            	LDUserInfo info = LDUserInfo.getInstance();
            	MerchantInfo merchantInfo = new MerchantInfo();
            	// The logged-in user's id and token become the partner id and key.
            	merchantInfo.partnerId = info.getUserId();
            	merchantInfo.partnerKey = info.getUserToken();
            	// The builder only sets the amount and card number. CVV2 (as the verification
            	// code), phone, holder name and expiry are written straight onto the request it holds, and no password is set.
            	PayRequestBuilder builder = PayRequest.newBuilder().setAmount(payAccount).setCardNo(cardNumber);
            	builder.request.validCode = cvv2;
            	builder.request.phone = phone;
            	builder.request.userName = holderName;
            	builder.request.validThru = expiry;
            	// Read after the direct writes above, so the object passed to pay carries the
            	// verification code, phone, holder name and expiry.
            	PayRequest request = builder.request;
            	PayService service = PayServiceImpl.getInstance();
            	try {
            		// init runs before each pay. An exception from either call is printed and no
            		// toast is shown, so the screen stays as it was.
            		service.init(controller.activity, merchantInfo, MyApplication.instance);
            		service.pay(controller.activity, request, PayType.CREDIT_CARD, new CreditCardPayCallback(controller, payAccount, merchantInfo));
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean alreayHandled = false;
        // The back key is consumed and closes the screen with the reverse animation; other keys
        // fall through to the superclass.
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
