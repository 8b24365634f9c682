/*
 * Single callback through which other code asks an implementing screen to go back.
 */
package co.jaldera.showshow.ui.userzone;

public interface OnBackEventListener {
	void onTriggerBackEvent();
}
