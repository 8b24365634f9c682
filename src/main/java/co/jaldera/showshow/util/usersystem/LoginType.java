package co.jaldera.showshow.util.usersystem;

/**
 * UserPreferences defaults to Jaldera and keeps the value only in memory.
 */
public enum LoginType
{
	QQ, Weibo, Jaldera;
}
