/*
 * Shows a three-page introduction in a ViewPager and then opens the wallpaper download screen.
 * onCreate sets the layout, and initControls builds one page per drawable id, hands the pages to
 * ActAdapter and attaches a listener that keeps the radio group on the current page. The listener
 * works out drag direction from successive pixel offsets and records whether the last page is
 * selected. GotoActivity runs when the last page's start button is tapped, or when the pager
 * starts settling after a rising offset of at least 0.2 with the last page selected. Back and
 * search keys are swallowed, and onDestroy recycles the page bitmaps.
 */
package co.jaldera.showshow.ui.introduction;

import android.content.Context;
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

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;

import java.util.ArrayList;
import java.util.List;

//引导页面的主活动类
public final class ActIntroduction extends BaseActivity
{
	//引导页面的视图列表
	private ArrayList listViews;
	//用于显示引导页面的viewpage
	ViewPager pager;
	//滑动的枚举类型判断当前滑动的状态
	int SCROLL_STATE = 0;
	//滑动的过渡状态
	boolean TRAN_STAT = false;
	//radio组件
	RadioGroup radioGroup;

	private int moveSize = -1;
	boolean left = false;
	boolean right = false;

	private boolean isScrolling = false;
    /**
     * Pixel offset from the previous scroll callback. Because it starts at -1, the first callback
     * with any offset of zero or more sets left.
     */
    int lastValue = -1;

	//viewpage的页面变化监听事件
	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
	{

		//当滑动状态改变时发生
		public void onPageScrollStateChanged(int state)
		{
            //若向左滑动，且处于滑动后的自动归位状态
			if ((ActIntroduction.this.left) && (state == 2))
                //切换的状态表明页面为最后一页的时候
				if ((ActIntroduction.this.SCROLL_STATE == 2) && (ActIntroduction.this.TRAN_STAT) )
					GotoActivity();

            // Both flags are reset on every state change, so the next settle check only sees
            // scrolls reported after this change.
            left = false;
            right = false;
		}

        //当页面滑动时发生
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
            //向右滑动
            if(lastValue > positionOffsetPixels) {
                right = true;
                left = false;
            }

            //向左滑动
            else if(lastValue < positionOffsetPixels) {
                right = false;
                left = true;
            }

            else if(lastValue == positionOffsetPixels) {
                right = left = false;
            }

            // Example: with the last page selected and an offset of 0.25 this is true; at 0.1, or
            // on any other page, it is false. It is rewritten on every callback, so only the most
            // recent offset counts.
            ActIntroduction.this.TRAN_STAT = SCROLL_STATE == 2 && positionOffset >= 0.2;
            // Stored after the comparison so the next callback compares against this offset.
            lastValue = positionOffsetPixels;
		}

        //当页面变更时发生
		public void onPageSelected(int position)
		{
			((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
            //若为最后一页,SCROLL_STATE状态为2
			if (position >= pager.getAdapter().getCount() - 1)
				SCROLL_STATE = 2;
			else if (position == 0)
				SCROLL_STATE = 1;
			else
				SCROLL_STATE = 0;
		}
	};

	//跳转到壁纸下载页面
	final void GotoActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, ActDownloadWallPaper.class);
		// The no-animation flag, together with overridePendingTransition(0, 0) after finish,
		// suppresses the transition on both the opening and the closing screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

    //引导页面使用的图片资源
	private List bitmaps;

	//初始化控件
	private void initControls()
	{
        //获取radio组件
		radioGroup = (RadioGroup)findViewById(R.id.layout);

        //静态添加需要的图片
        bitmaps = new ArrayList();
        // List order is page order, and the last entry is the page that gets the start button in
        // initView.
        bitmaps.add(Integer.valueOf(R.drawable.guide00));
        bitmaps.add(Integer.valueOf(R.drawable.guide01));
        bitmaps.add(Integer.valueOf(R.drawable.guide02));

        listViews = new ArrayList();
        // One view per image, so the page count and radio indices follow the size of bitmaps. The
        // radio group needs at least that many RadioButton children, because onPageSelected casts
        // getChildAt(position).
        for(int i = 0; i < bitmaps.size(); i++) {
            listViews.add(initView(i));
        }

		pager = (ViewPager)findViewById(R.id.vp_pager);
        //设置适配器
		ActAdapter adapter = new ActAdapter(listViews);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageChangeListener);
		// Page 0 is shown without any selection callback, so its radio button is checked directly
		// on the next line.
		pager.setVisibility(View.VISIBLE);
		((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
	}

	//根据资源id读取位图
	private Bitmap readBitMap(Context context, int id)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_4444 takes two bytes per pixel instead of four at lower colour depth. inPurgeable
		// and inInputShareable let older Android versions drop and re-decode the pixel data.
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;

		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(id), null, options);
	}

	@Override
	public final void finish()
	{
		super.finish();
	}

	//初始化每一个页面
	final View initView(int index)
	{
		// The holder becomes the view's tag, so the button and image can be reached from the page
		// view later.
		TagHolder holder = new TagHolder(this);
		View view = getLayoutInflater().inflate(R.layout.introduction_guide_item, null);
		holder.startBtn = view.findViewById(R.id.iv_btn);
		holder.img = (ImageView)view.findViewById(R.id.iv_img);
		// With FIT_XY the image is stretched over the whole page.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		holder.img.setLayoutParams(param);
		holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setTag(holder);
        
		holder.img.setImageBitmap(readBitMap(this, ((Integer)bitmaps.get(index)).intValue()));

		// Only the last page shows the start button. The others use INVISIBLE, which keeps the
		// button's space in the layout.
		if (index == bitmaps.size() - 1) {
			holder.startBtn.setVisibility(View.VISIBLE);
			holder.startBtn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					GotoActivity();
				}
			});
		}else {
			holder.startBtn.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduction_pages);
		initControls();
	}

	@Override
	protected final void onDestroy()
	{
		if (pager != null)
		{
			final int childCount = pager.getChildCount();
			for(int i = 0; i < childCount; i++)
			{
				ImageView img = (ImageView)pager.getChildAt(i).findViewById(R.id.iv_img);
				if(img != null)
				{
					Drawable drawable = img.getDrawable();
					// Only BitmapDrawables are handled; the image is cleared after recycling so it
					// no longer points at freed pixels.
					if((drawable != null) && (drawable instanceof BitmapDrawable))
					{
						Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
						if(bitmap != null)
							bitmap.recycle();
						img.setImageBitmap(null);
					}
				}
			}
		}
		pager.removeAllViews();
		pager = null;
		listViews = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		//搜索和返回键事件不处理
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		if(keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
