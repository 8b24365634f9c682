package co.jaldera.showshow.wxapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.publish.ShareBean;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.wxapi.share.ShareItem;
import co.jaldera.showshow.wxapi.share.ShareType;
import co.jaldera.showshow.wxapi.share.ShareTypeAdapter;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The share screen: the text (title and link) and picture of what is shared go to WeChat (friend
 * or moments), QQ, QZone, Sina or Tencent Weibo, chosen from a grid. The picture is prepared off
 * the main thread (ShareImageTask). The type (a ShareType ordinal) picks the prompt.
 */
public class WXEntryActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	static final String EXTRA_TITLE = "title", EXTRA_URL = "url", EXTRA_IMAGE = "image", EXTRA_TYPE = "type",
			EXTRA_APK = "apk", EXTRA_BEAN = "bean";

	/** Set by WallpaperBroadcastTask while a shared wallpaper is being applied. */
	static volatile boolean settingWallpaper;

	String loginType;
	String loginUuid;
	String loginSsid;
	String shareImagePath;
	boolean shareImageReady;
	String shareText;
	ThumbnailBuilder thumbnailBuilder;
	private String title;
	private String url;
	private String image;
	private final LoginCallbackReceiver loginReceiver = new LoginCallbackReceiver(this);

	public static void share(Activity activity, String title, String url, String image, String image2, int type,
			String apkUrl) {
		share(activity, null, title, url, image, image2, type, apkUrl);
	}

	/** image is the local file shared when it exists, else image2 (a URL) is linked. */
	public static void share(Activity activity, ShareBean bean, String title, String url, String image, String image2,
			int type, String apkUrl) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, TextUtils.isEmpty(url) ? apkUrl : url);
		intent.putExtra(EXTRA_IMAGE, image != null && new File(image).isFile() ? image : image2);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_APK, apkUrl);
		intent.putExtra(EXTRA_BEAN, bean);
		activity.startActivity(intent);
	}

	/** A finished DIY wallpaper: its picture and name, with the app's download link. */
	public static void startShare(Activity activity, ShareBean bean, String imagePath, String name, boolean hasFile,
			String apkUrl) {
		share(activity, bean, name, apkUrl, hasFile ? imagePath : null, null, ShareType.DIY_COMPLETE.ordinal(), apkUrl);
	}

	/** A picture at most 1024 pixels on a side, saved where the other apps can read it. */
	static String createShareImage(String path) {
		Bitmap bitmap = ImageHelper.decodeScaledBitmap(path);
		return bitmap == null ? null : ImageEditor.saveShareImage(bitmap, ContextHolder.appContext);
	}

	static void onSetWallpaperStart() {
		settingWallpaper = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_entry);
		Intent intent = getIntent();
		title = intent.getStringExtra(EXTRA_TITLE);
		url = intent.getStringExtra(EXTRA_URL);
		image = intent.getStringExtra(EXTRA_IMAGE);
		shareText = (title == null ? "" : title) + (TextUtils.isEmpty(url) ? "" : " " + url);
		int type = intent.getIntExtra(EXTRA_TYPE, 0);
		ShareType[] types = ShareType.values();
		((TextView) findViewById(R.id.share_message)).setText(types[Math.max(0, Math.min(type, types.length - 1))].message);
		SparseArray<ShareItem> items = new SparseArray<ShareItem>();
		items.put(0, new ShareItem(R.drawable.s_wechat, "微信好友"));
		items.put(1, new ShareItem(R.drawable.s_wechatmoment, "朋友圈"));
		items.put(2, new ShareItem(R.drawable.s_qq, "QQ好友"));
		items.put(3, new ShareItem(R.drawable.s_qzone, "QQ空间"));
		items.put(4, new ShareItem(R.drawable.s_sina, "新浪微博"));
		items.put(5, new ShareItem(R.drawable.s_share_more, "腾讯微博"));
		GridView grid = (GridView) findViewById(R.id.share_grid);
		grid.setAdapter(new ShareTypeAdapter(items));
		grid.setOnItemClickListener(this);
		findViewById(R.id.share_cancel).setOnClickListener(this);
		registerReceiver(loginReceiver, new IntentFilter("diy.share.logincallback"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showLoading();
		new ShareImageTask(this, position).execute();
	}

	/**
	 * The picture to share: the local file, or for an address the picture that the image loader holds or fetches;
	 * null when there is none, and the app's picture is shared.
	 */
	String getSourceImagePath() {
		if (image == null || new File(image).isFile()) {
			return image;
		}
		Bitmap bitmap = ImageLoader.getInstance().loadBitmap(image);
		return bitmap == null ? null : ImageEditor.saveShareImage(bitmap, this);
	}

	void showLoading() {
		new ShowProgressRunnable(this).run();
	}

	void hideLoading() {
		new HideProgressRunnable(this).run();
	}

	void onShareImagePrepared() {
		shareImageReady = shareImagePath != null;
	}

	/** Copies the shared wallpaper to the file the wallpaper service loads. */
	void prepareWallpaper() {
		String source = getSourceImagePath();
		if (source != null) {
			try {
				InputStream in = new FileInputStream(source);
				OutputStream out = new FileOutputStream("/sdcard/ldshowshow/local.ld");
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** scene 0 a friend, 1 the moments. */
	void shareToWeChat(int scene) {
		sendTo(scene == 0 ? "com.tencent.mm.ui.tools.ShareImgUI" : "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm");
	}

	void shareToQq() {
		sendTo(null, "com.tencent.mobileqq");
	}

	void shareToQzone() {
		Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("targetUrl", url);
		params.putString("imageUrl", shareImagePath);
		MyApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		MyApplication.tencentApi.shareToQzone(this, params, new QqShareListener(this));
	}

	void shareToSinaWeibo() {
		postShare(SHARE_MEDIA.SINA);
	}

	void shareToTencentWeibo() {
		postShare(SHARE_MEDIA.TENCENT);
	}

	private void postShare(SHARE_MEDIA media) {
		UMSocialService service = UMServiceFactory.getUMSocialService("co.jaldera.showshow", RequestType.SOCIAL);
		service.setShareContent(shareText);
		service.setShareMedia(new com.umeng.socialize.media.UMImage(this, shareImagePath));
		service.postShare(this, media, new SharePostListener(this));
	}

	/** Hands the text and picture to the app's own share screen; a toast when it is not installed. */
	private void sendTo(String activityName, String packageName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(shareImagePath == null ? "text/plain" : "image/*");
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		if (shareImagePath != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImagePath)));
		}
		if (activityName != null) {
			intent.setClassName(packageName, activityName);
		} else {
			intent.setPackage(packageName);
		}
		try {
			startActivity(intent);
			onShareSuccess();
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(this, "没有安装该应用");
		}
	}

	void onShareSuccess() {
		ToastUtil.show(this, "分享成功");
		finish();
	}
}
