package co.jaldera.showshow.userSystem.netConnection;

/**
 * A screen that an account request tells when it has ended without a login, so that it shows its
 * first state again; a screen that only needs the login to have happened keeps this default.
 */
public interface LoginCallback {

	default void onRequestDone() {
	}
}
