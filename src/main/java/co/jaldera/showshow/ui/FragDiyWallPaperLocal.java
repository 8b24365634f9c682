/*
 * Shows a paged grid of a user's DIY wallpapers, and from each cell lets the user share, delete or
 * apply a wallpaper. The fragment registers itself as delegate of a PagedListLoader once its view
 * exists. The loader's callbacks are posted to the UI thread, where they switch between the
 * loading, error and grid panels and then create or extend the adapter. The nested adapter binds
 * each ResourceInfo to a cell and sends cell actions back through the ItemActionListener delegate.
 * Binding the third-from-last cell asks the fragment for the next page.
 */
package co.jaldera.showshow.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.lib.image.loader.DisplayOptions;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download2.DiyWallpaperDownloader;
import co.jaldera.showshow.download2.PriceInputDialog;
import co.jaldera.showshow.download2.WallpaperDownloadDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.callback.ItemActionListener;
import co.jaldera.showshow.callback.UIMessenger;
import co.jaldera.showshow.fetch.ListDelegate;
import co.jaldera.showshow.fetch.PagedListLoader;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.resource2.ResourceInfo;
import co.jaldera.showshow.social.ShareDiyWallpaperFetcher;
import co.jaldera.showshow.social.ShareDiyWallpaperListener;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class FragDiyWallPaperLocal extends BaseFragment implements AdapterView.OnItemClickListener, ItemActionListener, UIMessenger, ListDelegate
{

    /**
     * Grid adapter over a growing list of ResourceInfo. It routes share and delete taps to its
     * delegate, and handles the set-up tap itself by either applying a downloaded wallpaper or
     * opening the download dialog.
     */
    static class MyAdapter extends AsyncImageAdapter
	{
        /**
         * Taken from the application singleton when the adapter is built; the set-up tap uses it
         * to check whether a wallpaper is already on disk.
         */
        final DownloadManager2 downloadManager;
        /**
         * When false, each cell hides its share, delete and set-up row, so only the owner's cells
         * offer those actions.
         */
        private final boolean _isMe;
		/**
		 * Appends one page and refreshes the cached count; the caller must still call
		 * notifyDataSetChanged for the grid to redraw.
		 */
		public void addDatas(List datas)
		{
			_datas.addAll(datas);
			_count = _datas.size();
		}
		/**
		 * Returns the cached _count rather than _datas.size(), so the two must change together, as
		 * in the constructor and addDatas.
		 */
		@Override
		public int getCount()
		{
			return _count;
		}
		@Override
		public ResourceInfo getItem(int i)
		{
			return _datas.get(i);
		}
		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			final ViewHolder holder;
			// A new cell is built only when there is no recycled view to reuse; otherwise the
			// holder stored in its tag skips the findViewById lookups.
			if (convertView == null)
			{
				LayoutInflater layoutInflater = _fragment.getLayoutInflater(_fragment.getArguments());
				// Both branches inflate the same layout and differ only in hiding the action row.
				if(_isMe)
					convertView = layoutInflater.inflate(R.layout.item_wallpaper_grid, null);
				else
				{
					convertView = layoutInflater.inflate(R.layout.item_wallpaper_grid, null);
					convertView.findViewById(R.id.item_wallpaper_grid_oddlayout).setVisibility(View.GONE);
				}
				

					holder = new ViewHolder();
					holder.downCountTxt = (TextView) convertView.findViewById(R.id.item_wallpaper_download_count);
					holder.nameTxt = (TextView) convertView.findViewById(R.id.item_wallpaper_name);
					holder.previewImg = (ImageView) convertView.findViewById(R.id.item_wallpaper_preview);
					holder.updateLocker = convertView.findViewById(R.id.item_wallpaper_lock_update);
					holder.shareTxt = (TextView)convertView.findViewById(R.id.item_wallpaper_oddlayout_share);
					holder.deleteTxt = (TextView)convertView.findViewById(R.id.item_wallpaper_oddlayout_delete);
					holder.setUpText = (TextView) convertView.findViewById(R.id.item_wallpaper_oddlayout_setup);
                    holder.statuImg = (ImageView)convertView.findViewById(R.id.item_wallpaper_lock_status);
					
					// Fits three previews per row, with four margins removed from the screen
					// width. With a 1080 px screen and a 16 px margin this gives (1080 - 64) / 3 =
					// 338 px.
					int picWidth = (DensityUtil.getScreenWidth(_fragment.getActivity()) - (int) (_fragment.getResources().getDimension(R.dimen.margin_larger) * 4)) / 3;
					// Keeps a 320:480 (2:3) aspect ratio, so a width of 338 px gives a height of
					// 338 * 480 / 320 = 507 px.
					int picHeight = picWidth * 480 / 320;
					holder.previewImg.setLayoutParams(new FrameLayout.LayoutParams
					(picWidth, picHeight));
					convertView.setTag(holder);


			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

            // Click listeners are attached again on every bind because a recycled cell must act on
            // its new item, not the one it showed before.
            final ResourceInfo data = getItem(position);

            holder.nameTxt.setText(data.title);
            // Drops the last character of downloadCount before showing it, so "1234" is shown as
            // "123". The field must be non-null and at least one character long.
            String countStr = data.downloadCount.substring(0, data.downloadCount.length() - 1);
            holder.downCountTxt.setText(countStr + "人使用");
            holder.downCountTxt.setVisibility(View.VISIBLE);

            // The status icon is shown only when unlocked is exactly 1; any other value hides it.
            if(data.unlocked == 1) {
                holder.statuImg.setVisibility(View.VISIBLE);
            }else{
                holder.statuImg.setVisibility(View.GONE);
            }
            holder.shareTxt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    _delegate.onShare(data);
                }
            });
            holder.deleteTxt.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    _delegate.onDelete(data);
                }
            });
            // The set-up tap applies a wallpaper that is already downloaded and otherwise opens
            // the download dialog for it.
            holder.setUpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isDownLoaded = downloadManager.isDownloaded(data.resourceId, ResourceType.DiyWallpaper);
                    if (isDownLoaded) {
                        String iconPath = "";
                        try {
                            // Builds a small preview image named after the resource id. If this
                            // fails, iconPath keeps its empty default and setup goes on.
                            iconPath = savePrePicture(data.titlePage, data.resourceId + ".jpg");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Without a local file there is nothing to apply, so only an error dialog
                        // is shown and no broadcast is sent.
                        if (data.localPath == null) {
                            final MessageDialog dialog = new MessageDialog(_fragment.getActivity());
                            dialog.setDialogContent("壁纸设置失败,请重试");
                            dialog.setOnDialogEventListener(new ConfirmDialogListener() {
                                @Override
                                public void onConfirmBtnPressed() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelBtnPressed() {
                                }
                            });
                            dialog.show();
                            return;
                        }
                        // The action string and the "ld…" extras form the contract with whatever
                        // receiver handles this broadcast. The id is sent as a string and the icon
                        // as the returned cache path.
                        Intent i = new Intent();
                        i.setAction("co.jaldera.showshow.setLDWallpaper");
                        i.putExtra("ldFile", data.localPath);
                        i.putExtra("ldShowView", true);
                        i.putExtra("ldId", data.resourceId + "");
                        i.putExtra("ldIconUrl", iconPath);
                        i.putExtra("ldName", data.title);
                        i.putExtra("ldAuthor", data.author);
                        i.putExtra("ldSaveData", true);
                        // The success dialog below is shown right after sending, without waiting
                        // for any result from the ordered broadcast.
                        _fragment.getActivity().sendOrderedBroadcast(i, null);

                        final MessageDialog dialog = new MessageDialog(_fragment.getActivity());
                        dialog.setDialogContent("设置成功！您可返回桌面体验");
                        dialog.setOnDialogEventListener(new ConfirmDialogListener() {
                            @Override
                            public void onConfirmBtnPressed() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelBtnPressed() {
                            }
                        });
                        dialog.show();
                    } else {
                        final WallpaperDownloadDialog dialog = new WallpaperDownloadDialog(_fragment.getActivity(), downloadManager, data);
                        dialog.show();
                    }
                }

            });

            // downloaded is compared as the text "true", so any other value, including "TRUE",
            // hides the update marker.
            if (data.downloaded.equals("true")){
                holder.updateLocker.setVisibility(View.VISIBLE);
            }
            else
                holder.updateLocker.setVisibility(View.GONE);

			displayImage(data.titlePage, holder.previewImg, R.drawable.default_bg);
			// Loads the next page when the third-from-last cell is bound. With 20 items this fires
			// at position 17. With fewer than 3 items it never fires, and it fires again whenever
			// that position is rebound.
			if (position == _count - 3) /*move to last three item, time to update the data*/
				_delegate.onMoveToBottom();


			return convertView;
		}

        /**
         * Writes bm as JPEG at quality 80 and returns the absolute file path. Returns null when bm
         * is null.
         */
        public String saveFile(Bitmap bm, String fileName) throws IOException {
            File dirFile = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/");
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File myCaptureFile = new File("/mnt/sdcard/ldshowshow/wallpaper/pic/" + fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            if (bm == null)
                return null;
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            return myCaptureFile.getAbsolutePath();
        }

        /**
         * Decodes the image cached on disk for url into a reduced bitmap, writes it as <fileName>
         * through saveFile, and returns the cache path, not the path of the saved copy.
         */
        public String savePrePicture(String url, String fileName) throws IOException {
            BitmapFactory.Options bitmapOpts = new BitmapFactory.Options();
            bitmapOpts.outWidth = 100;
            bitmapOpts.outHeight = 178;
            bitmapOpts.inJustDecodeBounds = false;
            bitmapOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmapOpts.inPurgeable = true;
            bitmapOpts.inInputShareable = true;
            // Sample size 4 decodes a quarter of the width and height, which is 1/16 of the
            // pixels. ARGB_4444 further halves the bytes per pixel compared with ARGB_8888.
            bitmapOpts.inSampleSize = 4;

            String path = mImageLoader.getDiskCachePath(url);
            // When the image is not cached, a load is started, but decoding still goes ahead at
            // once with the path returned above.
            if (path == "")
                mImageLoader.loadImage(url, DisplayOptions.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOpts);
            saveFile(bitmap, fileName);
            return path;

        }

		/**
		 * Copies the given list into its own LinkedList, so later changes to the caller's list do
		 * not reach the adapter.
		 */
		MyAdapter(Fragment fragment, List datas, boolean isMe)
		{
			_fragment = fragment;
			_isMe = isMe;
			_datas.addAll(datas);
			_count = _datas.size();
            downloadManager = MyApplication.instance.getDownloadManager();
		}

		final private LinkedList<ResourceInfo> _datas = new LinkedList<ResourceInfo>();
		final Fragment _fragment;
		private int _count;

		/**
		 * Starts as the no-op listener, so the cell callbacks never need a null check.
		 */
		ItemActionListener _delegate = ItemActionListener.NO_OP_ITEM;
		/**
		 * A null listener restores the no-op listener. releaseGridview relies on this to detach
		 * the fragment.
		 */
		public void setDelegate(ItemActionListener listener)
		{
			if (listener == null)
				_delegate = ItemActionListener.NO_OP_ITEM;
			else
				_delegate = listener;
		}

		/**
		 * Caches a cell's child views in its tag. It is filled once per inflated view and read on
		 * every later bind.
		 */
		class ViewHolder {
			TextView downCountTxt;
			TextView nameTxt;
			ImageView previewImg;
			View updateLocker;
			TextView shareTxt;
			TextView deleteTxt;
			ImageView statuImg;
			TextView setUpText;
		}
	}
	

	
	void go2WallPaperDetail(long id)
	{
		ActWallpaperDetailNew.show(getActivity(),id);
		
	}
	
	/**
	 * Created in onViewCreated and released in release(); the paging, delete and share paths all
	 * use the same instance.
	 */
	PagedListLoader _store;
	/**
	 * Must run after _userid is set, because refresh loads the first page for that user.
	 */
	private void registStoreDelegate()
	{
		_store = new PagedListLoader(ContextHolder.appContext);
		_store.useDelegate(this);
		_store.refresh(_userid);
	}
	/**
	 * Detaches the adapter's delegate and clears the grid's adapter and listeners, so an old
	 * adapter cannot call back into the fragment. It runs both before a new adapter is set and
	 * when the view is destroyed.
	 */
	final void releaseGridview()
	{
		if (adapter != null)
		{
			adapter.setDelegate(null);
			adapter = null;
		}
		GridView gridview = (GridView) getView().findViewById(R.id.frag_diy_nos_grid);
		if (gridview != null)
		{
			gridview.setAdapter(null);
			gridview.setOnScrollListener(null);
			gridview.setOnItemClickListener(null);
		}
		
		
	}
	/**
	 * Clears the delegate before releasing, so the loader no longer reports into this fragment.
	 */
	private void unRegistStoreDelegate()
	{
		_store.useDelegate(null);
		_store.release();
	}
	
	String _userid;
	MyAdapter adapter;
    /**
     * Kept so that showUIToastMsg can dismiss the bid dialog that onBuy opened.
     */
    PriceInputDialog bidDialog = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.frag_diy_no_sell, container, false);
	}
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		releaseGridview();
	}
	/**
	 * Reads the item from the clicked AdapterView's own adapter and opens its detail screen by
	 * resource id.
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id)
	{
		Adapter adapter = parent.getAdapter();
		ResourceInfo bean = (ResourceInfo) adapter.getItem(position);
		go2WallPaperDetail(bean.resourceId);
	}

	/**
	 * Requests another page only while the loader's page counter has not passed totalPages.
	 */
	@Override
	public void onMoveToBottom()
	{
		if (_store.page <= _store.totalPages)
			_store.requestPage(_userid);
	}
	/**
	 * This and the other loader callbacks post their work to the UI thread and return early if the
	 * view has already been destroyed.
	 */
	@Override
	public void onNoData()
	{
		post(new Runnable() {
			
			@Override
			public void run()
			{
				View contentView = getView();
				if (contentView == null) return;
				View grid = contentView.findViewById(R.id.frag_diy_nos_layout_grid);
				View frag_diy_nos_loading = contentView.findViewById(R.id.frag_diy_nos_loading);
				View frag_diy_nos_layout_error = contentView.findViewById(R.id.frag_diy_nos_layout_error);
				contentView.findViewById(R.id.frag_diy_nos_footer).setVisibility(View.GONE);
				TextView txtError = (TextView) contentView.findViewById(R.id.frag_diy_nos_txt_error);
				grid.setVisibility(View.GONE);
				frag_diy_nos_loading.setVisibility(View.GONE);
				frag_diy_nos_layout_error.setVisibility(View.VISIBLE);
				txtError.setText("什么都没有发布过");
			}
		});
	}
	
	@Override
	public void onNoMoreData()
	{
		post(new Runnable() {
			
			@Override
			public void run()
			{
				View contentView = getView();
				if (contentView == null) return;
				View grid = contentView.findViewById(R.id.frag_diy_nos_layout_grid);
				View frag_diy_nos_loading = contentView.findViewById(R.id.frag_diy_nos_loading);
				View frag_diy_nos_layout_error = contentView.findViewById(R.id.frag_diy_nos_layout_error);
				contentView.findViewById(R.id.frag_diy_nos_footer).setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				frag_diy_nos_layout_error.setVisibility(View.GONE);
				frag_diy_nos_loading.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The first page, or any page that arrives while the grid has no adapter, builds a fresh
	 * adapter. Later pages are appended to the existing one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onObtainDatas(final List datas, final boolean isFirstPage, int currentPage)
	{
		post(new Runnable() {
			
			@Override
			public void run()
			{
				View contentView = getView();
				if (contentView == null) return;
				View grid = contentView.findViewById(R.id.frag_diy_nos_layout_grid);
				View frag_diy_nos_loading = contentView.findViewById(R.id.frag_diy_nos_loading);
				View frag_diy_nos_layout_error = contentView.findViewById(R.id.frag_diy_nos_layout_error);
				contentView.findViewById(R.id.frag_diy_nos_footer).setVisibility(View.GONE);
				GridView gridView = (GridView) contentView.findViewById(R.id.frag_diy_nos_grid);
				frag_diy_nos_layout_error.setVisibility(View.GONE);
				frag_diy_nos_loading.setVisibility(View.GONE);
				grid.setVisibility(View.VISIBLE);
				if (isFirstPage || gridView.getAdapter() == null)
				{
					releaseGridview();
					// The host activity must be an ActLocalDiyWallPaper; its isMine flag decides
					// whether cells show the owner's action row.
					adapter = new MyAdapter(FragDiyWallPaperLocal.this, datas, ((ActLocalDiyWallPaper)getActivity()).isMine);
					adapter.setDelegate(FragDiyWallPaperLocal.this);

					gridView.setAdapter(adapter);
					// The adapter is also the grid's scroll listener, which AsyncImageAdapter
					// presumably uses to time its image loading.
					gridView.setOnScrollListener(adapter);
					gridView.setOnItemClickListener(FragDiyWallPaperLocal.this);
				}else
				{
					adapter.addDatas(datas);
					adapter.notifyDataSetChanged();
					gridView.requestLayout();

				}
			}
		});
		
		
	}
	/**
	 * Shows the footer while a further page is loading and keeps the current grid visible, unlike
	 * onStartObtainData, which hides it.
	 */
	@Override
	public void onObtainMoreDatas()
	{
		post(new Runnable() {
			
			@Override
			public void run()
			{
				View contentView = getView();
				if (contentView == null) return;
				View grid = contentView.findViewById(R.id.frag_diy_nos_layout_grid);
				View frag_diy_nos_loading = contentView.findViewById(R.id.frag_diy_nos_loading);
                View frag_diy_nos_layout_error = contentView.findViewById(R.id.frag_diy_nos_layout_error);
                contentView.findViewById(R.id.frag_diy_nos_footer).setVisibility(View.VISIBLE);
				grid.setVisibility(View.VISIBLE);
                frag_diy_nos_layout_error.setVisibility(View.GONE);
                frag_diy_nos_loading.setVisibility(View.GONE);

			}
		});
	}
	/**
	 * Switches to the full loading panel and hides the grid, the error panel and the footer.
	 */
	@Override
	public void onStartObtainData()
	{
		post(new Runnable() {
			
			@Override
			public void run()
			{
				View contentView = getView();
				if (contentView == null) return;
				View grid = contentView.findViewById(R.id.frag_diy_nos_layout_grid);
				View frag_diy_nos_loading = contentView.findViewById(R.id.frag_diy_nos_loading);
				grid.setVisibility(View.GONE);
				frag_diy_nos_loading.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.frag_diy_nos_layout_error).setVisibility(View.GONE);
                contentView.findViewById(R.id.frag_diy_nos_footer).setVisibility(View.GONE);
			}
		});
	}
	

    public void onSetUp() {
	}
    /**
     * sellType 1, 2 and 3 each only show a message dialog. Any other value opens the price dialog,
     * with this fragment as its callback.
     */
    public void onBuy(final ResourceInfo bean) {
        post(new Runnable()
        {
            public void run()
            {
                MessageDialog md = new MessageDialog(getActivity());
                switch(bean.sellType)
                {
                    case 1:
                        md.setDialogContent("\u58c1\u7eb8\u5df2\u7ecf\u5728\u51fa\u552e\u3002");
                        md.show();
                        break;

                    case 2:
                        md.setDialogContent("\u58c1\u7eb8\u5df2\u88ab\u5176\u4ed6\u8c46\u6cb9\u8d2d\u4e70\u3002");
                        md.show();
                        break;

                    case 3:
                        md.setDialogContent("\u58c1\u7eb8\u5df2\u88ab\u62a2\u593a\u3002");
                        md.show();
                        break;

                    default:
                        bidDialog = new PriceInputDialog(getActivity(), bean.resourceId);
                        bidDialog.setCallback(FragDiyWallPaperLocal.this);
                        bidDialog.show();
                        break;
                }
            }
        });

    }
    /**
     * Hands the store and user id to a DiyWallpaperDownloader for this resource; no reference to
     * the new object is kept.
     */
    @Override
    public void onDelete(final ResourceInfo bean)
    {
        post(new Runnable(){

            public void run() {
                new DiyWallpaperDownloader(getActivity(), _store, _userid, bean.resourceId);
            }

        });
    }
    /**
     * Closes the screen on the UI thread when the user is not logged in.
     */
    public void onNoLogin()
    {
        post(new Runnable() {
            public void run() {
                goBack();
            }
        });
    }
    /**
     * Fetches the share content in the background, then starts the share on the UI thread.
     */
    @Override
    public void onShare(final ResourceInfo bean) {
        ShareDiyWallpaperFetcher fetcher = new ShareDiyWallpaperFetcher(bean);
        execute(fetcher.setListener(new ShareDiyWallpaperListener()
        {
            @Override
            public void onSuccessFetchShareDiyWallpaperContent(final String name, final String url, final String imgUrl, final String netPath)
            {
                FragDiyWallPaperLocal.this.post(new Runnable()
                {
                    public void run()
                    {
                        // Stores the resource id in the application-wide initCount before sharing;
                        // the cast to int keeps only the low 32 bits of the long id.
                        MyApplication.initCount = (int) bean.resourceId;
                        WXEntryActivity.share(FragDiyWallPaperLocal.this.getActivity(), name,
                                url, imgUrl, netPath, 9, "http://apps.example/download/client.apk");
                    }
                });
            }
        }));
    }

    /**
     * overridePendingTransition is called right after finish, so the zoom-out animation replaces
     * the default exit transition.
     */
    void goBack()
    {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.no_anim, R.anim.zoomout);
    }
    /**
     * Dismisses the bid dialog before showing msg in a message dialog.
     */
    @Override
    public void showUIToastMsg(final String msg)
    {
        post(new Runnable()
        {
            public void run()
            {
                bidDialog.dismiss();
                MessageDialog md = new MessageDialog(getActivity());
                md.setDialogContent(msg);
                md.show();
            }
        });
    }

    /**
     * Shows msg as a short toast on the UI thread.
     */
    @Override
    public void showUIDialogMsg(final String msg)
    {
        post(new Runnable()
        {
            public void run()
            {
                ToastUtil.show(getActivity(), msg);
            }
        });
    }
    /**
     * Unregisters from the loader after the base release.
     */
    @Override
    protected void release()
    {
        super.release();
        unRegistStoreDelegate();
    }
    
    /**
     * Reads the page's user id from the host activity before the loader is created and asked for
     * its first page.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        _userid = ((ActLocalDiyWallPaper)getActivity()).getPageUserId();
        registStoreDelegate();
    }

}
