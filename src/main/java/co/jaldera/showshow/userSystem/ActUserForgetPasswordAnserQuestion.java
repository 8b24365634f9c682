/*
 * Second step of password recovery. The screen shows the question received from
 * ActUserForgetPassword and sends the typed answer through CheckAnswerThread. AnswerResultHandler
 * passes the reply to onAnswerResult, which on success opens ActUserForgetPasswordSetNewPassword
 * with the same uuid and closes this screen.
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

public class ActUserForgetPasswordAnserQuestion
        extends BaseActivity
        implements View.OnClickListener {

    EditText answerInput = null;
    private String question = null;
    /**
     * The uuid from the previous screen is held here so it can be handed to the new-password
     * screen.
     */
    String uuid = null;
    HashMap requestParams = null;
    UserApi netClient = null;
    final Handler handler = new AnswerResultHandler(this);
    LoadingDialog progressDialog;

    // Handles the server response to the submitted answer
    static void onAnswerResult(ActUserForgetPasswordAnserQuestion activity, String response) {
        // An exception is swallowed with no toast, so an unparsable reply leaves this screen open
        // without any message.
        try {
            String decoded = QuoteEscaper.escapeQuotes(response);
            UserResultCode resultCode = UserResultCode.fromCode(new JSONObject(decoded).getInt("code"));
            // Only a SUCCESS code moves on; any other code shows its message and keeps the screen
            // open for another try.
            if (resultCode.equals(UserResultCode.SUCCESS)) {
                Intent intent = new Intent(activity, ActUserForgetPasswordSetNewPassword.class);
                intent.putExtra("uuid", activity.uuid);
                activity.startActivity(intent);
                // Because this screen is finished, going back from the new-password screen does
                // not return to the question.
                activity.finish();
            } else {
                ToastUtil.show(activity, resultCode.getMessage());
            }
        } catch (Exception ex) {
        }
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public void onClick(View view) {
        String answer = "";
        int i = view.getId();
        switch (i) {
            case R.id.nextstep:
                if (answerInput.getText() != null)
                    answer = answerInput.getText().toString().trim();
                String answerTemp = answer;
                // The answer is trimmed, so an answer made only of spaces is rejected before any
                // request is sent.
                if ((answerTemp == null) || ("".equals(answer))) {
                    showToast("请输入答案，然后重试！");
                } else {
                    // The loading dialog is shown before the check starts, and the settings in
                    // onCreate keep the user from cancelling it.
                    progressDialog.show();
                    new CheckAnswerThread(this).start();
                }

                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_user_forget_password_answer_question);
        // Both extras come from ActUserForgetPassword. The question is only displayed, while the
        // uuid is passed on after a successful answer.
        question = getIntent().getStringExtra("question");
        uuid = getIntent().getStringExtra("uuid");
        netClient = HttpClientBuilder.from(this).build();

        View forwad = findViewById(R.id.head_forward_img);
        forwad.setVisibility(View.VISIBLE);
        forwad.setOnClickListener(new AnswerForwardClickListener(this));
        TextView topName = (TextView) findViewById(R.id.head_title);
        topName.setText("输入密保");
        TextView q = (TextView) findViewById(R.id.forget_password_question);
        q.setText(question);
        answerInput = (EditText) findViewById(R.id.forget_password_answer_input);
        Button next = (Button) findViewById(R.id.nextstep);
        next.setOnClickListener(this);
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

}
