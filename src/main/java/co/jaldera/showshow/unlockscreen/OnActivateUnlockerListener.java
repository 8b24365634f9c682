/*
 * Callbacks that activateUnlocker calls before and after activating a theme; NULL is a do-nothing
 * implementation for callers with nothing to report.
 */
package co.jaldera.showshow.unlockscreen;

public interface OnActivateUnlockerListener {

    void startActivate();
    void endActivate();

    public static final OnActivateUnlockerListener NULL = new OnActivateUnlockerListener() {
        @Override
        public void startActivate() {
        }
        @Override
        public void endActivate() {
        }
    };
}
