package co.jaldera.showshow.userSystem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the jobs the account server offers, [{"index", "value"}]: jobMap from index to name,
 * sexMap from name back to index (for the submit). On failure only the loading dialog closes.
 */
final class LoadThread extends Thread {
	private final ActUserSystemPersonInformation information;

	LoadThread(ActUserSystemPersonInformation information) {
		this.information = information;
	}

	@Override
	public void run() {
		try {
			JSONArray jobs = new JSONArray(information.userConnection.getServerName());
			information.jobMap.clear();
			information.sexMap.clear();
			for (int i = 0; i < jobs.length(); i++) {
				JSONObject job = jobs.getJSONObject(i);
				information.jobMap.put(job.getInt("index"), job.getString("value"));
				information.sexMap.put(job.getString("value"), job.getInt("index"));
			}
			information.loadHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			information.loadHandler.sendEmptyMessage(0);
		}
	}
}
