/*
 * Screen for a user's published wallpapers. The userid and username extras decide whether the page
 * belongs to the signed-in user, and that sets isMine, the title and whether the DIY button is
 * shown. The DIY button opens the picture picker when storage allows. The back button and the back
 * key close the screen with a slide animation.
 */
package co.jaldera.showshow.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.global.StorageUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 用户发布的动态壁纸
 */
public class ActLocalDiyWallPaper extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_TAG = "isMySource";
	private ImageView _diyBtn;
	private View _backBtn;
	public boolean isMine;
	
    /**
     * Without a userid extra the signed-in user's id is used, so the page counts as the user's
     * own.
     */
    public String getPageUserId(){
    	if(getIntent().getStringExtra("userid")!=null){
    		return getIntent().getStringExtra("userid");
    	}
    	return LDUserInfo.getInstance().getUid();
    }

	private void goBack() {
		finish();
		overridePendingTransition(R.anim.act_close_maintoright_in, R.anim.act_close_maintoright_out);
	}
 	private void  initComponents(){
		TextView titlebarTxt=(TextView)findViewById(R.id.textview_title);
		
	    _diyBtn=(ImageView)findViewById(R.id.rightbtnimg);
		_diyBtn.setVisibility(View.VISIBLE);
		_diyBtn.setImageResource(R.drawable.btn_loudou_header_diy);
		_diyBtn.setOnClickListener(this);
		
		_backBtn=findViewById(R.id.toback_btn);
		_backBtn.setVisibility(View.VISIBLE);
		_backBtn.setOnClickListener(this);
		
		String username=getIntent().getStringExtra("username");
		if(username!=null&&!username.equals("")){
			isMine=false;
			String uid = LDUserInfo.getInstance().getUid();
			if (getPageUserId().equals(uid)) {
				isMine=true;
				titlebarTxt.setText("我发布的动态壁纸");
				_diyBtn.setVisibility(View.VISIBLE);
			} else {
				titlebarTxt.setText(username + "发布的动态壁纸");
				_diyBtn.setVisibility(View.GONE);
			}
		}else{
			isMine=true;
			titlebarTxt.setText(R.string.act_local_diywallpaper_title_mysource);
		}
	}
 	
	public void onClick(View v) {
		if (v == _backBtn) {
            goBack();
		}else if(v==_diyBtn){
			   // Low storage shows a toast and stops before the picker opens.
			   if(!StorageUtil.hasEnoughStorage()){
					 StorageUtil.showLowStorageToast();
					 return;
				}
			   ActDiyPickPic.show(ActLocalDiyWallPaper.this, false);
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_down_unlocker);
		initComponents();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the key keeps the default close animation from running.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
		    goBack();
		    return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
