/*
 * Favorites screen for a user given by the userid extra. onCreate inflates the layout, then the
 * no-argument setContentView sets the title, DIY icon and isMine. initData picks the tab titles,
 * and initComponents builds the pager, navigation bar and buttons from them, so that order must be
 * kept. isMySelf decides between the user's own view, with two tabs and a visible navigation bar,
 * and another user's view, with one tab and the bar hidden. When a page is selected,
 * NotifyFragmentSelectedListener tells its fragment if it implements SelectableFragment.
 */
package co.jaldera.showshow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.adapter.TextTabAdapter;
import co.jaldera.showshow.adapter.WallpaperTabAdapter;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.StorageUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.base.SelectableFragment;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.LDViewPagerNavigationBar;

/**
 * 作品收藏界面
 */
public class ActLocalWallPaper extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_TAG = "isMySource";
    /**
     * getOwnerUserId reads the literal key userid, which matches this constant.
     */
    public static final String EXTRA_UID = "userid";

    private View _backBtn;
    private View _diyBtn;

    /**
     * True for the signed-in user's own page or when no username extra is given; set in the
     * no-argument setContentView.
     */
    public boolean isMine;

    /**
     * Tab titles, null until initData runs; initComponents hands them to both the adapter and the
     * navigation bar.
     */
    private String[] mTitleStruct;

    /**
     * May return null when the extra is missing, which isMySelf treats as the user's own page.
     */
    private String getOwnerUserId() {
        return getIntent().getStringExtra("userid");
    }

    private void goBack() {
        finish();
        overridePendingTransition(R.anim.act_close_maintoright_in, R.anim.act_close_maintoright_out);
    }

    private void initComponents() {
        _backBtn = findViewById(R.id.toback_btn);
        _backBtn.setOnClickListener(this);

        _diyBtn = findViewById(R.id.rightbtnimg);
        _diyBtn.setVisibility(View.VISIBLE);
        _diyBtn.setOnClickListener(this);

        ViewPager mViewPager = (ViewPager) findViewById(R.id.layout_favorite_viewpager);
        WallpaperTabAdapter adapter = new WallpaperTabAdapter(getSupportFragmentManager());
        adapter.setTitles(mTitleStruct);
        mViewPager.setAdapter(adapter);

        LDViewPagerNavigationBar lDViewPagerNavigationBar = (LDViewPagerNavigationBar) findViewById(R.id.layout_favorite_tabseekbar);
        // For another user the bar is hidden but still bound to the pager.
        if (!isMySelf()) {
            lDViewPagerNavigationBar.setVisibility(View.GONE);
        }
        lDViewPagerNavigationBar.setDataSource(new TextTabAdapter(ActLocalWallPaper.this, mTitleStruct));
        lDViewPagerNavigationBar.setViewPager(mViewPager);
        // The listener gets the adapter and pager so it can look up the selected fragment.
        lDViewPagerNavigationBar.setOnPageChangeListener(new NotifyFragmentSelectedListener(this, adapter, mViewPager));
    }

    private void initData() {
        if (isMySelf()) {
            mTitleStruct = new String[]{"已收藏", "获取中"};
        } else {
            mTitleStruct = new String[]{"已收藏"};
        }
    }

    /**
     * Returns true when there is no LDUserInfo instance or when either id is empty, and otherwise
     * compares the ids. Userid 42 with signed-in uid 42 gives true, 42 with 7 gives false, and no
     * userid extra gives true.
     */
    private final boolean isMySelf() {
        LDUserInfo uInfo = LDUserInfo.getInstance();
        if (uInfo != null) {
            String curUid = uInfo.getUid();
            String uid = getOwnerUserId();
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(curUid)) {
                return true;
            }
            return uid.equals(curUid);
        }
        return true;
    }

    private void setContentView() {
        View contentView = findViewById(R.id.layout_copyright_and_favorite);
        TextView titleTxt = (TextView) findViewById(R.id.textview_title);
        ImageView diybutton = (ImageView) findViewById(R.id.rightbtnimg);
        diybutton.setImageResource(R.drawable.btn_loudou_header_diy);
        String username = getIntent().getStringExtra("username");
        if (username != null && !username.equals("")) {
            // isMine starts false and turns true only when isMySelf holds.
            isMine = false;
            if (isMySelf()) {
                isMine = true;
                titleTxt.setText("作品收藏");
                diybutton.setVisibility(View.VISIBLE);
            } else {
                titleTxt.setText(username + "的作品收藏");
                diybutton.setVisibility(View.GONE);
            }
        } else {
            isMine = true;
            titleTxt.setText(R.string.str_favorite_loadervieotitle);
        }
        contentView.findViewById(R.id.toback_btn).setVisibility(View.VISIBLE);
    }

    public static void show(Context context, String uid) {
        Intent intent = new Intent(context, ActLocalWallPaper.class);
        // setFlags replaces any flags with NO_ANIMATION, so the screen opens without a transition.
        // A null uid is treated as the signed-in user's own page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_UID, uid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == _backBtn) {
            goBack();
        } else if (v == _diyBtn) {
            // Low storage shows a toast and stops before the picker opens.
            if (!StorageUtil.hasEnoughStorage()) {
                StorageUtil.showLowStorageToast();
                return;
            }
            ActDiyPickPic.show(ActLocalWallPaper.this, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_layout_malllocalwallpaper);
        setContentView();
        initData();
        initComponents();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * On each page selection, asks the adapter for the fragment at that position through
	 * instantiateItem and calls onFragmentSelected on it when it is a SelectableFragment.
	 */
	static class NotifyFragmentSelectedListener implements ViewPager.OnPageChangeListener {
		NotifyFragmentSelectedListener(ActLocalWallPaper actLocalWallPaper, WallpaperTabAdapter wallpaperTabAdapter2,
				ViewPager viewPager) {
			owner = actLocalWallPaper;
			frameAdapter =wallpaperTabAdapter2;
			pager = viewPager;
		}

		public void onPageSelected(int arg0) {
			Fragment temp = (Fragment) frameAdapter.instantiateItem(pager, arg0);
			if (temp != null && (temp instanceof SelectableFragment)) {
				((SelectableFragment) (temp)).onFragmentSelected();
			}
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {
		}

		private final ActLocalWallPaper owner;
		private final WallpaperTabAdapter frameAdapter;
		private final ViewPager pager;


	}
}
