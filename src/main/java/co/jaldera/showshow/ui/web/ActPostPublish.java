/*
 * Runs the screen for composing and publishing a post: a title and content editor, a paged
 * emoticon panel that inserts emoji into the content, gallery or camera images inserted into the
 * content (fewer than three allowed), and an attachment strip fed by AttachmentManager. The
 * confirm button builds a PublishPostTask with this activity as its listener, and that task's
 * callbacks drive the loading overlay, progress tips, result dialogs, stored user info, broadcasts
 * and the activity result. Three fields are shared across handlers: _expression records whether
 * the emoticon panel is hidden, _ifcanback gates the back-key exit dialog while publishing, and
 * isRuning blocks overlapping image results. The attachment listener is registered in onCreate and
 * replaced with EMPTY in finish and onDestroy.
 */
package co.jaldera.showshow.ui.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.download.IconListAdapter;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.upload.PhotoChooserDialog;
import co.jaldera.showshow.model.social.Attachment;
import co.jaldera.showshow.model.social.Emoticon;
import co.jaldera.showshow.social.PublishPostListener;
import co.jaldera.showshow.social.PublishPostTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.attach.AttachmentCompleteListener;
import co.jaldera.showshow.util.attach.AttachmentManager;
import co.jaldera.showshow.util.attach.ImageHelper;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.util.usersystem.UserInfoBuilder;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.KeyboardLayout;
import co.jaldera.showshow.view.KeyboardStateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActPostPublish extends BaseActivity implements OnPageChangeListener, OnClickListener, OnFocusChangeListener, PublishPostListener, AttachmentCompleteListener {
	/**
	 * Read from the launching intent and passed as the first PublishPostTask argument;
	 * EXTRA_POST_ID carries the new post id back in the result intent.
	 */
	public final static String EXTRA_ID = "id";
	public final static String EXTRA_POST_ID = "postid";
	/**
	 * Emoticons from Emoticon.defaultEmoticons, addressed by the pager as page * 20 + position.
	 */
	List _eBeans;
	EditText _contentTxt;
	TextView _tipsTxt;
	private View _backBtn, _confirmBtn, _cameraImg, _expressionImg, _accessoryImg;
	private EditText _titleTxt;
	/**
	 * True means the emoticon panel is hidden; the initial true matches initExpreesionView setting
	 * the panel GONE.
	 */
	private boolean _expression = true;
	/**
	 * Cleared by onStartPublishPost and set again by most completion callbacks; while false the
	 * back key shows no exit dialog.
	 */
	boolean _ifcanback = true;
	List _attachments;
	View accessoryView;
	private KeyboardLayout keyboardLayout;
	/**
	 * Set while a gallery result is processed; onActivityResult returns early while it is true.
	 */
	private boolean isRuning = false;

	/**
	 * Makes sure newImage.jpg exists in the app files directory, creating an empty file only when
	 * it is absent; the camera branch of onActivityResult reads from this path.
	 */
	private void ReCreateFile() {
		File file = new File(getFilesDir(), "newImage.jpg");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rebuilds the attachment strip from scratch: removes all children, then inflates one item per
	 * attachment showing its name underlined; an empty list leaves the strip empty.
	 */
	final void UpdateAttachmentLayout(List attachments){
		LinearLayout attView = (LinearLayout)findViewById(R.id.attachment_layout);
		attView.removeAllViews();
		for (Iterator it = attachments.iterator(); it.hasNext(); )
		{
			Attachment attachment = (Attachment)it.next();

			View attachItem = View.inflate(this, R.layout.attachment_item, null);
			assert(attachItem != null);
			TextView filename = (TextView)attachItem.findViewById(R.id.attach_filename);
			String name = attachment.name;
			SpannableString spanString = new SpannableString(name);
			UnderlineSpan span = new UnderlineSpan();
			spanString.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			filename.setText(spanString);
			attView.addView(attachItem);
		}
	}

	/**
	 * Pager adapter over a fixed list of page views; the view itself serves as the page key, so
	 * isViewFromObject is an identity check.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

		private List views;

		public MyViewPagerAdapter(Context context, List views) {
			this.views = views;
		}

		/**
		 * Adds the page view at this position to the pager and returns that same view as the key.
		 */
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView((View) views.get(position));
			return views.get(position);
		}

		public int getItemPosition(Object object) {
			return views.indexOf(object);
		}

		public int getCount() {
			return views.size();
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) views.get(arg1));
		}

		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		public void finishUpdate(View arg0) {

		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {

		}

	}

	/**
	 * Sends a synthetic delete key-down to the content editor, so it handles the deletion exactly
	 * as a hardware delete press.
	 */
	final void setOnDeletaCilck() {
		KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL);
		_contentTxt.onKeyDown(KeyEvent.KEYCODE_DEL, deleteEvent);
	}

	private void initExpreesionView() {
		View expressioLayout = findViewById(R.id.frame_expression);
		expressioLayout.setVisibility(View.GONE);

		ViewPager expressionPager = (ViewPager) findViewById(R.id.myviewpager);
		LinkedList pageViews = new LinkedList();

		// One page per 20 emoticons plus one, so 45 emoticons give 45 / 20 + 1 = 3 pages.
		int pageCount = _eBeans.size() / 20 + 1;
		for (int page = 0; page < pageCount; page++) {
			View pageView = View.inflate(this, R.layout.folder_gridview, null);
			assert (pageView != null);
			
			final GridView gView = (GridView) pageView.findViewById(R.id.gridview);
			gView.setAdapter(new IconListAdapter(Emoticon.pageEmoticons(_eBeans, page), this));
			Drawable selector = getResources().getDrawable(R.drawable.emoji_list_selector);
			if (selector != null)
				gView.setSelector(selector);

			// The page index is kept in the tag and read back by the click listener to turn a cell
			// position into a list index.
			gView.setTag(Integer.valueOf(page));
			gView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView parent, View v, int position, long id) {
					int page = ((Integer) gView.getTag()).intValue();
					
					// Index = page * 20 + position. At or past size - 2, only page 2 position 20
					// acts (delete); elsewhere position 20 is the delete cell, and any other cell
					// inserts that emoticon, e.g. page 1 position 5 inserts index 25.
					if (page * 20 + position >= _eBeans.size() - 2) {
						if (page != 2 || position != 20)
							return;
						setOnDeletaCilck();
					} else if (position == 20) {
						setOnDeletaCilck();
					} else {
						Emoticon emoticon = (Emoticon) _eBeans.get(page * 20 + position);						
						ImageHelper.getInstance().insertEmoji(_contentTxt, emoticon, ActPostPublish.this);
					}
				}
			});
			pageViews.addLast(pageView);
		}

		MyViewPagerAdapter pagerAdapter = new MyViewPagerAdapter(this, pageViews);
		expressionPager.setAdapter(pagerAdapter);
		// Page changes reach onPageSelected, which moves the three-dot indicator.
		expressionPager.setOnPageChangeListener(this);
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		_titleTxt = ((EditText) findViewById(R.id.et_posttitle));
		_titleTxt.setFocusable(true);
		_titleTxt.setFocusableInTouchMode(true);
		// The title takes initial focus when the screen opens.
		_titleTxt.requestFocus();
		_titleTxt.setOnFocusChangeListener(this);
		_titleTxt.setOnClickListener(this);

		this._contentTxt = ((EditText) findViewById(R.id.et_content));
		this._contentTxt.setOnClickListener(this);

		this._tipsTxt = ((TextView) findViewById(R.id.tv_tips));

		this._cameraImg = findViewById(R.id.publish_camera);
		this._cameraImg.setOnClickListener(this);

		this._expressionImg = findViewById(R.id.publish_expression);
		this._expressionImg.setOnClickListener(this);

		this._accessoryImg = findViewById(R.id.publish_accessory);
		this._accessoryImg.setOnClickListener(this);

		this._backBtn = findViewById(R.id.top_menu_back);
		this._backBtn.setVisibility(View.VISIBLE);
		this._backBtn.setOnClickListener(this);

		accessoryView = findViewById(R.id.attachment_layout);

		keyboardLayout = (KeyboardLayout) findViewById(R.id.kl_keyboard);
		keyboardLayout.setOnkbdStateListener(new KeyboardStateListener() {

			@Override
			public void onKeyBoardStateChange(int state) {
				// state codes as reported by KeyboardLayout
				switch (state) {
				// State -2 shows the attachment strip; -3 hides it with INVISIBLE, which keeps its
				// space in the layout.
				case -2:
					accessoryView.setVisibility(View.VISIBLE);
					break;
				case -3:
					accessoryView.setVisibility(View.INVISIBLE);
					break;
				}
			}

		});

		this._confirmBtn = ((ImageView) findViewById(R.id.top_menu_iv_other));
		this._confirmBtn.setBackgroundResource(R.drawable.shenzhiyinsi_commit_);
		this._confirmBtn.setVisibility(View.VISIBLE);
		this._confirmBtn.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.top_menu_tv_title);
		tv.setText("发帖");

		initExpreesionView();
	}

	/**
	 * Asks for confirmation before leaving without saving; confirm calls goBack(true), cancel does
	 * nothing.
	 */
	private void isClose() {
		final MessageDialog dialogs = new MessageDialog(this);
		dialogs.setDialogContent("是不是按错键了呢？\n\n退出编辑不会保存输入的内容，确认吗？");
		dialogs.visableCancelBtn();
		dialogs.setConfirmBtnName("退出编辑");
		dialogs.setCancelBtnName("取消");
		dialogs.setOnDialogEventListener(new ConfirmDialogListener(){

			@Override
			public void onConfirmBtnPressed() {
				goBack(true);
			}

			@Override
			public void onCancelBtnPressed() {
			}

		});
		dialogs.show();
	}

	private boolean isGifImg(String path) {
		return path.equalsIgnoreCase(".gif");
	}

	private boolean getOpenStatu() {
		return this._expression;
	}

	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * Each nonzero argument checks its dot and zero unchecks it; onPageSelected passes exactly one
	 * 1.
	 */
	private void setCurrentPointPositon(int one, int two, int three) {
		if (one == 0)
			((ImageView) findViewById(R.id.point1))
					.setImageResource(R.drawable.point_unchecked);
		else {
			((ImageView) findViewById(R.id.point1))
					.setImageResource(R.drawable.point_checked);
		}
		if (two == 0)
			((ImageView) findViewById(R.id.point2))
					.setImageResource(R.drawable.point_unchecked);
		else {
			((ImageView) findViewById(R.id.point2))
					.setImageResource(R.drawable.point_checked);
		}
		if (three == 0)
			((ImageView) findViewById(R.id.point3))
					.setImageResource(R.drawable.point_unchecked);
		else
			((ImageView) findViewById(R.id.point3))
					.setImageResource(R.drawable.point_checked);
	}

	/**
	 * Passing true hides the emoticon panel and false shows it; the value is stored in _expression
	 * so the toggle and back key read the same state.
	 */
	private void setOpenStatu(boolean openstatu) {
		if (openstatu)
			findViewById(R.id.frame_expression).setVisibility(View.GONE);
		else {
			findViewById(R.id.frame_expression).setVisibility(View.VISIBLE);
		}
		this._expression = openstatu;
	}

	/**
	 * Replaces the listener on the AttachmentManager singleton with EMPTY so it no longer calls
	 * back into this activity; onDestroy does the same.
	 */
	@Override
	public void finish() {
		super.finish();
		AttachmentManager.getInstance().setCompleteListener(
				AttachmentCompleteListener.EMPTY);
	}

	/**
	 * Request code 1 is a gallery pick and 0 is a camera capture. Both decode a scaled bitmap,
	 * re-encode it as JPEG, write it to a timestamped file under the files directory, then insert
	 * that path into the content.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Drops results arriving while a previous gallery result is still being handled.
		if (isRuning)
			return;

		String imgDate = null;
		if (resultCode == RESULT_OK) {
			// image picked from another app
			if (requestCode == 1) {
				isRuning = true;
				try {
					// Resolves the picked content URI to a file path through the MediaStore DATA
					// column.
					Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null); // 得到游标cursor
					cursor.moveToFirst();
					// 得到图片地址
					String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
					imgDate = path;
					Bitmap bitmap = ImageHelper.decodeScaledBitmap(path);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// Re-encodes at JPEG quality 100 whatever the source format was.
					bitmap.compress(CompressFormat.JPEG, 100, out);
					byte[] bytes = out.toByteArray();

					FileOutputStream fos;
					try {
						if (isGifImg(path)) {
							imgDate = getFilesDir().getAbsolutePath()
									+ System.currentTimeMillis() + ".gif";
						} else {
							imgDate = getFilesDir().getAbsolutePath()
									+ System.currentTimeMillis() + ".jpg";
						}

						File file = new File(imgDate);

						fos = new FileOutputStream(file);
						try {
							fos.write(bytes);
							fos.flush();
							fos.close();
							imgDate = file.getAbsolutePath();
							bitmap = ImageHelper.decodeScaledBitmap(imgDate);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					cursor.close();
					System.gc();
				} catch (Exception e) {
					isRuning = false;
					showToast("亲，不支持从该应用中打开图片哦！");
					e.printStackTrace();
				}
			// photo taken with the camera into newImage.jpg
			} else if (requestCode == 0) {
				// The camera branch reads the capture from newImage.jpg in the files directory.
				Bitmap bitmap = ImageHelper.decodeScaledBitmap(new File(
						getFilesDir(), "newImage.jpg").getAbsolutePath());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, out);
				byte[] bytes = out.toByteArray();

				FileOutputStream fos;
				try {
					imgDate = getFilesDir().getAbsolutePath()
							+ System.currentTimeMillis() + ".jpg";

					File file = new File(imgDate);
					fos = new FileOutputStream(file);

					try {
						fos.write(bytes);
						fos.flush();
						fos.close();
						imgDate = file.getAbsolutePath();
						bitmap = ImageHelper.decodeScaledBitmap(imgDate);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Makes sure newImage.jpg exists again after the capture has been copied.
				ReCreateFile();
			}
		}

		// Inserts the image into the content editor scaled to the screen width; isRuning is
		// cleared here on the normal path.
		if (imgDate != null) {
			ImageHelper.getInstance().insertImage(_contentTxt, imgDate,
					getScreenWidth());
			isRuning = false;
		}
	}

	/**
	 * Dispatches by comparing the clicked view with each stored view; every branch returns after
	 * handling.
	 */
	public void onClick(View view) {
		if (view == this._backBtn) {
			isClose();
			return;
		}
		if (view == this._confirmBtn) {
			// 需要判断是否有附件
			String id = getIntent().getStringExtra(EXTRA_ID);
			String content ="";
			if (_contentTxt.getText() != null)
			{
				content = _contentTxt.getText().toString().trim();			
			}
			
			String title = "";
			
			if (_titleTxt.getText() != null)
			{
				title = _titleTxt.getText().toString().trim();
			}

			// _attachments starts as an empty list but can become null through
			// onPickAttachmentComplete; a null value is sent as an empty LinkedList.
			if (_attachments != null) {
				PublishPostTask task = new PublishPostTask(id, title, content, _attachments);
				
				execute(task.setListener(this));				
			} else {
				PublishPostTask task = new PublishPostTask(id, title, content, new LinkedList());
				
				execute(task.setListener(this));				
			}
			
			return;
		} 
		
		if (view == this._expressionImg) { 
			// Hides the soft keyboard before toggling, so the keyboard and the emoticon panel are
			// not shown together.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);			
			imm.hideSoftInputFromWindow(_contentTxt.getWindowToken(), 0);			
			if (getOpenStatu())
				setOpenStatu(false); 
			else
				setOpenStatu(true);
			
			return;
		}
		
		if (view == this._cameraImg) {
			setOpenStatu(true); 			
			String content = "";
			if (_contentTxt.getText() != null)
			{
				content = _contentTxt.getText().toString(); 							
			}
			
			// Counts the images already inserted in the content; the chooser opens only while
			// there are fewer than 3.
			int imageNum = ImageHelper.getInstance().countImages(content);
			if( imageNum < 3 ) // 图片不能超过3张
			{
				new PhotoChooserDialog(this).show();
			} else
			{
				showToast("选择的图片不能超过3张");
			}
			
			return;
		}
		
		if (view == this._accessoryImg) {
			setOpenStatu(true); 
			// Passes the current attachments so the list screen can start from them.
			if (_attachments != null)
		   		ActAttachmentList.show(this, _attachments);
			else
				ActAttachmentList.show(this);
			return;
		}
		
		if (view == this._contentTxt) {
			setOpenStatu(true);
			return;
		}
		
		if (view == this._titleTxt) {
			findViewById(R.id.frame_expression).setVisibility(View.GONE);
			return;
		}

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Starts empty so the confirm path and the attachment screen have a list before any pick
		// completes.
		_attachments = new ArrayList(); // 初始化一个附件组
		_eBeans = Emoticon.defaultEmoticons();

		setContentView(R.layout.aty_post_publish);
		initView();

		// 设置一个用于通知附件选择完成的回调
		AttachmentManager.getInstance().setCompleteListener(this);

	}

	protected void onDestroy() {
		super.onDestroy();
		AttachmentManager.getInstance().setCompleteListener(
				AttachmentCompleteListener.EMPTY);
	}


	@Override
	public void onFailPublishPost(final int stage, final String error) {
		post(new Runnable() {
			@Override
			public void run() {
			if (stage == 0)
			{
				findViewById(R.id.frame_loadingtxt).setVisibility(
						View.GONE);
				MessageDialog dialog = new MessageDialog(ActPostPublish.this, false);
				dialog.setDialogContent(error);
				dialog.show();
				_ifcanback = true;
				
			}else if (stage == 4)
			{
				findViewById(R.id.frame_loadingtxt).setVisibility(
						View.GONE);
				MessageDialog dialog = new MessageDialog(ActPostPublish.this, false);
				dialog.setDialogContent(getString(R.string.publish_post_no_content_error));
				dialog.show();
				_ifcanback = true;
			} else if (stage == 5)
			{
				findViewById(R.id.frame_loadingtxt).setVisibility(
						View.GONE);
				MessageDialog dialog = new MessageDialog(ActPostPublish.this, false);
				dialog.setDialogContent("字符限制在1000字内");
				dialog.show();				
			}else if( stage == 2)
		       {
		        	findViewById(R.id.frame_loadingtxt).setVisibility(View.GONE);
		    		MessageDialog dialog = new MessageDialog(ActPostPublish.this, false);
					dialog.setDialogContent(getString(R.string.publish_post_no_login_error));
					dialog.show();
					_ifcanback = true;
		    		
		       }else if( stage == 3)
		       {
		        	findViewById(R.id.frame_loadingtxt).setVisibility(View.GONE);
		    		MessageDialog dialog = new MessageDialog(ActPostPublish.this, false);
					dialog.setDialogContent(getString(R.string.publish_post_no_bind_error));
					dialog.show();
		       } else if (stage == 1 && error.equalsIgnoreCase("publishpost"))
		       {		        	
		        	findViewById(R.id.frame_loadingtxt).setVisibility(View.GONE);	        	
		        	_ifcanback = true;
		       } 
			}
		});
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Any focus change on the title, gained or lost, hides the emoticon panel without updating
		// _expression.
		findViewById(R.id.frame_expression).setVisibility(View.GONE);
	}

	/**
	 * Back first closes an open emoticon panel and returns false. Otherwise it shows the exit
	 * dialog when _ifcanback allows it and returns true, or returns false while publishing;
	 * super.onKeyDown is not called for back. Other keys go to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!getOpenStatu()) {
				setOpenStatu(true);
				return false;
			} else {
				if (_ifcanback) {
					isClose();
				} else {
					bool = false;
				}
			}
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Only pages 0 to 2 move the indicator; any other position leaves the dots unchanged.
	 */
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			setCurrentPointPositon(1, 0, 0);
			break;
		case 1:
			setCurrentPointPositon(0, 1, 0);
			break;
		case 2:
			setCurrentPointPositon(0, 0, 1);
		}
	}

	@Override
	public void onPickAttachmentComplete(final List attachments) {
		post(new Runnable() {
			@Override
			public void run() {
				_attachments = attachments;
				if (attachments != null) {
					UpdateAttachmentLayout(attachments);
				}
			}
		});
	}

	@Override
	public void onStartPublishPost() {
		post(new Runnable() {
			@Override
			public void run() {
				_ifcanback = false;
				
			findViewById(R.id.frame_loadingtxt).setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onStartUploadImage(final int total, final int count) {
		post(new Runnable() {
			@Override
			public void run() {
				_tipsTxt.setText("开始传送 ");
			}
		});
	}

	@Override
	public void onSuccessPublishPost(final String postid, final int coinCount, final int depth, final int guardCount) {
		post(new Runnable() {
			@Override
			public void run() {
						
				findViewById(R.id.frame_loadingtxt).setVisibility(View.GONE);
				if (coinCount != 0) {
					String tips = getString(R.string.publish_post_success, coinCount);
					SpannableString sp = new SpannableString(tips);
					// Colors from the first "[" through the first "]", e.g. "a[5]b" gives s = 1
					// and e = 4, covering "[5]".
					int s = tips.indexOf("[");
					int e = tips.indexOf("]")+1;
					sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.post_publish_color)), s, e,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

					MessageDialog dialog = new MessageDialog(ActPostPublish.this, true);
					dialog.setDialogContent(sp);
					dialog.show();
					
					UserInfoBuilder builder = LDUserInfo.edit();
					builder.vipLevel = coinCount;
					builder.save();
				} else {
					String tips = getString(R.string.score_add_0);
					MessageDialog dialog = new MessageDialog(ActPostPublish.this, true);
					dialog.setDialogContent(tips);
					dialog.show();
				}
				if (guardCount != 0){
					UserInfoBuilder builder1 = LDUserInfo.edit();
					builder1.guardCount = guardCount;
					builder1.save();
				}
				
				boolean updateCoinCount = coinCount != 0;
				boolean updateGuard = guardCount != 0;
				if (updateCoinCount) {
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.updateCoinCount");
					sendBroadcast(intent);
				}
				if (updateGuard) {
					Intent intent = new Intent();
					intent.setAction("co.jaldera.showshow.relogin");
					sendBroadcast(intent);
				}
				
				Intent intent = new Intent();
				intent.setAction("ldss.web.publish.action");
				sendBroadcast(intent);
				
				_ifcanback = true;
				Intent returnIntent = new Intent();
				returnIntent.putExtra(EXTRA_POST_ID, postid);
				setResult(RESULT_OK, returnIntent);
			}
		});
	}

	@Override
	public void onUploadingImage(final int threshold , final int total, final int numberFiles) {
		post(new Runnable() {
			@Override
			public void run() {
				// Shows the file number, its percent and the total, e.g. file 2 at 40% of 3; when
				// the last file reaches 100 the text switches to the publishing message.
				_tipsTxt.setText("正在传送\n" + "第"+numberFiles+"张图片的"+threshold+"%,共"+total+"张\n");
				if (total == numberFiles && threshold == 100)
				{
					_tipsTxt.setText("正在发布帖子...");
				}
			}
		});
	}
}
