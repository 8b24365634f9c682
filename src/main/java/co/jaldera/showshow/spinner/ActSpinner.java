/*
 * Shows a pop-up menu activity with the current user's head, name and account, and sends each menu
 * entry to another screen. onCreate inflates the layout, wires every entry to the single onClick
 * handler, hides the game-center entry and its divider, and fills in the head view from
 * LDUserInfo.getCurrent(). onClick reads the current user again on each click, so entries that
 * need a login send a logged-out user to the login screen instead. Most entries finish the menu
 * after starting their target, and any touch that reaches the activity itself closes it too.
 */
package co.jaldera.showshow.spinner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.HeadUrlRequest;
import co.jaldera.showshow.global.ItemFactory;
import co.jaldera.showshow.global.LevelColorResolver;
import co.jaldera.showshow.global.UserInfoItem;
import co.jaldera.showshow.ui.item.ActStore;
import co.jaldera.showshow.ui.userzone.ActMyInformation;
import co.jaldera.showshow.pay.ActPayMain;
import co.jaldera.showshow.picmaterial.download.controller.ActDownloadPicMaterial;
import co.jaldera.showshow.ui.ActSetting;
import co.jaldera.showshow.recomgame.ActRecomGame;
import co.jaldera.showshow.ui.ActTurntableGame;
import co.jaldera.showshow.userSystem.ActUserSystemLogin;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.userzone.ActUserZone;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.view.HeadView;

public class ActSpinner extends BaseActivity implements View.OnClickListener
{
	private LinearLayout headContainer;
	/**
	 * Built in code rather than taken from the layout, and added to headContainer during onCreate.
	 */
	HeadView headView;
	private TextView nameText, accountText;
	private View 
			userZoneButton,
			picMaterialButton,
			storeButton,
			turntableButton,
			payButton,
			gameCenterButton,
			myInfoButton,
			settingsButton,
			loginHintView;

	/**
	 * Opens the login screen and finishes this menu, so pressing Back from login does not return
	 * here.
	 */
	private void openLogin()
	{
		Intent i = new Intent();
		i.setClass(this, ActUserSystemLogin.class);
		startActivity(i);
		this.finish();
	}
	/**
	 * Starts the menu from any activity and leaves the caller running underneath.
	 */
	public static void start( Activity context ) {
		final Intent intent = new Intent();
		intent.setClass( context , ActSpinner.class );
		context.startActivity( intent );
	}

	// 将结果投递到界面线程处理
	static void postHeadUpdate( ActSpinner spinner, String value ) {
		spinner.post( new HeadUpdateTask( spinner, value ) );
	}
	
	@Override
	public void onClick( View v )
	{
		// Read once per click; a null or logged-out user makes every login-gated entry below fall
		// through to openLogin.
		LDUserInfo u = LDUserInfo.getCurrent();
		if( v == userZoneButton ) {
			if (u != null && u.isLoggedIn()) {
				// User zone and my-info leave the menu open underneath, while the other entries
				// finish it after starting their target.
				ActUserZone.show(this, true);
			}
			else {
				openLogin();
			}
		}
		else if( v == picMaterialButton ) {
			final Intent intent = new Intent();
			intent.setClass(this, ActDownloadPicMaterial.class);
			// CLEAR_TOP reuses a picture-material activity already in the task and drops anything
			// above it, instead of stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity( intent );
			finish();
		}
		else if( v == storeButton ) {
			if (u != null && u.isLoggedIn()) {
				ActStore.show(this);
				finish();
			}
			else {
				openLogin();
			}
		}
		else if( v == turntableButton ) {
			if (u != null && u.isLoggedIn()) {
				// The turntable receives the account, the session key and the screen width in
				// pixels, converted to a string.
				final String screenWidth = String.valueOf(DensityUtil.getScreenWidth((Context) this));
				ActTurntableGame.show(this, u.getAccount(),
						u.getSessionKey(), screenWidth);
				finish();
			}
			else {
				openLogin();
			}
		}
		else if( v == payButton ) {
			if (u != null && u.isLoggedIn()) {
				ActPayMain.start(this);
				finish();
			}
			else {
				openLogin();
			}
		}
		else if( v == gameCenterButton ) {
			final Intent intent = new Intent();
			intent.setClass(this, ActRecomGame.class);
			startActivity( intent );
			finish();
		}
		else if( v == myInfoButton ) {
			if (u != null && u.isLoggedIn()) {
				ActMyInformation.show(this, true);
			}
			else {
				openLogin();
			}
		}
		else if( v == settingsButton ) {
			ActSetting.show( this );
			finish();
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.spinner );

		headContainer = (LinearLayout)findViewById( R.id.spinner_head );

		nameText = (TextView)findViewById( R.id.spinner_name );
		accountText = (TextView)findViewById( R.id.spinner_account );
		
		userZoneButton = findViewById( R.id.spinner_user_zone );
		userZoneButton.setOnClickListener( this );
		
		picMaterialButton = findViewById( R.id.spinner_pic_material );
		picMaterialButton.setOnClickListener( this );
		
		storeButton = findViewById( R.id.spinner_store );
		storeButton.setOnClickListener( this );

		turntableButton = findViewById( R.id.spinner_turntable_lottery );
		turntableButton.setOnClickListener( this );

		payButton = findViewById( R.id.spinner_pay );
		payButton.setOnClickListener( this );

		gameCenterButton = findViewById( R.id.spinner_game_center );
		gameCenterButton.setOnClickListener( this );
		
		myInfoButton = findViewById( R.id.spinner_my_info );
		myInfoButton.setOnClickListener( this );
		
		settingsButton = findViewById( R.id.spinner_setting );
		settingsButton.setOnClickListener( this );
		
		loginHintView = findViewById( R.id.spinner_login_hint );
		
		View divider = findViewById( R.id.spinner_divider5 );
		// This build has no game center switch, and the game center itself stays out (README); like the
		// popup menu's game item, the entry (recommended games in its place) is hidden.
		gameCenterButton.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
		
		headView = new HeadView(this);
		// The head frame is a 40dp square, and the sex badge is sized from it with integer
		// arithmetic that multiplies before dividing, e.g. 80px gives 17*80/48 = 28 and 5*80/12 =
		// 33.
		int headSize = DensityUtil.dipToPx(this, 40.0F);
		headView.setHeadFrameLayout(headSize, headSize);
		headView.setSexLayout(17 * headSize / 48, 5 * headSize / 12);
		headContainer.addView(headView);

		final LDUserInfo uInfo = LDUserInfo.getCurrent();
		if( uInfo != null && uInfo.isLoggedIn() )
		{
			nameText.setText( uInfo.getNickname() );
			nameText.setTextColor( LevelColorResolver.getLevelColor(uInfo.getLevel(), getResources()) );
			accountText.setText( uInfo.getAccount() );		

			// A non-empty cached path for the account means the avatar can be drawn right away;
			// otherwise a request is made instead.
			final String path = ProfileCache.getInstance().getCached( uInfo.getAccount() );
			if (!TextUtils.isEmpty(path)) {
				// The sex code is 0 for "女", 1 for "男" and stays -1 for any other value; the
				// comparison ignores case.
				int sex = -1;
				if (uInfo.getSex().equalsIgnoreCase("女"))
				{
					sex = 0;
				}
				else if (uInfo.getSex().equalsIgnoreCase("男"))
				{
					sex = 1;
				}
				// The profession name is passed only when the profession type is 1; any other type
				// gets the literal "noProfession".
				UserInfoItem avatarInfo = ItemFactory.createVip(sex, "", uInfo.getProfessionType() == 1 ? uInfo.getProfessionName() : "noProfession", uInfo.getLevel());
				headView.setUserInfo(avatarInfo);
			} else {
				// With nothing cached, a HeadUrlRequest is built with a JobPickerDialog on this
				// activity as its argument.
				JobPickerDialog jobPickerDialog = new JobPickerDialog(this);
				new HeadUrlRequest().build(jobPickerDialog);
			}
		}
		else
		{
			// When logged out, only the name line changes; the account text keeps its layout
			// default and the login hint view is hidden.
			nameText.setText( "请登录" );
			loginHintView.setVisibility( View.GONE );
		}
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
	    // Touches that no menu entry consumes, such as on the background, close the menu;
	    // returning true marks the event as handled.
	    finish();
	    return true;
	}
}
