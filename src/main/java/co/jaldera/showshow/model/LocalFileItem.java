package co.jaldera.showshow.model;

import co.jaldera.a.c.util.SizeUnit;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;

import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;

/**
 * 本地资源的信息
 */
public final class LocalFileItem {

    public static LocalFileItem fromInfo(DownloadInfo info){
        long id = info.id;
        String name = info.name;
        ResourceType type = ResourceType.fromTask(info);
        DownloadState state = info.state;
        // Every branch of the switch below replaces this with info.iconUrl, so the item's iconUrl
        // always comes from iconUrl.
        String iconPath = info.extra2;

        String sizeText;
        // A zero size is written as 0MB without calling convertSize; other sizes get MB appended
        // to the converted value.
        if (info.size == 0) {
            sizeText = "0MB";
        } else {
            sizeText = (SizeUtils.convertSize(info.size, SizeUnit.MB)) + "MB";
        }
        String typeLabel;

        // WallPaper and Attachment get their own labels; every other type gets the unknown label.
        switch (type) {
            case WallPaper:
                typeLabel = "动态壁纸";
                iconPath = info.iconUrl;
                break;
            case Attachment:
                typeLabel = "附件";
                iconPath = info.iconUrl;
                break;
            default:
                typeLabel = "未知";
                iconPath = info.iconUrl;
                break;
        }

        return new LocalFileItem(id, name, typeLabel, type, iconPath, sizeText, state);
    }

    public DownloadInfo toDownloadInfo(DownloadManager2 manager) {
        return manager.getTask(id, type);
    }

    public final long id;
    public final String name, typeLabel, iconUrl, sizeText;
    public DownloadState state;
    public final ResourceType type;

    private LocalFileItem(long id, String name, String typeLabel, ResourceType type,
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
