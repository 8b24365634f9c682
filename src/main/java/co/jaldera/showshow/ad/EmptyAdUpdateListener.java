/*
 * No-op AdUpdateListener behind AdUpdateListener.EMPTY, so success callbacks need no null check.
 */
package co.jaldera.showshow.ad;

final class EmptyAdUpdateListener implements AdUpdateListener {
    public final void OnSuccess(){}
}
