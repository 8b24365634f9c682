package co.jaldera.showshow.view.wheelview;

/**
 * The labels of a wheel. maxLength is the widest label in characters; 0 measures the labels.
 */
public final class WheelArrayAdapter {
	private final String[] items;
	private final int maxLength;

	public WheelArrayAdapter(String[] items, byte maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	final int getItemsCount() {
		return items.length;
	}

	final String getItem(int index) {
		return (index >= 0 && index < items.length) ? items[index] : null;
	}

	final int getMaximumLength() {
		if (maxLength > 0) {
			return maxLength;
		}
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
