/*
 * Shows a wallpaper collection as two pager tabs, either for the current user or for another user
 * named in the intent. onCreate reads the "username" and "userid" extras to set isMine, the header
 * title and whether the add-picture button shows. It then wires the back button, the pager and its
 * two indicators. Both the back button and the back key leave through goBack, so they share one
 * exit animation.
 */
package co.jaldera.showshow.wallpaper.local;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.LoginChecker;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.BaseActivity;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActLocalWallPaper extends BaseActivity implements View.OnClickListener {

	private List pageTitles;
	private View backButton;
	private View addPicButton;

    /**
     * True when no username extra was given, or when the given userid equals the current user's
     * id. It is false only when viewing someone else's collection.
     */
    public boolean isMine = false;

	private void initTabs() {
		pageTitles = new ArrayList<PageTitle>();
		String[] ss = new String[] { "已收藏", "获取中" };
		for (String s : ss) {
			PageTitle pt = new PageTitle(s);
			pageTitles.add(pt);
		}
	}

    private void goBack() {
            finish();
            // This is the reverse of the slide the download screen plays when it opens this
            // screen.
            overridePendingTransition(R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right);
    }

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack();
        } else if (v == addPicButton) {
            // Adding a picture requires login; a logged-out user gets a login prompt instead of
            // the picker.
            if (!LoginChecker.isLoggedIn(this)) {
                LoginChecker.promptLogin();
            } else {
                ActDiyPickPic.launch(this, false);
            }
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(R.layout.act_local_wallaper,
				null);
		assert (layout != null);
		View header = layout.findViewById(R.id.Head);
		TextView title = (TextView) header.findViewById(R.id.Head_title);
		View diyWallpapers = header.findViewById(R.id.Head_button_center);

		final ImageView ivButtonSelectWallpaper = (ImageView) diyWallpapers
				.findViewById(R.id.Head_line_center);
		ivButtonSelectWallpaper.setImageResource(R.drawable.common_add_photo);

		String key = getIntent().getStringExtra("username");

        // An empty or missing username means the viewer's own collection. When a username is
        // given, userid must also be present, because it is compared against the current user's
        // id.
        if (key != null && !key.equals("")) {
            isMine = false;
            String uId = getIntent().getStringExtra("userid");
            if (uId.equals(LDUserInfo.getInstance().getUserId())) {
                isMine = true;
                title.setText("作品收藏");
                diyWallpapers.setVisibility(View.VISIBLE);
            } else {
                // For another user's collection, the top arrow view and the add button are hidden,
                // and the title joins the given name with a fixed suffix.
                View headArrow = layout.findViewById(R.id.topView);
                headArrow.setVisibility(View.GONE);
                title.setText(key + "的" + "作品收藏");
                diyWallpapers.setVisibility(View.GONE);
            }
        } else {
            isMine = true;
            title.setText(R.string.title_localwallpaper);
        }

        View back = header.findViewById(R.id.Head_button_right1);
        back.setVisibility(View.VISIBLE);
        setContentView(layout);

        initTabs();
		backButton = findViewById(R.id.Head_button_right1);
		backButton.setOnClickListener(this);

		addPicButton = findViewById(R.id.Head_button_center);
		addPicButton.setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.LocalPager);
		LocalPagerAdapter adapter = new LocalPagerAdapter(
				getSupportFragmentManager());
		adapter.setTitles(pageTitles);
		pager.setAdapter(adapter);

		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.my_pageTab);

		mIndicator.setViewPager(pager);

		UnderlinePageIndicatorEx mUnderlinePageIndicatorEx = (UnderlinePageIndicatorEx) findViewById(R.id.my_pageIndicator);
		mUnderlinePageIndicatorEx.setViewPager(pager);
		mUnderlinePageIndicatorEx.setFades(false);
		mIndicator.setOnPageChangeListener(mUnderlinePageIndicatorEx);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
		// The back key is consumed here (the method returns true), so goBack replaces the system's
		// default finish. Every other key falls through to the base class.
		case KeyEvent.KEYCODE_BACK:
            goBack();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}
}
