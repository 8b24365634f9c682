package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;

/**
 * Takes the account server's reply to a QQ or Weibo login: the user is stored and logged in, the
 * share screens are told, and a user without a nickname goes on to fill in the profile. A refusal
 * goes to codeHandler.
 */
final class VerifyHandler extends Handler {
	private final ActUserSystemLogin login;

	VerifyHandler(ActUserSystemLogin login) {
		this.login = login;
	}

	@Override
	public void handleMessage(Message msg) {
		login.loadingDialog.dismiss();
		try {
			JSONObject result = new JSONObject(QuoteEscaper.escapeQuotes(ResultMessage.read(msg)));
			int code = result.getInt("code");
			if (!UserResultCode.fromCode(code).equals(UserResultCode.SUCCESS)) {
				login.codeHandler.sendEmptyMessage(code);
				return;
			}
			String uuid = result.getString("uuid");
			String ssid = result.getString("ssid");
			String type = String.valueOf(login.pendingParams.get("type"));
			String nickname = ActUserSystemLogin.getStringOrDefault(result, "nickname");
			int sex = ActUserSystemLogin.getIntOrDefault(result, "sex");
			LDUserInfoData data = new LDUserInfoData();
			data.uuid = uuid;
			data.ssid = ssid;
			data.nickName = nickname;
			data.sex = sex == 0 ? "女" : sex == 1 ? "男" : "未知";
			data.job = ActUserSystemLogin.getIntOrDefault(result, "job");
			data.jobName = ActUserSystemLogin.getStringOrDefault(result, "jobName");
			data.secreted = ActUserSystemLogin.getStringOrDefault(result, "secreted");
			data.bindMobile = ActUserSystemLogin.getStringOrDefault(result, "bindmobed");
			data.thirdParty = result.optInt("type", 0);
			data.accountType = type;
			data.loginStatus = 1;
			data.save();
			ActUserSystemLogin.sendLoginCallback(login, ssid, uuid, type);
			login.sendBroadcast(new Intent("co.jaldera.showshow.userLoginSuccess"));
			AppSession.getInstance().login(login);
			if (nickname.length() == 0 || "-2".equals(nickname) || nickname.equals(uuid)) {
				ActUserSystemLogin.openPersonInformation(login, "", sex);
			} else {
				login.finish();
			}
		} catch (Exception e) {
			login.codeHandler.sendEmptyMessage(-1);
		}
	}
}
