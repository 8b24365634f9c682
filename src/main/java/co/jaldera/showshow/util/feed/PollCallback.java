package co.jaldera.showshow.util.feed;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.sound.MediaSoundPlayer;

import java.util.List;

final class PollCallback extends HttpCallback {
    final MessagePoller owner;
    
    PollCallback(MessagePoller owner) {
    	this.owner = owner;
	}

	@Override public void onCallback(String response) {
        final List trends = owner.store.parseTrends(response);
        // Only a non-empty batch notifies the listener and plays the alert sound.
        if (0 < trends.size()) {
        	owner.listener.onReceiveNewMessage(trends);
            MediaSoundPlayer.getInstance(owner.context).play();
        }
        try {
			// Waits 3 seconds between successful polls, blocking whichever thread runs this
			// callback.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        // Keeps the loop going. startPolling returns without a request once reset has run.
        owner.startPolling();
    }

    @Override public void onFail() {
    	// A failed request is retried at once, with no 3-second pause.
    	owner.startPolling();
    }
}
