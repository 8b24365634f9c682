package co.jaldera.showshow.model;

/**
 * The user who holds a lock screen's copyright at present (the last one to grab it).
 */
public final class OwnerBean extends UserBean {

	public OwnerBean(String userId, String nickname, String avatar, String profession, int sex, int level) {
		super(userId, nickname, avatar, profession, sex, level);
	}
}
