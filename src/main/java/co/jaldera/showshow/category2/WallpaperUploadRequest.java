/*
 * Prepares a multipart wallpaper upload. create checks its inputs and the file, performs an
 * automatic login and resolves uuid and ssid, falling back to values supplied by the caller. It
 * also joins the labels and template package ids into comma lists and takes the file's MD5. The
 * base uploader then asks for the fixed URL, the file path and the form fields built from these
 * captured values. Everything is computed once, so changes to the file or the login after create
 * are not reflected.
 */
package co.jaldera.showshow.category2;

import android.content.Context;
import android.text.TextUtils;

import cn.seltavex.framework.download2.MultipartUploader;
import co.jaldera.base.core.util.Md5Util;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class WallpaperUploadRequest extends MultipartUploader {

    private final String uuid;
    private final String ssid;
    private final String title;
    private final String desc;
    private final String label;
    private final String md5;
    private final String part;
    private final String filePath;
    private final String imgIds;

    private WallpaperUploadRequest(Context context, String uuid, String ssid, String title, String desc,
        String label, String md5, String part, String filePath, String imgIds) {
        super(context);
        this.uuid = uuid;
        this.ssid = ssid;
        this.title = title;
        this.desc = desc;
        this.label = label;
        this.md5 = md5;
        this.part = part;
        this.filePath = filePath;
        this.imgIds = imgIds;
    }

    public static MultipartUploader create(Context context, String filePath, String title, String desc,
        List labels, List packages, String imgIds, String defUuid, String defSsid) {

        // If any of these inputs is null, create returns null instead of throwing, so callers must
        // check the result.
        if (context == null || filePath == null || title == null || desc == null || labels == null
            || packages == null) {
            return null;
        }

        File file = new File(filePath);
        // A path that does not exist or that names a directory also makes create return null.
        if (!file.exists() || file.isDirectory()) {
            return null;
        }

        LoginManager.autoLogin(true);

        String uuid = null;
        String ssid = null;
        String label = joinStrings(labels);
        String part = joinPackageIds(packages);
        // The hash reflects the file as it is now. The uploader reads the file itself later,
        // through getFilePath.
        String md5 = Md5Util.getFileMd5(new File(filePath));

        LDUserInfo u = LDUserInfo.getCurrent();
        if (u != null) {
            uuid = u.getUuid();
            ssid = u.getSsid();
        }

        // With no current user, or with an empty uuid, defUuid and defSsid both replace the
        // values. Any ssid taken from the current user is then discarded too.
        if (TextUtils.isEmpty(uuid)) {
            uuid = defUuid;
            ssid = defSsid;
        }

        return new WallpaperUploadRequest(context, uuid, ssid, title, desc, label, md5, part, filePath, imgIds);
    }

    /**
     * 将一个字符串链表拼装为:item1,item2,item3格式
     */
    private static String joinStrings(List ls) {

        // Each item is followed by a comma and the final comma is cut off, so ["a","b"] gives
        // "a,b". An empty list gives "", and a null element appears as "null".
        StringBuilder b = new StringBuilder();
        if (ls.size() > 0) {
            for (String s : (List<String>) ls) {
                b.append(s + ",");
            }
            String str = b.toString();
            return str.substring(0, str.length() - 1);
        }
        return b.toString();
    }

    private static String joinPackageIds(List packs) {
        StringBuilder b = new StringBuilder();
        if (packs.size() > 0) {
            // Elements are cast to TemplatePkgInfo as they are read, so the list must hold only
            // that type. Ids 3 and 8 give "3,8".
            for (DiyInfoHolder.TemplatePkgInfo tpi : (List<DiyInfoHolder.TemplatePkgInfo>) packs) {

                b.append(tpi._id + ",");
            }
            String str = b.toString();
            return str.substring(0, str.length() - 1);
        }
        return b.toString();
    }

    @Override
    protected String getUrl() {
        return "http://upload.wallhub.example/wallpaper/save";
    }

    @Override
    protected String getFilePath() {
        return filePath;
    }

    @Override
    protected HashMap getFormFields() {

        // The form starts from the application's common parameters. maxpg, isVideo and error are
        // always sent with the same fixed values.
        HashMap map = MyApplication.instance.getCommonParams();

        map.put("uuid", uuid);
        map.put("ssid", ssid);
        map.put("title", title);
        map.put("desc", desc);
        map.put("label", label);
        map.put("md5", md5);
        map.put("part", part);
        map.put("maxpg", "1");
        map.put("isVideo", "0");
        map.put("error", "-3");

        // imgids is sent only when imgIds is not "0" (compared ignoring case); a value of "0"
        // leaves the field out.
        if (!imgIds.equalsIgnoreCase("0")) {
            map.put("imgids", imgIds);
        }
        return map;
    }

}
