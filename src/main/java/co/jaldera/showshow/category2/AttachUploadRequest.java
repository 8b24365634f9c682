/*
 * Builds a multipart upload of a local file for the signed-in user. create triggers an automatic
 * login and captures the current user's uuid and ssid once. The base uploader later asks getUrl
 * for the target address and getFilePath for the file to send. The identity is fixed when the
 * instance is created, so a later login change does not affect it.
 */
package co.jaldera.showshow.category2;

import cn.seltavex.framework.download2.MultipartUploader;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

import java.util.HashMap;

public final class AttachUploadRequest extends MultipartUploader {

    /**
     * Fixed type value sent with every upload; String.valueOf(11) gives the text "11".
     */
    private final String uploadType = String.valueOf(11);

    private final String uuid;
    private final String ssid;
    private final String filePath;

    private AttachUploadRequest(String uuid, String ssid, String filePath) {
        super(ContextHolder.appContext);
        this.uuid = uuid;
        this.ssid = ssid;
        this.filePath = filePath;
    }

    public static MultipartUploader create(String filePath) {

        // Runs before the current user is read, so the identity below comes after the login it
        // triggers. getCurrent is dereferenced without a null check, so a current user must exist
        // once this returns.
        LoginManager.autoLogin(true);

        String uuid;
        String ssid;

        LDUserInfo u = LDUserInfo.getCurrent();
        uuid = u.getUuid();
        ssid = u.getSsid();

        return new AttachUploadRequest(uuid, ssid, filePath);
    }

    @Override
    protected String getUrl() {
        // ssid, uuid and the fixed type are put into the map returned by getCommonParams.
        // SizeUtils.buildUrl then combines that map with the upload address each time the URL is
        // asked for.
        HashMap map = MyApplication.instance.getCommonParams();
        map.put("ssid", ssid);
        map.put("uuid", uuid);
        map.put("type", uploadType);
        return SizeUtils.buildUrl("http://upload.wallhub.example/my/uploadAttach", map);
    }

    @Override
    protected String getFilePath() {
        return filePath;
    }

}
