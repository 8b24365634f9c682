package co.jaldera.showshow.category2;

/**
 * Order of a wallpaper list; getValue is the "sort" request value.
 */
public enum SortType {
	Essence, Popula, Lastest, New, Day, Bid, NextBid, Zan;

	public int getValue() {
		return ordinal();
	}

	/**
	 * Only first pages are kept in the offline cache, and not for the bid lists, whose order
	 * changes with every bid.
	 */
	public static boolean isCacheable(SortType sort, int page) {
		return page == 1 && sort != Bid && sort != NextBid;
	}
}
