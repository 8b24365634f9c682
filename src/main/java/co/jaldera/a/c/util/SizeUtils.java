/*
 * Formats sizes, percentages and durations for display, hashes strings and appends query
 * parameters to URLs.
 */
package co.jaldera.a.c.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

public final class SizeUtils {

	public static double convertSize(final long size, final SizeUnit unit) {
		double sizeLabel = 0.0;
		switch (unit) {
		case KB:
			// Sizes up to 102 bytes show as 0.1 unless zero, and negative sizes land there too;
			// 1536 gives 1.5. divide without a scale is exact here because dividing by a power of
			// two always terminates.
			if (size > 102) {
				sizeLabel = new BigDecimal(size).divide(new BigDecimal(1024)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			} else if (size == 0) {
				sizeLabel = 0.0;
			} else {
				sizeLabel = 0.1;
			}
			break;
		case MB:
			// 104857 bytes is about 0.1 MB; 1,572,864 bytes gives 1.5.
			if (size > 104857) {
				sizeLabel = new BigDecimal(size).divide(new BigDecimal(1024 * 1024)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
			} else if (size == 0) {
				sizeLabel = 0.0;
			} else {
				sizeLabel = 0.1;
			}
			break;
		default:
		}
		return sizeLabel;
	}

	public static int getPercent(final long current, final long total) {
		// Returns 0 for a zero total or when current exceeds total; 50 of 200 gives 25, truncated
		// toward zero.
		return (int) (total == 0 || current > total ? 0 : (current * 100) / total);
	}

	public static String formatDuration(final long ms) {
		final StringBuilder buffer = new StringBuilder();
		// Under one minute only whole seconds are shown, so 59999 ms gives 59秒.
		if (ms < 60 * 1000) {
			buffer.append((int) (ms / 1000)).append("秒");
		} else if (ms < 60 * 60 * 1000) {
			int min = (int) (ms / (60 * 1000));
			// 125000 ms gives 2 minutes and (125000 - 120000) / 1000 = 5 seconds, shown as 2分钟5秒.
			int sec = (int) ((ms - min * (60 * 1000)) / 1000);
			buffer.append(min).append("分钟").append(sec).append("秒");
		} else if (ms < 24 * 60 * 60 * 1000) {
			final int hour = (int) (ms / (60 * 60 * 1000));
			final int min = (int) ((ms - hour * (60 * 60 * 1000)) / (60 * 1000));
			// A zero minute part is dropped, so 3600000 ms gives 1小时.
			if (min > 0) {
				buffer.append(hour).append("小时").append(min).append("分钟");
			} else {
				buffer.append(hour).append("小时");
			}
		} else {
			final int day = (int)(ms / (24 * 60 * 60 * 1000));
			// 24L forces long arithmetic, because day times 86,400,000 in int overflows from 25
			// days on.
			final int hour = (int)((ms - day * 24L * 60 * 60 * 1000) / (60 * 60 * 1000));
			final int min = (int)((ms - day * 24L * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000));
			// 90,000,000 ms is 1 day, 1 hour and 0 minutes, so the third branch gives 1天1小时.
			if(hour > 0 && min > 0) {
				buffer.append(day).append("天").append(hour).append("小时").append(min).append("分钟");
			} else if(hour <= 0 && min > 0){
				buffer.append(day).append("天").append(min).append("分钟");
			} else if (min <= 0 && hour > 0){
				buffer.append(day).append("天").append(hour).append("小时");
			} else {
				buffer.append(day).append("天");
			}
		}
		return buffer.toString();
	}

	public static String hashString(String st) {
		// Null or empty input gives null rather than a hash.
		return TextUtils.isEmpty(st) ? null : String.valueOf(st.hashCode());
	}

	public static String buildUrl(String st, HashMap map) {
		String str = st;
		// Values are appended unencoded, in the map's iteration order, and null values are
		// skipped. ? starts the query unless the URL already has one, so "a" with {k=v} gives
		// "a?k=v".
		for (String nameKey : (Set<String>) map.keySet()) {
			String nameValue = (String) map.get(nameKey);
			if (nameValue != null) {
				String splitString = "?";
				if (str.contains(splitString)) {
					splitString = "&";
				}
				str = new StringBuilder(String.valueOf(str)).append(splitString).append(nameKey).append("=").append(nameValue).toString();
			}

		}
		return str;
	}
}
