/*
 * Presents a login screen that offers account-and-password login to the site plus QQ and Weibo
 * authorization, and switches between a platform-choice layout and an account/password layout.
 * Each login path makes its blocking request on a background thread and posts the raw reply
 * string, stored under the Bundle key "result", to a Handler that parses the JSON, copies fields
 * into a UserInfoBuilder from LDUserInfo.edit() and saves it. The QQ and Weibo paths share the
 * openid, accessToken and httpParams fields: the SDK callback writes the first two, the worker
 * thread builds httpParams from them, and the result handler reads "accessToken" back out of
 * httpParams. A successful login broadcasts "co.jaldera.showshow.userLoginSuccess". The QQ and
 * Weibo paths then fetch more profile data through HeadUrlRequest and either open
 * ActPrefectPersonalInfo or finish. finish() may start a class passed in under
 * EXTRA_CLASS_CALLBACK once the user is logged in.
 */
package co.jaldera.showshow.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import co.jaldera.base.net.http.HttpCallback;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.HeadUrlRequest;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.social.LoginTask;
import co.jaldera.showshow.ui.FragDiscovery;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.feed.MessageManager;
import co.jaldera.showshow.util.process.ProcessInfo;
import co.jaldera.showshow.util.process.ProcessInfoDbHelper;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.OnConnectedListener;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import com.e.a.a.e;
import com.e.a.a.g;
import com.e.a.a.k;
import com.e.a.a.l;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录方式选择页面
 */
public class ActLoginPlatformSelection extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, OnConnectedListener {

    /**
     * Intent extra key under which show(Context, Class) stores the class to open after login;
     * getNextClassName reads it back and finish starts that class only when the current user is
     * logged in.
     */
    private static final String EXTRA_CLASS_CALLBACK = "_class_callback";

    // 进程信息dbhelper
    private ProcessInfoDbHelper dbHelper;

    /**
     * Created in initLoginView and made non-cancelable there; shown before each login request and
     * dismissed by every result handler, by finish and by onDestroy, so all of those rely on
     * initView having run.
     */
    LoadingDialog progressDialog;
    // 登录结果处理器
    final Handler handlerLogin = new Handler() {
        // Receives the reply posted by handleLogin's worker thread; a Handler built with no Looper
        // argument binds to the thread that constructs the activity, the main thread, so the
        // toasts and view access that follow run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            String result = "";
            // The worker thread always puts its reply under "result", so that key is the contract
            // between handleLogin and this handler.
            if (msg.getData() != null) {
                result = msg.getData().getString("result");
            }
            // All parsing, saving and navigation for the site login happen in handleLoginResult;
            // this handler only closes the dialog and unwraps the message.
            handleLoginResult(result);
        }
    };
    // QQ登录回调
    final Handler handlerQQLoginCallBackResult = new Handler() {
        // Handles the reply that handleQQLoginCallBack's worker thread posts after sending the QQ
        // openid and token. On a success code it fills and saves the builder, records process
        // info, notifies the share receiver, starts a second profile request and broadcasts
        // success without waiting for it.
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            String result = "";
            if (msg.getData() != null) {
                result = msg.getData().getString("result");
            }
            // 预处理返回结果
            result = QuoteEscaper.escapeQuotes(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws JSONException when "code" is missing or not numeric; the outer
                // catch turns that, like any other failure below, into the generic ERROR toast.
                int resultCode = jsonObject.getInt("code");
                // fromCode maps the numeric code to a UserResultCode; only SUCCESS goes on, and
                // any other value shows that code's own message.
                UserResultCode code = UserResultCode.fromCode(resultCode);
                if (code.equals(UserResultCode.SUCCESS)) {

                    // The builder only collects values; nothing reaches LDUserInfo until
                    // builder.save() is called after the QQ fields are set.
                    UserInfoBuilder builder = LDUserInfo.edit();
                    String ssid1 = jsonObject.getString("ssid");
                    String uuid = jsonObject.getString("uuid");
                    int sex = jsonObject.getInt("");
                    int bindmobed = jsonObject.getInt("bindmobed");
                    String nickName = jsonObject.getString("nickname");
                    int job = jsonObject.getInt("job");
                    int type = jsonObject.getInt("type");
                    // The builder fields do not follow the JSON keys: "ssid" goes into uuid2 and
                    // "uuid" into sex. handleLoginResult and the Weibo handler use the same
                    // mapping, so change all three together.
                    builder.uuid2 = ssid1;
                    builder.sex = uuid;
                    // showPiao records which path logged in: 2 here for QQ, 1 in the Weibo handler
                    // and 0 in handleLoginResult for the site login.
                    builder.showPiao = 2;
                    builder.withBlocker(1);
                    builder.showStatu = job;
                    // The one-argument URLDecoder.decode decodes with the platform default charset
                    // and throws IllegalArgumentException on a malformed percent escape, which
                    // lands in the outer catch as a generic error.
                    builder.constellation = URLDecoder.decode(jsonObject.getString("jobName"));
                    // bindmobed is read as an int and stored as its decimal string in builder.age,
                    // so 1 becomes "1".
                    builder.age = String.valueOf(bindmobed);

                    if (sex == 0) {
                        builder.levelName = "";
                    } else if (sex == 1) {
                        builder.levelName = "";
                    } else {
                        builder.levelName = "";
                    }
                    // 用户登录的平台
                    String loginType = getString(R.string.usertype_qq);
                    // The same localized QQ label from R.string.usertype_qq goes into
                    // builder.area, the process-info record and the share broadcast, so all three
                    // agree on the platform.
                    builder.area = loginType;
                    // 保存用户同步的信息(所有的进程信息)
                    saveProcessInfo(uuid, loginType);
                    // 发送广播到分享程序
                    sendBroadCastToShare(ssid1, uuid, loginType);

                    // 保存登录用户的access_token
                    builder.nick = (String) httpParams.get("accessToken");
                    // The line above reads "accessToken" from httpParams, which
                    // handleQQLoginCallBack's thread filled before posting this message.
                    // "secreted" is optional, and builder.birthday is assigned only when the reply
                    // has it.
                    if (jsonObject.has("secreted")) {
                        // 获取登陆用户秀密
                        builder.birthday = jsonObject.getString("secreted");
                    }
                    // Saves the first set of fields before the profile request starts; the
                    // callback below writes its extra fields through a separate LDUserInfo.edit()
                    // builder and saves them on its own.
                    builder.save();

                    // HeadUrlRequest runs a second request for profile data; build starts it and
                    // reports through this HttpCallback.
                    HeadUrlRequest headUrlRequest = new HeadUrlRequest();

                    headUrlRequest.build(new HttpCallback() {
                        @Override
                        public void onCallback(String result) {
                            // 预处理返回结果
                            result = QuoteEscaper.escapeQuotes(result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // A reply without "code", or with a code other than 1, is dropped
                                // silently, as is onFail, so the user stays logged in with only
                                // the fields saved before this request.
                                if (jsonObject.has("code")) {
                                    int resultCode = jsonObject.getInt("code");
                                    if (resultCode == 1) {


                                        // 头像地址信息获取成功
                                        JSONObject jb = jsonObject.getJSONObject("info");
                                        // Level, image, showjob, nickname, charm, coin and
                                        // levalname are read from the nested "info" object, while
                                        // age, constellation, address, birthday, usersts, xiucoin,
                                        // admintype, infoedited and comment are read from the
                                        // top-level object.
                                        int leval = jb.getInt("leval");
                                        String imageurl = jb.getString("image");
                                        // oneOwn is true only when showjob is exactly 1; it feeds
                                        // storeSession and sets builder.followCount to 1 or 0.
                                        boolean oneOwn = false;
                                        int showjob = jb.getInt("showjob");
                                        if (showjob == 1) {
                                            oneOwn = true;
                                        }
                                        // 更新用户session信息
                                        String nickname = jb.getString("nickname");
                                        // The session mixes values captured from the first reply
                                        // (uuid, sex, job) with values from this one (nickname,
                                        // image, level).
                                        MessageManager.getInstance().storeSession(uuid, nickname, sex, imageurl, leval, job, oneOwn);

                                        // 更新用户信息
                                        String age = getJsonString(jsonObject, "age");
                                        String constellation1 = getJsonString(jsonObject,
                                                "constellation");
                                        String address = getJsonString(jsonObject, "address");
                                        String birthday = getJsonString(jsonObject, "birthday");
                                        int usersts = getJsonInt(jsonObject, "usersts");
                                        int xiucoin = getJsonInt(jsonObject, "xiucoin");
                                        UserInfoBuilder builder = LDUserInfo.edit();
                                        int infoedited = getJsonInt(jsonObject, "infoedited");

                                        int admintype = getJsonInt(jsonObject, "admintype");
                                        // Only infoedited == 1 sets showProfession to 1; a missing
                                        // key yields -2 and therefore 0.
                                        if (infoedited == 1) {
                                            builder.showProfession = 1;
                                        } else {
                                            builder.showProfession = 0;
                                        }
                                        // comment starts as the R.string.not_fill text and is
                                        // replaced only when getString("comment") succeeds; a
                                        // missing key is logged and the default is kept.
                                        String comment = getString(R.string.not_fill);
                                        try {
                                            comment = jsonObject.getString("comment");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // builder.job receives the nickname from "info", the same
                                        // way handleLoginResult stores "name" in builder.job.
                                        builder.job = nickname;
                                        builder.withSsid(age);
                                        builder.withPassword(constellation1);
                                        builder.withAccountType(address);
                                        builder.withMibaoType(birthday);
                                        builder.withSignature(comment);
                                        builder.fansCount = usersts;
                                        if (oneOwn) {
                                            builder.followCount = 1;
                                        } else {
                                            builder.followCount = 0;
                                        }
                                        builder.giftCount = xiucoin;
                                        builder.version = admintype;
                                        // builder.coin takes "charm" and builder.charm takes
                                        // "coin". handleLoginResult and the Weibo callback assign
                                        // the same crossed way, so keep all paths in step when
                                        // touching these fields.
                                        builder.coin = jb.getInt("charm");
                                        builder.charm = jb.getInt("coin");
                                        builder.level = jb.getInt("leval");
                                        // "levalname" is URL-decoded and stored in
                                        // builder.bindMobile; a missing "charm", "coin", "leval"
                                        // or "levalname" throws JSONException here, after the
                                        // fields above are set but before save.
                                        builder.bindMobile = URLDecoder.decode(jb.getString("levalname"));
                                        builder.save();
                                        // A second success broadcast follows the profile save, so
                                        // listeners that reread LDUserInfo now see the extra
                                        // fields; the first broadcast went out before this data
                                        // arrived.
                                        Intent intent = new Intent();
                                        intent.setAction("co.jaldera.showshow.userLoginSuccess");
                                        sendBroadcast(intent);
                                        // AppSession is refreshed with this activity as context
                                        // only after the profile data is saved.
                                        AppSession.getInstance().refresh(ActLoginPlatformSelection.this);
                                    }
                                }
                            } catch (JSONException e) {
                                // A parse error in the profile reply is only logged; the first
                                // save and the first broadcast have already happened by then.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });

                    // 广播登录成功
                    Intent intent = new Intent();
                    // This broadcast is sent as soon as the profile request is started, so
                    // receivers at this moment see only the fields saved before it.
                    intent.setAction("co.jaldera.showshow.userLoginSuccess");
                    sendBroadcast(intent);

                    // type 1 sends the user to complete the profile, and gotoEditPersonInfor also
                    // calls finish; any other type finishes directly, so both branches leave this
                    // screen.
                    if (type == 1) {
                        gotoEditPersonInfor(nickName, sex);
                    } else {
                        finish();
                    }

                } else {
                    // A non-success code shows the message carried by that UserResultCode and
                    // leaves the screen open for another try.
                    showToast(code.getMessage());
                }
            } catch (Exception e) {
                // Catches everything thrown above, including JSONException and the
                // IllegalArgumentException URLDecoder can throw, and shows the generic ERROR
                // message.
                showToast(UserResultCode.ERROR.getMessage());
            }
        }
    };
    /**
     * Handles the reply that handlerWeiboLoginCallBack's thread gets from getFriendsUrl. The flow
     * matches the QQ handler, but showPiao is 1 and the platform label comes from
     * R.string.usertype_qq_weibo.
     */
    final Handler handlerWeiboLoginCallBackResult = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            // Unlike the QQ handler, the try block also covers unwrapping the message, so any
            // failure from here on ends in the ERROR toast.
            try {
                String result = "";
                if (msg.getData() != null) {
                    result = msg.getData().getString("result");
                }
                result = QuoteEscaper.escapeQuotes(result);
                JSONObject jsonObject = new JSONObject(result);
                int resultCode = jsonObject.getInt("code");

                UserResultCode code = UserResultCode.fromCode(resultCode);
                if (code.equals(UserResultCode.SUCCESS)) {

                    String ssid1 = jsonObject.getString("ssid");
                    String uuid = jsonObject.getString("uuid");
                    String nickName = jsonObject.getString("nickname");
                    int bindmobed = jsonObject.getInt("bindmobed");
                    int sex = jsonObject.getInt("");
                    int job = jsonObject.getInt("job");

                    UserInfoBuilder builder = LDUserInfo.edit();

                    if (sex == 0) {
                        builder.levelName = "";
                    } else if (sex == 1) {
                        builder.levelName = "";
                    } else {
                        builder.levelName = "";
                    }
                    // bindmobed is stored as its decimal string in builder.age, the same as in the
                    // QQ handler.
                    builder.age = String.valueOf(bindmobed);
                    builder.showStatu = job;
                    builder.constellation = URLDecoder.decode(jsonObject.getString("jobName"));
                    // "type" is read after several builder fields are set but before save, so a
                    // reply without it throws and nothing from this reply is saved.
                    int type = jsonObject.getInt("type");

                    builder.uuid2 = ssid1;
                    builder.sex = uuid;
                    // 保存登录用户的access_token
                    builder.nick = (String) httpParams.get("accessToken");
                    // showPiao 1 marks a Weibo login; QQ uses 2 and the site login uses 0.
                    builder.showPiao = 1;
                    builder.withBlocker(1);
                    // 登录至平台
                    String loginType = getString(R.string.usertype_qq_weibo);
                    // The Weibo label goes into builder.area and is passed unchanged to
                    // saveProcessInfo and sendBroadCastToShare.
                    builder.area = loginType;
                    // 同步用户数据到分享发送登录的广播
                    saveProcessInfo(uuid, loginType);
                    // sendBroadCastToShare takes the ssid value first and the uuid second and puts
                    // them in the "ssid" and "uuid" extras.
                    sendBroadCastToShare(ssid1, uuid, loginType);

                    // 获取登陆用户秀密
                    if (jsonObject.has("secreted")) {
                        // As on the QQ path, builder.birthday is assigned only when the optional
                        // "secreted" key is present.
                        builder.birthday = jsonObject.getString("secreted");
                    }
                    // Persists the first set of fields before the profile request, just as the QQ
                    // path does.
                    builder.save();

                    // Same profile request and callback as the QQ path; only the local ordering of
                    // a few assignments differs.
                    HeadUrlRequest headUrlRequest = new HeadUrlRequest();

                    headUrlRequest.build(new HttpCallback() {
                        @Override
                        public void onCallback(String result) {
                            // 预处理返回结果
                            result = QuoteEscaper.escapeQuotes(result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Replies without "code" or with a code other than 1 are ignored,
                                // and so is onFail.
                                if (jsonObject.has("code")) {
                                    int resultCode = jsonObject.getInt("code");
                                    if (resultCode == 1) {

                                        // 头像地址信息获取成功
                                        JSONObject jb = jsonObject.getJSONObject("info");
                                        int leval = jb.getInt("leval");
                                        String imageurl = jb.getString("image");
                                        boolean oneOwn = false;
                                        int showjob = jb.getInt("showjob");
                                        if (showjob == 1) {
                                            oneOwn = true;
                                        }
                                        // 更新用户session信息
                                        String nickname = jb.getString("nickname");
                                        MessageManager.getInstance().storeSession(uuid, nickname, sex, imageurl, leval, job, oneOwn);

                                        // 更新用户信息
                                        String age = getJsonString(jsonObject, "age");
                                        String constellation1 = getJsonString(jsonObject,
                                                "constellation");
                                        String address = getJsonString(jsonObject, "address");
                                        String birthday = getJsonString(jsonObject, "birthday");
                                        int usersts = getJsonInt(jsonObject, "usersts");
                                        int xiucoin = getJsonInt(jsonObject, "xiucoin");
                                        // getJsonInt returns -2 when "admintype" is absent; the
                                        // value ends up in builder.version.
                                        int admintype = getJsonInt(jsonObject, "admintype");

                                        // A new builder, separate from the one saved in the outer
                                        // handler; only fields set on it are written by its save.
                                        UserInfoBuilder builder = LDUserInfo.edit();
                                        int infoedited = getJsonInt(jsonObject, "infoedited");
                                        if (infoedited == 1) {
                                            builder.showProfession = 1;
                                        } else {
                                            builder.showProfession = 0;
                                        }
                                        String comment = getString(R.string.not_fill);
                                        try {
                                            comment = jsonObject.getString("comment");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        builder.job = nickname;
                                        builder.version = admintype;
                                        builder.withSsid(age);
                                        builder.withPassword(constellation1);
                                        builder.withAccountType(address);
                                        builder.withMibaoType(birthday);
                                        builder.withSignature(comment);
                                        builder.fansCount = usersts;
                                        if (oneOwn) {
                                            builder.followCount = 1;
                                        } else {
                                            builder.followCount = 0;
                                        }
                                        builder.giftCount = xiucoin;
                                        // The same crossed coin/charm assignment as the other
                                        // login paths.
                                        builder.coin = jb.getInt("charm");
                                        builder.charm = jb.getInt("coin");
                                        builder.level = jb.getInt("leval");
                                        builder.bindMobile = URLDecoder.decode(jb.getString("levalname"));
                                        builder.save();

                                        // Second success broadcast, sent after the profile fields
                                        // are saved.
                                        Intent intent = new Intent();
                                        intent.setAction("co.jaldera.showshow.userLoginSuccess");
                                        sendBroadcast(intent);

                                        AppSession.getInstance().refresh(ActLoginPlatformSelection.this);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail() {
                        }
                    });

                    // 广播登录成功
                    Intent intent = new Intent();
                    intent.setAction("co.jaldera.showshow.userLoginSuccess");
                    sendBroadcast(intent);

                    // type 1 leads to the profile-completion screen, which finishes this activity;
                    // other types finish directly.
                    if (type == 1) {
                        gotoEditPersonInfor(nickName, sex);
                    } else {
                        finish();
                    }
                } else {
                    showToast(code.getMessage());
                }
            } catch (Exception e) {
                // Any exception, including a missing required key or bad URL encoding, shows the
                // generic ERROR message.
                showToast(UserResultCode.ERROR.getMessage());
            }
        }
    };
    /**
     * Assigned in initLoginView; filledUserInfoIfNeeded, handleLogin, handleLoginResult and
     * onClick all read them, so they need initView to have run first.
     */
    EditText etAccount = null;
    CheckBox cbKeepPassword = null;
    EditText etPassword = null;

    /**
     * Written by the QQ or Weibo authorization callback and read by the worker thread that sends
     * them to the server; they hold only the latest authorization.
     */
    String openid = null;
    String accessToken = null;
    /**
     * Raw map from MyApplication.getRequestParams, replaced by each login worker thread; the QQ
     * and Weibo result handlers read "accessToken" back from it.
     */
    HashMap httpParams = null;
    /**
     * Built in onCreate; its getLogoutUrl, getRankUrl and getFriendsUrl calls return the server
     * reply as a String and are made only from worker threads in this class.
     */
    UserApi ldHttpClient = null;

    /**
     * QQ登陆
     */
    private void QQLogin() {
        // Runs when the activity is opened with loginType 1; stores the Tencent instance in
        // MyApplication.tencentApi and asks for the "all" scope, while the button path in
        // initQQLogin lists scopes one by one.
        MyApplication.tencentApi = Tencent.createInstance("", getApplicationContext());
        MyApplication.tencentApi.login(ActLoginPlatformSelection.this, "all", new IUiListener() {

            // Cancel and error are ignored, so the screen just stays as it was.
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                try {
                    // A response without "openid" or "access_token" throws JSONException, which is
                    // only logged, so the login stops there.
                    JSONObject jb = new JSONObject(response.toString());
                    openid = jb.getString("openid");
                    accessToken = jb.getString("access_token");
                    // handleQQLoginCallBack posts the dialog display and then starts the network
                    // thread.
                    handleQQLoginCallBack();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError error) {
            }
        });
    }

    /**
     * 微博登陆
     */
    private void WeiboLogin() {
        // Runs when the activity is opened with loginType 2; the value built here is kept in
        // MyApplication.socialClient.
        MyApplication.socialClient = e.a("", "");
        // Only onComplete acts: it keeps "uid" as openid and "access_token" as accessToken; the
        // other three callbacks do nothing.
        MyApplication.socialClient.a(this, new g() {
            @Override
            public void onComplete(Bundle values) {
                // 获取用户信息,在网络请求回调中完成微博授权按钮业务逻辑
                openid = values.getString("uid");
                accessToken = values.getString("access_token");
                // Unlike handleQQLoginCallBack, this call shows progressDialog directly instead of
                // posting it, so it relies on onComplete arriving on the UI thread.
                handlerWeiboLoginCallBack();
            }

            @Override
            public void onWeiboException(l e) {
            }

            @Override
            public void onError(k e) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Action of the broadcast built by sendBroadCastToShare, which carries the "type", "uuid" and
     * "ssid" extras.
     */
    public static final String ACTION_LOGINCALLBACK = "diy.share.logincallback";

    /**
     * Copies the saved account into the form through BaseActivity.post; called from onCreate and
     * from onConnected when the user system reports a connection.
     */
    private void filledUserInfoIfNeeded() {
        post(new Runnable() {

            @Override
            public void run() {
                LDUserInfo userInfo = LDUserInfo.getCurrent();
                if (userInfo != null) {
                    // The password is filled in only when the stored keep-password setting is on,
                    // which also decides the checkbox state.
                    etAccount.setText(userInfo.getAccount());
                    cbKeepPassword.setChecked(userInfo.isKeepPassword());
                    if (cbKeepPassword.isChecked()) {
                        etPassword.setText(userInfo.getPassword());
                    }
                }
            }
        });
    }

    /**
     * Returns -2 when the key is absent and throws when it is present but not convertible to int;
     * {"usersts":3} gives 3, {} gives -2.
     */
    final int getJsonInt(JSONObject jsonObj, String key) throws JSONException {
        return jsonObj.has(key) ? jsonObj.getInt(key) : -2;

    }

    /**
     * String version of getJsonInt: a missing key yields the marker "-2", and any present value
     * comes back as getString returns it.
     */
    final String getJsonString(JSONObject jsonObj, String key) throws JSONException {
        return jsonObj.has(key) ? jsonObj.getString(key) : "-2";

    }

    /**
     * Returns the Class stored under EXTRA_CLASS_CALLBACK, or null when the extra is missing or
     * holds some other Serializable.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private Class getNextClassName() {
        Intent intent = getIntent();
        Serializable serial = intent.getSerializableExtra(EXTRA_CLASS_CALLBACK);
        if (serial != null && serial instanceof Class) {
            return (Class) serial;
        }
        return null;
    }

    /**
     * Passes the nickname and sex to ActPrefectPersonalInfo and finishes so Back does not return
     * here; finish may also start the EXTRA_CLASS_CALLBACK class.
     */
    final void gotoEditPersonInfor(String nickName, int sex) {
        Intent intent = new Intent(this, ActPrefectPersonalInfo.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("", sex);
        startActivity(intent);
        finish();
    }

    /**
     * Site login: onClick shows the dialog and checks that both fields are non-empty, then this
     * thread reads the fields, starts a LoginTask and sends the HTTP request whose reply goes to
     * handlerLogin.
     */
    private void handleLogin() {
        new Thread() {
            @Override
            public void run() {
                CharSequence username = etAccount.getText();
                CharSequence password = etPassword.getText();
                // LoginTask runs with the same credentials; its outcome is not used by this
                // method, which goes straight on to the HTTP request.
                LoginTask loginTask = new LoginTask().setCredentials(
                        username.toString(), password.toString());
                loginTask.execute();
                httpParams = ((MyApplication) getApplication()).getRequestParams();
                if (username != null && password != null) {
                    httpParams.put("username", username.toString());
                    httpParams.put("", password.toString());
                }
                // 请求平台
                httpParams.put("plat", "1");
                // "plat" is set to "1" for the site login; the String returned by getLogoutUrl
                // with these params is forwarded unparsed for handleLoginResult to read.
                String returnValue = ldHttpClient.getLogoutUrl(httpParams);

                // A fresh Message each time, carrying the reply in its Bundle under "result".
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("result", returnValue);
                message.setData(b);
                handlerLogin.sendMessage(message);
            }
        }.start();
    }

    /**
     * Unlike the QQ and Weibo handlers, this reads nearly every field from the nested "info"
     * object and treats them as required. Because storeSession runs before the later reads, a
     * reply missing, say, "usersts" still updates the session but saves nothing to LDUserInfo and
     * shows the catch toast.
     */
    final void handleLoginResult(String result) {
        try {
            result = QuoteEscaper.escapeQuotes(result);
            JSONObject jsonObject = new JSONObject(result);
            int resultCode = jsonObject.getInt("code");
            UserResultCode code = UserResultCode.fromCode(resultCode);

            if (code.equals(UserResultCode.SUCCESS)) {
                JSONObject jb = jsonObject.getJSONObject("info");
                String nick = jb.getString("name");
                String uuid = jsonObject.getString("uuid");
                String uuid2 = jsonObject.getString("ssid");
                int job = jb.getInt("job");
                int leval = jb.getInt("level");
                int sex = jb.getInt("");
                String imageurl = jb.getString("faceImg");
                boolean oneOwn = false;
                // oneOwn is true only for showjob == 1; it goes into the session and decides
                // followCount.
                int showjob = jb.getInt("showjob");
                if (showjob == 1) {
                    oneOwn = true;
                }
                String levelName = "";
                if (jb.has("levelName")) {
                    levelName = jb.getString("levelName");
                }
                MessageManager.getInstance().storeSession(uuid, nick, sex, imageurl, leval, job, oneOwn);

                // flag comes from the optional "mobpay" key and defaults to 0; it is stored as
                // builder.flag, which no other login path in this class sets.
                int flag = 0;
                if (jb.has("mobpay")) {
                    flag = jb.getInt("mobpay");
                }
                UserInfoBuilder builder = LDUserInfo.edit();
                builder.sex = uuid;
                builder.uuid2 = uuid2;

                // builder.nick receives the entered password text here, while the QQ and Weibo
                // paths put the access token in the same field.
                CharSequence pass = etPassword.getText();
                if (pass != null) {
                    builder.nick = pass.toString();
                }
                builder.showStatu = job;

                builder.constellation = jb.getString("jobName");
                builder.charm = jb.getInt("coin");
                builder.coin = jb.getInt("charm");
                builder.level = leval;
                builder.bindMobile = levelName;
                if (sex == 0) {
                    builder.levelName = "";
                } else if (sex == 1) {
                    builder.levelName = "";
                } else {
                    builder.levelName = "";
                }
                if (jb.has("secreted")) {
                    builder.birthday = jb.getString("secreted");
                }
                // "bindmobed" is read with getString here, while the third-party paths read it as
                // an int and convert it.
                builder.age = jb.getString("bindmobed");
                int infoedited = jb.getInt("infoedited");
                if (infoedited == 1) {
                    builder.showProfession = 1;
                } else {
                    builder.showProfession = 0;
                }
                String age = jb.getString("age");
                String constellation = jb.getString("constellation");
                String address = jb.getString("address");
                String birthday = jb.getString("birthday");
                int usersts = jb.getInt("usersts");
                int xiucoin = jb.getInt("xiucoin");
                // comment defaults to the R.string.not_fill text and is replaced only if "comment"
                // can be read from "info".
                String comment = getString(R.string.not_fill);
                try {
                    comment = jb.getString("comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                builder.withSsid(age);
                builder.withPassword(constellation);
                builder.withAccountType(address);
                builder.withMibaoType(birthday);
                builder.withSignature(comment);
                builder.fansCount = usersts;

                if (oneOwn) {
                    builder.followCount = 1;
                } else {
                    builder.followCount = 0;
                }
                builder.giftCount = xiucoin;
                builder.job = nick;
                builder.withBlocker(1);
                // showPiao 0 marks the site login.
                builder.showPiao = 0;
                // 用户登录的平台
                String loginType = getString(R.string.usertype_site);
                builder.area = loginType;
                builder.flag = flag;
                builder.save();
                // 保存登录用户的进程信息
                String userID = jsonObject.getString("uuid");
                // Process info is saved only when ProcessInfo.getCurrent() is non-null; see
                // saveProcessInfo.
                saveProcessInfo(userID, loginType);
                Intent intent = new Intent();
                intent.setAction("co.jaldera.showshow.userLoginSuccess");
                sendBroadcast(intent);

                // Only this path sets RESULT_OK, so a caller using startActivityForResult learns
                // of a site login through it.
                setResult(RESULT_OK);

                AppSession.getInstance().refresh(this);
                finish();
                // The confirmation toast is shown right after finish, using this activity as
                // context.
                ToastUtil.show(this, "您已登录成功!");
            } else {
                ToastUtil.show(this, code.getMessage());
            }
        } catch (JSONException e) {
            ToastUtil.show(this, "");
        }
    }

    /**
     * Posts the dialog display through BaseActivity.post, then a worker thread sends openid and
     * accessToken with getRankUrl and hands the reply to handlerQQLoginCallBackResult.
     */
    final void handleQQLoginCallBack() {
        post(new Runnable() {

            @Override
            public void run() {
                progressDialog.show();
                new Thread() {
                    @Override
                    public void run() {
                        // A fresh params map replaces httpParams each time; the result handler
                        // later reads "accessToken" from this same map.
                        httpParams = ((MyApplication) getApplication()).getRequestParams();
                        httpParams.put("openid", openid);
                        httpParams.put("accessToken", accessToken);
                        String returnValue = ldHttpClient.getRankUrl(httpParams);
                        Message message = new Message();
                        Bundle b = new Bundle();
                        b.putString("result", returnValue);
                        message.setData(b);
                        handlerQQLoginCallBackResult.sendMessage(message);
                    }
                }.start();
            }
        });
    }

    /**
     * Weibo counterpart of handleQQLoginCallBack: same params, but the request goes through
     * getFriendsUrl and the reply goes to handlerWeiboLoginCallBackResult.
     */
    final void handlerWeiboLoginCallBack() {
        progressDialog.show();
        new Thread() {
            @Override
            public void run() {
                httpParams = ((MyApplication) getApplication()).getRequestParams();
                httpParams.put("openid", openid);
                httpParams.put("accessToken", accessToken);
                String returnValue = ldHttpClient.getFriendsUrl(httpParams);
                Message message = new Message();
                Bundle b = new Bundle();
                b.putString("result", returnValue);
                message.setData(b);
                handlerWeiboLoginCallBackResult.sendMessage(message);
            }
        }.start();
    }

    /**
     * 初始化登陆类型选择视图，登陆，注册，找回密码视图
     */
    private void initLoginView() {
        // 更多登陆方式查看
        findViewById(R.id.act_login_tvmore).setOnClickListener(this);

        // Account field; it is cleared by the clear-account button and read by onClick and
        // handleLogin.
        etAccount = (EditText) findViewById(R.id.act_login_etaccount);
        // 记密码
        cbKeepPassword = (CheckBox) findViewById(R.id.act_login_cbkeeppassword);
        // Each toggle saves the keep-password preference at once through onCheckedChanged.
        cbKeepPassword.setOnCheckedChangeListener(this);
        // 清除账号按钮
        ((ImageButton) findViewById(R.id.act_login_ibtnclearaccount)).setOnClickListener(this);
        // 清除密码按钮
        ((ImageButton) findViewById(R.id.act_login_ibtnclearpassword)).setOnClickListener(this);
        // 填写的密码
        etPassword = (EditText) findViewById(R.id.act_login_etpassword);

        // 填充用户信息
        LDUserInfo userInfo = LDUserInfo.getCurrent();
        // Fills the form synchronously with the same rule as filledUserInfoIfNeeded: the password
        // only when keep-password is stored as on.
        if (userInfo != null) {
            etAccount.setText(userInfo.getAccount());
            cbKeepPassword.setChecked(userInfo.isKeepPassword());
            if (cbKeepPassword.isChecked()) {
                etPassword.setText(userInfo.getPassword());
            }
        }
        // 找回密码
        TextView tvRetrieve = (TextView) findViewById(R.id.act_login_tvretrieve);
        // 下滑线
        tvRetrieve.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRetrieve.setOnClickListener(this);
        // 登陆按钮
        ((Button) findViewById(R.id.act_login_btnlogin)).setOnClickListener(this);
        // 注册
        TextView tvRegister = (TextView) findViewById(R.id.act_login_tvregister);
        tvRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRegister.setOnClickListener(this);

        TextView tvRetrieveAccount = (TextView) findViewById(R.id.act_login_tvretrieve);
        tvRetrieveAccount.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRetrieveAccount.setOnClickListener(this);
        // The title-bar retrieve link starts visible; showJalderaLoginView hides it and
        // showLoginSwitchView shows it again.
        TextView tvRetrieveAgainAccount = (TextView) findViewById(R.id.actlogin_title_tvretrieve);
        tvRetrieveAgainAccount.setVisibility(View.VISIBLE);
        tvRetrieveAgainAccount.setOnClickListener(this);

        // Back and outside touches cannot close the dialog, so only the handlers, finish and
        // onDestroy dismiss it.
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化QQ登陆按钮
     */
    private void initQQLogin() {
        // Button path for QQ login; it does the same as QQLogin but asks for an explicit list of
        // scopes.
        findViewById(R.id.act_login_btnqqlogin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApplication.tencentApi = Tencent.createInstance("", getApplicationContext());
                // The scope string is passed unchanged to the QQ SDK; a successful response goes
                // through the same openid/access_token parsing as QQLogin.
                MyApplication.tencentApi.login(ActLoginPlatformSelection.this, "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,upload_photo,add_t,del_t,add_pic_t,get_repost_list,get_other_info,get_fanslist,add_share,add_topic", new IUiListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object response) {
                        try {
                            JSONObject jb = new JSONObject(response.toString());
                            openid = jb.getString("openid");
                            accessToken = jb.getString("access_token");
                            handleQQLoginCallBack();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(UiError error) {
                    }
                });
            }
        });
    }

    /**
     * Tapping the title bar acts like the Back key in onKeyDown: from the account/password view it
     * returns to platform choice, otherwise it finishes.
     */
    private void initTitleBar() {

        View view = findViewById(R.id.actlogin_titlebar);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View loginView = findViewById(R.id.act_login_loginview);
                // 判断什么情况下切换到登陆选择视图
                if (loginView.getVisibility() == View.VISIBLE) {
                    showLoginSwitchView();
                } else {
                    finish();
                }
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("");
    }

    /**
     * initLoginView comes last and creates progressDialog; the listeners set earlier only fire
     * after onCreate returns, so the dialog exists by then.
     */
    private void initView() {
        initTitleBar();
        initQQLogin();
        initWeiboLogin();
        initLoginView();
    }

    /**
     * 初始化微博登陆按钮
     */
    private void initWeiboLogin() {
        // Button path for Weibo; it does the same as WeiboLogin and reports through
        // handlerWeiboLoginCallBack.
        findViewById(R.id.act_login_btnwblogin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyApplication.socialClient = e.a("", "");
                MyApplication.socialClient.a(ActLoginPlatformSelection.this, new g() {
                    @Override
                    public void onComplete(Bundle values) {
                        // 获取用户信息,在网络请求回调中完成微博授权按钮业务逻辑
                        openid = values.getString("uid");
                        accessToken = values.getString("access_token");
                        handlerWeiboLoginCallBack();
                    }

                    @Override
                    public void onWeiboException(l e) {
                    }

                    @Override
                    public void onError(k e) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    /**
     * Writes the current process info and the temporary login type for uuid only when
     * ProcessInfo.getCurrent() is non-null; otherwise it does nothing.
     */
    final void saveProcessInfo(String uuid, String loginType) {
        ProcessInfo processInfo = ProcessInfo.getCurrent();
        if (processInfo != null) {
            dbHelper.saveProcessInfo(processInfo);
            dbHelper.saveTempLoginType(uuid, loginType);
        }
    }

    /**
     * 发送广播到秀秀分享
     */
    final void sendBroadCastToShare(String uuid2, String uuid, String loginType) {
        // The uuid2 parameter holds the ssid value and is sent under the "ssid" extra, and uuid
        // under "uuid".
        Intent intent = new Intent();
        intent.setAction(ACTION_LOGINCALLBACK);
        intent.putExtra("type", loginType);
        intent.putExtra("uuid", uuid);
        intent.putExtra("ssid", uuid2);
        sendBroadcast(intent);
    }

    /**
     * 切换到登陆方式选择视图
     */
    final void showLoginSwitchView() {
        // Hides the account/password view and slides in the platform-choice layout; the animation
        // runs only if loadAnimation returned one.
        findViewById(R.id.act_login_loginview).setVisibility(View.GONE);
        findViewById(R.id.act_login_swithlayout).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
        if (null != animation) {
            findViewById(R.id.act_login_swithlayout).startAnimation(animation);
        }
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.actlogin_title_tvretrieve).setVisibility(View.VISIBLE);
        title_tv.setText("");
    }

    /**
     * 切换到秀秀登陆
     */
    private void showJalderaLoginView() {
        // Reverse of showLoginSwitchView: shows the account/password view with push_left_in and
        // hides the switch layout and title retrieve link.
        findViewById(R.id.act_login_loginview).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
        if (null != animation) {
            findViewById(R.id.act_login_loginview).startAnimation(animation);
        }
        findViewById(R.id.act_login_swithlayout).setVisibility(View.GONE);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.actlogin_title_tvretrieve).setVisibility(View.GONE);
        title_tv.setText("");

    }

    // 登录页面
    public static void show(Activity activity, boolean flag) {
        // flag true finishes the calling activity right after starting this one.
        activity.startActivity(new Intent(activity, ActLoginPlatformSelection.class));
        if (flag) {
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * loginType 1 makes onCreate start QQLogin and 2 starts WeiboLogin; any other value just shows
     * the screen.
     */
    public static void show(Activity activity, boolean flag, int loginType) {
        Intent intent = new Intent(activity, ActLoginPlatformSelection.class);
        intent.putExtra("loginType", loginType);
        activity.startActivity(intent);
        if (flag) {
            activity.finish();
        }
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    // 登录成功后启动 nextClass
    public static void show(Context context, Class nextClass) {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity Context, and CLEAR_TOP brings
        // an existing instance forward by clearing activities above it.
        Intent intent = new Intent(context, ActLoginPlatformSelection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (nextClass != null) {
            intent.putExtra(EXTRA_CLASS_CALLBACK, nextClass);
        }
        context.startActivity(intent);
    }

    public static void show(FragDiscovery discovery, boolean flag) {
    }

    @Override
    public void finish() {

        // Every exit goes through here, including Back, register and retrieve. It stops listening
        // to the user system and, if the user is now logged in, starts the callback class from
        // EXTRA_CLASS_CALLBACK.
        super.finish();
        MyApplication.instance.getUserSystem().removeListener(this);
        LDUserInfo userInfo = LDUserInfo.getCurrent();
        if (userInfo.isLoggedIn()) {
            // 获取下一个要启动的类包名
            Class nextCls = getNextClassName();
            if (null != nextCls) {
                Intent intent = new Intent();
                intent.setClass(this, nextCls);
                startActivity(intent);
            }
        }
        // Reverse slide animation for leaving, matching the push_left_in used by the show methods.
        overridePendingTransition(R.anim.push_left_out, R.anim.push_right_in);
        // Closes the dialog so it does not outlive the window; onDestroy dismisses it again.
        progressDialog.dismiss();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the keep-password checkbox is handled; its state is saved as jobIndex 1 or 0
        // through a fresh builder.
        final int id = buttonView.getId();
        switch (id) {
            case R.id.act_login_cbkeeppassword: {
                UserInfoBuilder userInfo = LDUserInfo.edit();
                if (isChecked) {
                    userInfo.jobIndex = 1;
                } else {
                    userInfo.jobIndex = 0;
                }
                userInfo.save();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 跳转到登录视图
            case R.id.act_login_tvmore:
                // "More" switches from platform choice to the site's account/password view.
                showJalderaLoginView();
                break;
            // 清除账号
            case R.id.act_login_ibtnclearaccount:
                etAccount.setText("");
                break;
            // 清除密码
            case R.id.act_login_ibtnclearpassword:
                etPassword.setText("");
                break;
            // 登陆按钮
            case R.id.act_login_btnlogin:
                Editable username = etAccount.getText();
                Editable password = etPassword.getText();
                // 用户输入的账号和密码不合法
                if ((username == null || "".equals(username.toString())) || (password == null || "".equals(password.toString()))) {
                    showToast("");
                } else {
                    // The dialog shown here is dismissed by handlerLogin when the worker thread's
                    // reply arrives.
                    progressDialog.show();
                    handleLogin();
                }
                break;
            // 注册功能,重新注册
            case R.id.act_login_tvregister:
                // Register opens ActLogin and finishes this screen.
                startActivity(new Intent(this, ActLogin.class));
                finish();
                break;
            // 找回密码
            case R.id.act_login_tvretrieve:
            // Both retrieve links, in the form and in the title bar, open ActRetrieveAccount and
            // finish.
            case R.id.actlogin_title_tvretrieve:// title 标题找回密码按钮
                startActivity(new Intent(this, ActRetrieveAccount.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected() {
        // Called by the user system listener added in onCreate; it refills the form from the saved
        // user.
        filledUserInfoIfNeeded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // filledUserInfoIfNeeded is only posted here, and requestWindowFeature has to run before
        // setContentView, as Android requires.
        super.onCreate(savedInstanceState);
        filledUserInfoIfNeeded();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_login);

        // The listener is removed in both finish and onDestroy.
        MyApplication.instance.getUserSystem().addListener(this);
        dbHelper = new ProcessInfoDbHelper(this);
        // The HTTP client is built before initView so it exists before any login button can be
        // tapped.
        ldHttpClient = HttpClientBuilder.from(this).build();
        initView();
        Bundle bundle;
        try {
            bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 when "loginType" is absent, so only extras from show(Activity,
                // boolean, int) set off an automatic QQ or Weibo login.
                int loginType = bundle.getInt("loginType");
                switch (loginType) {
                    case 1:
                        QQLogin();
                        break;
                    case 2:
                        WeiboLogin();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {

        // Removes the listener a second time in case the activity is destroyed without passing
        // through finish.
        super.onDestroy();
        MyApplication.instance.getUserSystem().removeListener(this);
        progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns from the account/password view to platform choice, or otherwise finishes;
        // returning true keeps the default handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断什么情况下切换到登陆选择视图
            View loginView = findViewById(R.id.act_login_loginview);
            if (loginView.getVisibility() == View.VISIBLE) {
                showLoginSwitchView();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
