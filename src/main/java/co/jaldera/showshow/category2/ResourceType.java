/*
 * Resource kinds, each carrying the typeId that DownloadUsersRequest sends as its restype
 * parameter.
 */
package co.jaldera.showshow.category2;

public enum ResourceType {
	MFont(1),Bootanim(2),Ringtone(3),Unlocker(14),Soft(5),Game(6),Web(10),WallPaper(11),Materail(15);
	final int typeId;
	ResourceType(int typeid){
		this.typeId = typeid;
	}
}
