package co.jaldera.showshow.util.profile;

/** Told when a field of the logged-in user's profile has been changed. */
public interface ProfileListener {
	void OnUpdateAddress(String address, String addressName);

	void OnUpdateOther(String name, String sex, String job);

	void OnUpdateBirthday(String birthday);

	void OnUpdateSecret();

	void OnUpdateAge(String age);

	void OnUpdateConstellation(String constellation);

	void OnUpdateSign(String signature);
}
