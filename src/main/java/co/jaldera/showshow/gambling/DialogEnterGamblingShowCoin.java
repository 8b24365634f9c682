/*
 * Dialog that asks for the show-coin stake of a new game. The OK button reads the typed amount and
 * checks its range. A valid amount opens ActWallpaperChooser with the current user's uuid and ssid
 * and closes the dialog. An invalid one shows a reminder text instead.
 */
package co.jaldera.showshow.gambling;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;

class DialogEnterGamblingShowCoin extends Dialog implements View.OnClickListener {
	private final BaseActivity _caller;
	private EditText priceEdit;
	
	public DialogEnterGamblingShowCoin(BaseActivity caller) {
		super(caller, R.style.Dialog_FullScreen);
		this._caller = caller;
		setContentView(R.layout.dialog_enter_gamblingshowcoin);
		initComplonents();
	}

	private TextView contentTxt;

	private void initComplonents() {
		Button ecBt = (Button) findViewById(R.id.dialog_entry_gambling_ok);
		ecBt.setOnClickListener(this);
		ecBt = (Button) findViewById(R.id.dialog_entry_gambling_cancel);
		ecBt.setOnClickListener(this);
		contentTxt = (TextView) findViewById(R.id.dialog_recruit_txt);
		priceEdit = (EditText)findViewById(R.id.dialog_recruit_price_edit);
	}

	private void ConfirmBtn() {
		// The range is 1 to 999 inclusive. For example, "50" opens the chooser with "50", while
		// "0", "1000" or an empty field shows the reminder and keeps the dialog open.
		if(getPriceEdit()>0&&getPriceEdit()<=999){
			ActWallpaperChooser.show(_caller, LDUserInfo.getInstance().getUuid(), LDUserInfo.getInstance().getSsid(), String.valueOf(getPriceEdit()));
			// Dismissed only after the chooser has been started, so the dialog does not stay above
			// it.
			dismiss();	
		}else{
			contentTxt.setText(_caller.getString(R.string.dialog_recruit_shwocoinRemine));
		}		
	}
		
	private void CancelBtn() {
		dismiss();		
	}
	
	/**
	 * Empty text gives 0, which fails the range check. Non-numeric or out-of-int text makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	int getPriceEdit(){
		int p = 0;
		String content = priceEdit.getText()+"";
		if(!content.equals("")){
			p = Integer.valueOf(content);
		}
		return p;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			case R.id.dialog_entry_gambling_ok:
				ConfirmBtn();
				break;
			case R.id.dialog_entry_gambling_cancel:
				CancelBtn();
				break;
		}
	}
}
