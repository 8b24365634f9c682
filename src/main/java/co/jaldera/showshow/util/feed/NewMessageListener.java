package co.jaldera.showshow.util.feed;

import java.util.List;

/**
 * Told of new notices as they arrive; EMPTY ignores them.
 */
public interface NewMessageListener {
    void onReceiveNewMessage(List notices);

    NewMessageListener EMPTY = new NewMessageListener() {
        @Override public void onReceiveNewMessage(List notices) {
        }
    };
}
