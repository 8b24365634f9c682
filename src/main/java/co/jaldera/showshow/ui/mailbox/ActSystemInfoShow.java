package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.c.d.k;
import co.jaldera.showshow.model.f.a_2;
import co.jaldera.showshow.model.f.c;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;
import co.jaldera.showshow.util.h.g;
import co.jaldera.showshow.util.h.j;
import co.jaldera.showshow.util.h.n;

import java.util.List;

/**
 * Lists system info entries and rebuilds the list whenever a new-message callback arrives, so the
 * registration below has to be undone on every exit path.
 */
public class ActSystemInfoShow extends BaseActivity implements
		View.OnClickListener, n {
	
	private View backBtn;
	private View markBtn;
	
	private a_2 bean;
	
	private ListView showList;
	private k adapter;

	/**
	 * The caller is finished only when finishActFlag is true. The transition is applied after both
	 * calls so it covers the whole switch.
	 */
	static public void show(Activity activity, boolean finishActFlag) {
		Intent intent = new Intent();
		intent.setClass(activity, ActSystemInfoShow.class);
		activity.startActivity(intent);
		if (finishActFlag)
			activity.finish();
		activity.overridePendingTransition(R.anim.move_in_from_right, R.anim.move_out_to_right);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Deregisters here as well as in onDestroy, so no new-message callbacks reach an activity
		// that is already finishing.
		j.a((Context) this).b(this);
	}

	private void initComponents() {
		// 返回按钮
		backBtn = findViewById(R.id.btn_top_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		// 标题
		TextView title = (TextView) findViewById(R.id.page_title);
		title.setText("系统信息");
		// 右上方标记为已读按钮
		markBtn = findViewById(R.id.layout_top_right);
		markBtn.setVisibility(View.VISIBLE);
		markBtn.setOnClickListener(this);
		((ImageView)markBtn.findViewById(R.id.image_top_right)).setImageResource(R.drawable.icon_mark_as_readed);
		
		// showlist
		showList = (ListView) findViewById(R.id.systemInfoShowList);
		// A null anywhere in this chain shows the empty text instead of the list, and adapter
		// stays null. onClick and onResume check for that.
		if (this.bean == null || this.bean.b() == null || this.bean.b().c() == null) {
			findViewById(R.id.systemInfoShowList).setVisibility(View.GONE);
			findViewById(R.id.noDataTxt).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new k(this, bean);
		showList.setAdapter(adapter);
		showList.setOnItemClickListener(adapter);
		findViewById(R.id.systemInfoShowList).setVisibility(View.VISIBLE);
		findViewById(R.id.noDataTxt).setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			goBack();
		} else if (v == markBtn) {
			// 若有未读、则将所有未读设为已读
			if (this.bean == null || g.g().d() <= 0)
				return;
			c data = this.bean.b();
			if (data == null)
				return;
			// Every element must be a co.jaldera.showshow.model.f.a.c, or the cast throws.
			for (Object item : data.c()) {
				((co.jaldera.showshow.model.f.a.c) item).c = true;
			}
			g.g().f();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	void goBack() {
		// ActDownloadWallPaper opens only when MyApplication.b_3.f() is false. The back animation
		// is set after finish so it replaces the default one.
		if (!MyApplication.b_3.f()) {
			ActDownloadWallPaper.show(this, false);
		}
		this.finish();
		overridePendingTransition(R.anim.move_in_back, R.anim.move_out_back);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bean must be loaded before initComponents, which picks list or empty text from it.
		bean = a_2.a();
		setContentView(R.layout.act_system_info_show);
		initComponents();
        // 注册通知事件
        j.a((Context) this).a((n) this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // 注销通知事件
		j.a((Context) this).b(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled;
        // The back key goes through goBack so it matches the top-left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	goBack();
        	isHandled = true;
        } else {
        	isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
	}

	@Override
	public void onReceiveNewMessage(List beans) {
		this.post(new Runnable() {
			@Override
			public void run() {
				refetchDatas();
			}
		});
	}

	void refetchDatas() {
		this.bean = a_2.a();
		// On empty data the list's adapter and click listener are cleared, so stale rows are
		// neither shown nor clickable.
		if (this.bean == null || this.bean.b() == null || this.bean.b().c() == null) {
			showList.setAdapter(null);
			showList.setOnItemClickListener(null);
			findViewById(R.id.systemInfoShowList).setVisibility(View.GONE);
			findViewById(R.id.noDataTxt).setVisibility(View.VISIBLE);
			return;
		}
		adapter = new k(this, bean);
		showList.setAdapter(adapter);
		showList.setOnItemClickListener(adapter);
		findViewById(R.id.systemInfoShowList).setVisibility(View.VISIBLE);
		findViewById(R.id.noDataTxt).setVisibility(View.GONE);
	}
}
