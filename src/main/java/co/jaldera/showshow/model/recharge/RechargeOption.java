/*
 * Turns the "results" array of a JSON response into recharge options, each with a price string, an
 * amount string and a product id. Missing fields fall back to defaults.
 */
package co.jaldera.showshow.model.recharge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RechargeOption 
{

	public final String price;
	public final String amount;

	public final int productId;

	private RechargeOption(String price, String amount, int productId)
	{
		this.price  = price;
		this.amount = amount;
		
		this.productId = productId;
	}

	public static List parseList(String response)
	{
		List result = new ArrayList();
		try {

			JSONObject responseJSON = new JSONObject(response);
			
			JSONArray optionArray = responseJSON.getJSONArray("results");

			int max = optionArray.length();
			for(int i=0; i<max; i++) {

				// A missing price becomes "1000"; an integer price is turned into its decimal
				// string.
				String price = optionArray.getJSONObject(i).has("price") ? 
							   optionArray.getJSONObject(i).getInt("price")+"" : "1000";
				
				// Without an id, the defaults are amount "50" and product 1000. Id 1001 gives
				// "100", 1002 gives "200", and any other id keeps "50".
				String amount = "50";
				int productId = 1000;
				if (optionArray.getJSONObject(i).has("id")) {
					productId = optionArray.getJSONObject(i).getInt("id");
					if (productId == 1000) {
						amount = "50";
					} else if (productId == 1001) {
						amount = "100";
					} else if (productId == 1002) {
						amount = "200";
					}
				}
				
				RechargeOption entity = new RechargeOption(price, amount, productId);
				result.add(entity);
			}
		} 
		catch (JSONException e) { 
			e.printStackTrace();
		}
		return result;
	}
}
