package co.jaldera.showshow.util.usersystem;

/**
 * The account screens' name for the user being edited: passwordProtected ("1" once a security
 * question is set) is saved as the user's secreted field.
 */
public abstract class UserProfile extends UserInfoEditor {
	public String passwordProtected = "";
}
