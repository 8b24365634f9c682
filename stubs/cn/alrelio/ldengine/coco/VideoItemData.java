package cn.alrelio.ldengine.coco;

/** Stand-in for the LD engine's video item (outside engine, not served; see transform.locker.LockerXmlBuilder). */
public class VideoItemData {
	public final String path;

	public VideoItemData(String path) {
		this.path = path;
	}
}
