/*
 * Hosts the comment screen for one picture, whose id arrives as an intent extra, with a text
 * input, an emoji panel and a send button. onCreate wires the views, binds the emoji fragment to
 * the input and then places a FragLockDetailNewComment in the fragment container. That fragment
 * later registers itself through setMoveToBottomDelegate and setNotifyDataDelegate. Reaching the
 * bottom of the scroll container then asks it for the next page, and a successful submit asks it
 * to refetch. Both delegate fields start as no-op objects, so calls made before registration do
 * nothing.
 */
package co.jaldera.showshow.ui.new_lockdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.CommentSubmitListener;
import co.jaldera.showshow.social.SubmitCommentTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;
import co.jaldera.showshow.ui.new_wallpaperdetail.ui.BottomScrollView;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;

import java.util.List;

public class ActLockComment extends BaseActivity implements OnClickListener {
	/**
	 * Extra key written by show and read back by getPaperId.
	 */
	private static final String EX_ID = "_picId";
	EditText commentinputEdit;
	EmojiExproessFragment emojisFrag;
	private View noNetView;
	private List emoticons;
	private View sendBtn;
	private ImageView expressBtn;
	private BottomScrollView scrollContainer;
	/**
	 * Stays NO_OP until the fragment registers; the setter maps null back to NO_OP, so callers
	 * never need a null check.
	 */
	BottomActionListener moveToBottomDelegate = BottomActionListener.NO_OP;
	NotifyDataSetChangedListener notifyDataListener = NotifyDataSetChangedListener.Null;
	public View loadingView;
	private long getPaperId() {
		// Returns 0 when the activity was started without the extra.
		return getIntent().getLongExtra(EX_ID, 0);
	}

	private void initBottomScrollView() {
		this.scrollContainer.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean scrollToBottom) {
				// Only a true flag, meaning the scroll has reached the bottom, asks the delegate
				// to load more.
				if (scrollToBottom) {
					ActLockComment.this.moveToBottomDelegate.onMoveToBottom();
				}
			}
		});
	}

	/**
	 * The transaction is skipped entirely when the activity is already finishing.
	 */
	private void initCommentListView() { if (!this.isFinishing()) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// Passing -2, which is not positive, makes the fragment treat this activity as its
			// host and use -2 as its fetch limit.
			transaction.replace(R.id.fragment_container, FragLockDetailNewComment.getInstance(getPaperId(), -2));
			transaction.commit();
		}
	}
	private final void initEmojis() {
		// Must run after initView, because the emoji fragment is bound to commentinputEdit and
		// would otherwise receive null.
		this.emojisFrag = (EmojiExproessFragment) getSupportFragmentManager().findFragmentById(R.id.frag_emojis);
		this.emoticons = Emoticon.defaultEmoticons();
		this.emojisFrag.setEmojiData(this.emoticons,this.commentinputEdit);
	}

	private void initView() {
		this.scrollContainer = (BottomScrollView) this.findViewById(R.id.scrollContainer);
		this.expressBtn = (ImageView) this.findViewById(R.id.expressionBtn);
		this.expressBtn.setOnClickListener(this);
		this.sendBtn = this.findViewById(R.id.commentsend);
		this.sendBtn.setOnClickListener(this);
		this.commentinputEdit = (EditText) this.findViewById(R.id.commentinput);
		this.commentinputEdit.setOnClickListener(this);
		this.loadingView = this.findViewById(R.id.loadingview_cover);
		this.noNetView = this.findViewById(R.id.no_net_view);
		this.noNetView.setOnClickListener(this);
	}

	private void sendComment(String sendContent) {
		// Nothing is submitted unless checkLoggedIn returns true; the task is created with type 1
		// and this screen's picture id.
		if (LoginManager.checkLoggedIn(this)) {
			SubmitCommentTask task = SubmitCommentTask.create(1, getPaperId(), sendContent);
			execute(task.setListener(new CommentSubmitListener() {
				@Override
				public void onStartSubmitComment() {
					// Each listener callback wraps its UI work in post rather than touching views
					// directly.
					post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(ActLockComment.this, "\u6b63\u5728\u63d0\u4ea4\u8bc4\u8bba");
						}
					});
				}

				@Override
				public void onSuccessSubmitComment(final int deltaCoin, int fansCount, final int vipLevel) {
					post(new Runnable() {
						@Override
						public void run() {
							if (emojisFrag != null) {
								emojisFrag.refreshView();
							}
							if (deltaCoin != 0) {
								String content = getString(R.string.submit_comment_has_coin, deltaCoin);
								String text = content.toString();
								SpannableString ss = new SpannableString(content);
								// Highlight the bracketed coin amount
								int start = text.indexOf("[");
								// The +1 makes the span include the closing bracket: with "[" at
								// index 3 and "]" at index 5, the span runs from 3 to 6 and covers
								// "[5]".
								int end = text.indexOf("]") + 1;
								ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textyellow)), start,
										end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								MessageDialog dialog = new MessageDialog(ActLockComment.this);
								dialog.setDialogContent(ss);
								dialog.show();
								UserInfoBuilder builder = LDUserInfo.edit();
								// The new value is the current coin plus the delta, so 40 coins
								// with a delta of 5 stores 45.
								builder.charm = LDUserInfo.getCurrent().getCoin() + deltaCoin; // charm carries the coins
								builder.save();
							} else {
								String content = getString(R.string.submit_comment_no_coin);
								MessageDialog dialog = new MessageDialog(ActLockComment.this);
								dialog.setDialogContent(content);
								dialog.show();
							}
							// A nonzero vipLevel is stored as guardCount, independent of whether
							// coins changed.
							if (vipLevel != 0) {
								UserInfoBuilder builder = LDUserInfo.edit();
								builder.guardCount = vipLevel;
								builder.save();
							}
							boolean existDeltaCoin = deltaCoin != 0;
							boolean existLevel = vipLevel != 0;
							// Both broadcasts are sent only after the saves above have run.
							if (existDeltaCoin) {
								Intent updateCoinIntent = new Intent();
								updateCoinIntent.setAction("co.jaldera.showshow.updateCoinCount");
								sendBroadcast(updateCoinIntent);
							}
							if (existLevel) {
								Intent loginAction = new Intent();
								loginAction.setAction("co.jaldera.showshow.relogin");
								sendBroadcast(loginAction);
							}
							// Asks the registered fragment to refetch so the new comment appears,
							// then clears the input.
							ActLockComment.this.notifyDataListener.notifyDataSetChangedAdapter();
							commentinputEdit.setText("");
						}
					});
				}

				@Override
				public void onFailSubmitComment(int errCode, final String errmsg) { post(new Runnable() {
						@Override
						public void run() {
							// Shows the server message when there is one, otherwise a fixed
							// fallback text.
							if (errmsg != null) {
								ToastUtil.show(ActLockComment.this, errmsg);
							} else {
								ToastUtil.show(ActLockComment.this, "\u8bc4\u8bba\u5931\u8d25\uff01");
							}
						}
					});
				}
			}));
		}
	}

	/**
	 * Entry point for other screens; the picture id travels under EX_ID.
	 */
	public static void show(Activity host, long picId) {
		Intent intent = new Intent(host, ActLockComment.class);
		intent.putExtra(EX_ID, picId);
		host.startActivity(intent);
	}

	void initTitleBar() {
		View barView = findViewById(R.id.layout_title_bar);
		barView.setVisibility(View.VISIBLE);
		// A tap anywhere on the title bar closes this screen.
		barView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView textView = (TextView) findViewById(R.id.titleValue);
		textView.setText("\u8bc4\u8bba");
	}

	@Override
	public void onClick(View view) {
		if (view == this.sendBtn) {
			// Trimming means input made only of whitespace counts as empty and is not sent.
			String inputContent = this.commentinputEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(inputContent)) {
				this.sendComment(inputContent);
			}
		} else if (view == this.expressBtn) {
			// The keyboard is hidden before the emoji panel is toggled, so the two do not show at
			// once.
			CommonUtils.hideKeyboard(this, commentinputEdit);
			this.emojisFrag.toggleVisibility();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView fills the fields that initEmojis and initBottomScrollView use,
		// and the fragment is added last.
		setContentView(R.layout.actlockcomment);
		initTitleBar();
		initView();
		initEmojis();
		initBottomScrollView();
		initCommentListView();
	}

	@Override
	protected void release() {
		super.release();
		// Clears the emoji adapter and drops the reference; the success callback checks emojisFrag
		// for null for this reason.
		if (this.emojisFrag != null) {
			this.emojisFrag.clearAdapter();
			this.emojisFrag = null;
		}
	}

	public void setMoveToBottomDelegate(BottomActionListener listener) {
		if (listener == null) {
			this.moveToBottomDelegate = BottomActionListener.NO_OP;
		} else {
			this.moveToBottomDelegate = listener;
		}
	}

	public void setNotifyDataDelegate(NotifyDataSetChangedListener notifyDataListener, int footerText) {
		// Null, as sent by the fragment on release, restores the no-op listener.
		if (notifyDataListener == null) {
			this.notifyDataListener = NotifyDataSetChangedListener.Null;
		} else {
			this.notifyDataListener = notifyDataListener;
		}
		// Runs on every call, so the loading cover is hidden once the fragment has built its first
		// adapter.
		this.loadingView.setVisibility(View.GONE);
	}

}
