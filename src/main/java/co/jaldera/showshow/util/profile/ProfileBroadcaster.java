package co.jaldera.showshow.util.profile;

final class ProfileBroadcaster implements ProfileListener {
	private final ProfileNotifier owner;

	ProfileBroadcaster(ProfileNotifier owner) {
		this.owner = owner;
	}

	@Override
	public final void OnUpdateAddress(String address, String addressCode) {
		for (ProfileListener listener : owner.listeners) {
			listener.OnUpdateAddress(address, addressCode);
		}
	}

	@Override
	public final void OnUpdateOther(String nickname, String sex, String job) {
		for (ProfileListener listener : owner.listeners) {
			listener.OnUpdateOther(nickname, sex, job);
		}
	}

	@Override
	public final void OnUpdateBirthday(String birthday) {
		for (ProfileListener listener : owner.listeners) {
			listener.OnUpdateBirthday(birthday);
		}
	}

	@Override
	public final void OnUpdateSecret() {
		for (ProfileListener listener : owner.listeners) {
			listener.OnUpdateSecret();
		}
	}

	@Override
	public final void OnUpdateSign(String signature) {
		for (ProfileListener listener : owner.listeners) {
			listener.OnUpdateSign(signature);
		}
	}
}
