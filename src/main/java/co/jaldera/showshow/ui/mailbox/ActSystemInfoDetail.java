/*
 * Screen for one system notice. show records the notice with MessageManager, then starts this
 * activity with the notice under KEY_DATA, where FragSystemInfoDetail reads it from the activity's
 * intent. The back bar and the back key both go through goBack, which finishes only while the
 * detail fragment holder is not visible.
 */
package co.jaldera.showshow.ui.mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.model.message.ActionNotice;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.feed.MessageManager;

public class ActSystemInfoDetail extends BaseActivity implements OnClickListener{

	/**
	 * Extra key shared with FragSystemInfoDetail, which reads it with getSerializableExtra.
	 */
	public static final String KEY_DATA
		=	"_data";

	private View btnBack;


	public static void show(Activity context , ActionNotice messageBean)
	{
        // The record is updated before the detail screen is started.
        MessageManager.getInstance().updateRecord(messageBean);

        Intent intent = new Intent();
		intent.putExtra(KEY_DATA, messageBean);
		intent.setClass(context, ActSystemInfoDetail.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_info_detail_main);
		initComponents();
	}
	
	/**
	 * True only while the holder view is INVISIBLE or GONE.
	 */
	private boolean isBackable()
	{
		return (findViewById(R.id.act_mailbox_detail_frag_holder).getVisibility() != View.VISIBLE); 
	}

	private void initComponents()
	{
		btnBack = findViewById(R.id.back_bar);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		
		((TextView) findViewById(R.id.title)).setText("系统信息");
	}
	
	void goBack()
	{
		if(isBackable())
		{
			finish();
			overridePendingTransition(R.anim.login_slide_out_to_right, R.anim.setting_fade_out);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == btnBack){
			goBack();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true uses up the back key even when goBack does nothing, so it never reaches
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
