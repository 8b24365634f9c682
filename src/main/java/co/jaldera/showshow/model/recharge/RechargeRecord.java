/*
 * Parses the "results" array of a JSON response into recharge records. Each record's amount comes
 * from its product id, its date string from a createtime object, and its state and id from
 * optional fields. Every record gets the same fixed name.
 */
package co.jaldera.showshow.model.recharge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeRecord {

	public final String name;
	public final String amount;
	public final String date;
	/**
	 * The only mutable field, so callers can update a record's state after parsing.
	 */
	public int state;
	public final int recordId;
	
	private RechargeRecord(String name, String amount, String date, int state, int recordId) 
	{
		this.name   = name;
		this.amount = amount;
		this.date   = date;
		this.state  = state;
		this.recordId = recordId;
	}

	public static List parseList(String response)
	{
		List result = new ArrayList();
		try {

			JSONObject responseJSON = new JSONObject(response);

			JSONArray  rechargesArray = responseJSON.getJSONArray("results");
			for(int i=0, max=rechargesArray.length(); i<max; i++) {

				// Uses the same product-to-amount mapping as RechargeOption: 1000 gives "50", 1001
				// gives "100", 1002 gives "200", and anything else keeps "50".
				String amount = "50";
				if (rechargesArray.getJSONObject(i).has("pid")) {
					int productId = rechargesArray.getJSONObject(i).getInt("pid");
					if (productId == 1000) {
						amount = "50";
					} else if (productId == 1001) {
						amount = "100";
					} else if (productId == 1002) {
						amount = "200";
					}
				}
				
				// createtime is required. If it is missing, JSONException ends the loop and only
				// the earlier records are returned.
				JSONObject timestampJSON = rechargesArray.getJSONObject(i).getJSONObject("createtime");
				String datePart = null;
				// The year is stored as an offset from 1900 and the month counts from zero, so
				// year 100 and month 0 become "2000" and "1". Parts are not zero-padded. If any
				// part is missing, the date stays null.
				if (timestampJSON.has("year") && timestampJSON.has("month") && timestampJSON.has("date")) {
					String yearPart = timestampJSON.getInt("year") + 1900 + "";
					String monthPart = timestampJSON.getInt("month") + 1 + "";
					String dayPart = timestampJSON.getInt("date") + "";
					datePart = yearPart + "-" + monthPart + "-" + dayPart;
				}

				// 为了获取充值状态
				int state = 1;
				if (rechargesArray.getJSONObject(i).has("state")) {
					state = rechargesArray.getJSONObject(i).getInt("state");
				}

				// Defaults to 0 when the response has no id.
				int recordId = 0;
				if (rechargesArray.getJSONObject(i).has("id")) {
					recordId = rechargesArray.getJSONObject(i).getInt("id");
				}
				
				RechargeRecord entity = new RechargeRecord("电话充值", amount, datePart, state, recordId);
				result.add(entity);
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
