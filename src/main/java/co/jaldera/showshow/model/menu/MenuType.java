/*
 * Lists the three menu entry kinds: Url, Dialog and DetailDialog.
 */
package co.jaldera.showshow.model.menu;

public enum MenuType {
	Url, Dialog, DetailDialog
}
