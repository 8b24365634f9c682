/*
 * Publishes a user-built DIY wallpaper. The screen collects a name, a description and up to three
 * labels, checks the server-side publish status, then validates the input and zips the upload
 * directory on a background thread. Worker-thread results come back through the OnActEventListener
 * callbacks, each posted to _handler so UI work runs on the main thread. A successful zip leads to
 * uploadWallpaper, whose UploadDialog reports the outcome through the upload callbacks. The latest
 * stored ProcessInfo picks the share checkbox text, and a broadcast receiver registered at
 * creation collects the uuid and ssid extras sent with the upload.
 */
package co.jaldera.showshow.diy.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.content.BroadcastReceiver;
import android.content.Context;

import cn.alrelio.ldengine.locker.util.Util;
import cn.seltavex.framework.download2.MultipartUploader;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.WallpaperStatusRequest;
import co.jaldera.showshow.category2.WallpaperUploadRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.diy.StatuDialog;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.diy.share.DiyUploadHelper;
import co.jaldera.showshow.ui.ActDownloadUnlocker;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper.SwitchViewPageByType;
import co.jaldera.showshow.util.process.ProcessInfo;
import co.jaldera.showshow.util.process.ProcessInfoDbHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public final class ActDiyPublishWallpaper extends BaseActivity implements
		View.OnClickListener, OnActEventListener, UploadDialog.OnUploadEventListener {

	/**
	 * Action the receiver listens for; its intents carry the uuid and ssid extras that
	 * ContentReceiver.onReceive stores.
	 */
	public static final String ACTION_SET_INFO = "action_set_user_infor";


	private View _backBtn;
	EditText _nameText;
	private EditText _statmentText;
	private EditText _label1Text;
	private EditText _label2Text;
	private EditText _label3Text;
	private Button _publishWallpaperBtn;

	/**
	 * Created with the activity on the main thread, so every Runnable posted to it from the worker
	 * thread runs on the UI thread.
	 */
	private final Handler _handler = new Handler();
	CheckBox checkBox;

	private ContentReceiver mContentRecevier;
	private ProcessInfo processBean;//当前存储的相应进程信息
	
	/**
	 * 环境检查
	 */
	private void checkStatu() {
		// The overlay is shown first; every branch below either hides it or hands off to
		// go2PickPic, which hides it once it decides.
		getLoadingGroup().setVisibility(View.VISIBLE);
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (user!=null) {
			if (DeviceInfo.getInstance().isNetworkConnected()) {
				WallpaperStatusRequest.create(user.getUid(), user.getToken()).build(
						new HttpCallback() {

							@Override
							public void onFail() {
								// A failed status request passes null, which go2PickPic treats as
								// permission to publish.
								go2PickPic(null);
							}

							@Override
							public void onCallback(String result) {
								go2PickPic(result);
							}
						});
			} else {
				// Offline: the local validation and zip still run, then the network toast is
				// shown.
				publishWallpaper();
				getLoadingGroup().setVisibility(View.GONE);
				showToast(R.string.wp_net_breaked_uploadfailed);
			}

		}else {
			// No logged-in user: the status request is skipped and publishing starts directly.
			publishWallpaper();
			getLoadingGroup().setVisibility(View.GONE);
		}
	}

	final HashMap creatManifestData() {
		LDUserInfo user = LDUserInfo.getCurrentUser();
		HashMap map = new HashMap();
		map.put("name", getTitleStr());
		map.put("author", user.getNickname());
		map.put("uid", user.getUid());
		map.put("labels", getLabelAllStr());
		// imgids is added only when an image id other than the default is held.
		if (DiyInfoHolder.getInstance().getImgId() != DiyInfoHolder.DEFAULT_IMG_ID) {
			map.put("imgids", "" + DiyInfoHolder.getInstance().getImgId());
		}
		return map;
	}

	/**
	 * Builds the label list for the upload request, keeping only labels that Util.isLegalString
	 * accepts, in field order 1 to 3.
	 */
	private ArrayList generateLableList() {
		ArrayList labelList = new ArrayList();
		final String label1 = getLabelStr1();
		final String label2 = getLabelStr2();
		final String label3 = getLabelStr3();
		if (Util.isLegalString(label1)) {
			labelList.add(label1);
		}
		if (Util.isLegalString(label2)) {
			labelList.add(label2);
		}
		if (Util.isLegalString(label3)) {
			labelList.add(label3);
		}
		return labelList;
	}

	private String getDescStr() {
		return _statmentText.getText() != null ? _statmentText.getText().toString()
				: "";
	}

	private int getImgid() {
		return DiyInfoHolder.getInstance().getImgId();
	}

	/**
	 * Joins the accepted labels with no separator, so labels "sea" and "sky" give "seasky"; this
	 * is the manifest labels value.
	 */
	private String getLabelAllStr() {
		String label = "";
		if (Util.isLegalString(getLabelStr1())) {
			label += getLabelStr1();
		}
		if (Util.isLegalString(getLabelStr2())) {
			label += getLabelStr2();
		}
		if (Util.isLegalString(getLabelStr3())) {
			label += getLabelStr3();
		}
		return label;
	}

	private String getLabelStr1() {
		return _label1Text.getText() != null ? _label1Text.getText().toString()
				: "";
	}

	private String getLabelStr2() {
		return _label2Text.getText() != null ? _label2Text.getText().toString()
				: "";
	}

	private String getLabelStr3() {
		return _label3Text.getText() != null ? _label3Text.getText().toString()
				: "";
	}

	final View getLoadingGroup() {
		return findViewById(R.id.grp_loading);
	}

	final TextView getLoadingTxt() {
		return (TextView) findViewById(R.id.txt_loading);
	}

	private String getTitleStr() {
		return _nameText.getText() != null ? _nameText.getText().toString() : "";
	}

	/**
	 * 根据服务器返回的状态决定直接发布或弹出状态对话框
	 */
	final void go2PickPic(final String str) {
		post(new Runnable() {

			@Override
			public void run() {
				// Only code 1 with a status other than 1 and a readable t opens StatuDialog; every
				// other outcome, including null, empty or unparsable results, publishes directly.
				// Example: {"code":1,"status":0,"t":3} opens StatuDialog with 3, while {"code":0}
				// publishes.
				JSONObject data = null;
				if (!TextUtils.isEmpty(str)) {
					try {
						data = new JSONObject(str);
						if (data.getInt("code") == 1) {
							if (data.getInt("status") == 1) {
								publishWallpaper();
								getLoadingGroup().setVisibility(View.GONE);
							} else {
								try {
									int t = data.getInt("t");
									new StatuDialog(
											ActDiyPublishWallpaper.this, t)
											.show();
									getLoadingGroup().setVisibility(View.GONE);
								} catch (JSONException e) {
									publishWallpaper();
									getLoadingGroup().setVisibility(View.GONE);
									e.printStackTrace();
								}
							}
						} else {
							publishWallpaper();
							getLoadingGroup().setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						publishWallpaper();
						getLoadingGroup().setVisibility(View.GONE);
						e.printStackTrace();
					}
				} else {
					publishWallpaper();
					getLoadingGroup().setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 退出发布页面
	 */
	private void goBack() {
		// Back is ignored while the loading overlay is visible, so the screen cannot close during
		// the status request or the zip.
		if (getLoadingGroup().getVisibility() != View.VISIBLE) {
			super.finish();
			overridePendingTransition(R.anim.zoom_enter_backward,
					R.anim.out_alpha_backward);
		}
	}

	/**
	 * 简述是否为空
	 */
	final boolean isDescEmpty() {
		String content = getDescStr();
		return content == null || content.trim().length() == 0;
	}

	/**
	 * 壁纸标题是否为空
	 */
	final boolean isTitleEmpty() {
		String content = getTitleStr();
		return content == null || content.trim().length() == 0;
	}

	/**
	 * 标题是否有特殊字符
	 */
	final boolean isTitleHasSpecialChar() {
		final String titleStr = getTitleStr();
		// A character class: find() is true if any single listed character occurs anywhere, so
		// "My!Wall" is rejected while "MyWall" passes.
		String regEx = "[`~!@#$^&*()=|{}':;',\\[\\].<>/?~！@%#￥……*（）&;—|{}【】‘；：”“'。，、？]";
		return Pattern.compile(regEx).matcher(titleStr).find();
	}

	/**
	 * 计算一个字符串的长度
	 */
	public static double length(String valueString) {
		// Example: "ab中" counts 0.5 + 0.5 + 1 = 2, and "a中" gives 1.5, rounded up to 2.
		double valueLength = 0;
		String chinese = "[\u4e00-\u9fa5]"; // 利用正则表达式判断字符是否是中文
		for (int i = 0; i < valueString.length(); i++) {
			String temp = valueString.substring(i, i + 1);// 逐个字符判断
			if (temp.matches(chinese)) {
				// 中文字符长度为1
				valueLength += 1;
			} else {
				// 其他字符长度为0.5
				valueLength += 0.5;
			}
		}
		// 不足1的按1个单位计算，如3.5为4.
		valueLength = Math.ceil(valueLength);
		return valueLength;
	}

	/**
	 * 发布
	 */
	final void publishWallpaper() {

		// Validation and zipping run on a new thread; the checks go in order, empty title or
		// description first, then special characters, and results reach the UI only through the
		// callbacks that post to _handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (isTitleEmpty() || isDescEmpty()) {
					onNotFillTitleOrDesc();
				} else if (isTitleHasSpecialChar()) {
					onTitleHasSpecialChar();
				} else {
					MobclickAgent.onEvent(ActDiyPublishWallpaper.this, "click_hecheng");
					onStartGenerateUploadFile();
					String path = null;
					try {
						// Any exception while building the zip is reported as a generation failure
						// rather than propagated.
						path = DiyUploadHelper.zipUploadDir(creatManifestData());
						onGenerateUploadFileSuccess(path);
					} catch (Exception e) {
						e.printStackTrace();
						onGenerateUploadFileFail();
					}
				}
			}
		}).start();
	}

	private void regestReceive() {
		mContentRecevier = new ContentReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_SET_INFO);
		registerReceiver(mContentRecevier, intentFilter);
		// Sent only after registering, so a reply carrying ACTION_SET_INFO can reach
		// mContentRecevier.
		sendBroadcast(new Intent("action_get_uuid_ssid"));
	}

	private void setContentView() {
		View v = getLayoutInflater().inflate(R.layout.act_diy_wallpaper_pub,
				null);
		assert v != null;
		View titleGroup = v.findViewById(R.id.grp_title);
		((TextView) titleGroup.findViewById(R.id.txt_diy_title))
				.setText(R.string.dw_text_pub_title);
		_backBtn = titleGroup.findViewById(R.id.btn_back);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
		View nameGroup = v.findViewById(R.id.name_group);
		((TextView) nameGroup.findViewById(R.id.txt_edit_title))
				.setText(R.string.dw_name);
		_nameText = (EditText) nameGroup.findViewById(R.id.edit);
		// Caps the name at 10 characters.
		_nameText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		_nameText.setHint(R.string.dw_hint_no_input);
		View descGroup = v.findViewById(R.id.desc_group);
		((TextView) descGroup.findViewById(R.id.txt_edit_title))
				.setText(R.string.dw_desc);
		_statmentText = (EditText) descGroup.findViewById(R.id.edit);
		_statmentText.setHint(R.string.describe);
		View labelGroup = v.findViewById(R.id.label_group);
		((TextView) labelGroup.findViewById(R.id.txt_edit_title))
				.setText(R.string.dw_label);
		_label1Text = (EditText) labelGroup.findViewById(R.id.edit1);
		_label2Text = (EditText) labelGroup.findViewById(R.id.edit2);
		_label3Text = (EditText) labelGroup.findViewById(R.id.edit3);
		_publishWallpaperBtn = (Button) v.findViewById(R.id.btn_publish);
		_publishWallpaperBtn.setOnClickListener(this);
		checkBox = (CheckBox) v.findViewById(R.id.checkBox);
		// The checkbox shows only for two platform values, matched case-insensitively against
		// string resources; any other or a null platform hides it.
		String platform = processBean.platform;
		if (platform!=null) {
			if (platform.equalsIgnoreCase(getString(R.string.platform_weixin))) {
				checkBox.setText("分享给微博好友，并关注@示例账号");
				checkBox.setVisibility(View.VISIBLE);
			} else if (platform.equalsIgnoreCase(getString(R.string.platform_mobilelocker))) {
				checkBox.setText("同时分享到QQ空间和腾讯微博");
				checkBox.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
			}
		}else {
			checkBox.setVisibility(View.GONE);
		}
		setContentView(v);
	}

	/**
	 * 启动本界面
	 * 
	 * @param finish
	 *            是否销毁启动界面
	 */
	public static void show(Activity activity, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(activity, ActDiyPublishWallpaper.class);
		activity.startActivity(intent);
		// Finishing the caller is optional; the zoom transition is applied either way.
		if (finish) {
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.zoom_enter_forward,
				R.anim.zoom_exit_forward);
	}

	/**
	 * 展示说明对话框
	 */
	final void showHasPublishedDialog() {
		MessageDialog dialog = new MessageDialog(this, true);
		dialog.setDialogContent(getString(R.string.dw_has_upload));
		dialog.show();
	}

	/**
	 * 显示提示内容的对话框
	 */
	private void showStateDialog(String txt) {
		showStateDialog(txt, false);
	}

	/**
	 * 显示提示内容的对话框
	 */
	final void showStateDialog(String txt, boolean hasBack) {
		MessageDialog dialog = new MessageDialog(this, hasBack);
		dialog.setDialogContent(txt);
		dialog.show();
	}

	final void showUploadFailDialog() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setDialogContent(getString(R.string.uploadfail));
		dialog.setConfirmBtnName("发布");
		dialog.setCancelBtnName("取消");
		dialog.visableCancelBtn();
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {

			@Override
			public void onConfirmBtnPressed() {
				// Confirm repeats the whole validation and zip from publishWallpaper; cancel only
				// hides the overlay left visible by onGenerateUploadFileFail.
				publishWallpaper();
			}

			@Override
			public void onCancelBtnPressed() {
				getLoadingGroup().setVisibility(View.GONE);
			}
		});
		dialog.show();
	}

	private void unregestReceive() {
		// Errors from unregistering are swallowed; after a successful unregister the field is
		// cleared, so repeated calls skip it.
		try {
			if (mContentRecevier != null) {
				unregisterReceiver(mContentRecevier);
				mContentRecevier = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void finish() {
		super.finish();
	}

	@Override
	public final void onClick(View v) {
		if (v == _backBtn) {
			goBack();
		} else if (v == _publishWallpaperBtn) {
			// Publishing always begins with the status check in checkStatu.
			checkStatu();
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView reads this ProcessInfo's platform, so without it no layout, wake lock or
		// receiver is set up.
		processBean = new ProcessInfoDbHelper(this).getLatestProcessInfo();
		if (processBean == null) {// 不存在缓存进程
			goBack();
		}else {
			setContentView();
			// The full wake lock keeps the screen on while this screen is resumed; onResume
			// acquires and onPause releases it, and both skip it while it is null.
			wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
					PowerManager.FULL_WAKE_LOCK, "My Lock");
			regestReceive();
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onGenerateUploadFileFail() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				// Only the loading text is hidden; the overlay stays until the retry dialog's
				// cancel button hides it.
				getLoadingTxt().setVisibility(View.GONE);
				showUploadFailDialog();
			}
		});
	}

	@Override
	public final void onGenerateUploadFileSuccess(final String path) {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				// The overlay is hidden before uploadWallpaper opens UploadDialog with the zip
				// path.
				getLoadingGroup().setVisibility(View.GONE);
				uploadWallpaper(path);
			}
		});
	}

	@Override
	public final void onHasUploaded() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				showHasPublishedDialog();
			}
		});
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onNotFillTitleOrDesc() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				showStateDialog(getString(R.string.dw_not_fill_title_or_desc),
						false);
			}
		});
	}

	private PowerManager.WakeLock wakeLock = null;

	@Override
	protected final void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		if (wakeLock != null) {
			wakeLock.acquire();
		}
	}

	@Override
	public final void onStartGenerateUploadFile() {
		_handler.post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingTxt().setText(R.string.dw_preparing);
				getLoadingTxt().setVisibility(View.VISIBLE);
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected final void onStop() {
		super.onStop();
		// The receiver is dropped here, so after onStop uploadWallpaper finds it null and sends no
		// uuid or ssid.
		unregestReceive();
	}

	@Override
	public final void onTitleHasSpecialChar() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				showStateDialog(getString(R.string.dw_title_has_special_char),
						false);
			}
		});
	}

	@Override
	public final void onUploadCancel() {
	}

	@Override
	public final void onUploadFail() {
		_handler.post(new Runnable() {

			@Override
			public void run() {
				showUploadFailDialog();
			}
		});
	}

	@Override
	public final void onUploadSuccess(final ShareBean bean) {
		// The next screen opens without finishing this one; the share step runs 200 ms later and
		// then finishes this activity.
		ActDownloadUnlocker.show(this, SwitchViewPageByType.Lastest.getType(), false);
		_handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 分享消息
				String name = _nameText.getText() != null ? _nameText
						.getText().toString() : "";
				ShareInfoHelper.getInstance().setData(name,
						checkBox.isChecked(), bean);
				// The first preview picture path is used as the shared image.
				String shareImagePath = DiyInfoHolder.getInstance()
						.getPreviewPicturePath()[0];

				String shareName = ShareInfoHelper.getInstance()
						.getName();
				boolean hasfile = ShareInfoHelper.getInstance()
						.isCheck();
				WXEntryActivity.startShare(ActDiyPublishWallpaper.this, bean, shareImagePath, 
						shareName, hasfile, "http://download.example/app/client.apk");
				// CombineObserver is notified only when getInstance returns non-null.
				if (CombineObserver.getInstance(ActDiyPublishWallpaper.this) != null) {
					CombineObserver.getInstance(ActDiyPublishWallpaper.this)
							.OnFinishCombine();
				}
				finish();
			}
		}, 200);
	}

	final void uploadWallpaper(final String path) {
		String title = getTitleStr();
		String desc = getDescStr();
		ArrayList labels = generateLableList();
		List pkgs = DiyInfoHolder.getInstance()
				.getAllTemplatePkgInfo();
		String uuid = null;
		String ssid = null;
		// uuid and ssid stay null when the receiver is gone or no ACTION_SET_INFO broadcast has
		// arrived yet.
		if (mContentRecevier != null) {
			uuid = mContentRecevier.cuuid;
			ssid = mContentRecevier.cssid;
		}
		MultipartUploader uploader = WallpaperUploadRequest.create(this, path,
				title, desc, labels, pkgs, "" + getImgid(), uuid, ssid);
		UploadDialog dialog = new UploadDialog(this, uploader);
		dialog.setOnUploadEventListener(this);
		dialog.show();
	}

	/**
	 * Holds the last uuid and ssid from an ACTION_SET_INFO broadcast; each later broadcast
	 * overwrites both, with null for any missing extra.
	 */
	class ContentReceiver extends BroadcastReceiver {
		public String cuuid;
		public String cssid;

		ContentReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(ACTION_SET_INFO)) {
				cuuid = intent.getStringExtra("uuid");
				cssid = intent.getStringExtra("ssid");
			}
		}
	}
}
