/*
 * Builds DownloadInfo records that carry the type's store key and sets per-type visibility flags
 * on them before they are added.
 */
package co.jaldera.showshow.download3;

import cn.seltavex.framework.model.DownloadInfo;

public final class TaskFactory {
	public static DownloadInfo createTask(long data, String name,
			String url, String icon, String bindingName,
			ResourceType type){
		// Passes empty strings for the three extras.
		return createTask(data, name, url, icon, bindingName, type,"","","");
	}
	public static DownloadInfo createTask(long data, String name,
			String url, String icon, String bindingName,
			ResourceType type,String extra1,String extra2,String extra3) {
		DownloadInfo task = new DownloadInfo(data, name,
				url, icon, bindingName, type.typeId,extra1,extra2,extra3);
		// Private tasks get both shown and enabled cleared, and DiyTemplate tasks only shown.
		// Other types keep the values the constructor gave them.
		switch (type){
		case Private:
			task.shown = false;
			task.enabled = false;
			break;
		case DiyTemplate:
			task.shown=false;
			break;
		default:
			break;
		}
		return task;
	}
}
