/*
 * A store screen that lists items loaded by StoreFetcher and switches between loading, no-network
 * and list views as the fetcher reports back through the StoreFetchDelegate callbacks. onCreate
 * builds the fetcher on the application context, starts a refresh, registers this activity as its
 * delegate and wires the views. onResume refreshes again, and finish unregisters and releases the
 * fetcher. Each callback wraps its view changes in a Runnable passed to post() instead of changing
 * the views inline.
 */
package co.jaldera.showshow.ui.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.fetch.StoreFetchDelegate;
import co.jaldera.showshow.fetch.StoreFetcher;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.pay.ActPayHistory;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.propshop.StoreAdapter;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.List;

/**
 * 道具商店
 */
public final class ActStore extends BaseActivity implements
		View.OnClickListener, StoreFetchDelegate {

	/**
	 * Created in onCreate and released in finish; onResume checks it for null.
	 */
	private StoreFetcher _store;

	private View rechargeBtn, goBack;
	private View _payHistoryBtn;
	ListView _listView;
	private Button _bottomBtn;
	private View _netError;

	/**
	 * Looked up on every call rather than cached; it resolves to the same view that initView
	 * stores in _listView.
	 */
	final ListView getListView() {
		return (ListView) findViewById(R.id.storeListView);
	}

	final View getLoadingView() {
		return findViewById(R.id.cardless_loading);
	}

	final View getNoNetView() {
		return findViewById(R.id.cardless_noNet);
	}

	/**
	 * Every finish, including the one from goback(), detaches this activity from the fetcher and
	 * releases it.
	 */
	@Override
	public final void finish() {
		super.finish();
		unRegistStoreDelegate();
	}

	/**
	 * The slide animation is set right after finish, so it applies to this screen's exit.
	 */
	private void goback() {
		finish();
		overridePendingTransition(R.anim.come_in_left,
				R.anim.go_out_left);
	}

	@Override
	public final void onClick(View v) {
		if (v == goBack) {
			goback();
		} else if (v == rechargeBtn) {
			ActPayMain.start(this);
		} else if (v == _bottomBtn) {
			ActPayMain.start(this);
		} else if (v == _netError) {
			_store.refresh();
		} else if (v == _payHistoryBtn) {
			ActPayHistory.start(this);
		}
	}

	@Override
	public final void onCompleteGetData(final List datas,
			final boolean isFirstPage) {
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getNoNetView().setVisibility(View.GONE);
				getListView().setVisibility(View.VISIBLE);
				// A new adapter is built only for the first page or when the list has none yet;
				// later pages keep the existing adapter as it is.
				if ( getListView().getAdapter() == null || isFirstPage) {
					StoreAdapter adapter = new StoreAdapter(ActStore.this,
							datas);
					_listView.setAdapter(adapter);
					_listView.setOnItemClickListener(adapter);
				}
			}
		});
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_layout);
		// The fetcher is given the application context held by ContextHolder, not this activity.
		_store = new StoreFetcher(ContextHolder.appContext);
		_store.refresh();
		registStoreDelegate();
		initView();
	}

	@Override
	public final void onFailGetData(final String failMsg) {
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				// Shows the failure text in a dialog, then calls onNoData to hide the loading,
				// no-network and list views.
				MessageDialog dialog = new MessageDialog(ActStore.this);
				dialog.setDialogContent(failMsg);
				dialog.show();
				ActStore.this.onNoData();
			}
		});
	}

	@Override
	public final void onNoData() {
		// Hides all three views, so none of loading, no-network or list stays visible.
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				getNoNetView().setVisibility(View.GONE);
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public final void onNoLogin() {
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				// Sends the user to the login platform selection when the fetcher reports no
				// login.
				ActLoginPlatformSelection.show(ActStore.this, true);
			}
		});
	}

	@Override
	public final void onNoMoreData() {
	}

	@Override
	public final void onNoNet() {
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				// Only the no-network view stays visible, and tapping it retries through onClick.
				getNoNetView().setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected final void onResume() {
		// Refreshes on every resume, so the list reloads after returning from the payment screens;
		// right after onCreate this makes a second refresh.
		super.onResume();
		if (_store != null) {
			_store.refresh();
		}
	}

	@Override
	public final void onStartGetData() {
		ActStore.this.post(new Runnable() {

			@Override
			public void run() {
				// Loading shows by itself while a fetch is in progress.
				getLoadingView().setVisibility(View.VISIBLE);
				getNoNetView().setVisibility(View.GONE);
				getListView().setVisibility(View.GONE);
			}
		});
	}

	private void initView() {
		View titleView = findViewById(R.id.store_title_bar_layout);
		TextView txt = (TextView) titleView.findViewById(R.id.globle_title_txt);
		txt.setText("\u5e97\u94fa");
		goBack = titleView.findViewById(R.id.globle_title_back);
		goBack.setVisibility(View.VISIBLE);
		goBack.setOnClickListener(this);
		rechargeBtn = titleView.findViewById(R.id.globle_title_store);
		rechargeBtn.setOnClickListener(this);
		rechargeBtn.setVisibility(View.VISIBLE);
		ImageView storeIcon =  (ImageView) rechargeBtn.findViewById(R.id.level_store_img);
		// Swaps the title store icon for the recharge image.
		storeIcon.setImageResource(R.drawable.store_title_recharge_btn);
		_listView = (ListView) findViewById(R.id.storeListView);
		_bottomBtn = (Button) findViewById(R.id.store_bottom_button);
		_bottomBtn.setOnClickListener(this);
		_payHistoryBtn = findViewById(R.id.store_pay_history);
		_payHistoryBtn.setOnClickListener(this);
		// The same view that getNoNetView returns, registered here for retry clicks.
		_netError = findViewById(R.id.cardless_noNet);
		_netError.setOnClickListener(this);
	}

	private void registStoreDelegate() {
		_store.setFetchDelegate(this);
	}

	public static void show(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActStore.class);
		context.startActivity(intent);
	}

	private void unRegistStoreDelegate() {
		// The delegate is cleared before the fetcher is released.
		_store.setFetchDelegate(null);
		_store.release();
	}
}
