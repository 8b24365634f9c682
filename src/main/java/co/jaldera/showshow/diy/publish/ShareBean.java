/*
 * Parses a server reply into a serializable reward holder. isVaild parses the string first and
 * passes only when both "code" and "rewardCode" equal 1. Only then does getShareData read "id" and
 * "image" from the top level, and charm, coin, type and the optional level and levelUp from
 * "rewardResult". On any other reply it returns null. emptyBean gives an instance whose charm,
 * coin and level are all zero.
 */
package co.jaldera.showshow.diy.publish;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBean implements Serializable {
    private static final long serialVersionUID = 13432523525L;

	public int charm;
	public int coin;
	public int level;
	public String id;
	public String imageUrl;
	
	public ShareBean(int charm,int coin,int level) {
		this.charm = charm;
		this.coin = coin;
		this.level = level;
	}

	private ShareBean(String id,int charm, int coin, int type, int level, int levelup, String imageUrl) {
	    this.id = id;
		this.charm = charm;
		this.coin = coin;
		this.level = level;
		this.imageUrl = imageUrl;
	}

	public static ShareBean emptyBean() {
		return new ShareBean(0, 0, 0);
	}

	/**
	 * Returns null when the reply fails isVaild or a required key is missing. For example,
	 * {"code":1,"rewardCode":1,"id":7,"image":"x","rewardResult":{"charm":2,"coin":5,"type":0}}
	 * yields id "7", charm 2, coin 5 and level -1.
	 */
	public static ShareBean getShareData(String result) {
		ShareBean tsr = null;
		if (isVaild(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				// The id is read as a number and stored as its decimal text through string
				// concatenation.
				Long id = obj.getLong("id");
				JSONObject rewardResult = obj.getJSONObject("rewardResult");
				int charm = rewardResult.getInt("charm");
				int coin = rewardResult.getInt("coin");
				int type = rewardResult.getInt("type");
				String url = obj.getString("image");
				int levelup = -1;
				// levelup keeps -1 unless "levelUp" is present and equals 1.
				if (rewardResult.has("levelUp")&&rewardResult.getInt("levelUp") == 1) {
					levelup = rewardResult.getInt("levelUp");
				}
				// level stays -1 when rewardResult has no "level" key.
				int level = -1;
				if (rewardResult.has("level")) {
					level = rewardResult.getInt("level");
				}
				tsr = new ShareBean(id+"",charm, coin, type, level, levelup, url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return tsr;
	}

	/**
	 * A parse error or a missing "code" or "rewardCode" yields false, so a valid reply is parsed
	 * twice: once here and once in getShareData.
	 */
	private static boolean isVaild(String result) {
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			int rewardCode = obj.getInt("rewardCode");
			if (code == 1 && rewardCode == 1) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
