package co.jaldera.showshow.category2;

/**
 * Makes the list request of a sort type; lastId is the id the previous page reported (0 for none).
 */
public final class WallpaperListRequestFactory {

	private WallpaperListRequestFactory() {
	}

	public static ApiRequest create(int page, SortType sort, int lastId) {
		return new WallpaperListRequest2(page, sort, lastId);
	}
}
