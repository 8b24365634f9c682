/*
 * Notified with the selected sex value after the server accepts the change.
 */
package co.jaldera.showshow.dialog.profile;

public interface SexChangeListener {

    public final static SexChangeListener EMPTY = new NoOpSexChangeListener();

    void onSuccessChangeSex(int sex);
}
