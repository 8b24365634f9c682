/*
 * Describes one menu entry with a fixed title, subtitle, icon, type and position, plus mutable
 * extra fields. buildUrl appends the application's request parameters to url as a query string.
 * setKey derives id from the key's hash, and from that id an .apk file path under
 * StoragePaths.apkPath.
 */
package co.jaldera.showshow.model.menu;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.StoragePaths;

public final class MenuItem {

	private final int position;
	public long id;
	public final String title;
	public final String subTitle;
	public final MenuType type;
	public final String icon;
	public String url;
	public String key;
	public String extra2;
	public String extra4;
	public String extra5;
	public String extra6;
	public String extra7;
	public int extra8;
	public String extra9;
	public int adType = 1;
	public String filePath;
	
	public MenuItem(final int position, final String title,
			final String subTitle, final String icon, final MenuType type) {
		this.position = position;
		this.title = title;
		this.subTitle = subTitle;
		this.icon = icon;
		this.type = type;
	}
	public final String buildUrl() {
		// The result has the form url?params; for example, a url of /page with parameters
		// rendering as a=1 gives /page?a=1.
		return new StringBuilder(String.valueOf(url))
				.append("?")
				.append(MyApplication.instance.buildRequestParams(false)
						.toString()).toString();
	}

	@Override
	public final String toString() {
        // The output labels url as _extra and key as _extra3, so the printed names differ from the
        // field names.
        return "MenuModel [_id=" + id + ", _title=" + title + ", _subTitle="
                + subTitle + ", _type=" + type + ", _icon=" + icon
                + ", _position=" + position + ", _extra=" + url + ", _extra2="
                + extra2 + ", _extra3=" + key + ", _extra4=" + extra4
                + ", _extra5=" + extra5 + ", _extra6=" + extra6 + ", _extra7="
                + extra7 + ", _extra8=" + extra8 + ", _extra9=" + extra9
                + ", Adtype=" + adType + ", FilePath=" + filePath + "]";
    }
	public final void setKey(final String key){
		this.key=key;
		// key must not be null. Its hashCode can be negative, so id and the file name may carry a
		// minus sign, for example -12345.apk.
		id=key.hashCode();
		filePath=new StringBuilder(String.valueOf(StoragePaths.apkPath)).append(id).append(".apk").toString();
		
	}
}
