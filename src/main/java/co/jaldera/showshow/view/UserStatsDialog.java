package co.jaldera.showshow.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.CharmDetailRequest;
import co.jaldera.showshow.category2.CoinDetailRequest;

import org.json.JSONObject;

/**
 * A user's coin ("coin_type") or charm ("charm_type") totals and ranks, fetched when the dialog
 * shows: coin, dayget, coinrank, daycost, daycostrank, or charm, daycharm, charmrank, daycharmrank.
 */
public final class UserStatsDialog extends Dialog {

	final Activity activity;
	final TextView coinView, dayGetView, coinRankView, dayCostView, dayCostRankView;
	final TextView charmView, dayCharmView, charmRankView, dayCharmRankView;
	private final TextView statusView;
	private final boolean coin;
	private final String userId;
	private final String session;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UserStatsDialog(Activity activity, String type, String userId, String session) {
		super(activity);
		this.activity = activity;
		this.coin = "coin_type".equals(type);
		this.userId = userId;
		this.session = session;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_user_stats);
		statusView = (TextView) findViewById(R.id.stats_status);
		coinView = (TextView) findViewById(R.id.stats_coin);
		dayGetView = (TextView) findViewById(R.id.stats_day_get);
		coinRankView = (TextView) findViewById(R.id.stats_coin_rank);
		dayCostView = (TextView) findViewById(R.id.stats_day_cost);
		dayCostRankView = (TextView) findViewById(R.id.stats_day_cost_rank);
		charmView = (TextView) findViewById(R.id.stats_charm);
		dayCharmView = (TextView) findViewById(R.id.stats_day_charm);
		charmRankView = (TextView) findViewById(R.id.stats_charm_rank);
		dayCharmRankView = (TextView) findViewById(R.id.stats_day_charm_rank);
	}

	@Override
	public void show() {
		super.show();
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onCallback(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getInt("code") != 1) {
						onFail();
					} else if (coin) {
						post(new CoinStatsUpdater(UserStatsDialog.this, json.getInt("coin"), json.getInt("dayget"),
								json.getInt("coinrank"), json.getInt("daycost"), json.getInt("daycostrank")));
					} else {
						post(new CharmStatsUpdater(UserStatsDialog.this, json.getInt("charm"), json.getInt("daycharm"),
								json.getInt("charmrank"), json.getInt("daycharmrank")));
					}
				} catch (Exception e) {
					onFail();
				}
			}

			@Override
			public void onFail() {
				post(new NetworkErrorNotifier(UserStatsDialog.this));
			}
		};
		(coin ? CoinDetailRequest.create(userId, session) : CharmDetailRequest.create(userId)).build(callback);
	}

	private void post(Runnable action) {
		handler.post(new RunIfAlive(this, action));
	}

	void showStatus(String message) {
		statusView.setText(message);
	}

	void onCoinStatsReady() {
		statusView.setVisibility(View.GONE);
		findViewById(R.id.stats_coin_group).setVisibility(View.VISIBLE);
	}

	void onCharmStatsReady() {
		statusView.setVisibility(View.GONE);
		findViewById(R.id.stats_charm_group).setVisibility(View.VISIBLE);
	}
}
