/*
 * Shows a user's comment page from the act_mycomment layout. The title reads as the viewer's own
 * comments when the target id matches the logged-in user's id, and otherwise names the user from
 * the username extra. With no current user the title is left as the layout has it. Every finish
 * slides out to the right, including the one from the back button.
 */
package co.jaldera.showshow.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

public class ActMyComment extends BaseActivity implements OnClickListener {

	public LinearLayout rootView;
	private View btnBack;
	private View gameCenterBtn;
	private String userName = "";
	
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mycomment);
		userName = getIntent().getStringExtra("username");
		initView();
		initTitleBar();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	private void initView() {
		gameCenterBtn = findViewById(R.id.home_gamecenter_bt);
		gameCenterBtn.setOnClickListener(this);
	}
	
	/**
	 * Prefers the userid intent extra. Only when that extra is absent does it fall back to the
	 * current user's id, and it returns null if there is no current user.
	 */
	private String getTargetUserId(){
		String userid = getIntent().getStringExtra("userid");
		if(userid == null){
			LDUserInfo info = LDUserInfo.getCurrentUser();
			if(info != null){
				userid = info.getUserId();
			}
		}
		return userid;
	}
	
	private void initTitleBar() {
		TextView titleTxt = (TextView)findViewById(R.id.titlebar_title);
		LDUserInfo info = LDUserInfo.getCurrentUser();
		if(info != null){
			String userid = getTargetUserId();
			String selfUserId = info.getUserId();
			if(userid.equals(selfUserId)){
				titleTxt.setText("我的评论");
			}
			else{
				titleTxt.setText(userName+"的评论");
			}
		}
		btnBack = findViewById(R.id.comment_titlebar_leftbtn);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
	}

}
