/*
 * Empty implementation used as SexChangeListener.EMPTY; change notifications are ignored.
 */
package co.jaldera.showshow.dialog.profile;

final class NoOpSexChangeListener implements SexChangeListener {

    @Override
    public void onSuccessChangeSex(int sex) {
    }

}
