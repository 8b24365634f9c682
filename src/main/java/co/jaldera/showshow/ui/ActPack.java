/*
 * Shows a list of props from a paged loader, either as the user's own backpack or as a picker,
 * depending on the type extra set in show. onCreate builds the loader, registers this activity as
 * its listener and requests data. Each loader callback posts a Runnable that switches among the
 * loading, no-network and list views. onResume refreshes again, and finish clears the listener and
 * releases the loader, so the loader lives from onCreate until finish.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.R;
import co.jaldera.showshow.propshop.PropListAdapter;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.fetch.PagedDataListener;
import co.jaldera.showshow.fetch.PagedDataLoader;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.item.ActStore;

import java.util.List;

public class ActPack extends BaseActivity implements OnClickListener,
		PagedDataListener {

	private static final String BACKPACK_TYPE = "type";
	public static final String ME = "me";
	public static final String OTHER = "other";

	private PagedDataLoader _store;

	private View backBtn;
	private View _netError;
	private View _storeBtn;
	PropListAdapter adapter;
	ListView listView;

	public static void show(Activity activity, String type) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPack.class);
		intent.putExtra(BACKPACK_TYPE, type);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_from_right_in,
				R.anim.push_no_animation);
	}

	/**
	 * Closes with a slide-out animation; the finish override below also detaches and releases the
	 * loader.
	 */
	private void goback() {
		this.finish();
		overridePendingTransition(R.anim.push_from_left_in,
				R.anim.push_to_right_out);
	}

	@Override
	public void finish() {
		super.finish();

		// Clears the listener set in registStoreDelegate, then releases the loader created in
		// onCreate.
		unRegistStoreDelegate();
	}

	final ListView getListView() {
		return (ListView) findViewById(R.id.lv);
	}

	final View getLoadingView() {
		return findViewById(R.id.loading);
	}

	final View getNoNetView() {
		return findViewById(R.id.nonet_view);
	}

	/**
	 * This is null when the activity was started without the extra, and initView calls equals on
	 * it, so start this screen through show.
	 */
	String getType() {
		return getIntent().getStringExtra(BACKPACK_TYPE);
	}

	private void initView() {

		View titleBar = findViewById(R.id.title_bar);
		TextView titleTextView = (TextView) titleBar
				.findViewById(R.id.title_right_ib);
		// ME gives the plain backpack title; any other type gives a prompt to choose an item from
		// the backpack.
		if (getType().equals(ME)) {
			titleTextView.setText("背包");
		} else {
			titleTextView.setText("请在背包中选择");
		}

		backBtn = titleBar.findViewById(R.id.title_more_ib);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);

		_storeBtn = titleBar.findViewById(R.id.title_right_tv);
		_storeBtn.setVisibility(View.VISIBLE);
		_storeBtn.setOnClickListener(this);

		ImageView back = (ImageView) titleBar
				.findViewById(R.id.title_search_ib);
		back.setImageDrawable(getResources()
				.getDrawable(R.drawable.title_back));

		// listView is assigned only here, and onCompleteGetData sets its adapter through this
		// field.
		listView = (ListView) findViewById(R.id.lv);

		_netError = findViewById(R.id.nonet_view);
		// The no-network view also acts as a retry button in onClick.
		_netError.setOnClickListener(this);
	}

	private void registStoreDelegate() {
		_store.setListener(this);
	}

	private void unRegistStoreDelegate() {
		_store.setListener(null);
		_store.release();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			goback();
		} else if (v == _netError) {
			_store.refresh();
		} else if (v == _storeBtn) {
			ActStore.show(this);
		}
	}

	@Override
	public void onCompleteGetData(final List datas, final boolean isFirstPage) {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				getNoNetView().setVisibility(View.GONE);
				getListView().setVisibility(View.VISIBLE);

				// A new adapter is built for the first page or when none exists yet; later pages
				// leave the current adapter as it is.
				if (getListView().getAdapter() == null || isFirstPage) {
					adapter = new PropListAdapter(ActPack.this, datas, getType());
					listView.setAdapter(adapter);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actpack);

		_store = new PagedDataLoader(ContextHolder.appContext);
		// The listener is registered before refresh so the first results reach this activity.
		registStoreDelegate();
		_store.refresh();

		initView();
	}

	@Override
	public void onFailGetData(final String failMsg) {
		post(new Runnable() {
			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(ActPack.this);
				dialog.setDialogContent(failMsg);
				dialog.show();
				// After the dialog it switches to the empty-data state, which posts its own view
				// changes.
				onNoData();
			}
		});
	}

	@Override
	public void onNoData() {
		post(new Runnable() {
			@Override
			public void run() {
				getNoNetView().setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
				((TextView) getNoNetView().findViewById(R.id.pf_search_tv))
						.setText(R.string.no_data);
			}
		});
	}

	@Override
	public void onNoMoreData() {

	}

	@Override
	public void onNoNet() {
		post(new Runnable() {
			@Override
			public void run() {
				getNoNetView().setVisibility(View.VISIBLE);
				getListView().setVisibility(View.GONE);
				getLoadingView().setVisibility(View.GONE);
				((TextView) getNoNetView().findViewById(R.id.pf_search_tv))
						.setText(R.string.nonet_humanreadable);
			}
		});
	}

	@Override
	public void onNologin() {
		post(new Runnable() {
			@Override
			public void run() {
				ActLoginPlatformSelection.show(ActPack.this, true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate already refreshes, so a fresh start requests data twice. Coming back from
		// ActStore or from login also reloads the list.
		if (_store != null) {
			_store.refresh();
		}
	}

	@Override
	public void onStartGetData() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingView().setVisibility(View.VISIBLE);
				getNoNetView().setVisibility(View.GONE);
				getListView().setVisibility(View.GONE);
			}
		});
	}
}
