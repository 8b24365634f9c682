package co.jaldera.showshow.global.cache;

/** How long a cached reply stays fresh. */
public enum CacheDuration {
	FiveMinutes(5 * 60 * 1000L), TenMinutes(10 * 60 * 1000L), OneHour(60 * 60 * 1000L), OneDay(24 * 60 * 60 * 1000L);

	private final long millis;

	CacheDuration(long millis) {
		this.millis = millis;
	}

	public long getMillis() {
		return millis;
	}
}
