/*
 * Shows a full-screen image gallery with a row of small dot indicators under it. start launches
 * the screen. onCreate takes the list the application holds as pending items and clears that slot,
 * so each list is shown only once. It binds the list to an ImageGalleryAdapter and builds one dot
 * per item. onItemSelected folds the gallery position back to an item index and highlights that
 * dot. refreshGallery posts an ActFullScreenRefresher, which reads adapter and loadingView, so it
 * only works after onCreate has set both.
 */
package co.jaldera.showshow.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.seltavex.framework.view.OneShotGallery;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 查看全屏层
 */
public class ActFullScreen extends BaseActivity implements AdapterView.OnItemSelectedListener{

	/**
	 * 启动Activity

	 */
	public static void start(Activity fromActivity,boolean requireLogin){
		// The start position is always 0 here, and requireLogin travels as the "isClear" extra
		// that onCreate hands to the adapter.
		final Intent intent=new Intent(fromActivity, ActFullScreen.class);
		intent.putExtra("position", 0);
		intent.putExtra("isClear", requireLogin);
		fromActivity.startActivity(intent);
	}

	View loadingView;
	ImageGalleryAdapter adapter;
	/**
	 * Indicator dot views, one per list entry, where list index equals item index; onItemSelected
	 * relies on this.
	 */
	private List items;

	/** 刷新图集的Adapter */
	public final void refreshGallery() {
		// post comes from BaseActivity; the refresher runs later and touches adapter and
		// loadingView.
		post(new ActFullScreenRefresher(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ldgallery);

		// The list is read and then cleared at once, so a later creation of this activity finds
		// null and leaves through goBack.
		List list = MyApplication.instance.getPendingItems();
		MyApplication.instance.setPendingItems(null);
		if(list != null && list.size()>0){

			loadingView = findViewById(R.id.ldfullscreen_loading);
			// -1 is only the fallback when the extra is missing; start always supplies 0.
			int position = getIntent().getIntExtra("position", -1);
			boolean isclear = getIntent().getBooleanExtra("isClear", false);
			OneShotGallery g = (OneShotGallery) findViewById(R.id.content_gallery);
			adapter = new ImageGalleryAdapter(
					this, this, list, isclear);
			g.setAdapter(adapter);
			g.setSpacing(1);
			// The first selection is offset by half the adapter's count. For example, with
			// position 0, a count of 1000 and 5 items, it selects 0+500+5-3 = 502, and
			// onItemSelected maps that to dot 502 % 5 = 2.
			g.setSelection(position+adapter.getCount()/2+list.size()-3);
			g.setOnItemSelectedListener(this);
			//指示器
			items = new ArrayList();
			LinearLayout ll = (LinearLayout) findViewById(R.id.detail_guide);

			// The dots are 8 by 8 pixels. One params object is shared by every dot, so each dot
			// gets the same 10-pixel right margin.
			LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(8, 8);

			// A single item needs no indicator, so the whole row is hidden, although its one dot
			// is still built.
			if(list.size()==1){
				ll.setVisibility(View.GONE);
			}
			for(int i=0;i<list.size();i++){
				View sView = new View(this);
				pl.rightMargin = 10;
				sView.setLayoutParams(pl);
				sView.setBackgroundColor(Color.parseColor("#585858"));
				ll.addView(sView);
				items.add(sView);
			}
			((View)items.get(0)).setBackgroundColor(Color.parseColor("#585858"));
		}else{
			// A null or empty pending list closes the screen through BaseActivity.goBack.
			goBack(true);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The listener is only set when the list is non-empty, so items.size() is never zero here;
		// the modulo maps any gallery position to a dot index.
		int p = arg2%items.size();
		for (final Iterator i = items.iterator(); i.hasNext();) {
			View v = (View) i.next();
			// Every dot is reset to grey first, so only the selected dot ends up green.
			v.setBackgroundColor(Color.parseColor("#585858"));
		}
		((View)items.get(p)).setBackgroundColor(Color.parseColor("#66cc33"));

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
