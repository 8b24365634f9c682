/*
 * Maps a user level to a color from the app resources. Levels 1 to 13 step through gray, olive,
 * dark blue and dark purple shades, and most shades are shared by two neighbouring levels.
 */
package co.jaldera.showshow.global;

import android.content.res.Resources;

import co.jaldera.showshow.R;

public final class LevelColorResolver {
	
	public static int getLevelColor(final int level, final Resources getter) {
		getter.getColor(R.color.light_gray);
		// Level 4 returns olivedrab2, the same as level 3. Any level outside 1 to 13, including 0
		// and negatives, falls back to light gray like level 1.
		switch (level) {
			case 1:
				return getter.getColor(R.color.light_gray);
			case 2:
				return getter.getColor(R.color.olivedrab1);
			case 3:
				return getter.getColor(R.color.olivedrab2);
			case 4:
				return getter.getColor(R.color.olivedrab2);
			case 5:
				return getter.getColor(R.color.olivedrab3);
			case 6:
				return getter.getColor(R.color.olivedrab3);
			case 7: 
				return getter.getColor(R.color.olivedrab4);
			case 8: 
				return getter.getColor(R.color.olivedrab4);
			case 9:
				return getter.getColor(R.color.dark_blue1);
			case 10:
				return getter.getColor(R.color.dark_blue1);
			case 11:
				return getter.getColor(R.color.dark_blue2);
			case 12: 
				return getter.getColor(R.color.dark_purple1);
			case 13: 
				return getter.getColor(R.color.dark_purple1);
			default:
				return getter.getColor(R.color.light_gray);
		
		}
	}
}
