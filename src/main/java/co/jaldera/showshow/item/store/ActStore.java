/*
 * Shows the store screen as an activity that serves as the view for a StorePresenter.
 * onViewCreated creates the presenter bound to this activity, wires the title-bar and footer
 * buttons, and asks for the store list; the list is asked for again on every resume and on the
 * retry button. The presenter answers through the StoreView callbacks at the bottom, each of which
 * wraps its arguments in a task and hands it to post. finish swaps the presenter's view for
 * StoreView.DETACHED.
 */
package co.jaldera.showshow.item.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.pay.ActPayHistory;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.turntablegame.ActTurntableGame;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.ActType;
import co.jaldera.showshow.view.BaseActivity2;

import java.util.List;

public final class ActStore extends BaseActivity2 implements StoreView {

	/**
	 * Opens the store from any Context by explicit class, with no extras.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActStore.class);
		context.startActivity(intent);
	}

	private StorePresenter presenter;
	private View backButton;

	/** 转动游戏入口按钮 */
	private View turntableView;

	/** 充值入口按钮 */
	private View rechargeView;

	private Button payButton;
	private View historyView;
	private View refreshView;
	ListView storeList;

	/**
	 * After this, anything the presenter sends through its view field goes to the DETACHED
	 * constant instead of this finished activity.
	 */
	@Override
	public final void finish() {
		super.finish();
		presenter.view = StoreView.DETACHED;
	}

	@Override
	protected final ActType getActType() {
		return ActType.Block;
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		// Every listener set in onViewCreated is this activity, so clicks are told apart by
		// comparing view identity with the stored fields; an unmatched view gets only
		// super.onClick.
		if (v == backButton) {
			finish();
			// Applied right after finish so closing uses the fade pair instead of the default
			// transition.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else if (v == rechargeView) {
			// 充值
			ActPayMain.start(this);
		} else if (v == payButton) {
			// 充值
			ActPayMain.start(this);
		} else if (v == refreshView) {
			// Retry runs the same load as onViewCreated and onResume.
			presenter.loadStores();
		} else if (v == historyView) {
			ActPayHistory.start(this);
		} else if (v == turntableView) {
			// The turntable game gets the screen density as a string, along with the current
			// user's id and key.
			String screenDensity = String.valueOf(DensityUtil.getScreenDensity((Context) this));
			ActTurntableGame.show(this, LDUserInfo.getInstance().getUserId(),
					LDUserInfo.getInstance().getUserKey(),
					screenDensity);
		}
	}

	@Override
	public final void onDataChanged() {
	}

	@Override
	protected final void onResume() {
		super.onResume();
		// Reloads whenever the screen resumes, for example on return from the pay or history
		// screen.
		presenter.loadStores();
	}

	@Override
	protected final void onStartCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.act_store);
	}

	@Override
	protected final void onUpdateCompleteTaskCount(int count) {
	}

	@Override
	protected final void onUserZoneButtonPressed() {
		goBack(true);
	}

	@Override
	protected final void onViewCreated() {
		// The presenter must exist before any click or resume arrives, since those paths call it
		// without a null check.
		super.onViewCreated();
		// 初始化presenter
		presenter = new StorePresenter(this, this);
		presenter.loadStores();

		View titleView = findViewById(R.id.common_title_bar);
		((TextView) titleView.findViewById(R.id.common_title_text))
				.setText("店铺");

		backButton = titleView.findViewById(R.id.back_main);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		// 充值入口绑定
		rechargeView = titleView.findViewById(R.id.common_btn_main_pay);
		rechargeView.setOnClickListener(this);
		rechargeView.setVisibility(View.VISIBLE);
		((ImageView) rechargeView.findViewById(R.id.pay_entry_img))
				.setImageResource(R.drawable.pay_main_icon_pay_for_store);

		// 转动游戏
		turntableView = titleView.findViewById(R.id.common_btn_turn_plate);
		turntableView.setOnClickListener(this);
		((ImageView) turntableView.findViewById(R.id.turntableView_img))
				.setImageResource(R.drawable.common_btn_icon_for_turntable);

		// Package-visible, so tasks in this package that are given this activity can reach the
		// list.
		storeList = (ListView) findViewById(R.id.store_grid);

		payButton = (Button) findViewById(R.id.store_btn_pay);
		payButton.setOnClickListener(this);
		historyView = findViewById(R.id.store_btn_check_pay_history);
		historyView.setOnClickListener(this);
		refreshView = findViewById(R.id.store_retry);
		refreshView.setOnClickListener(this);

	}

	/**
	 * Each callback posts a task rather than touching views directly.
	 */
	@Override
	public final void showLoading() {
		post(new LoadStoreTask(this));
	}

	@Override
	public final void showMessage(String object) {
		post(new ShowMessageTask(this, object));
	}

	@Override
	public final void showStoreList(List list, boolean isBuyed) {
		post(new ShowListTask(this, isBuyed, list));
	}

	@Override
	public final void showEmpty() {
		post(new ShowEmptyTask(this));
	}

	@Override
	public final void hideLoading() {
		post(new ShowLoadingTask(this));
	}
}
