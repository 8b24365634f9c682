/*
 * Shows the signed-in user's recharge history page. onCreate sets up the header and, when a
 * current user exists, fills the avatar, nickname, ID and ticket count from LDUserInfo. It then
 * creates a PayController with this page as its view and requests data for pageType. The
 * controller answers through the three PayProgressView callbacks, and each callback only posts a
 * task bound to this page, so the screen changes happen later through post rather than inside the
 * callback. The back button and the hardware back key both close the page with the slide-out
 * animation.
 */
package co.jaldera.showshow.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

/**
 * 充值历史Activity
 */
public class ActPayHistory extends BaseActivity implements View.OnClickListener, PayProgressView {
    
    /** 控制器 */
    PayController presenter;
    /** 总金额文本对象 */
    TextView balanceText;
    /** 充值历史列表 */
    ListView listView;
    /** 历史记录条目对象数组 */
    List records;
    /** 列表加载视图 */
    View loadingView;
    
    /** 当前加载的起始下标 */
    int pageStart = 0;
    /**
     * Type passed to requestOneKeyCards when the page opens; it starts at 1.
     */
    int pageType = 1;
    PayHistoryAdapter pendingTask = null;
    
    /** 当前选中的条目 */
    int selectedIndex = 0;
    /** 返回按钮 */
    private View backButton;
    
    /**
     * Shared by the back button and the back key so both exits play the same push-out animation;
     * the transition is set right after finish() so it applies to this close.
     */
    private void closePage() {
	finish();
	overridePendingTransition(R.anim.push_out_left_out, R.anim.push_no_animation);
    }

    /**
     * Entry point for other screens: opens this page from the given activity and plays the push-in
     * animation; no extras are passed.
     */
    public static void start(Activity a) {
	Intent starter = new Intent(a, ActPayHistory.class);
	a.startActivity(starter);
	a.overridePendingTransition(R.anim.push_in_right_in, R.anim.push_hold);
    }


    /** 初始化头部 */
    private void setupHeader() {
	View header = findViewById(R.id.list_header_layout);
	backButton = header.findViewById(R.id.list_header_button_left);
	backButton.setVisibility(View.VISIBLE);
	backButton.setOnClickListener(this);
	TextView titleText = (TextView) header.findViewById(R.id.list_header_text);
	titleText.setText("充值历史");
    }
    
    @Override
    public final void showProgress(String result) {
	post(new HistoryShowLoadingTask(this));
    }
    
    @Override
    public final void showSuccess(String result) {
	post(new HistoryLoadTask(this, result));
    }
    
    @Override
    public final void showError(String errorMessage) {
	post(new HistoryErrorTask(this, errorMessage));
    }

    @Override
    public void onClick(View v) {
	if (v == backButton) closePage();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_pay_history);
	
	setupHeader();
	
	setupHeader();
	// getCurrentUser() may return null, and each block below that reads userInfo checks for that
	// on its own, so with no user the avatar, name, ID and ticket views keep their layout
	// defaults.
	LDUserInfo userInfo = LDUserInfo.getCurrentUser();
	if (userInfo != null) {
	    // Maps the sex text to the code createVip takes: 0 for 女, 1 for 男, and -1 for any other
	    // value.
	    int sex = -1;
	    if (userInfo.getSex().equalsIgnoreCase("女")) {
		sex = 0;
	    } else if (userInfo.getSex().equalsIgnoreCase("男")) {
		sex = 1;
	    }
	    // The profession is passed on only when getProfessionState() is 1; in every other state
	    // the literal noProfession is used.
	    String professionName = "noProfession";
	    if (userInfo.getProfessionState() == 1) {
		professionName = userInfo.getProfession();
	    }
	    UserInfoItem infoItem = ItemFactory.createVip(sex, "", professionName, userInfo.getLevel());
	    HeadView headView = new HeadView(this);
	    int headLen = DensityUtil.dip2px(this, 52.0F);
	    headView.setHeadImageLayout(headLen, headLen);
	    headView.setUserInfo(infoItem);
	    headView.refreshHeadImage();
	    LinearLayout headLayout = (LinearLayout) findViewById(R.id.my_head_layout);
	    headLayout.addView(headView);
	}

	TextView nameView = (TextView) findViewById(R.id.my_name);
	if (userInfo != null) {
	    nameView.setText(userInfo.getNickname());
	}

	TextView idView = (TextView) findViewById(R.id.my_id);
	if (userInfo != null) {
	    idView.setText("ID:" + userInfo.getUid());
	}
	TextView upgradeView = (TextView) findViewById(R.id.my_pay);
	if (userInfo != null) {
	    // The ticket count is turned into a String first, because an int given to TextView.setText
	    // is read as a string resource id.
	    upgradeView.setText(new StringBuilder(String.valueOf(userInfo.getTicketCount())).toString());
	}
	
	balanceText = (TextView) findViewById(R.id.pay_history_balance_text);
	
	//load
	loadingView = findViewById(R.id.load_tip_root_view);
	listView = (ListView) findViewById(R.id.append_item_list);
	// The controller is created only after every view field has been looked up, so those fields
	// are set before the request that leads to the callbacks is sent.
	presenter = new PayController(this, this);
	presenter.requestOneKeyCards(pageType);
    }
    
    /** 返回按键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed (true) after the page closes; any other key goes to the default handling
	// and its result is returned.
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
