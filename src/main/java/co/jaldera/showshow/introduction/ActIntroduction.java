/*
 * Shows a three-page swipeable guide of full-screen images with a radio-button indicator, whose
 * last page carries a download button leading to the wallpaper download screen. initViews inflates
 * one page per image resource, tags each with a holder, and hands the list to a pager adapter,
 * while page changes go to a separate listener that holds this activity. onDestroy recycles the
 * decoded bitmaps, and the back and search keys are swallowed.
 */
package co.jaldera.showshow.introduction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import co.jaldera.framework.view.BindView;
import co.jaldera.framework.view.FrameworkActivity;
import co.jaldera.showshow.R;
import co.jaldera.showshow.wallpaper.download.controller.ActDownloadWallPaper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public final class ActIntroduction extends FrameworkActivity {

    @BindView(R.id.intro_viewpager)
    ViewPager viewPager;

	/**
	 * 底部指示器圆形图标
	 */
	RadioGroup radioGroup;

	/**
	 * 存放引导页View
	 */
	private ArrayList pageViews;

	/**
	 * 资源图片数组
	 */
	private List imageResIds;
	
	/**
	 * 当前引导页
	 */
    int currentPage = 0;
    
	/**
	 * 是否手动滚动引导页
	 */
    boolean isScrolling = false;
    
    /**
     * 上一次引导页的页数
     */
    private int lastPage = -1;

	/**
	 * 是否已经跳出引导页去别的页面了
	 */
    boolean hasNavigated = false;
    
    /**
     * 当前是否处于onPause状态
     */
    boolean isPaused = false;
    
    /**
     * 布局是否已经加载完毕
     */
    private boolean isLoaded = false;
    
    int initialPage = -1;

    /**
     * Built once at field init, so the same listener, holding this activity, serves the pager for
     * the activity's whole life.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new IntroPageChangeListener(this);

    /**
     * 跳转到壁纸下载页并关闭引导页
     */
    static void startDownloadWallPaper(ActIntroduction introduction) {
        // Starts the next screen before finishing, then sets both transition animations to 0;
        // together with the no-animation flag on the intent, the switch happens with no visible
        // transition on either side.
        Intent intent = new Intent();
        intent.setClass(introduction, ActDownloadWallPaper.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        introduction.startActivity(intent);
        introduction.finish();
        introduction.overridePendingTransition(0, 0);
    }
    
    @Override
    protected final void initContentView(Bundle savedInstanceState) {
        // The layout is set before the parent step runs, so the views already exist when it does.
        setContentView(R.layout.activity_intro);
        super.initContentView(savedInstanceState);
    }
    
	@Override
	protected final void initViews(Bundle savedInstanceState) {
		// The indicator group is looked up by hand here, unlike the annotated pager field.
		radioGroup = (RadioGroup) findViewById(R.id.intro_chose_radio_group);
		
        imageResIds = new ArrayList();
    	imageResIds.add(R.drawable.download_guide_1);
    	imageResIds.add(R.drawable.download_guide_2);
        imageResIds.add(R.drawable.download_guide_3);

        pageViews = new ArrayList();
        // One page per resource: with three images the loop builds pages 0, 1 and 2, and only page
        // 2 (size minus one) shows the download button.
        for (int i = 0; i < imageResIds.size(); i++) {
        	final IntroPageHolder holder = new IntroPageHolder(this);
        	final View view = this.getLayoutInflater().inflate(R.layout.widget_intro_page, null);
        	
        	holder.downloadView = view.findViewById(R.id.intro_download);
        	holder.imageView = (ImageView) view.findViewById(R.id.intro_image);
        	// -1 is MATCH_PARENT for width and height; with FIT_XY the image stretches to fill the
        	// page whatever its aspect ratio.
        	final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1,
        			-1);
        	holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        	// The holder tag lets later code get a page's image and button back from its view.
        	view.setTag(holder);

        	// Every page's bitmap is decoded up front, which is why onDestroy recycles them.
        	holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), (Integer) imageResIds.get(i)));
        	
        	if (i == imageResIds.size() - 1) {
        		holder.downloadView.setVisibility(View.VISIBLE);
        		holder.downloadView.setOnClickListener(new IntroDownloadClickListener(this));
        	} else {
        		// INVISIBLE keeps the button's space in the layout, unlike GONE.
        		holder.downloadView.setVisibility(View.INVISIBLE);
        	}
        	
        	pageViews.add(view);
        }

        final IntroPagerAdapter pagerAdapter = new IntroPagerAdapter(pageViews);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setVisibility(View.VISIBLE);

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        
		// The parent step runs only after the pager and indicator are fully set up.
		super.initViews(savedInstanceState);
	}

    @Override
    public final void finish() {
    	super.finish();
    }

    @Override
    protected final void onDestroy() {
        // Walks only the pager's current child views; ViewPager keeps just the pages near the
        // current one attached, so with three pages this can be fewer than all of them.
        if (viewPager != null) {
        	final int childCount = viewPager.getChildCount();
        	
        	for (int i = 0; i < childCount; i++) {
            	final ImageView imageView;
        		
        		imageView = (ImageView) viewPager.getChildAt(i).findViewById(
        				R.id.intro_image);
            	
        		if (imageView != null) {
                	final Drawable temp = imageView.getDrawable();
                	
                	if (temp != null && temp instanceof BitmapDrawable) {
                		final Bitmap bitmap = ((BitmapDrawable) temp).getBitmap();
                		
                		if (bitmap != null) {
                			bitmap.recycle();
                		}
                		
                		// Clearing the image right after recycling stops the view from drawing a
                		// recycled bitmap.
                		imageView.setImageBitmap(null);
                	}
        		}
            }
        }
        
        // Drops the pages and the pager reference and asks for garbage collection before the
        // parent teardown.
        viewPager.removeAllViews();
        viewPager = null;
        pageViews = null;
        
        System.gc();
        
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning true consumes back and search, so neither one closes the guide or opens
    	// search.
    	if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
    		return true;
    	}

    	return super.onKeyDown(keyCode, event);
    }
}
