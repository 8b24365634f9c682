/*
 * Plain mutable holder for a notice's title, date, link and read state.
 */
package co.jaldera.showshow.model.social;

public final class Notice {
	
	public String title;
	public String date;
	public String link;
	public boolean unread;
}
