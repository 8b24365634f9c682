/*
 * Hosts the wallpaper browsing screen: a header of buttons above a five-tab pager, with a tab
 * strip and an underline indicator that follow the pager. The launch methods put a RankType under
 * "switch_rank". onStartCreateView turns that rank into the static sourceMode, and onViewCreated
 * reads the mode to choose how the indicators attach, then resets it. The activity also registers
 * itself with the DownloadManager singleton, passes on non-empty results, and drops the
 * registration in release.
 */
package co.jaldera.showshow.wallpaper.download.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.core.AsyncExecutor;
import co.jaldera.showshow.core.BidType;
import co.jaldera.showshow.spinner.ActSpinner;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.ActType;
import co.jaldera.showshow.view.BaseActivity2;
import co.jaldera.showshow.wallpaper.download.adapter.WallPaperPagerAdapter;
import co.jaldera.showshow.wallpaper.download.manager.DownloadListener;
import co.jaldera.showshow.wallpaper.download.manager.DownloadManager;
import co.jaldera.showshow.wallpaper.download.manager.DownloadTask;
import co.jaldera.showshow.wallpaper.download.model.DownloadResult;
import co.jaldera.showshow.wallpaper.local.ActLocalWallPaper;
import co.jaldera.showshow.wallpaper.search.ActSearchIndex;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActDownloadWallPaper extends BaseActivity2 implements View.OnClickListener , DownloadListener{
    SharedPreferences channelPrefs;
    /**
     * Reads the intent again on every call. It returns null when no "switch_rank" extra was given,
     * and then the callers leave sourceMode and the rank holder unchanged.
     */
    private RankType getSwitchRank() {
        Serializable s = getIntent().getSerializableExtra("switch_rank");
        if (s != null)
            return (RankType)s;
        else
            return null;
    }

    /**
     * 注:List&lt;PageTitle&gt;<br/>
     */
    private List pageTitles;
    /**我的壁纸按钮*/
    private View myWallpapersButton;
    /**搜索按钮**/
    private View searchButton;
    private View hiddenSearchButton;
    private boolean refreshPending = false;
    /**
     * This is static, so it outlives any one instance. onStartCreateView sets it and onViewCreated
     * consumes it, putting it back to Essence so that a later start with no rank extra gets the
     * default wiring.
     */
    private static BidType sourceMode = BidType.Essence;

    private ImageView spinnerButton;

   
    /**
     * Opens with the daily rank, so sourceMode becomes Rank and the shared rank holder is set to
     * day.
     */
    public static void launch(Activity act) {
        launchWithRank(act, RankType.day, false);
    }

    /**
     * RankType.Essence selects Essence mode and any other rank selects Rank mode. When isFinish is
     * true, the caller is finished right after the start request.
     */
    public static void launchWithRank(Activity act, RankType type,
            boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(act, ActDownloadWallPaper.class);
        intent.putExtra("switch_rank", type);
        act.startActivity(intent);
        if (isFinish)
            act.finish();
    }

    @Override
    public final void onDownloadResult(DownloadResult result) {
		// A result is passed on only if it has a non-empty title and at least one item; otherwise
		// it is dropped silently. Neither result nor result.items may be null.
		boolean hasResult = !TextUtils.isEmpty(result.title) && !result.items.isEmpty();
		if (hasResult) {
			post(new DownloadResultRunnable(this, result));
		}
	}

    @Override
    protected ActType getActType() {
        return ActType.WallPaper;
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == searchButton) {
        	ActSearchIndex.launch(this);
        } 
        else if(v == myWallpapersButton){
            // If no user instance exists, the click does nothing. A logged-in user opens the local
            // wallpaper screen flagged as their own source, and anyone else is sent to login.
            LDUserInfo mUser = LDUserInfo.getInstance();
            if(mUser!=null){
                if(mUser.isLogin()){
                    Intent k = new Intent();
                    k.setClass(this, ActLocalWallPaper.class);
                	k.putExtra("isMySource", true);
                    startActivity(k);
                    this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                }
                else{
                    ActUserSystemLogin.launch(this);
                }
            }
        } else if(v == hiddenSearchButton) {
        	ActSearchIndex.launch(this);
        	
        }
        else if(v == spinnerButton) {
        	ActSpinner.start(this);
        }
      }

    @Override
    protected void onUpdateCompleteTaskCount(int count) {
        // The badge is capped at two digits: 150 shows "99" and 7 shows "7". Zero or a negative
        // count hides it with INVISIBLE, so the header keeps its space.
        TextView v = (TextView) findViewById(R.id.Head).findViewById(R.id.iv_download_num);
        if (count > 0) {
            if (count > 99) {
                v.setText("99");
            } else {
                v.setText(String.valueOf(count));
            }
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        if (refreshPending) {
            refreshPending = false;
        } 
    }

	@Override
	protected void onStartCreateView(Bundle savedState) {
        // Maps the intent's rank to the static mode: Essence stays Essence, and any other value,
        // such as day from launch(), becomes Rank.
        if (getSwitchRank() != null) {
            if (getSwitchRank() == RankType.Essence)
                sourceMode = BidType.Essence;
            else
                sourceMode = BidType.Rank;
        }
		View layout = getLayoutInflater().inflate(R.layout.act_download_wallpaper, null);
        assert (layout != null);
        View header = layout.findViewById(R.id.Head);
        TextView title = (TextView) header.findViewById(R.id.Head_title);
        ImageView moreButton = (ImageView) header
                .findViewById(R.id.Head_more);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new JobPickerDialog(this));

        title.setText("");

        View diyWallpapers = header.findViewById(R.id.Head_button_left);
        diyWallpapers.setVisibility(View.VISIBLE);
        ImageView ivButtonSelectWallpaper = (ImageView) diyWallpapers
                .findViewById(R.id.Head_line_left);
        ivButtonSelectWallpaper.setImageResource(R.drawable.wallaper_manager);

        View search = header.findViewById(R.id.Head_button_center);
        search.setVisibility(View.VISIBLE);

        ImageView ivSearch = (ImageView) search.findViewById(R.id.Head_line_center);
        ivSearch.setImageResource(R.drawable.wallpaper_search);

        // The right slot is made visible here with the download icon, but onViewCreated later
        // looks up the same view as hiddenSearchButton and sets it to GONE.
        View downloadManager = header.findViewById(R.id.Head_button_right);
        downloadManager.setVisibility(View.VISIBLE);

        ImageView ivDownloadManager = (ImageView) downloadManager
                .findViewById(R.id.Head_line_right);
        ivDownloadManager.setImageResource(R.drawable.wallaper_download);

        spinnerButton = (ImageView) header.findViewById(R.id.Head_spinner);
        spinnerButton.setOnClickListener(this);
        spinnerButton.setVisibility(View.VISIBLE);

		setContentView(layout);
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
        pageTitles = new ArrayList<PageTitle>();
        String[] ss = new String[] { "精品", "打榜", "分类", "排名", "专辑" };
        for (String s : ss) {
            PageTitle pt = new PageTitle(s);
            pageTitles.add(pt);
        }

        myWallpapersButton = findViewById(R.id.Head).findViewById(R.id.Head_button_left);
        myWallpapersButton.setOnClickListener(this);
            searchButton = findViewById(R.id.Head).findViewById(
                    R.id.Head_button_center);
            searchButton.setOnClickListener(this);
            hiddenSearchButton = findViewById(R.id.Head).findViewById(
                    R.id.Head_button_right);
            hiddenSearchButton.setOnClickListener(this);
            hiddenSearchButton.setVisibility(View.GONE);
        
        
        ViewPager pager = (ViewPager) findViewById(R.id.my_viewPager);
        WallPaperPagerAdapter adapter = new WallPaperPagerAdapter(
                getSupportFragmentManager());
        adapter.setTitles(pageTitles);
        pager.setAdapter(adapter);

        TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.my_pageTab);
        UnderlinePageIndicatorEx mUnderlinePageIndicatorEx = (UnderlinePageIndicatorEx) findViewById(R.id.my_pageIndicator);
        // Only a non-Essence rank is pushed into the application-wide rank holder. Otherwise the
        // holder keeps whatever rank it already had.
        if (getSwitchRank() != null && getSwitchRank() != RankType.Essence) {
            MyApplication.rankHolder.setRank(getSwitchRank());
        }

        // In Rank mode the tab strip is attached through a different call that also takes 3, and
        // the underline uses attachViewPager. The mode is then reset so the static value does not
        // carry over.
        if (sourceMode == BidType.Rank) {
            mIndicator.a(pager, 3);
            mUnderlinePageIndicatorEx.attachViewPager(pager);
            sourceMode = BidType.Essence;
        } else {
            mIndicator.setViewPager(pager);
            mUnderlinePageIndicatorEx.setViewPager(pager);
        }

        mUnderlinePageIndicatorEx.setFades(false);
        // The underline is registered as the tab strip's page-change listener, so page changes
        // that the tab strip sees reach it too.
        mIndicator.setOnPageChangeListener(mUnderlinePageIndicatorEx);

        channelPrefs = getSharedPreferences("channel", 0);
        // The listener is registered before the task starts, so results reach this activity. The
        // task runs only when the "channel" preferences (mode 0, private) hold first_play as true;
        // the default is false.
        DownloadManager.getInstance().setListener(this);
        if (channelPrefs.getBoolean("first_play", false)) {
        	new AsyncExecutor().execute(new DownloadTask(DownloadManager.getInstance()));
        }
	}

    @Override
    protected void release() {
        super.release();
        // Clearing the listener stops the singleton from calling back into, and holding, this
        // activity after release.
        DownloadManager.getInstance().setListener(null);
    }

}
