/*
 * Pays with a game prepaid card: the user enters the card serial and password and can pick a card
 * channel through CardTypeDialog. The chosen PayType goes to PayServiceImpl together with a
 * GameCardPayCallback. onCreate reads the list position and title that start put in the Intent and
 * shows the face value twice, as the payment amount and as the card face value, each with the
 * number in orange. cardType keeps its preset until selectCardType changes it, and that method
 * updates the label and the type together, so the submitted type matches the one last shown.
 * Progress, success and error messages are posted as task objects, and current holds the latest
 * created instance.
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
import co.jaldera.alipay.PayService;
import co.jaldera.alipay.PayServiceImpl;
import co.jaldera.alipay.PayType;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.List;

/**
 * <p>标题: 游戏充值卡</p>
 * <p>模式: Activity</p>
 */
public class ActPayDetailForGameCard extends BaseActivity implements
        View.OnClickListener,PayProgressView {

    private View backButton;
    private EditText cardSerialInput;
    private EditText cardPasswordInput;
    View infoLayout;
    TextView infoText;
    private PayController presenter;
	private TextView cardTypeText;
	private View cardTypeLayout;
	private PayType cardType = PayType.CARD_JIUYOU;	//默认为九游


	private View confirmButton;

    /**
     * Set at the end of onCreate and not reset here; getInstance returns null only before the
     * first onCreate completes.
     */
    private static ActPayDetailForGameCard current = null;

    public static ActPayDetailForGameCard getInstance() {
        return current != null ? current : null;
    }

    public static void start(Activity parent, int position, int payType, String title, float payAccount) {
        Intent intent = new Intent(parent, ActPayDetailForGameCard.class);
        intent.putExtra("paylistposition", position);
        intent.putExtra("paytype", payType);
        intent.putExtra("paytitle", title);
        intent.putExtra("payaccount", payAccount);
        parent.startActivity(intent);
        parent.overridePendingTransition(R.anim.menu_in, R.anim.menu_fade_out);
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

        setContentView(R.layout.act_pay_detail_gamecard);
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

        // Small-card tiers follow the card tiers, and the position indexes the joined list. A
        // missing position extra gives -1, and get throws.
        List<RechargeTier> cardRecords = RechargeTier.getCardTiers();
		List<RechargeTier> smallCardRecords = RechargeTier.getSmallCardTiers();
		cardRecords.addAll(smallCardRecords);
		
        // Computed once and used for both labels below.
        String value = String.valueOf(cardRecords.get(intent.getIntExtra("paylistposition", -1)).faceValue);
        
        TextView valueView = (TextView) findViewById(R.id.gamecard_sell_price_infor);
        String valueString = "支付金额:" + value + "元";
        // For value "30" the text is "支付金额:30元", and indices 5 to 7 are coloured.
        SpannableStringBuilder ssb = new SpannableStringBuilder(valueString);
        // 5 == "支付金额:".length()
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 5, 5 + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        valueView.setText(ssb);
        
        TextView cardFaceValueView = (TextView) findViewById(R.id.card_face_value);
        String cardFaceValueText = "充值卡面额:" + value + "元";
        // The label here is six characters long, so for "30" the orange span runs from 6 to 8 in
        // "充值卡面额:30元".
        SpannableStringBuilder cardFaceValueStringBuilder = new SpannableStringBuilder(cardFaceValueText);
        // 6 == "充值卡面额:".length()
        cardFaceValueStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), 6, 6 + value.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cardFaceValueView.setText(cardFaceValueStringBuilder);
        
        
        confirmButton = findViewById(R.id.payment_pay_card_confirm_button);
        confirmButton.setOnClickListener(this);
        
        cardSerialInput = (EditText) findViewById(R.id.card_account);
        cardPasswordInput = (EditText) findViewById(R.id.game_card_password);
        
        infoLayout = findViewById(R.id.information);
        infoText = (TextView) infoLayout.findViewById(R.id.center_text);
        
        // The card type row is clickable and opens the channel picker from onClick; cardTypeText
        // shows the name of the channel chosen there.
        cardTypeText = (TextView) findViewById(R.id.card_type_value);
        cardTypeLayout = findViewById(R.id.card_type_layout);
        cardTypeLayout.setOnClickListener(this);

        current = this;
    }

    /**
     * Returns "" for a null Editable so the isEmpty checks in onClick never see null;
     * getCardPassword works the same way.
     */
    private String getCardSerial() {
    	Editable text = cardSerialInput.getText();
    	return text != null ? text.toString() : "";
    }
    private String getCardPassword() {
    	Editable text = cardPasswordInput.getText();
    	return text != null ? text.toString() : "";
    }
    
    
    // 按选中的位置更新卡类型
    final void selectCardType(int index) {
    	// index must be valid for the list from CardChannel.getCardChannels(). The shown name and
    	// the sent type both come from the same entry; for example, index 2 shows entry 2's
    	// cardName and sets cardType to its channel.
    	List<CardChannel> channels = CardChannel.getCardChannels();
        cardTypeText.setText(channels.get(index).cardName);        
        cardType = channels.get(index).channel;
    }
 
   
    
    @Override
    public final void showProgress(String msg) {
        // Wraps msg in a game-card task and passes it to post instead of touching views directly;
        // the other two callbacks do likewise.
        post(new GameCardShowMessageTask(this, msg));
    }

    @Override
    public final void showSuccess(String msg) {
        post(new GameCardShowDialogTask(this, msg));
    }

    @Override
    public final void showError(String msg) {
        post(new GameCardFailToastTask(this, msg));
    }

    @Override
    public void onClick(View v) {
        if(v == backButton){
            closeWithAnimation();
        } else if (v == confirmButton) {
        	 boolean allGood = true;
             // The serial is checked before the password, and the first empty field stops the
             // check with one toast. These fields have no length limit, and no network check is
             // made.
             if (TextUtils.isEmpty(getCardSerial())) {
             	allGood = false;
             	showToast("卡序列号不能为空!");
             } else if (TextUtils.isEmpty(getCardPassword())) {
             	allGood = false;
             	showToast("卡密码不能为空!");
             }

             if (allGood) {
            	PayController controller = presenter;
            	// Falls back to -1 if the extra is missing; the value goes to both the request and
            	// the callback.
            	float payAccount = getIntent().getFloatExtra("payaccount", -1);
            	String cardSerial = getCardSerial();
            	String cardPassword = getCardPassword();
            	// The type is read when confirm is tapped, so picking another channel afterwards
            	// does not change a payment already sent.
            	PayType selectedType = cardType;
            	LDUserInfo info = LDUserInfo.getInstance();
            	MerchantInfo merchantInfo = new MerchantInfo();
            	merchantInfo.partnerId = info.getUserId();
            	merchantInfo.partnerKey = info.getUserToken();
            	PayRequest request = PayRequest.newBuilder().setAmount(payAccount).setCardNo(cardSerial).setCardPassword(cardPassword).request;
            	PayService service = PayServiceImpl.getInstance();
            	try {
            		// init runs before every pay. Exceptions from either call are printed, and
            		// nothing is shown to the user.
            		service.init(controller.activity, merchantInfo, MyApplication.instance);
            		service.pay(controller.activity, request, selectedType, new GameCardPayCallback(controller, payAccount, merchantInfo));
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
             }

        } else if (v == cardTypeLayout) {
			
			// 弹出卡类型选择框
        	new CardTypeDialog(this, this).show();
			
        }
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
