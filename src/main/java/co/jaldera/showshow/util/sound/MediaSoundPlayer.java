package co.jaldera.showshow.util.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import co.jaldera.showshow.R;

/**
 * Plays the short new-message alert (res/raw/mailbox).
 */
public final class MediaSoundPlayer {
	private static MediaSoundPlayer instance = null;

	private final SoundPool pool;
	private final int soundId;

	private MediaSoundPlayer(Context context) {
		pool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
		soundId = pool.load(context, R.raw.mailbox, 1);
	}

	public static synchronized MediaSoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new MediaSoundPlayer(context.getApplicationContext());
		}
		return instance;
	}

	public final void play() {
		pool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
