/*
 * Screen for writing a reply message to one user, whose id, name, avatar URL and sex arrive as
 * intent extras. Text, emoticons picked from a paged grid and up to three images from the gallery
 * or camera are all composed in one EditText; each picked image is re-encoded to a JPEG in app
 * storage and inserted inline through ImageHelper. On send, the content is validated and then
 * either sent at once through MessageRequest, or its local images are uploaded through
 * ReplyPresenter first, with counts kept in the presenter's UploadProgress. Send events come back
 * through the MessageSendView callbacks, each of which wraps the event in a task object and hands
 * it to post.
 */
package co.jaldera.showshow.mailbox.send;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltavex.framework.callback.ObjectCallback;
import co.jaldera.lib.image.loader.ImageLoader;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.category2.MessageRequest;
import co.jaldera.showshow.ui.account.ActUserInfo;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.view.HeadView;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.download.IconListAdapter;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.upload.PhotoChooserDialog;
import co.jaldera.showshow.web.block.post.FacePagerAdapter;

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
 * Clicks are routed through onClick by comparing the clicked view with the stored view fields, and
 * emoticon page changes drive the three indicator dots.
 */
public class ActMessageReply extends BaseActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, MessageSendView {

	EditText contentEdit;
	/**
	 * Filled in onCreate from the default emoticons; its size decides how many emoticon pages are
	 * built.
	 */
	List facesList = null;
	private View pickImageButton;
	private View emojiButton;
	private View backButton;
	private View sendButton;
	
	private LinearLayout userInfoLayout ;
	String userId;
	private String userName;
	private String userImage;
	
	TextView titleView;
	private int userSex ;
	
	private final ImageLoader imageLoader = MyApplication.instance.getImageLoader();
	/**
	 * True means the emoticon panel is hidden, which matches the GONE state that onCreate sets.
	 */
	private boolean faceShown = true;
	
	/**
	 * Read only in onKeyDown; when false, Back with the panel hidden returns false without
	 * finishing.
	 */
	boolean canFinish = true;

	/**
	 * While true, onActivityResult ignores further results; it is cleared once an image is
	 * inserted or the gallery read fails.
	 */
	private boolean pickingImage = false;
	
	/**
	 * Passing true hides the panel (GONE) and false shows it, and faceShown stores the argument,
	 * so faceShown true always pairs with a hidden panel.
	 */
	private void setFacePanelVisible(boolean isVisible) {
		if (isVisible) {
			findViewById(R.id.post_faces_panel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.post_faces_panel).setVisibility(View.VISIBLE);
		}
		this.faceShown = isVisible;
	}

	/**
	 * Each nonzero argument shows the blue point and each zero the gray one; onPageSelected passes
	 * exactly one 1.
	 */
	private void updateDots(int d1, int d2, int d3) {
		if (d1 == 0) {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_1))
					.setImageResource(R.drawable.img_graypoint);
		} else {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_1))
					.setImageResource(R.drawable.img_bluepoint);
		}

		if (d2 == 0) {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_2))
					.setImageResource(R.drawable.img_graypoint);
		} else {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_2))
					.setImageResource(R.drawable.img_bluepoint);
		}

		if (d3 == 0) {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_3))
					.setImageResource(R.drawable.img_graypoint);
		} else {
			((ImageView) findViewById(R.id.article_emoji_panel_dot_3))
					.setImageResource(R.drawable.img_bluepoint);
		}
	}

	// Simulates a backspace key press in the content editor
	static void sendDeleteKey(ActMessageReply reply) {
		KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
		reply.contentEdit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
	}
	
	/**
	 * Created first in onCreate; onClick reaches the view callbacks through presenter.view and the
	 * activity through presenter.activity.
	 */
	private ReplyPresenter presenter;
	

	@Override
	public final void onSendStart() {
		// Each MessageSendView callback only builds a task carrying its arguments and passes it to
		// post instead of touching views itself.
		post(new SendStartTask(this));
	}

	@Override
	public final void onSendProgress(int value, int part ,  int total) {
		post( new SendProgressTask(this, total, value ,part)) ;
	}

	@Override
	public final void showMessage(String msg) {
		post( new ShowMessageTask(this , msg)) ;
	}

	@Override
	public final void onUploadDone(String url,long imageSize) {
		post( new UploadDoneTask( this , url ,imageSize)); 
	}

	@Override
	public final void onSendFail() {
		post( new SendFailTask( this )) ;
	}

	@Override
	public final void onSendFinish() {
		post( new SendFinishTask( this));
	}
	
	@Override
	public final void onSendSuccess(){
		post( new SendSuccessTask(this)) ;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String newGmgPath = null;
		// Results are handled only when OK and no pick is pending, so a second result arriving
		// before insertion is dropped.
		if (!pickingImage && resultCode == RESULT_OK)
			// 当取到结果后要设置标志位为true 以后每次获取结果都要经过判断
		{
			// Request 1 is a gallery pick: the returned URI is queried for its file path in the
			// DATA column.
			if (requestCode == 1) {
				pickingImage = true;
				try {
					Cursor cursor = this.getContentResolver().query(
							data.getData(), null, null, null, null);
					cursor.moveToFirst();
					String path = cursor.getString(cursor
							.getColumnIndex(ImageColumns.DATA));
					newGmgPath = path;

					Bitmap bitmap = ImageHelper.decodeImage(path);
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// Quality 100 JPEG, so the copy is always re-encoded as JPEG whatever the
					// source format was.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
					byte[] buf = bos.toByteArray();

					try {
						// The timestamp and ".jpg" are appended straight onto the files directory
						// path string, giving a new name on each pick.
						String newpath = this.getFilesDir().getAbsolutePath()
								+ System.currentTimeMillis() + ".jpg";
						newGmgPath = newpath;
						File file = new File(newpath);
						FileOutputStream outputStream = new FileOutputStream(
								file);

						try {
							outputStream.write(buf);
							outputStream.flush();
							outputStream.close();
							path = file.getAbsolutePath();
							newGmgPath = path;

							ImageHelper.decodeImage(path);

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
				// Request 0 is a camera capture read from newImage.jpg in the files directory;
				// this branch does not set pickingImage.
				String path = new File(this.getFilesDir(), "newImage.jpg")
						.getAbsolutePath();
				Bitmap bitmap = ImageHelper.decodeImage(path);

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] buf = bos.toByteArray();

				try {

					String newpath = this.getFilesDir().getAbsolutePath()
							+ System.currentTimeMillis() + ".jpg";
					newGmgPath = newpath;
					File file = new File(newpath);
					FileOutputStream outputStream = new FileOutputStream(file);

					try {
						outputStream.write(buf);
						outputStream.flush();
						outputStream.close();
						path = file.getAbsolutePath();
						newGmgPath = path;

						ImageHelper.decodeImage(path);

					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				// newImage.jpg is recreated as an empty file if missing, so it exists for the next
				// capture.
				File file = new File(this.getFilesDir(), "newImage.jpg");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The image is inserted scaled against the screen width in pixels, and the pending flag is
		// cleared.
		if (newGmgPath != null) {
			ImageHelper imageHelper = ImageHelper.getInstance();
			DisplayMetrics dm = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(dm); 
			imageHelper.insertImage(contentEdit,newGmgPath,dm.widthPixels) ;
			pickingImage = false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			String content = "";
			if (contentEdit.getText() != null) {
				content = contentEdit.getText().toString();
			}
			// onSendStart fires before validation, so a failure or message always follows a start.
			presenter.view.onSendStart();
			// For example "   " trims to length 0 and fails, while 1001 non-space characters get
			// the length message instead.
			if (content == null || content.trim().length() == 0) {
				presenter.view.onSendFail();
			} else if (content.trim().length() > 1000) {
				presenter.view.showMessage("字数不能超过1000字");
			} else {
				ImageHelper imageHelper = ImageHelper.getInstance();
				// The local images referenced in the content decide the path: none means a direct
				// send.
				Queue images = imageHelper.getLocalImages(content);
				if (images.size() <= 0) {
					// The content is formatted before sending, and both the request listener and
					// the result callback report back through the presenter.
					String sendContent = ImageHelper.getInstance().formatContent(content);
					MessageRequest.create(presenter.activity, sendContent, userId, null,
							new SendRequestListener(presenter))
							.execute(new SendResultCallback(presenter, sendContent));
				} else {
					// Images are uploaded first, the message is sent from the callback
					ObjectCallback callback = new ImageUploadCallback(presenter, imageHelper, content, userId);
					if (images.size() <= 0) {
						callback.onReceiveResult(true, new HashMap<>());
					} else {
						UploadProgress progress = presenter.uploadProgress;
						int size = images.size();
						// Counters are reset before each upload so an earlier send's totals don't
						// carry over; with two images, total is 2 and uploaded counts up from 0.
						progress.uploaded = 0;
						progress.total = size;
						progress.results.clear();
						presenter.uploadImages(images, callback);
					}
				}
			}
		} else if (v == backButton) {
			presenter.activity.finish();
			// The slide animation is applied right after finish so it replaces the default exit
			// transition.
			presenter.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_from_right);
		} else if (v == emojiButton) {
			if (faceShown) {
				setFacePanelVisible(false);
			} else {
				setFacePanelVisible(true);
			}
		} else if (v == pickImageButton) {
			// Opening the image chooser always hides the emoticon panel first.
			setFacePanelVisible(true);
			String content = "";
			if (contentEdit.getText() != null) {
				content = contentEdit.getText().toString();
			}
			final ImageHelper articlePublishManager = ImageHelper.getInstance();
			// The limit counts images already in the text: with 2 the chooser opens, with 3 a
			// toast is shown.
			if (articlePublishManager.countImages(content) < 3) {
				new PhotoChooserDialog(this).show();
			} else {
				showToast("选择的图片不能超过3张");
			}
		} else if (v == contentEdit) {
			// Tapping the editor hides the emoticon panel.
			setFacePanelVisible(true);
		} else if (v == userInfoLayout) {
			// The profile screen receives the same user id under the "userid" key.
			Intent intent = new Intent();
			intent.putExtra("userid", userId);
			intent.setClass(this, ActUserInfo.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built before anything else because every click path goes through it.
		presenter = new ReplyPresenter( this , this);
		facesList = Emoticon.defaultEmoticons();

		userId = getIntent().getStringExtra("id");
		userName = getIntent().getStringExtra("name");
		userImage = getIntent().getStringExtra("image");
		// Sex defaults to -1 when absent, which matches neither branch below, so no sex badge is
		// set.
		userSex = getIntent().getIntExtra("sex", -1);
		
		View view = getLayoutInflater().inflate(R.layout.activity_title, null) ;
		((TextView)view.findViewById(R.id.title_name_tv)).setText("回复") ;
		view.findViewById(R.id.title_left_rl).setVisibility(View.VISIBLE) ;
		((ImageView)view.findViewById(R.id.title_left_im)).setImageResource(R.drawable.return_selector) ;
		setContentView(view);

		{
			userInfoLayout = ((LinearLayout)findViewById(R.id.mail_user_info_lLayout)) ;
			userInfoLayout.setOnClickListener(this);

			LinearLayout headLayout = (LinearLayout)findViewById(R.id.mail_user_head_lLayout);
			HeadView head = new HeadView(this);
			// The avatar is a 48dp square converted to pixels for this screen's density.
			int tmpWidth = DensityUtil.dipToPx(ActMessageReply.this, 48.0F);
			head.setHeadImageLayout(tmpWidth, tmpWidth);
			headLayout.addView(head);

			TextView nameTv = (TextView)findViewById(R.id.mail_user_name_tv);
			nameTv.setText(userName);

			// 0 selects the boy badge and 1 the girl badge.
			if(userSex==0){
				head.setSex(ActMessageReply.this.getResources().getDrawable(R.drawable.img_boy));
			}else if( userSex == 1 ){ //女
				head.setSex(ActMessageReply.this.getResources().getDrawable(R.drawable.img_girl));
			}

			head.getHeadImageView().setImageResource(R.drawable.img_defult_head);
			// A cached avatar is set at once with a null tag; otherwise the head is tagged with
			// the URL and the loader fills the image view later.
			if(imageLoader.isCached( userImage))
			{
				head.setTag(null);
				Bitmap bitmap = imageLoader.getBitmap( userImage, false, -1);
				head.getHeadImageView().setImageBitmap(bitmap);
			}else{
				head.setTag(userImage);
				imageLoader.loadImage( userImage, head.getHeadImageView() ,  false, -1);
			}
		}

		(contentEdit = (EditText) findViewById(R.id.post_edit)).setOnClickListener(this);

		(pickImageButton = findViewById(R.id.contentsAdd)).setOnClickListener(this);
		(emojiButton = findViewById(R.id.emojiSwitch)).setOnClickListener(this);
		(backButton = findViewById(R.id.title_left_rl))
				.setOnClickListener(this);
		sendButton = findViewById(R.id.send_final_bt);
		sendButton.setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.title_tv));
		// The panel starts hidden, agreeing with the initial faceShown of true.
		findViewById(R.id.post_faces_panel).setVisibility(View.GONE);

		ViewPager fpViewPager = (ViewPager) findViewById(R.id.post_faces_panel_vp);
		LinkedList<View> viewList = new LinkedList<View>();
		// Integer division plus one, so 45 emoticons give 45 / 20 + 1 = 3 pages and 40 also give
		// 3.
		final int facesPages = facesList.size() / 20 + 1;

		for (int i = 0; i < facesPages; i++) {
			View view1 = getLayoutInflater().inflate(
					R.layout.article_post_faces_gv, null);
			assert view1 != null;
			GridView fpGridView = (GridView) view1
					.findViewById(R.id.article_post_faces_gv);

			IconListAdapter emojiAdapter = new IconListAdapter(
					Emoticon.pageEmoticons(facesList, i), ActMessageReply.this);

			fpGridView.setAdapter(emojiAdapter);
			Drawable sel = getResources().getDrawable(R.drawable.jobs_select);
			if (sel != null) {
				fpGridView.setSelector(sel);
			}

			// The page index is kept on the grid as its tag.
			fpGridView.setTag(i);

			// Each grid gets its own item-click handler built from the activity and that grid.
			fpGridView.setOnItemClickListener( new JobPickerDialog(ActMessageReply.this, fpGridView));

			viewList.addLast(view1);
		}

		fpViewPager.setAdapter(new FacePagerAdapter(this, viewList));
		// Only three dot views exist, so pages past index 2 leave the dots as they were.
		fpViewPager.setOnPageChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _done = false;
		// Back first closes an open emoticon panel and returns false; only with the panel hidden
		// and canFinish true does it finish the screen and return true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceShown) {
				if (canFinish) {
					ActMessageReply.this.finish();
					_done = true;
				} else {
					_done = false;
				}
			} else {

				_done = false;
				setFacePanelVisible(true);
			}
		} else {
			_done = super.onKeyDown(keyCode, event);
		}
		return _done;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Each selected page lights its own dot and greys the other two; positions above 2 are
		// ignored.
		switch (position) {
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
			break;
		}

	}
}
