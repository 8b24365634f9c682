package co.jaldera.showshow.userSystem;

import java.util.HashMap;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * Sends the nickname, sex (1 male, 0 female) and job index of the profile; what was sent is kept
 * for the profile listeners (shareName, shareId, shareSource).
 */
final class SubmitThread extends Thread {
	private final ActUserSystemPersonInformation information;

	SubmitThread(ActUserSystemPersonInformation information) {
		this.information = information;
	}

	@Override
	public void run() {
		String nickname = information.nickInput.getText().toString().trim();
		String job = information.jobText.getText().toString().trim();
		boolean male = information.sexGroup.getCheckedRadioButtonId() == R.id.user_register_profile_male;
		information.shareName = nickname;
		information.shareId = male ? "帅哥" : "美女";
		information.shareSource = job;
		HashMap params = MyApplication.instance.getHttpParams();
		params.put("nickname", nickname);
		params.put("sex", male ? "1" : "0");
		params.put("uuid", LDUserInfo.getCurrent().getUuid());
		params.put("userjob", String.valueOf(information.sexMap.get(job)));
		information.extraParams = params;
		ResultMessage.send(information.resultHandler, information.userConnection.getRegisterUrl(params));
	}
}
