/*
 * Handles the login reply. It unwraps a reply that comes as a quoted string, then checks the code.
 * Code 1 copies the parsed profile into LDUserInfo, saves it, stores the message session and
 * current ProcessInfo, broadcasts the login-success action and reports success. Any other code
 * clears the blocker flag and reports the server's error text. An exception in these steps goes to
 * onFail, which reports a generic failure and completes the task.
 */
package co.jaldera.showshow.social;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.a.c.util.ContextHolder;
import co.jaldera.a.c.util.JsonUtils;
import co.jaldera.showshow.R;
import co.jaldera.showshow.model.UserInfo;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.process.ProcessInfo;
import co.jaldera.showshow.util.process.ProcessInfoDbHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import org.json.JSONObject;

final class LoginCallback extends HttpCallback {
	
	final LoginTask owner;
	
	LoginCallback(LoginTask task){
		super();
		this.owner=task;
	}

	@Override
	public final void onCallback(String json) {
		try {
			// the response may arrive as a quoted string with escaped inner quotes
			if (!TextUtils.isEmpty(json) && json.length()>5 && json.startsWith("\"")) {
				String realJson=json.replace("\\\"", "\"");
				// For example, "{\"code\":1}" with its outer quotes becomes "{"code":1}" after the
				// replace, and the substring drops the first and last characters to leave
				// {"code":1}. Only the leading quote is checked; the trailing one is assumed.
				json=realJson.substring(1, realJson.length() - 1);
			}
			JSONObject object = new JSONObject(json);
			// getInt throws if "code" is missing or not an integer; the catch below then routes to
			// onFail.
			int code = object.getInt("code");
			if (code == 1) {
				// A missing "info" object also throws here. UserInfo parses the whole reply, and
				// this object is only read later for the session name.
				JSONObject dataObject = object.getJSONObject("info");
				UserInfo info = new UserInfo().parse(object);
				Context context=ContextHolder.appContext;
				// Fields are only staged on the builder; nothing is written until save() below.
				UserInfoBuilder builder=LDUserInfo.edit();
				builder.sex = info.getUuid();
				builder.uuid2 = info.getSsid();
				builder.showStatu = info.getJob();
				builder.constellation = info.getJobName();
				builder.charm = info.getCoin();
				builder.coin = info.getCharm();
				builder.level = info.getLevel();
				builder.bindMobile = info.getLevelName();
				builder.age = String.valueOf(info.getBindMobed());
				builder.withAccountType(String.valueOf(info.getAddressName()));
				builder.withPassword(info.getConstellation());
				builder.withAccountType(info.getAddressName());
				builder.withMibaoType(info.getBirthday());
				builder.withSignature(info.getComment());
				builder.job = info.getName();
				// Set to 1 on a successful login; the failure branch sets it to 0.
				builder.withBlocker(1);
				builder.birthday = String.valueOf(info.getSecreted());
				// Sex 0 maps to the first label and any other value to the second.
				builder.levelName = info.getSex() == 0 ? "女" : "男";
				builder.showProfession = info.getInfoEdited() == 1 ? 1 : 0;
				// The type is looked up by the username LoginTask stored. A null result would
				// throw at equalsIgnoreCase and end in onFail.
				String loginType=new ProcessInfoDbHelper(context).getTempLoginType(context, owner.username);
				builder.area = loginType;
				// Login type sets the platform type: quick 0, common 1, mobile 2. Any other type
				// leaves it unchanged.
				if(loginType.equalsIgnoreCase(context.getString(R.string.str_quick_login))){
					builder.showPiao = 0;
				}else if(loginType.equalsIgnoreCase(context.getString(R.string.str_mobile_login))){
					builder.showPiao = 2;
				}else if(loginType.equalsIgnoreCase(context.getString(R.string.str_common_login))){
					builder.showPiao = 1;
				}
				// Saved before the broadcast, so the user info is already written when the success
				// action goes out.
				builder.save();
				MessageManager.getInstance().storeSession(info.getUuid(), 
						dataObject.getString("name"), info.getSex(), info.getImage(), 
						info.getLevel(), info.getJob(), info.getShowJob() == 1 ? true : false);
				Context mContext=ContextHolder.appContext;
				// current() may return null, in which case nothing is saved.
				ProcessInfo p=ProcessInfo.current();
				if(p!=null){
					new ProcessInfoDbHelper(ContextHolder.appContext).saveProcessInfo(p);
				}
				Intent intent=new Intent();
				intent.setAction("co.jaldera.showshow.userLoginSuccess");
				ContextHolder.appContext.sendBroadcast(intent);
				owner.listener.onLoginResult(true, null);
			} else {
				UserInfoBuilder builder=LDUserInfo.edit();
				builder.withBlocker(0);
				builder.save();
				owner.listener.onLoginResult(false, JsonUtils.getErrorMessage(json));
			}
			// Reached only when nothing above threw; otherwise onFail reports and completes the
			// task instead.
			owner.dispatchOnExecuteCompleteEvent();
		} catch (Exception e) {
			e.printStackTrace();
			onFail();
		}
	}

	@Override
	public final void onFail() {
		// No reply text exists here, so null is passed to the error-message helper.
		owner.listener.onLoginResult(false, JsonUtils.getErrorMessage(null));
		owner.dispatchOnExecuteCompleteEvent();
	}
}
