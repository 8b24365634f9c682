package co.jaldera.showshow.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.CharmDetailRequest;
import co.jaldera.showshow.category2.CoinDetailRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币或魅力值详情: type "coin_type" shows the coins, today's gain and spending with their ranks;
 * "charm_type" shows the charm, today's charm and their ranks. The numbers come from the server when
 * the dialog shows.
 */
public final class UserStatsDialog extends Dialog {
	final Activity activity;
	private final String type;
	private final String userId;
	private final String session;

	TextView coinView, dayGetView, coinRankView, dayCostView, dayCostRankView;
	TextView charmView, dayCharmView, charmRankView, dayCharmRankView;
	private final TextView statusView;

	public UserStatsDialog(Activity activity, String type, String userId, String session) {
		super(activity, R.style.dialog_theme);
		setContentView(R.layout.dialog_charm_coin_change);
		this.activity = activity;
		this.type = type;
		this.userId = userId;
		this.session = session;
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
		((TextView) findViewById(R.id.stats_title)).setText(isCoin() ? "金币详情" : "魅力详情");
		findViewById(R.id.stats_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private boolean isCoin() {
		return "coin_type".equals(type);
	}

	@Override
	public void show() {
		super.show();
		showStatus("正在加载...");
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onCallback(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.optInt("code") != 1) {
						post(new NetworkErrorNotifier(UserStatsDialog.this));
					} else if (isCoin()) {
						post(new CoinStatsUpdater(UserStatsDialog.this, json.getInt("coin"), json.getInt("dayget"),
								json.getInt("coinrank"), json.getInt("daycost"), json.getInt("daycostrank")));
					} else {
						post(new CharmStatsUpdater(UserStatsDialog.this, json.getInt("charm"), json.getInt("daycharm"),
								json.getInt("charmrank"), json.getInt("daycharmrank")));
					}
				} catch (JSONException e) {
					post(new NetworkErrorNotifier(UserStatsDialog.this));
				}
			}

			@Override
			public void onFail() {
				post(new NetworkErrorNotifier(UserStatsDialog.this));
			}
		};
		if (isCoin()) {
			CoinDetailRequest.create(userId, session).build(callback);
		} else {
			CharmDetailRequest.create(userId).build(callback);
		}
	}

	private void post(Runnable action) {
		activity.runOnUiThread(new RunIfAlive(this, action));
	}

	final void showStatus(String text) {
		statusView.setText(text);
		statusView.setVisibility(View.VISIBLE);
	}

	final void onCoinStatsReady() {
		statusView.setVisibility(View.GONE);
		findViewById(R.id.stats_coin_panel).setVisibility(View.VISIBLE);
	}

	final void onCharmStatsReady() {
		statusView.setVisibility(View.GONE);
		findViewById(R.id.stats_charm_panel).setVisibility(View.VISIBLE);
	}
}
