/*
 * First step of setting a password question. The user picks one of the preset questions through
 * JobPickerDialog and types an answer, then go_to_certify forwards both to
 * ActUserAssociatePasswordProtectVerify for a second entry. The "type" extra this screen receives
 * is passed along unchanged and defaults to 0.
 */
package co.jaldera.showshow.userSystem;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.view.BaseActivity;

public class ActUserAssociatePasswordProtect extends BaseActivity implements View.OnClickListener, ToastListener {
    /**
     * These preset questions are offered by the picker dialog, which receives this activity as its
     * listener.
     */
    private final String questions[] = new String[]{"您的生日是？", "您妈妈的名字是？", "您小时候梦想的职业是？", "您的第一台手机是？"};
    TextView questionView = null;
    private EditText answerInput = null;
    private int selectedType = 0;

    @Override
    public final void showMessage(final String str) {
        // Hands the text to a ShowMessageTask through post instead of showing it directly.
        post(new ShowMessageTask(this, str));
    }

    public void finish() {
        super.finish();
        // Applies the slide animation to every close, including the one after forwarding to the
        // verify screen.
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    public void onClick(View paramView) {
        String quetionStr = "";
        int i = paramView.getId();
        switch (i) {
            case R.id.select_pwq_ask:
                new JobPickerDialog(this, this.questions, this, "请选择问题").show();
                break;
            case R.id.go_to_certify:
                // The answer is trimmed, so an answer made only of spaces counts as empty and
                // stops here with a toast.
                if (answerInput.getText() != null)
                    quetionStr = answerInput.getText().toString().trim();
                if (("" == quetionStr) || (quetionStr.equals(""))) {
                    ToastUtil.show(this, "密保答案不能为空");
                    break;
                }
                String pwpAask = "";
                if (questionView.getText() != null) {
                    pwpAask = questionView.getText().toString();
                }
                Intent intent = new Intent(this, ActUserAssociatePasswordProtectVerify.class);
                // The keys "pwpAsk" and "anser" must match the ones the verify screen reads in its
                // onCreate.
                intent.putExtra("pwpAsk", pwpAask);
                intent.putExtra("anser", quetionStr);
                if (this.getIntent().getExtras() != null) {
                    Bundle bundle = this.getIntent().getExtras();
                    this.selectedType = bundle.getInt("type");
                }
                intent.putExtra("type", selectedType);
                this.startActivity(intent);
                // Because this screen is finished here, going back from the verify screen does not
                // return to it.
                this.finish();
                break;
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_user_assoicate_mibao);
        View forwad = findViewById(R.id.head_forward_img);
        forwad.setVisibility(View.VISIBLE);
        forwad.setOnClickListener(new ProtectForwardClickListener(this));
        TextView topName = (TextView) findViewById(R.id.head_title);
        topName.setText("密保问题");
        View selectQue = findViewById(R.id.select_pwq_ask);
        questionView = (TextView) findViewById(R.id.pwq_ask);
        selectQue.setOnClickListener(this);
        answerInput = (EditText) findViewById(R.id.pwq_anser);
        Button gotoCertify = (Button) findViewById(R.id.go_to_certify);
        gotoCertify.setOnClickListener(this);
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // The back key is consumed without leaving the screen
        if (paramInt == 4) {
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

}
