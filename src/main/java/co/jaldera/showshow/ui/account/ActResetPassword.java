/*
 * Third step of password recovery: the user types a new password, which is checked locally against
 * a 6 to 16 character letters-and-digits pattern. The password is then sent on a background thread
 * together with the uuid received from the previous screen. The worker thread hands the raw
 * response string to a Handler, which hides the loading dialog and parses the JSON reply. On a
 * success code the uuid and password are written through LDUserInfo's editor and
 * ActRetrieveAccountResult is opened; any other code shows the message tied to that result code.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 找回密码,第三步,输入新密码
 */
public class ActResetPassword extends BaseActivity implements OnClickListener {

    /**
     * Created in initSetNewPasswordView and shown before the request starts; it cannot be
     * cancelled, so the screen stays blocked until the handler dismisses it.
     */
    LoadingDialog progressDialog;

    /**
     * 设置新密码
     */
    final Handler handlerSetNewPasswordResult = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before parsing so it closes even when parsing fails; an
            // absent bundle leaves result as the empty string.
            progressDialog.dismiss();
            String result = "";
            if (msg.getData() != null) {
                result = msg.getData().getString("result");
            }
            handlSetNewPasswordResult(result);
        }
    };

    /**
     * Rebuilt from the application's default parameters on each submit; it is only filled when a
     * current user exists, otherwise its previous value, initially null, is passed to
     * resetPassword.
     */
    HashMap httpParams = null;
    UserApi ldHttpClient = null;

    // 控件
    EditText etNewPassword = null;
    /**
     * Recovery id taken from the "uuid" extra set by ActRetrieveAccountVerify; it is sent with the
     * new password and stored on success.
     */
    String uuid = null;

    /**
     * 处理设置新密码，返回结果，跳转至设置成功的界面
     * 
     * @param buf
     */
    final void handlSetNewPasswordResult(String buf) {
        try {
            // The escaped buffer must parse as a JSON object with an integer "code"; any exception
            // is caught and ignored, so the user stays on this screen with no message.
            buf = QuoteEscaper.escapeQuotes(buf);
            JSONObject jsonResult = new JSONObject(buf);
            int resultCode = jsonResult.getInt("code");
            UserResultCode code = UserResultCode.fromCode(resultCode);

            if (code.equals(UserResultCode.SUCCESS)) {
                // The field is read again here rather than reusing the submitted value, so it
                // matches only if the text was not edited while the request ran.
                String password = (etNewPassword.getText() != null ? etNewPassword
                        .getText().toString().trim() : "");

                // The uuid goes into the builder's sex field and the new password into nick, and
                // commit is called before the result screen is started.
                UserInfoBuilder builder = LDUserInfo.edit();
                builder.sex = uuid;
                builder.nick = password;
                builder.commit();

                startActivity(new Intent(this, ActRetrieveAccountResult.class));
                finish();
            } else {
                ToastUtil.show(this, code.getMessage());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置新密码，与服务器交互
     */
    private void handleSetNewPassword() {
        progressDialog.show();

        // The network call runs off the main thread; its result reaches the UI only through
        // handlerSetNewPasswordResult.
        new Thread() {
            @Override
            public void run() {
                // The current user's ssid is required, so parameters are only built when
                // getCurrent returns a user.
                LDUserInfo info = LDUserInfo.getCurrent();
                if (info != null) {
                    String password = (etNewPassword.getText() != null ? etNewPassword
                            .getText().toString().trim() : "");

                    httpParams = ((MyApplication) getApplication()).createHttpParams();
                    httpParams.put("pwd", password);
                    httpParams.put("uuid", uuid);
                    httpParams.put("ssid", info.getSsid());

                }
                String result = ldHttpClient.resetPassword(httpParams);

                /**
                 * 把返回结果传递给主线程
                 */
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("result", result);
                msg.setData(data);
                // The handler was created on the main thread with the activity, so handleMessage,
                // and with it the dialog and toast calls, runs there.
                handlerSetNewPasswordResult.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 初始化设置新密码
     */
    private void initSetNewPasswordView() {
        etNewPassword = (EditText) findViewById(R.id.et_new_password);

        Button btnNewPasswordSubmit = (Button) findViewById(R.id.btn_fgpw_next);
        btnNewPasswordSubmit.setOnClickListener(this);

        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化头部状态栏的UI
     */
    private void initTitleBar() {
        View layoutBack = findViewById(R.id.layout_back);
        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActResetPassword.this.finish();
            }
        });

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("输入新密码");
    }

    /**
     * 初始化“设置新密码”的UI
     */
    private void initView() {
        initTitleBar();
        initSetNewPasswordView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_reset_password);

        // Null if the launching intent carries no "uuid" extra.
        uuid = getIntent().getStringExtra("uuid");

        ldHttpClient = HttpClientBuilder.getInstance(this).build();
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // The slide animation is applied on every finish, both from the back button and after a
        // successful reset.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_fgpw_next:
            String password = (etNewPassword.getText() != null ? etNewPassword
                    .getText().toString().trim() : "");
            // 判断密码长度是否在min-max之间
            int min = 6;
            int max = 16;
            // Example: min 6 and max 16 build ^[0-9a-zA-Z]{6,16}$, so "abc12" (5 chars) and
            // "abc_123" fail while "abc123" passes.
            String regex = "^[0-9a-zA-Z]{" + min + "," + max + "}$";

            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher m = pattern.matcher(password);

            // An empty or non-matching password shows the rule and returns before any request is
            // sent.
            if (password == null || "".equals(password) || !m.find()) {
                showToast("密码长度在" + min + "到" + max + "个字符之间，只可以是字母和数字，请输入后重试！");
                return;
            }
            handleSetNewPassword();

            break;
        }
    }

}
