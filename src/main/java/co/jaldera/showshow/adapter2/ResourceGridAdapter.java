/*
 * Binds a list of ItemSummary entries to grid rows and ties each row to the download manager's
 * wallpaper and APK tasks. getView fills a row and records the row-to-item pairing in viewModels.
 * Its click listeners route taps to onDownloadClick, which starts, cancels, removes or opens
 * tasks. Download callbacks find the bound row by item id and post a state update to the handler,
 * and later binds re-read task state. lockMode chooses the APK area and lock detail screen over
 * the wallpaper ones. release detaches the listener and drops the handler, after which posts are
 * ignored.
 */
package co.jaldera.showshow.adapter2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.seltavex.framework.download2.DownloadListener;
import cn.seltavex.framework.model.DownloadInfo;
import cn.seltavex.framework.model.DownloadState;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.a.c.util.PackageUtils;
import co.jaldera.a.c.util.SizeUtils;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.item.ItemSummary;
import co.jaldera.showshow.service.LDWallpaperService;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ResourceGridAdapter extends AsyncImageAdapter implements
		AdapterView.OnItemClickListener, DownloadListener {

	/**
	 * Cached items.size(), refreshed only in the constructor and addItems; getCount reports it, so
	 * items added to the list any other way stay hidden until addItems runs.
	 */
	private int count;// 数量
	private List items = new ArrayList();
	/**
	 * Maps each bound row view to the item it currently shows; getView re-keys a recycled view to
	 * its new item, so there is one entry per live row view.
	 */
	private HashMap viewModels = new HashMap();
	/**
	 * Bound to the looper of the thread that runs the constructor, so the adapter must be built on
	 * the UI thread for posted updates to run there; release sets it to null.
	 */
	private Handler handler;
	private BottomActionListener bottomListener = BottomActionListener.NO_OP;
	boolean lockMode = false;
	private boolean showIndex = false;
	/**
	 * Read once at construction; the wallpaper button checks it before offering to set a live
	 * wallpaper.
	 */
	boolean supportsDynamic = false;
	private boolean showBadge = false;
	DownloadManager2 downloadManager;
	/**
	 * Supplies the activity for inflation, strings and navigation; getActivity is checked for null
	 * before navigation because it is null once the fragment is detached.
	 */
	final Fragment fragment;
	private String source;

	public ResourceGridAdapter(Fragment fragment, List list, String source) {
		this(fragment, list, false, source);
	}

	public ResourceGridAdapter(Fragment fragment, List list, boolean lockMode, String source) {
		this(fragment, list, lockMode, false, false, source);
	}

	/**
	 * Keeps the given list itself, so addItems appends to the caller's list; registers with the
	 * shared download manager at once, which release undoes.
	 */
	public ResourceGridAdapter(Fragment fragment, List list,
			boolean lockMode, boolean showIndex, boolean showBadge, String source) {
		this.fragment = fragment;
		this.items = list;
		this.count = this.items.size();
		handler = new Handler();
		this.lockMode = lockMode;
		this.showIndex = showIndex;
		downloadManager = MyApplication.instance.getDownloadManager();
		downloadManager.addListener(this);
		supportsDynamic = CommonUtils.isLiveWallpaperInstalled();
		this.showBadge = showBadge;
		this.source = source;
	}

	/**
	 * Linear scan that returns the first bound view whose item id equals the task id. The resource
	 * type isn't compared, so an item's wallpaper and APK tasks find the same row. Returns null
	 * when the item isn't bound to any row.
	 */
	private View findViewForTask(DownloadInfo d) {
		Set entrySet = viewModels.entrySet();
		for (Iterator i = entrySet.iterator(); i.hasNext();) {
			Map.Entry next = (Map.Entry) i.next();
			ItemSummary value = (ItemSummary) next.getValue();
			if (value.id == d.id) {
				return (View) next.getKey();
			}
		}
		return null;
	}

	private void postStateUpdate(View downloadButton, DownloadInfo downloadInfo,
			ItemSummary item, DownloadEvent downloadEvent) {
		postOnUi(new DownloadStateUpdater(this, downloadButton, downloadInfo, item,
				downloadEvent));
	}

	/**
	 * Sets the label and progress from the manager's task for this item and type. APK states go to
	 * apkButton and wallpaper states to statusView, while both share progressBar. Complete resets
	 * progress to 0; no task, or any other state, leaves the row unchanged.
	 */
	private void updateDownloadButton(View view, ItemSummary m, ResourceType type) {
		ViewHolder holder = (ViewHolder) view.getTag();
		DownloadInfo task = downloadManager.getTask(m.id, type);
		if (task != null) {
			int percent = SizeUtils.getPercent(task.sizeLoaded, task.size);
			if (type == ResourceType.Apk) {
				if (task.state == DownloadState.Complete) {
					holder.progressBar.setProgress(0);
					// A finished APK offers to open when its package is already installed, and
					// otherwise to install.
					if (PackageUtils.isAppInstalled(m.packageName)) {
						holder.apkButton.setText("打开");
					} else {
						holder.apkButton.setText("安装到本地");
					}
				} else if (task.state == DownloadState.Downloading) {
					holder.apkButton.setText("下载中");
					holder.progressBar.setProgress(percent);
				} else if (task.state == DownloadState.Pause) {
					holder.apkButton.setText("下载暂停");
					holder.progressBar.setProgress(percent);
				} else if (task.state == DownloadState.Waiting) {
					holder.apkButton.setText("忙碌中");
					holder.progressBar.setProgress(percent);
				}
			} else if (type == ResourceType.WallPaper) {
				if (task.state == DownloadState.Complete) {
					holder.statusView.setText("设置壁纸");
					holder.progressBar.setProgress(0);
				} else if (task.state == DownloadState.Downloading) {
					holder.statusView.setText("下载中");
					holder.progressBar.setProgress(percent);
				} else if (task.state == DownloadState.Pause) {
					holder.statusView.setText("下载暂停");
					holder.progressBar.setProgress(percent);
				} else if (task.state == DownloadState.Waiting) {
					holder.statusView.setText("忙碌中");
					holder.progressBar.setProgress(percent);
				}
			}
		}
	}

	/**
	 * Acts on a tap for one resource of an item, with v as its label. A task the manager reports
	 * as failed is first rebuilt from the item's file name and URLs for that type and re-added.
	 * The current state then picks the action: downloading is cancelled, paused is removed,
	 * complete opens or installs an APK, waiting only relabels, and anything else is removed.
	 * Without a task, nothing happens.
	 */
	void onDownloadClick(TextView v, ItemSummary m, ResourceType type) {
		if (type == ResourceType.WallPaper) {
			if (downloadManager.isFailed(m.id, type)) {
				downloadManager
						.addTask(TaskFactory.createTask(m.id, m.title,
								m.wallpaperFileName, m.wallpaperUrl,
								m.thumbUrl, ResourceType.WallPaper));

			}
		} else if (type == ResourceType.Apk) {
			if (downloadManager.isFailed(m.id, type)) {
				downloadManager.addTask(TaskFactory.createTask(m.id, m.title,
						m.apkFileName, m.apkUrl, m.thumbUrl, ResourceType.Apk));
			}
		}
		DownloadInfo task = downloadManager.getTask(m.id, type);
		if (task != null) {
			if (task.state == DownloadState.Downloading) {
				downloadManager.cancelTask(m.id, type);
				v.setText("下载中");
			} else if (task.state == DownloadState.Pause) {
				downloadManager.removeTask(m.id, type);
				v.setText("下载暂停");
			} else if (task.state == DownloadState.Complete) {
				if (type == ResourceType.WallPaper) {
					v.setText("设置壁纸");
				} else if (type == ResourceType.Apk) {
					if (PackageUtils.isAppInstalled(m.packageName)) {
						v.setText("打开");
						PackageUtils.launchApp(m.packageName);
					} else {
						v.setText("安装到本地");
						PackageUtils.installApk(m.apkFileName);
					}
				}
			} else if (task.state == DownloadState.Waiting) {
				v.setText("正在忙碌");
			} else {
				downloadManager.removeTask(m.id, type);
			}
		}
	}

	/**
	 * Same id-only scan as findViewForTask, returning the matched item, or null.
	 */
	private ItemSummary findItemForTask(DownloadInfo downloadInfo) {
		Set entrySet = viewModels.entrySet();
		for (Iterator i = entrySet.iterator(); i.hasNext();) {
			Map.Entry next = (Map.Entry) i.next();
			ItemSummary value = (ItemSummary) next.getValue();
			if (value.id == downloadInfo.id) {
				return value;
			}
		}
		return null;
	}
	
	/**
	 * A wallpaper whose download completes after a tap on its set button is set at once, the way
	 * the button sets one that is already downloaded.
	 */
	static void onWallpaperSetComplete(ResourceGridAdapter adapter, TextView statusView, ItemSummary item, ResourceType type) {
		DownloadInfo task = adapter.downloadManager.getTask(item.id, type);
		// Nothing is set unless a task exists and its file is still on disk at savePath.
		if (task == null || !new File(task.savePath).exists()) {
			return;
		}
		// Uses the same action and extras that the set-wallpaper button sends for a wallpaper that
		// is already downloaded.
		Intent it = new Intent("co.jaldera.showshow.setLDWallpaper");
		it.putExtra("ldFile", task.savePath);
		it.putExtra("ldShowView", true);
		it.putExtra("ldId", task.id + "");
		it.putExtra("ldIconUrl", task.iconUrl);
		it.putExtra("ldName", task.name);
		it.putExtra("ldSaveData", true);
		it.putExtra("ldAuthor", item.author);
		ContextHolder.appContext.sendOrderedBroadcast(it, null);
		// The id is recorded right away; the UI follow-up runs only while the fragment still has
		// an activity.
		AppSettings.getInstance().setCurrentWallpaperId(task.id);
		if (adapter.fragment.getActivity() != null) {
			adapter.fragment.getActivity().runOnUiThread(new WallpaperSetTask(adapter));
		}
	}

	/**
	 * Positions outside the list throw IndexOutOfBoundsException; click listeners rely on the row
	 * tag holding a valid position.
	 */
	public final ItemSummary getModel(int position) {
		return (ItemSummary) items.get(position);
	}
	
	/**
	 * Uses the application context, so it works without an activity; shows the custom layout at
	 * the bottom, 80 px up, for the long duration.
	 */
	public static void showToast(String text) {
		Context appContext = ContextHolder.appContext;
		View customerLayout = LayoutInflater.from(appContext).inflate(R.layout.toast_my, null);
		((TextView) customerLayout.findViewById(R.id.tv_content))
				.setText(text);
		Toast customerToast = new Toast(appContext);
		customerToast.setGravity(Gravity.BOTTOM, 0, 80);
		customerToast.setDuration(Toast.LENGTH_LONG);
		customerToast.setView(customerLayout);
		customerToast.show();
	}
	
	/**
	 * Wraps the runnable in a RunnableDelegate tied to this adapter; once release has cleared the
	 * handler, the runnable is dropped silently.
	 */
	void postOnUi(Runnable runnable) {
		if (handler != null) {
			handler.post(new RunnableDelegate(this, runnable));
		}
	}
	
	/**
	 * On API 16 and above, opens the system screen preselected with LDWallpaperService; if that
	 * start throws, it falls back to the chooser with a hint toast, and fallback errors are logged
	 * and ignored. Older versions go straight to the chooser. FLAG_ACTIVITY_NEW_TASK is required
	 * because the start comes from the application context.
	 */
	public static void openLiveWallpaper() {
		Context context = ContextHolder.appContext;
		if (DeviceInfo.getInstance().getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
				intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(ContextHolder.appContext, LDWallpaperService.class));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ContextHolder.appContext.startActivity(intent);
			} catch (Exception e) {
				try {
					e.printStackTrace();
					openLiveWallpaperChooser();
					showToast(context.getString(R.string.i_chose_the_dynamic_wallpaper));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			openLiveWallpaperChooser();
			showToast(context.getString(R.string.i_chose_the_dynamic_wallpaper));
		}
	}
	
	private static void openLiveWallpaperChooser() {
		Intent intent = new Intent();
		// Builds whose user string contains this marker get a vendor chooser activity; all others
		// use the standard live wallpaper chooser action.
		if (Build.USER.contains("lewa")) {
			intent.setClassName("com.lewa.themechooser", "com.lewa.themechooser.custom.main.LiveWallpaper");
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ContextHolder.appContext.startActivity(intent);
	}
	
	/**
	 * A null listener becomes NO_OP, so getView can call onMoveToBottom without a null check.
	 */
	public final void setBottomListener(BottomActionListener listener) {
		if (listener == null) {
			bottomListener = BottomActionListener.NO_OP;
		} else {
			bottomListener = listener;
		}
	}
	
	public final void addItems(List items) {
		this.items.addAll(items);
		this.count = this.items.size();
	}
		
	/**
	 * Only stops callbacks and keeps the row map and handler, unlike release;
	 * registerDownloadListener reattaches them.
	 */
	public final void unregisterDownloadListener() {
		if (downloadManager != null) {
			downloadManager.removeListener(this);
		}
	}


	public final void registerDownloadListener() {
		if (downloadManager != null) {
			downloadManager.addListener(this);
		}
	}

	/**
	 * Final teardown: it forgets all bound rows so callbacks find nothing, stops the callbacks and
	 * nulls the handler so later postOnUi calls do nothing.
	 */
	public final void release() {
		viewModels.clear();
		if (downloadManager != null) {
			downloadManager.removeListener(this);
		}
		handler = null;
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return getModel(position);
	}

	/**
	 * The position serves as the id, so ids aren't tied to the item itself.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates and wires a row only when no recycled view is given; its listeners read the
	 * position from the view tags at click time, so they stay correct as the view is reused.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.list_item_resource, null);
			ViewHolder holder = new ViewHolder();
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_thumb);
			int imageWidth = DensityUtil.dipToPx(fragment.getActivity(), 75);
			holder.thumbView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageWidth));
			holder.countView = (TextView) convertView.findViewById(R.id.tvcount);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvtitle);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tvsize);
			holder.dateView = (TextView) convertView.findViewById(R.id.tvtime);
			holder.authorView = (TextView) convertView.findViewById(R.id.tvauthor);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_shape);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.buttonProgress);
			holder.statusView = (TextView) convertView.findViewById(R.id.bt_wallpaper);
			holder.wallpaperButton = convertView.findViewById(R.id.bt_preview);
			holder.apkButton = (TextView) convertView.findViewById(R.id.btn_install);
			holder.wallpaperArea = convertView.findViewById(R.id.ll_wallpaper);
			holder.apkArea = convertView.findViewById(R.id.ll_apk);
			holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.wallpaperButton.setOnClickListener(new PreviewClickListener(this, holder));
			holder.authorView.setOnClickListener(new RelationClickListener(this));
			holder.statusView.setOnClickListener(new SetWallpaperClickListener(this, holder));
			holder.apkButton.setOnClickListener(new InstallClickListener(this, holder));
			convertView.setTag(holder);
		}
		ItemSummary m = getModel(position);
		// Replacing the recycled view's pairing means callbacks for its previous item no longer
		// find this row.
		viewModels.remove(convertView);
		viewModels.put(convertView, m);
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		if (lockMode) {
			holder.apkArea.setVisibility(View.VISIBLE);
			holder.wallpaperArea.setVisibility(View.GONE);
		} else {
			holder.apkArea.setVisibility(View.GONE);
			holder.wallpaperArea.setVisibility(View.VISIBLE);
		}
		// With showIndex, the tag shows a 1-based rank: position 0 gets the first badge, positions
		// 1 and 2 the second, and all others the third.
		if (showIndex) {
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setText(String.valueOf(position + 1));
			if (position == 0) {
				holder.tagView.setBackgroundResource(R.drawable.bg_top_hot1);
			} else if (position == 1 || position == 2) {
				holder.tagView.setBackgroundResource(R.drawable.bg_top_hot2);
			} else {
				holder.tagView.setBackgroundResource(R.drawable.bg_top_hot3);
			}
		} else {
			holder.tagView.setVisibility(View.GONE);
		}
		holder.countView.setText(m.title);
		holder.titleView.setText(fragment.getString(R.string.lock_wallpaper_no, m.id));
		holder.sizeView.setText(fragment.getString(R.string.lock_wallpaper_size, m.size));
		holder.authorView.setText(fragment.getString(R.string.lock_wallpaper_count, m.count));
		// Each clickable view gets the current position as an Integer tag, which the click
		// listeners unbox.
		holder.authorView.setTag(Integer.valueOf(position));
		holder.statusView.setTag(Integer.valueOf(position));
		holder.apkButton.setTag(Integer.valueOf(position));
		holder.wallpaperButton.setTag(Integer.valueOf(position));
		if (getModel(position).apkVisible) {
			holder.apkButton.setVisibility(View.VISIBLE);
		} else {
			holder.apkButton.setVisibility(View.GONE);
		}
		// Rows whose wallpaper was never started show the default label with empty progress;
		// started ones read live state from the download manager.
		if (!m.wallpaperStarted) {
			holder.statusView.setText("设置壁纸");
			holder.progressBar.setProgress(0);
		} else {
			updateDownloadButton(convertView, m, ResourceType.WallPaper);
		}
		// The APK button works the same way and shows its download label until a download is
		// started.
		if (!m.apkStarted) {
			holder.apkButton.setText("下载到本地");
		} else {
			updateDownloadButton(convertView, m, ResourceType.Apk);
		}
		// 用户名颜色
		String format = fragment.getString(R.string.lock_wallpaper_designated, m.author);
		int levelColor = LevelColorResolver.getLevelColor(m.level, fragment.getResources());
		SpannableString display = new SpannableString(format);
		// Colors the author's name, found by its first occurrence in the formatted text, with the
		// color for the item's level; for example, an author at index 5 with length 4 spans 5 to
		// 9, end exclusive.
		display.setSpan(new ForegroundColorSpan(levelColor), format.indexOf(m.author), format.indexOf(m.author) + m.author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.dateView.setText(display);
		if (m.iconType == 1) {
			holder.iconView.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setVisibility(View.GONE);
		}
		// While the inherited mFlying flag is set, any pending load for the reused image view is
		// cancelled and the placeholder is shown instead.
		if (mFlying) {
			cancelDisplay(holder.thumbView);
			holder.thumbView.setImageResource(R.drawable.def_thumb);
		} else {
			displayImage(m.thumbUrl, holder.thumbView, R.drawable.def_thumb);
		}
		// Requests more data when the fourth-from-last row is bound; with 20 items that is
		// position 16. It fires again each time that row is rebound, and never with fewer than 4
		// items, since the target is then negative.
		if (position == this.count - 4) {
			bottomListener.onMoveToBottom();
		}
		return convertView;
	}

	/**
	 * A cancel posts no row update; only onDownloadClick changes the label in that case.
	 */
	@Override
	public final void onDownloadCancel(DownloadInfo download) {
	}

	@Override
	public final void onDownloadComplete(DownloadInfo download) {
		// The row update is posted to the handler's thread rather than applied here. If the item
		// has no bound row, the event is dropped, and a later bind re-reads state for started
		// items.
		View downloadButton = findViewForTask(download);
		ItemSummary item = findItemForTask(download);
		if (downloadButton != null && item != null) {
			postStateUpdate(downloadButton, download, item, DownloadEvent.complete);
		}
	}

	@Override
	public final void onDownloadFail(DownloadInfo download) {
		// Same lookup and posting as onDownloadComplete, marked as a failure.
		View downloadButton = findViewForTask(download);
		ItemSummary item = findItemForTask(download);
		if (downloadButton != null && item != null) {
			postStateUpdate(downloadButton, download, item, DownloadEvent.fail);
		}
	}

	@Override
	public final void onDownloadPause(DownloadInfo download) {
		// Same lookup and posting, marked as a pause.
		View downloadButton = findViewForTask(download);
		ItemSummary item = findItemForTask(download);
		if (downloadButton != null && item != null) {
			postStateUpdate(downloadButton, download, item, DownloadEvent.pause);
		}
	}

	@Override
	public final void onDownloading(DownloadInfo download) {
		// Same lookup and posting for progress events.
		View downloadButton = findViewForTask(download);
		ItemSummary item = findItemForTask(download);
		if (downloadButton != null && item != null) {
			postStateUpdate(downloadButton, download, item, DownloadEvent.downloading);
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Opens the item's detail screen: lock detail with the source label in lockMode, wallpaper
		// detail otherwise; a detached fragment makes the click do nothing.
		long id2 = getModel(position).id;
		FragmentActivity ac = fragment.getActivity();
		if (lockMode) {
			if (ac != null) {
				ActLockDetailNew.show(ac, id2, source, false);
			}
		} else {
			if (ac != null) {
				ActWallpaperDetailNew.show(ac, id2);
			}
		}
	}

	@Override
	public final void onStartDownload(DownloadInfo download) {
		View downloadButton = findViewForTask(download);
		ItemSummary item = findItemForTask(download);
		if (downloadButton != null && item != null) {
			postStateUpdate(downloadButton, download, item, DownloadEvent.start);
		}
	}
}
