/*
 * Loads an image file named by the intent's path extra, lets the user crop and rotate it, then
 * scales, saves and uploads it as the current user's head picture. show() starts the screen, and
 * onCreate decodes the file and hands it to UpdateView, which builds an ImageEditor over the crop
 * view. Confirm crops, caps the size, saves to a local file and runs UploadHeadTask. That task's
 * listener posts each update to show the uploading overlay, report progress and lock or unlock the
 * buttons. On success the saved path is cached for the user's uid and a dialog is shown;
 * confirming the dialog calls ProfileCache's listener.
 */
package co.jaldera.showshow.ui.userzone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.social.UploadHeadTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.util.profile.ProfileCache;
import co.jaldera.showshow.util.usersystem.LDUserInfo;
import co.jaldera.showshow.social.UploadHeadListener;
import co.jaldera.showshow.view.ConfirmDialogListener;
import co.jaldera.showshow.view.cropview.CropImageView;

public class ActEditHead extends BaseActivity implements View.OnClickListener,ConfirmDialogListener{
	private static final String EXTRA_PATH = "path";
	private CropImageView cropImageView;
	private ImageEditor mEditImage;
	private Bitmap mBitmap;
	View cancelBtn, rotateBtn, confirmBtn,backBtn;
	TextView loadingTxt;
	String localPath;
	
	/**
	 * With backHome true the caller is finished right after the start, so back from this screen
	 * cannot return to it.
	 */
	public static void show(final Activity activity,final String path,final boolean backHome){
		final Intent intent = new Intent();
		intent.setClass(activity, ActEditHead.class);
		intent.putExtra(EXTRA_PATH, path);
		activity.startActivity(intent);
		if(backHome){
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edithead);
		((TextView)findViewById(R.id.text_title)).setText(getString(R.string.editHead));
		confirmBtn = findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		cancelBtn = findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(this);
		backBtn = findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		rotateBtn = findViewById(R.id.btn_rotate);
		rotateBtn.setOnClickListener(this);
		loadingTxt = (TextView)findViewById(R.id.tv_uploading);
		cropImageView = (CropImageView) findViewById(R.id.image);
		// Without a path extra no bitmap is decoded and no ImageEditor is built.
		if(getPath()!=null){
			mBitmap = BitmapFactory.decodeFile(getPath());
			UpdateView();
		}
	}

	/**
	 * Builds a new ImageEditor for the current mBitmap, so it runs again after each rotation. The
	 * editor must be set on the view before prepare, because prepare clears its cropped flag.
	 */
	private void UpdateView(){
		cropImageView.setImageBitmap(mBitmap);
		cropImageView
				.setImageBitmapResetBase(mBitmap);
		mEditImage = new ImageEditor(ActEditHead.this, cropImageView, mBitmap,
				1, 1, 72.0F, 72.0F, new Handler());
		cropImageView.setEditImage(mEditImage);
		prepare(false);
		mEditImage.startCrop(mBitmap);
		reset();
	}
	
	private void reset() {
		cropImageView.setImageBitmap(mBitmap);
		cropImageView.invalidate();
	}

	private void resetToOriginal() {
		cropImageView.setImageBitmap(mBitmap);
		cropImageView.cropBoxes.clear();
	}

	/**
	 * Puts the unedited bitmap back, drops every crop box and clears the cropped flag; rotate
	 * passes true so the crop area is reset as well.
	 */
	private void prepare(boolean resetCrop) {
		resetToOriginal();
		mEditImage.cropped = false;
		if (resetCrop) {
			cropImageView.resetCropArea();
		}
		cropImageView.invalidate();
	}
	
	private String getPath(){
		return getIntent().getStringExtra(EXTRA_PATH);
	}

	@Override
	public void onClick(final View v) {
		if (v == confirmBtn) {
			mBitmap = mEditImage
					.cropBitmap(mBitmap);
			reset();
			mEditImage.cropped = true;
			// Only the width is tested, and the result is always 256 by 256: a 400 by 400 crop
			// becomes 256 by 256, while a 200-wide crop is kept as is.
			if(mBitmap.getWidth()>256){
				mBitmap = ImageEditor.scaleBitmap(mBitmap, 256, 256);
			}
			// Held in a field so the success callback can cache the same file.
			localPath = ImageEditor.saveBitmap(mBitmap, this);
			execute(new UploadHeadTask(localPath).setListener(new UploadHeadListener() {

				@Override
				public void onFailUploadHead(final String message) {
					// Every listener callback does its view work through post rather than
					// directly.
					post(new Runnable() {
						
						@Override
						public void run() {
							findViewById(R.id.uploadingLayout).setVisibility(View.GONE);
							cancelBtn.setClickable(true);
							confirmBtn.setClickable(true);
							rotateBtn.setClickable(true);
							backBtn.setClickable(true);
							// A failure closes this screen and also the picker screen if it is
							// still alive.
							finish();
							showToast("网络异常，上传失败！");
							if(ActDiyPickPicHead.getInstance()!=null)
							ActDiyPickPicHead.getInstance().finish();
						}
					});
				}

				@Override
				public void onFinishUploadHead(String url) {
					post(new Runnable() {
						
						@Override
						public void run() {
							// With no current user the upload is handled as a failure.
							if(LDUserInfo.getCurrent()!=null){
								ProfileCache.getInstance().cache(localPath,LDUserInfo.getCurrent().getUid());
								findViewById(R.id.uploadingLayout).setVisibility(View.GONE);

								// 显示成功对话框
								MessageDialog dialog = new MessageDialog(ActEditHead.this, true);
								dialog.setDialogContent(getString(R.string.uploadSuccess));
								dialog.setOnDialogEventListener(ActEditHead.this);
								dialog.show();
								
								cancelBtn.setClickable(true);
								confirmBtn.setClickable(true);
								rotateBtn.setClickable(true);
								backBtn.setClickable(true);
							}else{
								onFailUploadHead("网络异常");
							}
						}
					});

				}

				@Override
				public void onStartUploadHead() {
					post(new Runnable() {
						
						@Override
						public void run() {
							findViewById(R.id.uploadingLayout).setVisibility(View.VISIBLE);
						}
					});
				}

				@Override
				public void onUploadingHead(final int totalSize, final int progress) {
					post(new Runnable() {
						
						@Override
						public void run() {
							// Guards against dividing by zero. Because of integer arithmetic, 512
							// of 2048 gives 512*100/2048 = 25%.
							if(totalSize != 0)
								loadingTxt.setText("上传中 " + progress * 100 / totalSize + "%");
							cancelBtn.setClickable(false);
							confirmBtn.setClickable(false);
							rotateBtn.setClickable(false);
							backBtn.setClickable(false);
						}
					});

				}
			}));
		} else if (v == cancelBtn) {
			goBack();
		} else if (v == backBtn) {
			goBack();
		} else if (v == rotateBtn) {
			rotate(90.0F);
		}
	}
	
	// keeps turning by 90 degrees until the image is at least 72 pixels high, or neither side reaches 72
	private void rotate(float degree) {
		// The first turn uses the given degree and any later turn uses 90. For example, 60 wide by
		// 100 high turns to 100 by 60: the height 60 is under 72 and the width is at least 72, so
		// it turns again to 60 by 100 and stops.
		do {
			prepare(true);
			Bitmap bitmap = ImageEditor.rotateBitmap(mBitmap, degree);
			mBitmap = bitmap;
			degree = 90.0F;
		} while (mBitmap.getHeight() < 72 && mBitmap.getWidth() >= 72);
		UpdateView();
	}

	/**
	 * Going back restarts the picker with "_type" set to "edithead" instead of only finishing this
	 * screen.
	 */
	private void goBack() {
		final Intent intent = new Intent();
		intent.setClass(ActEditHead.this, ActDiyPickPicHead.class);
		intent.putExtra("_type", "edithead");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_in_back,
				R.anim.activity_out_back);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same route as the on-screen back and cancel buttons.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onConfirmBtnPressed() {
		post(new Runnable() {
			
			@Override
			public void run() {
				if(ProfileCache.getInstance().getListener()!=null){
					ProfileCache.getInstance().getListener().OnUpdateHeadView();
					if(ActDiyPickPicHead.getInstance()!=null)
					ActDiyPickPicHead.getInstance().finish();
				}
			}
		});
		
	}

	/**
	 * Cancelling the success dialog leaves this screen as it is.
	 */
	@Override
	public void onCancelBtnPressed() {
	}
}
