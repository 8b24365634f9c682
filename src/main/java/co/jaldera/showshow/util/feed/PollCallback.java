package co.jaldera.showshow.util.feed;

import android.os.Handler;
import android.os.Looper;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.util.sound.MediaSoundPlayer;

import java.util.List;

final class PollCallback extends HttpCallback {
    private static final Handler AGAIN = new Handler(Looper.getMainLooper());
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
        // Polls again 3 seconds later, without holding the thread that delivered this reply (the
        // main thread). startPolling returns without a request once reset has run.
        AGAIN.postDelayed(new Runnable() {
            @Override public void run() {
                owner.startPolling();
            }
        }, 3000);
    }

    @Override public void onFail() {
    	// A failed request is retried at once, with no 3-second pause.
    	owner.startPolling();
    }
}
