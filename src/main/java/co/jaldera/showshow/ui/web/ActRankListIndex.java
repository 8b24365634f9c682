/*
 * Hosts one ranking or list screen chosen by the integer category passed to show. On create it
 * sets the layout, titles the bar by category and places the matching Fragment into
 * rank_container, with back closing the Activity. A fragment can register an
 * OnPressBackKeyListener to take over the hardware back key while mGoThemeIsShow is true. RankType
 * maps rank periods to the integers returned by getType.
 */
package co.jaldera.showshow.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.recomgame.RecomGameFragment;
import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * 排行榜文件
 */
public class ActRankListIndex extends BaseActivity {
	
	/** Extra键：分类 */
	public static final String EXTRA_CATEOGRY = "category";
	/**
	 * Category values for the EXTRA_CATEOGRY extra; FIND has no branch of its own and gets the
	 * default title and list.
	 */
	public static final int CATEGORY_VALUE_FIND = 1;
	public static final int CATEGORY_VALUE_FOURM= 2;
	public static final int CATEGORY_VALUE_CHARMBRAND= 3;
	public static final int CATEGORY_VALUE_GAME= 4;
	
	/**拦截物理按键监听*/
	public interface OnPressBackKeyListener{
		void onBackPressed();
	}
	
	/**
	 * Both fields are only read in onKeyDown; the listener is replaced by each
	 * setOnBackPressListener call.
	 */
	private boolean mGoThemeIsShow = false;
	private OnPressBackKeyListener mBackKeyListener = null;
	
	private int getCategory() {
		int category = 2;
		Intent intent = this.getIntent();
		if(intent!=null){
			// A present Intent without the extra yields 0, not 2, which maps to the default title
			// and FragBlockList.
			category = intent.getIntExtra(EXTRA_CATEOGRY, 0);
		}
		return category;
	}

	/**
	 * Categories 1, 0 or any unknown value fall through to the default title.
	 */
	private final int getTitleStrByCategory(int category) {
		if(category == CATEGORY_VALUE_FOURM){
			return R.string.app_find_order_item_fourm;
		}else if(category == CATEGORY_VALUE_CHARMBRAND){
			return R.string.app_find_order_item_charm_brank;
		}else if(category == CATEGORY_VALUE_GAME){
			return R.string.app_find_order_item_game;
		}
		// 默认标题
		return R.string.pickdiy_item_myinfo;
	}

	/**
	 * Unmatched categories, including FIND, also get FragBlockList.
	 */
	private Fragment getFragmentByCategory(int category) {
		if(category == CATEGORY_VALUE_FOURM){
			return new FragBlockList();
		}else if(category == CATEGORY_VALUE_CHARMBRAND){
			return new FragRankMain();
		}else if(category == CATEGORY_VALUE_GAME){//游戏
			return new RecomGameFragment();
		}
		return new FragBlockList();
	}
	
	private void initTitlebar() {
		((TextView) this.findViewById(R.id.titlebar_label)).setText(getTitleStrByCategory(getCategory()));
		ImageView backBtn = (ImageView) this.findViewById(R.id.titlebar_backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_index_rank_act);
		initTitlebar();
		initComponents();
	}
	
	private final void initComponents() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in rank_container, so the container holds the one
		// chosen fragment.
		ft.replace(R.id.rank_container, getFragmentByCategory(getCategory()));
		ft.commit();
	}
	
	
	public static void show(Context cxt, int category) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.setClass(cxt, ActRankListIndex.class);
		intent.putExtra(EXTRA_CATEOGRY, category);
		cxt.startActivity(intent);
		// The cast requires cxt to be an Activity; any other Context throws ClassCastException
		// after the Activity has already been started.
		Activity act = (Activity)cxt;
		act.overridePendingTransition(R.anim.pop_up_in, R.anim.pop_up_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the flag is set, back goes to the listener (if any) and returns false; any other
		// key is replaced by a synthetic back key-down passed to super.
		if(mGoThemeIsShow){
			if(keyCode == KeyEvent.KEYCODE_BACK){
				//拦截KEYCODE_BACK事件
				if(mBackKeyListener != null){
					mBackKeyListener.onBackPressed();
				}
			}
			else{
				return super.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
			}
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
	public void setOnBackPressListener(OnPressBackKeyListener listener){
		this.mBackKeyListener = listener;
	}
	
	/**
	 * getType, not ordinal(), gives the number: Month is 4 and Total is 3, so the order of the
	 * constants differs from their values; Block is 0 and UnknownType is -1.
	 */
	public enum RankType {
		
		Day{
			@Override
			public int getType() {
				return 1;
			}
		},
		Week{
			@Override
			public int getType() {
				return 2;
			}
		},
		Month{
			@Override
			public int getType() {
				return 4;
			}
		},
		Total{
			@Override
			public int getType() {
				return 3;
			}
		},
		Block{
			@Override
			public int getType() {
				return 0;
			}
		},
		UnknownType{
			@Override
			public int getType() {
				return -1;
			}
		};
		
		public abstract int getType();
	}
}
