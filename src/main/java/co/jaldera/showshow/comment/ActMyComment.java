/*
 * Shows a comment-list screen whose title says either that the comments are the signed-in user's
 * own or that they belong to another user. The choice compares the userid extra, or the current
 * user's id when that extra is absent, with the current user's id. The close button finishes with
 * a slide-out animation set in finish, and the download button opens ActDownloadGame.
 */
package co.jaldera.showshow.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.game.download.ActDownloadGame;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.view.BaseActivity;

/**
 * 主人评论列表界面
 * 
 *
 */
public class ActMyComment extends BaseActivity implements View.OnClickListener {
	
	private String username = "";
	private View closeButton;
	private View downloadButton;
	
	/* (non-Javadoc) 重写
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		super.finish();
		// Overriding finish means every way of closing, not just the close button, gets the
		// slide-out animation.
		overridePendingTransition(R.anim.keep_page, R.anim.push_bottom_out_page);
	}
	
	/* (non-Javadoc) 重写
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		this.setContentView(R.layout.act_mycomment);
		
		this.getIntent().getStringExtra("userid");
		username = this.getIntent().getStringExtra("username");
		
		downloadButton=findViewById(R.id.download);
		downloadButton.setOnClickListener(this);
		// 根据是否为当前登录用户设置标题
		TextView title=(TextView) findViewById(R.id.custom_title);
		LDUserInfo user = LDUserInfo.getCurrentUser();
		if (user != null) {
			// 要查看的用户ID
			String myID = this.getIntent().getStringExtra("userid");
			String USERID = null;
			// No userid extra means the caller is viewing the current user's own list, so the
			// logged-in id is used and the own-comments title is chosen.
			if (myID == null) {
				LDUserInfo userKeep = LDUserInfo.getCurrentUser();
				if (userKeep != null) {
					USERID = userKeep.getUserId();
				}
			} else {
				USERID = myID;
			}
			// Example: extra userid "42" with logged-in id "42" gives the own-comments title; any
			// other id gives the username extra followed by the suffix.
			if (USERID.equals(user.getUserId())) {
				// 我的评论标题 显示
				title.setText("我的评论");
			} else {
				// 用户名的评论字样
				title.setText(username + "的评论");
			}
		} 
		
		closeButton = findViewById(R.id.close_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v==closeButton) {
			finish();
		}
		if (v==downloadButton) {
			Intent intent = new Intent();
            intent.setClass(ActMyComment.this, ActDownloadGame.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, 2130968622);
		}
	}

}
