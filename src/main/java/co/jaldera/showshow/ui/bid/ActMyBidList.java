/*
 * Shows a screen listing the user's own works for bidding. show() starts it for a result with the
 * bid type in the intent, onStartCreateView inflates the layout and sets the title, and
 * onViewCreated wires the back button.
 */
package co.jaldera.showshow.ui.bid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.view.MessageCountActivity;

/**
 * 我的打榜列表
 * 
 */
public class ActMyBidList extends MessageCountActivity {

	public static final String EXTRA_BID_TYPE = "bid_type";

	public static final int TYPE_UNLOCKER = 2;

	public static final int TYPE_WALLPAPER = 1;

	/**
	 * ActNextBidList compares a returned result against this code and refetches its list only when
	 * it matches and the result is RESULT_OK.
	 */
	public static final int REQUEST_CODE = 0x81;

	private View _backBtn;

	/**
	 * Runs from onViewCreated, after setContentView has put the inflated layout in place, so
	 * findViewById can find the back button.
	 */
	private void initComponents() {
		_backBtn = findViewById(R.id.back_btn);
		_backBtn.setOnClickListener(this);
	}

	private void setContentView() {
		View view = getLayoutInflater().inflate(R.layout.act_my_bid_list, null);
		View top_bar = view.findViewById(R.id.top_bar);
		TextView title = (TextView) top_bar.findViewById(R.id.txt_name);
		title.setText("为我的作品打榜");
		View leftBtn = top_bar.findViewById(R.id.back_btn);
		leftBtn.setVisibility(View.VISIBLE);
		this.setContentView(view);
	}

	public static void show(Activity fromActivity, boolean createNewTask,
			int type) {
		Intent i = new Intent();
		i.setClass(fromActivity, ActMyBidList.class);
		i.putExtra(EXTRA_BID_TYPE, type);
		// Started for a result so the caller's onActivityResult can react. When createNewTask is
		// true the caller is finished right after the start.
		fromActivity.startActivityForResult(i, REQUEST_CODE);
		if (createNewTask) {
			fromActivity.finish();
		}
		fromActivity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	public void onClick(View v) {
		if (v == _backBtn) {
			goBack(true);
		}
	}

	@Override
	protected void onStartCreateView(Bundle savedInstanceState) {
		setContentView();
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();

		initComponents();
	}

}
