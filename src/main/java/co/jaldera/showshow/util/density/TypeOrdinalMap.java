/*
 * Lazily builds an array, indexed by ItemType ordinal, that gives each type a fixed code from 1 to
 * 10. These codes do not follow declaration order; for example, GAME maps to 7 although it is
 * declared seventh of ten, and WALLPAPERlOCAL maps to 4.
 */
package co.jaldera.showshow.util.density;

public final class TypeOrdinalMap {
	public static TypeOrdinalMap instance;
	private static int[] ordinalMap;

	public final static int[] getOrdinalMap() {
		// The array is built on the first call, and every later call returns the same array.
		if (ordinalMap == null) {
			int[] map = new int[ItemType.values().length];
			// Each entry sits in its own try block, so a constant that cannot be resolved leaves
			// only its own slot at 0.
			try {
				map[ItemType.ANIMATION.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.FONT.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.GAME.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.MATERAIL.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.MYWALLPAPER.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.POST.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.SOFT.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.UNLOCKER.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.WALLPAPERDETAIL.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
			}
			try {
				map[ItemType.WALLPAPERlOCAL.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			ordinalMap = map;
		}
		return ordinalMap;
	}
}
