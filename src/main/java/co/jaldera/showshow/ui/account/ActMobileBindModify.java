/*
 * Screen for binding a phone number to the loaded user account. On start it shows the
 * already-bound number, either passed in through the launching intent or fetched from the server,
 * with a placeholder on any failure. Confirm checks the typed number, then asks the server whether
 * that number is bound. If the number is free, or the user chooses to continue after a warning, a
 * verification code is requested. On success the screen opens the verify screen with the account
 * uuid and the typed number. Callback-driven UI changes go through post.
 */
package co.jaldera.showshow.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.DeviceInfo;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.MobileQueryRequest;
import co.jaldera.showshow.category2.MobileVerifyRequest;
import co.jaldera.showshow.category2.ResponseParser;
import co.jaldera.showshow.category2.VerifyCodeRequest;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.view.ConfirmDialogListener;

/**
 * 绑定手机页面。
 */
public class ActMobileBindModify extends BaseActivity implements View.OnClickListener {
	/**
	 * Intent extra key shared by show and initView for the already-bound number.
	 */
	private static final String BIND_NUMBER = "number";
	
	private View backBtn;
	private Button confirmBtn;
	private EditText mobileNumberEdt;
	TextView bindMobileNumberTxt;
	
	/**
	 * Pass null or an empty string to make the screen query the server for the number instead.
	 */
	public static void show(Activity activity, String number) {
		Intent intent = new Intent();
		intent.setClass(activity, ActMobileBindModify.class);
		intent.putExtra(BIND_NUMBER, number);
		activity.startActivity(intent);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mobile_bind_modify);
		initComplonents();
	}

	
	/**
	 * 当该页面打开时，给服务器端发送一条查询手机号码请求
	 */
	private  void getNumber(){
		
		if(DeviceInfo.getInstance().isNetworkConnected()){
			LDUserInfo userInfo = LDUserInfo.load();
			if(userInfo!=null){
				MobileQueryRequest.create(userInfo).build(new HttpCallback() {
					
					@Override
					public void onCallback(String data) {
						// Any null parse, empty mobile field, request failure, missing user or
						// missing network ends in the same placeholder text, so the label is
						// always set.
						if(ResponseParser.parseData(data)!=null){
							//需要对data再次进行解析处理   在手机号存在的情况下
							String number = MobileQueryRequest.parseMobile(ResponseParser.parseData(data));
							if(number!=null && number.length()>0){
								showNumber(number);
							}else{
								showNumber("未知");
							}
						}else{
							showNumber("未知");
						}
					}
					
					@Override
					public void onFail() {
						showNumber("未知");
					}
				});
			}else{
				showNumber("未知");
			}
		}else{
			showNumber("未知");
			ToastUtil.show(this, "网络异常");
		}
	
}
	
	/**
	 * 显示手机号
	 * @param number
	 */
	final void showNumber(final String number){
		// Called from HTTP callbacks, so the text update is handed to post rather than set
		// directly.
		post(new Runnable() {
			
			@Override
			public void run() {
				bindMobileNumberTxt.setText(number);	
			}
		});
		
	}
	
	private void initComplonents() {
		/* 返回按钮*/
		backBtn = findViewById(R.id.btn_left_option);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
		/* 显示标题 */
		final TextView titleNameTxt = (TextView) findViewById(R.id.txt_title_name);
		titleNameTxt.setText("绑定手机");
		
		/*显示绑定的手机号*/
		bindMobileNumberTxt = (TextView) findViewById(R.id.txt_bind_months);
		
		mobileNumberEdt = (EditText) findViewById(R.id.edt_mobile_number);
		
		/* 发送短信按钮 */
		confirmBtn = (Button) findViewById(R.id.btn_confirm);
		confirmBtn.setOnClickListener(this);

		// Must run after bindMobileNumberTxt is looked up, because initView may write to it at
		// once.
		initView();
	}
	
	private void initView(){
		Intent intent = getIntent();
		String number = intent.getStringExtra(BIND_NUMBER);		
		if(number==null||number.length()==0){
			//如果number是空值，再进行查询 。
			getNumber();
		}else{
			bindMobileNumberTxt.setText(number);
		}
	}

	@Override
	public void onClick(View v) {
		if( v == backBtn ){
			goBack();
		}else if( v == confirmBtn ){
			// getPhoneNumber re-reads and trims the field on every call, so surrounding spaces are
			// ignored.
			if ((getPhoneNumber()!=null&&getPhoneNumber().length()!=0)) {
				// The pattern requires 11 digits beginning with 1: "13812345678" passes, while
				// "23812345678" and the 10-digit "1381234567" fail.
				if((getPhoneNumber().length()==11&&getPhoneNumber().matches(trueNumber))){//确认输入的手机号正确
					isBindPhoneNumber(getPhoneNumber());
				}else {
					MessageDialog dialog = new MessageDialog(this);
					dialog.setDialogContent(getString(R.string.error_dialog_phone_number_text));
					dialog.show();
				}
			}else {
				MessageDialog dialog = new MessageDialog(this);
				dialog.setDialogContent("请输入手机号码！");
				dialog.show();
			}
		}
	}
	
	
	
	/**
	 * Anchored pattern: a 1, two digits, then exactly eight more digits.
	 */
	private static final String trueNumber = "(^(1[0-9][0-9])\\d{8}$)"; //判断输入的手机号是否合法
	
	final View getLoadingView(){
		return findViewById(R.id.Loading);
	}
	
	/**
	 * Shows the loading view that isBindPhoneNumber and getVerifyCode share; each success or
	 * failure path hides it again.
	 */
	void onStartGetVerifyCode() {
		post( new Runnable() { @Override public void run() {
		
			getLoadingView().setVisibility(View.VISIBLE);
			
		} } ); 
		
	}
	
	void onSuccessGetVerifyCode() {
		post( new Runnable() { @Override public void run() {
			
			getLoadingView().setVisibility(View.GONE);
			ActMobileBindVerify.show(ActMobileBindModify.this, uuid, getPhoneNumber());
			
		} } );
		
	}
	
	void onFailGetVerifyCode() {
		post(new Runnable() { @Override public void run() {
			
			getLoadingView().setVisibility(View.GONE);
			
			MessageDialog dialog = new MessageDialog(ActMobileBindModify.this);
			dialog.setDialogContent(getResources().getString(R.string.account_binding_mobile_verify_get_failed));
			dialog.show();
			
		} } );
	}
	
	
	
	/**
	 * 根据输入框中的手机号码  查询此号码是否绑定了手机
	 */
	private void isBindPhoneNumber(String myNumber) {
		
		// Set directly because this runs from the click handler; every later path hides it through
		// post.
		getLoadingView().setVisibility(View.VISIBLE);
		
		
		final LDUserInfo info = LDUserInfo.load();
		
		if(info!=null){
			String number = myNumber;
			MobileVerifyRequest.create(number, info).build(new HttpCallback() {
				
				@Override
				public void onCallback(String data) {
					if(ResponseParser.parseData(data)!=null){
						String parseRes = ResponseParser.parseData(data);
						
						final int resultCode = MobileVerifyRequest.parseResultCode(parseRes);
						// Result code 1 means the number is free and goes straight to requesting a
						// code. Code 0 means it is bound, and the returned uuid decides which
						// message is shown. Any other code counts as failure.
						if(resultCode == 1){
							unBindMobile();
						}else if(resultCode== 0){
							String parseUUid = MobileVerifyRequest.parseUuid(parseRes);
							// The comparison ignores case: a match means the number is already on
							// this account, otherwise on another one.
							if(parseUUid.equalsIgnoreCase(info.getUuid())){
								isUuidBindMobile();
							}else{
								isBindMobile();
							}
						}else{
							onFailGetVerifyCode();
						}
					}else{
						onFailGetVerifyCode();
					}
				}
				
				@Override
				public void onFail() {
					onFailGetVerifyCode();
				}
			});
		}else{
			onFailGetVerifyCode();
		}
		
	}
	
	/**
	 * Written by getVerifyCode before its request starts, and read by onSuccessGetVerifyCode for
	 * the verify screen.
	 */
	String uuid;
	/**
	 * 绑定手机
	 */
	final void unBindMobile(){
		// Despite its name, this only hides the loading view and starts the verification-code
		// request for the current input.
		post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				
				getVerifyCode(getPhoneNumber());
			}
		});
	
	}
	
	
	/**
	 * 需要解绑绑定
	 */
	final void isBindMobile(){
		post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				
				showUnBindMobile();
			}
		});


	}
	
	
	/**
	 * 手机号已绑定到当前uuid，提示用户
	 */
	final void isUuidBindMobile(){
		post(new Runnable() {
			
			@Override
			public void run() {
				getLoadingView().setVisibility(View.GONE);
				
				final MessageDialog messageDialog = new MessageDialog(ActMobileBindModify.this);
				messageDialog.setDialogContent(getString(R.string.account_binding_mobile_with_same_uuid));
				messageDialog.show();
			}
		});


	}
	
	
	/**
	 * 手机被绑定后提示解绑
	 */
	final void showUnBindMobile(){
		final MessageDialog dialog = new MessageDialog(ActMobileBindModify.this);
		dialog.setDialogContent("手机号码已绑定");
		dialog.setDialogContentTxtColor(getResources().getColor(R.color.red));
		dialog.visableContent2();
		dialog.setDialogContent2(getString(R.string.error_account_binding_mobile));
		dialog.setDialogContent2TxtColor(getResources().getColor(R.color.gray));
		dialog.visableCancelBtn();
		dialog.setConfirmBtnName("取消");
		dialog.setCancelBtnName("继续绑定");
		// The confirm slot, labelled cancel, only dismisses. The cancel slot, labelled continue,
		// requests a code without dismissing this dialog.
		dialog.setOnDialogEventListener(new ConfirmDialogListener() {
			
			
			@Override
			public void onConfirmBtnPressed() {
				dialog.dismiss();
			}
			
			@Override
			public void onCancelBtnPressed() {
				unBindMobile();
				
			}
		});
		dialog.show();
	}
	
	/**
	 * 获取验证码
	 */
	final void getVerifyCode( String mobileNumber ){
		onStartGetVerifyCode();
		
		final LDUserInfo info = LDUserInfo.load();
		// Saved before the request, so the success callback can hand the same uuid to the verify
		// screen.
		uuid = info.getUuid();
		
		VerifyCodeRequest.create(mobileNumber, info).build(new HttpCallback() {
			@Override
			public void onCallback(String data) {
				
				final String dataString = ResponseParser.parseData(data);
				if ( dataString != null ) {
					
					final int resultCode = VerifyCodeRequest.parseResultCode(dataString);
					// Only -1 is treated as failure; every other parsed code opens the verify
					// screen.
					if ( resultCode != -1 ) {onSuccessGetVerifyCode();}
					else onFailGetVerifyCode();
					
				} else onFailGetVerifyCode();
				
			}
			
			@Override
			public void onFail() {onFailGetVerifyCode();}
		});
		
	}
	
	
	/**
	 * 返回键返回
	 */
	private void goBack() {
		finish();
		overridePendingTransition(	R.anim.anim_left_in,  R.anim.anim_down_out);
	}
	
	
	/**
	 * 取得EditTex中输入的手机号
	 */
	final String getPhoneNumber(){
		// Falls back to an empty string, so callers can test length without a null check on the
		// text.
		if(mobileNumberEdt.getText()!=null){
			return mobileNumberEdt.getText().toString().trim();			
		}else{
			return "";
		}
	}






}
