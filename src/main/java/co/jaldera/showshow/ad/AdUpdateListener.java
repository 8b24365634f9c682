/*
 * Callback fired when an ad update ends: either every image has been saved, or the checksum was
 * unchanged.
 */
package co.jaldera.showshow.ad;

public  interface AdUpdateListener {
    /**
     * No-op listener used so AdManager never holds null.
     */
    public static final AdUpdateListener EMPTY = new EmptyAdUpdateListener();

    void OnSuccess();

}
