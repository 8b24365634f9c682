package co.jaldera.showshow.ui.new_wallpaperdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.callback.BottomActionListener;
import co.jaldera.showshow.global.CommonUtils;
import co.jaldera.showshow.global.EmojiExproessFragment;
import co.jaldera.showshow.global.LoginManager;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.CommentSubmitListener;
import co.jaldera.showshow.social.SubmitCommentTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.ui.new_wallpaperdetail.NotifyDataSetChangedListener;

/**
 * 壁纸的全部评论：评论列表（FragWallpaperDetailNewComment，不限条数）和评论输入框
 */
public class ActWallpaperComment extends BaseActivity implements OnClickListener {
	private static final String EXTRA_ID = "wallpaperid";
	private static final String EXTRA_UUID = "uuid";
	EditText commentinputEdit;
	EmojiExproessFragment emojisFrag;
	private View sendBtn;
	private ImageView expressBtn;
	private BottomScrollView scrollContainer;
	BottomActionListener moveToBottomDelegate = BottomActionListener.NO_OP;
	NotifyDataSetChangedListener notifyDataListener = NotifyDataSetChangedListener.Null;
	public View loadingView;

	public static void show(Context context, String uuid, long paperId) {
		Intent intent = new Intent(context, ActWallpaperComment.class);
		intent.putExtra(EXTRA_UUID, uuid);
		intent.putExtra(EXTRA_ID, paperId);
		context.startActivity(intent);
	}

	private long getPaperId() {
		return getIntent().getLongExtra(EXTRA_ID, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_wallpaper_comment);
		View barView = findViewById(R.id.layout_title_bar);
		barView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.titleValue)).setText("评论");
		scrollContainer = (BottomScrollView) findViewById(R.id.scrollContainer);
		expressBtn = (ImageView) findViewById(R.id.expressionBtn);
		expressBtn.setOnClickListener(this);
		sendBtn = findViewById(R.id.commentsend);
		sendBtn.setOnClickListener(this);
		commentinputEdit = (EditText) findViewById(R.id.commentinput);
		loadingView = findViewById(R.id.loadingview_cover);
		emojisFrag = (EmojiExproessFragment) getSupportFragmentManager().findFragmentById(R.id.frag_emojis);
		emojisFrag.setEmojiData(Emoticon.defaultEmoticons(), commentinputEdit);
		scrollContainer.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
			@Override
			public void onScrollBottomListener(boolean isBottom) {
				if (isBottom) {
					moveToBottomDelegate.onMoveToBottom();
				}
			}
		});
		// A negative count makes the fragment list every comment and treat this activity as its host.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, FragWallpaperDetailNewComment.getInstance(getPaperId(),
				getIntent().getStringExtra(EXTRA_UUID), -1));
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		if (v == sendBtn) {
			String content = commentinputEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(content) && LoginManager.checkLoggedIn(this)) {
				execute(SubmitCommentTask.create(0, getPaperId(), content).setListener(new CommentSubmitListener() {
					@Override
					public void onStartSubmitComment() {
						post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.show(ActWallpaperComment.this, "正在评论，稍候");
							}
						});
					}

					@Override
					public void onSuccessSubmitComment(int deltaCoin, int fansCount, int vipLevel) {
						post(new Runnable() {
							@Override
							public void run() {
								commentinputEdit.setText("");
								notifyDataListener.notifyDataSetChangedAdapter();
							}
						});
					}

					@Override
					public void onFailSubmitComment(int errCode, final String errmsg) {
						post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.show(ActWallpaperComment.this, errmsg != null ? errmsg : "提交失败");
							}
						});
					}
				}));
			}
		} else if (v == expressBtn) {
			CommonUtils.hideKeyboard(this, commentinputEdit);
			emojisFrag.toggleVisibility();
		}
	}

	public void setMoveToBottomDelegate(BottomActionListener listener) {
		this.moveToBottomDelegate = listener == null ? BottomActionListener.NO_OP : listener;
	}

	public void setNotifyDataDelegate(NotifyDataSetChangedListener listener, int commentCount) {
		this.notifyDataListener = listener == null ? NotifyDataSetChangedListener.Null : listener;
		// The fragment registers once its first page is in, so the loading cover goes then.
		loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void release() {
		super.release();
		if (emojisFrag != null) {
			emojisFrag.clearAdapter();
			emojisFrag = null;
		}
	}
}
