/*
 * Second step of setting a password question. The user retypes the answer, and only an exact match
 * with the answer from the first screen starts AssociateThread. The thread's response reaches
 * onAssociateResult through AssociateResultHandler, which is kept in the static handler field that
 * each onCreate replaces. On success the saved profile is marked as protected, and the flow then
 * either closes or moves on to the wallpaper download screen, depending on the "type" extra.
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
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.util.usersystem.UserProfile;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.wallpaper.ActDownloadWallPaper;

import java.util.HashMap;

import org.json.JSONObject;

public class ActUserAssociatePasswordProtectVerify
        extends BaseActivity
        implements View.OnClickListener {


    /**
     * Stays 0 unless the launching intent carries a "type" extra, and that extra is read only
     * after the server reports success.
     */
    int type = 0;
    static Handler handler = null;
    HashMap requestParams = null;
    UserApi netClient = null;
    String question = null;
    String answer = null;
    private EditText answerInput = null;

    // Handles the server response after associating the password question
    static void onAssociateResult(ActUserAssociatePasswordProtectVerify activity, String response) {
        // A null or empty response skips parsing and falls through to the generic error toast at
        // the end.
        if (response != null && !"".equals(response)) {
            try {
                String decoded = QuoteEscaper.escapeQuotes(response);
                // The response is passed through QuoteEscaper before JSON parsing, and only its
                // "code" field is used.
                UserResultCode resultCode = UserResultCode.fromCode(new JSONObject(decoded).getInt("code"));
                if (resultCode.equals(UserResultCode.SUCCESS)) {
                    UserProfile userProfile = LDUserInfo.getUserInfo();
                    userProfile.passwordProtected = "1";
                    userProfile.save();
                    Intent intent = new Intent();
                    // Broadcast only after the profile flag has been saved.
                    intent.setAction("co.jaldera.showshow.userLoginSuccess");
                    activity.sendBroadcast(intent);
                    if (activity.getIntent().getExtras() != null) {
                        activity.type = activity.getIntent().getExtras().getInt("type");
                    }
                    // Type 1 notifies the profile broadcaster, when one exists, and then just
                    // closes. Any other type, including the default 0, opens ActDownloadWallPaper
                    // before closing.
                    if (activity.type == 1) {
                        if (ProfileNotifier.getInstance() != null) {
                            ProfileNotifier.getInstance().broadcaster.OnUpdateSecret();
                        }
                        activity.finish();
                        return;
                    }
                    activity.startActivity(new Intent(activity, ActDownloadWallPaper.class));
                    activity.finish();
                    return;
                }
                // A non-success code shows its own message and returns, so the generic toast below
                // covers only empty responses and exceptions during parsing or processing.
                ToastUtil.show(activity, resultCode.getMessage());
                return;
            } catch (Exception ex) {
            }
        }
        ToastUtil.show(activity, "设置密保出错！");
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public void onClick(View view) {
        String quetionStr = "";
        int id = view.getId();
        switch (id) {
            case R.id.nextstep:
                if (answerInput.getText() != null)
                    quetionStr = answerInput.getText().toString();
                // The comparison is exact and untrimmed, while the first screen trimmed its
                // answer, so surrounding spaces typed here cause a mismatch.
                if (answer.equals(quetionStr)) {
                    new AssociateThread(this).start();
                } else
                    showToast("输入的密保答案与前面不一致，请重新输入。");
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_user_associate_mibao_validate);
        netClient = HttpClientBuilder.from(this).build();
        question = getIntent().getStringExtra("pwpAsk");
        answer = getIntent().getStringExtra("anser");
        View forwad = findViewById(R.id.head_forward_img);
        forwad.setVisibility(View.VISIBLE);
        forwad.setOnClickListener(new VerifyForwardClickListener(this));
        TextView topName = (TextView) findViewById(R.id.head_title);
        topName.setText("验证密保问题");
        TextView questionText = (TextView) findViewById(R.id.certify_question);
        questionText.setText(question);
        answerInput = (EditText) findViewById(R.id.certify_answser);
        Button certify = (Button) findViewById(R.id.nextstep);
        certify.setOnClickListener(this);
        // The handler is stored in a static field, so a later instance of this screen replaces the
        // one set by an earlier instance.
        handler = new AssociateResultHandler(this);
    }

}
