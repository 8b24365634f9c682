/*
 * Feedback screen where the user enters a suggestion and a contact, and the confirm button sends
 * both through SubmitAdviceTask. While a submission is pending, the button is unclickable and
 * grey. It goes back to clickable and black when validation fails, when the task reports failure,
 * or on success, which also clears the suggestion box and shows a success toast. Button updates
 * from the task listener go through post.
 */
package co.jaldera.showshow.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.social.AdviceSubmitListener;
import co.jaldera.showshow.social.SubmitAdviceTask;
import co.jaldera.showshow.ui.base.BaseActivity;

public class ActAdvice extends BaseActivity implements View.OnClickListener {

    EditText act_advice_suggestion = null;
    private EditText act_advice_contact = null;
    Button confirmButton = null;

    /**
     * Also calls initView, so onCreate only has to call this after setContentView.
     */
    private void initTitleBar() {
        View tView = findViewById(R.id.btn_back);
        tView.setVisibility(View.VISIBLE);
        tView.setOnClickListener(this);

        final TextView textview_center = (TextView) findViewById(R.id.textview_center);
        textview_center.setText("意见及反馈");
        textview_center.setTextColor(Color.parseColor("#ffffff"));

        initView();
    }

    private void initView() {
        this.confirmButton = ((Button) findViewById(R.id.act_advice_confirmBtn));
        this.confirmButton.setOnClickListener(this);
        this.act_advice_suggestion = ((EditText) findViewById(R.id.act_advice_suggestion));
        this.act_advice_contact = ((EditText) findViewById(R.id.act_advice_contact));
    }

    /**
     * Greys the button first, then checks the fields in order. Example: suggestion "abc" with an
     * empty contact shows the contact toast, re-enables the button and sends nothing.
     */
    void CommitAdvice() {
        String suggestion = "";
        if (this.act_advice_suggestion.getText() != null) {
            suggestion = this.act_advice_suggestion.getText().toString();
        }

        String contact = "";

        if (this.act_advice_contact.getText() != null) {
            contact = this.act_advice_contact.getText().toString();
        }

        this.confirmButton.setClickable(false);
        this.confirmButton.setTextColor(Color.GRAY);
        if (suggestion == null || suggestion.length() == 0) {
            showToast(R.string.mine_advice_content_null);
            this.confirmButton.setClickable(true);
            this.confirmButton.setTextColor(Color.BLACK);
            return;
        }
        if (contact == null || contact.length() == 0) {
            showToast(R.string.mine_advice_contact_null);
            this.confirmButton.setClickable(true);
            this.confirmButton.setTextColor(Color.BLACK);
            return;
        }
        // From here the task listener controls the button state; onStartSubmitAdvice greys it
        // again in case it was reset.
        this.execute(new SubmitAdviceTask(suggestion, contact).setListener(new AdviceSubmitListener() {
			@Override
			public void onFailSubmitAdvice(String content) {
				showToast(content);
				post(new Runnable(){
					@Override
					public void run() {
						confirmButton.setClickable(true);
						confirmButton.setTextColor(Color.BLACK);
					}
				});
			}
			@Override
			public void onStartSubmitAdvice() {
				post(new Runnable(){
					@Override
					public void run() {
						confirmButton.setClickable(false);
						confirmButton.setTextColor(Color.GRAY);
					}
				});
			}
			@Override
			public void onSuccessSubmitAdvice() {
				post(new Runnable(){
					@Override
					public void run() {
						confirmButton.setClickable(true);
						confirmButton.setTextColor(Color.BLACK);
						// Only the suggestion is cleared, so the contact stays filled for the next
						// submission.
						act_advice_suggestion.setText("");
						showToast(R.string.mine_advice_success);
					}
				});
			}
		}));
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path, including the back button, slides the screen out to the right.
        overridePendingTransition(R.anim.slide_none, R.anim.push_right_out);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.act_advice_confirmBtn) {
            CommitAdvice();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_advice);

        initTitleBar();
    }
    

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not consumed here: after goBack(true), the event still goes to the base
		// handler.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			goBack(true);
		}
		return super.onKeyDown(keyCode, event);
	}

}
