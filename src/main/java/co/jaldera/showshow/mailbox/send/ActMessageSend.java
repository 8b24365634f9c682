/*
 * Screen for composing a private message to one receiver, whose id, name, avatar URL and sex come
 * from the launching intent's extras. onCreate builds the title bar, the receiver's avatar and
 * name, the text box and a paged emoji panel that starts hidden. The send button checks the text
 * and then either sends it at once through MessageRequest or first uploads the images found in it
 * through the presenter. Gallery and camera results are re-encoded as JPEG files under the app's
 * files directory and inserted into the text box. Each SendCallback event the presenter raises is
 * wrapped in a runnable and handed to post.
 */
package co.jaldera.showshow.mailbox.send;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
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
 * Serves three roles at once: page listener for the emoji pager, click listener for every button,
 * and the SendCallback the presenter reports to.
 */
public class ActMessageSend extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SendCallback {
	
	/**
	 * 接收者ID
	 */
	String receiverId;
	/**
	 * 接收者姓名
	 */
	private String receiverName;
	/**
	 * 接收者头像
	 */
	private String receiverImage;
	/**
	 * 接收者性别
	 */
	private int receiverSex;
	/**
	 * 所有的表情
	 */
	List faces;

	/**
	 * 输入框
	 */
	EditText inputEdit;
	
	/**
	 * 返回键
	 */
	TextView titleView;

	/**
	 * 选择图片按钮
	 */
	private View photoButton;
	
	/**
	 * 选择表情按钮
	 */
	private View emojiButton;
	
	/**
	 * 返回按钮
	 */
	private View backButton;
	
	/**
	 * 发送按钮
	 */
	private View sendButton;

	/**
	 * 图片加载器
	 */
	private final ImageLoader imageLoader = MyApplication.instance.getImageLoader();
	
	/**
	 * 表情面板是否隐藏
	 */
	private boolean panelHidden = true;

	/**
	 * 后退按钮是否返回
	 */
	boolean finishOnBack = true;
	
	/**
	 * 负责发送消息
	 */
	private MessageSendPresenter presenter;
	
	/**
	 * 正在选择图片
	 */
	private boolean pickingImage = false;

	/**
	 * 创建
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter and the emoticon list are set up before the views because the pager loop
		// below reads faces.
		super.onCreate(savedInstanceState);
		//负责发送消息
		presenter = new MessageSendPresenter(this, this);
		//获取所有的表情
		faces = Emoticon.defaultEmoticons();
		receiverId = getIntent().getStringExtra("id");
		receiverName = getIntent().getStringExtra("name");
		receiverImage = getIntent().getStringExtra("image");
		// A missing sex extra gives -1, which matches neither branch below, so no sex icon is
		// drawn.
		receiverSex = getIntent().getIntExtra("sex", -1);
		//标题栏
		View content = this.getLayoutInflater().inflate(R.layout.layout_title_bar, null);
		TextView title = (TextView) content.findViewById(R.id.title_bar_title);
		title.setText("发信");
		
		View button = content.findViewById(R.id.title_bar_button_back);
		button.setVisibility(View.VISIBLE);
		ImageView buttonIcon =(ImageView) content.findViewById(R.id.title_bar_button_new_img);
		// The title bar's image button gets the send icon; the visible back button is wired to
		// onClick further down.
		buttonIcon.setImageResource(R.drawable.title_fasong_icon);
		//设置activity内容
		this.setContentView(content);
		
		LinearLayout body = (LinearLayout) this.findViewById(R.id.act_message_send_body);
		body.setOnClickListener(this);
		
		LinearLayout headImageLayout = (LinearLayout) this.findViewById(R.id.act_message_send_head_layout);
		HeadView headImage = new HeadView(this);
		// The avatar frame is 48dp square, converted to pixels for this screen's density.
		int headSize = DensityUtil.dipToPx(this, 48.0F);
		headImage.setHeadFrameLayout(headSize, headSize);
		headImageLayout.addView(headImage);
		// Sex 0 gets the woman icon and 1 the man icon; any other value leaves the icon unset.
		if (receiverSex == 0) {
			headImage.setSex(getResources().getDrawable(R.drawable.member_icon_woman));
		} else if (receiverSex == 1) {
			headImage.setSex(getResources().getDrawable(R.drawable.member_icon_man));
		}
		headImage.getHeadImageView().setImageResource(R.drawable.default_head_icon);
		//加载头像
		if (imageLoader.isCached(receiverImage)) {
			headImage.setTag(null);
			Bitmap iconBitmap = imageLoader.getBitmap(receiverImage, false, -1);
			headImage.getHeadImageView().setImageBitmap(iconBitmap);
		} else {
			headImage.setTag(receiverImage);
			imageLoader.displayImage(receiverImage, headImage.getHeadImageView(), false, -1);
		}
		
		TextView headName = (TextView) this.findViewById(R.id.act_message_send_head_name);
		headName.setText(receiverName);
		
		//输入框
		inputEdit = (EditText) this.findViewById(R.id.act_message_send_body_edit);
		inputEdit.setOnClickListener(this);
		//选择图片
		photoButton = this.findViewById(R.id.act_message_send_body_photo_button);
		photoButton.setOnClickListener(this);
		//选择表情按钮
		emojiButton = this.findViewById(R.id.act_message_send_body_emoji_button);
		emojiButton.setOnClickListener(this);
		//返回按钮
		backButton = this.findViewById(R.id.title_bar_button_back);
		backButton.setOnClickListener(this);
		//发送按钮
		sendButton = findViewById(R.id.act_message_send_button_send);
		sendButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_bar_button_back_txt);
		View emojiPanel = this.findViewById(R.id.act_message_send_emoji_panel);
		// The panel starts GONE to agree with panelHidden's initial value of true.
		emojiPanel.setVisibility(View.GONE);
		ViewPager viewPager = (ViewPager) this.findViewById(R.id.act_message_send_emoji_panel_www);
		
		LinkedList views=new LinkedList();
		// Twenty emoticons per page plus one, so 45 faces give 45 / 20 + 1 = 3 pages.
		int pages = (faces.size() / 20) + 1;
		for (int i = 0; i < pages; i++) {
			View view = getLayoutInflater().inflate(R.layout.emoji_grid_view, null);
			assert view != null;
			GridView grid = (GridView) view.findViewById(R.id.grid_view);
			IconListAdapter adapter = new IconListAdapter(Emoticon.pageEmoticons(faces, i), this);
			grid.setAdapter(adapter);
			Drawable drawable = getResources().getDrawable(R.drawable.gray_select_background);
			if (drawable != null) {
				grid.setSelector(drawable);
			}
			// Each grid is tagged with its page index, and its click listener gets both this
			// activity and the grid.
			grid.setTag(i);
			grid.setOnItemClickListener(new FaceItemClickListener(this, grid));
			views.addLast(view);
		}
		
		FacePagerAdapter pagerAdapter = new FacePagerAdapter(this, views);
		viewPager.setAdapter(pagerAdapter);
		// Page changes reach onPageSelected, which moves the three indicator dots.
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * 设置表情面板的状态
	 * @param hidden 是否隐藏
	 */
	private void setPanelVisible(boolean hidden) {
		// The argument means hide: true sets GONE. panelHidden must follow it because the emoji
		// toggle and the back key both read it.
		if (hidden) {
			findViewById(R.id.act_message_send_emoji_panel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.act_message_send_emoji_panel).setVisibility(View.VISIBLE);
		}
		panelHidden = hidden;
	}
	
	/**
	 * 设置页码
	 * @param selected0
	 * @param selected1
	 * @param selected2
	 */
	private void setPageIndicators(int selected0, int selected1, int selected2) {
		// A value of 0 draws that dot full and any other value draws it empty; only three dots
		// exist.
		if (selected0 == 0) {
			((ImageView) findViewById(R.id.page_indicator_0)).setImageResource(R.drawable.page_indicator_full);
		} else {
			((ImageView) findViewById(R.id.page_indicator_0)).setImageResource(R.drawable.page_indicator_empty);
		}
		if (selected1 == 0) {
			((ImageView) findViewById(R.id.page_indicator_1)).setImageResource(R.drawable.page_indicator_full);
		} else {
			((ImageView) findViewById(R.id.page_indicator_1)).setImageResource(R.drawable.page_indicator_empty);
		}
		if (selected2 == 0) {
			((ImageView) findViewById(R.id.page_indicator_2)).setImageResource(R.drawable.page_indicator_full);
		} else {
			((ImageView) findViewById(R.id.page_indicator_2)).setImageResource(R.drawable.page_indicator_empty);
		}
	}
	
	/**
	 * 点击事件处理
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		if(v == sendButton){
			String text;
			// A null editable is treated as empty text, so it ends in the cancel path.
			if (inputEdit.getText() != null) {
				text = inputEdit.getText().toString();
			} else {
				text = "";
			}
			MessageSendPresenter presenter = this.presenter;
			String receiverId = this.receiverId;
			// The start event is raised before any checks, so a cancel or an error always follows
			// a start.
			presenter.callback.onSendStarted();
			// Length is measured after trimming, so 1001 characters with spaces at the ends may
			// still pass if the trimmed text is 1000 or fewer.
			if (text == null || text.trim().length() == 0) {
				presenter.callback.onSendCancelled();
			} else if (text.trim().length() > 1000) {
				presenter.callback.onSendError("字数不能超过1000字");
			} else {
				ImageHelper imageHelper = ImageHelper.getInstance();
				// ImageHelper collects the images embedded in the text; an empty queue means plain
				// text.
				Queue queue = imageHelper.getImageQueue(text);
				if (queue.size() <= 0) {
					// 不含图片，直接发送文字
					String messageText = ImageHelper.getInstance().toMessageText(text);
					// Text without images is converted to message form and sent at once, with null
					// in the fourth argument.
					MessageRequest.create(presenter.activity, messageText, receiverId, null, new SendMessageListener(presenter))
							.execute(new SendMessageCallback(presenter, messageText));
				} else {
					// 先上传图片，再发送
					ObjectCallback uploadCallback = new ImageUploadCallback(presenter, imageHelper, text, receiverId);
					if (queue.size() <= 0) {
						uploadCallback.onReceiveResult(true, new HashMap<>());
					} else {
						// The shared upload state is reset before uploading, so two images start
						// at current 0 of total 2 with no results left from an earlier send.
						UploadState uploadState = presenter.uploadState;
						int size = queue.size();
						uploadState.current = 0;
						uploadState.total = size;
						uploadState.results.clear();
						presenter.uploadImages(queue, uploadCallback);
					}
				}
			}
		}else if(v == backButton){
			// The slide animation is applied right after finish so the screen leaves to the right.
			presenter.activity.finish();
			presenter.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		else if (v == emojiButton) {
			// The emoji button flips the panel between shown and hidden.
			if (panelHidden) {
				setPanelVisible(false);
			} else {
				setPanelVisible(true);
			}
		}else if (v == photoButton) {
			// Picking a photo hides the panel; the chooser opens only while the text holds fewer
			// than 3 images, and at 3 the toast is shown.
			setPanelVisible(true);
			String text = inputEdit.getText() != null ? inputEdit.getText().toString() : "";
			if (ImageHelper.getInstance().countImages(text) < 3){
				PhotoChooserDialog dialog = new PhotoChooserDialog(ActMessageSend.this);
				dialog.show();
			} else {
				showToast("亲，不支持从该应用中打开图片哦！");
			}
		}else if(v == inputEdit){
			// Tapping the text box hides the emoji panel.
			setPanelVisible(true);
		}
	}
	
	/**
	 * 从图片选择器或镜头返回
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// Results are handled only when OK and when no gallery pick is still in progress;
		// pickingImage is set during a gallery pick.
		if (!pickingImage && resultCode == RESULT_OK) {//-1
			// Request code 1 is the gallery; its content URI is queried for the DATA column to get
			// the file path.
			if (requestCode == 1) {
				/*
				 * 从图片选择器返回，拿到图片地址
				 */
				Cursor cursor;
				pickingImage = true;
				try {
					cursor = this.getContentResolver().query(data.getData(), null, null, null, null);
					int index;
					cursor.moveToFirst();
					index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					path = cursor.getString(index);//文件路径
					
					// The picked file is decoded, then re-encoded as JPEG at quality 100 into
					// memory before it is written out.
					Bitmap bitmap = ImageHelper.decodeBitmap(path);
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
					byte[] imageByte = baos.toByteArray();

					/**
					 * 保存图片
					 */
					FileOutputStream fileOutputStream = null;
					File file = null;
					try {
						// A millisecond timestamp makes a new file name for each pick, so earlier
						// copies are not overwritten.
						path = getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
						file = new File(path);
						fileOutputStream = new FileOutputStream(file);
						try {
							fileOutputStream.write(imageByte);
							fileOutputStream.flush();
							fileOutputStream.close();
							
							// From here on path points to the saved copy, which is what gets
							// inserted into the text box.
							path = file.getAbsolutePath();
							bitmap = ImageHelper.decodeBitmap(path);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}
										
					cursor.close();
					
					System.gc();
				} catch (Exception e) {
					showToast("亲，不支持从该应用中打开图片哦！");
					e.printStackTrace();
					pickingImage = false;
				}
			} else if (requestCode == 0) {
				// 从相机返回，处理即可，不需要再选图片
				File cameraFile = new File(this.getFilesDir(), "newImage.jpg");
				Bitmap bitmap = ImageHelper.decodeBitmap(cameraFile.getAbsolutePath());
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageByte = baos.toByteArray();

				/**
				 * 保存图片
				 */
				FileOutputStream fileOutputStream = null;
				File file = null;
				try {
					path = getFilesDir().getAbsolutePath() + System.currentTimeMillis() + ".jpg";
					file = new File(path);
					fileOutputStream = new FileOutputStream(file);
					try {
						fileOutputStream.write(imageByte);
						fileOutputStream.flush();
						fileOutputStream.close();
						
						path = file.getAbsolutePath();
						bitmap = ImageHelper.decodeBitmap(path);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the copy, newImage.jpg is recreated as an empty file if it no longer
				// exists.
				cameraFile = new File(this.getFilesDir(), "newImage.jpg");
				if (!cameraFile.exists()) {
					try {
						cameraFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The image is inserted at the screen's pixel width, and only here does a successful
			// gallery pick clear pickingImage.
			if (path != null) {
				//显示图片
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				ImageHelper.getInstance().insertImage(inputEdit, path, metrics.widthPixels);
				pickingImage = false;
			}
		}
	}
	
	/**
	 * 页面被选中
	 */
	@Override
	public void onPageSelected(int index){
		// Each index fills its own dot and empties the other two; pages past index 2 leave the
		// dots unchanged.
		switch (index) {
		case 0:
			setPageIndicators(0, 1, 1);
			break;
		case 1:
			setPageIndicators(1, 0, 1);
			break;
		case 2:
			setPageIndicators(1, 1, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 滚动状态变化
	 */
	@Override
	public void onPageScrollStateChanged(int state){
		
	}
	
	/**
	 * 页面滚动
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
		
	}

	/**
	 * 按键按下
	 * @param keyCode 按键码
	 * @param event 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel and returns false; with the panel hidden it
		// finishes only when finishOnBack is true.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelHidden) {
				if(finishOnBack){
					finish();
					return true;
				}else{
					return false;
				}
			} else {
				setPanelVisible(true);
			}
			return false;
		} else {
			// Other keys go to the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
    public final void onSendStarted() {
        // Each callback only wraps its arguments in a runnable and hands it to post; the runnable
        // does the work.
        post(new SendStartRunnable(this));
    }

    @Override
    public final void onUploadProgress(final int current, final int total, final int progress) {
        // The runnable takes progress first, then current and total, unlike this method's argument
        // order.
        post(new ImageProgressRunnable(this, progress, current, total));
    }

    @Override
    public final void onSendError(final String error) {
        post(new SendErrorRunnable(this, error));
    }

    @Override
    public final void onImageSent(final String url, final long messageId) {
        // The uploaded image's URL and the message id go to the runnable unchanged.
        post(new ImageSentRunnable(this, url, messageId));
    }

    @Override
    public final void onSendCancelled() {
        post(new SendCancelRunnable(this));
    }

    @Override
    public final void onSendFinished() {
        post(new SendDoneRunnable(this));
    }

    @Override
    public final void onSendComplete() {
        post(new SendCompleteRunnable(this));
    }
}
