/*
 * List adapter for player rows that binds each GamblingPlayerBean to a recycled row view through a
 * ViewHolder. The row layout depends on the info type: History rows show a time, a result mark and
 * the coin amount, while other types show a rank number. Binding the third row from the end asks
 * the listener for more data, and addDatas appends the result and updates the cached count.
 * Tapping a History row while logged in opens the detail screen for that entry.
 */
package co.jaldera.showshow.gambling.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.gambling.ActGambling;
import co.jaldera.showshow.gambling.ActMainGambling;
import co.jaldera.showshow.gambling.OnAdapterEventListener;
import co.jaldera.showshow.gambling.data.GamblingPlayerBean;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class GamblingPlayerListAdapter extends AsyncImageAdapter implements OnItemClickListener {

	private final Activity				_context;
	/**
	 * The list passed in is stored directly and grows in place through addDatas.
	 */
	private final List<GamblingPlayerBean>	_datas;
	private final int					iHeadViewWidth;
	private final int					iHeadViewHeight;
	private final ActMainGambling.GamblingPlayerInforType _type;
	/**
	 * Cached size of _datas that getCount returns, so it must be refreshed whenever _datas
	 * changes.
	 */
	private int 							_count;
	private final OnAdapterEventListener _listener;

	public GamblingPlayerListAdapter(Activity context, OnAdapterEventListener listener, List<GamblingPlayerBean> datas, ActMainGambling.GamblingPlayerInforType type) {
		super();
		this._context        = context;
		this._datas          = datas;
		this._count			 = datas.size();
		this._type			 = type;
		this._listener		 = listener;
		// The head image is a square of 30 dp converted to pixels for the screen density.
		this.iHeadViewWidth  = DensityUtil.dip2px(_context, 30.0F); 
		this.iHeadViewHeight = iHeadViewWidth;
	}

	public void addDatas(List<GamblingPlayerBean> datas) {
		_datas.addAll(datas);
		_count = _datas.size();
	}
	
	@Override
	public int getCount() {
		return _count;
	}

	@Override
	public GamblingPlayerBean getItem(int position) {
		return _datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows are identified by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout once and caches its child views in a ViewHolder tag.
		// Recycled rows reuse that holder, so each bind must reset any field that differs between
		// rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(_context.getBaseContext()).inflate(R.layout.frag_gambling_item,null);
			assert(convertView != null);
			holder.timeIndexView  = (TextView) convertView.findViewById(R.id.frag_gambling_item_TimeANDIndex);
			holder.userName		  = (TextView) convertView.findViewById(R.id.frag_gambling_item_userName);
			holder.getView         = (TextView) convertView.findViewById(R.id.frag_gambling_item_getView);
			holder.showCoin        = (TextView) convertView.findViewById(R.id.frag_gambling_item_showCoin);
			holder.earnView		  = (TextView) convertView.findViewById(R.id.frag_gambling_item_earnView);
			holder.winner         = (ImageView) convertView.findViewById(R.id.frag_gambling_item_winner);
			holder.headView		  = (HeadView) convertView.findViewById(R.id.frag_gambling_item_headView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GamblingPlayerBean playerBean = _datas.get(position);
		UserInfoItem userInfo = ItemFactory.createNormal(-1, playerBean.m_ImageUrl, "", playerBean.m_LevelIndex);
		holder.headView.setUserInfo(userInfo);
		holder.headView.setHeadImageLayout(iHeadViewWidth, iHeadViewHeight);
		holder.userName.setText(playerBean.m_UserName);
		String cion = _context.getString(R.string.frag_gambling_show_coin, playerBean.m_ShowCoin);
		holder.showCoin.setText(cion);
		
		if (_type == ActMainGambling.GamblingPlayerInforType.History) {
			holder.timeIndexView.setText(playerBean.m_Time);
			holder.getView.setVisibility(View.VISIBLE);
			holder.winner.setVisibility(View.VISIBLE);
			holder.earnView.setVisibility(View.GONE);
			// Result 1 shows the winner mark with coins. Results 2 and 3 show the other mark and
			// hide the get label and coin amount while keeping their space, because they use
			// INVISIBLE rather than GONE.
			if (playerBean.m_Result == 1) {
				holder.winner.setImageResource(R.drawable.win_order_winner_mark);
				holder.getView.setVisibility(View.VISIBLE);
				holder.showCoin.setVisibility(View.VISIBLE);
			} else if ((playerBean.m_Result == 2) || (playerBean.m_Result == 3) ) {
				holder.winner.setImageResource(R.drawable.win_order_my_mark);
				holder.getView.setVisibility(View.INVISIBLE);
				holder.showCoin.setVisibility(View.INVISIBLE);
			}
		} else {
			// The rank is one-based: position 0 shows "NO.1".
			holder.timeIndexView.setText("NO." +(position+1));
		}
		// Triggers paging near the end: with 20 rows, binding position 17 calls onloadMoreData. It
		// fires again each time that row is rebound, and never when the list has fewer than three
		// rows.
		if (position == _count - 3) {
			_listener.onloadMoreData();
		}
		return convertView;
	}
	
	public final class ViewHolder {
		public TextView timeIndexView;
		public TextView userName;
		public TextView getView;
		public TextView showCoin;
		public TextView earnView;
		public ImageView winner;
		public HeadView headView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only History rows respond, and only for a logged-in user; other taps do nothing.
		if ((_type == ActMainGambling.GamblingPlayerInforType.History) && LDUserInfo.getInstance().isLogin()) {
			GamblingPlayerBean bean = _datas.get(position);
			String loginName = LDUserInfo.getInstance().getLoginName();
			String loginCode = LDUserInfo.getInstance().getLoginCode();
			// The bean's id as decimal text becomes the key passed to the detail screen.
			String key       = new StringBuilder().append(bean.m_id).toString();
			ActGambling.show(_context, loginName, loginCode, key, "2800");
		}
	}
	
	
}
