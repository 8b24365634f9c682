/*
 * Holds a user's profile fields and starts loading them on construction: it notifies the listener,
 * then issues a UserInfoRequest for loadKey with a UserInfoCallback bound to this object.
 */
package co.jaldera.showshow.fetch;

import co.jaldera.showshow.category2.UserInfoRequest;

public final class DetailLoader {
	public boolean selected;
	public UserInfoListener listener;
	public String cover;
	public String title;
	public String nickname;
	public String description;
	public String address;
	public String phone;
	public String coinCount = "0";
	public String vipCount = "0";
	public String giftCount = "0";
	public String fansCount = "0";
	public String followCount = "0";
	public int type;
	public int count;
	public int status;
	public String author;
	public String province;
	public String city;
	public int width;
	public int height;
	public String loadKey;

	int loadCount = 0;
	int position;

	/**
	 * listener must be non-null, because the constructor calls it at once.
	 */
	public DetailLoader(String loadKey, UserInfoListener listener) {
		this.listener = listener;
		this.loadKey = loadKey;
		// The start notice fires before the request is built, so the listener sees it before any
		// result.
		this.listener.startFetchDate();

		new UserInfoRequest(this.loadKey).build(new UserInfoCallback(this));
	}
}
