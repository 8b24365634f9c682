package co.jaldera.showshow.model;

/** The platform a user logged in with; Unknown until the login type is known. */
public enum LoginType {
	Unknown, Lido, QQ, Weibo
}
