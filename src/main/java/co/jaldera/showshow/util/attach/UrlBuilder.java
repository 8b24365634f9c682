package co.jaldera.showshow.util.attach;

import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 论坛页面(WebView)的地址: 社区(版块)、帖子、帖子搜索、我的帖子、某用户的帖子(userid).
 * 登录用户的uuid和ssid随地址带给页面, 页面以此身份调用论坛接口.
 */
public final class UrlBuilder {

	public static final UrlBuilder DEFAULT = new UrlBuilder("https://sns.wallhub.example");

	private final String host;

	private UrlBuilder(String host) {
		this.host = host;
	}

	public final String getCommunityUrl(String groupId) {
		return build("/web/board", "fid", groupId);
	}

	public final String getTopicUrl(String topicId) {
		return build("/web/topic", "tid", topicId);
	}

	public final String getTopicSearchUrl(String keyword) {
		return build("/web/search", "keyword", keyword);
	}

	public final String getMyTopicsUrl() {
		return build("/web/topics", null, null);
	}

	public final String getUserTopicsUrl(String userId) {
		return build("/web/topics", "userid", userId);
	}

	private String build(String path, String key, String value) {
		StringBuilder url = new StringBuilder(host).append(path).append('?');
		if (key != null) {
			url.append(key).append('=').append(encode(value)).append('&');
		}
		LDUserInfo user = LDUserInfo.getCurrent();
		String uuid = "", ssid = "";
		if (user != null && user.isLoggedIn()) {
			uuid = user.getUuid();
			ssid = user.getSsid();
		}
		return url.append("uuid=").append(encode(uuid)).append("&ssid=").append(encode(ssid)).toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
