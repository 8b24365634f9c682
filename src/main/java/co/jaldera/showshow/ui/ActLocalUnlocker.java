package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.LocalPagerAdapter;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.pageIndicator.TextHolder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的动画锁屏界面
 * 
 */
public class ActLocalUnlocker extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_TAG = "isMySource";
	private View _backBtn;
	/**
	 * Raw list of TextHolder tab titles, null until initData runs.
	 */
	private List  mTitleList;
	
	public String getShownUserId(){
    	if(getIntent().getStringExtra("userid")!=null){
    		return getIntent().getStringExtra("userid");
    	}
    	
    	return LDUserInfo.getInstance().getUid();
    }

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.act_close_maintoright_in, R.anim.act_close_maintoright_out);
	}

	/**
	 * The pager adapter takes the TextHolder list, while the navigation bar takes a plain string
	 * array built by the same rule, so both show the same two titles.
	 */
	private void initComponents() {
		
		ViewPager mViewPager = (ViewPager) findViewById(R.id.frag_diywallpaper);
        LocalPagerAdapter adapter = new LocalPagerAdapter(getSupportFragmentManager());
        adapter.setTitles(mTitleList);
        mViewPager.setAdapter(adapter);
        LDViewPagerNavigationBar lDViewPagerNavigationBar=(LDViewPagerNavigationBar) findViewById(R.id.nav_unlocker);
        String []titles;
        String uid = LDUserInfo.getInstance().getUid();
		if (getShownUserId().equals(uid)) {
			titles=new String[]{"我的版权","我的收藏"};
		}else{
			titles=new String[]{"TA的版权","TA的收藏"};
		}
        lDViewPagerNavigationBar.setDataSource(new TextTabAdapter(ActLocalUnlocker.this, titles));
        lDViewPagerNavigationBar.setViewPager(mViewPager);
	}

	private void initData() {
		mTitleList = new ArrayList();
	    String []titles;
		if (getShownUserId().equals(LDUserInfo.getInstance().getUid())) {
			titles=new String[]{"我的版权","我的收藏"};
			for(String title:titles){
				TextHolder textHolder = new TextHolder(title);
				mTitleList.add(textHolder);
			}
		}else {
			titles=new String[]{"TA的版权","TA的收藏"};
			for(String title:titles){
				TextHolder textHolder = new TextHolder(title);
				mTitleList.add(textHolder);
			}
		}
	}
	
	
	public int getType() {
		return 0;
	}
		
 	/**
 	 * Private overload, separate from Activity.setContentView(int). It reads views, so it must run
 	 * after the layout is inflated.
 	 */
 	private void  setContentView(){
		View contentView=findViewById(R.id.layout_copyright_and_favorite);
		TextView titleTxt=(TextView)findViewById(R.id.textview_title);
		String username=getIntent().getStringExtra("username");
		if(username!=null&&!username.equals("")){
			String uid = LDUserInfo.getInstance().getUid();
			if (getShownUserId().equals(uid)) {
				titleTxt.setText("我的动画锁屏");
			} else {
				titleTxt.setText(username + "的动画锁屏");
			}
		}else{
			titleTxt.setText(R.string.defaultloackersourcetitle);
		}
		contentView.findViewById(R.id.toback_btn).setVisibility(View.VISIBLE);
		_backBtn=findViewById(R.id.toback_btn);
		_backBtn.setOnClickListener(this);
		// initData must come first, because initComponents passes mTitleList to the adapter.
		initData();
		initComponents();
	}
 	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_layout_malllocalunlocker);
		setContentView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
		    goBack();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == _backBtn) {
            goBack();
		}
	}
}
