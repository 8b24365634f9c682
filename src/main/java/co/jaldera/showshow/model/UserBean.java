package co.jaldera.showshow.model;

/**
 * 作品作者的信息（详情页头像区）
 */
public final class UserBean {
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
