/*
 * Shows the user's bid list as a paged ListView fed by an OnlineListLoader. onViewCreated creates
 * the loader for the bid type read from the host activity's intent, registers this fragment as its
 * callback and reloads. Each loader callback posts UI work that switches among the loading, data,
 * error and no-data groups. onTimeout clears the list and reloads from the start. Tapping a row's
 * pay area opens a BidCoinDialog; a successful payment updates that item's coin and the stored
 * user coin.
 */
package co.jaldera.showshow.ui.bid;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.bidpay.BidCoinDialog;
import co.jaldera.showshow.bidpay.BidPayListener;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.fetch.ListType;
import co.jaldera.showshow.fetch.OnlineListDelegate;
import co.jaldera.showshow.fetch.OnlineListLoader;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.StorageUtil;
import co.jaldera.showshow.model.online.coupon.Coupon;
import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.ui.new_lockdetail.ui.ActLockDetailNew;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.ActWallpaperDetailNew;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.TimeCounterView;
import co.jaldera.showshow.view.TimeoutListener;

import java.util.LinkedList;
import java.util.List;

public class FragMyBidList extends BaseFragment implements View.OnClickListener,
		OnlineListDelegate, TimeoutListener {

	/**
	 * Static, so every instance shares it. It is reset to 0 when the view is created and on each
	 * triggered reload.
	 */
	static int LastId = 0;

	private View _btnNextBid;

	private View _diyBtn;

	private View _errorBtn;

	private TimeCounterView _counterWidget;
	
	OnlineListLoader _store;

	/**
	 * Reads the host activity's intent, so it needs the fragment to be attached. Only
	 * TYPE_UNLOCKER (2) gives Unlocker. A missing extra (-1), 1 or any other value gives
	 * Wallpaper.
	 */
	final ListType getBidType() {
		String bid_type=ActMyBidList.EXTRA_BID_TYPE;
		Intent intent = getActivity().getIntent();
		int type_from_intent= intent.getIntExtra(bid_type, -1);
		return type_from_intent == ActMyBidList.TYPE_UNLOCKER ? ListType.Unlocker
				: ListType.Wallpaper;
	}

	/**
	 * This and the following getters look the view up through getView() on every call. They only
	 * work while the fragment's view exists, which is why the posted callbacks check for a null
	 * root first.
	 */
	final View getCounterGroup() {
		return getView().findViewById(R.id.counter_group);
	}

	final TimeCounterView getCounterWidget() {
		return _counterWidget;
	}

	final View getErrorGroup() {
		return getView().findViewById(R.id.error_group);
	}

	final ListView getListView(){
		return (ListView) getView().findViewById(R.id.common_list);
	}
	
	final View getNoDataGroup() {
		return getView().findViewById(R.id.no_data_group);
	}

	/**
	 * Builds an alpha animation that fades from 1.0 to 0.1 over 1000 ms, reverses and repeats up
	 * to Integer.MAX_VALUE times.
	 */
	private void initAnimation() {
		Animation alpha_anim = new AlphaAnimation(1.0f, 0.1f);
		alpha_anim.setDuration(1000);
		alpha_anim.setRepeatMode(Animation.REVERSE);
		alpha_anim.setRepeatCount(Integer.MAX_VALUE);

	}

	private void initComponents(View root) {
		// The whole error group acts as the retry button, so a tap anywhere on it reloads.
		_errorBtn = getErrorGroup();
		_errorBtn.setOnClickListener(this);

		_diyBtn=getView().findViewById(R.id.diy_btn);
		_diyBtn.setOnClickListener(this);
		
		_btnNextBid = getView().findViewById(R.id.btn_nxt_bid);
		_btnNextBid.setOnClickListener(this);

		// 倒计时控件
		_counterWidget = (TimeCounterView) root.findViewById(R.id.lcountview);
		// Hands this fragment to the countdown widget.
		getCounterWidget().setMode(this);
	}

	/**
	 * Always true, so the countdown always starts on the first page of data and onTimeout always
	 * triggers a reload.
	 */
	final boolean isNeedToShowCounterGroup(){
		return true;
	};

	private void registStore() {
		ListType type = getBidType();
		_store = new OnlineListLoader(type);
		_store.useCallback(this);
	}
	
	/**
	 * Clears the callback before releasing, so the loader keeps no reference to this fragment.
	 */
	private void unregistStore(){
		if (_store!=null) {
			_store.useCallback(null);
			_store.release();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == _errorBtn) {
			_store.reload();
		}else if (v==_diyBtn) {
			// A DIY tap is refused with a toast when storage is low. Otherwise the host is
			// finished and the picker starts as a new task with position -1.
			boolean hasEnoughStorage=StorageUtil.hasEnoughStorage();
			if(!hasEnoughStorage){
				StorageUtil.showLowStorageToast();
				return;
			}
			Intent intent=new Intent();
			intent.setClass(getActivity(), ActDiyPickPic.class);
			intent.putExtra("_position", -1);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().finish();
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}else if(v == _btnNextBid){
			// Maps the loader's ListType back to ActNextBidList's integer type: Wallpaper gives 1,
			// anything else gives 2.
			int type = getBidType() == ListType.Wallpaper ? ActNextBidList.TYPE_WALLPAPER
			: ActNextBidList.TYPE_UNLOCKER;
			ActNextBidList.show(this.getActivity(), false, type);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.frag_my_bid_list, container,
				false);
		LastId = 0;
				return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Repeats the view cleanup from onDestroyView in guarded form, since the view may already
		// be gone, and then releases the loader.
		if (getView() != null)
			getListView().setAdapter(null);
		if(getCounterWidget()!=null){
			getCounterWidget().reset();
			getCounterWidget().stop();
		}
		unregistStore();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (getView() != null)
			getListView().setAdapter(null);
		if(getCounterWidget()!=null){
			getCounterWidget().reset();
			getCounterWidget().stop();
		}
	}

	/**
	 * Called from the adapter when a row near the end is bound, to fetch the next page.
	 */
	public void onMove2Bottom() {
		_store.load();
	}
	
	@Override
	public void onNetworkError(){
		// Each posted block checks getView() again, because the view may be destroyed before the
		// block runs.
		post(new Runnable() {
			@Override
			public void run() {
				View root = getView();
				if(root!=null){
					View loadingGroup = root.findViewById(R.id.loading_group);
					View errorGroup = getErrorGroup();
					View dataGroup = root.findViewById(R.id.data_group);
					loadingGroup.setVisibility(View.GONE);
					dataGroup.setVisibility(View.GONE);
					((TextView) errorGroup.findViewById(R.id.error_txt)).setText(R.string.network_error);
					errorGroup.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onNoLogin() {
		ActLoginPlatformSelection.show(getActivity(), false);
	}
	
	@Override
	public void onNoMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				View root = getView();
				if(root!=null){
					View loadingGroup = root.findViewById(R.id.loading_group);
					getErrorGroup().setVisibility(View.GONE);
					loadingGroup.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	@Override
	public void onNodata(final long interval) {
		post(new Runnable() {

			@Override
			public void run() {
				View root = getView();
				if(root!=null){
					View loadingGroup = root.findViewById(R.id.loading_group);
					View dataGroup = root.findViewById(R.id.data_group);
					loadingGroup.setVisibility(View.GONE);
					dataGroup.setVisibility(View.GONE);
					getNoDataGroup().setVisibility(View.VISIBLE);
					TimeCounterView lcountview = getCounterWidget();
					lcountview.setInterval(interval);
					lcountview.start();
					getCounterGroup().setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onObtainData(final List list, final boolean firstTime,
			final long interval) {
		post(new Runnable() {
			@Override
			public void run() {
				View root = getView();
				if (root == null)
					return;
				View loadingGroup = root.findViewById(R.id.loading_group);
				View dataGroup = root.findViewById(R.id.data_group);
				ListView list_view = getListView();
				// The countdown is started only with the first page; later pages leave it running
				// as it is.
				if (firstTime
						&& isNeedToShowCounterGroup()) {
					TimeCounterView lcountview = getCounterWidget();
					lcountview.setInterval(interval);
					lcountview.start();
					getCounterGroup().setVisibility(View.VISIBLE);
				}
				loadingGroup.setVisibility(View.GONE);
				// A null adapter, left by a reload or by view teardown, forces a new adapter even
				// when firstTime is false. Otherwise the page is appended to the existing adapter.
				if (firstTime || list_view.getAdapter() == null) {// 如果是第一次调得话
					MyAdapter adapter = new MyAdapter(list);
					list_view.setAdapter(adapter);// 就设置适配器
					list_view.setOnItemClickListener(adapter);
				} else {
					MyAdapter adapter = (MyAdapter) list_view.getAdapter();
					adapter.addDatas(list);// 否则就向适配器添加数据
					adapter.notifyDataSetChanged();
					list_view.requestLayout();
				}
				dataGroup.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public void onObtainMoreData() {
		post(new Runnable() {
			@Override
			public void run() {
				View root = getView();
				if(root!=null){
					View loadingGroup = root.findViewById(R.id.loading_group);
					getErrorGroup().setVisibility(View.GONE);
					loadingGroup.setVisibility(View.GONE);
				}
				
			}
		});
	}
	
	@Override
	public void onReobtainData() {
		post(new Runnable() {
			@Override
			public void run() {
				View root = getView();
				if(root!=null){
					View dataGroup = root.findViewById(R.id.data_group);
					View loadingGroup = root.findViewById(R.id.loading_group);
					getErrorGroup().setVisibility(View.GONE);
					dataGroup.setVisibility(View.GONE);
					loadingGroup.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	@Override
	public void onTimeout() {
		post(new Runnable() {
			public void run() {
				if (isNeedToShowCounterGroup()) {
					onTriggerReloadData();
				}
			}
		});
	}

	/**
	 * Drops the adapter first, so the next onObtainData builds a fresh one. It then resets LastId,
	 * reloads, and hides and stops the countdown.
	 */
	public void onTriggerReloadData() {
		post(new Runnable() {
			@Override
			public void run() {
				getListView().setAdapter(null);
				LastId = 0;
				_store.reload();
				getCounterGroup().setVisibility(View.GONE);
				getCounterWidget().stop();
				getNoDataGroup().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		registStore();
		initAnimation();
		initComponents(view);
		// The first load starts once the loader and the widgets are set up.
		_store.reload();
	}

	/**
	 * Holds its own LinkedList copy of the loaded coupons. It also serves as the row click
	 * listener that opens the detail screen.
	 */
	class MyAdapter extends AsyncImageAdapter implements
			AdapterView.OnItemClickListener {

		private final LinkedList _datas;// 记录 数据

		private int _count;// 记录数据大小

		MyAdapter(List list) {
			_datas = new LinkedList();
			_datas.addAll(list);
			_count = _datas.size();
		}

		/**
		 * _count must be refreshed after every add, because getCount returns it and not the list
		 * size.
		 */
		final void addDatas(List list) {
			_datas.addAll(list);
			_count = _datas.size();
		}
		
		/**
		 * For coin 120 the text is "已出价:120银币". indexOf finds "120" at 4, so characters 4 to 7 are
		 * drawn 1.5 times larger.
		 */
		private CharSequence generatePayTxt(Coupon info) {
			String price = String.valueOf(info.coin);
			String payTxt = "已出价:" + price + "银币";
			SpannableString span = new SpannableString(payTxt);
			int start = payTxt.indexOf(price);
			int end = start + price.length();
			span.setSpan(new RelativeSizeSpan((float) 1.5), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return span;
		}

		@Override
		public int getCount() {
			return _count;
		}

		@Override
		public Coupon getItem(int i) {
			return (Coupon) _datas.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {// 初始化 视图
				convertView = getLayoutInflater(getArguments()).inflate(
						R.layout.list_item_category_wallpaper_part, null);
				ViewHolder holder = new ViewHolder();
				assert (convertView != null);
				holder.nameTxt = (TextView) convertView.findViewById(R.id.txt_name);
				holder.previewImg = (ImageView) convertView.findViewById(R.id.img_preview);
				holder.payTxt=(TextView) convertView.findViewById(R.id.pay_txt);
				holder.payGroup=convertView.findViewById(R.id.pay_group);
				holder.payBtn=(TextView) convertView.findViewById(R.id.pay_btn);
				
				// Wallpaper lists pass 2 to BidCoinDialog, and all other lists pass 4.
				final int payType = getBidType() == ListType.Wallpaper ? 2
						: 4;
				// The listener is attached once per inflated row. The position comes from the tag
				// set on every bind, so a recycled row acts on the item it currently shows.
				holder.payGroup.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int position=(Integer)v.getTag();
						final Coupon item = getItem(position);
						BidCoinDialog dialog = new BidCoinDialog((BaseActivity)getActivity(),item, new BidPayListener() {
							
							@Override
							public void onPaySuccess(long afterBidCoin, long usedVipCoin) {
								// The item's coin becomes the new bid total and the list redraws.
								// The stored user coin drops by usedVipCoin and is saved.
								item.coin=(int)afterBidCoin;
								MyAdapter.this.notifyDataSetChanged();
								UserInfoBuilder userInfo = LDUserInfo.modify();
								userInfo.coin = LDUserInfo.getCurrent().getCoin() - (int) usedVipCoin;
								userInfo.save();
							}
						}, payType);
						dialog.show();
					}
				});
				convertView.setTag(holder);
			}
			final Coupon item = getItem(position);
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			holder.payGroup.setTag(position);
			
			holder.nameTxt.setText(item.title);
			holder.payTxt.setText(generatePayTxt(item));
			
			// The button reads "加价" once the item already has coins bid, and "出价" otherwise.
			if (item.coin>0) {
				holder.payBtn.setText("加价");
			}else {
				holder.payBtn.setText("出价");
			}
			displayImage(item.icon, holder.previewImg,
					R.drawable.bg_default_wallpaper_category);
			
			// Prefetches only when exactly the row at _count - 4 is bound, the loader is idle and
			// pages remain. For example, with 20 items that is row 16. With fewer than 4 items
			// this row does not exist, so no prefetch happens.
			if (position == _count - 4 && !_store.loading
					&& _store.page <= _store.maxPage) {// 接近底部时 fetch 下一页数据
				onMove2Bottom();// fetch
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			// Opens the wallpaper or unlocker detail screen for the clicked coupon's id, according
			// to the bid type.
			Coupon info = getItem(position);
			ListType type = getBidType();
			if (type == ListType.Wallpaper) {
				ActWallpaperDetailNew.show(getActivity(), info.id);
			} else if (type == ListType.Unlocker) {
				ActLockDetailNew.show(getActivity(), info.id, "paper_type",
						false);
			}
		}

		class ViewHolder {
			ImageView previewImg;
			TextView nameTxt;
			View payGroup;
			TextView payBtn;
			TextView payTxt;
		}
		
	}

}
