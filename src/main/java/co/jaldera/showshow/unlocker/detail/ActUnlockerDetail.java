/*
 * Shows a detail screen with three pager tabs: details, comments and shares. onCreate takes the
 * item id and type from saved state on restore or from the launch intent, then builds
 * DetailPagerAdapter and links a tab indicator and an underline indicator to the pager. setDetail
 * later relabels the tabs with comment and share counts. onSaveInstanceState stores the id, type
 * and current page for the next onCreate, and release drops the view references.
 */
package co.jaldera.showshow.unlocker.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.unlocker.detail.bean.UnlockerDetail;
import co.jaldera.showshow.unlocker.detail.fragment.CommentFragment;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActUnlockerDetail extends BaseActivity implements View.OnClickListener {

	/**
	 * Set only through setDetail, and only once the adapter exists.
	 */
	private UnlockerDetail detail;

	private int picId;
	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;
	
	private DetailPagerAdapter pagerAdapter;
	
	private String type;
	
	public Handler handler;
	
	private final boolean loaded = false;
	
	public final UnlockerDetail getDetail() {
		return detail;
	}

	public final void setDetail(UnlockerDetail detail) {
		// Ignored when detail is null or when pagerAdapter is unset, which is the case before
		// onCreate and after release.
		if(detail != null &&pagerAdapter != null){
			this.detail = detail;
			int commentCount = detail.commentCount;
			int sharenum = detail.shareCount;
			String strComment = "评论";
			if (commentCount != 0) {
				// A zero count keeps the bare label, counts above 9999 show as 9999, and others
				// show as is: 12 gives "评论(12)" and 15000 gives "评论(9999)".
				strComment = commentCount > 9999 ? "评论(9999)" : "评论("+ commentCount + ")";
			}
			String strshare = "分享";
			if (sharenum != 0) {
				strshare = sharenum > 9999 ? "分享(9999)" : "分享("+ sharenum + ")";
			}
			// Same order as the titles built in onCreate, so each label stays on its own page.
			List<String> titles = new ArrayList<String>();
			titles.add("详情");
			titles.add(strComment);
			titles.add(strshare);
			if (pagerAdapter != null && tabIndicator!=null) {
				pagerAdapter.setTitles(titles);
				tabIndicator.a();
			}
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_unlokcer_detail);
		if(savedInstanceState != null){
			picId = savedInstanceState.getInt("picId");
			type  = savedInstanceState.getString("type");
		}else{
			// show() stores the id as a long under "unlocerId", and it is narrowed to int here; a
			// missing extra gives -1.
			picId = (int) getIntent().getLongExtra("unlocerId", -1);
			type  = getIntent().getStringExtra("type");
		}

		// title
		View back1 = findViewById(R.id.unlocker_root_rl);
		back1.setVisibility(View.VISIBLE);
		back1.setOnClickListener(this);
	    TextView title=(TextView)findViewById(R.id.unlocker_root_title);
	    title.setText("动画锁屏");
	    title.setTextColor(Color.parseColor("#ffffff"));
		System.gc();

		String type = getIntent().getStringExtra("type");
		int id = picId;
		viewPager = (ViewPager) findViewById(R.id.unlocker_detail_vpager);

		List<String> titles = new ArrayList<String>(3);
		titles.add("详情");
		titles.add("评论");
		titles.add("分享");
		// The adapter gets its titles, the id and the type before it is attached, so the first
		// pages are built with that data.
		pagerAdapter = new DetailPagerAdapter(this,getSupportFragmentManager());
		pagerAdapter.setup(titles, id, type);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (TabPageIndicator) findViewById(R.id.unlocker_detail_tselect_tpi);
		tabIndicator.setViewPager(viewPager);

		UnderlinePageIndicatorEx underlineIndicator = (UnderlinePageIndicatorEx) findViewById(R.id.unlocker_detail_tselect_upi);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setFades(false);

		// The tab indicator forwards page changes to the underline indicator, which keeps both in
		// step.
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		
		if(savedInstanceState != null){
			// Runs after the adapter is attached, so the restored page index has pages to select.
			viewPager.setCurrentItem(savedInstanceState.getInt("currentItem"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("picId", picId);
		outState.putString("type", type);
		outState.putInt("currentItem", viewPager.getCurrentItem());
	}
	
	/**
	 * Starts the detail screen and optionally finishes the caller; the transition is applied to
	 * the caller after both calls.
	 */
	public static void show(Activity activity,long correspondID,String type,boolean closeCurrent){
		Intent intent = new Intent();
		intent.setClass(activity, ActUnlockerDetail.class);
		intent.putExtra("unlocerId",correspondID);
		intent.putExtra("type", type);;
		activity.startActivity(intent);
		if(closeCurrent){
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.activity_next_in,R.anim.activity_next_out);
	}

	@Override
	public void finish() {
		super.finish();
		// The back transition is set in finish itself, so every path that finishes this screen
		// gets the same animation.
		overridePendingTransition(R.anim.activity_prev_in, R.anim.activity_prev_out);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unlocker_root_rl:
			finish();
			overridePendingTransition(R.anim.activity_prev_in,R.anim.activity_prev_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新首个Fragment中的数据
	 */
	public final void refreshCommentFragment() {
		// Looks only at the first fragment in the manager, and refreshes it only when it is a
		// CommentFragment.
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list == null || list.isEmpty()) {
			return ;
		}
		
		Fragment frm = list.get(0);
		if (frm != null &&  frm instanceof CommentFragment) {
			((CommentFragment)frm).refreshData();
		}
	}
	
	@Override
	protected void release() {
		// Failures while clearing references are swallowed, so super.release always runs.
		try {
			MyApplication.instance.removeActivity(this);
			if (viewPager != null) {
				viewPager.setAdapter(null);
				viewPager = null;
			}
			handler = null;
			pagerAdapter = null;
			tabIndicator = null;
		} catch (Exception localException) {}
		super.release();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true after finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.activity_prev_in,
			R.anim.activity_prev_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
