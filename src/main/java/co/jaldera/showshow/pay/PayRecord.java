/*
 * Turns the "results" array of a pay-history JSON reply into PayRecord rows of time, amount and
 * status text.
 */
package co.jaldera.showshow.pay;

import java.net.URLDecoder;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PayRecord {
	final String createTime;
	final String amount;
	final String status;
	private PayRecord(String createTime, String amount, String status) {
		this.createTime = createTime;
		this.amount = amount;
		this.status = status;
	}
	public static LinkedList parseRecords(String json) {
		LinkedList records = new LinkedList();

		try {
			// Any JSON error, including a missing "results" array, is printed and ends parsing,
			// and the records built so far are returned, possibly none.
			JSONObject jsonObject = new JSONObject(json);JSONArray jsonArray = jsonObject.getJSONArray("results");
			String createTime;
			String amount;
			String status;
			int recordStatus;
			for (int i = 0, length = jsonArray.length(); i < length; ++i) {
				createTime = null;
				amount = null;
				status = null;
				recordStatus = 1;
				if (jsonArray.getJSONObject(i).has("createtime")) {
					createTime = jsonArray.getJSONObject(i).getString("createtime");
				}
				if (jsonArray.getJSONObject(i).has("amount")) {
					// amount is read as an int and stored as text, so 100 becomes "100".
					amount = jsonArray.getJSONObject(i).getInt("amount") + "";
				}
				if (jsonArray.getJSONObject(i).has("errorMsg")) {
					status = URLDecoder.decode(jsonArray.getJSONObject(i).getString("errorMsg"));
				}
				if (jsonArray.getJSONObject(i).has("status")) {
					recordStatus = jsonArray.getJSONObject(i).getInt("status");
				}
				// Status 2 maps to the success text and 3 keeps the decoded errorMsg, or null if
				// absent. Status 1, a missing status or any other value maps to the pending text.
				if (recordStatus == 1) {
					status = "等待处理";
				} else if (recordStatus == 2) {
					status = "充值成功";
				} else if (recordStatus == 3) {
					// status 3 keeps the decoded error message
				} else {
					status = "等待处理";
				}
				// addFirst reverses the order, so array items A, B, C come out as C, B, A.
				records.addFirst(new PayRecord(createTime, amount, status));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return records;
	}
}
