package co.jaldera.showshow.userSystem;

/** Puts the login screen back in its first state: no request running. */
final class InitialStateRunnable implements Runnable {
	private final ActUserSystemLogin login;

	InitialStateRunnable(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void run() {
		if (login.loadingDialog != null && login.loadingDialog.isShowing()) {
			login.loadingDialog.dismiss();
		}
	}
}
