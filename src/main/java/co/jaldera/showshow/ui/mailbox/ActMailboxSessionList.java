/*
 * Hosts the mailbox as a ViewPager of tab fragments, with a navigation bar tied to the pager and
 * tab titles taken from mail_tab_titles. The starting tab comes from the MAIL_TYPE extra. After
 * that, currenMailType follows the selected page, so page index and mail type are the same number.
 * The title-bar buttons toggle the app-wide session flag for delete mode or ask for mark-all-read,
 * and each click is passed, with the current type, to every registered OnHanelMailListener.
 * Leaving the screen clears the session flag and, when no other activity is open, first starts the
 * wallpaper screen.
 */
package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.MailPagerAdapter;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.Vector;

public class ActMailboxSessionList extends BaseActivity implements OnClickListener
{
	public static final String MAIL_TYPE = "mail_type";

	public static final int MAIL_SYSTEM = 0;
	public static final int MAIL_USER = 1;

	/**
	 * Index of the tab on show: MAIL_SYSTEM (0) or MAIL_USER (1). It is set at start-up and on
	 * every page change.
	 */
	int currenMailType;

	private ImageView markedIsReadedBg;
	private View backBtn;

	ImageView deleteBtn;
	
	TextView titleView;

	/**
	 * Registered OnHanelMailListener objects. The vector exists only from initviews until
	 * onDestroy sets it to null, so registering must happen in that window.
	 */
	private Vector listeners;
	
	/**
	 * Falls back to MAIL_SYSTEM when there is no intent or no extras. If extras exist without the
	 * key, getInt gives 0, which is also MAIL_SYSTEM.
	 */
	private final int getMailType()
	{
		Intent callingIntent = getIntent();
		if(callingIntent != null)
		{
			Bundle extras = callingIntent.getExtras();
			if(extras != null)
			{
				return extras.getInt(MAIL_TYPE);
			}
		}
		return MAIL_SYSTEM;
	}
	
	public static void show(Activity context , int mailType)
	{
		Intent intent = new Intent(context , ActMailboxSessionList.class);
		intent.putExtra(MAIL_TYPE, mailType);
		context.startActivity(intent);
		// Called on the calling activity right after startActivity, to set the transition into
		// this screen.
		context.overridePendingTransition(R.anim.login_slide_out_to_right, R.anim.setting_fade_out);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each visit starts with delete mode off.
		MyApplication.instance.setSessionActive(false);
		setContentView(R.layout.act_mailbox_session_list);
		initviews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		listeners.clear();
		listeners = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through goback, so the session flag is reset and the fallback screen can be
		// started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Wraps each title string in a TextHolder, one per tab, in array order.
	 */
	private ArrayList getTitleStruct()
	{
		ArrayList titles = new ArrayList();
		String[] titleArray = getResources().getStringArray(R.array.mail_tab_titles);
		for(String s : titleArray)
		{
			titles.add(new TextHolder(s));
		}
		return titles;
	}


	private final void initviews(){
		// Created before the pager is set up, so pages that register have a list to join.
		listeners = new Vector();

		final ViewPager pager = (ViewPager) findViewById(R.id.mailbox_session_list_pager);
		final MailPagerAdapter frameAdapter = new MailPagerAdapter(getSupportFragmentManager());
		frameAdapter.setTabs(getTitleStruct());
		pager.setAdapter(frameAdapter);
		
		titleView = (TextView) findViewById(R.id.title);

		currenMailType = getMailType();
		// Any type other than 0 gets the user title.
		titleView.setText(currenMailType == 0 ? R.string.mail_frag_title_system : R.string.mail_frag_title_user);
		
		markedIsReadedBg = (ImageView) findViewById(R.id.title_mark_img);
		markedIsReadedBg.setVisibility(View.VISIBLE);
		markedIsReadedBg.setImageResource(R.drawable.mailbox_mark_icon);

		markedIsReadedBg.setOnClickListener(this);
		
		deleteBtn = (ImageView) findViewById(R.id.chargeImg);
		deleteBtn.setImageResource(R.drawable.mailbox_delete_icon);
		deleteBtn.setOnClickListener(this);
		
		backBtn = findViewById(R.id.back_bar);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
		final LDViewPagerNavigationBar bar = (LDViewPagerNavigationBar) findViewById(R.id.ldwps_indicator);
		bar.setDataSource(new TextTabAdapter(this, getResources().getStringArray(R.array.mail_tab_titles)));
		bar.setViewPager(pager);
		bar.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The page index is used directly as the mail type.
				currenMailType = position;
				// Looked up inside an update of its own, so the page made here is the one the pager
				// then shows (not a second fragment under the same tag).
				frameAdapter.startUpdate(pager);
				Fragment frg = (Fragment) frameAdapter.instantiateItem(pager, position);
				frameAdapter.finishUpdate(pager);
				// Tells the newly selected page, if it takes selection callbacks, and then updates
				// the title and delete button for the new type.
				if (frg != null && frg instanceof SelectableFragment) {
					((SelectableFragment) frg).onFragmentSelected();
				}
				updateTitle();
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

		
		// Opens on the tab for the requested type and marks the same tab in the bar; for example,
		// mailType 1 opens the second tab.
		pager.setCurrentItem(currenMailType);
		bar.setCurrentSelectedItem(currenMailType);
	}
	
	/**
	 * Applies 200 ms later; the delete button is hidden on the system tab and shown on the user
	 * tab.
	 */
	final void updateTitle() {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				titleView.setText(currenMailType == MAIL_SYSTEM ? R.string.mail_frag_title_system : R.string.mail_frag_title_user);
				deleteBtn.setVisibility(currenMailType == MAIL_SYSTEM ? View.GONE : View.VISIBLE);
			}
		}, 200);
	}

	@Override
	public void onClick(View view) {
		if(view == backBtn)
		{
			goback();
		}
		else if(view == deleteBtn)
		{
			// Flips delete mode, showing the finish icon while it is on and the delete icon while
			// it is off; then each listener is told which tab was clicked.
			MyApplication.instance.setSessionActive(!MyApplication.instance.isSessionActive());

			if(MyApplication.instance.isSessionActive())
			{
				deleteBtn.setImageResource(R.drawable.mailbox_finish_icon);
			}
			else
			{
				deleteBtn.setImageResource(R.drawable.mailbox_delete_icon);
			}
			
			for(Object ob : listeners)
			{
				OnHanelMailListener el = (OnHanelMailListener) ob;
				el.onDeleteClick(currenMailType);
			}
		}
		else if(view == markedIsReadedBg)
		{
			// Only passes the current type on; the listeners do the marking.
			for(Object ob : listeners)
			{
				OnHanelMailListener el = (OnHanelMailListener) ob;
				el.onMarkAllReadClick(currenMailType);
			}
		}
	}
	
	private void goback()
	{
		MyApplication.instance.setSessionActive(false);
		// When this is the only activity, the wallpaper screen is started before this one
		// finishes.
		if(!MyApplication.instance.hasMultipleActivities())
		{
			ActDownloadWallPaper.show(this, false);
		}
		finish();
		overridePendingTransition(R.anim.login_slide_out_to_right, R.anim.setting_fade_out);
	}
	
	/**
	 * Null is ignored. Removing before adding keeps each listener in the vector once, moved to the
	 * end.
	 */
	public void setOnHanleMailListener(OnHanelMailListener lis)
	{
		if(lis == null)
		{
			return;
		}
		listeners.remove(lis);
		listeners.add(lis);
	}
	
	public void removeHandleMailListener(OnHanelMailListener lis)
	{
		listeners.remove(lis);
	}

}
