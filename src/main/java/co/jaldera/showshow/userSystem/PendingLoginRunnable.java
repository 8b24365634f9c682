package co.jaldera.showshow.userSystem;

/** Starts the login with the QQ or Weibo id that the sign-in handed over. */
final class PendingLoginRunnable implements Runnable {
	private final ActUserSystemLogin login;

	PendingLoginRunnable(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		ActUserSystemLogin.startThirdPartyLogin(login);
	}
}
