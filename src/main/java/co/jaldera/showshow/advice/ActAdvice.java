/*
 * Shows the feedback form: two text fields for content and contact and a submit button that is
 * locked while a submission is checked or sent. A valid submission calls the presenter's state
 * start() and sends a FeedbackRequest with the presenter's listener when the network is up.
 * Leaving the screen through finish or onDestroy resets the presenter state to IDLE, and the
 * loading calls are posted instead of run directly.
 */
package co.jaldera.showshow.advice;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.request.FeedbackRequest;
import co.jaldera.showshow.view.BaseActivity;

public class ActAdvice extends BaseActivity implements View.OnClickListener, AdviceCallback {

	/** 建议内容 */
	private EditText contentInput = null;
	/** 联系信息 */
	private EditText contactInput = null;
	
	Button submitButton = null;
	
	private AdvicePresenter presenter;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The presenter is created before the layout so it exists before any click can reach it.
		presenter = new AdvicePresenter(this);
		setContentView(R.layout.act_advice);
		View back = findViewById(R.id.backimg);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText("意见及反馈");
		title.setTextColor(Color.parseColor("#ffffff"));
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		contentInput = (EditText) findViewById(R.id.content_input);
		contactInput = (EditText) findViewById(R.id.contact_input);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting to IDLE here too covers the activity being destroyed without finish() being
		// called.
		presenter.state = AdviceCallback.IDLE;
	}
	
	@Override
	public final void showLoading() {
		post(new ShowLoadingTask(this));
	}

	@Override
	public final void hideLoading() {
		post(new HideLoadingTask(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		presenter.state = AdviceCallback.IDLE;
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
            String content = contentInput.getText().toString();
            String contact = contactInput.getText().toString();
            // The button is greyed and made unclickable at once, and every path that does not send
            // restores it.
            submitButton.setClickable(false);
            submitButton.setTextColor(Color.GRAY);
            if(content == null || content.length() == 0){
            	showToast(R.string.advice_content_hint);
            	submitButton.setClickable(true);
                submitButton.setTextColor(Color.BLACK);
            	return ;
            }

            if(contact == null || contact.length() == 0){
            	showToast(R.string.advice_contact_hint);
            	submitButton.setClickable(true);
                submitButton.setTextColor(Color.BLACK);
            	return ;
            }
            // The state is started before the network check, so the no-network branch must set it
            // back to IDLE.
            presenter.state.start();
            // 仅在网络可用时提交反馈
            if (presenter.activity.isNetworkAvailable()) {
            	new FeedbackRequest(this, content, contact).send(presenter.listener);
            } else {
            	ToastUtil.show(this, R.string.advice_no_network);
            	presenter.state = AdviceCallback.IDLE;
            	submitButton.setClickable(true);
                submitButton.setTextColor(Color.BLACK);
            }
        }else if(v.getId() == R.id.backimg){
        	finish();        
    	}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls goBack(true) and still passes the key to the default handling below.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			goBack(true);
		}
		return super.onKeyDown(keyCode, event);
	}
}
