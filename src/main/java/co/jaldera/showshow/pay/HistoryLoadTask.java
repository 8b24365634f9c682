/*
 * Applies one page of pay-history JSON to ActPayHistory. It reads the page count, parses the
 * records, creates or extends the list adapter, and then shows either the list or the empty text.
 */
package co.jaldera.showshow.pay;

import android.view.View;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

final class HistoryLoadTask implements Runnable {
	final ActPayHistory history;
	private final String json;

	HistoryLoadTask(ActPayHistory history, String json) {
		this.history = history;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject(json);
			// On a JSON error selectedIndex keeps its old value, and the records are still parsed
			// below.
			history.selectedIndex = jsonObject.getInt("pagenum");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (history.records != null && history.records.size() > 0) {
			LinkedList records = PayRecord.parseRecords(json);
			// This also grows history.records, since the adapter was built on that list, so
			// pageStart counts all rows: 10 rows plus 10 more gives 20.
			history.pendingTask.appendRecords(records);
		} else {
			history.records = PayRecord.parseRecords(json);
		}
		history.pageStart = history.records.size();

		if (history.records == null || history.records.size() == 0) {
			history.listView.setVisibility(View.GONE);
			history.balanceText.setVisibility(View.VISIBLE);
		} else {
			if (history.pendingTask == null) {
				history.pendingTask = new PayHistoryAdapter(history,
						history.records);
				history.listView.setAdapter(history.pendingTask);
			} else {
				history.pendingTask.notifyDataSetChanged();
			}
			
			history.balanceText.setVisibility(View.GONE);
			history.listView.setVisibility(View.VISIBLE);
		}
		history.loadingView.setVisibility(View.GONE);
	}
}
