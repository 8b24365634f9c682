/*
 * ItemEventDelegate that ignores every selection; it backs ItemEventDelegate.EMPTY.
 */
package co.jaldera.showshow.view;

final class NoOpItemEventDelegate implements ItemEventDelegate {

    @Override
    public final void onItemSelected(int i) {
        // Do nothing
    }
}
