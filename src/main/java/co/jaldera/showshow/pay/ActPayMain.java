/*
 * Main recharge screen: it shows the signed-in user's avatar, level-colored nickname and ID, and
 * offers one row per payment method. Each method row opens ActPayList with its own type code. The
 * one-key row instead asks for confirmation in a MessageDialog, and its OneKeyConfirmListener
 * starts an 80-ticket payment through this page's presenter. The carrier billing view is hidden at
 * start; HiddenOptionClickListener on the avatar layout counts taps in clickCount and can reveal
 * it. The PayProgressView callbacks are empty on this page.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.telecom.Carrier;
import co.jaldera.telecom.OperatorResolver;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.dialog2.MessageDialog;

/**
 * 秀票充值主页面
 */
public class ActPayMain extends BaseActivity implements View.OnClickListener, PayProgressView {
	/**
	 * Created in onCreate; OneKeyConfirmListener reads it through this field when the dialog is
	 * confirmed.
	 */
	PayController       presenter;

	private View backButton;

	private View option0View;
	private View option1View;
	private View option2View;
	private View option3View;
	private View option8View;
	private View option5View;
	private View option6View;
	private View option7View;
	private View oneKeyView;  //一键充值80秀票
	/**
	 * Looked up only when a user is signed in, and HiddenOptionClickListener, which changes its
	 * visibility, is attached only in that same case.
	 */
	View                cmccView;
	/** 头像点击次数，用于显示隐藏的移动计费入口 */
	int                 clickCount = 0;
	
	/**
	 * Closes with the same push-out transition as the other pay pages, set right after finish().
	 */
	private void closePage() {
	    finish();
	    overridePendingTransition(R.anim.push_out_left_out, R.anim.push_no_animation);
	}
	
	/**
	 * Opens this screen from the given activity with the push-in animation; no extras are needed.
	 */
	public static void start(Activity a) {
	    Intent starter = new Intent(a, ActPayMain.class);
	    a.startActivity(starter);
	    a.overridePendingTransition(R.anim.push_in_right_in, R.anim.push_hold);
	}

	/**
	 * The three progress callbacks do nothing here, so controller reports addressed to this page
	 * leave the screen unchanged.
	 */
	@Override
    public final void showProgress(String result) {
		
    }

	@Override
    public final void showSuccess(String result) {
		
    }

	@Override
    public final void showError(String errorMessage) {

    }

	/** 单击处理 */
	@Override
	public void onClick(View v) {
		// Maps each option row to a payment type for ActPayList: rows 0 to 3 and 5 to 8 pass their
		// own number, e.g. the WeChat row option8View passes 8.
		if (v == backButton) {
			closePage();
		} else if (v == option0View) {
			ActPayList.start(this, 0);
		} else if (v == option1View) {
			ActPayList.start(this, 1);
		} else if (v == option2View) {
			ActPayList.start(this, 2);	
		} else if (v == option3View) {
			ActPayList.start(this, 3);
		} else if (v == option8View) {
			ActPayList.start(this, 8);
		} else if (v == option5View) {
			ActPayList.start(this, 5);
		} else if (v == option6View) {
			ActPayList.start(this, 6);
		} else if (v == option7View) {
			ActPayList.start(this, 7);
		} else if (v == oneKeyView) {
		    // The one-key row opens no list; it shows a two-button dialog, and only its confirm
		    // button leads to a payment through OneKeyConfirmListener.
		    MessageDialog dialog =  new MessageDialog(this);
		    dialog.setDialogContent("您正在选择一键充值80秀票");
		    dialog.visableCancelBtn();
		    dialog.setCancelBtnName("取消");
		    dialog.setConfirmBtnName("确定");
		    dialog.setOnDialogEventListener(new OneKeyConfirmListener(this));
		    dialog.show();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.act_pay_main);
	    presenter = new PayController(this, this);
	    
	    View header = findViewById(R.id.list_header_layout);
            backButton = header.findViewById(
                    R.id.list_header_button_left);

            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);

            TextView titleText = (TextView) header.findViewById(
                    R.id.list_header_text);
            titleText.setText("秀票充值");

            LDUserInfo userInfo = LDUserInfo.getCurrentUser();
            
            if (userInfo != null) {
                // cmccView is hidden after this block whatever getCarrierPayState() returns; only
                // HiddenOptionClickListener can make it visible later.
                cmccView = findViewById(R.id.cmcc_max_button_layout);
                if (userInfo.getCarrierPayState() == 1) {
                    OperatorResolver resolver = OperatorResolver.getInstance(this);
                    resolver.detectOperator();
                    Carrier opt = Carrier.CMCC;
                }
                cmccView.setVisibility(View.GONE);
            } 
            
            if (userInfo != null) {
                // Sex code for createVip: 0 for 女, 1 for 男, -1 when the text matches neither.
                int sex = -1;
                if (userInfo.getSex().equalsIgnoreCase("女")) {
                    sex = 0;
                } else if (userInfo.getSex().equalsIgnoreCase("男")) {
                    sex = 1;
                }
                userInfo.getProfession();
                String professionName = "noProfession";
                if (userInfo.getProfessionState() == 1) {
                    professionName = userInfo.getProfession();
                }
                UserInfoItem infoItem = ItemFactory
                        .createVip(sex, "", professionName, userInfo.getLevel());
                HeadView headView = new HeadView(this);
                int headLen = DensityUtil.dip2px(this, 52.0F);
                headView.setHeadImageLayout(headLen, headLen);
                headView.setUserInfo(infoItem);
                headView.refreshHeadImage();

                LinearLayout headLayout = (LinearLayout) findViewById(R.id.my_head_layout);
                // Taps on the avatar layout go to HiddenOptionClickListener, which counts them
                // toward showing the carrier option.
                headLayout.setOnClickListener(new HiddenOptionClickListener(this));
                headLayout.addView(headView);
            }

            TextView nameView = (TextView) findViewById(R.id.my_name);

            if (userInfo != null) {
                nameView.setText(userInfo.getNickname());
                // The nickname color follows the user's level through LevelColorResolver.
                int levelColor = LevelColorResolver.getLevelColor(
                        userInfo.getLevel(), getResources());
                nameView.setTextColor(levelColor);
            }

            TextView idView = (TextView) findViewById(R.id.my_id);

            if (userInfo != null) {
                idView.setText("ID:" + userInfo.getUid());
            }

	    // 充值列表的组件
	    option0View = findViewById(R.id.pay_item_gameconfig);
	    // Every option row uses this page as its click listener; onClick tells them apart by
	    // comparing the clicked view with these fields.
	    option0View.setOnClickListener(this);
	    
	    option1View = findViewById(R.id.pay_item_alipay);
	    option1View.setOnClickListener(this);
	    
	    option2View = findViewById(R.id.pay_item_luxuryon);
	    option2View.setOnClickListener(this);
	    
	    option3View = findViewById(R.id.pay_item_unicom);
	    option3View.setOnClickListener(this);

	    option8View = findViewById(R.id.pay_item_wechat);
	    option8View.setOnClickListener(this);

	    // The pay_item_one_key row opens ActPayList with type 5; it is distinct from oneKeyView
	    // below, which goes straight to the 80-ticket confirmation.
	    option5View = findViewById(R.id.pay_item_one_key);
	    option5View.setOnClickListener(this);

	    option6View = findViewById(R.id.pay_item_credit);
	    option6View.setOnClickListener(this);
	    
	    option7View = findViewById(R.id.pay_item_gamecard);
	    option7View.setOnClickListener(this);
	    
	    oneKeyView = findViewById(R.id.pay_item_one_key_80);
	    oneKeyView.setOnClickListener(this);
	}

	/** 返回键处理 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the page and returns true; other keys get the default handling.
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
