package co.jaldera.showshow.menus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.seltavex.framework.network.NetworkState;
import co.jaldera.showshow.R;
import co.jaldera.showshow.request.UploadHeadTask;
import co.jaldera.showshow.utilTools.image.CropHelper;
import co.jaldera.showshow.view.BaseActivity;
import co.jaldera.showshow.view.CommentCallbacks;
import co.jaldera.showshow.view.cropview.CropImageView;

/**
 * Crops a square avatar from the image in the "path" extra, shrinks it to 256x256 when wider than
 * 256 px, and uploads it when a network is connected.
 */
public class ActEditHead extends BaseActivity implements View.OnClickListener,
		CropListener, CommentCallbacks {

	private CropImageView cropView;
	private CropHelper eh;
	private Bitmap mc;
	View confirmButton;
	View cancelButton;
	View backButton;
	View rotateButton;
	TextView titleView;
	String savedPath;
	private EditHeadPresenter presenter;

	public static void start(Activity activity, String path,
			boolean depressiveActivity) {
		final Intent intent = new Intent();
		intent.setClass(activity, ActEditHead.class);
		intent.putExtra("path", path);
		activity.startActivity(intent);
		if (depressiveActivity) {
			activity.finish();
		}
		activity.overridePendingTransition(
				R.anim.activity_open_right_to_center,
				R.anim.activity_close_center_to_left);
	}

	private void resetCrop(boolean showToolbar) {
		cropView.setImageBitmap(mc);
		cropView.highlightViews.clear();
		eh.cropped = false;
		if (showToolbar) {
			cropView.resetHighlight();
		}
		cropView.invalidate();
	}

	private void setupCrop() {
		cropView.setImageBitmap(mc);
		cropView.setImageBitmapResetBase(this.mc);
		eh = new CropHelper(this, cropView, this.mc, 1, 1, 72.0F, 72.0F,
				new Handler());
		cropView.setEditImage(this.eh);
		resetCrop(false);
		eh.setBitmap(mc);
		refreshCrop();
	}

	private String getPathExtra() {
		return this.getIntent().getStringExtra("path");
	}

	/**
	 * Cancel, toolbar back and the back key all reopen the picker in edithead mode and close this
	 * screen.
	 */
	private void returnToPicker() {
		final Intent intent = new Intent();
		intent.setClass(ActEditHead.this, ActDiyPickPicHead.class);
		intent.putExtra("_type", "edithead");
		startActivity(intent);
		overridePendingTransition(R.anim.activity_open_alpha,
				R.anim.activity_close_alpha);
		this.finish();
	}

	private void refreshCrop() {
		cropView.setImageBitmap(mc);
		cropView.invalidate();
	}

	@Override
	public final void onSizeChanged(int size, int length) {
		post(new SizeChangedRunnable(this, size, length));
	}

	@Override
	public final void onPending() {
	}

	@Override
	public final void onUploadStarted() {
		post(new UploadStartedRunnable(this));
	}

	@Override
	public final void onUploadSuccess() {
		post(new UploadSuccessRunnable(this));
	}

	@Override
	public final void onUploadError() {
		post(new UploadErrorRunnable(this));
	}

	@Override
	public void finish() {
		super.finish();
		// The presenter's listener is swapped for the no-op EMPTY so upload callbacks that arrive
		// later go nowhere. The same is done in onDestroy.
		presenter.listener = CropListener.EMPTY;
	}

	@Override
	public final void onCropChanged() {
		post(new CropChangedRunnable(this));
	}

	@Override
	public void onClick(View v) {
		if (v == confirmButton) {
			mc = eh.crop(mc);
			refreshCrop();
			eh.cropped = true;
			// Only the width is checked, and the result is forced to 256x256. For example, a
			// 400x400 crop becomes 256x256.
			if (mc.getWidth() > 256) {
				mc = CropHelper.scale(mc, 256, 256);
			}
			this.savedPath = CropHelper.save(mc, this);
			final String path = savedPath;
			final Context context = presenter.context;
			EditHeadPresenter kp = presenter;
			// When offline, an upload error is reported at once and no task starts.
			if (NetworkState.getInstance(context).isConnected()) {
				kp.listener.onUploadStarted();
				UploadHeadTask.create(kp.context, path).start(
						new HeadUploadSuccessHandler(kp),
						new HeadUploadFailureHandler(kp));
			} else {
				kp.listener.onUploadError();
			}
			return;
		}
		if (v == cancelButton) {
			returnToPicker();
			return;
		}
		if (v == backButton) {
			returnToPicker();
			return;
		}
		if (v == rotateButton) {
			// Rotates by 90 degrees and keeps rotating while the height is below 72 px, then
			// rebuilds the crop helper for the new bitmap.
			do {
				resetCrop(true);
				mc = CropHelper.rotate(mc, 90.0F);
			} while (mc.getHeight() < 72);
			setupCrop();

			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.presenter = new EditHeadPresenter(this, this);
		setContentView(R.layout.activity_edit_head);
		final TextView t1 = ((TextView) this
				.findViewById(R.id.toolbar_title));
		t1.setText(this.getString(R.string.picker_local2));
		confirmButton = this.findViewById(R.id.edit_head_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = this.findViewById(R.id.edit_head_cancel);
		cancelButton.setOnClickListener(this);
		backButton = this.findViewById(R.id.toolbar_back_panel);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		rotateButton = this.findViewById(R.id.edit_head_rotate);
		rotateButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.toolbar_title_text);
		cropView = (CropImageView) this.findViewById(R.id.edit_head_image);
		String originUri = getPathExtra();
		// Without a path no bitmap is decoded and the crop view is never set up.
		if (originUri != null) {
			mc = BitmapFactory.decodeFile(getPathExtra());
			setupCrop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.listener = CropListener.EMPTY;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToPicker();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
