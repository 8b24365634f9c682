/*
 * Receives the index of a chosen item; EMPTY ignores it and is used in place of null.
 */
package co.jaldera.showshow.view;

public interface ItemEventDelegate {
    ItemEventDelegate EMPTY = new NoOpItemEventDelegate();

    void onItemSelected(int i);
}
