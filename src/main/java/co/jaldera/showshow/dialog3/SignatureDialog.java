/*
 * Lets the user edit their signature: the confirm button either validates the text and submits it
 * on a background thread or, while a message is shown, returns to the input. state records which
 * message is shown, and pendingText keeps the submitted text for SignatureCallback.
 */
package co.jaldera.showshow.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.LoginManager;

/**
 * 用户签名对话框
 * */

public final class SignatureDialog extends Dialog implements android.view.View.OnClickListener {
	
	final Activity activity;
	
	EditText input;
	TextView messageView;
	View progressView;
	private View confirmButton;
	
	int state=0;//==0：默认状态，可接受输入
				//==1:超过字数限制
				//==2:服务器拒绝修改（返回码-14）
				//==3:没有签名
	
	String pendingText = null;
	
	/**
	 * 用户原来的签名
	 * */
	private String initialText = null;
	
	public SignatureDialog(Activity caller,String userSign) {
		super(caller,R.style.not_dim_dialog);
		this.activity = caller;
		this.initialText = userSign;
		setContentView(R.layout.dialog_signature);
		input = (EditText)findViewById(R.id.myinfo_dialog_signature_et);
		//如果用户之前有签名信息，则显示到界面，以使用户进行修改
		input.setText(initialText);
		messageView = (TextView)findViewById(R.id.dialog_message);
		confirmButton = findViewById(R.id.dialog_ok);
		confirmButton.setOnClickListener(this);
		progressView = findViewById(R.id.dialog_progress);
	}
	/**
	 * 用户未登录时由{@linkplain SignatureSubmitTask}调用：隐藏进度条并尝试自动登录。
	 * */
	public final void onSignatureSaved() {
		progressView.setVisibility(View.GONE);
		LoginManager.autoLogin(true);
	}
	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			final String text = input.getText().toString();
			if (state == 0) {
				// Over 30 characters, e.g. 31, hides the input and shows the too-long message;
				// empty text shows the no-signature message instead; anything else is submitted.
				if (text.length() > 30) {
					state = 1; //超过字数限制
					input.setVisibility(View.GONE);
					messageView.setText(activity.getString(R.string.myinfo_signature_toolong));
				} else if (text.length() == 0) {
					state = 3; //没有签名
					input.setVisibility(View.GONE);
					messageView.setText(activity.getString(R.string.myinfo_signature_nosign));
				} else {
					// Set before the thread starts so the success path can read it.
					pendingText = text;
					progressView.setVisibility(View.VISIBLE);
					new Thread(new SignatureSubmitTask(this, text)).start();
				}
			} else if (state == 1 || state == 2 || state == 3) {
				//恢复用户修改签名界面
				state = 0;
				// Any message state returns to the input on the next tap, and the entered text is
				// kept.
				input.setVisibility(View.VISIBLE);
				messageView.setText(activity.getString(R.string.myinfo_signature_message));
			}
		}
		
	}
}
