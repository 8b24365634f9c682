/*
 * Shows a material screen with three titled tabs in a pager. The static starters launch it,
 * optionally with a type and a flag saying it was opened from the unlocker. onStartCreateView
 * inflates the title bar, wires its click listeners and sets it as the content view. onViewCreated
 * then builds the pager and its two indicators. When the flag is set, it also configures the
 * FloatWindowManager singleton and adds a weather view sized to nine tenths of the screen width. A
 * toggle view's selected state mirrors AppSettings.isSwitchOn when the view is built and on every
 * resume.
 */
package co.jaldera.showshow.unlocker.download.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.floatwindow.FloatWindowManager;
import co.jaldera.showshow.floatwindow.openweather.WeatherFloatView;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.unlocker.download.adapter.DownloadPagerAdapter;
import co.jaldera.showshow.utilTools.pageIndicator.PageTitle;
import co.jaldera.showshow.utilTools.pageIndicator.UnderlinePageIndicatorEx;
import co.jaldera.showshow.view.ActType;
import co.jaldera.showshow.view.BaseActivity2;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class ActDownloadUnlocker extends BaseActivity2 implements View.OnClickListener
{
  public static int activeCount = 0;
  private List tabItems;
  private ViewPager viewPager;

  public static void start(Activity paramActivity)
  {
    paramActivity.startActivity(new Intent(paramActivity, ActDownloadUnlocker.class));
    // All three starters apply the same transition pair to the calling activity.
    paramActivity.overridePendingTransition(2130968621, 2130968622);
  }

  public static void startWithType(Activity paramActivity, int paramInt)
  {
    Intent localIntent = new Intent(paramActivity, ActDownloadUnlocker.class);
    localIntent.putExtra("unlockertype", paramInt);
    paramActivity.startActivity(localIntent);
    paramActivity.overridePendingTransition(2130968621, 2130968622);
  }

  public static void startFromUnlocker(Activity paramActivity, int paramInt)
  {
    Intent localIntent = new Intent(paramActivity, ActDownloadUnlocker.class);
    localIntent.putExtra("unlockertype", paramInt);
    // This flag is read in onViewCreated to decide whether the floating weather view is added.
    localIntent.putExtra("isfromunlocker", true);
    paramActivity.startActivity(localIntent);
    paramActivity.overridePendingTransition(2130968621, 2130968622);
  }

  @Override
  public final void finish()
  {
    super.finish();
    // Detaches the adapter after finishing; viewPager must already have been set by onViewCreated.
    this.viewPager.setAdapter(null);
  }

  @Override
  protected final ActType getActType()
  {
    return ActType.Materail;
  }

  @Override
  public final void onClick(View paramView)
  {
    super.onClick(paramView);
  }

  @Override
  protected final void onResume()
  {
    super.onResume();
    // Re-reads the setting on each resume, so a change made while this screen was hidden shows
    // when it returns.
    if (AppSettings.getInstance().isSwitchOn())
      findViewById(2131493434).setSelected(true);
    else
      findViewById(2131493434).setSelected(false);
  }

  @Override
  protected final void onStartCreateView(Bundle paramBundle)
  {
    View localView1 = getLayoutInflater().inflate(2130903071, null);
    ((TextView)localView1.findViewById(2131493019)).setText("");
    ImageView localImageView1 = (ImageView)localView1.findViewById(2131493570);
    // 0 is View.VISIBLE, and the same value is used for each view made visible below.
    localImageView1.setVisibility(0);
    localImageView1.setOnClickListener(new BackClickListener(this));
    localView1.findViewById(2131494030).setVisibility(0);
    View localView2 = localView1.findViewById(2131493434);
    localView2.setVisibility(0);
    ((ImageView)localView2.findViewById(2131494027)).setImageResource(2130838293);
    if (AppSettings.getInstance().isSwitchOn())
      localView2.setSelected(true);
    else
      localView2.setSelected(false);
    // The toggle listener receives the toggle view itself along with the activity.
    localView2.setOnClickListener(new ToggleClickListener(this, localView2));
    ImageView localImageView2 = (ImageView)localView1.findViewById(2131494032);
    localImageView2.setOnClickListener(new ActionClickListener(this));
    localImageView2.setVisibility(0);
    // The inflated layout becomes the content view only after all its children are wired.
    setContentView(localView1);
  }

  @Override
  protected final void onUpdateCompleteTaskCount(int paramInt)
  {
  }

  @Override
  protected final void onViewCreated()
  {
    super.onViewCreated();
    this.tabItems = new ArrayList();
    String[] arrayOfString = new String[3];
    arrayOfString[0] = "发布";
    arrayOfString[1] = "排行";
    arrayOfString[2] = "最新";
    Object localObject;
    // Wraps each of the three titles in a PageTitle, keeping array order as tab order.
    for (int i = 0; ; i++)
    {
      int j = arrayOfString.length;
      if (i >= j)
        break;
      String str = arrayOfString[i];
      localObject = new PageTitle(str);
      this.tabItems.add(localObject);
    }
    this.viewPager = ((ViewPager)findViewById(2131493011));
    DownloadPagerAdapter localDownloadPagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
    localDownloadPagerAdapter.setPageTitles(this.tabItems);
    this.viewPager.setAdapter(localDownloadPagerAdapter);
    TabPageIndicator localTabPageIndicator = (TabPageIndicator)findViewById(2131492893);
    localTabPageIndicator.setViewPager(this.viewPager);
    UnderlinePageIndicatorEx localUnderlinePageIndicatorEx = (UnderlinePageIndicatorEx)findViewById(2131492894);
    localUnderlinePageIndicatorEx.setViewPager(this.viewPager);
    localUnderlinePageIndicatorEx.setFades(false);
    localTabPageIndicator.setOnPageChangeListener(localUnderlinePageIndicatorEx);
    // Defaults to false, so only starters that set the flag add the floating view.
    if (getIntent().getBooleanExtra("isfromunlocker", false))
    {
      // 取得悬浮窗管理器的单例
      if (this == null)
      {
        localObject = null;
      }
      else
      {
        // Created lazily with the application context and reused on later launches.
        if (FloatWindowManager.sInstance == null)
          FloatWindowManager.sInstance = new FloatWindowManager(getApplicationContext());
        localObject = FloatWindowManager.sInstance;
      }
      ((FloatWindowManager)localObject).windowManager = ((WindowManager)MyApplication.instance.getSystemService("window"));
      ((FloatWindowManager)localObject).layoutParams = new WindowManager.LayoutParams();
      ((FloatWindowManager)localObject).floatView = new WeatherFloatView(((FloatWindowManager)localObject).context);
      ((FloatWindowManager)localObject).layoutParams.type = 2002;
      ((FloatWindowManager)localObject).layoutParams.format = 1;
      ((FloatWindowManager)localObject).layoutParams.flags = 32;
      ((FloatWindowManager)localObject).layoutParams.gravity = 17;
      ((FloatWindowManager)localObject).layoutParams.x = 0;
      ((FloatWindowManager)localObject).layoutParams.y = 0;
      // Local aliases for the params and window manager used in the sizing below.
      WindowManager.LayoutParams localLayoutParams2 = ((FloatWindowManager)localObject).layoutParams;
      WindowManager localWindowManager = ((FloatWindowManager)localObject).windowManager;
      DisplayMetrics localDisplayMetrics = new DisplayMetrics();
      // Fills the metrics from the default display of the same window manager the view is added
      // to.
      localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
      int m = localDisplayMetrics.widthPixels;
      // Multiplies before dividing so integer division loses less: a width of 1080 gives 972, and
      // 720 gives 648.
      int n = m * 9 / 10;
      localLayoutParams2.width = n;
      ((FloatWindowManager)localObject).layoutParams.height = -2;
      ((FloatWindowManager)localObject).windowManager.addView(((FloatWindowManager)localObject).floatView, ((FloatWindowManager)localObject).layoutParams);
    }
  }
}
