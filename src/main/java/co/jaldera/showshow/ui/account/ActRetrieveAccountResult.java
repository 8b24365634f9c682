/*
 * Final step of password recovery: shows the account and password of the current LDUserInfo and
 * offers a button that opens ActLoginPlatformSelection. It does no network work and only reads
 * what the previous step committed before starting this screen.
 */
package co.jaldera.showshow.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.usersystem.LDUserInfo;

/**
 * 找回密码,第四步,设置新密码成功
 */
public class ActRetrieveAccountResult extends BaseActivity implements
        OnClickListener {

    /**
     * 初始化设置新密码完成之后的UI
     */
    private void initSPSView() {
        TextView txtSPSAccount = (TextView) findViewById(R.id.txt_sps_account);
        TextView txtSPSPassword = (TextView) findViewById(R.id.txt_sps_password);

        // If no current user exists, both labels keep whatever text the layout gives them.
        LDUserInfo info = LDUserInfo.getCurrent();
        if (info != null) {
            txtSPSAccount.setText(info.getAccount());
            txtSPSPassword.setText(info.getPassword());
        }

        // All recovery layouts use the btn_fgpw_next id for their main button, and here it means
        // "go to login".
        Button btnSPSLogin = (Button) findViewById(R.id.btn_fgpw_next);
        btnSPSLogin.setOnClickListener(this);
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
                ActRetrieveAccountResult.this.finish();
            }
        });

        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("新密码设定完成");

    }

    /**
     * 初始化View
     */
    private void initView() {
        initTitleBar();
        initSPSView();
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
            // Opens the login platform chooser and closes this screen, so Back from the chooser
            // does not return here.
            startActivity(new Intent(ActRetrieveAccountResult.this, ActLoginPlatformSelection.class));
            finish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_retrieve_account_result_success);

        initView();
    }
}
