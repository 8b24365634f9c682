/*
 * Shows the detail screen for one picture material. onCreate reads the material id from the
 * launching intent and asks the presenter to load it. Once the material arrives, bindMaterial
 * fills in the counts, the image, the comment box and the DIY download button. Presenter and
 * DownloadManager callbacks wrap their UI work in Runnables posted back to this activity; the
 * download callbacks first check that the task matches the current material and is a PicMaterial
 * download. The activity registers as a download listener in onResume and removes itself in finish
 * and onDestroy, and one onClick tells taps apart by comparing the view with stored fields.
 */
package co.jaldera.showshow.picmaterial.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltavex.framework.download.DownloadState;
import cn.seltavex.framework.download.DownloadTask;
import cn.seltavex.framework.task.BaseTask;
import cn.seltavex.framework.task.DownloadListener;
import cn.seltavex.framework.util.ImageLoader;
import cn.seltavex.framework.util.SystemInfo;
import cn.seltavex.framework.view.NoScrollListView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.download.DownloadManager;
import co.jaldera.showshow.download.DownloadType;
import co.jaldera.showshow.global.ActFullScreen;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.GlobalManager;
import co.jaldera.showshow.picmaterial.PicMaterialListener;
import co.jaldera.showshow.relation.ActDownloadRelation;
import co.jaldera.showshow.task.ShareCountTask;
import co.jaldera.showshow.task.UserInfoTask;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;
import co.jaldera.showshow.wallpaper.local.DownloadDialog;
import co.jaldera.showshow.web.block.post.EmojiUtil;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The static helpers below let the separate runnable, watcher and listener classes reach views and
 * package-private state of this activity.
 */
public class ActPicMaterialDetail extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, DownloadListener,
		PicMaterialDetailView, PicMaterialListener {

	/**
	 * Null until a detail load delivers a material; onResume, the image tap and the download
	 * callbacks check it for null before use.
	 */
	PicMaterial material;
	private int materialId;
	PicMaterialDetailPresenter presenter;
	EmojiExproessFragment emojiFragment;

	ImageView picImage;
	TextView collectText;

	private View backButton;
	DownloadButton diyButton;
	private View favoriteButton;
	Button shareButton;

	View applyButton;
	TextView shareCountText;
	TextView commentCountText;
	ImageLoader imageLoader;
	NoScrollListView relatedList;
	CommentAdapter adapter;
	Button sendButton;
	EditText commentInput;
	ImageView clearInputButton;
	int downloadAction = 0; // 0: DIY, 1: apply
	/**
	 * False until the first share tap starts the URL-fetch and image threads; resetShareStarted
	 * clears it again.
	 */
	boolean shareStarted = false;
	Button fastShareButton;
	/**
	 * Stays null until a share URL has been fetched; a later share tap with it still null starts
	 * ShareUrlTask instead of sharing.
	 */
	String shareUrl = null;
	/**
	 * Seeded from material.useCount in bindMaterial and then raised locally by shareMaterial, so
	 * the shown number changes without a reload.
	 */
	int shareCount = 0;
	int pendingCount = 0;
	int screenWidth = 0;
	/**
	 * Static, so one pause of any instance makes every later onResume, in any instance, reload the
	 * picture.
	 */
	private static boolean paused = false;
	View relationView;
	int commentCount;
	DownloadManager downloadManager;
	List emojiList;

	static View findLoadingView(ActPicMaterialDetail detail) {
		return detail.findViewById(R.id.layout_loading);
	}

	/**
	 * Forwards to the private updateSendButton so the text watcher can toggle the send button on
	 * each edit.
	 */
	static void onCommentTextChanged(ActPicMaterialDetail detail, CharSequence text) {
		detail.updateSendButton(text);
	}

	static void resetShareStarted(ActPicMaterialDetail detail) {
		detail.shareStarted = false;
	}

	static View findContentLayout(ActPicMaterialDetail detail) {
		return detail.findViewById(2131493193);
	}

	static View findFavoriteButton(ActPicMaterialDetail detail) {
		return detail.findViewById(R.id.btn_favorite);
	}

	/**
	 * 素材详情加载完成后初始化界面
	 */
	static void bindMaterial(ActPicMaterialDetail detail) {
		// Three backgrounds are switched to tiled mode; the numeric ids are used as they stand.
		setRepeatBackground(detail.findViewById(2131493201));
		setRepeatBackground(detail.findViewById(2131493202));
		setRepeatBackground(detail.findViewById(2131493195));
		detail.relatedList = (NoScrollListView) detail.findViewById(2131492924);
		detail.relatedList.setDividerHeight(0);
		((TextView) detail.findViewById(2131493198)).setText(String
				.valueOf(detail.material.relationCount));
		detail.relationView = detail.findViewById(2131493196);
		detail.relationView.setOnClickListener(detail);
		detail.applyButton = detail.findViewById(2131493199);
		detail.applyButton.setOnClickListener(detail);
		detail.shareCountText = (TextView) detail.findViewById(2131493200);
		// The use count turns into "999+" once its decimal form has four or more digits, e.g. 1000
		// shows "999+", while 999 shows "999".
		String useCount = String.valueOf(detail.material.useCount);
		detail.shareCount = detail.material.useCount;
		if (useCount.length() >= 4) {
			detail.shareCountText.setText("999+");
		} else {
			detail.shareCountText.setText(String
					.valueOf(detail.material.useCount));
		}
		detail.commentInput = (EditText) detail.findViewById(2131492926);
		detail.clearInputButton = (ImageView) detail.findViewById(2131492927);
		detail.sendButton = (Button) detail.findViewById(2131492928);
		detail.sendButton.setOnClickListener(detail);
		detail.clearInputButton.setOnClickListener(new InputIconClickListener(
				detail));
		// Sets the initial send-button state from whatever text the input already holds; null text
		// counts as empty.
		detail.updateSendButton(detail.commentInput.getText() != null ? detail.commentInput
				.getText().toString() : "");
		detail.commentInput.setOnClickListener(new CommentInputClickListener(
				detail));
		detail.commentInput.addTextChangedListener(new CommentTextWatcher(
				detail));
		detail.collectText = (TextView) detail.findViewById(2131492925);
		detail.collectText.setOnClickListener(detail);
		detail.shareButton = (Button) detail.findViewById(2131493575);
		detail.shareButton.setOnClickListener(detail);
		detail.fastShareButton = (Button) detail.findViewById(2131493579);
		detail.fastShareButton.setOnClickListener(detail);
		TextView shareLabel = (TextView) detail.findViewById(2131493576);
		String shares = String.valueOf(detail.material.shareCount);
		// Only counts with five or more digits are capped, e.g. 12345 shows "分享\n9999", while 9999
		// shows as is.
		if (shares.length() > 4) {
			shareLabel.setText("分享\n9999");
		} else {
			shareLabel.setText("分享\n" + shares);
		}
		detail.commentCountText = (TextView) detail.findViewById(2131493580);
		detail.commentCount = detail.material.commentCount;
		String comments = String.valueOf(detail.material.commentCount);
		if (comments.length() > 4) {
			detail.commentCountText.setText("评论\n9999");
		} else {
			String commentLabel = "评论\n" + comments;
			detail.commentCountText.setText(commentLabel);
		}
		// Screens narrower than 321 pixels get the smaller 160x240 load or the getBitmap(url,
		// true, 2) variant; wider ones get 320x480 or getBitmap(url, false, -1). The view's tag
		// holds the URL only while an asynchronous load is pending and is cleared when a cached
		// bitmap is set directly.
		if (detail.screenWidth < 321) {
			if (detail.imageLoader.isCached(detail.material.imageUrl)) {
				detail.picImage.setTag(null);
				detail.picImage.setImageBitmap(detail.imageLoader.getBitmap(
						detail.material.imageUrl, true, 2));
			} else {
				detail.picImage.setTag(detail.material.imageUrl);
				detail.imageLoader.load(detail.material.imageUrl,
						detail.picImage, 160, 240);
			}
		} else if (detail.imageLoader.isCached(detail.material.imageUrl)) {
			detail.picImage.setTag(null);
			detail.picImage.setImageBitmap(detail.imageLoader.getBitmap(
					detail.material.imageUrl, false, -1));
		} else {
			detail.picImage.setTag(detail.material.imageUrl);
			detail.imageLoader.load(detail.material.imageUrl,
					detail.picImage, 320, 480);
		}
		// Default idle look of the button, overwritten below if the DownloadManager already knows
		// a task for this material.
		detail.diyButton = (DownloadButton) detail.findViewById(2131493577);
		detail.diyButton.setText("开始DIY");
		detail.diyButton.setOnClickListener(detail);
		detail.diyButton.setStateImg(2130838581);
		detail.diyButton.setProgress(100);
		detail.diyButton.setProgressFore(0);
		PicMaterial current = detail.material;
		DownloadTask task = detail.downloadManager.getTask(current.id,
				DownloadType.PicMaterial);
		// 根据已有的下载信息恢复按钮状态
		if (task != null) {
			if (task.state == DownloadState.Complete) {
				detail.diyButton.setProgreesVisibility(true);
				detail.diyButton.setProgress(100);
				detail.diyButton.setText("开始DIY");
				detail.diyButton.setStateImg(2130838583);
				detail.diyButton.setStateVisibility(true);
				detail.diyButton.setProgressFore(0);
			} else if (task.state == DownloadState.Downloading) {
				detail.diyButton.setState(DownloadButtonState.Downloading);
				detail.diyButton.setText("暂停");
				// Percent done from the byte counts, e.g. 3,000 of 12,000 gives 25; a zero total
				// shows 0 instead of dividing by zero.
				int progress = task.totalSize != 0L ? (int) (task.downloadedSize * 100L / task.totalSize)
						: 0;
				detail.diyButton.setProgress(progress);
				detail.diyButton.setProgressFore(1);
			} else if (task.state == DownloadState.Pause) {
				detail.diyButton.setState(DownloadButtonState.Pause);
				detail.diyButton.setText("继续");
				int progress = task.totalSize != 0L ? (int) (task.downloadedSize * 100L / task.totalSize)
						: 0;
				detail.diyButton.setProgress(progress);
				detail.diyButton.setProgressFore(2);
			}
		}
		// Runs last because the emoji panel needs commentInput, found above, as its target.
		detail.presenter.loadComments(detail.material, detail);
		detail.emojiFragment.bind(detail.emojiList, detail.commentInput);
	}

	static void hideSoftInput(ActPicMaterialDetail detail) {
		// Any failure while hiding the keyboard is printed and swallowed, so callers go on
		// regardless.
		try {
			((InputMethodManager) detail.getSystemService("input_method"))
					.hideSoftInputFromWindow(
							detail.commentInput.getWindowToken(), 0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 让背景图片平铺
	 */
	private static void setRepeatBackground(View view) {
		Drawable background = view.getBackground();
		if (background != null && background instanceof BitmapDrawable) {
			BitmapDrawable drawable = (BitmapDrawable) background;
			// mutate gives this view its own drawable state, so the tile mode does not carry over
			// to other views sharing the same bitmap drawable.
			drawable.mutate();
			drawable.setTileModeXY(Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT);
		}
	}

	private void updateSendButton(CharSequence text) {
		// Only non-empty text enables the button; the text colour gets the same value in both
		// branches, so only the enabled state differs.
		if (text.toString().length() > 0) {
			sendButton.setClickable(true);
			sendButton.setEnabled(true);
			sendButton.setTextColor(-1);
		} else {
			sendButton.setClickable(false);
			sendButton.setEnabled(false);
			sendButton.setTextColor(-1);
		}
	}

	@Override
	public void onClick(View v) {
		// One dispatcher for every registered view; each branch compares the tapped view with a
		// field set in onCreate or bindMaterial.
		if (v == diyButton) {
			// checkLogin opens the login screen and returns false when nobody is logged in, so the
			// download does not start.
			if (checkLogin()) {
				SystemInfo.getInstance(this.presenter.context);
				boolean isCanUse = SystemInfo.isSdCardMounted();

				if (isCanUse) {
					this.downloadAction = 0;
					DownloadType category = DownloadType.PicMaterial;
					PicMaterial currentMaterial = material;
					DownloadTask downloadInfo = downloadManager
							.getTask(currentMaterial.id, DownloadType.PicMaterial);

					boolean isAvailable = false;
					// 已下载完成时检查文件是否还存在
					if (downloadInfo != null
							&& (downloadInfo.state == DownloadState.Complete)) {
						File resourceFile = new File(
								downloadInfo.savePath);
						if (resourceFile.exists()) {
							isAvailable = true;
						} else {
							downloadManager.remove(
									currentMaterial.id,
									DownloadType.PicMaterial, true);
						}
					}

					// With the file present the flow moves on to loadUserData rather than
					// downloading again.
					if (isAvailable) {
						loadUserData();
					} else {
						DownloadManager manager1 = downloadManager;
						PicMaterial materialCopy = material;
						// The task is added first and then read back, so the button reflects
						// whatever state the manager gives it.
						manager1.add(PicMaterial
								.toDownloadTask(material));

						// 读取是否原来已经有下载信息，需要显示等待中，下载中，暂停
						DownloadTask info = downloadManager
								.getTask(material.id,
										category);

						if (info.state == DownloadState.Downloading) {
							this.diyButton.setText("暂停");
							this.diyButton.setProgreesVisibility(true);
							this.diyButton.setStateImg(R.drawable.icon_pause);
							this.diyButton.setStateVisibility(true);
							downloadManager.startTask(
									material.id, category);
							this.diyButton.setProgressFore(1);
							this.diyButton.setEnabled(true);
						} else if (info.state == DownloadState.Pause) {
							this.diyButton.setText("继续");
							this.diyButton.setProgreesVisibility(true);
							this.diyButton.setStateImg(R.drawable.icon_play);
							this.diyButton.setStateVisibility(true);
							downloadManager.resumeTask(
									material.id, category);
							this.diyButton.setProgressFore(2);
							this.diyButton.setEnabled(true);
						} else if (info.state == DownloadState.Waiting) {
							this.diyButton.setProgreesVisibility(false);
							this.diyButton.setText("正在忙碌...");
							this.diyButton.setStateVisibility(false);
							this.diyButton.setEnabled(false);
						} else if (info.state == DownloadState.Error) {
							downloadManager.add(info);
							this.diyButton.setText("正在忙碌...");
							this.diyButton.setStateVisibility(false);
							this.diyButton.setProgreesVisibility(false);
							this.diyButton.setEnabled(false);
							downloadManager.resumeTask(
									material.id, category);
						}
					}
				} else {
					this.showToast("请检查是否插入sd卡");
				}
			}
		} else if (v == shareButton) {
			// The first tap starts two threads, one fetching the share URL and one preparing the
			// image; later taps share at once, or fetch the URL again if none came back.
			if (!shareStarted) {
				Thread fetchUrlThread = new Thread(new FetchShareUrlTask(this));
				fetchUrlThread.start();
				shareStarted = true;
				new Thread(new ShareImageTask(this)).start();
			} else {
				String liulanUrl = material.imageUrl;
				if (shareUrl == null) {
					new Thread(new ShareUrlTask(this, liulanUrl))
							.start();
				} else {
					PicMaterialDetailPresenter presenterLocal = presenter;
					PicMaterialDetailPresenter.share(this,
							shareUrl, liulanUrl);
				}
			}
		} else if (v == fastShareButton) {
			// The fast-share button and the collect text both open the comment screen for this
			// material.
			PicMaterialDetailPresenter presenterLocal = presenter;
			PicMaterialDetailPresenter.openComments(this, material);
		} else if (v == backButton) {
			closeWithAnimation();
		} else if (v == favoriteButton) {
			// The favourite button reloads the detail through the presenter.
			presenter.loadDetail(materialId);
		} else if (v == applyButton) {
			downloadAction = 1;
			// When the download is already complete the loading view is shown, SendQueueState runs
			// on its own thread and the material is shared; otherwise DownloadDialog handles the
			// download.
			if (downloadManager.isComplete(material.id,
					DownloadType.PicMaterial)) {
				findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
				Thread sQueue = new Thread(new SendQueueState(this));
				sQueue.start();
				shareMaterial();
			} else {
				DownloadDialog applyMaterialDialog = new DownloadDialog(
						this, downloadManager,
						this.material, this);
				applyMaterialDialog.show();
			}
		} else if (v == collectText) {
			PicMaterialDetailPresenter presenterLocal = presenter;
			PicMaterialDetailPresenter.openComments(this, material);
		} else if (v == sendButton) {
			// Sending needs a login and a network; without a network nothing happens and the typed
			// text stays.
			if (checkLogin()) {
				String content = "";
				if (commentInput.getText() != null) {
					content = commentInput.getText().toString();
				}
				PicMaterialDetailPresenter presenterLocal = presenter;
				int materialId = material.id;
				if (SystemInfo.getInstance(presenterLocal.context)
						.isNetworkAvailable()) {
					// Goes through presenter.view, which finish resets to
					// PicMaterialDetailView.EMPTY, so a closed screen gets no sending callback.
					presenterLocal.view.onCommentSending();
					Thread t = new Thread(new SendCommentTask(
							presenterLocal, this, materialId,
							content));
					t.start();
				}

			}
		} else if (v == this.relationView) {
			// 跳转
			if (material.relationCount > 0) {
				Intent intent = new Intent();
				intent.setClass(this, ActDownloadRelation.class);
				intent.putExtra("_id", (long) material.id);
				intent.putExtra("_count", material.relationCount);
				intent.putExtra("_type", 15);
				startActivity(intent);
				overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
			}
		}
		else if(v == picImage)
		{
			// Opens a full-screen preview of just this image; nothing happens while the material
			// or its URL is missing.
			if(material == null || material.imageUrl == null)
				return;
			List<String> data = new ArrayList<String>();
			data.add(material.imageUrl);
			ActFullScreen.launch(this, false);
			MyApplication.instance.setPreviewList(data);
		}
	}

	/**
	 * Refreshes global data, shows the loading view and fetches user info with a JobPickerDialog
	 * as the result handler. With no user or no network the loading view is hidden at once;
	 * otherwise it stays until later code hides it, e.g. onResume.
	 */
	final void loadUserData() {
		GlobalManager.getInstance().refresh();
		this.findViewById(R.id.layout_loading).setVisibility(View.VISIBLE);
		JobPickerDialog scb = new JobPickerDialog(ActPicMaterialDetail.this);
		LDUserInfo info = LDUserInfo.getCurrent();
		if (info != null) {
			if (SystemInfo.getInstance(this).isNetworkAvailable()) {
				UserInfoTask.create(this, info.getToken(), info.getSessionId())
						.execute(scb);
			} else {
				this.findViewById(R.id.layout_loading).setVisibility(View.GONE);
				this.showToast(R.string.service_error);
			}
		} else {
			this.findViewById(R.id.layout_loading).setVisibility(View.GONE);
		}
	}

	/**
	 * 直接分享素材，同时通知服务器有一个分享
	 */
	final void shareMaterial() {
		// Bumps the shown count with the same four-digit "999+" rule used in bindMaterial.
		this.shareCount++;
		String share = String.valueOf(shareCount);
		if (share.length() >= 4) {
			this.shareCountText.setText("999+");
		} else {
			this.shareCountText.setText(share);
		}

		String liulanUrl = material.imageUrl;

		// shareUrl is passed as it stands and may still be null if no fetch has finished.
		WXEntryActivity.share(this, "dialogShareView", "content_material", null,
				null, this.shareUrl, liulanUrl, 0, 0, 0);
		LDUserInfo info = LDUserInfo.getCurrent();

		// The share is reported through ShareCountTask only when a user record exists;
		// ShareReportListener receives the result.
		if (info != null) {
			String token = info.getToken();
			int materialId = material.id;

			BaseTask task = null;
			if (this == null) {
				task = new BaseTask();
			} else {
				task = new ShareCountTask(
						getApplicationContext(), token, materialId);
			}
			task.execute(new ShareReportListener(this));
		}
	}

	/**
	 * Returns null when saving throws; the file name is the material id plus ".jpg".
	 */
	final String saveImageForShare() {
		String imagePath = null;
		try {
			imagePath = saveWallpaperCopy(material.imageUrl, this.materialId + ".jpg");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return imagePath;
	}

	/**
	 * Decodes the image loader's cached file at a quarter of its size (inSampleSize 4) in
	 * ARGB_4444 and writes it as JPEG at quality 80 into a fixed directory. The returned path is
	 * the cache path for the URL, whether or not a copy was written.
	 */
	private static String saveWallpaperCopy(String liuLanUrl, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 100;
		options.outHeight = 178;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = 4;

		String imagePath = MyApplication.instance.getImageLoader().getCachePath(liuLanUrl);
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
			// A failed decode gives null, and then no file is written.
			if (bitmap != null) {

				File file = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/");
				if (!file.exists()) {
					file.mkdir();
				}

				File imageFile = new File(
						"/mnt/sdcard/ldshowshow/wallpaper/pic/" + name);
				BufferedOutputStream fos = new BufferedOutputStream(
						new FileOutputStream(imageFile));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imagePath;
	}

	/**
	 * The "picMaterialId" extra must match the key onCreate reads; a missing extra is read there
	 * as -1.
	 */
	public static void launch(Activity activity, int materialId) {
		Intent intent = new Intent();
		intent.setClass(activity, ActPicMaterialDetail.class);
		intent.putExtra("picMaterialId", materialId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Marks one of three indicator dots as selected, e.g. page 1 selects the middle dot; any
		// other page index leaves the dots as they are.
		switch (arg0) {
		case 0:
			setIndicatorImages(1, 0, 0);
			break;
		case 1:
			setIndicatorImages(0, 1, 0);
			break;

		case 2:
			setIndicatorImages(0, 0, 1);
			break;
		}
	}

	private void setIndicatorImages(int i1, int i2, int i3) {
		if (i1 == 0) {
			((ImageView) this.findViewById(R.id.image_face_0))
					.setImageResource(R.drawable.wall_indicator_normal);
		} else {
			((ImageView) this.findViewById(R.id.image_face_0))
					.setImageResource(R.drawable.wall_indicator_select);
		}

		if (i2 == 0) {
			((ImageView) this.findViewById(R.id.image_face_1))
					.setImageResource(R.drawable.wall_indicator_normal);
		} else {
			((ImageView) this.findViewById(R.id.image_face_1))
					.setImageResource(R.drawable.wall_indicator_select);
		}

		if (i3 == 0) {
			((ImageView) this.findViewById(R.id.image_face_2))
					.setImageResource(R.drawable.wall_indicator_normal);
		} else {
			((ImageView) this.findViewById(R.id.image_face_2))
					.setImageResource(R.drawable.wall_indicator_select);
		}
	}

	@Override
	protected void onCreate(Bundle data) {
		super.onCreate(data);
		setContentView(R.layout.act_pic_material_detail);

		emojiFragment = (EmojiExproessFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_emoji);

		backButton = findViewById(R.id.title_label).findViewById(
				R.id.btn_title_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		TextView titleLabel = (TextView) findViewById(R.id.title_label)
				.findViewById(R.id.label_text);
		titleLabel.setText("图片素材");

		// The picture frames are as wide as the screen and 57/64 of that high, e.g. a width of
		// 1080 gives a height of 961 after integer division.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				DensityUtil.getScreenWidth(this),
				DensityUtil.getScreenWidth(this) * 57 / 64);
		params.gravity = Gravity.CENTER;
		((ImageView) findViewById(R.id.backgroud_image)).setLayoutParams(params);
		((ImageView) findViewById(R.id.foreground_image))
				.setLayoutParams(params);
		this.picImage = (ImageView) findViewById(R.id.pic_image);
		this.picImage.setLayoutParams(params);
		picImage.setOnClickListener(this);
		
		favoriteButton = findViewById(R.id.btn_favorite);
		favoriteButton.setOnClickListener(this);

		// The presenter is created with this activity as both context and view, before loadDetail
		// is called.
		presenter = new PicMaterialDetailPresenter(this, this);

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// screenWidth, emojiList, imageLoader and downloadManager are all set before loadDetail,
		// because bindMaterial reads them once the material arrives.
		this.screenWidth = outMetrics.widthPixels;
		emojiList = EmojiUtil.getEmojiList();
		imageLoader = MyApplication.instance.getImageLoader();
		downloadManager = MyApplication.instance.getDownloadManager();
		// A missing extra gives -1, which is passed on to the presenter unchanged.
		materialId = this.getIntent().getIntExtra("picMaterialId", -1);
		presenter.loadDetail(this.materialId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The download listener is also removed in finish, so a screen closed through finish
		// removes it twice; removal is skipped while no manager was ever set.
		this.unregisterListener();
	}

	private void unregisterListener() {
		if (downloadManager != null) {
			downloadManager.removeListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the close animation plays instead of the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeWithAnimation() {
		this.finish();
		overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
	}

	/**
	 * 检查是否已经登陆，如果没有登陆则打开登陆界面
	 * 
	 * @return 是否已登陆
	 */
	private boolean checkLogin() {
		boolean isLogin = false;
		LDUserInfo userInfo = LDUserInfo.getCurrent();
		if (userInfo != null && userInfo.isLogin()) {
			isLogin = true;
		} else {
			Intent loginIntent = new Intent(this, ActUserSystemLogin.class);
			this.startActivity(loginIntent);
			overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
		}
		return isLogin;
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides any loading view left visible by loadUserData or the apply flow when the user
		// returns.
		findViewById(R.id.layout_loading).setVisibility(View.GONE);
		if (downloadManager != null) {
			// Registration happens on every resume, and removal only in finish and onDestroy.
			downloadManager.addListener(this);
		}
		// A non-null adapter means comments were shown before, so they are reloaded to pick up
		// changes made elsewhere.
		if (this.adapter != null) {
			presenter.loadComments(this.material, this);
			adapter.notifyDataSetChanged();
		}
		// After any pause the picture is reloaded with the same width rule and tag handling as in
		// bindMaterial.
		if (paused) {
			if (this.material != null && this.material.imageUrl != null) {
				if (screenWidth < 321) {
					if (this.imageLoader.isCached(this.material.imageUrl)) {
						this.picImage.setTag(null);
						picImage.setImageBitmap(this.imageLoader.getBitmap(
								material.imageUrl, true, 2));
					} else {
						this.picImage.setTag(this.material.imageUrl);
						this.imageLoader.load(this.material.imageUrl,
								this.picImage, 160, 240);
					}
				} else {
					if (this.imageLoader.isCached(this.material.imageUrl)) {
						this.picImage.setTag(null);
						picImage.setImageBitmap(this.imageLoader.getBitmap(
								material.imageUrl, false, -1));
					} else {
						this.picImage.setTag(this.material.imageUrl);
						this.imageLoader.load(this.material.imageUrl,
								this.picImage, 320, 480);
					}

				}
			}
		}
	}

	@Override
	public final void onCommentsLoaded(List materialList, int result) {
		post(new CommentsLoadedRunnable(this, result, materialList));
	}

	@Override
	public final void onMaterialLoaded(PicMaterial result) {
		post(new MaterialLoadedRunnable(this, result));

	}

	@Override
	public final void onLoadStarted() {
		post(new LoadStartedRunnable(this));
	}

	@Override
	public final void onSendStart(int result, String arg1) {
		post(new SendStartRunnable(this, result, arg1));
	}

	@Override
	public final void onSendError(int sendId, int result) {
		this.post(new SendErrorRunnable(this, sendId, result));

	}

	@Override
	public final void onLoadFailed() {
		post(new LoadFailedRunnable(this));
	}

	@Override
	public final void onDownloadStart(DownloadTask task) {
		// The download callbacks below only react to a PicMaterial task whose id matches the
		// loaded material; other tasks are ignored.
		if (material != null && task.id == material.id) {
			DownloadType category = DownloadType.typeOf(task);
			if (category == DownloadType.PicMaterial) {
				post(new SendDoneRunnable(this));
			}
		}
	}

	@Override
	public final void onNetworkUnavailable() {
		post(new NetworkUnavailableRunnable(this));
	}

	@Override
	public final void onDownloadProgress(DownloadTask task) {
		// This callback alone also checks the task for null before comparing ids.
		if (task != null && material != null && task.id == material.id) {
			DownloadType category = DownloadType.typeOf(task);
			if (category == DownloadType.PicMaterial) {
				post(new SendCompleteRunnable(this, task));
			}
		}
	}

	@Override
	public final void onCommentSent() {
		post(new CommentSentRunnable(this));
	}

	@Override
	public final void onDownloadPause(DownloadTask task) {
		if (material != null && task.id == material.id) {
			DownloadType category = DownloadType.typeOf(task);
			if (category == DownloadType.PicMaterial) {
				post(new ImageProgressRunnable(this));
			}
		}
	}

	@Override
	public final void onCommentSendFailed() {
		post(new CommentSendFailedRunnable(this));
	}

	@Override
	public final void onDownloadResume(DownloadTask task) {
		if (material != null && task.id == material.id) {
			DownloadType category = DownloadType.typeOf(task);
			if (category == DownloadType.PicMaterial) {
				post(new FacePagerAdapter(this));
			}
		}
	}

	@Override
	public final void onCommentSending() {
		post(new FaceItemClickListener(this));
	}

	@Override
	public final void onDownloadComplete(DownloadTask task) {
		if (material != null && task.id == material.id) {
			DownloadType category = DownloadType.typeOf(task);
			if (category == DownloadType.PicMaterial) {
				post(new MessageSendPresenter(this, task));
			}
		}
	}

	@Override
	public final void onDownloadDelete(DownloadTask task) {
	}

	final void onImageSent() {
		post(new ImageSentRunnable(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Resetting the presenter's view to EMPTY stops later presenter results from reaching this
		// finished activity.
		presenter.view = PicMaterialDetailView.EMPTY;
		this.unregisterListener();
	}

	@Override
	public final void onSendSuccess() {
		post(new SendSuccessHandler(this));
	}

	@Override
	public final void onSendFailed() {
		post(new SendErrorHandler(this));
	}

	@Override
	public final void onSendBatch() {
		// Like the other presenter callbacks, batch sending and share completion only post their
		// runnables.
		post(new BatchSendTask(this));
	}

	@Override
	public final void onShareFinished() {
		post(new ShareFinishedRunnable(this));
	}
}
