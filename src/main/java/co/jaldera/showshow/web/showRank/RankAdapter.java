/*
 * Backs the rank ListView with RankUser rows, inflating showrank_item_rank rows and filling them
 * through RankViewHolder2. While binding, it starts the next page load a few rows before the end:
 * loadSecondPage in mode 1 and loadFirstPage in mode 2. ShowDataTask later appends those results
 * through addItems. Taps open ActUserInfo for the row's uuid from the ListView item click, and
 * each row layout also gets its own click listener.
 */
package co.jaldera.showshow.web.showRank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.LinkedList;

final class RankAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    
    final RankFragment  fragment;
    
    /**
     * Stored by reference, so addItems grows the same list ShowDataTask passed in, which was
     * RankLoader.results when that page arrived.
     */
    private final LinkedList   items;
    private final RankLoader        loader;
    
    final Activity activity;
    
    /**
     * Cached size of items, refreshed only by the constructor and addItems. getCount reports this
     * value, not the live list size.
     */
    private int count;
    
    RankAdapter(RankFragment fragment, Activity activity, LinkedList items, RankLoader loader) {
        this.fragment = fragment;
        this.activity = activity;
        this.items = items;
        this.loader = loader;
        this.count = this.items.size();
    }
    
    public final RankUser itemAt(int position) {
        return (RankUser) items.get(position);
    }
    
    public final void addItems(LinkedList appendingItems) {
        items.addAll(appendingItems);
        count = items.size();
    }
	
	//=================================================
	// Adapter
    
    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }
	
	//=================================================
	// Get View

    @SuppressLint("WrongViewCast")
	@Override
    public final View getView(int position, View convertView, ViewGroup p) {
        View view = convertView;
        // A row is built only when no recycled view is given; recycled rows keep their holder in
        // the tag.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.showrank_item_rank, null);
            assert view != null;
            RankViewHolder2 holder = new RankViewHolder2(this, (byte) 0);
            
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.list_item);
            holder.headView = new HeadView(activity);
            // The avatar is a HeadView added in code as a 48 dp square child of the row layout.
            int size = DensityUtil.dpToPx(activity, 48.0F);
            holder.headView.setHeadImageLayout(size, size);
            holder.itemLayout.addView(holder.headView);
            
            holder.nameText = (TextView) view.findViewById(R.id.rank_item_name);
            holder.scoreText = (TextView) view.findViewById(R.id.rank_item_socre);
            
            holder.rankText = (TextView) view.findViewById(R.id.rank_level_item_flag);
            holder.levelText = (TextView) view.findViewById(R.id.rank_level_item_levelname);
            holder.timeText = (TextView) view.findViewById(R.id.rank_level_item_time);
            
            holder.divider = view.findViewById(R.id.rank_level_view_color);
            holder.iconView = (ImageView) view.findViewById(R.id.rank_level_icon_male);
            
            // The listener is attached once per inflated row and stays with the row when it is
            // recycled.
            holder.itemLayout.setOnClickListener(new UserInfoClickListener(this));
            view.setTag(holder);
        }
        
        RankViewHolder2 holder = (RankViewHolder2) view.getTag();
        // Set on every bind, so a recycled row always carries the position it currently shows.
        holder.itemLayout.setTag(position);
        
        RankUser item = itemAt(position);
        holder.nameText.setText(item.name);
        holder.nameText.setTextColor(LevelColorResolver.getLevelColor(item.level, activity.getResources()));
        
        // scoreText shows the age string, which is "0" when the response had no age.
        holder.scoreText.setText(item.age);
        holder.rankText.setText("Lv " + item.level);
        
        // A null or empty levelName shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(item.levelName)) {
            holder.levelText.setText("未知");
        } else {
            holder.levelText.setText(item.levelName);
        }
        
        holder.timeText.setText(item.comment);
        // sex 0 and 1 pick the male and female drawables; any other value gets the neutral line
        // and icon.
        if (item.sex == 0) {
            holder.divider.setBackgroundResource(R.drawable.showrank_item_male_bg);
            holder.iconView.setImageResource(R.drawable.sns_male_gray);
        } else if (item.sex == 1) {
            holder.divider.setBackgroundResource(R.drawable.showrank_item_female_bg);
            holder.iconView.setImageResource(R.drawable.sns_female_gray);
        } else {
            holder.divider.setBackgroundResource(R.drawable.profile_age_line_bg);
            holder.iconView.setImageResource(R.drawable.profile_love_icon);
        }
        
        holder.headView.setUserInfo(item.buildUserInfo());
        
        // Prefetch trigger. With count 20, binding position 16 starts the next page. The check is
        // an exact match, so it fires each time that row is bound, and with fewer than 4 rows it
        // never matches.
        if (MyApplication.instance.getCurrentMode() == 1) {
            if (position == count-4) {
                loader.loadSecondPage();
            }
        } else if (MyApplication.instance.getCurrentMode() == 2) {
            if (position == count-4) {
                loader.loadFirstPage();
            }
        }
        
        return view;
    }
    
    //=====================================================
    // Item点击事件
    
    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // Passes the row's uuid as the "userid" extra of an explicit intent to ActUserInfo.
        String userId = itemAt(position).uuid;
        Intent intent = new Intent();
        intent.setClass(activity, ActUserInfo.class);
        intent.putExtra("userid", userId);
        activity.startActivity(intent);
    }

}
