package co.jaldera.showshow.model.profile;

import co.jaldera.showshow.global.JobNames;

/**
 * Another user as the mailbox keeps it (MailBoxDBHelper's user table, TrendParser): id, nickname,
 * sex, head image, level, job number and whether the job is shown. The screens of the mailbox
 * read the same values under several names, which are kept here side by side.
 */
public final class UserInfo {
	public final String uuid, userId;
	public final String nickName, name, nickname, displayName, title;
	/** The sex, 0 or 1; TrendParser stores it from id. */
	public final int id, sex, uid, replyCount;
	public final String faceImg, avatar, headImage, imageUrl;
	public final int level, score, position;
	public final int job, profession;
	public final boolean showJob, hasProfession, pinned;

	public UserInfo(String uuid, String name, int sex, String headImg, int level, int jobIdx, boolean showJob) {
		this.uuid = this.userId = uuid;
		this.nickName = this.name = this.nickname = this.displayName = this.title = name;
		this.id = this.sex = this.uid = this.replyCount = sex;
		this.faceImg = this.avatar = this.headImage = this.imageUrl = headImg;
		this.level = this.score = this.position = level;
		this.job = this.profession = jobIdx;
		this.showJob = this.hasProfession = this.pinned = showJob;
	}

	public String getNickname() {
		return nickname;
	}

	/** The job's name. */
	public String getProfession() {
		return JobNames.getName(job);
	}

	public String getSummary() {
		return getProfession();
	}
}
