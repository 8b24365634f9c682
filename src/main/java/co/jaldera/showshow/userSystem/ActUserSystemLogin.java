/*
 * Runs the account login screen. onCreate wires the views, fills in the saved account (and the
 * password when "remember" is set) from LDUserInfo, and, if a loginType extra is present, starts a
 * Tencent (type 1) or Weibo (type 2) third-party login. The login button checks both fields, shows
 * the non-cancelable loadingDialog and starts a LoginThreadRunner. handleLoginResult turns a raw
 * response into stored profile data, records process info, broadcasts success and finishes. The
 * overridden finish() then opens any class passed through launchWithCallback, but only once the
 * user is logged in. The handlers, loadingDialog, input fields and userConnection are
 * package-visible state that the helper threads and runnables built with this activity can reach.
 */
package co.jaldera.showshow.userSystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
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

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.db.mailbox.MailBoxDBHelper;
import co.jaldera.showshow.global.AppSession;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.process.ProcessInfo;
import co.jaldera.showshow.util.process.ProcessInfoDbHelper;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.userSystem.netConnection.LoginCallback;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.ui.base.BaseActivity;

import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActUserSystemLogin extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, LoginCallback, View.OnClickListener {

    /**
     * Created at construction with a reference to this activity, so they exist before onCreate
     * runs and before any worker thread is started.
     */
    final Handler loginHandler = new LoginHandler(this);
    final Handler verifyHandler = new VerifyHandler(this);
    final Handler codeHandler = new CodeHandler(this);

    /**
     * Created in onCreate as non-cancelable, both by back key and by outside touch. It is shown
     * before LoginThreadRunner or ThirdPartyLoginThread starts, so it must exist before either
     * path runs.
     */
    LoadingDialog loadingDialog;

    // 界面初始化部分
    EditText accountInput = null;
    CheckBox rememberCheckBox = null;
    EditText passwordInput = null;

    String accountValue = null;
    String passwordValue = null;

    HashMap pendingParams = null;

    /**
     * Built in onCreate from HttpClientBuilder and null before that.
     */
    UserApi userConnection = null;

    private ProcessInfoDbHelper processHelper;

    /**
     * Queues an InitialStateRunnable through BaseActivity's post. It is called once from onCreate
     * and again each time the LoginCallback reports a finished request through onRequestDone.
     */
    private void postInitialState() {
        post(new InitialStateRunnable(this));
    }

    @Override
    public final void onRequestDone() {
        postInitialState();
    }

    // 缺少该键时返回 "-2"
    static String getStringOrDefault(JSONObject object, String key) throws JSONException {
        // has() guards the lookup, so a missing key returns the sentinel instead of raising
        // JSONException. For example, {"a":"x"} with key "b" gives "-2".
        return object.has(key) ? object.getString(key) : "-2";
    }

    // 缺少该键时返回 -2
    static int getIntOrDefault(JSONObject object, String key) throws JSONException {
        return object.has(key) ? object.getInt(key) : -2;
    }

    /**
     * Sends no extras, so onCreate finds no bundle and shows only the account form.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ActUserSystemLogin.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * In onCreate, type 1 starts the Tencent login and type 2 the Weibo login; any other value
     * leaves just the form.
     */
    public static void launchWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, ActUserSystemLogin.class);
        intent.putExtra("loginType", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_right_out);
    }

    /**
     * Accepts any Context, so FLAG_ACTIVITY_NEW_TASK is needed to start from outside an activity.
     * CLEAR_TOP reuses an existing login instance in the task. A Class is Serializable, so it can
     * ride as an extra that finish() reads back. A null class adds no extra, and no follow-up
     * screen opens.
     */
    public static void launchWithCallback(Context c, Class clz) {
        Intent intent = new Intent(c, ActUserSystemLogin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (clz != null) {
            intent.putExtra("_class_callback", (Serializable) clz);
        }
        c.startActivity(intent);
    }

    /**
     * The response goes through QuoteEscaper before JSON parsing. Only UserResultCode.SUCCESS
     * proceeds; any other code toasts that code's message. A missing required key throws
     * JSONException and shows the generic failure toast. Keys read after updateUserInfo can still
     * fail after the mailbox record has been written.
     */
    static void handleLoginResult(ActUserSystemLogin login, String response) {
        try {
            String decoded = QuoteEscaper.escapeQuotes(response);
            JSONObject result = new JSONObject(decoded);
            UserResultCode code = UserResultCode.fromCode(result.getInt("code"));
            if (code.equals(UserResultCode.SUCCESS)) {
                JSONObject info = result.getJSONObject("info");
                String name = info.getString("name");
                // uuid and ssid come from the top level of the response, while all profile fields
                // come from the nested info object.
                String uuid = result.getString("uuid");
                String ssid = result.getString("ssid");
                int job = info.getInt("job");
                int level = info.getInt("level");
                int sex = info.getInt("sex");
                String faceImg = info.getString("faceImg");
                boolean showJob;
                // Only the value 1 counts as true; 0 or any other integer gives false.
                if (info.getInt("showjob") == 1) {
                    showJob = true;
                } else {
                    showJob = false;
                }
                // levelName is optional and falls back to the "未知" label when it is absent.
                String levelName = info.has("levelName") ? info.getString("levelName") : "未知";
                MailBoxDBHelper.getInstance(login).updateUserInfo(uuid, name, sex, faceImg, level, job, showJob);
                LDUserInfoData data = new LDUserInfoData();
                data.uuid = uuid;
                data.ssid = ssid;
                // The stored password is whatever is currently typed in the field, not anything
                // returned by the server.
                CharSequence password = login.passwordInput.getText();
                if (password != null) {
                    data.password = password.toString();
                }
                data.job = job;
                data.jobName = info.getString("jobName");
                data.coin = info.getInt("coin");
                data.charm = info.getInt("charm");
                data.level = level;
                data.levelName = levelName;
                // Code 0 becomes "女" and 1 becomes "男"; any other value, for example 2, becomes
                // "未知".
                if (sex == 0) {
                    data.sex = "女";
                } else if (sex == 1) {
                    data.sex = "男";
                } else {
                    data.sex = "未知";
                }
                // secreted is optional; when the key is absent, the field is left at its default
                // on the new LDUserInfoData.
                if (info.has("secreted")) {
                    data.secreted = info.getString("secreted");
                }
                data.bindMobile = info.getString("bindmobed");
                // Collapses infoedited to 0 or 1, so a value such as 2 is stored as 0.
                if (info.getInt("infoedited") == 1) {
                    data.infoEdited = 1;
                } else {
                    data.infoEdited = 0;
                }
                String age = info.getString("age");
                String constellation = info.getString("constellation");
                String address = info.getString("address");
                String birthday = info.getString("birthday");
                int userStatus = info.getInt("usersts");
                int xiuCoin = info.getInt("xiucoin");
                // Starts from the resource default. The inner catch means a missing comment key
                // keeps that default instead of aborting the whole login through the outer
                // JSONException handler.
                String comment = login.getString(R.string.user_default_comment);
                try {
                    comment = info.getString("comment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                data.setAge(age);
                data.setConstellation(constellation);
                data.setAddress(address);
                data.setBirthday(birthday);
                data.setComment(comment);
                data.userStatus = userStatus;
                data.showJob = showJob ? 1 : 0;
                data.xiuCoin = xiuCoin;
                data.nickName = name;
                // Marks the record as logged in, not third-party, and with the default account
                // type before save() persists everything gathered above.
                data.loginStatus = 1;
                data.thirdParty = 0;
                data.accountType = login.getString(R.string.account_type_default);
                data.save();
                // The uuid goes in as value and the default account type as pwd. Nothing is
                // written when ProcessInfo has no instance.
                login.startProcessLogin(result.getString("uuid"),
                        login.getString(R.string.account_type_default));
                Intent intent = new Intent();
                intent.setAction("co.jaldera.showshow.userLoginSuccess");
                login.sendBroadcast(intent);
                // Order matters: broadcast, RESULT_OK, session login, then finish(). The
                // overridden finish() checks LDUserInfo.isLogin() to decide whether to open the
                // callback class, so the login state must already be saved.
                login.setResult(Activity.RESULT_OK);
                AppSession.getInstance().login(login);
                login.finish();
                ToastUtil.show(login, "您已登录成功!");
            } else {
                ToastUtil.show(login, code.getMessage());
            }
        } catch (JSONException e) {
            ToastUtil.show(login, "登录失败！");
        }
    }

    /**
     * Passes the nickname and sex to the profile screen, which cuts nicknames longer than six
     * characters, then closes this screen.
     */
    static void openPersonInformation(ActUserSystemLogin login, String nickName, int sex) {
        Intent intent = new Intent(login, ActUserSystemPersonInformation.class);
        intent.putExtra("nickName", nickName);
        intent.putExtra("sex", sex);
        login.startActivity(intent);
        login.finish();
    }

    /**
     * Broadcasts the login type, uuid and ssid under the share login-callback action. It does not
     * change this activity's state.
     */
    static void sendLoginCallback(ActUserSystemLogin login, String ssid, String uuid, String type) {
        Intent intent = new Intent();
        intent.setAction("diy.share.logincallback");
        intent.putExtra("type", type);
        intent.putExtra("uuid", uuid);
        intent.putExtra("ssid", ssid);
        login.sendBroadcast(intent);
    }

    /**
     * Queues a PendingLoginRunnable through BaseActivity's post.
     */
    static void postPendingLogin(ActUserSystemLogin login) {
        login.post(new PendingLoginRunnable(login));
    }

    /**
     * Needs onCreate to have run, because loadingDialog is only created there. The dialog is shown
     * before the thread starts.
     */
    static void startThirdPartyLogin(ActUserSystemLogin login) {
        login.loadingDialog.show();
        new ThirdPartyLoginThread(login).start();
    }

    /**
     * 处理登陆流程
     */
    private void startProcessLogin(String value, String pwd) {
        // Both writes are skipped when ProcessInfo.getInstance() returns null.
        ProcessInfo info = ProcessInfo.getInstance();
        if (info != null) {
            processHelper.saveProcessInfo(info);
            processHelper.saveTempLoginType(value, pwd);
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first. Callback launching and the transition below still happen
        // afterwards in the same call.
        super.finish();

        // Unregisters from MyApplication's activity list here, and again in onDestroy.
        MyApplication.instance.removeActivity(this);

        if (LDUserInfo.getInstance().isLogin()) {
            Serializable serializable = getIntent().getSerializableExtra(
                    "_class_callback");

            Class clz = null;
            // instanceof is already false for null, so any extra that is not a Class is ignored
            // and no activity is started.
            if (serializable != null && serializable instanceof Class) {
                clz = (Class) serializable;
            }
            if (clz != null) {
                Intent intent = new Intent();
                intent.setClass(ActUserSystemLogin.this, clz);
                startActivity(intent);
            }
        }

        // The transition is applied after any callback activity is started.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.login_remember:
            LDUserInfoData info = new LDUserInfoData();
            if (isChecked) {
                info.rememberPassword = 1;
            } else {
                info.rememberPassword = 0;
            }
            info.save();
            break;

        default:
            break;
        }
    }

    /**
     * Reverses the start_login_return action: it hides the selection panel, slides the form in and
     * resets the title. onKeyDown uses it when the selection panel is visible.
     */
    final void showLoginForm() {
        findViewById(R.id.user_login_select).setVisibility(View.GONE);

        findViewById(R.id.start_login).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(ActUserSystemLogin.this,
                R.anim.slide_left_in);
        if (animation != null) {
            findViewById(R.id.start_login).startAnimation(animation);
        }
        ((TextView) findViewById(R.id.title)).setText("登录帐号");
    }

    @Override
    public void onClick(View view) {
        // The two image buttons clear their fields. The forget-password and register entries open
        // their screens and finish this one, so returning does not land back here.
        switch (view.getId()) {
        case R.id.user_login_pyx:
            accountInput.setText("");
            break;

        case R.id.user_login_pwd:
            passwordInput.setText("");
            break;

        case R.id.start_login_forget:
        case R.id.user_login_right_text:
            Intent intent = new Intent(ActUserSystemLogin.this,
                    ActUserForgetPassword.class);
            startActivity(intent);
            finish();

            break;

        case R.id.user_login_login:
            final Editable account = accountInput.getText();
            final Editable password = passwordInput.getText();
            // A null or empty account or password stops here with a toast. Both must be non-empty
            // before the dialog and the thread start.
            if (account == null || "".equals(account.toString()) || password == null
                    || "".equals(password.toString())) {
                showToast("帐号密码必须填写！");
            } else {
                loadingDialog.show();
                new LoginThreadRunner(ActUserSystemLogin.this).start();
            }
            break;

        // Shows the selection panel with a slide-in and hides the form, the opposite of
        // showLoginForm.
        case R.id.start_login_return:
            findViewById(R.id.user_login_select).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.slide_right_in);
            if (animation != null) {
                findViewById(R.id.user_login_select).startAnimation(animation);
            }
            findViewById(R.id.start_login).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title)).setText("登录示例帐号");
            break;

        case R.id.start_register:
        case R.id.start_login_register:
            Intent in = new Intent(ActUserSystemLogin.this,
                    ActUserSystemRegister.class);
            startActivity(in);
            finish();

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        postInitialState();

        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_user_start_login);
        MyApplication.instance.pushActivity(this);

        // Created before any login can succeed, because startProcessLogin uses it from
        // handleLoginResult.
        processHelper = new ProcessInfoDbHelper(this);

        userConnection = HttpClientBuilder.from(this).build();

        View backButton = findViewById(R.id.user_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ForgetPasswordClickListener(this));
        ((TextView) findViewById(R.id.title)).setText("登录帐号");
        findViewById(R.id.user_login_register).setOnClickListener(
                new RegisterClickListener(this));
        findViewById(R.id.user_login_return).setOnClickListener(
                new CloseClickListener(this));
        findViewById(R.id.start_login_return).setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.login_pyx);
        rememberCheckBox = (CheckBox) findViewById(R.id.login_remember);
        rememberCheckBox.setOnCheckedChangeListener(this);

        ImageButton forgetPyxButton = (ImageButton) findViewById(R.id.user_login_pyx);
        forgetPyxButton.setOnClickListener(this);
        ImageButton forgetPwdButton = (ImageButton) findViewById(R.id.user_login_pwd);
        forgetPwdButton.setOnClickListener(this);

        passwordInput = (EditText) findViewById(R.id.login_pwd);

        // Restores the saved account. The password is filled only if the remember box ends up
        // checked after setChecked.
        LDUserInfo ldInfo = LDUserInfo.getInstance();
        if (ldInfo != null) {
            accountInput.setText(ldInfo.getAccount());
            rememberCheckBox.setChecked(ldInfo.isRememberPassword());

            if (rememberCheckBox.isChecked()) {
                passwordInput.setText(ldInfo.getPassword());
            }
        }

        TextView forgetText = (TextView) findViewById(R.id.start_login_forget);
        forgetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetText.setOnClickListener(this);

        ((Button) findViewById(R.id.start_register)).setOnClickListener(this);
        ((Button) findViewById(R.id.user_login_login)).setOnClickListener(this);

        TextView registerText = (TextView) findViewById(R.id.start_login_register);
        registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerText.setOnClickListener(this);

        TextView forgetPassword = (TextView) findViewById(R.id.user_login_right_text);
        forgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPassword.setOnClickListener(this);

        // The dialog is built before the third-party branch below, so those listeners can use it.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // Any exception from third-party setup is printed and swallowed, which leaves the account
        // form usable.
        try {
            // 第三方登陆
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // Bundle.getInt returns 0 when loginType is missing, so extras without it fall
                // through to the default branch.
                int type = bundle.getInt("loginType");
                switch (type) {
                case 1:
                    MyApplication.tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
                            getApplicationContext());

                    MyApplication.tencentApi.login(this, "all",
                            new TencentLoginListener(this));
                    break;

                case 2:
                    MyApplication.socialClient = com.e.a.a.e.a("YOUR_WEIBO_APP_KEY",
                            "http://www.redirect.example");

                    MyApplication.socialClient.a(this, new WeiboLoginListener(this));
                    break;

                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes this activity from MyApplication's list after the framework teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.instance.removeActivity(this);
    }

    /**
     * Back first turns the selection panel into the login form. Only when the form is already
     * showing does it close the screen, and it always consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.user_login_select).getVisibility() == View.VISIBLE) {
                showLoginForm();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
