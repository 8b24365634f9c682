/*
 * Wraps one string and returns it unchanged from toString.
 */
package co.jaldera.showshow.util.pageIndicator;

public final class TextHolder {
	
	private String value = "";
	
	public TextHolder(String s) {
		value = s;
	}
	
	@Override
	public String toString() {
		return value;
	}
}
