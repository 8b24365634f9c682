/*
 * Lists the users who liked or opposed a resource, reading the resource id, type and rate from the
 * host activity's intent. Once its view exists it creates a CommentRateFetcher, registers itself
 * as the listener and refreshes. The fetcher's start, fail and finish callbacks post their view
 * changes to the fragment's Handler, switching between the progress bar, the error image and the
 * list. Page 1 builds a new adapter and writes a count headline into the ActAppreciate title,
 * while later pages are appended; the adapter requests the next page when its last row is drawn.
 */
package co.jaldera.showshow.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.CommentRateFetcher;
import co.jaldera.showshow.comment.CommentRateListener;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.loading.LoadingDialog;
import co.jaldera.showshow.model.comment.LoadState;
import co.jaldera.showshow.model.comment.UserCard;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.base.BaseFragment;
import co.jaldera.showshow.util.json.JsonCountParser;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.SuppressLint;

/**
 * 显示喜欢或反对某种资源的用户列表
 * 
 */
public class FragAppreciateList extends BaseFragment implements
		CommentRateListener, OnClickListener, OnItemClickListener {
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; every fetch callback routes
	 * its view updates through it.
	 */
	private final Handler _handler = new Handler();

	/**
	 * Created in onViewCreated and null before then, which is why unregistAllDelegate checks it.
	 */
	CommentRateFetcher _store;

	RateListAdapter adapter;
	ListView userListView;
	View loadingProgressBar;
	View netErrorImageView;
	/**
	 * Rate extra: "1" selects the liked wording for the headline, and any other value selects the
	 * opposed wording.
	 */
	String rateType;
	/**
	 * Noun for the resource type, replaced in onViewCreated through type2String.
	 */
	String typeName = "资源";
	
	/**
	 * Reads the same extra as getResType; the headline code uses it to choose the DIY wording when
	 * the type is "11".
	 */
	final String getType() {
		return getActivity().getIntent().getStringExtra("restype");
	}

	private String getResId() {
		return getActivity().getIntent().getStringExtra("resid");
	}

	private String getRate() {
		return getActivity().getIntent().getStringExtra("rate");
	}
	
	private String getResType() {
		return getActivity().getIntent().getStringExtra("restype");
	}

	/**
	 * Looks views up through getView(), so it must run after onCreateView has returned the layout.
	 * It hides the layout's own title bar because the headline goes into the host activity's
	 * title.
	 */
	private void initView() {
		View titleView = getView().findViewById(R.id.comment_appreciate_list_titlebar);
		titleView.setVisibility(View.GONE);
		userListView = (ListView) getView().findViewById(R.id.comment_appreciate_user_list);
		userListView.setOnItemClickListener(this);
		loadingProgressBar = getView().findViewById(R.id.comment_loading_bar);
		netErrorImageView = getView().findViewById(R.id.comment_error_img);
		netErrorImageView.setOnClickListener(this);
	}

	private void registAllDelegate() {
		_store.setListener(this);
	}

	/**
	 * Launches the same activity as ActAppreciate.show, but takes restype before resid and lets
	 * the caller choose showdialog, which makes onViewCreated build a LoadingDialog with a success
	 * message.
	 */
	public static void show(Activity act, String restype, String resid,
			String rate, boolean showDialog) {
		Intent intent = new Intent(act, ActAppreciate.class);
		intent.putExtra("restype", restype);
		intent.putExtra("resid", resid);
		intent.putExtra("rate", rate);
		intent.putExtra("showdialog", showDialog);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * Clears the listener and then releases the fetcher. The null check covers release running
	 * before onViewCreated has created _store.
	 */
	private void unregistAllDelegate() {
		if (_store != null) {
			_store.setListener(null);
			_store.release();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the error image retries the load through refresh.
		if (v == netErrorImageView) {
			_store.refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.frag_appreciate_list, null);
	}

	@Override
	public void onFailFetchCommentRateList(LoadState error) {
		// A failure on any page replaces the list with the error image.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				netErrorImageView.setVisibility(View.VISIBLE);
				loadingProgressBar.setVisibility(View.GONE);
				userListView.setVisibility(View.GONE);
			}

		});
	}

	@Override
	public void onFinishFetchCommentRateList(String responseInfo, int lastIndex) {
		//取第一页
		if (lastIndex == 1) {
			// Each element of the "result" array becomes a UserCard. A JSONException stops the
			// loop but keeps the cards already read, which may be none.
			final ArrayList list = new ArrayList<UserCard>();
			try {
				JSONObject object = new JSONObject(responseInfo);
				JSONArray jsons = object.getJSONArray("result");
				for (int i = 0, length = jsons.length(); i < length; i++) {
					UserCard card = UserCard.fromJson(jsons.getJSONObject(i));
					list.add(card);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String count = "" + JsonCountParser.getValue(responseInfo, "count");
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// The fragment may have lost its activity by the time this runs, so nothing is
					// touched without one.
					if (getActivity() != null) {
						// Page 1 always builds a new adapter, which drops any pages appended
						// earlier.
						adapter = new RateListAdapter((ActAppreciate) getActivity(), list);
						userListView.setAdapter(adapter);
						netErrorImageView.setVisibility(View.GONE);
						loadingProgressBar.setVisibility(View.GONE);
						userListView.setVisibility(View.VISIBLE);
						
						// Example: with rate "1", restype "10" and count 12, the text is
						// 共12用户喜欢此帖子. Restype "11" with rate "1" uses the DIY wording instead.
						String textString = "";
						if (rateType.equals("1")) {
							if (getType().equals("11")) {
								textString = "共" + count + "用户赞此DIY作品";
							} else{
								textString = "共" + count + "用户喜欢此" + typeName;
							}
						} else {
							textString = "共" + count + "用户反对此" + typeName;
						}
						SpannableString titlesString = new SpannableString(textString);
						// Colours the first occurrence of the count: for "12" in 共12用户…, start is
						// 1 and end is 3.
						int start  = textString.indexOf(String.valueOf(count));
						int end = String.valueOf(count).length() + start;
						ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
						titlesString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
						TextView titleText = ((ActAppreciate) getActivity()).getTitleText();
						if (titleText != null) {
							titleText.setText(titlesString);
						}
					}
				}
			});
		} else {
			// Later pages are parsed the same way and appended to the existing adapter.
			final ArrayList list = new ArrayList<UserCard>();

			try {
				JSONObject object = new JSONObject(responseInfo);
				JSONArray jsons = object.getJSONArray("result");
				for (int i = 0, length = jsons.length(); i < length; i++) {
					UserCard card = UserCard.fromJson(jsons.getJSONObject(i));
					list.add(card);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			_handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.addDatas(list);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UserCard card = (UserCard) adapter.getItem(position);
		String userid = card.userId;
		ActUserInfo.show(getActivity(), userid);
	}

	@Override
	public void onStartFetchCommentRateList(int lastIndex) {
		// Only the first page swaps the list for the progress bar; later pages load while the list
		// stays visible.
		if (lastIndex == 1) {
			this._handler.post(new Runnable() {
				@Override
				public void run() {
					netErrorImageView.setVisibility(View.GONE);
					loadingProgressBar.setVisibility(View.VISIBLE);
					userListView.setVisibility(View.GONE);
				}
			});
		}
	}
	
	
	/**
	 * Maps the numeric resource type to the noun used in the headline. Codes without a case fall
	 * back to 游戏, the same noun that case 6 gives.
	 */
	private String type2String(int type){
		String typeName = "游戏";
		switch(type){
		case 1:
			typeName = "字体";
			break;
		case 2:
			 typeName = "开机动画";
			break;
		case 3:
			 typeName = "开机音乐";
			break;
		case 4:
			 typeName = "锁屏";
			break;
		case 5:
			 typeName = "软件";
			break;
		case 6:
			typeName = "游戏";
			break;
		case 10:
			 typeName = "帖子";
			break;
		case 11:
			 typeName = "动态壁纸";
			break;
		}
		return typeName;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		boolean showDialog = getActivity().getIntent().getBooleanExtra("showdialog", false);
		rateType = getActivity().getIntent().getStringExtra("rate");
		// restype must be a numeric string, because a missing or non-numeric extra makes
		// Integer.valueOf throw NumberFormatException.
		typeName = type2String(Integer.valueOf(getActivity().getIntent().getStringExtra("restype")));
		if (showDialog) {
			LoadingDialog dialog = new LoadingDialog(getActivity());
			// Chooses the liked message when rate ends in "1" and the opposed message otherwise.
			if (rateType.endsWith("1")) {
				dialog.updateMessage("提交喜欢成功");
			} else {
				dialog.updateMessage("提交反对成功");
			}
		}
		// Creates the fetcher from the intent extras, registers this fragment as its listener, and
		// only then refreshes.
		_store = CommentRateFetcher.create(getResId(), getRate(), getResType());
		registAllDelegate();
		_store.refresh();
	}
	
	@Override
	protected void release() {
		super.release();
		unregistAllDelegate();
	}
	
	/**
	 * Adapts the UserCard list to rows. addDatas extends the same list object that was passed to
	 * the constructor.
	 */
	class RateListAdapter extends BaseAdapter {
		/**
		 * Caches each row's views so that recycled rows skip findViewById.
		 */
		class ViewHolder{
			 TextView username;
 TextView oldTxt;
 TextView levelTxt;
 TextView levelnameTxt;
 TextView signTxt;
 HeadView headView;
View oldLayout;
 LinearLayout icon;
ImageView sexImg;
		}
		
		public final ArrayList listData;

		private final ActAppreciate mContext;
		private final LayoutInflater mLayoutInflater;
		
		/**
		 * Size taken at construction and after each addDatas; getView compares the position with
		 * it to find the last row.
		 */
		private int _count;

		public RateListAdapter(ActAppreciate context, ArrayList list) {
			listData = list;
			mContext = context;
			_count = list.size();
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public void addDatas(List<UserCard> list) {
			listData.addAll(list);
			_count = listData.size();
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("WrongViewCast")
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder tag;
			if (convertView == null) {
				tag = new ViewHolder();
				// A new row gets a 48dp-square HeadView added into its icon container, and
				// recycled rows reuse it through the tag.
				convertView = mLayoutInflater.inflate(R.layout.frag_download_relation_listitem, null);
				assert convertView != null;
				tag.username = (TextView) convertView.findViewById(R.id.user_card_name_txt);
				tag.icon = (LinearLayout) convertView.findViewById(R.id.user_card_icon_img);
				tag.headView = new HeadView(mContext);
				int size = DensityUtil.dipToPx(mContext, 48f);
				tag.headView.setHeadImageLayout(size, size);
				tag.icon.addView(tag.headView);
				tag.oldTxt = (TextView) convertView.findViewById(R.id.user_card_info_old_txt);
				tag.levelTxt = (TextView) convertView.findViewById(R.id.user_card_info_level);
				tag.levelnameTxt = (TextView) convertView.findViewById(R.id.user_card_info_levelname);
				tag.signTxt = (TextView) convertView.findViewById(R.id.user_card_info_sign);
				tag.oldLayout = convertView.findViewById(R.id.user_card_info_old_bg);
				tag.sexImg = (ImageView) convertView.findViewById(R.id.idAge);
				convertView.setTag(tag);
			}
			
			tag = (ViewHolder) convertView.getTag();
			UserCard card = (UserCard) listData.get(pos);
			tag.username.setText(card.username);
			tag.username.setTextColor(LevelColorResolver.getLevelColor(card.level, FragAppreciateList.this.getResources()));
			tag.oldTxt.setText(card.age);
			tag.levelTxt.setText("Lv " + card.level);
			if (TextUtils.isEmpty(card.levelName)) {
				tag.levelnameTxt.setText("未知");
			} else {
				tag.levelnameTxt.setText(card.levelName);
			}
			tag.signTxt.setText(card.comment);
			// sex 0 selects the female symbol with a pink background, 1 the male symbol with blue,
			// and any other value a gray background with the nothing image.
			if (card.sex == 0) {
				tag.sexImg.setImageResource(R.drawable.female_symbol);
				tag.oldLayout.setBackgroundResource(R.drawable.shape_pink_gradient);
			} else if (card.sex == 1) {
				tag.sexImg.setImageResource(R.drawable.male_symbol);
				tag.oldLayout.setBackgroundResource(R.drawable.shape_blue_gradient);
			} else {
				tag.oldLayout.setBackgroundResource(R.drawable.shape_grayconner_gradient);
				tag.sexImg.setImageResource(R.drawable.nothing);
			}

			// Reaching the last item triggers loading of the next page
			if (_count > 0 && pos == _count - 1) {
				// With 20 rows, drawing position 19 requests the next page, and drawing that row
				// again requests once more. _count > 0 keeps an empty list from making a request.
				_store.loadNextPage();
			}
			tag.headView.setUserInfo(card.toDisplayItem());
			return convertView;
		}
	}
	
	
}
