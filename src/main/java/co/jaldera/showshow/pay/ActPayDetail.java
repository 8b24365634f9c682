/*
 * Lets the user pay with a prepaid phone card. start packs the list position, pay type, title and
 * amount into the Intent, and onCreate reads them back to fill the header and show the card's face
 * value with the number in orange. When confirm is tapped and a network connection exists, onClick
 * validates the card number and password. It then builds a MerchantInfo from the logged-in user's
 * id and token, maps the pay type to a card channel, and passes the request to PayServiceImpl with
 * a CardPayCallback. The PayProgressView methods post their messages as task objects, and current
 * points at the most recently created instance.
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

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.alipay.MerchantInfo;
import co.jaldera.alipay.PayRequest;
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.List;

/**
 * <p>标题: 充值卡支付</p>
 * <p>模式: Activity</p>
 */
public class ActPayDetail extends BaseActivity implements
        View.OnClickListener,PayProgressView{
    private View backButton;
    private EditText cardNumberInput;
    private EditText passwordInput;
    View infoLayout;
    TextView infoText;
    private PayController presenter;
    private View confirmButton;
    /**
     * Set at the end of onCreate and not cleared in this class, so getInstance returns the last
     * screen that completed onCreate, or null before the first one.
     */
    private static ActPayDetail current = null;

    public static ActPayDetail getInstance() {
        return current != null ? current : null;
    }

    /**
     * position must index the combined card and small-card tier list built in onCreate. payType
     * chooses the card channel in onClick: 0, 1 or 2, and any other value falls back to CARD_SZX.
     */
    public static void start(Activity parent, int position, int payType, String title, float payAccount) {
        Intent intent = new Intent(parent, ActPayDetail.class);
        intent.putExtra("paylistposition", position);
        intent.putExtra("paytype", payType);
        intent.putExtra("paytitle", title);
        intent.putExtra("payaccount", payAccount);
        parent.startActivity(intent);
        // Called right after startActivity so the slide-in animation applies to this transition.
        parent.overridePendingTransition(R.anim.menu_in, R.anim.menu_fade_out);
    }
    /**
     * Plays the reverse of the animations used by start; overridePendingTransition takes effect
     * only when it follows finish directly.
     */
    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.menu_fade_in, R.anim.menu_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_pay_detail);
        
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

        // Small-card tiers are appended after the card tiers, so a position past the end of the
        // card tiers selects a small card.
        List<RechargeTier> cardRecords = RechargeTier.getCardTiers();
		List<RechargeTier> smallCardRecords = RechargeTier.getSmallCardTiers();
		cardRecords.addAll(smallCardRecords);
		
        TextView valueView = (TextView) findViewById(R.id.card_sell_price_infor);
        // If the position extra is missing, the index is -1 and get throws, so this screen depends
        // on the extras that start puts in.
        String value = String.valueOf(cardRecords.get(intent.getIntExtra("paylistposition", -1)).faceValue);
        String valueString = "面额:" + value + "元";
        // The orange span starts after the three-character label and covers only the number. For
        // value "50" the text is "面额:50元", and indices 3 to 5 are coloured while "元" stays plain.
        SpannableStringBuilder ssb = new SpannableStringBuilder(valueString);
        // 3 == "面额:".length()
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 3, 3 + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        valueView.setText(ssb);
        
        confirmButton = findViewById(R.id.payment_pay_card_confirm_button);
        confirmButton.setOnClickListener(this);
        
        infoLayout = findViewById(R.id.information);
        infoText = (TextView) infoLayout.findViewById(R.id.center_text);
        
        cardNumberInput = (EditText) findViewById(R.id.card_account);
        passwordInput = (EditText) findViewById(R.id.card_password);

        // Assigned only after every view field is set, so a caller reaching the screen through
        // getInstance finds those fields initialised.
        current = this;
    }
    
    
    /**
     * Returns an empty string instead of null, so the checks in onClick never see null;
     * getPassword works the same way.
     */
    private String getCardNumber() {
    	Editable text = cardNumberInput.getText();
    	return text != null ? text.toString() : "";
    }
    
    private String getPassword() {
    	Editable text = passwordInput.getText();
    	return text != null ? text.toString() : "";
    }
   
    
    
    @Override
    public final void showProgress(String msg) {
        // Wraps msg in its own Runnable and passes it to post instead of touching views here;
        // showSuccess and showError do the same with their own task types.
        post(new ShowMessageTask(this, msg));
    }

    @Override
    public final void showSuccess(String msg) {
        post(new ShowDialogRunnable(this, msg));
    }

    @Override
    public final void showError(String msg) {
        post(new PayDetailFailTask(this, msg));
    }

    @Override
    public void onClick(View v) {
        if(v == backButton){       	
            closeWithAnimation();
        } else if (v == confirmButton) {
            // The network is checked before any field, so when offline the user sees only the
            // connection error.
            if (DeviceInfo.getInstance().isNetworkConnected()) {
            	boolean allGood = true;
            	// The card number is checked first, and when it fails the password is not checked,
            	// so at most one toast appears. Each field needs 1 to 25 characters; for example,
            	// a 26-character card number is rejected.
            	if (TextUtils.isEmpty(getCardNumber()) || getCardNumber().length() > 25) {
            		showToast("卡号不能为空或大于25位");
            		allGood = false;
            	} else if (TextUtils.isEmpty(getPassword()) || getPassword().length() > 25) {
            		showToast("密码不能为空或大于25位");
            		allGood = false;
            	}
            	
            	if (allGood) {
            		PayController controller = presenter;
            		// Falls back to -1 when the extra is absent; the same amount goes into the
            		// request and to the callback.
            		float payAccount = getIntent().getFloatExtra("payaccount", -1);
            		String cardNumber = getCardNumber();
            		String password = getPassword();
            		int payType = getIntent().getIntExtra("paytype", -1);
            		LDUserInfo info = LDUserInfo.getInstance();
            		MerchantInfo merchantInfo = new MerchantInfo();
            		// The user's id and token serve as the partner id and key for the payment
            		// service.
            		merchantInfo.partnerId = info.getUserId();
            		merchantInfo.partnerKey = info.getUserToken();
            		// 根据支付方式选择充值卡类型
            		PayType cardType = PayType.CARD_SZX;
            		// For example, payType 1 selects CARD_UNICOM; any value other than 0, 1 or 2
            		// keeps the CARD_SZX preset above.
            		switch (payType) {
            			case 0:
            				cardType = PayType.CARD_SZX;
            				break;
            			case 1:
            				cardType = PayType.CARD_UNICOM;
            				break;
            			case 2:
            				cardType = PayType.CARD_BESTPAY;
            				break;
            			default:
            				break;
            		}
            		PayRequest request = PayRequest.newBuilder().setAmount(payAccount).setCardNo(cardNumber).setCardPassword(password).request;
            		PayService service = PayServiceImpl.getInstance();
            		// init runs before every pay, using the controller's activity and the
            		// application instance. Any exception from either call is printed to the log,
            		// and no message is shown to the user.
            		try {
            			service.init(controller.activity, merchantInfo, MyApplication.instance);
            			service.pay(controller.activity, request, cardType, new CardPayCallback(controller, payType, payAccount, merchantInfo));
            		} catch (Exception e) {
            			e.printStackTrace();
            		}
            	}
            } else {
            	showToast(R.string.network_connection_error_message);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean alreayHandled = false;
        // Only the back key is consumed: it closes the screen with the same animation as the back
        // button and returns true. Every other key goes to the superclass.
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
