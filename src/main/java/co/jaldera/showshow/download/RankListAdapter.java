/*
 * Lists ranked users, each row showing an avatar, a name colored by level, a score, the period
 * label and the place number; clicking a row opens the user's profile. Rows are built once with a
 * RankViewHolder and rebound for each position. The item count is cached and changes only through
 * appendItems. Binding one of the last four rows calls the load-more listener, so a caller can
 * fetch more entries and pass them to appendItems.
 */
package co.jaldera.showshow.download;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.imagegrid.ImageAdapterBase;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.model.social.RankEntry;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.ui.web.ActRankListIndex.RankType;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.view.HeadView;

import java.util.LinkedList;
import java.util.List;

public final class RankListAdapter extends ImageAdapterBase implements OnItemClickListener{

	private final LinkedList items;
	/**
	 * Cached size of items, kept in step only by appendItems, so the list must not be changed any
	 * other way while it is shown.
	 */
	private int count;
	private final RankType rankType;

	public RankListAdapter(LinkedList list, RankType rankType ) {
        this.items = list;
        this.count = this.items.size();
        this.rankType = rankType;
    }
	
	/**
	 * Get Rank item
	 */
    public final RankEntry getRankItem(int pos){
    	
        // LinkedList.get walks the list, so each lookup takes time proportional to pos.
        return (RankEntry) this.items.get(pos);
        
    }
  
    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int pos) {
    	
        return this.getRankItem(pos);
        
    }

    @Override
    public final String getImageUrl(View view, int pos) {
        // No image URL or view is given to the base class; avatar data goes to HeadView through
        // setUserInfo in getView.
        return null;
    }

    @Override
    public final ImageView getImageView(View view, int pos) {
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

 

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
    	
    
    	View holderView;
    	RankViewHolder rankViewHolder;
        
    	// A new row creates its HeadView in code, sizes it and adds it to the avatar container;
    	// the click listener is attached once and reads the position from the tag.
    	if (view == null) {
            holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fs_item_userinfo_t1, null);
            rankViewHolder = new RankViewHolder(this);
            rankViewHolder.avatarContainer = (LinearLayout)holderView.findViewById(R.id.ScoreAvatarContainer);
            rankViewHolder.avatar = new HeadView(parent.getContext());
            int p = DensityUtil.dip2px(parent.getContext(), 32F);
            rankViewHolder.avatar.setHeadImageLayout(p, p);
			// The sex badge is (p*17)/48 by (p*5)/12 with integer division, where p is 32 dp in
			// pixels; for example p = 96 gives 34 by 40.
			rankViewHolder.avatar.setSexLayout((p * 17) / 48, (p * 5) / 12);
            rankViewHolder.avatarContainer.addView(rankViewHolder.avatar);
            
            rankViewHolder.clickContainer = (LinearLayout)holderView.findViewById(R.id.RLClickContainer);
            rankViewHolder.nameText = (TextView)holderView.findViewById(R.id.ScoreItemName);
            rankViewHolder.rankTypeText = (TextView)holderView.findViewById(R.id.fs_rank_type);
            rankViewHolder.levelText = (TextView)holderView.findViewById(R.id.fs_rank_level);
            rankViewHolder.scoreText = (TextView)holderView.findViewById(R.id.fs_rank_score);
            
            rankViewHolder.clickContainer.setOnClickListener(new RankItemClickListener(this, parent));
            holderView.setTag(rankViewHolder);
        } else {
            holderView = view;
            rankViewHolder = (RankViewHolder)holderView.getTag();
        }
    	
		// Set on each bind so RankItemClickListener opens the entry shown now, not the one the
		// recycled row first held.
		rankViewHolder.clickContainer.setTag(pos);
		RankEntry item = getRankItem(pos);
		// An empty name, or the literal text null in any letter case, falls back to showing the
		// uuid.
		if(!TextUtils.isEmpty(item.username) && !item.username.equalsIgnoreCase("null")) {
			rankViewHolder.nameText.setText(item.username);
			rankViewHolder.nameText.setTextColor(LevelColorResolver.getLevelColor(item.level, parent.getContext().getResources()));
		} else
			rankViewHolder.nameText.setText(item.uuid);
		int mCharm = item.charm;
		String score = String.valueOf(mCharm);
		
		int rankID = R.string.ranklist_item_byDay;
		// One period label for the whole list; Day is the starting value, and any type not listed
		// gets the total label.
		switch (rankType){
			case Day:{
				rankID = R.string.ranklist_item_byDay;
				break;
			}
			case Week:{
				rankID = R.string.ranklist_item_byWeek;
				break;
			}
			case Total:{
				rankID =R.string.fs_rank_total;
				break;
			}
			case Month:{
				rankID = R.string.fs_rank_monthly;
				break;
			}
			default:{
				rankID = R.string.fs_rank_total;
				break;
			}
		}
		rankViewHolder.rankTypeText.setText(rankID);		
		rankViewHolder.scoreText.setText(score);
		rankViewHolder.scoreText.setTextColor(
				parent.getContext().getResources().getColor(R.color.fs_hint_text_level));
		
		// Place 1 gets the first-place color, places 2 and 3 green, and every other place the
		// secondary text color; the text uses the same format in every case.
		int flagColor = R.color.fs_content_text_level_second;
		if(item.rank == 1){
			flagColor = R.color.fs_redbag_rank_first;
			rankViewHolder.levelText.setTextColor(parent.getContext().getResources().getColor(flagColor));
			rankViewHolder.levelText.setText(parent.getContext().getString(R.string.fs_rank_exp, item.rank));
		}else if(item.rank == 2 || item.rank == 3){
			flagColor = R.color.fs_common_green;
			rankViewHolder.levelText.setTextColor(parent.getContext().getResources().getColor(flagColor));
			rankViewHolder.levelText.setText(parent.getContext().getString(R.string.fs_rank_exp, item.rank));
		}else{
			rankViewHolder.levelText.setTextColor(parent.getContext().getResources().getColor(flagColor));
			rankViewHolder.levelText.setText(parent.getContext().getString(R.string.fs_rank_exp, item.rank));
		}
		
		UserInfoItem userInfo = ItemFactory.createNormal( item.sex, item.image, "noProfession", item.level);
        rankViewHolder.avatar.setUserInfo(userInfo);
        
        // With count 20, binding positions 16 to 19 each calls onMoveToBottom, so the listener can
        // fire several times before new items arrive; NO_OP makes the call harmless when none is
        // set.
        if(pos >= count -4)
        	this.loadMoreListener.onMoveToBottom();
        return holderView;   
    }
    
  private BottomActionListener loadMoreListener = BottomActionListener.NO_OP;
	/**
	 * Null resets to the no-op listener, so getView never needs a null check.
	 */
	public final void setLoadMoreListener(BottomActionListener listener) {
	    if(listener == null) {
	        this.loadMoreListener = BottomActionListener.NO_OP;
	    } else {
	        this.loadMoreListener = listener;
	    }
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final RankEntry item = getRankItem(position);
		if(item != null){
			ActUserInfo.show(parent.getContext(), item.uuid);        
		}
	}
	
	/**
	 * Null or empty input is ignored; otherwise the entries are appended and count is refreshed.
	 */
	public final void appendItems(List dynItems) {
	    if(dynItems != null && dynItems.size() > 0) {
	    	items.addAll(dynItems);	    	
	        this.count = items.size();
	    }
	}



}
