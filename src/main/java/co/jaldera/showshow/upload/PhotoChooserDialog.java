/*
 * Offers three buttons: take a photo with the camera, pick an image from the gallery, or cancel.
 * The camera and gallery choices start an activity for result on the hosting activity. That
 * activity gets the outcome with request code 0 for the camera or 1 for the gallery, and the
 * dialog closes either way. The camera request asks the capture app to write its image to the
 * content URI exposed by ImageFileContentProvider.
 */
package co.jaldera.showshow.upload;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import co.jaldera.showshow.R;
import co.jaldera.showshow.provider.ImageFileContentProvider;

/**
 * 从相册/照相机选取照片的对话框
 *
 */
public final class PhotoChooserDialog extends Dialog implements View.OnClickListener {

	private final Activity activity;
	private View galleryButton;
	private View cameraButton;
	private View cancelButton;

	public PhotoChooserDialog(Activity activity) {
		super(activity, R.style.AttachChooserTheme);
		this.activity = activity;
		setContentView(R.layout.upload_choose_photo_dialog_layout);

		cameraButton = findViewById(R.id.act_upload_camera_button);
		cameraButton.setOnClickListener(this);
		galleryButton = findViewById(R.id.act_upload_gallery_button);
		galleryButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.act_upload_cancel_button);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog listens to all three buttons, so they are told apart by identity.
		if (v == cameraButton) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// intent的存储路径为全局资源ImageFileContentProvider.CONTENT_URI
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						ImageFileContentProvider.CONTENT_URI);
				// 请求码0: 拍照
				activity.startActivityForResult(intent, 0);
			} catch (Exception e) {
				// A failure to start the activity is only logged; the dialog still closes below.
				e.printStackTrace();
			}
			dismiss();
		} else if (v == galleryButton) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				// 请求码1: 相册
				activity.startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			dismiss();
		} else if (v == cancelButton) {
			dismiss();
		}
	}

}
