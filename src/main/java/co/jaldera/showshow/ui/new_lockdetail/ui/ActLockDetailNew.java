/*
 * Shows one lock-screen item, loaded by the id and type passed as intent extras, and lets the user
 * download it, buy it, apply it, like it, share it and comment on it. onCreate binds the status
 * views and starts the detail fetch. The fetch callbacks switch between the loading, no-network
 * and content views, and a successful fetch stores the item in _lockBean and builds the page in
 * initComplonents. A download-button tap goes through the purchase request, verifyBuyCallback and
 * PurchaseTask, and ends in addDownLoadTask plus StartDownload. The download-manager callbacks
 * keep only events for this item's unlocker task and redraw the one DownloadButton. Most callbacks
 * do their view work through post(...), and the download listener is added in onResume and removed
 * in release.
 */
package co.jaldera.showshow.ui.new_lockdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ad.AdAction;
import co.jaldera.showshow.ad.AdBean;
import co.jaldera.showshow.ad.AdDatabaseHelper;
import co.jaldera.showshow.ad.AdManager;
import co.jaldera.showshow.ad.AdStatRequest;
import co.jaldera.showshow.ad.AdUpdateListener;
import co.jaldera.showshow.download.AppListAdapter;
import co.jaldera.showshow.adapter.show.detail.UserListAdapter;
import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.UnlockBuyRequest;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.lock.BidDialog;
import co.jaldera.showshow.dialog.lock.ConfirmHeadDialog;
import co.jaldera.showshow.dialog.lock.ListDialog;
import co.jaldera.showshow.dialog.lock.LockBuyDialog;
import co.jaldera.showshow.diy.publish.ShareBean;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.fetch.RelationFetchDelegate;
import co.jaldera.showshow.fetch.RelationFetcher;
import co.jaldera.showshow.global.ChargeDialogHelper;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.SplashSettings;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.global.UpdateDialogHelper;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.CommentSubmitListener;
import co.jaldera.showshow.social.GrabDataListener;
import co.jaldera.showshow.social.GrabDataTask;
import co.jaldera.showshow.social.PurchaseListener;
import co.jaldera.showshow.social.PurchaseTask;
import co.jaldera.showshow.social.SubmitCommentTask;
import co.jaldera.showshow.social.ZanListener;
import co.jaldera.showshow.social.ZanTask;
import co.jaldera.showshow.ui.ActDownloadRelation;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.ui.new_lockdetail.model.LockDetailBean;
import co.jaldera.showshow.ui.new_lockdetail.net.FetchUnlockerDetailActionNew;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.ui.new_wallpaperdetail.adapter.AdapterDownloadRelation;
import co.jaldera.showshow.ui.new_wallpaperdetail.tools.FastBlur;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.BottomScrollView;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.system.LockScreenStarter;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.AnimationImageView;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.DownloadButton;
import co.jaldera.showshow.view.DownloadButtonState;
import co.jaldera.showshow.view.DownloadNotification;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.view.MyImageView;
import co.jaldera.showshow.wxapi.WXEntryActivity;
import co.jaldera.uikit.view.NoScrollListView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the delegate for every asynchronous source it uses: the detail fetch, the
 * related-downloads fetcher, the download manager, purchase tasks, ad updates and the bid dialog's
 * data change.
 */
public class ActLockDetailNew extends BaseActivity implements View.OnClickListener,
		DownloadListener, PurchaseListener, AdUpdateListener,
		RelationFetchDelegate,
		FetchUnlockerDetailActionNew.FetchUnlockerDetailActionDelegateNew,
		NotifyDataSetChangedListener {

	public static final String UNLOCKER_TYPE = "unlocker_type";
	public static final String PAPER_TYPE = "paper_type";
	public static final String UNLOCKER_TYPE_BID = "unlocker_type_bid";

	/**
	 * Intent extra keys written by show and read back by getLockId and getType.
	 */
	private final static String EXTRA_PIC_ID = "EXTRA_picId";
	private final static String EXTRA_PIC_TYPE = "EXTRA_picType";
	/**
	 * Shown while the detail fetch, a like request or a purchase is running, and hidden again by
	 * their result callbacks.
	 */
	public View loadingView;
	View noNetView;
	View containerView;
	View bottomView;
	/**
	 * The only download control; its label, state image, progress and foreground mode are
	 * rewritten by StartDownload, initDownloadStatu and every download callback.
	 */
	DownloadButton downloadBtn;

	private View downloadBtnContainer;

	private View commentInputContainer;

	private View commentBtn; // 评论按钮

	private ImageView expressBtn;

	MyImageView blurImage;
	private ImageView adImg;
	private FrameLayout adCloseBtn;
	private View adView;
	private TextView adTitle;
	private TextView adContent;
	/**
	 * Created by registAllDelegate for the current lock id; unRegistAllDelegate detaches this
	 * activity from it and releases it.
	 */
	private RelationFetcher _downloadRelationStore;

	private AnimationImageView animationSharImg;
	GridView downloadRelationGridView;
	private NoScrollListView adListView;
	private Button workZanView;
	private AdDatabaseHelper dbHelper;

	private AdManager adHelper;

	private AppListAdapter adAdapter;

	/**
	 * Set only by obtainCopyright; notifyDataSetChangedAdapter dereferences it, so that callback
	 * expects the dialog to have been opened first.
	 */
	BidDialog unlockerDialogForCoprPrice;
	UserListAdapter grabAdapter;

	private View grabHistoryView;
	EditText commentinputEdit;

	private View moreCommentBtn;

	private View sendBtn;

	private AdBean _adBean;

	EmojiExproessFragment emojisFrag;
	/**
	 * Null until the detail fetch succeeds; the download callbacks return early while it is null
	 * because they compare the event's id against it.
	 */
	LockDetailBean _lockBean;

	private List _eBeans;
	private SplashSettings prefHelper;
	private MyImageView blurSubImage;

	TextView zanCountView;
	private View shareContainer;
	private BottomScrollView scrollContainer;
	/**
	 * Null-object default, so the scroll listener can call it without a check;
	 * setMoveToBottomDelegate maps a null argument back to it.
	 */
	BottomActionListener moveToBottomDelegate = BottomActionListener.NO_OP;
	/**
	 * Null-object default used by the comment-success handler; setNotifyDataDelegate maps null
	 * back to it.
	 */
	NotifyDataSetChangedListener notifyDataListener = NotifyDataSetChangedListener.Null;
	/**
	 * True while the comment input bar replaces the download bar; onKeyDown uses it so the first
	 * back press only restores the download bar.
	 */
	boolean isChangeCommentInputView = false;
	/**
	 * Last computed download percentage, shared by onDownloadPause and onDownloading; it is kept
	 * when a task reports size 0.
	 */
	int percent = 0;

	private DownloadManager2 downProxy;
	/**
	 * Paper id of the loaded item, set in initCommentListView; the more-comments button passes it
	 * on and it stays 0 until the detail loads.
	 */
	private long paperId = 0;

	/**
	 * Shares the item's title, a page address built from its paper id and its display image, which
	 * goes in both image slots. It also runs automatically from onDownloadComplete.
	 */
	final void OpenShare() {
		String title = this._lockBean._titleName;
		String paperUrl = "http://www.wallpapers.example/bizhi/"
				+ this._lockBean._paperId;
		String imgUrl = this._lockBean._disPlayImg;
		String apkUrl = "http://downloads.example/app/show/app_webgf.apk";

		WXEntryActivity.share(this, ShareBean.emptyBean(), title, paperUrl, imgUrl,
				imgUrl, 0, apkUrl);
	}

	/**
	 * Acts on the item's existing task record. A finished task whose file still exists applies the
	 * lock screen instead. A Downloading task is cancelled, a paused one gets its path reset from
	 * the bean's md5 and restarts, and a Waiting one only shows the busy label. An errored task,
	 * or one whose extra differs from the bean's version code, is added to the manager again. A
	 * Complete task with a present file never reaches these branches.
	 */
	final void StartDownload(ResourceType resourceType) {
		if (isDownloaded(_lockBean)) {
			setUnlocker();
		} else {
			DownloadInfo task = downProxy.getTask(_lockBean._lockId,
					resourceType);
			// isDownloaded has just deleted a finished task whose file is gone; the next tap starts anew
			if (task == null) {
				return;
			}
			// Branch order matters: the version comparison below is only reached when the state is
			// not Downloading, Pause or Waiting.
			if (task.state == cn.seltavex.framework.model.DownloadState.Downloading) {
				downloadBtn.setText("暂停");
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setStateImg(R.drawable.amolder_download_pause);
				downloadBtn.setStateVisibility(true);
				downProxy.cancelTask(_lockBean._lockId, resourceType);
				downloadBtn.setProgressFore(1);
			} else if (task.state == cn.seltavex.framework.model.DownloadState.Pause) {
				downloadBtn.setText("继续");
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setStateImg(R.drawable.amolder_download_refresh);
				downloadBtn.setStateVisibility(true);
				downProxy.setTaskPath(_lockBean._lockId, resourceType,
						_lockBean._md5);
				downProxy.startTask(_lockBean._lockId, resourceType);
				downloadBtn.setProgressFore(2);
			} else if (task.state == cn.seltavex.framework.model.DownloadState.Waiting) {
				downloadBtn.setProgreesVisibility(false);
				downloadBtn.setText("正在忙碌...");
				downloadBtn.setStateVisibility(false);
			} else if (task.state == cn.seltavex.framework.model.DownloadState.Error
					|| !task.extra.equals(_lockBean._vercode)) {
				// Re-queues the same DownloadInfo, then points its path at the bean's md5, the
				// same call the Pause branch makes before restarting.
				downProxy.addTask(task);
				downloadBtn.setText("正在忙碌...");
				downloadBtn.setStateVisibility(false);
				downloadBtn.setProgreesVisibility(false);
				downProxy.setTaskPath(_lockBean._lockId, resourceType,
						_lockBean._md5);
			}
		}
	}

	/**
	 * Registers a new unlocker task for the loaded item, using the save path that the purchase
	 * callbacks deliver in their extra. It has to run before StartDownload, which returns early
	 * when the manager has no record for the id.
	 */
	final void addDownLoadTask(String savePath) {
		DownloadInfo task = TaskFactory.createTask(_lockBean._lockId,
				_lockBean._titleName, _lockBean._savePath, savePath,
				_lockBean._disPlayImg, ResourceType.unlocker,
				_lockBean._vercode, "", _lockBean._ico);
		downProxy.addTask(task);
	}

	/**
	 * Waits for the next pre-draw so the image view has been measured and can build a drawing
	 * cache. The listener removes itself first, so the blur runs once per call.
	 */
	final void applyBlur() {
		blurImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						blurImage.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						blurImage.buildDrawingCache();

						Bitmap bmp = blurImage.getDrawingCache();

						blur(bmp, blurImage);
						return true;
					}
				});

	}

	/**
	 * Draws the view's bitmap into an overlay one eighth its measured size, then blurs that small
	 * copy, which keeps the blur cheap. A 1080x960 view gives a 135x120 overlay. A view measuring
	 * under 8 px on either side yields a zero dimension, and Bitmap.createBitmap rejects that.
	 */
	final void blur(Bitmap bkg, ImageView view) {
		if (bkg == null || view == null) {
			return;
		}

		float radius = 5;

		float scaleFactor = 8;// 缩放的倍数

		Bitmap overlay = Bitmap.createBitmap(
				(int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Shifts the canvas by the view's left and top offsets, divided by the same factor, and
		// scales by 1/8 so the full-size bitmap lands at one eighth of its size.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
				/ scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);

		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = FastBlur.doBlur(overlay, (int) radius, true);

		view.setImageDrawable(new BitmapDrawable(getResources(), overlay));
	}

	/**
	 * Sizes three images from the screen: the blurred backdrop is full width and half the screen
	 * high, and the centered image and the sub image both use a 320:480 aspect. For example, with
	 * a 1920 px screen and height_1 at 30 px, the centered image is 900 px high (960 minus 60) and
	 * 600 wide, and the sub image is 960 high and 640 wide.
	 */
	private void blurringBg(LockDetailBean bean) {
		int width = DensityUtil.getScreenWidth(this);
		int height = DensityUtil.getScreenHeight(this) / 2;
		FrameLayout.LayoutParams blurImageLp = new FrameLayout.LayoutParams(
				width, height);
		blurImage.setLayoutParams(blurImageLp);

		// set margin top,left,botton
		int wh = DensityUtil.getScreenHeight(this) / 2
				- (int) (getResources().getDimension(R.dimen.height_1) * 2); // 上下各
																				// 有这么多padding
		int ww = wh * 320 / 480;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ww, wh,
				Gravity.CENTER_HORIZONTAL);
		lp.setMargins(
				0,
				(int) getResources().getDimension(R.dimen.height_1),
				0,
				(int) getResources().getDimension(R.dimen.height_1));// 距离底部距离
		findViewById(R.id.img).setLayoutParams(lp);

		// 底部图片设置
		int subWidth = height * 320 / 480;
		FrameLayout.LayoutParams subLP = new FrameLayout.LayoutParams(subWidth,
				height);
		blurSubImage.setLayoutParams(subLP);

		// Uses a cached bitmap at once when there is one; otherwise it loads the image, then sets
		// it and blurs it from the completion callback.
		if (!mImageLoader.isCached(bean._disPlayImg)) {
			mImageLoader.loadImage(bean._disPlayImg, new DisplayOptions() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						final Bitmap loadedImage) {
					// Hands the bitmap update and blur to post instead of doing them inside the
					// loader callback.
					post(new Runnable() {
						@Override
						public void run() {
							blurImage.setImageBitmap(loadedImage);
							applyBlur();
						}
					});
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} else {
			blurImage.setImageBitmap(mImageLoader.getCachedBitmap(bean._disPlayImg));
			applyBlur();
		}

		// The sub image is loaded by URL on its own, with a default placeholder, whatever path the
		// backdrop took.
		displayImage(bean._disPlayImg, blurSubImage, R.drawable.defaultt_h);

	}

	/**
	 * Opens the history dialog at once and lets the task's posted callbacks switch it between the
	 * loading message, the user list and the failure message. Each call builds a new adapter into
	 * grabAdapter.
	 */
	private void doCheckGrabHistory() {
		final ListDialog historyDialog = new ListDialog(this);
		GrabDataTask task = GrabDataTask.create(_lockBean._lockId).setListener(
				new GrabDataListener() {

					@Override
					public void onStartGetGrabData() {
						post(new Runnable() {
							@Override
							public void run() {
								historyDialog.showMessage(R.string.loading);
							}
						});
					}

					@Override
					public void onSuccessGetGrabData(final List datas) {
						post(new Runnable() {
							@Override
							public void run() {
								grabAdapter = new UserListAdapter(datas);
								historyDialog.showList(grabAdapter);
							}
						});
					}

					@Override
					public void onFailGetGrabData() {
						post(new Runnable() {
							@Override
							public void run() {
								historyDialog.showMessage(R.string.loading_failed);
							}
						});
					}
				});
		// The task is handed to execute before the dialog is shown; its callbacks go through post.
		execute(task);
		historyDialog.show();
	}

	/**
	 * Sends a like for the item's paper id. A result of 1 shows the bean's like count plus one. A
	 * result of -1 opens the full likes list. Any other result only hides the loading view.
	 * Network and failure toasts are raised directly, while the view changes go through post.
	 */
	private void doWorkZan() {
		ZanTask.create(String.valueOf(_lockBean._paperId))
				.setListener(new ZanListener() {

					@Override
					public void onStartZan() {
						post(new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.VISIBLE);
							}
						});
					}

					@Override
					public void onNoNet() {
						post(new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.GONE);
							}
						});
						ToastUtil.show(ActLockDetailNew.this, "网络异常,请重试");
					}

					@Override
					public void onNoLogin() {
						post(new Runnable() {

							@Override
							public void run() {
								// A missing login is handed to LoginManager.checkLoggedIn after
								// the loading view is hidden.
								loadingView.setVisibility(View.GONE);
								// 需要去登录
								LoginManager.checkLoggedIn(ActLockDetailNew.this);
							}
						});
					}

					@Override
					public void onFailZan(String extra) {
						post(new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.GONE);
							}
						});
						ToastUtil.show(ActLockDetailNew.this, "网络异常,请重试");
					}

					@Override
					public void onCompleteZan(final int extra) {
						post(new Runnable() {

							@Override
							public void run() {
								loadingView.setVisibility(View.GONE);
								if (extra == 1) {
									// 赞 成功
									zanCountView.setText(getResources()
											.getString(
													R.string.wallpaper_zan_count,
													_lockBean._likeCount + 1));

								} else if (extra == -1) {
									// 跳转到全部点赞界面
									go2AllZan(_lockBean._paperId + "");
								}
							}
						});
					}
				}).execute();
	}

	/**
	 * Used both at startup and as the retry when the no-network view is tapped; this activity is
	 * the delegate for the fetch callbacks.
	 */
	private void fetchData() {
		execute(FetchUnlockerDetailActionNew.allocAction(getLockId(), getType())
				.setDelegate(this));
	}

	private long getLockId() {
		// Returns -1 when the activity was started without an id extra.
		return getIntent().getLongExtra(EXTRA_PIC_ID, -1);
	}

	private String getType() {
		return getIntent().getStringExtra(EXTRA_PIC_TYPE);
	}

	final void go2AllZan(String pId) {
		ActAppreciate.show(this, pId, "11", "1");

	}

	/**
	 * Shows an ad only when the lock-ad preference is on and the database has records. Every
	 * record with show type 1 sends a SHOW stat request and joins the list, but only the first of
	 * them is displayed and kept in _adBean for the click handler. With no type-1 record the ad
	 * container is hidden.
	 */
	final void initAdView2() {
		List all = dbHelper.queryAll();
		List adShowList = new ArrayList();
		if (prefHelper.isLockAdShow() && all != null && all.size() > 0) {
			adView.setVisibility(View.VISIBLE);

			Iterator iterator = all.iterator();

			while (iterator.hasNext()) {
				AdBean adbean = (AdBean) iterator.next();

				if (adbean.getShowType() == 1) {
					AdStatRequest.create(adbean.getAdId(), AdAction.SHOW)
							.build(new HttpCallback() {

								@Override
								public void onFail() {

								}

								@Override
								public void onCallback(String json) {

								}
							});
					adShowList.add(adbean);
				}
			}

			if (adShowList.isEmpty()) {
				adView.setVisibility(View.GONE);
				return;
			}

			AdBean adBean = (AdBean) adShowList.get(0);
			_adBean = adBean;
			displayImage(adBean.getIcon(), adImg);
			this.adTitle.setText(adBean.getTitle());
			this.adContent.setText(adBean.getDesc());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a 40 dp head view for the author. The sex badge is sized from the head: at 120 px the
	 * badge is 51 by 50 (17*120/40 and 5*120/12). The profession becomes "noProfession" when the
	 * bean hides the job, and tapping the row opens the author's profile.
	 */
	private void initAuthorHead(LinearLayout layout, final LockDetailBean item) {
		HeadView header = new HeadView(this);
		int headWH = DensityUtil.dip2px(this, 40);
		header.setHeadFrameLayout(headWH, headWH);
		header.setHeadImageLayout(headWH, headWH);
		header.setSexLayout(17 * headWH / 40, 5 * headWH / 12);
		layout.addView(header);

		// Each call adds a new HeadView to the layout, so the layout gains one per call.
		String pro = item._isShowJob ? item._userBean.profession : "noProfession";
		header.setUserInfo(ItemFactory.createNormal(item._userBean.sex,
				item._userBean.avatar, pro, item._userBean.level));

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActUserInfo.show(ActLockDetailNew.this, item._userBean.userId);
			}
		});

	}

	/**
	 * Same construction as initAuthorHead, but for the belonging user, using the belonger's job
	 * flag and profile id.
	 */
	private void initBelongHead(LinearLayout layout, final LockDetailBean item) {
		HeadView header = new HeadView(this);
		int headWH = DensityUtil.dip2px(this, 40);
		header.setHeadFrameLayout(headWH, headWH);
		header.setHeadImageLayout(headWH, headWH);
		header.setSexLayout(17 * headWH / 40, 5 * headWH / 12);
		layout.addView(header);

		String pro = item._belongerIsShowJob ? item._belongerBean.profession
				: "noProfession";
		header.setUserInfo(ItemFactory.createNormal(
				item._belongerBean.sex, item._belongerBean.avatar, pro,
				item._belongerBean.level));

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActUserInfo.show(ActLockDetailNew.this, item._belongerBean.userId);

			}
		});


	}

	/**
	 * Binds the bottom bar. The download button starts at full progress with foreground mode 0 and
	 * the default label, then initDownloadStatu overrides that from any existing task. It needs
	 * downProxy from initVariables and _lockBean already set.
	 */
	private void initBottomBtnView() {
		downloadBtnContainer = findViewById(R.id.container);

		commentInputContainer = findViewById(R.id.input_container);

		downloadBtn = (DownloadButton) findViewById(R.id.download_state);
		downloadBtn.setOnClickListener(this);
		downloadBtn.setStateImg(R.drawable.download_previe);
		downloadBtn.setText("下载使用");
		downloadBtn.setProgress(100);
		downloadBtn.setProgressFore(0);
		commentBtn = findViewById(R.id.share_btn);
		commentBtn.setOnClickListener(this);
		expressBtn = (ImageView) findViewById(R.id.expression_btn);
		expressBtn.setOnClickListener(this);
		sendBtn = findViewById(R.id.send_btn);
		sendBtn.setOnClickListener(this);
		commentinputEdit = (EditText) findViewById(R.id.comment_edt);
		commentinputEdit.setOnClickListener(this);
		// Must follow the button setup above, since it writes into downloadBtn.
		this.initDownloadStatu(_lockBean);// 设置页面 下载状态

	}

	/**
	 * Forwards only the reached-bottom event to moveToBottomDelegate, which does nothing unless a
	 * listener was set.
	 */
	private void initBottomScrollView() {
		scrollContainer.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom) {
					moveToBottomDelegate.onMoveToBottom();
				}

			}
		});

	}

	private void initCommentListView(LockDetailBean bean) {
		// Skips the transaction when the activity is finishing, since committing a fragment
		// transaction then can fail.
		if (!isFinishing()) {
			FragmentTransaction trans = getSupportFragmentManager()
					.beginTransaction();
			this.paperId = bean._paperId;
			trans.replace(R.id.comment_container,
					FragLockDetailNewComment.getInstance(bean._paperId, 5));
			trans.commit();
		}
	}

	/**
	 * Builds the page for a fetched item, and the order of steps matters. _lockBean is set first
	 * because the bottom bar, title bar and download state read it. initBottomBtnView binds the
	 * comment EditText before initEmojis hands it to the emoji fragment. registAllDelegate creates
	 * the fetcher that the next line refreshes. prefHelper and dbHelper are assigned before
	 * initAdView2 reads them.
	 */
	final void initComplonents(LockDetailBean bean) {
		_lockBean = bean;
		scrollContainer = (BottomScrollView) findViewById(R.id.ctn);
		blurImage = (MyImageView) findViewById(R.id.blur_img);
		blurSubImage = (MyImageView) findViewById(R.id.sub_img);
		blurSubImage.setOnClickListener(this);
		LinearLayout authorLayout = (LinearLayout) findViewById(R.id.author_info);
		LinearLayout ownerLayout = (LinearLayout) findViewById(R.id.owner_info);
		this.downloadRelationGridView = (GridView) findViewById(R.id.grid);
		moreCommentBtn = findViewById(R.id.more_comment_btn);
		moreCommentBtn.setOnClickListener(this);

		this.adView = this.findViewById(R.id.ad_container);
		adView.setOnClickListener(this);
		adImg = (ImageView) findViewById(R.id.ad_imge);
		adTitle = (TextView) findViewById(R.id.ad_title);
		adContent = (TextView) findViewById(R.id.ad_content);
		adCloseBtn = (FrameLayout) findViewById(R.id.ad_close_btn);
		adCloseBtn.setOnClickListener(this);

		adListView = (NoScrollListView) findViewById(R.id.ad_list);

		workZanView = (Button) findViewById(R.id.works_zan_count_tv);
		workZanView.setOnClickListener(this);

		zanCountView = (TextView) this.findViewById(R.id.zan_count_tv);
		// Shows the like count as stored in the bean; a later successful like only changes the
		// text, not the bean.
		zanCountView.setText(getResources().getString(
				R.string.wallpaper_zan_count, bean._likeCount));
		((TextView) findViewById(R.id.lock_id_tv)).setText("锁屏ID:"
				+ bean._lockId);

		((TextView) findViewById(R.id.downloads_tv)).setText("锁屏ID:"
				+ bean._lockId);

		grabHistoryView = findViewById(R.id.wallpaper_history_tv);
		grabHistoryView.setOnClickListener(this);

		// share
		shareContainer = findViewById(R.id.share_container);
		shareContainer.setOnClickListener(this);

		findViewById(R.id.download_container).setVisibility(View.VISIBLE);
		findViewById(R.id.ad_download_container).setVisibility(View.VISIBLE);

		this.initBottomBtnView();
		this.initEmojis();

		this.registAllDelegate();

		// Starts the related-downloads fetch; its results arrive through the RelationFetchDelegate
		// callbacks below.
		this._downloadRelationStore.refresh();

		// comments
		this.initCommentListView(bean);

		prefHelper = SplashSettings.getInstance();
		dbHelper = new AdDatabaseHelper(this);
		// Registers this activity for ad updates, which re-run initAdView2 through OnSuccess.
		adHelper = AdManager.getInstance(this);
		adHelper.setListener(this);
		adHelper.start();
		this.initAdView2();
		initTitleBar();
		initBelongHead(ownerLayout, bean);
		initAuthorHead(authorLayout, bean);
		blurringBg(bean);
		this.initBottomScrollView();

	}

	/**
	 * Lays out the related-downloads grid in the width left between the author views and the more
	 * button. Null, empty and single-item lists show the empty view instead. The grid width is the
	 * screen width minus two author-view widths, six margins and the more button's width. For
	 * example, 1080 - (2*150 + 6*10 + 120) = 600, and with 90 px items that gives 6 columns, so 10
	 * items are cut to 6.
	 */
	final void initDownloadRelationGridView(List datas) {
		if (datas == null || datas.size() == 0 || datas.size() == 1) {
			this.showDownloadRelationView();
		} else {
			TextView allCount = (TextView) this.findViewById(R.id.download_count_tv);
			allCount.setText(String.format(
					getResources().getString(R.string.download_wall_hint),
					_lockBean._useCount));
			View otherView = this.findViewById(R.id.author_layout);
			View moreView = findViewById(R.id.download_more_btn);
			moreView.setOnClickListener(this);

			// getWidth returns 0 for views not yet laid out, so such views take no space in the
			// sum.
			int moreProductWidth = moreView.getWidth();
			int otherProductWidth = otherView.getWidth();
			int margin = getResources().getDimensionPixelSize(R.dimen.height_1);
			// 整体宽度
			int grideContentAreaWidth = DensityUtil.getScreenWidth(this)
					- (otherProductWidth * 2 + margin * 3 * 2 + moreProductWidth);

			int itemWidth = (int) getResources().getDimension(
					R.dimen.item_download_relation_size);
			int gap = itemWidth;

			int columnCount = grideContentAreaWidth / gap;

			// With more than 6 columns one column is left unused, so 8 columns keep 7 items; at 6
			// or fewer the list fills every column.
			if (datas.size() > columnCount) {
				// 说明需要截取数据
				if (columnCount > 6) {
					datas = datas.subList(0, columnCount - 1);
				} else {
					datas = datas.subList(0, columnCount);
				}
			}

			AdapterDownloadRelation adapter = new AdapterDownloadRelation(this,
					datas);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(grideContentAreaWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			downloadRelationGridView.setLayoutParams(lp);
			downloadRelationGridView.setColumnWidth(gap);
			downloadRelationGridView.setNumColumns(columnCount);
			downloadRelationGridView
					.setHorizontalSpacing(getResources().getDimensionPixelSize(
							R.dimen.one));
			downloadRelationGridView.setStretchMode(GridView.NO_STRETCH);
			downloadRelationGridView.setAdapter(adapter);
		}
	}

	/**
	 * Restores the button from an existing unlocker task; with no task the defaults set by
	 * initBottomBtnView remain. Foreground mode 0 goes with Complete, 1 with Downloading and 2
	 * with Pause.
	 */
	private void initDownloadStatu(LockDetailBean bean) {
		final DownloadInfo task = downProxy.getTask(bean._lockId,
				ResourceType.unlocker);
		if (task != null) {
			if (task.state == cn.seltavex.framework.model.DownloadState.Complete) {
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setProgress(100);
				downloadBtn.setText("设为锁屏");
				downloadBtn.setStateImg(R.drawable.amolder_download_finish);
				downloadBtn.setStateVisibility(true);
				downloadBtn.setProgressFore(0);
			} else if (task.state == cn.seltavex.framework.model.DownloadState.Downloading) {
				downloadBtn.setState(DownloadButtonState.Downloading);

				downloadBtn.setText("暂停");
				// Multiplying by 100L keeps the product in long so large byte counts cannot
				// overflow int; 3,000,000 of 12,000,000 bytes gives 25. A size of 0 shows 0.
				final int percent = task.size == 0 ? 0 : (int) (task.sizeLoaded
						* 100L / task.size);
				downloadBtn.setProgress(percent);
				downloadBtn.setProgressFore(1);
			} else if (task.state == cn.seltavex.framework.model.DownloadState.Pause) {
				downloadBtn.setState(DownloadButtonState.Pause);
				downloadBtn.setText("继续");
				final int percent = task.size == 0 ? 0 : (int) (task.sizeLoaded
						* 100L / task.size);
				downloadBtn.setProgress(percent);
				downloadBtn.setProgressFore(2);
			}
		}
	}

	/**
	 * Takes the emoji fragment declared in the layout and binds the default emoticons to the
	 * comment input, so commentinputEdit must already be bound.
	 */
	private final void initEmojis() {
		emojisFrag = (EmojiExproessFragment) getSupportFragmentManager()
				.findFragmentById(R.id.emoji_view);
		_eBeans = Emoticon.defaultEmoticons();
		emojisFrag.setEmojiData(_eBeans, commentinputEdit);
	}

	private void initTitleBar() {
		View layout = findViewById(R.id.titlebar_layout);
		layout.setVisibility(View.VISIBLE);
		// Tapping anywhere on the title bar closes the activity.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.titlebar_title))
				.setText(_lockBean._titleName);

	}

	/**
	 * Must run before fetchData, because the fetch callbacks toggle these views and the download
	 * state reads downProxy.
	 */
	private void initVariables() {
		downProxy = MyApplication.instance.getDownloadManager();
		loadingView = findViewById(R.id.loading);
		noNetView = findViewById(R.id.nonet);
		noNetView.setOnClickListener(this);
		containerView = findViewById(R.id.container_view);
		bottomView = findViewById(R.id.view_bottom);
	}

	/**
	 * Opens the bid dialog for the item and listens for its data change;
	 * notifyDataSetChangedAdapter then detaches the listener and finishes.
	 */
	private void obtainCopyright() {
		unlockerDialogForCoprPrice = new BidDialog(this, _lockBean);
		unlockerDialogForCoprPrice.setOnDataChangedListener(this);
		unlockerDialogForCoprPrice.show();
	}

	/**
	 * Asks the server about buying the item. No network, a request failure and an empty reply all
	 * report status 0 with a network-error message. Any other reply goes to verifyBuyCallback with
	 * the current user.
	 */
	private void onSubmitBuy(final LDUserInfo info) {
		loadingView.setVisibility(View.VISIBLE);
		if (DeviceInfo.getInstance().isNetworkConnected()) {
			new UnlockBuyRequest((int) _lockBean._lockId,
					ResourceType.unlocker).build(new HttpCallback() {

				@Override
				public void onFail() {
					onFailPurchaseUnlockerOrWallpaper(0, "网络异常");
				}

				@Override
				public void onCallback(String callbackString) {
					// 验证支付
					if (callbackString != null && callbackString.length() > 0) {
						verifyBuyCallback(callbackString, info);
					} else {
						onFailPurchaseUnlockerOrWallpaper(0, "网络异常");
					}
				}
			});
		} else {
			onFailPurchaseUnlockerOrWallpaper(0, "网络异常");
		}
	}

	private void registAllDelegate() {
		// Creates the fetcher for the intent's lock id and makes this activity its delegate;
		// initComplonents calls refresh right after.
		_downloadRelationStore = RelationFetcher.create(getLockId(), 14);
		_downloadRelationStore.setFetchDelegate(this);
	}

	/**
	 * Detaches the adapters and releases the ad adapter, so the views no longer hold them after
	 * teardown.
	 */
	private void releaseListView() {
		if (downloadRelationGridView != null) {
			downloadRelationGridView.setAdapter(null);
		}
		if (adAdapter != null) {
			adAdapter.release();
			adAdapter = null;
		}

		if (adListView != null) {
			adListView.setAdapter(null);
		}

	}

	/**
	 * Posts a comment of type 1 for the paper, only when logged in; a failure toast shows the
	 * server's text when it has one.
	 */
	private void sendComment(String content) {
		if (LoginManager.checkLoggedIn(this)) {
			execute(
					SubmitCommentTask.create(1,
							_lockBean._paperId, content).setListener(
							new CommentSubmitListener() {

								@Override
								public void onStartSubmitComment() {
									post(new Runnable() {
										@Override
										public void run() {
											ToastUtil.show(ActLockDetailNew.this,
													"正在提交评论");
										}
									});
								}

								@Override
								public void onSuccessSubmitComment(
										final int coin, final int result,
										final int level) {
									post(new Runnable() {
										@Override
										public void run() {
											if (emojisFrag != null) {
												emojisFrag.refreshView();
											}

											// A coin reward shows a dialog with the part from the
											// first '[' through the first ']' in the theme color
											// (hence end + 1), then adds the coins to the cached
											// user.
											if (coin != 0) {
												String content = getString(
														R.string.emoji_charge_successfully_hint,
														(Object) coin);
												String htmlStr = content
														.toString();
												SpannableString ss = new SpannableString(
														content);
												int start = htmlStr
														.indexOf("[");
												int end = htmlStr.indexOf("]");
												ss.setSpan(
														new ForegroundColorSpan(
																getResources()
																		.getColor(
																				R.color.text_theme)),
														start, end + 1,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												MessageDialog dialog = new MessageDialog(
														ActLockDetailNew.this);
												dialog.setDialogContent(ss);
												dialog.show();

												// 更新本地缓存中用户的秀币
												UserInfoBuilder builder = LDUserInfo
														.edit();
												builder.charm = LDUserInfo.getCurrent().getCoin() + coin; // charm carries the coins
												builder.save();
											} else {
												String content = getString(R.string.emoji_charge_no_coin_hint);
												MessageDialog dialog = new MessageDialog(
														ActLockDetailNew.this);
												dialog.setDialogContent(content);
												dialog.show();
											}

											// A non-zero level is written into the cached user's
											// guardCount field.
											if (level != 0) {
												// 更新本地缓存中等级

												UserInfoBuilder builder = LDUserInfo
														.edit();
												builder.guardCount = level;
												builder.save();
											}

											boolean isUpdateCoin = coin != 0;
											boolean isRelogin = level != 0;
											// Broadcasts tell other screens to refresh the coin
											// count or to re-login after the cache changes above.
											if (isUpdateCoin) {
												// 发送广播 更新
												Intent intent = new Intent();
												intent.setAction("co.jaldera.showshow.updateCoinCount");
												sendBroadcast(intent);
											}
											if (isRelogin) {
												// 发送广播 更新
												Intent intent = new Intent();
												intent.setAction("co.jaldera.showshow.relogin");
												sendBroadcast(intent);

											}

											// After any success the listener is notified, the
											// input is cleared and the download bar comes back, as
											// the back key would do.
											notifyDataListener
													.notifyDataSetChangedAdapter();
											commentinputEdit.setText("");
											// 还原
											isChangeCommentInputView = false;
											setVisibilityDownloadView();// 设置显示 下载按钮
										}
									});
								}

								@Override
								public void onFailSubmitComment(int result,
										final String extra) {
									post(new Runnable() {

										@Override
										public void run() {
											if (extra != null) {
												ToastUtil.show(ActLockDetailNew.this,
														extra);
											} else {
												ToastUtil.show(ActLockDetailNew.this,
														"评论失败！");
											}
										}
									});
								}
							}));
		}
	}

	/**
	 * Applies the lock screen from the bean's save path, not from the download task's path.
	 */
	final void setUnlocker() {
		LockScreenStarter.startLockScreen(this, _lockBean._savePath,
				ActivateCallback.EMPTY);

	}

	private void setVisibilityCommentInputView() {
		downloadBtnContainer.setVisibility(View.GONE);
		commentInputContainer.setVisibility(View.VISIBLE);
	}

	final void setVisibilityDownloadView() {
		downloadBtnContainer.setVisibility(View.VISIBLE);
		commentInputContainer.setVisibility(View.GONE);
	}

	/**
	 * Starts the detail screen for a lock id and type; finish closes the caller right after.
	 */
	public static void show(Activity context, long lockId, String lockType,
			boolean finish) {
		Intent intent = new Intent();
		intent.setClass(context, ActLockDetailNew.class);
		intent.putExtra(EXTRA_PIC_ID, lockId);
		intent.putExtra(EXTRA_PIC_TYPE, lockType);
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
	}

	/**
	 * 显示详情关联下载界面
	 */
	private final void showDownloadRelationView() {
		// Runs through post, so the relation callbacks can call it directly; it hides the progress
		// view and shows the empty view.
		post(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.download_progress).setVisibility(View.GONE);
				findViewById(R.id.download_relation_empty).setVisibility(
						View.VISIBLE);
			}
		});
	}

	/**
	 * Clears the delegate before releasing, so a late fetch result finds no delegate.
	 */
	private void unRegistAllDelegate() {
		if (_downloadRelationStore != null) {
			_downloadRelationStore.setFetchDelegate(null);
			_downloadRelationStore.release();
		}

	}

	/**
	 * Routes the buy-check reply. On success, isbuy 0 shows the belonger and price in a confirm
	 * dialog and buys only on confirm, 1 buys at once, and any other value fails. An unparsable
	 * reply also reports failure. Error code -105 opens the charge dialog, and any other code
	 * reports the server's message.
	 */
	final void verifyBuyCallback(String respString,
			LDUserInfo info) {
		if (ResponseParser.isSuccess(respString)) {
			try {
				int buyStatus = new JSONObject(respString).getInt("isbuy");
				if (buyStatus == 0) {
					loadingView.setVisibility(View.GONE);
					post(new Runnable() {

						@Override
						public void run() {
							ConfirmHeadDialog dialog = new ConfirmHeadDialog(
									ActLockDetailNew.this);
							dialog.showUserInfo(_lockBean._belongerBean.sex,
									_lockBean._belongerBean.avatar,
									_lockBean._belongerBean.level,
									_lockBean._belongerBean.nickname);
							String content = String.valueOf(_lockBean._downPrice)
									+ " ";
							dialog.setTipText(content);
							dialog.setEventListener(new ConfirmDialogListener() {

								@Override
								public void onConfirmBtnPressed() {
									// PurchaseTask reports back through
									// onSuccessPurchaseUnlockerOrWallpaper or
									// onFailPurchaseUnlockerOrWallpaper on this activity.
									execute(PurchaseTask
											.create((int) _lockBean._lockId,
													ResourceType.unlocker)
											.setListener(ActLockDetailNew.this));
								}

								@Override
								public void onCancelBtnPressed() {

								}
							});
							dialog.show();
						}
					});
				} else if (buyStatus == 1) {
					execute(PurchaseTask
							.create((int) _lockBean._lockId,
									ResourceType.unlocker).setListener(
									ActLockDetailNew.this));
				} else {
					onFailPurchaseUnlockerOrWallpaper(0, "网络异常");
				}
			} catch (JSONException e) {
				onFailPurchaseUnlockerOrWallpaper(0, "网络异常");
			}
		} else {
			int result = ResponseParser.getCode(respString);
			if (result == -105) {
				post(new Runnable() {

					@Override
					public void run() {
						ChargeDialogHelper.showChargeDialog(
								ActLockDetailNew.this, "");
					}
				});
			} else {
				onFailPurchaseUnlockerOrWallpaper(0,
						ResponseParser.getMessage(respString));
			}

		}
	}

	/**
	 * Called by the ad manager after an update; re-reads the ad table on the posted queue.
	 */
	@Override
	public void OnSuccess() {
		post(new Runnable() {
			@Override
			public void run() {
				initAdView2();
			}
		});

	}

	/**
	 * True only when the unlocker task is Complete and its file still exists. A Complete task
	 * whose file is gone has its record deleted, so the next getTask returns null.
	 */
	boolean isDownloaded(LockDetailBean item) {
		DownloadInfo task = downProxy.getTask(item._lockId,
				ResourceType.unlocker);
		if (task == null || task.state != cn.seltavex.framework.model.DownloadState.Complete) {
			return false;
		}


		File file = new File(task.savePath);
		if (file.exists()) {
			return true;
		} else {
			downProxy.deleteTask(item._lockId, ResourceType.unlocker, true);
			return false;
		}
	}

	/**
	 * The bid dialog's change ends this screen; its listener is removed first so the dialog no
	 * longer refers to the activity.
	 */
	@Override
	public void notifyDataSetChangedAdapter() {
		post(new Runnable() {
			@Override
			public void run() {
				unlockerDialogForCoprPrice.setOnDataChangedListener(null);
				finish();
			}
		});
	}

	/**
	 * Dispatches by view identity. The more-downloads button is checked by id in the last branch
	 * because no field holds it.
	 */
	@Override
	public void onClick(View view) {
		if (view == workZanView) {
			if (LoginManager.checkLoggedIn(this)) {
				doWorkZan();
			}
		} else if (view == moreCommentBtn) {
			ActLockComment.show(this, paperId);
		} else if (view == grabHistoryView || view == blurSubImage) {
			doCheckGrabHistory();

		} else if (view == shareContainer) {
			this.OpenShare();
		} else if (view == commentBtn) {
			// Sets the flag before swapping bars, so a back press swaps them back instead of
			// leaving.
			this.isChangeCommentInputView = true;
			this.setVisibilityCommentInputView();
		} else if (view == expressBtn) {
			// reset for effecting keyboard show
			CommonUtils.hideKeyboard(this, commentinputEdit);
			emojisFrag.toggleVisibility();
		} else if (view == sendBtn) {
			// Whitespace is trimmed, and a blank comment is not sent.
			String comment = commentinputEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(comment)) {
				this.sendComment(comment);
			}
		} else if (view == commentinputEdit) {
			if (emojisFrag != null) {
				emojisFrag.refreshView();
			}
		} else if (view == noNetView) {
			// 重新加载
			this.fetchData();
		} else if (view == downloadBtn) {
			// Checks run in this order: login, app version at least the bean's minimum, then
			// mounted external storage. If a task record already exists, the purchase request is
			// skipped and StartDownload acts on that record. Without a record, the purchase flow
			// starts.
			if (LoginManager.checkLoggedIn(this)) {
				if (DeviceInfo.getInstance().getVersionCode() >= _lockBean._minSupportAppCode) {
					if (DeviceInfo.getInstance().isExternalStorageMounted()) {
						if (downProxy.getTask(_lockBean._lockId,
								ResourceType.unlocker) != null) {
							this.StartDownload(ResourceType.unlocker);
						} else {
							this.onSubmitBuy(LDUserInfo.getCurrent());
						}
					} else {
						this.showToast("请检查是否插入sd卡");
					}
				} else {
					new UpdateDialogHelper(this, "unlocker");
				}
			}
		} else if (view == adCloseBtn) {
			adView.setVisibility(View.GONE);
			// Saving the preference keeps initAdView2 from showing the ad again.
			prefHelper.setLockAdShow(false);
		} else if (view == adView) {
			new DownloadNotification(this, this.getPackageName(), _adBean)
					.handleClick();
		} else if (view.getId() == R.id.download_more_btn) {
			// Opens the full list with the lock id and the item's use count.
			ActDownloadRelation.show(this, getLockId(),
					_lockBean._useCount, ActDownloadRelation.TYPE_UNLOCKER);
		}
	}

	/**
	 * Posts the switch to the content views and builds the page with the fetched bean.
	 */
	@Override
	public void onCompletedFetchDetailData(final LockDetailBean item) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.GONE);
				bottomView.setVisibility(View.VISIBLE);
				containerView.setVisibility(View.VISIBLE);
				initComplonents(item);
			}
		});
	}

	/**
	 * The layout must be set before initVariables looks up views, and both run before fetchData,
	 * whose callbacks use those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_detail_new);
		initVariables();
		fetchData();
		MobclickAgent.onEvent(this, "click_open_unlock_detail");
	}

	@Override
	public void onDownloadCancel(DownloadInfo item) {

	}

	/**
	 * Ignores events for other ids or resource types. For this item it marks the button finished,
	 * opens the share flow, broadcasts a resource-count update and applies the lock screen.
	 */
	@Override
	public void onDownloadComplete(DownloadInfo item) {
		if (this._lockBean == null) {
			return;
		}

		if ((item.id != this._lockBean._lockId)
				|| (ResourceType.fromTask(item) != ResourceType.unlocker)) {
			return;
		}


		post(new Runnable() {
			@Override
			public void run() {
				// 首先更新下载进度和下载状态
				downloadBtn.setProgreesVisibility(true);
				downloadBtn.setProgress(100);
				downloadBtn.setText("设置锁屏");
				downloadBtn.setStateImg(R.drawable.amolder_download_finish);
				downloadBtn.setStateVisibility(true);
				downloadBtn.setProgressFore(0);

				// 第二 设置锁屏
				OpenShare();
				Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.updateResourceCount");
				sendBroadcast(intent);
				setUnlocker();

			}
		});

	}

	/**
	 * For this item's unlocker task, shows the failed label with progress 0 and hides the state
	 * image.
	 */
	@Override
	public void onDownloadFail(DownloadInfo item) {
		if (this._lockBean == null) {
			return;
		}

		if ((item.id != this._lockBean._lockId)
				|| (ResourceType.fromTask(item) != ResourceType.unlocker)) {
			return;
		}

		post(new Runnable() {
			@Override
			public void run() {
				DensityUtil.formatTitle(_lockBean._titleName);
				downloadBtn.setText("下载失败");
				downloadBtn.setProgress(0);
				downloadBtn.setStateVisibility(false);

			}
		});
	}

	/**
	 * For this item, shows the resume state with foreground mode 2; progress changes only when the
	 * task size is known.
	 */
	@Override
	public void onDownloadPause(final DownloadInfo item) {
		if (this._lockBean == null) {
			return;
		}

		if ((item.id != this._lockBean._lockId)
				|| (ResourceType.fromTask(item) != ResourceType.unlocker)) {
			return;
		}


		post(new Runnable() {
			@Override
			public void run() {
				downloadBtn.setText("继续");
				if (item.size != 0) {
					percent = (int) (item.sizeLoaded * 100L / item.size);
					downloadBtn.setProgress(percent);
				}
				downloadBtn.setStateImg(R.drawable.amolder_download_refresh);
				downloadBtn.setStateVisibility(true);
				downloadBtn.setProgressFore(2);

			}
		});

	}

	/**
	 * A task with no bytes loaded yet shows the busy label without progress; after that the button
	 * shows pause with the percentage. For example, 6,000,000 of 8,000,000 bytes shows 75.
	 */
	@Override
	public void onDownloading(DownloadInfo item) {
		if (item == null || this._lockBean == null) {
			return;
		}

		if ((item.id != this._lockBean._lockId)
				|| (ResourceType.fromTask(item) != ResourceType.unlocker)) {
			return;
		}


		final DownloadInfo finalItem = item;
		post(new Runnable() {
			@Override
			public void run() {
				if (finalItem.sizeLoaded == 0) {
					downloadBtn.setText("正在忙碌中...");
					downloadBtn.setStateVisibility(false);
					downloadBtn.setProgreesVisibility(false);
				} else {
					downloadBtn.setText("暂停");
					downloadBtn
							.setStateImg(R.drawable.amolder_download_pause);
					downloadBtn.setStateVisibility(true);
					downloadBtn.setProgreesVisibility(true);
					downloadBtn.setProgressFore(1);
					if (finalItem.size != 0) {
						percent = (int) (finalItem.sizeLoaded * 100L / finalItem.size);
						downloadBtn.setProgress(percent);
					}
				}
			}
		});

	}

	/**
	 * Shows the no-network view; tapping it calls fetchData again.
	 */
	@Override
	public void onFailFetchDetailData() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				noNetView.setVisibility(View.VISIBLE);
				bottomView.setVisibility(View.GONE);
				containerView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onFailFetchDownloadRelationData() {
		this.showDownloadRelationView();
	}

	/**
	 * Handles purchase outcomes by status. Status 3 counts as acquired: it shows a success dialog,
	 * then registers and starts the download with extra as the save path. Status 0 shows extra as
	 * the message, and status 2 opens the charge dialog. Other statuses are ignored.
	 */
	@Override
	public void onFailPurchaseUnlockerOrWallpaper(final int status,
			final String extra) {
		if (status == 3) {
			post(new Runnable() {
				@Override
				public void run() {
					loadingView.setVisibility(View.GONE);
					MessageDialog dialog = new MessageDialog(
							ActLockDetailNew.this);
					dialog.setDialogGravity(3);
					dialog.setDialogContent("恭喜您  , 获取成功 !\n\n正在下载中,请稍候...");
					dialog.show();
					// The task must be registered before StartDownload, which returns when no
					// record exists.
					addDownLoadTask(extra);
					StartDownload(ResourceType.unlocker);
				}
			});
		} else if (status == 0) {
			loadingView.setVisibility(View.GONE);
			post(new Runnable() {
				@Override
				public void run() {
					MessageDialog dialog = new MessageDialog(
							ActLockDetailNew.this);
					dialog.setDialogContent(extra);
					dialog.show();
				}
			});
		} else if (status == 2) {
			post(new Runnable() {
				@Override
				public void run() {
					// 调到充值页面
					ChargeDialogHelper.showChargeDialog(ActLockDetailNew.this,
							"");
				}
			});
		}
	}

	/**
	 * Shows the grid and lays it out from the list; the success flag and total count are not read,
	 * and short lists fall through to the empty view.
	 */
	@Override
	public void onFinishFetchDownloadRelationData(boolean isSuccess,
			List datas, int totalCount) {
		final List finalDatas = datas;
		post(new Runnable() {
			@Override
			public void run() {
				downloadRelationGridView.setVisibility(View.VISIBLE);
				initDownloadRelationGridView(finalDatas);
			}
		});
	}

	/**
	 * Always consumes the back key: the first press closes the comment input if it is open,
	 * otherwise goBack(true) runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChangeCommentInputView) {
				isChangeCommentInputView = false;
				setVisibilityDownloadView();// 设置显示 下载按钮
			} else {
				goBack(true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onNoDownloadRelationData() {
		this.showDownloadRelationView();
	}

	@Override
	public void onNoMoreDownloadRelationData() {
		this.showDownloadRelationView();

	}

	/**
	 * Registers for download events on every resume; release removes the listener.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (downProxy != null) {
			downProxy.addListener(this);
		}

		if (adAdapter != null) {
			adAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * For this item's unlocker task, shows the busy label with no progress or state image.
	 */
	@Override
	public void onStartDownload(DownloadInfo item) {
		if (this._lockBean == null) {
			return;
		}

		if ((item.id != this._lockBean._lockId)
				|| (ResourceType.fromTask(item) != ResourceType.unlocker)) {
			return;
		}


		post(new Runnable() {
			@Override
			public void run() {
				downloadBtn.setText("正在忙碌...");
				downloadBtn.setProgreesVisibility(false);
				downloadBtn.setStateVisibility(false);
			}
		});

	}

	/**
	 * Hides everything but the loading view while the detail is fetched.
	 */
	@Override
	public void onStartFetchDetailData() {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.VISIBLE);
				noNetView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
				containerView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Hides the grid until the fetch result arrives.
	 */
	@Override
	public void onStartFetchDownloadRelationData(int nextStart) {
		post(new Runnable() {
			@Override
			public void run() {
				downloadRelationGridView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shows the purchase dialog for the status, then registers and starts the download using extra
	 * as the save path, the same order as status 3 in the failure handler.
	 */
	@Override
	public void onSuccessPurchaseUnlockerOrWallpaper(final int status,
			final String extra) {
		post(new Runnable() {
			@Override
			public void run() {
				loadingView.setVisibility(View.GONE);
				LockBuyDialog dialog = new LockBuyDialog(ActLockDetailNew.this,
						_lockBean, status);
				dialog.show();
				addDownLoadTask(extra);
				StartDownload(ResourceType.unlocker);

			}
		});

	}

	/**
	 * Detaches from the relation fetcher and the download manager, releases the adapters and the
	 * emoji fragment's adapter, and stops the share animation if one exists.
	 */
	@Override
	protected void release() {
		super.release();
		this.unRegistAllDelegate();
		this.releaseListView();

		if (emojisFrag != null) {
			emojisFrag.clearAdapter();
			emojisFrag = null;
		}
		if(downProxy != null){
			downProxy.removeListener(this);
		}
		if (animationSharImg != null) {
			animationSharImg.stopDrawableAnimation();
		}

	}

	/**
	 * A null listener resets the delegate to the no-op default.
	 */
	public void setMoveToBottomDelegate(BottomActionListener listener) {
		if (listener == null) {
			this.moveToBottomDelegate = BottomActionListener.NO_OP;
		} else {
			this.moveToBottomDelegate = listener;
		}
	}

	/**
	 * A null listener resets to the null-object default; flag 0 hides the more-comments button.
	 * moreCommentBtn is bound only in initComplonents, so this needs a loaded detail.
	 */
	public void setNotifyDataDelegate(NotifyDataSetChangedListener listener,
			int flag) {
		if (listener == null) {
			this.notifyDataListener = NotifyDataSetChangedListener.Null;
		} else {
			this.notifyDataListener = listener;
		}

		if (flag == 0) {
			moreCommentBtn.setVisibility(View.GONE);
		}
	}

}
