/*
 * Shows a paged grid of wallpaper items for the user id passed in the host activity's "userid"
 * intent extra, fetched through WallpaperListRequest. Once the view exists, the download manager
 * is fetched and the request is created with this fragment as its listener. Each request callback
 * posts a Runnable that switches among the progress, content, empty and loading-more panels, or
 * builds or extends MyAdapter. The adapter calls back into the fragment through its delegate for
 * share, set-up, delete and next-page events. The request is released in release(), and the
 * adapter and grid listeners are detached in onDestroyView.
 */
package co.jaldera.showshow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.MessageActionListener;
import co.jaldera.showshow.category2.DynamicDeleteRequest;
import co.jaldera.showshow.wallpaper.cache.WallpaperDeleteCallback;
import co.jaldera.showshow.wallpaper.cache.WallpaperDeleteListener;
import co.jaldera.showshow.wallpaper.cache.WallpaperListListener;
import co.jaldera.showshow.wallpaper.cache.WallpaperListRequest;
import co.jaldera.showshow.dialog.DownloadPrompt;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.dialog.download.DeleteController;
import co.jaldera.showshow.dialog.download.DownloadDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.show2.ShowItem;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.wxapi.WXEntryActivity;
import cn.seltavex.framework.model.DownloadInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FragWallPaperLocal extends BaseFragment implements
	AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, MessageActionListener,
	WallpaperDeleteListener, WallpaperListListener {
	
	/**
	 * Raw "userid" extra read in registStores; it also becomes the request's static
	 * currentKeyword, so it applies to every WallpaperListRequest, not just this one.
	 */
	private String stringExtra;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	super.onCreateView(inflater, container, savedInstanceState);
    	return inflater.inflate(R.layout.frag_wallpaperlocal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// The download manager must be set before the request starts, because onSetUp and
    	// onDeleteWallpaper return or do nothing while it is null.
    	initComponents();
    	registStores();
    }
    
    @Override
    protected void release() {
    	super.release();
    	// The request listener is cleared before _downloadManager is nulled, so results that
    	// arrive later no longer reach this fragment.
    	unregistStores();
    	_downloadManager = null;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// The grid is emptied after super so the adapter, which holds the activity, and the
    	// delegate, which holds this fragment, are not kept by the view hierarchy.
    	releaseGrideView();
    }
    
    private void releaseGrideView() {
		if(adapter != null) {
			// A null delegate is swapped for the no-op listener inside setDelegate, so rows that
			// are still bound can be clicked without a null check.
			adapter.setDelegate(null);
			adapter = null;
		}
		View view = getView();
		if(view != null) {
	    	final GridView grid = (GridView)view.findViewById(R.id.gridView);
	    	grid.setAdapter(null);
	    	grid.setOnScrollListener(null);
	    	grid.setOnItemClickListener(null);
		}
	}

    
	private final void registStores() {
		// A missing extra yields null, which is stored in currentKeyword as is.
		stringExtra = this.getActivity().getIntent().getStringExtra("userid");
		String str = stringExtra;
		WallpaperListRequest.currentKeyword = str;
        _store = new WallpaperListRequest();
        _store.setListener(this);
        // restart() starts a load whose results come back through the WallpaperListListener
        // callbacks below, which may run off the UI thread and therefore post their work.
        _store.restart();
	}
	
	private final void unregistStores() {		
		if(_store != null) {
			_store.setListener(null);
			_store.release();
			_store = null;
		}
	}
	
	/**
	 * Current list request; it is null before onViewCreated and after release, and onMoveToBottom
	 * and the delete paths dereference it.
	 */
	WallpaperListRequest _store;
	private void initComponents() {
		_downloadManager = MyApplication.instance.getDownloadManager();
	}

	@Override
	public void onMoveToBottom() {	
		// Loading continues while pageIndex is at most totalPages, so with pageIndex 3 and
		// totalPages 3 one more load() still happens.
		if(_store.pageIndex <= _store.totalPages) {
			_store.load();
		}
	}

	/**
	 * Cached download manager; release nulls it, and the set-up and delete handlers treat null as
	 * a detached fragment.
	 */
	DownloadManager2 _downloadManager ;

	/**
	 * Adapter currently attached to the grid; the append branch of onObtainDatas relies on it
	 * being the same object the grid holds.
	 */
	MyAdapter adapter;
	@Override
	public void onObtainDatas(final List obj, final boolean refresh, int totalPages) {
		post(new Runnable() {

			@Override
			public void run() {
				View view = getView();
				// A null view means the fragment's view is already destroyed, so the posted result
				// is dropped.
				if(view == null) {
					return;
				}
				
				final View layout = view.findViewById(R.id.layoutContent);
				final View progress = view.findViewById(R.id.progress);
				final View nothing = view.findViewById(R.id.layoutNo);
				final View layoutMoreDatas = view.findViewById(R.id.layoutMoreDatas);
				layoutMoreDatas.setVisibility(View.GONE);
				
				final GridView grid = (GridView)view.findViewById(R.id.gridView);
				nothing.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				
				// A refresh, or a grid with no adapter yet, builds a fresh adapter and rebinds all
				// grid listeners; otherwise the page is appended and the grid is told to redraw.
				if (refresh || grid.getAdapter() == null) {
					// The cast assumes the host is ActLocalWallPaper, whose isMine flag decides
					// whether the row menu is shown.
					adapter = new MyAdapter((ActLocalWallPaper)getActivity() , obj);
					adapter.setDelegate(FragWallPaperLocal.this);
					grid.setAdapter(adapter);	
					grid.setOnScrollListener(adapter);
					grid.setOnItemClickListener(FragWallPaperLocal.this);
		        	grid.setOnItemLongClickListener(FragWallPaperLocal.this);
				}else{
					adapter.addDatas(obj);
					adapter.notifyDataSetChanged();
					grid.requestLayout();
				}
			}
		});
	}

	public void onNoLogin() {
		post(new Runnable() {
			
			@Override
			public void run() {
				FragmentActivity activity = getActivity();
				if(activity == null || activity.isFinishing()) {
					return;
				}
        		// The pending transition is overridden right after finish so the closing activity
        		// uses the left slide animations.
        		activity.finish();
        		activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_left);
			}
		});
	}
	
	@Override
	public void onStartObtainData() {
		post(new Runnable() {

			@Override
			public void run() {
				View view = getView();
				if(view == null) {
					return;
				}
				final View layout = view.findViewById(R.id.layoutContent);
				final View progress = view.findViewById(R.id.progress);
				final View nothing = view.findViewById(R.id.layoutNo);
				final View layoutMoreDatas = view.findViewById(R.id.layoutMoreDatas);
				layoutMoreDatas.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				nothing.setVisibility(View.GONE);
				progress.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onNoNet() {
		post(new Runnable() {

			@Override
			public void run() {
				// Only a toast is shown; the visible panels are left as they were.
				ToastUtil.show(getActivity(), R.string.net_error);	
			}
		});
	}

	@Override
	public void onNoData() {
		post(new Runnable() {

			@Override
			public void run() {
				View view = getView();
				if(view == null) {
					return;
				}
				final View layout = view.findViewById(R.id.layoutContent);
				final View progress = view.findViewById(R.id.progress);
				final View nothing = view.findViewById(R.id.layoutNo);
				final View layoutMoreDatas = view.findViewById(R.id.layoutMoreDatas);
				layoutMoreDatas.setVisibility(View.GONE);
				TextView txtNo = (TextView)nothing.findViewById(R.id.txtNo);
				// The empty panel's text is reset on every call, so it always reads noData here.
				txtNo.setText(R.string.noData);
				layout.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				nothing.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void onNoMoreDatas() {
		post(new Runnable() {

			@Override
			public void run() {
				View view = getView();
				if(view == null) {
					return;
				}
				final View layout = view.findViewById(R.id.layoutContent);
				final View progress = view.findViewById(R.id.progress);
				final View nothing = view.findViewById(R.id.layoutNo);
				final View layoutMoreDatas = view.findViewById(R.id.layoutMoreDatas);
				layoutMoreDatas.setVisibility(View.GONE);
				// Loaded rows stay visible and only the loading-more footer is hidden.
				layout.setVisibility(View.VISIBLE);
				nothing.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onObtainMoreDatas() {
		post(new Runnable() {
			@Override
			public void run() {
				View view = getView();
				if(view == null) {
					return;
				}
				final View layout = view.findViewById(R.id.layoutContent);
				final View progress = view.findViewById(R.id.progress);
				final View nothing = view.findViewById(R.id.layoutNo);
				final View layoutMoreDatas = view.findViewById(R.id.layoutMoreDatas);
				// The footer and the content panel are shown together, so existing rows stay
				// visible while the next page loads.
				layoutMoreDatas.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
				nothing.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Grid adapter over ShowItem rows that keeps every page in one list and forwards row actions
	 * to a MessageActionListener delegate.
	 */
	static class MyAdapter extends AsyncImageAdapter {
		
		/**
		 * Per-row view cache stored as the row's tag, so findViewById runs only when a row is
		 * first inflated.
		 */
		class ViewHolder {
			TextView nameTxt;
			ImageView previewImg;
			TextView txtDowncount;
			TextView shareTxt;
			TextView deleteTxt;
			TextView setUpText;
			View updateLocker;
		}
		
		/**
		 * Rows from every page in arrival order; getItem casts each entry to ShowItem.
		 */
		private final LinkedList _datas = new LinkedList();
		/**
		 * Cached row count; both the constructor and addDatas must refresh it after changing
		 * _datas, or getCount falls out of step.
		 */
		private int _count;
		
		MyAdapter(ActLocalWallPaper fm, List datas) {
			_datas.addAll(datas);
			_count = _datas.size();
			_caller = fm;
			downloadManager = MyApplication.instance.getDownloadManager();
		}
		
		public void addDatas(List datas) {
			_datas.addAll(datas);
			_count = _datas.size();
		}
		@Override
		public int getCount() {
			return _count;
		}
		@Override
		public ShowItem getItem(int position) {
			return (ShowItem) _datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Starts as the no-op listener, so rows bound before setDelegate still handle clicks.
		 */
		MessageActionListener _delegate = MessageActionListener.NO_OP_MESSAGE;
		
		final ActLocalWallPaper _caller;
		final DownloadManager2 downloadManager;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(_caller).inflate(R.layout.fragment_wallpapers_item_layout, null);
				if(!_caller.isMine) {
					// The setting menu is hidden on each new row when the list is not the user's
					// own, and the setting persists because rows are recycled only within this
					// adapter.
					convertView.findViewById(R.id.settingMenu).setVisibility(View.GONE);
				}
				holder.nameTxt = (TextView)convertView.findViewById(R.id.txtName);
				holder.previewImg = (ImageView)convertView.findViewById(R.id.imgPreview);
				holder.updateLocker = convertView.findViewById(R.id.locker);
				holder.shareTxt = (TextView)convertView.findViewById(R.id.shareTxt);
				holder.txtDowncount = (TextView) convertView.findViewById(R.id.txtDowncount);
				holder.deleteTxt = (TextView)convertView.findViewById(R.id.deleteTxt);
				holder.setUpText = (TextView)convertView.findViewById(R.id.setUpTxt);
				// three columns, preview keeps a 320x480 aspect ratio
				int width = (DensityUtil.getScreenWidth(_caller) - 
						(int)(2 * 2 * _caller.getResources().getDimension(R.dimen.dimen_size)))/3;
				// For example, a 1080 px screen with dimen_size 8 px gives (1080 - 32) / 3 = 349
				// px wide and 349 * 480 / 320 = 523 px high.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width,width*480/320);
				holder.previewImg.setLayoutParams(lp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}			
			final ShowItem item = getItem(position);
			holder.nameTxt.setText(item.title);
			int length = item.downloadCount.length();
			// The last character of downloadCount is dropped, so "1234" is shown as "123" followed
			// by the usage suffix.
			String subString = item.downloadCount.substring(0, length-1);
			holder.txtDowncount.setText(subString + "人使用");
			holder.txtDowncount.setVisibility(View.VISIBLE);
			
			// Click listeners are replaced on every bind so they capture the item now shown in
			// this recycled row.
			holder.shareTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_delegate.onShare(item);
				}
			});
			
			holder.deleteTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Building the controller is the whole action; it receives the delegate, so
					// the delete confirmation reaches onDelete through it.
					new DeleteController(_caller, _delegate, item.id);
				}
			});
			
			holder.setUpText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					_delegate.onSetUp(item);					
				}
			});
			
			// Only the exact string "true" shows the locker badge; any other value hides it.
			if(item.flag.equals("true")) {
				holder.updateLocker.setVisibility(View.VISIBLE);
			} else {
				holder.updateLocker.setVisibility(View.GONE);
			}
			
			// The image loads asynchronously through the base adapter, with wallpaperbg shown as
			// the placeholder.
			displayImage(item.titlePage, holder.previewImg, R.drawable.wallpaperbg);
			
			// request the next page shortly before the end of the list is reached
			if (position == _count -3) {
				_delegate.onMoveToBottom();
			}
			return convertView;
		}
		
		/**
		 * A null argument installs the no-op listener instead, so _delegate is never null.
		 */
		public final void setDelegate(MessageActionListener delegate) {
			if(delegate == null) {
				_delegate = MessageActionListener.NO_OP_MESSAGE;
			} else {
				_delegate = delegate;
			}	
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {

		ShowItem item = (ShowItem) parent.getAdapter().getItem(pos);
		
		// The detail screen opens with only the item id; the row data is not passed along.
		ActWallpaperDetailNew.show(getActivity(), item.id);		
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
		
		ShowItem item = (ShowItem) parent.getAdapter().getItem(pos);
		MyApplication myApplication = (MyApplication) getActivity().getApplication();
		DownloadManager2 downloadManager = myApplication.getDownloadManager();
		// A long press acts only when a wallpaper download task exists for the item; otherwise
		// nothing happens.
		DownloadInfo info = downloadManager.getTask(item.id, ResourceType.WallPaper);
		if (info != null) {
			if (info.id != 58) {
				new DownloadPrompt(getActivity(), info, downloadManager).setCallback(new ConfirmDialogListener() {
					
					@Override
					public void onConfirmBtnPressed() {
						// After a confirm, the list is reloaded and a broadcast tells other
						// components to refresh their resource counts.
						_store.restart();
						Intent intent = new Intent();
						intent.setAction("co.jaldera.showshow.updateResourceCount");
						getActivity().sendBroadcast(intent);
					}
					
					@Override
					public void onCancelBtnPressed() {}
				});
			} else {
				showToast(R.string.cannotDelete);
			}
		}
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onShare(ShowItem item) {
		
		WallpaperListRequest request = _store;
		FragmentActivity activity = getActivity();
		String sharetitle = item.title;
		String shareurl = "http://www.showapp.example/bizhi/" + item.id;
		
		String iconUrl = item.localPath;
		String smallIconUrl = item.localPath;
		int channelId;
		// The item id is stored in a static application field, truncated to int, before the share
		// screen opens.
		MyApplication.initCount = (int) item.id;
		channelId = 1;
		String tailCopyWriting = "http://download.showapp.example/app/show/showapp_webgf.apk";
		WXEntryActivity.share(activity, sharetitle, shareurl, iconUrl, smallIconUrl, channelId, tailCopyWriting);	
	}

	@Override
	public void onSetUp(ShowItem item) {
		if(_downloadManager == null) {
			return;
		}
		
		FragmentActivity activity = getActivity();
		
		String tempPath = "";
		try {
			 // The preview thumbnail is saved first; if that throws, tempPath stays empty and is
			 // still sent as ldIconUrl.
			 tempPath = savePrePicture(item.titlePage, "" + item.id +".jpg");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(_downloadManager.isDownloaded(item.id, ResourceType.WallPaper) == true) {
			
			// A wallpaper counts as downloaded but has no local file path, so a failure dialog is
			// shown instead of the set-wallpaper broadcast.
			if(item.localPath == null) {
				final MessageDialog dialog = new MessageDialog(activity);
				dialog.setDialogContent("壁纸设置失败,请重试");
				dialog.setOnDialogEventListener(new ConfirmDialogListener() {
					
					@Override
					public void onConfirmBtnPressed() {
						dialog.dismiss();
					}
					
					@Override
					public void onCancelBtnPressed() {}
				});
				dialog.show();
			}else {
				final Intent intent = new Intent();
				intent.setAction("co.jaldera.showshow.setLDWallpaper");
				intent.putExtra("ldFile", item.localPath);
				intent.putExtra("ldShowView", true);
				intent.putExtra("ldId", "" + item.id);
				intent.putExtra("ldIconUrl", tempPath);
				intent.putExtra("ldName", item.title);
				intent.putExtra("ldAuthor", item.author);
				intent.putExtra("ldSaveData", true);
				// An ordered broadcast is sent with no permission, so receivers get it one after
				// another by priority; the success dialog is shown without waiting for them.
				activity.sendOrderedBroadcast(intent, null);
				
				final MessageDialog dialog = new MessageDialog(activity);
				dialog.setDialogContent("设置成功！您可返回桌面体验");
				dialog.setOnDialogEventListener(new ConfirmDialogListener() {
					
					@Override
					public void onConfirmBtnPressed() {
						dialog.dismiss();
					}
					@Override
					public void onCancelBtnPressed() {}
				});
				dialog.show();
				
			}
		}else {
			// An item that is not yet downloaded gets a download dialog instead.
			DownloadDialog dialog = new DownloadDialog(activity, _downloadManager, item);
			dialog.show();
		}
		
	}
	
	/**
	 * Returns null when bm is null, but the file is still created or truncated because the stream
	 * opens first.
	 */
	public String saveFile(Bitmap bm, String picName) throws IOException {
		
		// Fixed external-storage folder, created on first use, where preview JPEGs are written
		// under the picName passed in.
		File dirPath = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/");
		if(!dirPath.exists()) {
			dirPath.mkdirs();
		}
		
		File f = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/"+picName);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
		String string = null;
		if (bm != null) {
			// JPEG quality 80; the stream is flushed and closed only when there is a bitmap to
			// write.
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			string = f.getAbsolutePath();
		}
		return string;
	}
	
	public String savePrePicture(String url, String picName) throws IOException {
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.outWidth = 100;
		opt.outHeight = 178;
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// A sample size of 4 decodes at a quarter of each side, so a 720 x 1280 cached image
		// becomes 180 x 320, stored at two bytes per pixel with ARGB_4444.
		opt.inSampleSize = 4;
		
		String cacheName = mImageLoader.getCachePath(url);
		
		if(cacheName == "") {
			// When the cache has no entry, a load is started, but decoding then goes ahead with
			// the same cache name without waiting for that load.
			mImageLoader.loadImage(url, DisplayOptions.DEFAULT);
		}
		
		Bitmap bm = BitmapFactory.decodeFile(cacheName, opt);
		saveFile(bm, picName);
		// The image cache path is returned, not the saved JPEG path, and onSetUp sends that as the
		// icon.
		return cacheName;
	}

	@Override
	public void onDelete(long longExtra) {
		
		WallpaperListRequest paperListRequest = _store;
		final DeviceInfo deviceInfo = DeviceInfo.getInstance();
		// The network is checked before anything else; without it only the no-network toast is
		// shown.
		if(!deviceInfo.isNetworkConnected() ) {
			onNoNet();
		} else if(longExtra != 0){
			final int id = (int) longExtra;
			DynamicDeleteRequest deleteRequest = new DynamicDeleteRequest(id);
			// The callback receives the list request and this fragment, so it can report back
			// through onDeleteWallpaper or onDeleteError.
			WallpaperDeleteCallback listener = new WallpaperDeleteCallback(paperListRequest, 
					FragWallPaperLocal.this, id);
			deleteRequest.build(listener);
		}
	}

	@Override
	public void onDeleteWallpaper(final int longExtra) {
		
		post(new Runnable() {
			
			@Override
			public void run() {
				if(_downloadManager != null) {
					DownloadInfo downloadInfo = _downloadManager.getTask(longExtra, ResourceType.WallPaper);
					if(downloadInfo != null) {
						// The local download task is removed only if one exists, passing the type
						// recorded on the task and true; the list is restarted in either case.
						_downloadManager.deleteTask(longExtra, ResourceType.fromTask(downloadInfo), true);
					}
					
					_store.restart();
				}
			}
		});
	}

	@Override
	public void onDeleteError() {
		// Unlike the other handlers, this toast is shown directly rather than posted.
		ToastUtil.show(getActivity(), "由于网络错误，删除失败，请稍候再试.");
	}

}
