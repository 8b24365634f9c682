/*
 * Immutable display row for a user, built by ItemFactory or from a UserInfo profile.
 */
package co.jaldera.showshow.global;

import co.jaldera.showshow.model.profile.UserInfo;

public final class UserInfoItem {
	
	public final int id;
	public final String name;
	public final String profession;
	public final int score;
	public final boolean isVip;
	
	UserInfoItem(int id, String name, String profession, int score, boolean isVip) {
		this.id = id;
		this.name = name;
		this.profession = profession;
		this.score = score;
		this.isVip = isVip;
	}
	
	/**
	 * Returns null for a null profile. A profile without a profession gets the literal
	 * noProfession instead of a name looked up through JobNames.
	 */
	public static UserInfoItem fromMemberProfile(UserInfo profile, boolean isVip) {
		if (profile == null) {
			return null;
		}
		if (profile.hasProfession) {
			return new UserInfoItem(profile.id, profile.name, JobNames.getName(profile.profession), profile.score, isVip);
		} else {
			return new UserInfoItem(profile.id, profile.name, "noProfession", profile.score, isVip);
		}
		
	}
}
