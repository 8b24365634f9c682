/*
 * Collects a nickname, sex and job to complete or create a profile. onCreate reads the missName,
 * missSex, missJob and missAll extras to choose the title and submit label and to lock fields that
 * are already known. onStart shows the loading dialog and starts a LoadThread every time the
 * screen becomes visible. onClick validates the form and starts a SubmitThread. handleSubmitResult
 * parses the reply, saves the profile, broadcasts login success, and either moves on to
 * ActUserRegisterResult or notifies ProfileNotifier and closes. jobMap feeds updateJobOptions,
 * which builds the list the job dialog shows.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.util.usersystem.HttpClientBuilder;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfoData;
import co.jaldera.showshow.util.usersystem.UserApi;
import co.jaldera.showshow.util.usersystem.QuoteEscaper;
import co.jaldera.showshow.util.usersystem.UserResultCode;
import co.jaldera.showshow.util.density.LoadingDialog;
import co.jaldera.showshow.util.profile.ProfileNotifier;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog.NicknameLimitDialog;
import co.jaldera.showshow.dialog.profile.ItemPickListener;
import co.jaldera.showshow.dialog.profile.SingleChoiceDialog;
import co.jaldera.showshow.dialog2.MessageDialog;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class ActUserSystemPersonInformation extends BaseActivity implements
        View.OnClickListener, ItemPickListener {

    /**
     * updateJobOptions casts jobMap's keys to Integer and its values to String, so entries of
     * other types would throw ClassCastException there.
     */
    final Hashtable jobMap = new Hashtable();
    final Hashtable sexMap = new Hashtable();
    final Handler resultHandler = new ResultHandler(this);
    final Handler loadHandler = new LoadHandler(this);

    /**
     * Null until updateJobOptions runs, and passed unchanged to SingleChoiceDialog.
     */
    String[] jobOptions;
    /**
     * Forwarded to ProfileNotifier's OnUpdateOther after a successful submit that is not a
     * registration step.
     */
    String shareName;
    String shareId;
    String shareSource;

    LoadingDialog loadingDialog;
    HashMap extraParams = null;
    UserApi userConnection = null;

    // UI部分
    EditText nickInput = null;
    RadioGroup sexGroup = null;
    Button submitButton = null;

    View jobPickerView = null; // 职业
    TextView jobText = null; // 职业

    /**
     * onCreate overwrites these with intent extras, so null afterwards means the extra was absent.
     */
    private String missName = ""; // 缺失的名字
    private String missSex = "";
    String missJob = "";
    private String missAll = "";

    /**
     * Nickname and job are read trimmed from the current fields. sex is set only for the two known
     * radio ids. levelname must be present. Any exception is caught with no message, and the
     * screen stays open.
     */
    static void handleSubmitResult(ActUserSystemPersonInformation information, String response) {
        try {
            String decoded = QuoteEscaper.escapeQuotes(response);
            JSONObject result = new JSONObject(decoded);
            UserResultCode code = UserResultCode.fromCode(result.getInt("code"));
            if (code.equals(UserResultCode.SUCCESS)) {
                LDUserInfoData data = new LDUserInfoData();
                data.nickName = information.nickInput.getText() != null
                        ? information.nickInput.getText().toString().trim() : "";
                data.jobName = information.jobText.getText() != null
                        ? information.jobText.getText().toString().trim() : "";
                switch (information.sexGroup.getCheckedRadioButtonId()) {
                case R.id.user_register_profile_male:
                    data.sex = "男";
                    break;
                case R.id.user_register_profile_female:
                    data.sex = "女";
                    break;
                default:
                    break;
                }
                data.levelName = result.getString("levelname");
                data.secreted = "0";
                data.save();
                Intent intent = new Intent();
                intent.setAction("co.jaldera.showshow.userLoginSuccess");
                information.sendBroadcast(intent);
                // The branch follows the button label. "下一步" is set only when none of the miss
                // extras were given, which marks a fresh registration that continues to
                // ActUserRegisterResult.
                if (information.submitButton.getText() != null
                        && information.submitButton.getText().toString().equals("下一步")) {
                    information.startActivity(new Intent(information, ActUserRegisterResult.class));
                    information.finish();
                } else {
                    if (ProfileNotifier.getInstance() != null) {
                        ProfileNotifier.getInstance().broadcaster.OnUpdateOther(information.shareName,
                                information.shareId, information.shareSource);
                    }
                    information.finish();
                }
            } else {
                ToastUtil.show(information, code.getMessage());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The array order follows Hashtable enumeration, not key order. With keys 1, 2 and 3, the
     * options may come out in any order.
     */
    static void updateJobOptions(ActUserSystemPersonInformation information) {
        String[] options = new String[information.jobMap.size()];
        Enumeration keys = information.jobMap.keys();
        int index = 0;
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            options[index] = (String) information.jobMap.get(key);
            index++;
        }
        information.jobOptions = options;
    }

    @Override
    public final void onDismiss(String message) {
        post(new MessageRunnable(this, message));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Opens the single-choice dialog over jobOptions, with this activity as the pick listener.
        case R.id.user_register_profile_job: {
            SingleChoiceDialog dialog = new SingleChoiceDialog(this, jobOptions,
                    this, "请选择职业");
            dialog.show();
            break;
        }

        case R.id.user_register_complete:

            // Checks run in order: nickname length, then empty nickname, then sex, then job. Only
            // the first failure is reported.
            String nickName = "";
            if (nickInput.getText() != null) {
                nickName = nickInput.getText().toString().trim();
            }

            String job = "";
            if (jobText.getText() != null) {
                job = jobText.getText().toString().trim();
            }

            // Limit of six characters: a seven-character nickname stops here, while exactly six
            // passes.
            if (nickName.length() > 6) {

                new NicknameLimitDialog(ActUserSystemPersonInformation.this);
            } else if (nickName.length() == 0) {
                MessageDialog d = new MessageDialog(
                        ActUserSystemPersonInformation.this, false);
                d.setDialogContent((CharSequence) "示例昵称不能为空。");
                d.show();

            } else {
                // Any checked id other than the two sex buttons, including -1 when nothing is
                // checked, is rejected.
                int checkedId = sexGroup.getCheckedRadioButtonId();
                if (checkedId != R.id.user_register_profile_male
                        && checkedId != R.id.user_register_profile_female) {
                    MessageDialog d = new MessageDialog(
                            ActUserSystemPersonInformation.this, false);
                    d.setDialogContent((CharSequence) "您还没有选择性别，请选择。");
                    d.show();

                } else {
                    // "请选择" is treated the same as an empty job, so picking a job is required
                    // before submit.
                    if (job == null || "".equals(job) || "请选择".equals(job)) {
                        MessageDialog d = new MessageDialog(
                                ActUserSystemPersonInformation.this, false);

                        d.setDialogContent((CharSequence) "您还没有选择职业，选择职业对玩转示例应用非常重要，请选择。");
                        d.show();

                    } else {
                        loadingDialog.show();
                        new SubmitThread(ActUserSystemPersonInformation.this)
                                .start();
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_user_start_profile);

        missName = getIntent().getStringExtra("missName");
        missSex = getIntent().getStringExtra("missSex");
        missJob = getIntent().getStringExtra("missJob");
        missAll = getIntent().getStringExtra("missAll");

        userConnection = HttpClientBuilder.from(this).build();

        View backButton = findViewById(R.id.user_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        TextView title = (TextView) findViewById(R.id.title);
        // missAll is only considered when the other three extras are all absent. Any single miss
        // extra forces the "完善资料" title.
        if (missName == null && missJob == null && missSex == null) {

            if (missAll == null) {
                title.setText("注册示例帐号");
            } else {
                title.setText("完善资料");
            }

        } else {
            title.setText("完善资料");
        }

        nickInput = (EditText) findViewById(R.id.user_register_profile_nick);

        // Long nicknames are cut to the same six-character limit onClick enforces. For example, an
        // eight-character name keeps its first six.
        String nickName = getIntent().getStringExtra("nickName");
        assert nickName != null;
        if (!TextUtils.isEmpty(nickName)) {
            if (nickName.length() > 6) {
                nickName = nickName.substring(0, 6);
            }
        }

        nickInput.setText(nickName);

        sexGroup = (RadioGroup) findViewById(R.id.user_register_profile_sex);
        submitButton = (Button) findViewById(R.id.user_register_complete);
        submitButton.setOnClickListener(this);

        jobPickerView = findViewById(R.id.user_register_profile_job);
        jobText = (TextView) findViewById(R.id.user_register_profile_job_text);
        jobPickerView.setOnClickListener(this);
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        // 主要处理是否补充缺失部分
        if (missName != null) {
            nickInput.setText(missName);
            nickInput.setEnabled(false);
        }

        if (missName == null && missJob == null && missSex == null) {

            if (missAll == null) {
                submitButton.setText("下一步");
            } else {
                submitButton.setText("完成");
            }
        } else {
            submitButton.setText("完成");
        }

        // "帅哥" and "美女" select the matching button. Any non-null value disables the group and each
        // child, because disabling a RadioGroup does not disable its buttons.
        if (missSex != null) {
            if (missSex.equals("帅哥")) {
                sexGroup.check(R.id.user_register_profile_male);
            }
            if (missSex.equals("美女")) {
                sexGroup.check(R.id.user_register_profile_female);
            }
            sexGroup.setEnabled(false);
            for (int i = 0; i < sexGroup.getChildCount(); i++) {
                sexGroup.getChildAt(i).setEnabled(false);
            }
        }

    }

    /**
     * Runs on every start, including returning from the background, so the dialog and LoadThread
     * repeat each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadingDialog.show();
        new LoadThread(this).start();
    }

    /**
     * The hardware back key is swallowed. Leaving goes through the on-screen back button or a
     * successful submit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
