/*
 * Hosts a screen built from the act_appreciate layout, with a title bar whose title starts blank.
 * Its back button, like the hardware Back key, closes the screen with a left-to-right slide. The
 * static show method launches it with the resource id, type and rate extras and showdialog set to
 * false. FragAppreciateList reaches the title through getTitleText to show its headline.
 */
package co.jaldera.showshow.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;

public class ActAppreciate extends FragmentActivity implements OnClickListener{
	
	private TextView titleTxt;
	private View btn_back;
	
	public static void show(Activity act, String resid , String restype , String rate) {
		Intent intent = new Intent(act, ActAppreciate.class);
		intent.putExtra("restype", restype);
        intent.putExtra("resid", resid);
        intent.putExtra("rate", rate);
        intent.putExtra("showdialog", false);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	private void setContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View contentView =  inflater.inflate(R.layout.act_appreciate, null);
		assert contentView != null;
		titleTxt = (TextView)contentView.findViewById(R.id.titlebar_title);
		titleTxt.setText("");
		btn_back = contentView.findViewById(R.id.comment_titlebar_leftbtn);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		
		setContentView(contentView);

	}

	public TextView getTitleText() {
		return (titleTxt != null) ? titleTxt : null;
	}
	
	private void goBack(){
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs goBack first, and the key is then still passed to the superclass, so the
		// default Back handling also runs after finish.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if(v == btn_back){
			goBack();
		}
	}

}
