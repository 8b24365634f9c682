/*
 * Shows a user's backpack items in a list, with title-bar buttons for back, the turntable game and
 * the store, plus a bottom refresh button. A PackPresenter does the loading and reports through
 * the PackCallback methods. Each of those wraps its UI work in a runnable handed to post rather
 * than touching views directly. The list is loaded on create, on each refresh tap and on every
 * resume.
 */
package co.jaldera.showshow.item.backpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.item.store.ActStore;
import co.jaldera.showshow.turntablegame.ActTurntableGame;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseActivity;

import java.util.List;

public class ActPack extends BaseActivity implements View.OnClickListener, PackCallback{

	private PackPresenter presenter;	
	// 分页加载数据的适配器
	PackListAdapter pageLoader;
	// 显示衣服的列表
	ListView listView;
	// 返回键
	private View backButton;
	// 转盘按钮
	private View turntableButton;
	// 商店按钮
	private View storeButton;
	
	private View refreshButton;
	
	/**
	 * The state string goes in the "type" extra; the new screen slides in from the right while the
	 * current one fades out.
	 */
	public static void start(Activity activity,String state) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPack.class);
		intent.putExtra("type", state);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.translate_right_in, R.anim.alpha_out);
	}

	/**
	 * These static package-level lookups take the activity as an argument, giving other classes in
	 * this package access to its views.
	 */
	static View findRefreshButton(ActPack pack) {
		return pack.findViewById(R.id.items_bottom_button);
	}

	static ListView findListView(ActPack pack) {
		return (ListView) pack.findViewById(R.id.show_item_list);
	}

	static View findMessageView(ActPack pack) {
		return pack.findViewById(2131492959);
	}

	//启动时传入的参数：me表示自己的背包
	final String getType() {
		final String type = this.getIntent().getStringExtra("type");
		
		return type;
	}

	@Override
	public void showMessage(final String msg) {
		// Like the other callbacks, this passes its data into a runnable instead of changing views
		// here.
		post(new ShowMessageRunnable(this, msg));
	}
	
	@Override
	public void showLoading() {
		post(new ShowLoadingRunnable(this));
	}

	@Override
	public void showEmpty() {
		post(new ShowEmptyRunnable(this));
	}
	
	@Override
	public void showError() {
		post(new ShowErrorRunnable(this));
	}
	
	@Override
	public void showList(final List beanList, boolean isrefresh) {
		
		post(new ShowListRunnable(this, isrefresh,beanList));
		
	}
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
			overridePendingTransition(R.anim.alpha_in, R.anim.translate_right_out);
		}else if (v==turntableButton) {
			// Sends the remaining coin count as text, together with the signed-in user's id and
			// key, to the turntable game.
			String leftCoin = String.valueOf(DensityUtil.getLeftCoin(ActPack.this));
			ActTurntableGame.show(ActPack.this,LDUserInfo.getInstance().getUserId(), LDUserInfo.getInstance().getUserKey(), leftCoin);
		}else if (v==refreshButton) {
			presenter.load();
		}else if (v==storeButton) {
			ActStore.start(ActPack.this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack);
		// The first load starts before the views below are found and their click listeners set.
		presenter = new PackPresenter(this, this);
		presenter.load();

		
		View titleView = findViewById(R.id.items_head_middle);
		TextView title = (TextView)titleView.findViewById(R.id.header_text);
		// Only the exact extra "me" gives the plain backpack title; any other value shows the
		// prompt to pick from the backpack.
		if (getType().equals("me")) {
			title.setText("背包");
		}else {
			title.setText("请在背包中选择");
		}
		
		backButton = titleView.findViewById(R.id.header_return_button);
		
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		turntableButton = titleView.findViewById(R.id.header_function_button1);
		turntableButton.setVisibility(View.VISIBLE);
		turntableButton.setOnClickListener(this);
		
		storeButton = titleView.findViewById(R.id.header_function_button2);
		storeButton.setVisibility(View.VISIBLE);
		storeButton.setOnClickListener(this);
		
		ImageView imgFunction1 = (ImageView)titleView.findViewById(R.id.function_image1);
		imgFunction1.setImageDrawable(getResources().getDrawable(R.drawable.gamble_turntable));//设置转盘图标
		ImageView imgFunction2 = (ImageView)titleView.findViewById(R.id.function_image2);
		imgFunction2.setImageDrawable(getResources().getDrawable(R.drawable.header_store));//设置商店图标
		listView = (ListView) findViewById(R.id.show_item_list);
		refreshButton = findViewById(R.id.items_bottom_button);
		refreshButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Loads again on every return to the screen, for example after coming back from the store
	    // or the turntable screen.
	    if (presenter != null) {
	    	presenter.load();
	    }
	}
	
}
