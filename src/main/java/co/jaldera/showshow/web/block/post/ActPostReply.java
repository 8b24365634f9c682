/*
 * Lets the user compose a reply to a post from text, emoticons picked from a paged grid, and at
 * most three images taken from the album or the camera. Presenter callbacks each hand a task to
 * post, which carries the matching UI update. A submit click validates the trimmed length, then
 * either replies at once through PostApi or first uploads the embedded images through the
 * presenter, resetting the shared presenter.uploadProgress beforehand. Picked images are
 * re-encoded to JPEG files under getFilesDir() and inserted into the input through ImageHelper at
 * screen width. The panelHidden flag tracks the emoticon panel and decides what the back key does.
 */
package co.jaldera.showshow.web.block.post;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltavex.framework.callback.ObjectCallback;

import co.jaldera.showshow.R;
import co.jaldera.showshow.api.PostApi;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.download.IconListAdapter;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.upload.PhotoChooserDialog;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 回复帖子
 */
public class ActPostReply extends BaseActivity implements OnPageChangeListener, OnClickListener, PostReplyCallback {
	/**
	 * Created in onCreate with this activity as the callback; onClick reaches the callbacks
	 * through presenter.callback and starts uploads through presenter.uploadImages.
	 */
	PostReplyPresenter presenter;
	
	/* 回复内容输入框 */
	EditText inputText;
	/* 键盘切换按钮 */
	private View keyboardToggle;
	/* 选择图片按钮 */
	private View sendButton;
	/* 标题 */
	TextView titleView;
	/* 返回按钮 */
	private View backButton;
	/* 提交按钮 */
	private View submitButton;
	/* 表情详情面板是否隐藏 */
	private boolean panelHidden = true;
	/* 是否确认退出 */
	boolean confirmExit = true;
	/* 是否正在处理选取的图片，避免重复处理 */
	private boolean pickingImage = false;
	/* 表情资源数据 */
	List faces;

	
	/**
	 * Each callback below wraps its UI work in a task object passed to post rather than changing
	 * views directly.
	 */
	@Override
	public final void onSubmitStart() {
		post(new LoadStartTask(this));
	}
	
	@Override
	public final void onContentTooLong() {
		post(new ShowEmptyTask(this));
	}
	
	@Override
	public final void onDone() {
		post(new ShowDoneTask(this));
	}

	@Override
	public final void onInsertFace(int page, int position, int emojiResId) {
		post(new InsertFaceTask(this, emojiResId, page, position));
	}

	@Override
	public final void onShowImage(String extra, int width, int height) {
		post(new ShowImageTask(this, width, height, extra));
	}

	@Override
	public final void onError(String msg) {
		post(new ShowErrorTask(this, msg));
	}

	@Override
	public final void onContentEmpty() {
		post(new ShowLoadingTask(this));
	}

	@Override
	public final void onRetry() {
		post(new ShowRetryTask(this));
	}
	

	// 设置表情详情面板的隐藏和显示
	private void setPanelHidden(boolean hidden) {
		// Keeps panelHidden in step with the faceContainer visibility, because the keyboard toggle
		// and onKeyDown read the flag, not the view.
		if (hidden) {
			findViewById(R.id.faceContainer).setVisibility(View.GONE);
		} else {
			findViewById(R.id.faceContainer).setVisibility(View.VISIBLE);
		}
		panelHidden = hidden;
	}
	
	// 更新指示点
	private void updateDots(int dot1, int dot2, int dot3) {
		// An argument of 0 shows R.drawable.dot and any other value shows dote; for example,
		// onPageSelected(1) passes (0, 1, 0), so only the second dot gets dote.
		if (dot1 == 0) {
			((ImageView) findViewById(R.id.dote_1)).setImageResource(R.drawable.dot);
		} else {
			((ImageView) findViewById(R.id.dote_1)).setImageResource(R.drawable.dote);
		}
		if (dot2 == 0) {
			((ImageView) findViewById(R.id.dote_2)).setImageResource(R.drawable.dot);
		} else {
			((ImageView) findViewById(R.id.dote_2)).setImageResource(R.drawable.dote);
		}
		if (dot3 == 0) {
			((ImageView) findViewById(R.id.dote_3)).setImageResource(R.drawable.dot);
		} else {
			((ImageView) findViewById(R.id.dote_3)).setImageResource(R.drawable.dote);
		}
	}

	// 向输入框发送删除键，删掉光标前的一个字符
	static void sendDeleteKey(ActPostReply reply) {
		// Sends a synthetic DEL key-down straight to the EditText, so text is removed the same way
		// a keyboard backspace removes it; it is static and takes the activity so other classes
		// can call it.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		reply.inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays null unless a picked image was written out; only a non-null path is inserted at
		// the end.
		String filePath = null;
		// While pickingImage is set, further results are ignored; it is cleared after a successful
		// insert or when the album branch throws.
		if (!pickingImage) {
			if (resultCode == RESULT_OK) {
				if (requestCode == 1) {
					// select album
					pickingImage = true;
					try {
						Uri selectedFileUri = data.getData();
						// The content URI is resolved to a file path through the "_data" column;
						// any exception here, such as a null cursor or a missing column, falls to
						// the outer catch, which shows the unsupported-source toast.
						Cursor cursor = getContentResolver().query(selectedFileUri, null, null, null, null);
						cursor.moveToFirst();
						filePath = cursor.getString(cursor.getColumnIndex("_data"));
						Bitmap bitmap = ImageHelper.decodeBitmap(filePath);
						ByteArrayOutputStream bos = null;
						bos = new ByteArrayOutputStream();
						// Re-encodes at JPEG quality 100 into a new file whose name is built from
						// the current milliseconds, so each pick gets its own file.
						bitmap.compress(CompressFormat.JPEG, 100, bos);
						byte[] data2 = bos.toByteArray();
						FileOutputStream os = null;
						File f = null;
						try {
							filePath = getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
							f = new File(filePath);
							os = new FileOutputStream(f);
							try {
								os.write(data2);
								os.flush();
								os.close();
								filePath = f.getAbsolutePath();
								ImageHelper.decodeBitmap(filePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						cursor.close();
						System.gc();
					} catch (Exception e) {
						pickingImage = false;
						showToast("亲，不支持从该应用中打开图片哦！");
						e.printStackTrace();
					}
				} else if (requestCode == 0) {
					// Camera branch: decodes the fixed file newImage.jpg; a null bitmap means a
					// toast and no insert, since filePath stays null.
					File tmp = new File(getFilesDir(), "newImage.jpg");
					Bitmap bitmap = ImageHelper.decodeBitmap(tmp.getAbsolutePath());
					if (bitmap == null) {
						showToast("亲，不支持从该应用中打开图片哦！");
					} else {
					ByteArrayOutputStream bos = null;
					bos = new ByteArrayOutputStream();
					bitmap.compress(CompressFormat.JPEG, 100, bos);
					byte[] data2 = bos.toByteArray();
					FileOutputStream os = null;
					File f = null;
					try {
						filePath = getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
						f = new File(filePath);
						os = new FileOutputStream(f);
						try {
							os.write(data2);
							os.flush();
							os.close();
							filePath = f.getAbsolutePath();
							ImageHelper.decodeBitmap(filePath);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					}

					// Creates newImage.jpg as an empty file if it is absent after processing.
					File file = new File(getFilesDir(), "newImage.jpg");
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Inserts the image into inputText scaled to the screen width, then clears pickingImage so
		// later results are handled.
		if (filePath != null) {
			ImageHelper.getInstance().insertImage(inputText, filePath, getSrcWidth());
			pickingImage = false;
		}
	}
	
	/**
	 * Reads the default display's width in pixels, used as the target width for inserted images.
	 */
	private int getSrcWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			showExitDialog();
		} else if (v == submitButton) {
			// The id of the post being replied to comes from the "id" intent extra.
			String id = getIntent().getStringExtra("id");
			String content = inputText.getText() != null ? inputText.getText().toString() : "";
			// The start callback fires for every submit, including content rejected just below.
			presenter.callback.onSubmitStart();
			if (content == null || content.trim().length() == 0) {
				presenter.callback.onContentEmpty();
			} else if (content.trim().length() > 1000) {
				presenter.callback.onContentTooLong();
			} else {
				ImageHelper helper = ImageHelper.getInstance();
				// An empty queue from getImageQueue means the content holds no images and can be
				// sent as plain text.
				Queue images = helper.getImageQueue(content);
				if (images.size() <= 0) {
					// 没有图片，直接提交回复
					String postText = ImageHelper.getInstance().toPostText(content);
					PostApi.reply(presenter.context, id, postText, new ReplySuccessListener(presenter))
							.setFailListener(new ReplyFailListener(presenter));
				} else {
					// 先上传内容中的图片，再提交回复
					ObjectCallback uploadCallback = new ImageUploadCallback(presenter, helper, content, id);
					if (images.size() <= 0) {
						uploadCallback.onReceiveResult(true, new HashMap<>());
					} else {
						// Progress is reset before uploading so counts from an earlier submit do
						// not carry over; with 2 images, total becomes 2, finished 0 and results
						// empty.
						UploadProgress progress = presenter.uploadProgress;
						int size = images.size();
						progress.finished = 0;
						progress.total = size;
						progress.results.clear();
						presenter.uploadImages(images, uploadCallback);
					}
				}
			}
		} else if (v == keyboardToggle) {
			// 收起键盘并切换表情面板
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is hidden before the panel toggles, so keyboard and emoticon panel
			// do not show together.
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			if (panelHidden) {
				setPanelHidden(false);
			} else {
				setPanelHidden(true);
			}
		} else if (v == sendButton) {
			setPanelHidden(true);
			String content = inputText.getText() != null ? inputText.getText().toString() : "";
			// Counts images already in the text; with 2 the chooser opens for one more, and with 3
			// a toast refuses.
			int ic = ImageHelper.getInstance().countImages(content);
			int max = 3;
			if (ic < max) {
				new PhotoChooserDialog(ActPostReply.this).show();
			} else {
				showToast("选择的图片不能超过" + 3 + "张");
			}
		} else if (v == inputText) {
			// Tapping the input closes the emoticon panel so typing can continue.
			setPanelHidden(true);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PostReplyPresenter(this, this);
		// Emoticons are loaded before the pager loop below, which sizes its pages from faces.
		faces = Emoticon.defaultEmoticons();
		setContentView(R.layout.act_post_reply);
		((TextView) findViewById(R.id.headTitle)).setText("回复");
		inputText = (EditText) findViewById(R.id.send_text);
		inputText.setOnClickListener(this);
		sendButton = findViewById(R.id.bs_btn_uploadpicture);
		sendButton.setOnClickListener(this);
		keyboardToggle = findViewById(R.id.bs_btn_keyboard);
		keyboardToggle.setOnClickListener(this);
		backButton = findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		submitButton = findViewById(R.id.topicSubmit);
		submitButton.setOnClickListener(this);
		((ImageView)findViewById(R.id.postReplyMaleLogo)).setBackgroundResource(R.drawable.shape_btn_white_default);
		titleView = (TextView) findViewById(2131492952);
		findViewById(R.id.faceContainer).setVisibility(View.GONE);

		final ViewPager faceViewer = (ViewPager) findViewById(R.id.faceViewer);
		LinkedList<View> faceViewList = new LinkedList<View>();
		
		// One page per 20 emoticons plus one; for example, 45 faces give 45/20 + 1 = 3 pages, each
		// filled by Emoticon.pageEmoticons(faces, i).
		int face_pagers = faces.size() / 20 + 1;
		for (int i = 0; i < face_pagers; i++) {
			View pager = getLayoutInflater().inflate(R.layout.send_topic_face_pager, null);
			assert pager != null;
			final GridView g = (GridView) pager.findViewById(R.id.face_pager);
			IconListAdapter adapter = new IconListAdapter(Emoticon.pageEmoticons(faces,i), this);
			g.setAdapter(adapter);
			Drawable myListSelector = getResources().getDrawable(R.drawable.lv_selecter_selector);
			if (myListSelector != null) {
				g.setSelector(myListSelector);
			}
			// Each grid is tagged with its page index i and handed to its own
			// GridItemClickListener.
			g.setTag(i);
			g.setOnItemClickListener(new GridItemClickListener(this, g));
			faceViewList.addLast(pager);
		}
		FacePagerAdapter adapter = new FacePagerAdapter(this, faceViewList);
		faceViewer.setAdapter(adapter);
		// Page changes reach onPageSelected, which moves the indicator dots.
		faceViewer.setOnPageChangeListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the panel open, back only hides it; with it hidden and confirmExit set, the exit
		// dialog opens and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelHidden) {
				if (confirmExit) {
					showExitDialog();
					return true;
				}
				return false;
			} else {
				setPanelHidden(true);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 显示退出编辑对话框
	private void showExitDialog() {
		// The dialog offers exit and cancel, and its events go to ExitConfirmListener2 with this
		// activity.
		MessageDialog confirmDialog = new MessageDialog(this);
		confirmDialog.setDialogContent("是不是按错键了呢？\n\n退出编辑不会保存输入的内容，确认吗？");
		confirmDialog.visableCancelBtn();
		confirmDialog.setConfirmBtnName("退出编辑");
		confirmDialog.setCancelBtnName("取消");
		confirmDialog.setOnDialogEventListener(new ExitConfirmListener2(this));
		confirmDialog.show();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		// Only pages 0 to 2 move the dots, matching the three dot views; other indexes leave them
		// unchanged.
		switch (i) {
		case 0:
			updateDots(1, 0, 0);
			break;
		case 1:
			updateDots(0, 1, 0);
			break;
		case 2:
			updateDots(0, 0, 1);
			break;
		default:
		}
	}
	
}
