/*
 * Static help screen. onCreate inflates the help layout, then initCoplonents fills twelve text
 * views, each with the string resource of the same number. initTitle sets the title and wires the
 * back button. Other screens open it with show, which can also finish the caller.
 */
package co.jaldera.showshow.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActHelp extends BaseActivity implements View.OnClickListener{
	private View backBtn;
	/**
	 * Needs the layout already set by onCreate; otherwise every findViewById here would return
	 * null and setText would throw.
	 */
	private void initCoplonents() {
		initTitle();
		TextView helpItem1 = (TextView) findViewById(R.id.help_item_1);
		TextView helpItem2 = (TextView) findViewById(R.id.help_item_2);
		TextView helpItem3 = (TextView) findViewById(R.id.help_item_3);
		TextView helpItem4 = (TextView) findViewById(R.id.help_item_4);
		TextView helpItem5 = (TextView) findViewById(R.id.help_item_5);
		TextView helpItem6 = (TextView) findViewById(R.id.help_item_6);
		TextView helpItem7 = (TextView) findViewById(R.id.help_item_7);
		TextView helpItem8 = (TextView) findViewById(R.id.help_item_8);
		TextView helpItem9 = (TextView) findViewById(R.id.help_item_9);
		TextView helpItem10 = (TextView) findViewById(R.id.help_item_10);
		TextView helpItem11 = (TextView) findViewById(R.id.help_item_11);
		TextView helpItem12 = (TextView) findViewById(R.id.help_item_12);
		
		helpItem1.setText(R.string.help_item_1);
		helpItem2.setText(R.string.help_item_2);
		helpItem3.setText(R.string.help_item_3);
		helpItem4.setText(R.string.help_item_4);
		helpItem5.setText(R.string.help_item_5);
		helpItem6.setText(R.string.help_item_6);
		helpItem7.setText(R.string.help_item_7);
		helpItem8.setText(R.string.help_item_8);
		helpItem9.setText(R.string.help_item_9);
		helpItem10.setText(R.string.help_item_10);
		helpItem11.setText(R.string.help_item_11);
		helpItem12.setText(R.string.help_item_12);
	}

    private void initTitle() {
		TextView title = (TextView) findViewById(R.id.textview_title);
		title.setText("帮助");
		
		// The back button is kept in a field so onClick can match the clicked view by identity.
		backBtn = findViewById(R.id.toback_btn);
		backBtn.setOnClickListener(this);
		backBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * With finishCaller true the caller is closed, so backing out of help does not return to it.
	 * The open animation is applied on either path.
	 */
	public static void show(Activity caller, boolean finishCaller) {
		Intent intent = new Intent();
		intent.setClass(caller, ActHelp.class);
		caller.startActivity(intent);
		if (finishCaller) {
			caller.finish();
		}
		caller.overridePendingTransition(R.anim.act_open_maintoleft_in, R.anim.act_open_maintoleft_out);
	}

	@Override
	public void onClick(View v) {
		// Closes with the slide-to-the-right animation, the reverse of the one used in show.
		if(v == backBtn){
			finish();
			overridePendingTransition(R.anim.act_close_maintoright_in, R.anim.act_close_maintoright_out);
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_help);
		initCoplonents();
	}

}
