/*
 * Start of password recovery. The user enters a phone number or account name, and
 * QueryQuestionThread asks the server for that account's password question. The response goes
 * through QuestionResultHandler, which is created with the activity, to onQuestionResult. On
 * success that method opens ActUserForgetPasswordAnserQuestion with the question and a uuid.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class ActUserForgetPassword
        extends BaseActivity
        implements View.OnClickListener {

    EditText phoneInput = null;
    HashMap requestParams = null;
    UserApi netClient = null;
    /**
     * Built during field initialisation, before onCreate runs, and bound to this instance.
     */
    final Handler handler = new QuestionResultHandler(this);
    LoadingDialog progressDialog;

    // Handles the server response that carries the password question
    static void onQuestionResult(ActUserForgetPassword activity, String response) {
        // Any exception, including a null response or a missing field, ends in the failure toast.
        // A parsed non-success code shows that code's own message instead.
        try {
            String decoded = QuoteEscaper.escapeQuotes(response);
            JSONObject object = new JSONObject(decoded);
            UserResultCode resultCode = UserResultCode.fromCode(object.getInt("code"));
            if (resultCode.equals(UserResultCode.SUCCESS)) {
                String question = object.getString("question");
                // The uuid is forwarded through the answer screen to the new-password screen.
                String uuid = object.getString("uuid");
                Intent intent = new Intent(activity, ActUserForgetPasswordAnserQuestion.class);
                intent.putExtra("question", question);
                intent.putExtra("uuid", uuid);
                activity.startActivity(intent);
                // Because this screen is finished here, going back from the next screen skips the
                // account entry.
                activity.finish();
            } else {
                ToastUtil.show(activity, resultCode.getMessage());
            }
        } catch (Exception ex) {
            ToastUtil.show(activity, "获取密保问题失败！");
        }
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public void onClick(View view) {
        String str = "";
        switch (view.getId()) {
            case R.id.nextstep:
                if (phoneInput.getText() != null)
                    str = phoneInput.getText().toString().trim();
                if (str == null || "".equals(str)) {
                    showToast("请输入手机号或者帐号！");
                } else {
                    // The dialog is shown before the thread starts, and the settings in onCreate
                    // keep back or an outside touch from dismissing it.
                    progressDialog.show();
                    new QueryQuestionThread(this).start();
                }
                break;


        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_user_forget_password);
        View forwad = findViewById(R.id.head_forward_img);
        forwad.setVisibility(View.VISIBLE);
        forwad.setOnClickListener(new ForgetForwardClickListener(this));
        TextView topName = (TextView) findViewById(R.id.head_title);
        topName.setText("忘记密码？");
        phoneInput = (EditText) findViewById(R.id.phoneNumber);
        Button getVerifyCode = (Button) findViewById(R.id.nextstep);
        getVerifyCode.setOnClickListener(this);
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // onClick can start a query only after onCreate has finished, so the client is ready by
        // then even though it is created last.
        netClient = HttpClientBuilder.from(this).build();

    }

}
