/*
 * Shows the users who rated a comment, paging results from a CommentRateUserFetcher built from the
 * "commentid" extra of the host activity's intent. The fragment registers itself as the fetcher's
 * listener and calls refresh. The start, finish and fail callbacks then switch between a loading
 * spinner, an error image and the list. A fetch type of 1 rebuilds the rows and the title count,
 * while any other type appends rows. The adapter shares the fragment's beanList and asks the
 * fetcher for the next page when the last row is bound.
 */
package co.jaldera.showshow.ui.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.model.comment.UserCard;
import co.jaldera.showshow.comment.CommentRateUserFetcher;
import co.jaldera.showshow.comment.CommentRateUserListener;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.json.JsonCountParser;
import co.jaldera.showshow.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragRateCommentList extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, CommentRateUserListener {

	CommentRateUserFetcher _store;
	RateGoodListAdapter adapter;

	View loadingProgressBar;
	View netErrorImageView;
	/**
	 * Backing rows for the adapter, which holds this same list object, so clearing or adding here
	 * changes what the ListView shows.
	 */
	ArrayList beanList;
	ListView userListView;
	
	/**
	 * Reads the id from the hosting activity's intent; when the extra is absent the null is passed
	 * as it is to the fetcher.
	 */
	private String getCommentId(){
		Intent i = getActivity().getIntent();
		return i.getStringExtra("commentid");
	}
	/**
	 * Hides the layout's generic progress bar and wires clicks; it runs before the fetcher is
	 * created so the views exist when its callbacks touch them.
	 */
	private void initView() {
		getView().findViewById(R.id.progressbar).setVisibility(View.GONE);
		userListView = (ListView) getView().findViewById(R.id.list_user);
		userListView.setOnItemClickListener(this);
		loadingProgressBar = getView().findViewById(R.id.loading_progressbar);
		netErrorImageView = getView().findViewById(R.id.net_error_img);
		netErrorImageView.setOnClickListener(this);
	}
	 
	private void registAllDelegate() {
		_store.setListener(this);
	}

	private void unregistAllDelegate() {
		_store.setListener(null);
		_store.release();
	}


	@Override
	public void onClick(View v) {
		// Tapping the error image retries the load by calling refresh again.
		if (v == netErrorImageView)
			_store.refresh();

	}
 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.usercard_list, null);
		// The list is created here, before onViewCreated starts the first fetch, so it exists when
		// results arrive.
		beanList = new ArrayList();
		return v;
	}

 
	@Override
	public void onFailFetchCommentRateUserList(LoadState state) {
		// All three views are switched together so only the error image stays visible, and tapping
		// it retries through onClick.
		post(new Runnable() {
			@Override
			public void run() {
				netErrorImageView.setVisibility(View.VISIBLE);
				loadingProgressBar.setVisibility(View.GONE);
				userListView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onFinishFetchCommentRateUserList(String jsonData, int fetchType) {
		// Type 1 replaces the rows, and any other value appends a further page to the existing
		// adapter.
		if (fetchType == 1) {
			final List<UserCard> firstPage = new ArrayList<UserCard>();
			// If parsing stops on a JSONException, the rows read before it are kept and still
			// shown.
			try {
				JSONObject object = new JSONObject(jsonData);
				JSONArray resultArry = object.getJSONArray("result");
				int length = resultArry.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = resultArry.getJSONObject(i);
					UserCard bean = UserCard.fromJson(jsonObject);
					firstPage.add(bean);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Concatenating with an empty string turns the parsed count into text for the title;
			// for example, 12 gives "12位用户顶了这条评论".
			final String userCount = JsonCountParser.readValue(jsonData,
					"count") + "";
			post(new Runnable() {
				@Override
				public void run() {
					beanList.clear();
					beanList.addAll(firstPage);
					// A new adapter is built around the shared beanList on every first-page load,
					// which also resets its _count to the new size.
					adapter = new RateGoodListAdapter(FragRateCommentList.this,(ActRateThisComment) getActivity(), beanList);
					userListView.setAdapter(adapter);
					netErrorImageView.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.GONE);
					userListView.setVisibility(View.VISIBLE);
					TextView v = ((ActRateThisComment) getActivity())
							.getTitleText();
					if (v != null)
						v.setText(userCount + "位用户顶了这条评论");
				}
			});
		} else {
			final List<UserCard> beanListwww = new ArrayList<UserCard>();
			try {
				JSONObject object = new JSONObject(jsonData);
				JSONArray resultArry = object.getJSONArray("result");
				int length = resultArry.length();
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = resultArry.getJSONObject(i);
					UserCard bean = UserCard.fromJson(jsonObject);
					beanListwww.add(bean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			post(new Runnable() {
				@Override
				public void run() {
					// Appends to the same beanList and updates _count, so the new last row will
					// request the next page; this path expects a first page to have created the
					// adapter already.
					adapter.addDatas(beanListwww);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long arg3) {
		// Opens the tapped user's profile and finishes the hosting activity, so Back from the
		// profile does not return to this list.
		UserCard item = adapter.getItem(position);
		ActUserInfo.show(getActivity(), item.userId);
		getActivity().finish();
	}

	@Override
	public void onStartFetchCommentRateUserList(
		 int fetchType) {
		// Only type 1 shows the full-screen spinner; later pages load while the existing list
		// stays visible.
		if (fetchType == 1)
			post(new Runnable() {
				@Override
				public void run() {
					netErrorImageView.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);
					userListView.setVisibility(View.GONE);
				}
			});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// The listener is registered before refresh so the callbacks of the first load reach this
		// fragment.
		String commentId = getCommentId();
		_store = new CommentRateUserFetcher(commentId);
		registAllDelegate();
		_store.refresh();
	}

	@Override
	protected void release() {
		super.release();
		unregistAllDelegate();
	}

	public static class RateGoodListAdapter extends BaseAdapter {
		/**
		 * Same list object as the fragment's beanList, not a copy.
		 */
		public final ArrayList listData;
		private final ActRateThisComment mContext;
		private final LayoutInflater mLayoutInflater;
		/**
		 * Row count cached at construction and after addDatas; getView compares positions with it
		 * to detect the last row.
		 */
		private int _count;
		final FragRateCommentList fragment;

		public RateGoodListAdapter(FragRateCommentList fragment,
				ActRateThisComment context, ArrayList listData) {
			super();
			this.fragment = fragment;
			this.listData = listData;
			this.mContext = context;
			this._count = listData.size();
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public void addDatas(List beans) {
			listData.addAll(beans);
			_count = listData.size();
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public UserCard getItem(int index) {
			return (UserCard) listData.get(index);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("WrongViewCast")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated once and then reused, and the holder keeps the looked-up views
				// and the HeadView added to the icon container, so a recycled row never gets a
				// second head image.
				convertView = mLayoutInflater.inflate(R.layout.userinfo_lv_item,
						null);// 获取view
				assert (convertView != null);
				ViewHolder holder = new ViewHolder(this);
				holder.username = (TextView) convertView
						.findViewById(R.id.userinfo_lv_item_username);// name
				holder.icon = (LinearLayout) convertView
						.findViewById(R.id.userinformation_usericon);
				holder.headView = new HeadView(mContext);
				// The head image is 48dp square, converted to pixels for the current screen
				// density.
				int headSize = DensityUtil.dipToPx(mContext, 48.0f);
				holder.headView.setHeadImageLayout(headSize, headSize);
				holder.icon.addView(holder.headView);// 添加头像
				holder.oldTxt = (TextView) convertView
						.findViewById(R.id.userzone_info_age_txt);
				holder.levelTxt = (TextView) convertView
						.findViewById(R.id.userzone_info_level_txt);
				holder.levelnameTxt = (TextView) convertView
						.findViewById(R.id.userzone_info_levelname_txt);
				holder.signTxt = (TextView) convertView
						.findViewById(R.id.userzone_info_userinfo_edit_txt);
				holder.oldLayout = convertView
						.findViewById(R.id.software_requiredetail_iteminfo_iconloadrootview0);
				holder.sexImg = (ImageView) convertView
						.findViewById(R.id.userzone_info_sex_img);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			UserCard bean = (UserCard) listData.get(position);
			holder.username.setText(bean.username);
			// The name colour follows the user's level through LevelColorResolver.
			holder.username.setTextColor(LevelColorResolver.getLevelColor(
					bean.level, fragment.getResources()));
			holder.oldTxt.setText(bean.age);
			holder.levelTxt.setText("Lv " + bean.level);
			if (TextUtils.isEmpty(bean.levelName)) {
				holder.levelnameTxt.setText("未知");
			} else {
				holder.levelnameTxt.setText(bean.levelName);
			}
			holder.signTxt.setText(bean.comment);
			// Any sex value other than 0 or 1 falls through to the red border and icon.
			if (bean.sex == 0) {// 女用户
				holder.oldLayout.setBackgroundResource(R.drawable.girl_bg_user);
				holder.sexImg.setImageResource(R.drawable.girl_icon);
			} else if (bean.sex == 1) {// 男用户
				holder.oldLayout
						.setBackgroundResource(R.drawable.software_ugc_boy_border_orange);
				holder.sexImg.setImageResource(R.drawable.boy_icon_orange);
			} else {
				holder.oldLayout
						.setBackgroundResource(R.drawable.software_ugc_boy_border_red);
				holder.sexImg.setImageResource(R.drawable.boy_icon_red);
			}

			// Binding the last row asks the fetcher for the next page; for example, position 19
			// when _count is 20 does so, and an empty list never does.
			if (_count > 0 && position == _count - 1) {
				// loadmore here
				fragment._store.loadNextPage();
			}
			holder.headView.setUserInfo(bean.toDisplayItem());
			return convertView;
		}

		/**
		 * Per-row cache of child views, stored as the row view's tag.
		 */
		class ViewHolder {
			TextView username;
			HeadView headView;
			TextView oldTxt;
			LinearLayout icon;
			TextView levelnameTxt;
			TextView levelTxt;
			TextView signTxt;
			View oldLayout;
			ImageView sexImg;
			final RateGoodListAdapter owner;

			ViewHolder(RateGoodListAdapter rateGoodListAdapter) {
				owner = rateGoodListAdapter;
			}
		}
	}

 

 

}
