/*
 * Screen for picking a DIY template: a ViewPager of template pages with a tab indicator, titles
 * from a string array, and "new"/"top" buttons that switch the sort order. onCreate must inflate
 * the layout, build the title list and then wire the components, because the adapter receives
 * mTitleList during wiring. The adapter gets only the initial sort; later sort changes go to the
 * ChangeSortPositer singleton. OnStartSetData and OnCompeleteSetData switch the loading view on
 * and off, and completion also closes the screen.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.listener.ChangeSortPositer;
import co.jaldera.showshow.diy.search.ActSearchTempLate;
import co.jaldera.showshow.diy.template.adapter.ContentFrameAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.pageIndicator.TextHolder;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ActDiyPickTemplate extends BaseActivity implements
		View.OnClickListener {

	private View _backBtn;
	private ContentFrameAdapter frameAdapter;
	private ImageView view;

	/*
	 * Path 对应之前选择的背景图，需要传递过来
	 */
	private static final String EXTRA_PATH = "path";
	public String path;
	private static final String EXTRA_POSITON = "position";

	/**
	 * Looks up the loading view on each call instead of caching it.
	 */
	final View getLoadingGroup() {
		return findViewById(R.id.widget_loading);
	}

	private List mTitleList;

	private Button btn_new;
	private Button btn_top;

	/**
	 * Sort codes passed to the adapter and ChangeSortPositer; SORT_NEW is the default, and its
	 * button starts selected.
	 */
	public static final int SORT_NEW = 2;
	public static final int SORT_TOP = 3;

	private int mTypeSort = SORT_NEW;

	/**
	 * Requires mTitleList, which initData sets, because the adapter takes it as its tab titles.
	 */
	private void initComponents() {

		final View topBar = findViewById(R.id.tp);
		_backBtn = topBar.findViewById(R.id.btn_back);
		_backBtn.setOnClickListener(this);

		btn_new = (Button) findViewById(R.id.template_btn_new);
		btn_new.setOnClickListener(this);
		btn_top = (Button) findViewById(R.id.template_btn_top);
		btn_new.setSelected(true);
		btn_top.setOnClickListener(this);

		view = (ImageView) findViewById(R.id.ti_search_view);

		view.setVisibility(View.VISIBLE);

		view.setImageResource(R.drawable.wallpaper_font_search_mini);

		view.setClickable(true);

		view.setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);

		frameAdapter = new ContentFrameAdapter(getSupportFragmentManager());
		frameAdapter.setTypeSort(mTypeSort);
		frameAdapter.setTitleList(mTitleList);
		pager.setAdapter(frameAdapter);

		pager = (ViewPager) findViewById(R.id.pager);

		frameAdapter = new ContentFrameAdapter(getSupportFragmentManager());
		frameAdapter.setTypeSort(mTypeSort);
		frameAdapter.setTitleList(mTitleList);
		pager.setAdapter(frameAdapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);

		// The indicator takes its tabs from whichever adapter the pager holds at this point.
		indicator.setViewPager(pager);

		// Opens on the second tab, index 1, not the first.
		pager.setCurrentItem(1);

	}

	/**
	 * Adds one TextHolder for each entry of template_new_array, in array order; an empty array
	 * gives an empty list.
	 */
	private void initData() {

		mTitleList = new ArrayList();
		Resources res = getResources();
		String[] RSTitles = res.getStringArray(R.array.template_new_array);
		int i;
		for (i = 0; i < RSTitles.length; i++) {
			TextHolder h = new TextHolder(RSTitles[i]);
			mTitleList.add(h);
		}

	}

	/**
	 * Inflates the layout by hand so the title text and the back button's visibility are set
	 * before the view is attached. The setContentView(v) call resolves to the Activity overload
	 * that takes a View, not back to this method.
	 */
	private void setContentView() {

		final int layoutId = R.layout.act_diy_pick_template;
		final LayoutInflater inflater = getLayoutInflater();
		final View v = inflater.inflate(layoutId, null);
		assert v != null;

		final View topBar = v.findViewById(R.id.tp);

		TextView topTv = (TextView) topBar.findViewById(R.id.textview_center);
		topTv.setText(R.string.label_diy_title);
		topBar.findViewById(R.id.btn_back).setVisibility(View.VISIBLE);

		setContentView(v);

	}

	/**
	 * Example: show(this, true) starts the picker, finishes the caller, then applies the slide-up
	 * and fade animations.
	 */
	public static void show(Activity context, boolean finishSelf) {
		final Intent intent = new Intent();
		intent.setClass(context, ActDiyPickTemplate.class);
		context.startActivity(intent);
		if (finishSelf) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.activity_slide_up_in,
				R.anim.push_alpha_out);
	}

	/**
	 * Stores the position extra, which getPosition reads back.
	 */
	public static void show(Activity context, boolean finishSelf, int positon) {
		final Intent intent = new Intent();
		intent.setClass(context, ActDiyPickTemplate.class);
		intent.putExtra(EXTRA_POSITON, positon);
		context.startActivity(intent);
		if (finishSelf) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.activity_slide_up_in,
				R.anim.push_alpha_out);
	}

	/**
	 * Also passes the background path that getBgPath reads.
	 */
	public static void show(Activity context, boolean finishSelf, int position,
			String bgPath) {
		final Intent intent = new Intent();
		intent.setClass(context, ActDiyPickTemplate.class);
		intent.putExtra(EXTRA_POSITON, position);
		intent.putExtra(EXTRA_PATH, bgPath);
		context.startActivity(intent);
		if (finishSelf) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.activity_slide_up_in,
				R.anim.push_alpha_out);
	}

	/**
	 * Hiding the loading view and finishing both happen inside the posted Runnable, in that order.
	 */
	public final void OnCompeleteSetData() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.GONE);
				finish();
			}
		});
	}

	public final void OnStartSetData() {
		post(new Runnable() {
			@Override
			public void run() {
				getLoadingGroup().setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Null when the screen was opened without a path extra.
	 */
	public final String getBgPath() {
		final Intent intent = getIntent();
		return intent.getStringExtra(EXTRA_PATH);
	}

	/**
	 * Returns 0 when no position extra was passed, as with the two-argument show.
	 */
	public final int getPosition() {
		final Intent intent = getIntent();
		return intent.getIntExtra(EXTRA_POSITON, 0);
	}

	@Override
	public final void onClick(View v) {
		// Matches by object identity against the stored views; the search icon is the field named
		// view.
		if (v == _backBtn) {
			finish();
		} else if (btn_top == v) {
			btn_top.setSelected(true);
			btn_new.setSelected(false);

			// Only the singleton learns the new sort, and the adapter's own type sort is left
			// unchanged.
			mTypeSort = SORT_TOP;
			ChangeSortPositer.getInstance().setSortType(mTypeSort);
		} else if (btn_new == v) {
			btn_new.setSelected(true);
			btn_top.setSelected(false);
			mTypeSort = SORT_NEW;
			ChangeSortPositer.getInstance().setSortType(mTypeSort);
		} else if (view == v) {

			ActSearchTempLate.show(ActDiyPickTemplate.this);

		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		initData();
		initComponents();
	}

}
