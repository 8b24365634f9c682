/*
 * Receives the string held by the SingleChoiceDialog row that was tapped, just before that dialog
 * closes.
 */
package co.jaldera.showshow.dialog.profile;

public interface ItemPickListener {

    void onDismiss(String item);

}
