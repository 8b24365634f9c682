/*
 * Hosts the editor for one post whose id arrives as an intent extra: a title field, a content
 * field that can take emoji and up to three inline images, and a list of attachments. onCreate
 * registers the activity as the listener on BlockDataManager, shows loading and runs a
 * PostRequest; the results come back through the presenter to the callback methods, and each
 * callback wraps its arguments in a task and passes it to post instead of changing views itself.
 * Clicks in onClick drive submitting, the emoji panel, image picking and the attachment list.
 * panelHidden, attachments and imagePicking are shared by the click, key and result handlers. The
 * listener is set back to PostEditListener.EMPTY in both finish and onDestroy.
 */
package co.jaldera.showshow.web.block.post;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.userSystem.netConnection.LDUserInfo;
import co.jaldera.showshow.category2.PostRequest;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.MessageDialog;
import co.jaldera.showshow.web.block.common.BlockDataManager;
import co.jaldera.showshow.web.block.common.ImageHelper;
import co.jaldera.showshow.web.block.common.PostEditListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActPostEdit extends BaseActivity implements OnPageChangeListener, View.OnClickListener, View.OnFocusChangeListener, PostEditListener, EditCallback {

	/**
	 * Opens the editor for postId with request code 0 and a slide transition; the id is read back
	 * later by getPostId.
	 */
	public static void start(Activity activity, String postId)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActPostEdit.class);
		intent.putExtra("_postId", postId);
		activity.startActivityForResult(intent, 0);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	EditText contentEdit;
	TextView titleEdit;
	private View emojiToggleButton;
	private View pickImageButton;
	private View backButton;
	ImageView toolbarIcon;
	private View submitButton;
	private View attachButton;
	TextView headerText;
	/**
	 * Starts true to match initEmojiPager, which hides the panel; setPanelHidden keeps this flag
	 * in step with the panel's real visibility, and the back key and emoji button read it.
	 */
	private boolean panelHidden = true;
	/**
	 * Submitted with the post. onCreate sets it to an empty list, and showPost replaces it with
	 * the loaded list.
	 */
	List attachments;
	List emojis;
	PostEditPresenter presenter;
	/**
	 * When false, the back key with the panel hidden returns false instead of asking for
	 * confirmation.
	 */
	boolean exitAllowed = true;

	/**
	 * Fills both fields and the attachment rows, then moves the cursor to the end of the content
	 * so typing continues after the loaded text.
	 */
	private void showPost(String title, CharSequence content, List attachments) {
		titleEdit.setText(title);
		contentEdit.setText(content);
		showAttachments(attachments);
		this.attachments = attachments;
		if (contentEdit.getText() != null) {
			Selection.setSelection(contentEdit.getText(), contentEdit.getText().length());
		}
		toolbarIcon.setSelected(true);
	}

	private void setPanelHidden(boolean panelHidden) {
		if (panelHidden)
			findViewById(R.id.panel).setVisibility(View.GONE);
		else
			findViewById(R.id.panel).setVisibility(View.VISIBLE);
		this.panelHidden = panelHidden;
	}

	/**
	 * Each indicator is lit when its count is nonzero and plain when it is zero; onPageSelected
	 * passes a single 1 so only one is lit at a time.
	 */
	private void updateIndicators(int staticImages, int gifs, int videos)
	{
		if (staticImages == 0) ((ImageView)findViewById(R.id.indicator_static)).setImageResource(R.drawable.edit_indicator_normal);
		else ((ImageView)findViewById(R.id.indicator_static)).setImageResource(R.drawable.edit_indicator_selected);
		if (gifs == 0) ((ImageView)findViewById(R.id.indicator_gif)).setImageResource(R.drawable.edit_indicator_normal);
		else ((ImageView)findViewById(R.id.indicator_gif)).setImageResource(R.drawable.edit_indicator_selected);
		if (videos == 0) ((ImageView)findViewById(R.id.indicator_video)).setImageResource(R.drawable.edit_indicator_normal);
		else ((ImageView)findViewById(R.id.indicator_video)).setImageResource(R.drawable.edit_indicator_selected);
	}

	// Simulates a delete key press in the content editor
	private void deleteBackward() {
		// Only an ACTION_DOWN event is made and it goes straight to the field's onKeyDown, so the
		// field handles it like the delete key, removing one character or span before the cursor.
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
	}

	private void showAttachments(List attachments){
		LinearLayout attachmentListView = (LinearLayout) findViewById(R.id.attachment_list_container);
		// Clears the container first so that calling this again replaces the rows instead of
		// adding to them.
		attachmentListView.removeAllViews();
		Iterator iter = attachments.iterator();
		while(iter.hasNext()){
			Attachment a = (Attachment) iter.next();
			View attachmentItem = this.getLayoutInflater().inflate(R.layout.act_attachment_item, null);
			assert(attachmentItem != null);
			TextView nameTextView = (TextView) attachmentItem.findViewById(R.id.name);
			String nameText = a.name;
			SpannableString nameSpan = new SpannableString(nameText);
			// The underline covers the whole name; an empty name gives a span from 0 to 0.
			nameSpan.setSpan(new UnderlineSpan(), 0, nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameTextView.setText(nameSpan);
			attachmentListView.addView(attachmentItem);
		}
	}

	private String getPostId() {
		return this.getIntent().getStringExtra("_postId");
	}

	private void initEmojiPager() {
		findViewById(R.id.panel).setVisibility(View.GONE);
		ViewPager emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
		LinkedList views = new LinkedList();
		// One page per 20 emoji, plus one: 45 emoji give 45/20+1 = 3 pages, and an exact 40 also
		// gives 3.
		int pages = emojis.size()/20+1;
		for (int i = 0; i < pages; i++)
		{
			View v = this.getLayoutInflater().inflate(R.layout.emoji,null);
			assert(v!=null);
			GridView view = (GridView) v.findViewById(R.id.emotion_gridview);
			ListAdapter adapter = new EmojiAdapter(EmojiUtil.getPage(emojis, i), this);
			view.setAdapter(adapter);
			Drawable selector = getResources().getDrawable(R.drawable.brand_selector);
			if (selector != null)
				view.setSelector(selector);
			// The page index is stored as the grid's tag, next to the click listener that gets the
			// same grid.
			view.setTag(i);
			view.setOnItemClickListener(new EmojiItemClickListener(this, view));
			views.addLast(v);
		}
		emojiPager.setAdapter(new EmojiPagerAdapter2(this, views));
		// Page changes go to onPageSelected, which lights the indicator for pages 0 to 2.
		emojiPager.setOnPageChangeListener(this);
	}

	private void showExitConfirm()
	{
		// Confirmation before leaving; only the positive button has a listener, which gets this
		// activity.
		MessageDialog mdlg = new MessageDialog(this);
		mdlg.setMessage((CharSequence) "是不是按错键了呢？\n\n退出编辑不会保存输入的内容，确认吗？");
		mdlg.hideTitle();
		mdlg.setPositiveText("退出编辑");
		mdlg.setNegativeText("取消");
		mdlg.setOnPositiveClickListener(new ExitConfirmListener(this));
		mdlg.show();
	}

	@Override
	public final void onSubmitStart() {
		// Every PostEditListener and EditCallback method below follows the same pattern: it builds
		// a task holding this activity and its arguments and passes it to post, so the view
		// changes happen inside those task classes.
		post(new SubmitStartTask(this));
	}

	@Override
	public final void onImageCountChanged(int select, int staticImageCount, int gifCount) {
		post(new ImageCountTask(this, gifCount, select, staticImageCount));
	}

	@Override
	public final void onPostLoaded(CharSequence content, String title, List attachments) {
		post(new PostLoadedTask(this, title, content, attachments));
	}

	@Override
	public final void onSubmitSuccess(String returnInfo) {
		post(new SubmitSuccessTask(this, returnInfo));
	}

	@Override
	public final void onAttachmentsChanged(List attachments) {
		post(new AttachmentsChangedTask(this, attachments));
	}

	@Override
	public final void onSubmitFailed() {
		post(new SubmitFailedTask(this));
	}

	@Override
	public final void onAttachmentAdded(String attachmentPath) {
		post(new AttachmentAddedTask(this, attachmentPath));
	}

	@Override
	public final void onLoadFailed() {
		post(new LoadFailedTask(this));
	}

	@Override
	public final void onAttachmentRemoved(String attachmentPath) {
		post(new AttachmentRemovedTask(this, attachmentPath));
	}

	@Override
	public final void onUploadStart() {
		post(new UploadStartTask(this));
	}

	@Override
	public final void onUploadFinish() {
		post(new UploadFinishTask(this));
	}

	@Override
	public final void onUploadFailed() {
		post(new UploadFailedTask(this));
	}

	@Override
	public void finish() {
		super.finish();
		// Swaps in the no-op listener so later results from BlockDataManager are not delivered to
		// an activity that is closing.
		BlockDataManager.getInstance().setListener(PostEditListener.EMPTY);
	}

	@Override
	public final void hideLoading() {
		post(new HideLoadingTask(this));
	}

	@Override
	public final void showLoading() {
		post(new ShowLoadingTask(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FileOutputStream fos = null;
		String path = null;
		// While imagePicking is true neither branch runs, path stays null, and nothing is
		// inserted.
		if (!imagePicking) {
			//相册
			if (resultCode == -1 && requestCode == 1) {
				// Set before the work so a second result that arrives meanwhile is ignored; it is
				// cleared in the catch below or after the image is inserted.
				imagePicking = true;
				try {
					Uri selectedImage = data.getData();
					String[] filePathColumns = {MediaStore.Images.Media.DATA};
					Cursor cursor = this.getContentResolver().query(selectedImage, null, null, null, null);
					cursor.moveToFirst();
					path = cursor.getString(cursor.getColumnIndex(filePathColumns[0]));
					Bitmap image = ImageHelper.loadBitmap(path);//加载图片文件
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The picture is re-encoded as JPEG at quality 100 and the bytes are written
					// to a new file named from the files-dir path plus the current time, so each
					// pick gets its own name.
					image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					byte[] imageData = bos.toByteArray();
					try {
						if (path.equalsIgnoreCase(".gif")) {
							path = this.getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".gif";
						} else {
							path = this.getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
						}
						//--------拷贝到/data
						File f = new File(path);
						fos = new FileOutputStream(f);
						try {
							fos.write(imageData);
							fos.flush();
							fos.close();
							path = f.getAbsolutePath();
							ImageHelper.loadBitmap(path);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					cursor.close();
					System.gc();
				} catch (Exception e) {
					// Any failure in the gallery branch clears the guard and shows a toast instead
					// of crashing.
					imagePicking = false;
					showToast("亲，不支持从该应用中打开图片哦！");
					e.printStackTrace();
				}
			}
			//拍照
			else if (resultCode == -1 && requestCode == 0) {
				// Request code 0 is the camera: the photo is read from newImage.jpg in the files
				// dir and copied to a timestamped file in the same way as the gallery branch.
				Bitmap image = ImageHelper.loadBitmap((new File(this.getFilesDir(),"newImage.jpg")).getAbsolutePath());//加载图片文件
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] imageData = bos.toByteArray();
				try {
					path = this.getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
					//--------拷贝到/data
					File f = new File(path);
					fos = new FileOutputStream(f);
					try {
						fos.write(imageData);
						fos.flush();
						fos.close();
						path = f.getAbsolutePath();
						ImageHelper.loadBitmap(path);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Makes sure newImage.jpg exists again after the copy, creating an empty file if
				// needed.
				File tempPhotoFile = new File(this.getFilesDir(), "newImage.jpg");
				if (!tempPhotoFile.exists()) {
					try {
						tempPhotoFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (path != null)
		{
			// The image is inserted into the content field sized against the screen width in
			// pixels, and the guard is cleared.
			ImageHelper helper = ImageHelper.getInstance();
			EditText editText = contentEdit;
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			helper.insertImage(editText, path, metrics.widthPixels);
			imagePicking = false;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == backButton)
		{
			this.showExitConfirm();
		}
		else if (view == submitButton)
		{
			// Title and content are trimmed; a null text becomes an empty string, and a null
			// attachment list is sent as an empty LinkedList so the presenter always gets a list.
			String postId = getPostId();
			String title = "";
			if(titleEdit.getText() != null) {
				title = titleEdit.getText().toString().trim();
			}
			String content = "";
			if (contentEdit.getText() != null) {
				content = contentEdit.getText().toString().trim();
			}
			if(attachments!=null){
				presenter.submit(postId, title, content, attachments);
			}else{
				presenter.submit(postId, title, content, new LinkedList());
			}
		}
		else if (view == this.emojiToggleButton)
		{
			// The keyboard is hidden first so it does not cover the emoji panel, then the panel is
			// toggled.
			InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			m.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			if (panelHidden)
			{
				setPanelHidden(false);
			}
			else
			{
				setPanelHidden(true);
			}
		}
		else if (view == pickImageButton)
		{
			setPanelHidden(true);
			String content = "";
			if (contentEdit.getText() != null) {
				content = contentEdit.getText().toString();
			}
			// The count is taken from the current content text; at 3 or more images a toast is
			// shown and the chooser dialog is not opened.
			if (ImageHelper.getInstance().countImages(content) >= 3) {
				showToast("选择的图片不能超过3张");
			} else {
				ChooseImageDialog d = new ChooseImageDialog(this);
				d.show();
			}
		}
		else if(view == attachButton){
			if(attachments!=null){
				// Opens the attachment list with the current attachments when there are any,
				// otherwise starts it empty.
				ActAttachmentList.startWithAttachments(this, attachments);
			}else{
				ActAttachmentList.start(this);
			}
		}else if(view == contentEdit){
			setPanelHidden(true);
		}else if(view == titleEdit){
			findViewById(R.id.panel).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter gets this activity twice, as its Activity and as its view; the code below
		// reads presenter.view and presenter.activity.
		this.presenter = new PostEditPresenter(this, this);
		attachments = new ArrayList();
		this.emojis = EmojiUtil.getEmojis();
		this.setContentView(R.layout.act_post_edit);
		titleEdit = (EditText)this.findViewById(R.id.title);
		titleEdit.setFocusable(true);
		titleEdit.setFocusableInTouchMode(true);
		titleEdit.requestFocus();
		titleEdit.setOnFocusChangeListener(this);
		titleEdit.setOnClickListener(this);
		contentEdit = (EditText)this.findViewById(R.id.content);
		contentEdit.setOnClickListener(this);
		headerText = (TextView) this.findViewById(R.id.title_text);
		pickImageButton = findViewById(R.id.btn_mediaadd);
		pickImageButton.setOnClickListener(this);
		emojiToggleButton = findViewById(R.id.btn_emotion);
		emojiToggleButton.setOnClickListener(this);
		attachButton = findViewById(R.id.btn_attachmentadd);
		attachButton.setOnClickListener(this);
		backButton = findViewById(R.id.toolbar_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		submitButton = findViewById(R.id.id_forum_post_bar_button);
		submitButton.setOnClickListener(this);
		toolbarIcon = (ImageView) findViewById(R.id.id_toolbar_social);
		toolbarIcon.setBackgroundResource(R.drawable.social_post);
		((TextView)findViewById(R.id.toolbar)).setText("发帖");
		initEmojiPager();
		// Registered before the request starts so that callbacks from BlockDataManager reach this
		// activity.
		BlockDataManager.getInstance().setListener(this);
		PostEditPresenter presenter = this.presenter;
		String postId = this.getPostId();
		List emojis = this.emojis;
		// Goes through showLoading, which posts a ShowLoadingTask.
		presenter.view.showLoading();
		Activity activity = presenter.activity;
		PostLoadListener loadListener = new PostLoadListener(presenter);
		LDUserInfo info = LDUserInfo.getInstance();
		String userId = info.getUserId();
		String token = info.getToken();
		// Loads the post for this user and token; the PostContentParser gets the presenter and the
		// emoji list so it can build content with emoji, and load results go to the
		// PostLoadListener.
		new PostRequest(activity, postId, userId, token, loadListener).execute(new PostContentParser(presenter, emojis));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Same reset as finish, so the listener is cleared however the activity ends.
		BlockDataManager.getInstance().setListener(PostEditListener.EMPTY);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any focus change on the title field, gained or lost, hides the emoji panel.
		findViewById(R.id.panel).setVisibility(View.GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {
		// Positions other than 0, 1 and 2 leave the indicators unchanged.
		switch(position)
		{
		case 0:
			this.updateIndicators(1, 0, 0);
			break;
		case 1:
			this.updateIndicators(0, 1, 0);
			break;
		case 2:
			this.updateIndicators(0, 0, 1);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to the superclass and return its result.
		boolean done = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// With the panel hidden, back asks for confirmation when exitAllowed is true and
			// returns false otherwise.
			if (panelHidden)
			{
				if (exitAllowed)
				{
					showExitConfirm();
				}
				else
				{
					done = false;
				}
			}
			else
			{
				// With the panel open, back only closes the panel and returns false, so the
				// confirmation dialog is not shown.
				setPanelHidden(true);
				done = false;
			}
		}
		else done= super.onKeyDown(keyCode, event);
		return done;
	}

	/**
	 * Guard for onActivityResult: true from the start of a gallery pick until an image is inserted
	 * or the pick fails.
	 */
	boolean imagePicking = false;
}
