package co.jaldera.showshow.model;

/**
 * A user as a detail response gives them: the author of a wallpaper or lock screen. sex is 0 for
 * male and 1 for female, as HeadView reads it.
 */
public class UserBean {
	public final String userId;
	public final String nickname;
	public final String avatar;
	public final String profession;
	public final int sex;
	public final int level;

	public UserBean(String userId, String nickname, String avatar, String profession, int sex, int level) {
		this.userId = userId;
		this.nickname = nickname;
		this.avatar = avatar;
		this.profession = profession;
		this.sex = sex;
		this.level = level;
	}
}
