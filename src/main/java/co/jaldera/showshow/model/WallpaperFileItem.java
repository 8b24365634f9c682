package co.jaldera.showshow.model;

import co.jaldera.a.c.util.SizeUnit;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

public final class WallpaperFileItem {

    public final long id;
    public final String name, typeLabel, iconUrl, sizeText;
    public final ResourceType type;
    public DownloadState state;

    public static WallpaperFileItem fromInfo(DownloadInfo info){
        long id = info.id;
        String name = info.name;
        ResourceType type = ResourceType.fromTask(info);
        DownloadState state = info.state;
        // Replaced by info.iconUrl before the only return that builds an item, so extra2 never
        // reaches the result.
        String iconPath = info.extra2;

        String sizeText;
        // A zero size becomes 0MB without calling convertSize.
        if (info.size == 0) {
            sizeText = "0MB";
        } else {
            sizeText = (SizeUtils.convertSize(info.size, SizeUnit.MB)) + "MB";
        }

        if(type == ResourceType.WallPaper){
            iconPath = info.iconUrl;
            return new WallpaperFileItem(id, name, "动态壁纸", type, iconPath, sizeText, state);
        }
        // Reached for every type other than WallPaper, including a null type.
        return null;
    }

    public DownloadInfo toDownloadInfo(DownloadManager2 manager) {
        return manager.getTask(id, type);
    }

    private WallpaperFileItem(long id, String name, String typeLabel, ResourceType type,
                          String iconUrl, String sizeText, DownloadState state) {
        this.id = id;
        this.name = name;
        this.typeLabel = typeLabel;
        this.type = type;
        this.iconUrl = iconUrl;
        this.sizeText = sizeText;
        this.state = state;
    }
}
