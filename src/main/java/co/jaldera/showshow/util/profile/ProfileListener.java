package co.jaldera.showshow.util.profile;

/**
 * Told when the logged-in user's profile fields change.
 */
public interface ProfileListener {
	void OnUpdateAddress(String address, String addressCode);

	void OnUpdateOther(String nickname, String sex, String job);

	void OnUpdateBirthday(String birthday);

	void OnUpdateSecret();

	void OnUpdateSign(String signature);
}
