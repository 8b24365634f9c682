/*
 * Shows the signed-in user's profile and routes each edit to a dialog, another activity or a
 * background task. onCreate builds and sizes the avatar HeadView, starts a ProfileLoader on its
 * own thread, binds every view to the shared click handler, then calls refreshInfo. refreshInfo
 * fills the views from LDUserInfo.getCurrent() and sets three flags (nameUnset, sexUnknown,
 * jobUnset) that drive the button styles and the extras save() sends. Most listener callbacks do
 * no view work themselves and instead post a small Runnable carrying their arguments. The activity
 * registers with MenuManager in onCreate and unregisters in onDestroy.
 */
package co.jaldera.showshow.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.comment.callback.CommentListCallback;
import co.jaldera.showshow.comment.model.CommentBean;
import co.jaldera.showshow.global.AvatarFactory;
import co.jaldera.showshow.global.AvatarInfo;
import co.jaldera.showshow.global.data.SecretStore;
import co.jaldera.showshow.menus.dialog.EditIntroDialog;
import co.jaldera.showshow.menus.dialog.EditTextDialog;
import co.jaldera.showshow.userSystem.ActUserAssociatePasswordProtect;
import co.jaldera.showshow.userSystem.ActUserSystemPersonInformation;
import co.jaldera.showshow.userSystem.CryptoUtil;
import co.jaldera.showshow.userSystem.SexPickerDialog;
import co.jaldera.showshow.userSystem.UserInfoObserver;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.userSystem.netConnection.ResultCode;
import co.jaldera.showshow.utilTools.DensityUtil;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.HeadView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces; onCommentEvent, onLoadStart and onEmptyResult are left
 * empty, and the other callbacks either post work or update stored profile data.
 */
public class ActMyInformation extends BaseActivity
		implements
			View.OnClickListener,
			CommentListCallback,
			UserInfoListener,
			ProfileChangeListener {
	/**
	 * Stays -1 until refreshInfo sees a recognised sex name, then becomes 0 for "女" or 1 for "男";
	 * any other name keeps the previous value, which is passed to AvatarFactory.create.
	 */
	int sexType = -1;
	/**
	 * Overwritten from the user info on each refreshInfo; only read when the offline avatar is
	 * built.
	 */
	int jobId = 1;

	TextView nicknameView;
	TextView sexView;
	TextView jobView;

	private TextView titleView;
	private TextView introView;
	TextView nameEditButton;
	TextView sexEditButton;
	TextView jobEditButton;
	/**
	 * Cached from the user info; it is the job label and also the avatar drawing key when the job
	 * state is 1.
	 */
	String jobName;

	private TextView nameView;
	TextView passwordStatusView;
	TextView secretView;
	TextView phoneView;
	TextView addressView;

	private View phoneRow;
	private View addressRow;

	private View secretRow;

	private View backButton;
	private View headEditButton;
	View saveButton;

	TextView passwordProtectButton;

	HeadView headView;

	/**
	 * The caller is finished only on request, and the transition is overridden after startActivity
	 * and finish so it applies to this switch.
	 */
	public static void start(Activity context, boolean finish) {
		Intent intent = new Intent();
		intent.setClass(context, ActMyInformation.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		if (finish) {
			context.finish();
		}
		context.overridePendingTransition(R.anim.activity_in,
				R.anim.activity_out);
	}

	@Override
	public final void onRefresh() {
		// The reload is deferred through post instead of running inside the callback.
		post(new ReloadRunnable(this));
	}

	/**
	 * Only BitmapDrawable backgrounds are changed, and null or other drawables are left alone;
	 * mutate() keeps the tile mode from spreading to other views that share the drawable's state.
	 */
	private static void setTileBackground(View textView) {
		Drawable drawable = textView.getBackground();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			bd.mutate();
			bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
	}

	/**
	 * Alternate style: white text on the avatar background, still clickable. It is used for the
	 * name and sex buttons once all three fields are filled.
	 */
	private void applyEditableStyle(TextView button) {
		button.setText("道具修改");
		button.setBackgroundResource(R.drawable.diyheader_touxiangbg);
		button.setTextColor(getResources().getColor(R.color.white));
		button.setClickable(true);
	}

	/**
	 * When not editable, the button is also made unclickable, so onClick never receives it.
	 */
	private void applyEditStyle(TextView button, boolean editable) {
		if (editable) {
			button.setText("修改");
			button.setBackgroundResource(R.drawable.diyheader_xiugaibg);
			button.setTextColor(getResources().getColor(R.color.green));
			button.setClickable(true);
		} else {
			button.setText("不可修改");
			button.setBackgroundResource(R.drawable.diyheader_buke);
			button.setTextColor(getResources().getColor(R.color.gray_black));
			button.setClickable(false);
		}
	}

	/**
	 * With no current user every view update is skipped, but the login-success broadcast at the
	 * end is still sent.
	 */
	final void refreshInfo() {
		LDUserInfo userInfo = LDUserInfo.getCurrent();
		if (userInfo != null) {
			titleView.setText("我的资料");
			nameView.setText(userInfo.getUserName());
			nicknameView.setText(userInfo.getNickname());

			jobId = userInfo.getJobId();
			jobName = userInfo.getJobName();
			// Only "女" and "男" are recognised; anything else shows "未知", which later sets
			// sexUnknown.
			if (userInfo.getSexName().equals("女")) {
				sexView.setText("美女");
				sexType = 0;
			} else if (userInfo.getSexName().equals("男")) {
				sexView.setText("帅哥");
				sexType = 1;
			} else {
				sexView.setText("未知");
			}
			introView.setText(userInfo.getIntro());
			jobView.setText(jobName);

			// The flags are derived from the text now on screen. For example, user name "abc" with
			// nickname "abc" counts as unset, as does an empty nickname. The job counts as unset
			// when it shows "未知" or is empty.
			nameUnset = nameView.getText().toString()
					.equals(nicknameView.getText().toString())
					|| nicknameView.getText().toString().equals("");
			sexUnknown = sexView.getText().toString().equals("未知");
			jobUnset = jobView.getText().toString().equals("未知")
					|| jobView.getText().toString().equals("");

			// If any field is unset, the save button shows and all three buttons become editable;
			// otherwise save is hidden, name and sex get the alternate style and job is locked.
			if (jobUnset || nameUnset || sexUnknown) {
				saveButton.setVisibility(View.VISIBLE);

				applyEditStyle(nameEditButton, true);
				applyEditStyle(sexEditButton, true);
				applyEditStyle(jobEditButton, true);
			} else {
				saveButton.setVisibility(View.GONE);

				applyEditableStyle(nameEditButton);
				applyEditableStyle(sexEditButton);
				applyEditStyle(jobEditButton, false);
			}

			// The default picture is set first. Online, a custom head starts HeadUploadTask on a
			// new thread with the user's credentials and an ImageLoadCallback. Online without a
			// custom head, only the default remains.
			headView.getHeadImageView().setImageResource(R.drawable.head_pic);
			if (cn.seltavex.framework.net.NetworkHelper.getInstance(this).isNetworkAvailable()) {
				ImageLoadCallback listener = new ImageLoadCallback(this);
				LDUserInfo current = LDUserInfo.getCurrent();
				if (current != null && current.hasCustomHead()) {
					HeadUploadTask task = new HeadUploadTask(this,
							current.getUserName(), current.getPassword(),
							listener);
					new Thread(task).start();
				}
			} else {
				// Offline, the avatar is built locally: job state 1 draws the job name, and any
				// other state uses "noProfession".
				String jobDraw = userInfo.getJobState() == 1
						? jobName
						: "noProfession";
				AvatarInfo avatar = AvatarFactory.create(sexType, "", jobDraw,
						jobId);
				headView.setUserInfo(avatar);
			}
			// The string "0" shows the unset label with a clickable green button; any other value
			// shows the set label and disables the button.
			if (userInfo.getSecretState().equals("0")) {
				passwordStatusView.setText("未设置密保");
				passwordProtectButton.setBackgroundResource(R.drawable.diyheader_xiugaibg);
				passwordProtectButton.setText("设置密保");
				passwordProtectButton.setTextColor(getResources().getColor(R.color.green));
				passwordProtectButton.setClickable(true);
			} else {
				passwordStatusView.setText("已设置密保");
				passwordProtectButton.setBackgroundResource(R.drawable.diyheader_buke);
				passwordProtectButton.setText("不可修改");
				passwordProtectButton.setTextColor(getResources().getColor(R.color.gray_black));
				passwordProtectButton.setClickable(false);
			}
			// The secret is stored encoded and is decoded through SecretStore before display.
			String secretCode = userInfo.getEncodedSecret();
			String secret = SecretStore.getInstance(this).decode(secretCode);
			secretView.setText(secret);
			phoneView.setText(userInfo.getPhone());
			// A null or empty address shows the hint string instead.
			if(userInfo.getAddress()==null||userInfo.getAddress().length()==0){
				addressView.setText(getString(R.string.act_my_information_tip_address));
			}else{
				addressView.setText(userInfo.getAddress());
			}
		}
		// Sent on every call, whether or not a user was found.
		Intent intent = new Intent();
		intent.setAction(ACTION_LOGIN_SUCCESS);
		sendBroadcast(intent);
	}

	static final String ACTION_LOGIN_SUCCESS = "co.jaldera.showshow.userLoginSuccess";

	/**
	 * Used by both the back button and the hardware back key, so the exit animation is the same
	 * either way.
	 */
	private void exitWithAnimation() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.activity_right_out);
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares the clicked view by identity with the stored view fields.
		if (v == backButton) {
			exitWithAnimation();
		} else if (v == saveButton) {
			save();
		} else if (v == headEditButton) {
			ActDiyPickPicHead.start(this, "edithead");
		} else if (v == secretRow) {
			// Each editable row passes its current text, or "" when getText() is null, to its
			// dialog: EditTextDialog with mode 0 for the secret and 1 for the phone, and
			// EditIntroDialog for the address.
			String tag;
			if (secretView.getText() != null) {
				tag = secretView.getText()
						.toString();
			} else {
				tag = "";
			}
			new EditTextDialog(this, 0, tag).show();
		} else if (v == phoneRow) {
			String tag;
			if (phoneView.getText() != null) {
				tag = phoneView.getText()
						.toString();
			} else {
				tag = "";
			}
			new EditTextDialog(this, 1, tag).show();
		} else if (v == addressRow) {
			String tag;
			if (addressView.getText() != null) {
				tag = addressView.getText()
						.toString();
			} else {
				tag = "";
			}
			EditIntroDialog dialog = new EditIntroDialog(this,tag);
			dialog.show();
		} else if (v == passwordProtectButton) {
			Intent intent = new Intent(this,
					ActUserAssociatePasswordProtect.class);
			// Launches the password-protection screen with type 1; reachable only while the button
			// is clickable, i.e. secret state "0".
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		} else if (v == jobEditButton) {
			// The job button goes straight to save; it is clickable only when refreshInfo found
			// some field unset.
			save();
		} else if (v == nameEditButton) {
			// nameUnset is recomputed from the shown text at click time. If unset, save() runs;
			// otherwise the UserInfoObserver dialog opens.
			nameUnset = false;
			if (nameView.getText() != null) {
				if (nameView.getText()
						.toString().equals(nicknameView.getText().toString())
						|| nicknameView.getText().toString().equals("")) {
					nameUnset = true;
				}
			}
			if (nameUnset) {
				save();
			} else {
				new UserInfoObserver(this, this).show();
			}
		} else if (v == sexEditButton) {
			// The same rule applies to sex: a shown "未知" leads to save(), and anything else opens
			// SexPickerDialog.
			sexUnknown = false;
			if (sexView.getText() != null) {
				if (sexView.getText()
						.toString().equals("未知")) {
					sexUnknown = true;
				}
			}
			if (sexUnknown) {
				save();
			} else {
				new SexPickerDialog(this, this).show();
			}
		}
	}

	/**
	 * These flags are shared by refreshInfo, onClick and save; their last computed values decide
	 * which extras save() adds.
	 */
	private boolean nameUnset = false;
	private boolean sexUnknown = false;
	private boolean jobUnset = false;

	/**
	 * save() needs a network connection, and shows a toast without one. Each "miss" extra is added
	 * only when its flag is false and carries the shown text; "missAll" is added only when all
	 * three flags are true. Example: name set, sex unknown, job set gives missName and missJob,
	 * with no missSex and no missAll.
	 */
	private void save() {
		if (cn.seltavex.framework.net.NetworkHelper.getInstance(this).isNetworkAvailable()) {
			Intent intent = new Intent(this, ActUserSystemPersonInformation.class);
			if(!nameUnset){
				intent.putExtra("missName", nicknameView.getText() != null ? nicknameView
						.getText().toString() : "");
			}
			if(!sexUnknown){
				intent.putExtra("missSex", sexView.getText() != null ? sexView
						.getText().toString() : "");
			}
			if(!jobUnset){
				intent.putExtra("missJob", jobView.getText() != null ? jobView
						.getText().toString() : "");
			}
			if(jobUnset&&nameUnset&&sexUnknown){
				intent.putExtra("missAll","ALL");
			}
			startActivity(intent);
		} else {
			showToast("木有网络的话，改不了啦--!");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The HeadView is created and sized before inflation and is attached to its host row after
		// setContentView.
		headView = new HeadView(this);
		// 42dp is converted to pixels and used for both sides, so the avatar is square.
		int width = DensityUtil.dpToPx(this, 42.0F);
		headView.setSize(width, width);
		setContentView(R.layout.act_user_center);

		ProfileLoader loader = new ProfileLoader(this, this);
		new ProfileLoaderThread(loader).start();

		titleView = (TextView) findViewById(R.id.menu_title_text);

		nameView = (TextView) findViewById(R.id.act_my_information_name);
		nicknameView = (TextView) findViewById(R.id.act_my_information_nickName);
		sexView = (TextView) findViewById(R.id.act_my_information_sex);
		jobView = (TextView) findViewById(R.id.act_my_information_job);
		introView = (TextView) findViewById(R.id.act_my_information_intro);
		secretView = (TextView) findViewById(R.id.act_my_information_secret);
		phoneView = (TextView) findViewById(R.id.act_my_information_phone);
		addressView = (TextView) findViewById(R.id.act_my_information_address);
		passwordStatusView = (TextView) findViewById(R.id.act_my_information_passwordProtect);

		nameEditButton = (TextView) findViewById(R.id.act_my_information_edit_name_button);
		nameEditButton.setOnClickListener(this);
		sexEditButton = (TextView) findViewById(R.id.act_my_information_edit_sex_button);
		sexEditButton.setOnClickListener(this);
		jobEditButton = (TextView) findViewById(R.id.act_my_information_edit_job_button);
		jobEditButton.setOnClickListener(this);

		LinearLayout headHost = (LinearLayout) findViewById(R.id.act_my_information_head_host);
		headHost.addView(headView);

		saveButton = findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);

		secretRow = findViewById(R.id.act_my_information_edit_secret);
		secretRow.setOnClickListener(this);
		phoneRow = findViewById(R.id.act_my_information_edit_phone);
		phoneRow.setOnClickListener(this);
		addressRow = findViewById(R.id.act_my_information_edit_address);
		addressRow.setOnClickListener(this);

		passwordProtectButton = (TextView) findViewById(R.id.act_my_information_edit_passwordProtect_button);
		passwordProtectButton.setOnClickListener(this);

		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		headEditButton = findViewById(R.id.act_my_information_editHead_button);
		headEditButton.setOnClickListener(this);

		// Tiles the backgrounds of the nine info rows.
		setTileBackground(findViewById(R.id.act_my_information_name_row));

		setTileBackground(findViewById(R.id.act_my_information_nickName_row));

		setTileBackground(findViewById(R.id.act_my_information_passwordProtect_row));

		setTileBackground(findViewById(R.id.act_my_information_sex_row));

		setTileBackground(findViewById(R.id.act_my_information_job_row));

		setTileBackground(findViewById(R.id.act_my_information_intro_row));

		setTileBackground(findViewById(R.id.act_my_information_secret_row));

		setTileBackground(findViewById(R.id.act_my_information_phone_row));

		setTileBackground(findViewById(R.id.act_my_information_address_row));

		// Runs only after every view field is bound, because it writes to all of them.
		refreshInfo();

		// Registration lets MenuManager deliver onProfileUpdate; onDestroy undoes it.
		MenuManager mgr = MenuManager.getInstance((Context) this);
		mgr.register((ProfileChangeListener) this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The instance is checked for null before unregistering.
		if (MenuManager.getInstance((Context) this) != null)
			MenuManager.getInstance((Context) this).unregister(this);
	}

	@Override
	public final void onCommentEvent(CommentBean comment) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithAnimation();
			// Returning true consumes the back key so the default finish does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onLoadStart() {

	}

	@Override
	public final void onEmptyResult(String phoneNumber) {

	}

	@Override
	public final void onUserInfoResult(String jsonStr) {
		try {
			jsonStr = CryptoUtil.decrypt(jsonStr);
			JSONObject obj = new JSONObject(jsonStr);
			ResultCode code = ResultCode.fromCode(obj.getInt("code"));
			if (code.equals(ResultCode.SUCCESS)) {
				JSONObject info = obj.getJSONObject("info");
				LDUserInfoData infoBuilder = LDUserInfo.edit();
				infoBuilder.jobName = info.getString("jobName");
				infoBuilder.nickname = info.getString("nickname");
				infoBuilder.sexName = info.getString("sexName");

				if (info.has("secreted")) {
					infoBuilder.secreted = info.getString("secreted");
				}

				infoBuilder.save();
			} else {
				showToast(code.getMessage());
			}
		} catch (Exception e) {

		}
		post(new RefreshRunnable(this));
	}

	@Override
	public final void onCodeResult(int resultCode) {
		// Hands the result code to CodeRunnable on the posted queue.
		post(new CodeRunnable(this,resultCode));
	}

	/**
	 * Returns true only when the text parses and has an integer "code" of 1. For example,
	 * {"code":1} gives true, while {"code":0}, a missing key or unparsable text give false.
	 */
	static boolean isResponseOk(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			if (obj.has("code")) {
				return obj.getInt("code") == 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public final void onLoginResult(final String userName,
			final String password) {
		// Posts the login credentials to LoginRunnable.
		post(new LoginRunnable(this,userName, password));
	}

	public final View getTopBar() {
		return findViewById(R.id.act_my_information_title_row);
	}

	@Override
	public final void onProfileUpdate(final String jobName, final String sexName,
			final String nickName) {
		// Profile changes from MenuManager are applied through UpdateRunnable.
		post(new UpdateRunnable(this,jobName, sexName, nickName));
	}

	@Override
	protected void onResume() {
		// On each resume, a custom head is reloaded from the HeadImageCache path; a null path or
		// no custom head shows the default picture, and with no current user the image is left
		// unchanged.
		super.onResume();
		LDUserInfo info = LDUserInfo.getCurrent();
		if (info != null) {
			if (info.hasCustomHead()) {
				HeadImageCache cache = HeadImageCache.getInstance();
				String dir = cache.getPath(info.getUserName());
				if (dir != null) {
					Bitmap bmp = BitmapFactory.decodeFile(dir);
					headView.getHeadImageView().setImageBitmap(bmp);
				} else {
					headView.getHeadImageView().setImageResource(R.drawable.head_pic);
				}
			} else {
				headView.getHeadImageView().setImageResource(R.drawable.head_pic);
			}
		}
	}

	@Override
	public final void onMessage(String message) {
		// onMessage, onError and onNotice each post their text to a separate runnable, so the
		// three can be shown differently.
		post(new MessageRunnable(this,message));
	}

	@Override
	public final void onError(String message) {
		post(new ErrorRunnable(this,message));
	}

	@Override
	public final void onNotice(String text) {
		post(new ToastRunnable(this,text));
	}
}
