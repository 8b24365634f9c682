/*
 * Shows and sends comments for one picture material item, whose int extras "id" and "type" are
 * turned into strings and passed to a CommentPresenter. onCreate builds the title bar and refresh
 * button and loads page 1. initCommentInput, called from outside this class, wires the list, input
 * box, send button and emoji panel. Presenter and item callbacks are each wrapped in a small
 * runnable and handed to post, and those runnables reach this screen's fields through the static
 * helpers. The shared page counter and the submitting flag decide which page loads next and
 * whether a send tap is accepted.
 */
package co.jaldera.showshow.picmaterial.commentdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.framework.net.NetworkHelper;
import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.comment.ActAppreciate;
import co.jaldera.showshow.comment.listener.CommentListener;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.picmaterial.PicMaterialCallback;
import co.jaldera.showshow.picmaterial.PicMaterialListener;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.view.CommentCallbacks;
import co.jaldera.showshow.web.block.post.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

public class ActCommentPicMaterial extends BaseActivity implements
		View.OnClickListener, CommentListener,
		ItemCallback, PicMaterialListener, PicMaterialCallback,
		CommentCallbacks {

	TextView countView;
	private View closeButton;
	EditText inputEdit;

	private View refreshButton;

	CommentAdapter adapter;

	List comments;

	List emojiList;

	EmojiExproessFragment emojiFragment;

	Button sendButton;

	/**
	 * Page passed to loadComments: it starts at 1, loadNextPage adds one and resetPage sets it
	 * back to 1. The refresh button reloads whatever page is current and does not reset it.
	 */
	int page = 1;

	int visibleCount;
	int firstVisible;

	@Override
	public void onClick(View v) {

		// Buttons are told apart by identity against the stored views, so each must be assigned
		// before its click arrives.
		if (v == closeButton) {
			finish();
		} else if (v == sendButton) {

			// With no current user the tap is dropped before the submitting flag is touched.
			LDUserInfo userInfo = LDUserInfo.getCurrent();
			if (userInfo == null) {
				return;
			}
			// A second tap while a send is pending is ignored, because the flag is set before the
			// network and content checks.
			if (submitting) {
				return;
			}
			submitting = true;
			if (userInfo.isLoggedIn()) {
				CommentPresenter commentPresenter = presenter;
				String content = inputEdit.getText().toString();
				// The id is an int extra joined to "", so parsing turns it back into the same
				// number, for example 42 to "42" to 42.
				int resId = Integer.parseInt(getCommentId());
				if (NetworkHelper.from(commentPresenter.context).isAvailable()) {
					// onCommitStart fires before the content check, so empty text is reported as
					// onCommitStart followed by onFailure(0, null).
					commentPresenter.callback.onCommitStart();
					if (content != null && content.length() != 0) {
						// The send runs on a new background thread with the presenter, the item id
						// and the typed text.
						new Thread(new SubmitCommentTask(commentPresenter, resId, content)).start();
					} else {
						commentPresenter.callback.onFailure(0, null);
					}
				} else {
					commentPresenter.callback.onFailure(0, null);
				}
			} else {
				// Clearing the flag before asking for login lets the button work again once the
				// user returns logged in.
				submitting = false;
				CommentPresenter.requestLogin(this);
			}
		} else if (v == refreshButton) {
			presenter.loadComments(getCommentId(), getResType(), page);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created first because the load at the end of onCreate, finish and
		// onDestroy all call it.
		presenter = new CommentPresenter(this);
		comments = new ArrayList();
		setContentView(R.layout.app_act_comment);

		closeButton = findViewById((R.id.title_action_left));
		// A visibility of 0 is View.VISIBLE.
		closeButton.setVisibility(0);
		closeButton.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setTextColor(Color.parseColor("#ffffff"));
		titleText.setText("相关评论");

		countView = (TextView) findViewById(R.id.content_txt_title);

		emojiList = EmojiUtil.getEmojiList();

		refreshButton = findViewById(R.id.comment_refrush_btn_foot);
		refreshButton.setOnClickListener(this);

		presenter.loadComments(getCommentId(), getResType(), page);
	}

	/**
	 * The button is enabled only for non-empty text, and its text color is white in both states.
	 */
	private void updateSendButton(CharSequence s) {
		if (s.toString().length() > 0) {
			sendButton.setClickable(true);
			sendButton.setEnabled(true);
			sendButton.setTextColor(0xffffffff);
		} else {
			sendButton.setClickable(false);
			sendButton.setEnabled(false);
			sendButton.setTextColor(0xffffffff);
		}
	}

	// Helpers used by the listener and callback classes of this screen.
	static void onInputChanged(ActCommentPicMaterial material, CharSequence sequence) {
		material.updateSendButton(sequence);
	}

	static void hideKeyboard(ActCommentPicMaterial material) {
		// Any failure while hiding the keyboard is caught and ignored.
		try {
			((InputMethodManager) material.getSystemService("input_method"))
					.hideSoftInputFromWindow(material.inputEdit.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	// Sets up the comment list, the input box, the send button and the emoji panel.
	static void initCommentInput(ActCommentPicMaterial material) {
		ListView listView = (ListView) material.findViewById(2131492924);
		material.emojiFragment = (EmojiExproessFragment) material.getSupportFragmentManager()
				.findFragmentById(2131492929);
		material.emojiList = EmojiUtil.getEmojiList();
		material.sendButton = (Button) material.findViewById(2131492928);
		material.sendButton.setOnClickListener(material);
		material.inputEdit = (EditText) material.findViewById(2131492926);
		material.updateSendButton(material.inputEdit.getText().toString());
		material.inputEdit.setOnClickListener(new InputClickListener(material));
		material.inputEdit.addTextChangedListener(new InputTextWatcher(material));
		((ImageView) material.findViewById(2131492927)).setOnClickListener(new IconClickListener(material));
		// The adapter is built only once around the comments list, so later calls keep the same
		// list and only refresh it.
		if (material.adapter == null) {
			material.adapter = new CommentAdapter(material, material.comments, material,
					material.emojiList, material);
			listView.setAdapter(material.adapter);
		} else {
			material.adapter.notifyDataSetChanged();
		}
		// The emoji panel is set up last because it needs the input box assigned just above.
		material.emojiFragment.init(material.emojiList, material.inputEdit);
	}

	static View findFooterView(ActCommentPicMaterial material) {
		return material.findViewById(2131492922);
	}

	static void resetPage(ActCommentPicMaterial material) {
		material.page = 1;
	}

	static void resetSubmitting(ActCommentPicMaterial material) {
		material.submitting = false;
	}

	final void openAppreciate(String resId) {
		// Opens ActAppreciate with fixed restype, rate and showdialog extras plus the given resid,
		// using a fast fade transition.
		Intent intent = new Intent(this, ActAppreciate.class);
		intent.putExtra("restype", "11");
		intent.putExtra("resid", resId);
		intent.putExtra("rate", "1");
		intent.putExtra("showdialog", false);
		startActivity(intent);
		overridePendingTransition(R.anim.alpha_in_fast, R.anim.alpha_out_fast);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.release();
	}

	@Override
	public final void onCommitStart() {
		// Each callback does no work itself, and only posts a runnable that carries its arguments.
		post(new CommitStartRunnable(this));
	}

	@Override
	public final void onRefresh() {
		post(new RefreshRunnable(this));
	}

	@Override
	public final void onComplete() {
		post(new CompleteRunnable(this));
	}

	@Override
	public final void onFailure(int code, String message) {
		post(new FailureRunnable(this, code, message));
	}

	@Override
	public final void onSuccess(String s) {
		post(new SuccessRunnable(this, s));
	}

	@Override
	public void finish() {
		super.finish();
		presenter.release();
	}

	final String getCommentId() {
		// Bundle.getInt returns 0 for a missing key, which gives "0" here.
		return getIntent().getExtras().getInt("id") + "";
	}

	final String getResType() {
		return getIntent().getExtras().getInt("type") + "";
	}

	@Override
	public final void loadNextPage() {
		// The counter goes up before the request, so the request asks for the new page number.
		page = page + 1;
		presenter.loadComments(getCommentId(), getResType(), page);
	}

	@Override
	public final void onEmptyList() {
		post(new EmptyListRunnable(this));
	}

	@Override
	public final void onLoadStart() {
		post(new LoadStartRunnable(this));
	}

	@Override
	public final void onItemResult(int position, int errorCode) {
		post(new ItemResultRunnable(this, position, errorCode));
	}

	@Override
	public final void onEmpty() {
		post(new EmptyRunnable(this));
	}

	@Override
	public final void onMessage(String message) {
		post(new MessageRunnable(this, message));
	}

	@Override
	public final void onDismiss() {
		post(new DismissRunnable(this));
	}

	CommentPresenter presenter;

	/**
	 * Set by a send tap, cleared on the login path or through resetSubmitting.
	 */
	boolean submitting = false;

}
