/*
 * Runs the chat screen between the signed-in user and one peer. onCreate resolves the session,
 * builds the input, emoji and recommend controls, registers this screen with MailboxManager2 and
 * adds the session to MailboxManager. onResume points the shared MailboxPoller at the peer and
 * starts it, and onStop, finish and onDestroy stop it again. Sending goes through SendQueueState,
 * whose listener is swapped for ChatListener.NONE when the screen closes. Most listener callbacks
 * only hand work to post as runnables, while onDataChanged attaches messages between the two users
 * to the session itself and then posts a single refresh.
 */
package co.jaldera.showshow.mailbox.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltavex.framework.image.ImageLoader;
import cn.seltavex.framework.listener.FrameworkListener;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.mailbox.share.MailboxManager;
import co.jaldera.showshow.mailbox.share.MailboxManager2;
import co.jaldera.showshow.mailbox.share.MailboxListener;
import co.jaldera.showshow.mailbox.share.MailboxPoller;
import co.jaldera.showshow.mailbox.share.MailboxSession;
import co.jaldera.showshow.mailbox.share.MailboxSessionWrapper;
import co.jaldera.showshow.mailbox.share.MailboxShareTarget;
import co.jaldera.showshow.mailbox.share.model.MailboxMessage;
import co.jaldera.showshow.mailbox.share.model.MailboxMessageType;
import co.jaldera.showshow.mailbox.share.model.MailboxUserMessage;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.MessageDialog;
import co.jaldera.showshow.wallpaper.detail.ActWallPaperDetail;
import co.jaldera.showshow.wallpaper.download.controller.ActDownloadWallPaper;
import co.jaldera.showshow.web.block.post.EmojiUtil;

import java.util.List;

public class ActMailboxDetail extends BaseActivity implements
		OnPageChangeListener, OnClickListener,
		ChatListener, MailboxListener {

	private View sendButton;
	private TextView recommendButton;
	private TextView clearButton;
	EditText inputEditText;
	private View backButton;
	private View emojiButton;
	private View keyboardButton;
	private View workButton;

	TextView subtitleView;

	ImageView avatarView;
	View recommendPanel;
	ListView listView;

	MessageListAdapter adapter;

	private String contactName;

	MailboxSession session;

	private List items;

	private EmojiExproessFragment emojiFragment;

	MessageDialog recommendDialog;

	SendQueueState sendController;

	ImageLoader userConfig;

	/*
	 * Work
	 */
	String workId;

	/*
	 * Share target
	 */
	ShareTargetData shareTarget;
	/**
	 * When false, the Back key no longer finishes the screen, and onKeyDown reports the key as not
	 * handled.
	 */
	boolean canFinish = true;

	final FrameworkListener pageListener = new PageListener(this);

	/**
	 * Each argument drives one dot: 0 shows the hollow dot and any other value the full one, so
	 * (0, 1, 0) fills only the second dot.
	 */
	private void updateIndicators(int index1, int index2, int index3) {
		if (index1 == 0) {
			((ImageView) findViewById(R.id.indicator1))
					.setImageResource(R.drawable.shape_replace_dot_hollow);
		} else {
			((ImageView) findViewById(R.id.indicator1))
					.setImageResource(R.drawable.shape_replace_dot_full);
		}
		if (index2 == 0) {
			((ImageView) findViewById(R.id.indicator2))
					.setImageResource(R.drawable.shape_replace_dot_hollow);
		} else {
			((ImageView) findViewById(R.id.indicator2))
					.setImageResource(R.drawable.shape_replace_dot_full);
		}
		if (index3 == 0) {
			((ImageView) findViewById(R.id.indicator3))
					.setImageResource(R.drawable.shape_replace_dot_hollow);
		} else {
			((ImageView) findViewById(R.id.indicator3))
					.setImageResource(R.drawable.shape_replace_dot_full);
		}
	}

	/**
	 * The session is handed over through the application's pending slot, and its id as an intent
	 * extra. onCreate takes it from the slot and clears the slot.
	 */
	public static void start(final Activity context, String senderId,
			String name) {
		Intent intent = new Intent();
		MailboxManager manager = MailboxManager.getInstance(context);
		MyApplication.instance.setPendingSession(manager.getSession(senderId));
		intent.putExtra("sessionId", senderId);
		intent.putExtra("name", name);
		intent.setClass(context, ActMailboxDetail.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_left_in, R.anim.hold);
	}

	/**
	 * Same hand-over as start, plus a content extra that onCreate puts into the input box when it
	 * is not empty.
	 */
	public static void startWithContent(final Activity context,
			String sessionId, String name, String content) {
		Intent intent = new Intent();
		MailboxManager manager = MailboxManager.getInstance(context);
		MyApplication.instance.setPendingSession(manager.getSession(sessionId));
		intent.putExtra("sessionId", sessionId);
		intent.putExtra("name", name);
		intent.putExtra("content", content);
		intent.setClass(context, ActMailboxDetail.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_left_in, R.anim.hold);
	}

	private String getContentExtra() {
		return getIntent().getStringExtra("content");
	}

	/**
	 * Hides the soft keyboard from whichever view has focus. With no focused view it does nothing,
	 * and any exception is printed instead of thrown.
	 */
	private void hideKeyboard() {

		try {
			View v = this.getCurrentFocus();

			if (v != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contactName = getIntent().getStringExtra("name");
		// Without a name the title cannot be built, so the screen leaves through goBack before any
		// layout is set.
		if (contactName == null) {
			goBack(true);
			return;
		}

		// Prefer the session handed over by start; if the slot is empty, look the session up again
		// by the sessionId extra.
		session = MyApplication.instance.getPendingSession();
		if (session == null) {
			session = MailboxManager.getInstance(this).getSession(
					getIntent().getStringExtra("sessionId"));
		}
		// The slot is cleared in every case, so a later launch cannot pick up this session.
		MyApplication.instance.setPendingSession(null);

		sendController = new SendQueueState(this);

		// Hide Keyboard
		this.hideKeyboard();
		View titleView = getLayoutInflater().inflate(
				R.layout.title_mailbox_send, null);
		titleView.findViewById(R.id.back_button).setVisibility(View.VISIBLE);

		TextView textView = (TextView) titleView.findViewById(R.id.title);
		String msg = getString(R.string.msg_mailbox_send, contactName);
		SpannableString ss = new SpannableString(msg);
		// The name is coloured where it first occurs in the formatted title: with the name
		// starting at index 4 and 3 characters long, the span covers characters 4 up to 7, end
		// exclusive.
		int index = msg.indexOf(contactName);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.text_danger)), index, index + contactName.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(ss);
		// The inflated title layout becomes the whole content view, so every findViewById below
		// resolves within it and must come after this call.
		setContentView(titleView);

		// backButton
		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		// Input area
		inputEditText = (EditText) findViewById(R.id.messageInput);
		inputEditText.setOnClickListener(this);

		// suggestContent Suggestions
		if (!TextUtils.isEmpty(getContentExtra())) {
			inputEditText.setText(getContentExtra());
		}

		inputEditText.addTextChangedListener(new InputWatcher(this));

		// Emoji Button
		emojiButton = findViewById(R.id.emojiButton);
		emojiButton.setOnClickListener(this);
		// Send Button
		sendButton = findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);

		// recommend Button
		recommendButton = (TextView) findViewById(R.id.recommendButton);
		recommendButton.setOnClickListener(this);
		findViewById(R.id.second_button).setOnClickListener(this);

		// keyboard Button
		keyboardButton = findViewById(R.id.keyboardButton);
		keyboardButton.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.ls_item_icon);
		subtitleView = (TextView) findViewById(R.id.ls_item_subtitle);

		recommendPanel = findViewById(R.id.recommend_panel);
		workButton = findViewById(R.id.work_button);

		workButton.setOnClickListener(this);
		clearButton = (TextView) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);

		// listView
		listView = (ListView) findViewById(R.id.messageList);

		// Initial loading is queued through post, and registering with MailboxManager2 lets data
		// changes reach onDataChanged.
		post(new InitRunnable(this));
		MailboxManager2.getInstance(this).register(this);

		userConfig = MyApplication.instance.getImageLoader();

		emojiFragment = (EmojiExproessFragment) getSupportFragmentManager()
				.findFragmentById(R.id.emoji_expression);

		items = EmojiUtil.getEmojis();

		// The emoji panel writes picks from the EmojiUtil list into inputEditText.
		emojiFragment.setup(items, inputEditText);

		MailboxManager manager = MailboxManager.getInstance(this);
		manager.addSession(session);

	}

	/**
	 * Cleanup runs here as well as in onDestroy, so polling stops and the registration ends as
	 * soon as the screen is closed.
	 */
	@Override
	public void finish() {
		super.finish();
		MailboxManager2.getInstance(this).unregister(this);
		MailboxPoller.getInstance(this).stop();
		if (sendController != null) {
			sendController.listener = ChatListener.NONE;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MailboxManager2.getInstance(this).unregister(this);
		MailboxPoller.getInstance(this).stop();
		if (sendController != null) {
			sendController.listener = ChatListener.NONE;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back first closes an open emoji panel. Only with the panel hidden and canFinish true
		// does it finish the screen and consume the key; every other path returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (!emojiFragment.isShowing()) {
				if (canFinish) {
					finish();
					return true;
				}
			} else {
				emojiFragment.dismiss();
			}
			return false;
		}

		return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Page 0 fills the first dot, page 1 the second and page 2 the third; any other position
		// leaves the dots as they are.
		switch (position) {
		case 0:
			updateIndicators(1, 0, 0);
			break;

		case 1:
			updateIndicators(0, 1, 0);
			break;

		case 2:
			updateIndicators(0, 0, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * The session must be a MailboxSessionWrapper, because the cast throws ClassCastException
	 * otherwise.
	 */
	private String getPeerName() {
		return ((MailboxSessionWrapper) session).getPeerName();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The poller is one shared instance, so each resume overwrites its peer name and callback
		// before starting it; a session without a peer name does not start it.
		if (getPeerName() != null) {
			MailboxPoller poller = MailboxPoller.getInstance(this);
			String peerName = getPeerName();
			PollCallback callback = new PollCallback(this);
			poller.peerName = peerName;
			poller.callback = callback;
			if (poller.listener == null) {
				poller.listener = MailboxListener.NONE;
			} else {
				poller.listener = this;
			}
			poller.start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Polling runs only between onResume and onStop, and onResume starts it again.
		MailboxPoller.getInstance(this).stop();
	}

	@Override
	public void onClick(View view) {
		if (view == emojiButton) {
			// Hide keyboard
			hideKeyboard();
			emojiFragment.toggle();

		} else if (view == sendButton) {
			this.hideKeyboard();

			// A null text is sent as an empty string.
			String sendMessage = inputEditText.getText() != null ? inputEditText
					.getText().toString() : "";
			LDUserInfo userData = LDUserInfo.getInstance();
			// Nothing is sent when no LDUserInfo instance exists.
			if (userData != null) {
				String userId = userData.getName();
				// A pending share target is turned into a MailboxShareTarget and sent with the
				// text, stamped with the current time in milliseconds.
				MailboxShareTarget target = shareTarget != null ? MailboxShareTarget
						.create(shareTarget.id, shareTarget.title,
								shareTarget.url) : null;
				sendController.send(getPeerName(), sendMessage,
						System.currentTimeMillis(), target);
			}

		} else if (view == inputEditText) {
			emojiFragment.hide();
		} else if (view == backButton) {
			// finish runs first. A signed-out user is then sent to the download screen; otherwise
			// the slide-out animation plays.
			finish();
			if (!MyApplication.instance.isLoggedIn()) {
				ActDownloadWallPaper.launch(this);
			} else {
				overridePendingTransition(R.anim.back_hold, R.anim.slide_out_right);
			}

		} else if (view == recommendButton) {
			// Each tap builds a new dialog whose result goes to RecommendListener.
			recommendDialog = new MessageDialog(this, false, false);
			recommendDialog.setMessage("请输入您要推荐的DIY作品ID:");
			recommendDialog.setup();
			recommendDialog.setListener(new RecommendListener(this));
			recommendDialog.show();
		} else if (view == workButton) {
			// workId must hold a decimal long, or Long.parseLong throws NumberFormatException.
			if (workId != null) {
				ActWallPaperDetail.start(this, Long.parseLong(workId));
			}
		} else if (view == clearButton) {
			recommendPanel.setVisibility(View.GONE);

			// The input is cleared only while it still holds the preset recommendation text,
			// compared ignoring case, so anything the user typed stays.
			if (inputEditText.getText() != null
					&& inputEditText.getText().toString()
							.equalsIgnoreCase("亲，我向您推荐一个作品")) {
				inputEditText.setText("");
			}
			shareTarget = null;
			workId = null;
		} else if (view == keyboardButton) {
			// Closes the emoji panel and makes the input focusable before asking the input method
			// to show the keyboard for it.
			emojiFragment.hide();
			inputEditText.requestFocus();
			inputEditText.setFocusable(true);
			inputEditText.setFocusableInTouchMode(true);
			if (inputEditText.getContext() != null) {
				InputMethodManager imm = (InputMethodManager) inputEditText
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEditText, 0);
			}
		}

	}

	@Override
	public final void onStatusChanged(final int id) {
		// These callbacks only wrap their arguments in runnables and pass them to post, leaving
		// the work to those runnables.
		post(new StatusChangedRunnable(this, id));
	}

	@Override
	public final void onLoadStart() {
		post(new LoadStartRunnable(this));
	}

	@Override
	public final void onLoadEnd() {
		post(new LoadEndRunnable(this));
	}

	@Override
	public final void onTextReceived(final String text) {
		post(new TextReceivedRunnable(this, text));
	}

	@Override
	public final void onMessageReceived(MailboxUserMessage message) {
		post(new MessageReceivedRunnable(this, message));
	}

	// Attaches the messages exchanged with the current peer to the session
	@Override
	public final void onDataChanged(List messages) {
		// A null list is ignored, as are null entries and messages whose type is not User.
		if (messages != null) {
			String userId = LDUserInfo.getInstance().getName();
			String peerId = (getPeerName());
			boolean doRefresh = false;
			for (Object obj : messages) {
				MailboxMessage message = (MailboxMessage) obj;
				if (message != null
						&& message.getType() == MailboxMessageType.User) {
					MailboxUserMessage userMessage = (MailboxUserMessage) message;
					// Only messages between the two parties count, matched ignoring case: with
					// user a and peer b, a to b and b to a are attached, while a to c is not.
					if ((userMessage.getSender().equalsIgnoreCase(userId) && userMessage
							.getReceiver().equalsIgnoreCase(peerId))
							|| (userMessage.getSender().equalsIgnoreCase(peerId) && userMessage
									.getReceiver().equalsIgnoreCase(userId))) {
						session.attach(this, message);
						doRefresh = true;
					}
				}
			}
			// At most one refresh is posted per batch, however many messages matched.
			if (doRefresh) {
				post(new RefreshMessagesRunnable(this));
			}
		}
	}
}
