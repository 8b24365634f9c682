/*
 * First step of password recovery: the user enters a phone number or an account name, which is
 * sent on a background thread to fetch the security question. The response string travels back
 * through handlerGetAsk to the main thread, where the loading dialog is closed and the JSON reply
 * is parsed. A success code carries "question" and "uuid", which are forwarded as extras to
 * ActRetrieveAccountVerify while this screen closes. Any other code shows its mapped message, and
 * a parse failure shows a generic error toast.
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
import co.jaldera.showshow.util.usersystem.UserResultCode;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 找回密码,第一步,获取手机号码
 */
public class ActRetrieveAccount extends BaseActivity implements OnClickListener {

    /**
     * Created in initFGPWView and not cancellable, so the user waits until the handler dismisses
     * it.
     */
    LoadingDialog progressDialog;

    /**
     * 获取密保问题
     */
    final Handler handlerGetAsk = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed before parsing, so it closes whether or not the reply is
            // valid.
            progressDialog.dismiss();
            String result = "";
            if (msg.getData() != null) {
                result = msg.getData().getString("result");
            }
            handleGetAskResult(result);
        }
    };

    /**
     * Rebuilt on each request; it is only filled when a current user exists, otherwise the
     * previous value, initially null, is sent.
     */
    HashMap httpParams = null;
    UserApi ldHttpClient = null;

    // 手机号码控件
    EditText etBindMobile = null;

    /**
     * 跳转至“输入密保”的界面
     * 
     * @param question 密保问题
     * @param uuid 获取此密保问题的密保ID，用于校验答案，修改密码
     */
    private void gotoVerifyPasswordProtectAnser(String question, String uuid) {
        // Both extras are read by ActRetrieveAccountVerify in its onCreate; finishing here means
        // Back from the next step does not return to this screen.
        Intent intent = new Intent(ActRetrieveAccount.this,
                ActRetrieveAccountVerify.class);
        intent.putExtra("question", question);
        intent.putExtra("uuid", uuid);
        startActivity(intent);
        finish();
    }

    /**
     * 通过用户帐号或者绑定手机，获取uuid和密保问题
     */
    private void handleGetAskByUUIDorBindMobile() {
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                // The request needs the current user's ssid, so the parameter map is only rebuilt
                // when a current user exists.
                LDUserInfo info = LDUserInfo.getCurrent();
                if (info != null) {
                    String phone = (etBindMobile.getText() != null ? etBindMobile
                            .getText().toString().trim() : "");

                    httpParams = ((MyApplication) getApplication()).createHttpParams();
                    // The trimmed input goes under "username" whether it is a phone number or an
                    // account name.
                    httpParams.put("username", phone);
                    httpParams.put("ssid", info.getSsid());
                }
                String result = ldHttpClient.getPasswordQuestion(httpParams);

                /**
                 * 把返回结果传递给主线程
                 */
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("result", result);
                msg.setData(data);
                // The handler runs on the main thread, where the dialog and the next activity can
                // be handled.
                handlerGetAsk.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 处理获取密保问题和密保ID异步请求返回的结果，如果成功，则跳转至“输入密保”的界面
     * 否则显示错误信息
     * 
     * @param buf
     */
    final void handleGetAskResult(String buf) {
        try {
            // Unlike the other recovery steps, a failure to escape or parse here ends in a toast
            // rather than silence.
            buf = QuoteEscaper.escapeQuotes(buf);
            JSONObject jsonResult = new JSONObject(buf);
            int resultCode = jsonResult.getInt("code");
            UserResultCode code = UserResultCode.fromCode(resultCode);

            if (code.equals(UserResultCode.SUCCESS)) {
                // getString throws if either key is missing, which lands in the catch and shows
                // the generic failure toast.
                String question = jsonResult.getString("question");
                String uuid = jsonResult.getString("uuid");
                gotoVerifyPasswordProtectAnser(question, uuid);
            } else {
                ToastUtil.show(this, code.getMessage());
            }
        } catch (Exception e) {
            ToastUtil.show(this, "获取密保问题失败！");
        }
    }

    /**
     * 初始化获取手机号码view
     */
    private void initFGPWView() {
        etBindMobile = (EditText) findViewById(R.id.et_fgpw_mobile);

        Button btnFgpwNext = (Button) findViewById(R.id.btn_fgpw_next);
        btnFgpwNext.setOnClickListener(this);

        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化头部状态栏
     */
    private void initTitleBar() {
        View layoutBack = findViewById(R.id.layout_back);
        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActRetrieveAccount.this.finish();
            }
        });

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("忘记密码？");
    }

    /**
     * 初始化UI
     */
    private void initView() {
        initTitleBar();
        initFGPWView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_fgpw_next:
            String number = (etBindMobile.getText() != null ? etBindMobile
                    .getText().toString().trim() : "");

            // Only emptiness is checked; the format of the phone number or account name is left to
            // the server.
            if (number == null || "".equals(number)) {
                showToast("请输入手机号或者帐号！");
                return;
            }

            handleGetAskByUUIDorBindMobile();

            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_retrieve_account);

        initView();

        // The client is built after initView but still inside onCreate, so it exists before any
        // click can start a request.
        ldHttpClient = HttpClientBuilder.getInstance(this).build();
    }
}
