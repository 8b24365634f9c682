/*
 * Lists the recharge tiers for one payment type, chosen by the paytype extra that start() puts on
 * the Intent. onCreate reads that type, shows the matching child_action_layout for types 0, 1, 2,
 * 3, 5 and 6, and binds a PayItemAdapter over RechargeTier.getCardTiers(); any other type hides
 * the default action layout and adds margins to the list instead. Row and button taps are handled
 * by the adapter, which reads payType and presenter from this page. The refresh button appends the
 * small card tiers and then hides itself. The page stores itself in a static field that
 * getInstance() returns.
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
import co.jaldera.showshow.ui.base.BaseActivity;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Iterator;
import java.util.List;

/**
 * 充值金额列表页面
 */
public class ActPayList extends BaseActivity implements View.OnClickListener, PayProgressView {

    /** 控制器 */
    PayController presenter;
    /** 列表适配器 */
    private PayItemAdapter adapter;
    /** 列表组件 */
    private ListView listView;
    /** 刷新按钮布局 */
    private TextView refreshButton;
    TextView emptyText;
    /** 列表加载视图 */
    View loadingView;
    /** 当前支付方式 */
    int payType = 0;
    /** 页面单例 */
    private static ActPayList instance = null;
    
    /** 获得控件单例实例 */
    public static ActPayList getInstance() {
	return instance != null ? instance : null;
    }

    @Override
    public final void showProgress(String result) {
	post(new ListShowErrorTask(this, result));
    }

    @Override
    public final void showSuccess(String result) {
	post(new ListShowDialogTask(this, result));
    }

    @Override
    public final void showError(String errorMessage) {
	post(new ListFailToastTask(this, errorMessage));
    }

    /** 启动Activity */
    public static void start(Activity activity, int payType) {
	Intent starter = new Intent(activity, ActPayList.class);
	starter.putExtra("paytype", payType);
	activity.startActivity(starter);
	activity.overridePendingTransition(R.anim.push_in_right_in, R.anim.push_hold);
    }
    
    /** 关闭页面，退出Activity */
    private void closePage() {
	finish();
	overridePendingTransition(R.anim.push_out_left_out, R.anim.push_no_animation);
    }
    
    /** 返回按钮 */
    private View backButton;

    /** 微信支付接口 */
    private IWXAPI  wxApi = null;
    
    @Override
    public void onClick(View v) {
	if (v == backButton) {
	    closePage();
	} else if (v == refreshButton) {
	    // For type 1, tiers with faceValue 10 are flagged unavailable before being added, so
	    // PayItemAdapter draws their buttons in the pressed style and makes them unclickable.
	    List temp = RechargeTier.getSmallCardTiers();
	    if (payType == 1) {
		//禁用10元选项
		for (Iterator iterator = temp.iterator(); iterator.hasNext();) {
		    RechargeTier tier = (RechargeTier) iterator.next();
		    if (tier.faceValue == 10) {
			tier.available = false;
		    }
		}
	    }
	    // Appends to the adapter's own list and then raises selectedCount to the new size, because
	    // getCount returns selectedCount rather than the list size; without that the new rows
	    // would not be shown. The button is hidden right after, so the append happens once per
	    // page.
	    adapter.items.addAll(temp);
	    adapter.selectedCount = adapter.items.size();
	    adapter.notifyDataSetChanged();
	    listView.setOnItemClickListener(adapter);
	    listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); //滚动到列表底部
	    refreshButton.setVisibility(View.GONE); //不显示刷新按钮
	} 
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_pay_list);
	//param
	Bundle intent = getIntent().getExtras();
	// start() always sets paytype, so the extras bundle is present when opened that way; getInt
	// reads 0 if the key is absent.
	payType = intent.getInt("paytype");
	presenter = new PayController(this, this);
	
	//list
	listView = (ListView) findViewById(R.id.main_list_view);
	View header = null;
	header = findViewById(R.id.list_header_layout);
	backButton = header.findViewById(R.id.list_header_button_left);
	backButton.setVisibility(View.VISIBLE);
	backButton.setOnClickListener(this);
	
	TextView titleText = (TextView) header.findViewById(R.id.list_header_text);
	titleText.setText(presenter.getPayTypeName(payType));
	// Each listed type reveals its own action layout. Type 8, which ActPayMain's WeChat row
	// passes, falls to the default branch: the list gets left, right and bottom margins of
	// pay_list_item_margin_left and the default action layout is hidden.
	switch (payType) {
	case 0:
	    findViewById(R.id.child_action_layout_0).setVisibility(View.VISIBLE);
	    break;
	case 1:
	    findViewById(R.id.child_action_layout_1).setVisibility(View.VISIBLE);
	    break;
	case 2:
	    findViewById(R.id.child_action_layout_2).setVisibility(View.VISIBLE);
	    break;
	case 3:
	    findViewById(R.id.child_action_layout_3).setVisibility(View.VISIBLE);
	    break;
	case 5:
	    findViewById(R.id.child_action_layout_5).setVisibility(View.VISIBLE);
	    break;
	case 6:
	    findViewById(R.id.child_action_layout_6).setVisibility(View.VISIBLE);
	    break;
	default:
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    params.setMargins((int) this.getResources().getDimension(R.dimen.pay_list_item_margin_left), 0, (int) this.getResources().getDimension(R.dimen.pay_list_item_margin_left), (int) this.getResources().getDimension(R.dimen.pay_list_item_margin_left));
	    listView.setLayoutParams(params);
	    findViewById(R.id.child_action_layout_default).setVisibility(View.GONE);
	    break;
	}
	    
	// The adapter keeps this list reference, so the refresh button's addAll on adapter.items
	// writes into the same list the rows are drawn from.
	List data = RechargeTier.getCardTiers();
	adapter = new PayItemAdapter(this, data);
	listView.setOnItemClickListener(adapter);
	listView.setAdapter(adapter);
	
	refreshButton = (TextView) findViewById(R.id.pay_list_refresh_button);
	refreshButton.setOnClickListener(this);

	//load
	loadingView = findViewById(R.id.load_tip_root_view);
	emptyText = (TextView) loadingView.findViewById(R.id.load_tip_text);
	// instance is assigned last, after presenter, adapter and every view field have been set.
	instance = this;
    }

    /** 返回键处理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key closes the page and is reported as handled; other keys fall through to the
	// default behaviour.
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
