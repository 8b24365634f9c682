/*
 * Lets the user pick a security question from a fixed list and type an answer, then hands both to
 * ActProtectionVerify without any network call. The picker is a SingleChoiceDialog that reports
 * the choice back through onDismiss, which posts the chosen text into the question label. The
 * label's text at confirm time is what gets forwarded as the question. The FROMTYPE launch extra
 * tells whether the flow came from registration or profile editing, and it is passed on unchanged
 * to the next screen.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog.profile.ItemPickListener;
import co.jaldera.showshow.dialog.profile.SingleChoiceDialog;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * 关联密保问题界面
 */
public class ActUserAssociatePasswordProtect extends BaseActivity implements
        OnClickListener, ItemPickListener {

    /**
     * 启动Activity时，传递下来的Extra标志
     */
    public static final String FROMTYPE = "type";
    /**
     * 用户在注册的时候设置密保问题
     */
    private static final int FROM_REGISTER = 0;

    /**
     * 用户在修改资料界面设置密保问题
     */
    public static final int FROM_UPDATEINFO = 1;

    /**
     * 用户在修改资料界面还是注册界面设置密保问题
     */
    private int type = FROM_REGISTER;

    /**
     * Choices offered by the picker; the picked string becomes the label text, which is what is
     * forwarded.
     */
    private final String[] pwpAsks = new String[] { "您的生日是？", "您妈妈的名字是？",
            "您小时候梦想的职业是？", "您的第一台手机是？" };

    /**
     * Label that shows the picked question; its current text is sent as the "pwpAsk" extra.
     */
    TextView txtJob = null;

    // 输入密保问题的答案
    private EditText etPWPAnser = null;

    /**
     * Reads FROMTYPE each time it is called; with no extras, type keeps FROM_REGISTER (0), and
     * Bundle.getInt also returns 0 when the key is absent, so both cases mean registration.
     */
    private int getType() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt(FROMTYPE);
        }
        return type;
    }

    /**
     * 初始化选择关联问题和输入答案的View
     */
    private void initPWPView() {

        View jobLayout = findViewById(R.id.layout_profile_pwp_button);
        txtJob = (TextView) findViewById(R.id.txt_profile_pwp_question);
        jobLayout.setOnClickListener(this);

        etPWPAnser = (EditText) findViewById(R.id.et_profile_pwp_anser);

        Button btnQuestionConfirm = (Button) findViewById(R.id.btn_profile_pwp_confirm);
        btnQuestionConfirm.setOnClickListener(this);
    }

    /**
     * 初始化头部状态栏的UI
     */
    private void initTitle() {
        View layoutBack = findViewById(R.id.layout_back);
        layoutBack.setVisibility(View.VISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActUserAssociatePasswordProtect.this.finish();
            }
        });

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("密保问题");
    }

    /**
     * 初始化UI
     */
    private void initView() {
        initTitle();
        initPWPView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_user_associate_password_protect);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_profile_pwp_button:
            // This activity is both the context and the ItemPickListener, so the chosen item
            // arrives in onDismiss.
            new SingleChoiceDialog(this, pwpAsks, this, "请选择问题").show();
            break;
        case R.id.btn_profile_pwp_confirm:
            String anser = (etPWPAnser.getText() != null ? etPWPAnser
                    .getText().toString().trim() : "");

            // 验证输入的密保答案是否为空
            if (anser == null || anser.equals("")) {
                ToastUtil.show(this, "密保答案不能为空");
                return;
            }

            String pwpAsk = txtJob.getText() != null ? txtJob.getText()
                    .toString() : "";
            Intent intent = new Intent(this, ActProtectionVerify.class);
            intent.putExtra("pwpAsk", pwpAsk);
            intent.putExtra("anser", anser);
            // Passes the origin on so ActProtectionVerify can tell registration from profile
            // editing.
            intent.putExtra(FROMTYPE, this.getType());
            startActivity(intent);
            // Closing here means Back from the verify screen skips this one.
            finish();
            break;
        }
    }

    @Override
    public void onDismiss(final String result) {

        // The label update is posted as a Runnable instead of being done directly inside the
        // dialog callback.
        post(new Runnable() {

            @Override
            public void run() {
                txtJob.setText(result);
            }
        });
    }
}
