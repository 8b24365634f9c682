/*
 * Fills this instance from a response whose "rewardCode" is 1, turning each key of the "reward"
 * object into a RewardItem carrying that key's integer count. title is set, URL-decoded, only when
 * every key maps to an accepted type.
 */
package co.jaldera.showshow.model.reward;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RewardInfo {
	
	public final List rewards = new LinkedList();
	public String title;
	
	public final RewardInfo parseReward(JSONObject response) throws JSONException {
		if(response.has("rewardCode") && response.getInt("rewardCode") == 1) {
			JSONObject rewardObj = response.getJSONObject("reward");
			Iterator keys = rewardObj.keys();
			
			int validity = 1;
			while(keys.hasNext()) {
				String key = (String) keys.next();
				int count = rewardObj.getInt(key);
				
				int type = 0;
				if(key.equalsIgnoreCase("coin")) {
					type = 20;
				} else if(key.equalsIgnoreCase("xiucoin")) {
					type = 21;
				} else {
					try {
						// Other keys use their last character as the type, so a key ending in 3
						// gives type 3, and one ending in a letter gives 0.
						type = Integer.parseInt(key.substring(key.length() - 1));
					} catch (NumberFormatException e) {
						type = 0;
					}
				}
				
				//只有这些类型是有效的
				boolean typeValid;
				switch(type) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 20:
				case 21:
					typeValid = true;
					break;
				default:
					typeValid = false;
					break;
				}
				
				// Multiplying keeps validity at 1 only while every type is accepted; one zero
				// fixes it at 0, yet each item is still added to rewards.
				validity *= (typeValid ? 1 : 0);
				
				rewards.add(new RewardItem(type, count));
			}
			
			//有一个无效, 就全部无效
			if(validity != 0) {
				title = response.getString("title");
				title = URLDecoder.decode(title);
			}
		}
		
		return this;
	}
	
}
