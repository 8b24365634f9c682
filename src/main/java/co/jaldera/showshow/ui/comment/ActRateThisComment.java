/*
 * Shows the act_rate_comment layout under a title bar with a blank title and a visible back
 * button. Tapping that button or pressing Back finishes the screen with a left-to-right slide.
 * getTitleText returns the title view, which is null until onCreate has built the content.
 */
package co.jaldera.showshow.ui.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import co.jaldera.showshow.R;

public class ActRateThisComment extends FragmentActivity implements OnClickListener{
	
	private TextView titleTxt;
	private View btn_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
	}
	
	private void setContentView() {
		LayoutInflater inflater = getLayoutInflater();
		View contentView =  inflater.inflate(R.layout.act_rate_comment, null);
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
		// Back first finishes through goBack and is then still handed to the superclass, so the
		// default Back handling runs as well.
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
