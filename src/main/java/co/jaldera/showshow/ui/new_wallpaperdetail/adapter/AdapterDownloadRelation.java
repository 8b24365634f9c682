/*
 * List adapter that shows each UserSummary as a round user head inside a cell. getView inflates a
 * layout only when no recycled view is given. It builds a 40dp HeadView whose badges are scaled
 * from that size, and caches it in a ViewHolder stored in the view's tag. On every call, recycled
 * or not, it rebinds the click handler and the user data for the current position. Clicking a head
 * opens ActUserInfo for that item's uuid.
 */
package co.jaldera.showshow.ui.new_wallpaperdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AsyncImageAdapter;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.model.UserSummary;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.List;

public class AdapterDownloadRelation extends AsyncImageAdapter{

	final Context _context;
	/**
	 * Raw list; getItem casts each entry to UserSummary, so an entry of any other type throws
	 * ClassCastException when it is shown.
	 */
	private final List _datas;
	private AbsListView.LayoutParams _itemParams;
	public AdapterDownloadRelation(Context context, List datas){
		this._context = context;
		this._datas = datas;
	}
	
	/**
	 * Size of every cell; a cell made before the call keeps its size.
	 */
	public void setColumnWidth(AbsListView.LayoutParams params) {
		this._itemParams = params;
	}

	@Override
	public int getCount() {
		return _datas.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder hodler;
		if(convertView == null){
			convertView = LayoutInflater.from(_context).inflate(R.layout.act_wallpaperdetail_right_viewpage_early_child2, null);
			if (_itemParams != null) {
				convertView.setLayoutParams(_itemParams);
			}
			hodler = new ViewHolder(this);
			hodler.container = (LinearLayout) convertView.findViewById(R.id.act_wallpaperdetail_right_viewpage_early_child2);
			hodler.headView = new HeadView(_context);
			// Badge sizes are integer fractions of this side. For example, w = 80px gives a sex
			// badge of 80*17/40 = 34 by 80*5/10 = 40, and a profession badge of 1360/48 = 28 by
			// 400/12 = 33.
			final int w = DensityUtil.dipToPx(_context, 40); 
			hodler.headView.setHeadFrameLayout(w, w);
			hodler.headView.setHeadImageLayout(w, w);
			hodler.headView.setSexLayout(w*17/40, w*5/10);
			hodler.headView.setProfessionLayout(w*17/48, w*5/12);
			hodler.container.addView(hodler.headView);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHolder) convertView.getTag();
		}
		// Set on every call because a recycled view still carries the previous position's
		// listener. The item is looked up at click time from the captured position, and only when
		// the clicked view is a LinearLayout.
		hodler.headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v instanceof LinearLayout){
					final String uuid = getItem(position).uuid;
					ActUserInfo.show(_context, uuid);
				}
			}
		});
		
		final UserSummary bean = getItem(position);
		// Gender is passed as its enum ordinal, and profession as the fixed string "noProfession".
		hodler.headView.setUserInfo(ItemFactory.createNormal(bean.gender.ordinal(), bean.image, "noProfession", bean.level));
		return convertView;
	}
}
