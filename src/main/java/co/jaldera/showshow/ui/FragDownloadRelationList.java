/*
 * Shows a paged list of related users for the hosting ActDownloadRelation, whose intent supplies
 * the resource id and whose getType supplies the relation type. onViewCreated binds the views,
 * builds a RelationFetcher, registers this fragment as its delegate and starts a refresh. The
 * fetcher then calls back the start, finish, empty and fail hooks, and each hook posts its view
 * changes. The inner adapter asks for the next page when a row near the end is bound, and tapping
 * a row opens that user's profile.
 */
package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.fetch.RelationFetchDelegate;
import co.jaldera.showshow.fetch.RelationFetcher;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.model.Gender;
import co.jaldera.showshow.model.UserSummary;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.LinkedList;
import java.util.List;

public final class FragDownloadRelationList extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, BottomActionListener,
		RelationFetchDelegate {

	/**
	 * Fallback that getResId returns when the activity's intent carries no "_id" extra.
	 */
	public static final long DEFAULT_ID = -1;

	View _errorGroup;
	TextView _errorTxt;

	ListView _listView;

	/**
	 * Created in onViewCreated. Every click, scroll-to-bottom and release call goes through it, so
	 * none of them may run before the view is created.
	 */
	private RelationFetcher _store;

	View _loadingGroup;

	/**
	 * Assigned only when a fresh adapter is built. onItemClick reads rows from it, while later
	 * pages are appended through the adapter read back from the list, which is the same object.
	 */
	MyAdapter adapter;

	// relation type handed over by ActDownloadRelation; selects the title text
	private int type = 11;

	public FragDownloadRelationList() {
		super();
	}

	/**
	 * Fills count into the string for the current type, using the fans string by default and for
	 * type 11. It then colors characters 1 up to the digit count plus one; for count 125 the span
	 * covers indices 1 to 4.
	 */
	final SpannableString generateTitleContent(int count) {

		String title = getString(R.string.ds_user_fans, String.valueOf(count));

		if (type == 11)
			title = getString(R.string.ds_user_fans, String.valueOf(count));
		else if (type == 14)
			title = getString(R.string.ds_user_guanzhu, String.valueOf(count));
		else if (type == 15)
			title = getString(R.string.ds_user_guanxin, String.valueOf(count));

		SpannableString spannableString = new SpannableString(title);
		ForegroundColorSpan what = new ForegroundColorSpan(getResources()
				.getColor(R.color.f_m_me_style_text));
		spannableString.setSpan(what, 1,
				String.valueOf(count).length() + 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	private long getResId() {
		return getActivity().getIntent().getLongExtra("_id", DEFAULT_ID);
	}

	/**
	 * Must run before any fetch callback, since those callbacks post changes to these views. The
	 * error group also works as a retry button through onClick.
	 */
	private void initComponents() {

		_loadingGroup = getView().findViewById(R.id.loadingGroup);

		_errorGroup = getView().findViewById(R.id.errorGroup);
		_errorGroup.setOnClickListener(this);

		_errorTxt = (TextView) _errorGroup.findViewById(R.id.error_txt);

		_listView = (ListView) getView().findViewById(R.id.relation_list);
	}

	private void registAllDelegate() {
		_store.setFetchDelegate(this);
	}

	/**
	 * Clears the delegate before releasing the store, so no callback reaches this fragment after
	 * release.
	 */
	private void unregistAllDelegate() {
		_store.setFetchDelegate(null);
		_store.release();
	}

	@Override
	public final void onClick(View v) {

		if (v == _errorGroup) {

			_store.refresh();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.ds_relation_list, null);
	}

	@Override
	public final void onFailFetchDownloadRelationData() {

		// Hides the list and the loading indicator and shows the error group with the failure
		// text; tapping it retries through onClick.
		post(new Runnable() {

			@Override
			public void run() {

				_listView.setVisibility(View.GONE);

				_loadingGroup.setVisibility(View.GONE);

				_errorTxt.setText(R.string.httperror_html_no_relation_data);

				_errorGroup.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * On the first page, or when no adapter is set yet, builds a new adapter and sets the title
	 * from the activity's user count, not from downloadCount. Otherwise it appends the page to the
	 * existing adapter and notifies it. Either way the loading group is hidden and the list is
	 * shown.
	 */
	@Override
	public final void onFinishFetchDownloadRelationData(
			final boolean isFirstLoad, final List datas, int downloadCount) {

		_listView.setOnItemClickListener(this);

		post(new Runnable() {

			@Override
			public void run() {

				if (isFirstLoad || _listView.getAdapter() == null) {

					TextView titleView = ((ActDownloadRelation) getActivity())
							.getTextView();
					if (titleView != null) {
						titleView
								.setText(generateTitleContent(((ActDownloadRelation) getActivity())
										.getUserCount()));
					}

					adapter = new MyAdapter(FragDownloadRelationList.this,
							datas);
					_listView.setAdapter(adapter);

				} else {

					MyAdapter adapter = (MyAdapter) _listView.getAdapter();
					adapter.addDatas(datas);

					_listView.requestLayout();
					adapter.notifyDataSetChanged();
				}

				_loadingGroup.setVisibility(View.GONE);
				_listView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		UserSummary item = adapter.getItem(position);

		ActUserInfo.show(getActivity(), item.uuid);
	}

	@Override
	public final void onMoveToBottom() {

		// Reached from the adapter when the row four places from the end is bound.
		_store.loadNextPage();
	}

	/**
	 * An empty result gives the title a zero count and shows the no-data tip in the error group,
	 * which still refreshes on tap.
	 */
	@Override
	public final void onNoDownloadRelationData() {

		post(new Runnable() {

			@Override
			public void run() {

				TextView titleView = ((ActDownloadRelation) getActivity())
						.getTextView();
				if (titleView != null) {
					titleView.setText(generateTitleContent(0));
				}

				_listView.setVisibility(View.GONE);
				_loadingGroup.setVisibility(View.GONE);

				_errorTxt.setText(R.string.tip_no_user_relation_data);
				_errorGroup.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public final void onNoMoreDownloadRelationData() {

		post(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	@Override
	public final void onStartFetchDownloadRelationData(int page) {

		// Only the first page swaps the list for the loading indicator; later pages load while the
		// list stays visible.
		if (page == 1) {

			post(new Runnable() {

				@Override
				public void run() {

					_listView.setVisibility(View.GONE);
					_errorGroup.setVisibility(View.GONE);
					_loadingGroup.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		initComponents();

		// Read before the fetcher is created, because create takes it and generateTitleContent
		// uses it later.
		type = ((ActDownloadRelation) getActivity()).getType();

		_store = RelationFetcher.create(getResId(), type);

		// Registering before refresh lets the page-1 start callback reach this fragment.
		registAllDelegate();

		_store.refresh();
	}

	@Override
	protected final void release() {

		// Base release runs first, then the store is detached and released.
		super.release();

		unregistAllDelegate();
	}

	/**
	 * Keeps every loaded page in one linked list. _count caches its size and is updated whenever
	 * rows are added.
	 */
	class MyAdapter extends BaseAdapter {

		final FragDownloadRelationList fragment;

		private final LinkedList _datas = new LinkedList<>();

		private int _count;

		/**
		 * Copies the elements of datas, so later changes to the caller's list do not change the
		 * rows.
		 */
		MyAdapter(FragDownloadRelationList frag, List datas) {
			this.fragment = frag;

			_datas.addAll(datas);

			_count = _datas.size();
		}

		void addDatas(List datas) {
			_datas.addAll(datas);

			_count = _datas.size();
		}

		@Override
		public int getCount() {
			return _count;
		}

		@Override
		public UserSummary getItem(int position) {
			return (UserSummary) _datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {

			// A new row inflates the layout once, adds a 48dp square HeadView into the head
			// container and caches the child views in a ViewHolder tag. Recycled rows reuse all of
			// these.
			if (convertView == null) {

				convertView = fragment.getActivity().getLayoutInflater()
						.inflate(R.layout.ds_relation_item, null);
				assert convertView != null;

				ViewHolder holder = new ViewHolder();

				holder.headImg = (LinearLayout) convertView
						.findViewById(R.id.relation_headimg);
				holder.headView = new HeadView(fragment.getActivity());
				int w = DensityUtil.dipToPx(fragment.getActivity(), 48f);
				holder.headView.setHeadImageLayout(w, w);
				holder.headImg.addView(holder.headView);

				holder.nameTxt = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.oldTxt = (TextView) convertView
						.findViewById(R.id.user_old);
				holder.levelTxt = (TextView) convertView
						.findViewById(R.id.user_level);
				holder.levelnameTxt = (TextView) convertView
						.findViewById(R.id.user_levelname);
				holder.signTxt = (TextView) convertView
						.findViewById(R.id.user_sign);
				holder.oldLayout = convertView
						.findViewById(R.id.user_old_layout);
				holder.sexImg = (ImageView) convertView
						.findViewById(R.id.user_sex);

				convertView.setTag(holder);
			}

			final UserSummary item = getItem(position);

			ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.nameTxt.setText(item.username);
			holder.nameTxt.setTextColor(LevelColorResolver.getLevelColor(
					item.level, fragment.getResources()));
			holder.oldTxt.setText(item.age);
			holder.levelTxt.setText("Lv " + item.level);

			// Shows a fixed placeholder label when the level name is null or empty.
			if (TextUtils.isEmpty(item.levelName))
				holder.levelnameTxt.setText("未知");
			else
				holder.levelnameTxt.setText(item.levelName);

			holder.signTxt.setText(item.comment);

			// Gender picks the age badge background and the sex icon. Any value other than Female
			// or Male uses the third pair.
			if (item.gender == Gender.Female) {

				holder.oldLayout
						.setBackgroundResource(R.drawable.ds_old_layout_cr);
				holder.sexImg.setImageResource(R.drawable.male_image);

			} else if (item.gender == Gender.Male) {

				holder.oldLayout
						.setBackgroundResource(R.drawable.img_boy_cr);
				holder.sexImg.setImageResource(R.drawable.app_sex);

			} else {

				holder.oldLayout
						.setBackgroundResource(R.drawable.ds_old_layout_cr_yellow);
				holder.sexImg.setImageResource(R.drawable.app_joker);
			}

			// The job name goes to the head view only when showJob is 1; otherwise the fixed
			// marker string is passed.
			String profession = "noProfession";
			if (item.showJob == 1) {
				profession = item.jobName;
			}

			holder.headView.setUserInfo(ItemFactory.createNormal(
					item.gender.ordinal(), item.image, profession, item.level));

			// near the end of the list: request the next page
			if (position == _count - 4) {

				// The equality check fires the request each time exactly that row is bound,
				// including when scrolling back. With 20 rows, binding position 16 triggers it.
				// With fewer than four rows, _count - 4 is negative and no request is made.
				onMoveToBottom();
			}

			return convertView;
		}

		class ViewHolder {

			LinearLayout headImg;
			HeadView headView;
			TextView nameTxt;
			TextView oldTxt;
			TextView levelTxt;
			TextView levelnameTxt;
			TextView signTxt;

			View oldLayout;
			ImageView sexImg;
		}
	}
}
