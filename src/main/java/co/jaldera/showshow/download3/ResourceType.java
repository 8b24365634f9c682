/*
 * Maps each downloadable kind to the integer the download store uses as its type key, and maps a
 * stored DownloadInfo back to its kind.
 */
package co.jaldera.showshow.download3;

import cn.seltavex.framework.model.DownloadInfo;

public enum ResourceType {
	Dialog(6), Private(7), Act(8), Attachment(9), WallPaper(10), Pic(11), Media(
			12), Audio(13), DiyTemplate(14), DiyWallpaper(15), DiyFont(16), unlocker(
			17), PicMaterial(18), Gif(19), Apk(20);

	
	private ResourceType(int id) {
		typeId = id;
	}

	public static ResourceType fromTask(DownloadInfo task) {
		// Checks task.type against each constant in turn, so 16 returns DiyFont. A value with no
		// constant, such as 99, falls through to Dialog, which is also the result for 6 itself.
		if (task.type == Dialog.typeId) {
			return Dialog;
		} else if (task.type == Private.typeId) {
			return Private;
		} else if (task.type == Act.typeId) {
			return Act;
		} else if (task.type == WallPaper.typeId) {
			return WallPaper;
		}else if(task.type == DiyWallpaper.typeId) {
			return DiyWallpaper;
		} else if (task.type == Attachment.typeId) {
			return Attachment;
		} else if (task.type == Pic.typeId) {
			return Pic;
		} else if (task.type == Media.typeId) {
			return Media;
		} else if (task.type == Audio.typeId) {
			return Audio;
		} else if (task.type == DiyTemplate.typeId) {
			return DiyTemplate;
		} else if (task.type == DiyFont.typeId) {
			return DiyFont;
		} else if (task.type == unlocker.typeId) {
			return unlocker;
		}else if(task.type == PicMaterial.typeId){
			return PicMaterial;
		}else if(task.type == Gif.typeId){
			return Gif;
		}else if(task.type == Apk.typeId){
			return Apk;
		}else {
			return Dialog;
		}
	}

	/**
	 * Package-private key that DownloadManager2 and TaskFactory read when they talk to the store.
	 */
	final int typeId;
}
