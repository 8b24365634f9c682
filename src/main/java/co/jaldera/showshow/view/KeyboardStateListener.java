package co.jaldera.showshow.view;

public interface KeyboardStateListener {
    /**
     * The meaning of each state code is set by whoever fires the event.
     */
    void onKeyBoardStateChange(int state);
}
