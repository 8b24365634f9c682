package co.jaldera.showshow.util.profile;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands a profile change made on one screen to every screen that shows the profile.
 */
public final class ProfileNotifier {
	private static ProfileNotifier instance = null;

	final CopyOnWriteArrayList<ProfileListener> listeners = new CopyOnWriteArrayList<ProfileListener>();
	/** Tells every registered listener. */
	public final ProfileListener broadcaster = new ProfileBroadcaster(this);

	public static synchronized ProfileNotifier getInstance() {
		if (instance == null) {
			instance = new ProfileNotifier();
		}
		return instance;
	}

	public final void addListener(ProfileListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(ProfileListener listener) {
		listeners.remove(listener);
	}

	public final void notifyBirthday(String birthday) {
		broadcaster.OnUpdateBirthday(birthday);
	}

	public final void notifyAddress(String address, String addressCode) {
		broadcaster.OnUpdateAddress(address, addressCode);
	}

	public final void notifySign(String signature) {
		broadcaster.OnUpdateSign(signature);
	}
}
