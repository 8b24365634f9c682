package co.jaldera.showshow.util.usersystem;

/**
 * The names the pay screens give the user's show-ticket count and one-key pay state; commit
 * saves them with the rest of the UserInfoBuilder. Left at -1 and 0 they keep the stored values.
 */
public abstract class UserInfoEditor {
	public int ticketCount = -1;
	public int payState = 0;

	public abstract void save();

	public final void commit() {
		save();
	}
}
