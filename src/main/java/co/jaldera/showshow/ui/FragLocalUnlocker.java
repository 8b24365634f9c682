/*
 * Shows a grid of lock-screen items belonging to one user, one page at a time, and lets the viewer
 * share, set up or open each item. onCreateView reads the list type and creates an ItemLoader.
 * onViewCreated binds the views, registers this fragment as the loader's callback, resolves the
 * user id and requests page 1. The loader's callbacks hand their work to post and switch between
 * the loading, error, empty and grid states. The first page builds a MyAdapter, and later pages
 * are appended to it. The adapter calls onMoveToBottom as rows near the end, and page, totalPage
 * and pageLoading together keep requests to one at a time.
 */
package co.jaldera.showshow.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.WallpaperActionListener;
import co.jaldera.showshow.callback.activate.ActivateCallback;
import co.jaldera.showshow.category2.GoodsRequest;
import co.jaldera.showshow.category2.ShareRequestBuilder;
import co.jaldera.showshow.dialog.download.DownloadDialog;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download3.DownloadManager2;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.fetch.ItemLoader;
import co.jaldera.showshow.fetch.ShareCallback;
import co.jaldera.showshow.fetch.ShowUseView;
import co.jaldera.showshow.fetch.UseGoodsCallback;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.model.resource.ResourceItem;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.icon.ItemIcons;
import co.jaldera.showshow.util.system.LockScreenStarter;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragLocalUnlocker extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, WallpaperActionListener, ShowUseView {

	/**
	 * The long id is narrowed to int before the dialog is shown, so an id above Integer.MAX_VALUE
	 * would wrap.
	 */
	public void onPublish(final long id) {
		post(new Runnable() {
			
			@Override
			public void run() {
				showStartUsePublciDialog((int)id);
			}
		});

	}

	

	/**
	 * Confirming stores a use-goods request for this lock id in the loader's cachedRequest.
	 * Cancelling only dismisses the dialog.
	 */
	final void showStartUsePublciDialog(final int lockid){
		final MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setDialogGravity(Gravity.LEFT);
		dialog.visableCancelBtn();
		String string = "每次发布会获得[发布符-1] , 使用后您的发布作品会出现在动画锁屏发布场的第一位,让更多豆油看到 。 ";
		SpannableString sp = new SpannableString(string);
		int startIndex = string.indexOf("[");
		// The span end is exclusive, so adding 1 keeps "]" inside the colour. For example, with
		// "[" at 7 and "]" at 12, characters 7 to 12 turn pink.
		int endIndex = string.indexOf("]") + 1;
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.all_pink)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialog.setDialogContent(sp);
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			public void onConfirmBtnPressed() {
				_store.cachedRequest = new GoodsRequest(1, null, lockid).build(new UseGoodsCallback(_store));
			}
			public void onCancelBtnPressed() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Argument key for the list type, written by getInstance and read back in onCreateView.
	 */
	private static String EXTRA_ENUM_TYPE = "_extra_type";
	private static int DEFAULT_TYPE = 0;

	/**
	 * Create instances through this factory. onCreateView reads the arguments bundle without a
	 * null check.
	 */
	public static FragLocalUnlocker getInstance(int type) {
		FragLocalUnlocker frag = new FragLocalUnlocker();

		Bundle b = new Bundle();
		b.putInt(EXTRA_ENUM_TYPE, type);

		frag.setArguments(b);
		return frag;
	}

	View mainView;
	View loadingView;
	View bottomLoadingView;
	View _errorView;
	GridView gridView;
	TextView tipsTxt;

	DownloadManager2 downloadManager;
	ItemLoader _store;
	
	/**下拉加载页数*/
	private int page = 1;
	/**总页数*/
	int totalPage = 0;
	
	private LDUserInfo info;
	
	
	/**
	 * A public no-argument constructor lets the framework recreate the fragment. The type comes
	 * from the arguments instead.
	 */
	public FragLocalUnlocker() {
		
	}

	/**
	 * Id of the user whose items are listed. It is sent with every load, and the adapter compares
	 * it against the logged-in user.
	 */
	String uuid;

	/**
	 * Needs getView() to be non-null, so it is called from onViewCreated. The error view doubles
	 * as the retry button handled in onClick.
	 */
	private void initView() {
		View rootView = getView();

		loadingView = rootView.findViewById(R.id.frag_local_wl_loading);
		bottomLoadingView = rootView.findViewById(R.id.frag_local_wl_bottom_loading);

		mainView = rootView.findViewById(R.id.frag_local_wl_main);

		_errorView = rootView.findViewById(R.id.frag_local_wl_error);
		_errorView.setOnClickListener(this);
		
		gridView = (GridView) rootView.findViewById(R.id.frag_local_wl_grid);
		tipsTxt = (TextView)rootView.findViewById(R.id.tips_txt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments come from getInstance. A fragment built without them would fail on
		// b.getInt.
		Bundle b = getArguments();
		_store = new ItemLoader(ContextHolder.appContext);
		_type = b.getInt(EXTRA_ENUM_TYPE, DEFAULT_TYPE);
		return inflater.inflate(R.layout.frag_local_wallpaper, null);
	}

	@Override
	public void onClick(View v) {
		if (v == _errorView) {
			// A retry always starts again from the first page, which replaces the list shown.
			page = 1;
			// Clearing the list makes OnCompeleteLoading take its first-page branch and build a
			// fresh adapter.
			unlockerBeans = null;
			pageLoading = true;
			_store.load(page,uuid, _type);
		}
	}

	/** Set from a retry or a further page's request until that page comes back or fails. */
	private boolean pageLoading = false;

	@Override
	public void onMoveToBottom() {
		// totalPage is 0 until a response reports it, so no further pages are requested before
		// that; nor while the page asked for last has not come back or failed.
		if (page < totalPage && !pageLoading) {
			pageLoading = true;
			page++;
			_store.load(page, uuid,_type);
		}
	}

	@Override
	public void onShowShare(final String name, final String url, final String localPath, final String netpath) {
		post(new Runnable() {
			public void run() {
				WXEntryActivity.share(getActivity(), name, 
						url, localPath, netpath, 
						9,
						 "http://downloads.example/app/client.apk");
			}
		});
	}


	@Override
	public void OnStartLoading() {
		post(new Runnable() {

			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.VISIBLE);
				_errorView.setVisibility(View.GONE);
				bottomLoadingView.setVisibility(View.GONE);
			}

		});
	}
	
	@Override
	public void onMoreLoading() {
		post(new Runnable() {

			@Override
			public void run() {
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				bottomLoadingView.setVisibility(View.VISIBLE);
			}

		});
	}

	@Override
	public void OnFailLoading(String uuid, String errorMsg) {
		post(new Runnable() {

			@Override
			public void run() {
				// Clearing the flag lets a later retry or scroll issue a request again. page is
				// reset to 1 only by the error-view retry.
				pageLoading = false;
				mainView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.VISIBLE);
				bottomLoadingView.setVisibility(View.GONE);
			}

		});
	}

	
	/**
	 * Null until a first page has been parsed. The same list object is handed to MyAdapter, so
	 * later pages added through addDatas also appear here, and onItemClick depends on that.
	 */
	List unlockerBeans;
	/**
	 * Only 0 and 10 have empty-state texts. For any other type the tips view is shown with
	 * whatever text it already had.
	 */
	int _type = DEFAULT_TYPE;
	@Override
	public void OnCompeleteLoading(final String jsonStr, String type) {
		post(new Runnable() {
			@Override
			public void run() {
				pageLoading = false;
				gridView.setVisibility(View.VISIBLE);
				tipsTxt.setVisibility(View.GONE);
				mainView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				_errorView.setVisibility(View.GONE);
				bottomLoadingView.setVisibility(View.GONE);
				try {
					JSONObject object = new JSONObject(jsonStr);
					// A response without "totalpage" keeps the previous count, which is 0 before
					// any response has reported one.
					if (object.has("totalpage")) {
						totalPage = object.getInt("totalpage");
					}
					if (unlockerBeans == null) {
						unlockerBeans = ResourceItem.parseList(jsonStr);
						// A null or empty first page builds no adapter, and the check below then
						// shows the empty-state tip.
						if (unlockerBeans != null && unlockerBeans.size() != 0) {
							// The old adapter is detached first so its delegate stops calling this
							// fragment.
							releaseGridview();
							_adapter = new MyAdapter(FragLocalUnlocker.this, unlockerBeans, uuid);
							_adapter.setDelegate(FragLocalUnlocker.this);
							gridView.setAdapter(_adapter);
							gridView.setOnItemClickListener(FragLocalUnlocker.this);
							gridView.setOnScrollListener(_adapter);
						}
					} else {
						// Later pages go into the adapter, which appends them to the shared list
						// and refreshes its cached count.
						List beans = ResourceItem.parseList(jsonStr);
						((MyAdapter) gridView.getAdapter()).addDatas(beans);
						((MyAdapter) gridView.getAdapter()).notifyDataSetChanged();
						gridView.requestLayout();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This also catches a first page whose JSON failed to parse, because unlockerBeans
				// stays null in that case.
				if (unlockerBeans == null || unlockerBeans.size() == 0) {
					gridView.setVisibility(View.GONE);
					tipsTxt.setVisibility(View.VISIBLE);
					if (_type == 0) {//转制
						tipsTxt.setText("您还没有转制过动画锁屏");
					}else if (_type == 10) {//下载
						tipsTxt.setText("您还没有下载过动画锁屏");
					}
				}
			}
		});
	}

	MyAdapter _adapter;

	/**
	 * Resets the adapter's delegate to the no-op listener and clears the grid's adapter and
	 * listeners. It runs before each new first page and in onDestroyView.
	 */
	final void releaseGridview() {
		if (_adapter != null) {
			_adapter.setDelegate(null);
			_adapter = null;
		}

		if (gridView != null) {
			gridView.setAdapter(null);
			gridView.setOnItemClickListener(null);
			gridView.setOnScrollListener(null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes unlockerBeans directly, which matches the adapter because both
		// share one list.
		ResourceItem bean = (ResourceItem) unlockerBeans.get(position);
		ActLockDetailNew.show(getActivity(), bean.id, "unlocker_type", false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseGridview();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The views are bound before the callback is registered and the load starts, since every
		// callback touches them.
		downloadManager = MyApplication.instance.getDownloadManager2();
		initView();
		
		registStoreDelegate();

		info = LDUserInfo.getInstance();
		uuid = info.getUserId();
		// Starts with the logged-in user's id. When the host is ActLocalUnlocker, its shown user
		// id replaces that. Any other host throws a ClassCastException here, which is caught, and
		// the logged-in id is kept.
		try {
			uuid = ((ActLocalUnlocker) getActivity()).getShownUserId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		_store.load(page, uuid, _type);
		
	}

	void registStoreDelegate() {
		_store.useCallback(this);
	}

	void unregistStoreDelegate() {
		// Detaching the callback first stops loader results from reaching the fragment during and
		// after release.
		_store.useCallback(null);
		_store.release();
	}

	@Override
	protected void release() {
		super.release();
		unregistStoreDelegate();

	}

	@Override
	public void onShare(ResourceItem item) {
		// Sharing goes through the loader's pendingRequest, while publishing uses cachedRequest.
		ShareCallback callback = new ShareCallback(_store, item);
		_store.pendingRequest = new ShareRequestBuilder(item.id,
				ShareRequestBuilder.TYPE_SHARE).build(callback);

	}

	@Override
	public void onSetUp(final ResourceItem bean) {
		post(new Runnable() {

			@Override
			public void run() {
				// There are three outcomes. A downloaded item with a local path starts the lock
				// screen. A downloaded item without a path shows a retry message. An item not yet
				// downloaded opens the download dialog.
				if (downloadManager.isDownloaded(bean.id, ResourceType.unlocker)) {
					if (bean.localPath == null) {
						final MessageDialog dialog = new MessageDialog(getActivity());
						dialog.setDialogContent("锁屏设置失败,请重试");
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
					} else {
						LockScreenStarter.startLockScreen(getActivity(), bean.localPath, ActivateCallback.EMPTY);
					}
				} else {
					new DownloadDialog(getActivity(), downloadManager, bean).show();
				}
			}
		});
	}

	@Override
	public void showUseSuccessDialog(final int itemid, final int num) {
		post(new Runnable() {
			
			@Override
			public void run() {
				
				final MessageDialog dlg = new MessageDialog(getActivity());
				dlg.setDialogGravity(Gravity.LEFT);
				dlg.visableCancelBtn();
				dlg.setCancelBtnName("转到发布场查看");
				// The formatted text must contain "[" and "]". If it does not, indexOf returns -1
				// and setSpan rejects that range.
				String content = getActivity().getString(R.string.format_share_success, ItemIcons.getItemName(itemid), num);
				SpannableString sp = new SpannableString(content);
				int startIndex = content.indexOf("[");
				int endIndex = content.indexOf("]") + 1;
				sp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.all_pink)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				dlg.setDialogContent(sp);
				dlg.setOnDialogEventListener(new ConfirmDialogListener() {

					@Override
					public void onConfirmBtnPressed() {
						dlg.dismiss();
					}

					@Override
					public void onCancelBtnPressed() {
						// The relabelled cancel button opens ActDownloadUnlocker instead of
						// dismissing the dialog.
						ActDownloadUnlocker.show(getActivity());
					}
				});
				dlg.show();
			}
		});
		
	}

	@Override
	public void showFailUsePublicDialog(final String msg) {
		post(new Runnable() {

			@Override
			public void run() {
				MessageDialog dialog = new MessageDialog(getActivity());
				dialog.setDialogContent(msg);
				dialog.show();
			}
		});

	}

	/**
	 * Wraps the fragment's item list and routes row button clicks and near-end scrolling to the
	 * delegate.
	 */
	static class MyAdapter extends AsyncImageAdapter {

		private final String _uuid;
		private int size;
		private final List diyUnlockerBeans;

		MyAdapter(Fragment f, List lst, String uuid) {
			super();
			_fragment = f;
			_uuid = uuid;
			diyUnlockerBeans = lst;
			// The count is cached and refreshed only by addDatas. Changes made to the list any
			// other way are not counted.
			size = lst.size();
		}

		final Fragment _fragment;

		public void addDatas(List beans) {
			diyUnlockerBeans.addAll(beans);
			size = diyUnlockerBeans.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public ResourceItem getItem(int position) {
			return (ResourceItem) diyUnlockerBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = _fragment.getLayoutInflater(_fragment.getArguments()).inflate(
								R.layout.li_local_wallpaper, null);
				holder = new ViewHolder();
				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.grid_local_item_txt);
				holder.previewImg = (ImageView) convertView
						.findViewById(R.id.grid_local_item_img);
				holder.shareBtn = (TextView) convertView
						.findViewById(R.id.grid_share);
				holder.publishBtn = (TextView) convertView
						.findViewById(R.id.grid_publish);
				holder.setUpBtn = (TextView) convertView
						.findViewById(R.id.grid_setup);
				holder.updateLocker = convertView
						.findViewById(R.id.grid_local_item_update_wallpaper);
				holder.statuImg = (ImageView) convertView
						.findViewById(R.id.grid_local_item_set_img);

                // Each preview is sized once, when its row is inflated. Four price-area heights
                // are taken off the screen width, the remainder is split into three, and the
                // height is set in a 480:320 ratio. For example, w = 1080 and a dimension of 30
                // give h = 960, itemW = 320 and itemH = 480. The arithmetic is integer, so
                // fractions are dropped.
                int w = DensityUtil.getScreenWidth( _fragment.getActivity());
                float priceAreaHeight = _fragment.getResources().getDimension(
                        R.dimen.local_wallpaper_price_have_height);
                int h = w - (int) (priceAreaHeight * 4.0F);

                int itemW = h / 3;
                int itemH = itemW * 480 / 320;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        itemW, itemH);
                holder.previewImg.setLayoutParams(lp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ResourceItem data = getItem(position);

			holder.nameTxt.setText(data.title);
			// Recycled rows are reset on every bind so the state from an earlier item does not
			// carry over.
			holder.updateLocker.setVisibility(View.GONE);
			holder.statuImg.setVisibility(View.VISIBLE);

			holder.shareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The share action runs only if checkLoggedIn passes.
					if (
							LoginManager.checkLoggedIn(_fragment
							.getActivity())) {
						_delegate.onShare(data);
					}
				}
			});

			holder.publishBtn.setVisibility(View.GONE);

			holder.setUpBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (LoginManager.checkLoggedIn(_fragment
							.getActivity())) {
						_delegate.onSetUp(data);
					}
				}
			});

			// When the listed user is not the logged-in user, the row shows no action buttons. The
			// comparison ignores case.
			if (!_uuid.equalsIgnoreCase(LDUserInfo.getInstance().getUserId())) {
				holder.shareBtn.setVisibility(View.GONE);
				holder.publishBtn.setVisibility(View.GONE);
				holder.setUpBtn.setVisibility(View.GONE);
			}

			// Paging starts when the second-to-last row is drawn, not when the grid actually
			// reaches the end. With one item, size - 2 is -1, so it never fires. onMoveToBottom
			// still only loads while page < totalPage and no further page is on its way.
			if (position == size - 2) {
				_delegate.onMoveToBottom();
			}

			// The cover loads asynchronously, with a default portrait shown until it arrives.
			displayImage(data.cover, holder.previewImg, R.drawable.default_portra);
			return convertView;
		}

		class ViewHolder {
			TextView nameTxt;
			ImageView previewImg;
			TextView shareBtn;
			TextView publishBtn;
			TextView setUpBtn;
			ImageView statuImg;
			View updateLocker;
		}

		/**
		 * The no-op default means row clicks and paging after releaseGridview reach no fragment.
		 */
		WallpaperActionListener _delegate = WallpaperActionListener.NO_OP_SET_UP;

		public void setDelegate(WallpaperActionListener delegate) {
			// Passing null restores the no-op listener instead of storing null.
			if (delegate == null) {
				_delegate = WallpaperActionListener.NO_OP_SET_UP;
			} else {
				_delegate = delegate;
			}
		}
	}

}
