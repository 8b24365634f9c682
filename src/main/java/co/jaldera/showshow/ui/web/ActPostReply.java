package co.jaldera.showshow.ui.web;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.social.ReplyPostDelegate;
import co.jaldera.showshow.social.SubmitReplyPostTask;
import co.jaldera.showshow.ui.base.BaseActivity;
import co.jaldera.showshow.upload.PhotoChooserDialog;
import co.jaldera.showshow.util.attach.ImageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 回复帖子. Intent的"id"为被回复的帖子ID; 回复成功后以EXTRA_REPLY_ID返回新楼层的ID,
 * 由ActPostDetail通知页面.
 */
public final class ActPostReply extends BaseActivity implements View.OnClickListener, ReplyPostDelegate {

	private EditText _contentTxt;
	private TextView _tipsTxt;
	private View _backBtn, _submitBtn, _cameraBtn;
	/** 回复提交中, 此时不再提交, 返回键也不关闭页面 */
	boolean _submitting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_replypost);
		((TextView) findViewById(R.id.top_menu_tv_title)).setText("回复");
		_contentTxt = (EditText) findViewById(R.id.et_content);
		_tipsTxt = (TextView) findViewById(R.id.tv_tips);
		_backBtn = findViewById(R.id.top_menu_back);
		_backBtn.setOnClickListener(this);
		_submitBtn = findViewById(R.id.top_menu_iv_other);
		_submitBtn.setOnClickListener(this);
		_cameraBtn = findViewById(R.id.publish_camera);
		_cameraBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == _backBtn) {
			goBack(true);
		} else if (v == _submitBtn && !_submitting) {
			String content = _contentTxt.getText().toString();
			execute(new SubmitReplyPostTask(getIntent().getStringExtra("id"), content).setListener(this));
		} else if (v == _cameraBtn) {
			// 图片不能超过3张
			if (ImageHelper.getInstance().countImages(_contentTxt.getText().toString()) < 3) {
				new PhotoChooserDialog(this).show();
			} else {
				showToast("选择的图片不能超过3张");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && _submitting) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 请求码1: 相册中选取的图片; 请求码0: 拍照存入的files/newImage.jpg.
	 * 图片复制到应用目录后以图片标签插入回复内容, 提交时上传.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String source = null;
		if (requestCode == 1 && data != null && data.getData() != null) {
			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA) >= 0) {
					source = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				}
				cursor.close();
			}
		} else if (requestCode == 0) {
			source = new File(getFilesDir(), "newImage.jpg").getAbsolutePath();
		}
		String path = source == null ? null : copyToFiles(source);
		if (path == null) {
			showToast("亲，不支持从该应用中打开图片哦！");
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ImageHelper.getInstance().insertImage(_contentTxt, path, dm.widthPixels);
	}

	private String copyToFiles(String source) {
		File target = new File(getFilesDir(), System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return target.getAbsolutePath();
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
			}
		}
	}

	private void setLoading(boolean loading) {
		_submitting = loading;
		findViewById(R.id.frame_loadingtxt).setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	private void showMessage(String message) {
		MessageDialog dialog = new MessageDialog(this, false);
		dialog.setDialogContent(message);
		dialog.show();
	}

	@Override
	public void onStartSubmitReplyPost() {
		post(new Runnable() {
			@Override
			public void run() {
				_tipsTxt.setText("正在回复...");
				setLoading(true);
			}
		});
	}

	@Override
	public void onStartUploadImage(int total, int count) {
		post(new Runnable() {
			@Override
			public void run() {
				_tipsTxt.setText("开始传送 ");
			}
		});
	}

	@Override
	public void onUploadingImage(final int percent, final int total, final int number) {
		post(new Runnable() {
			@Override
			public void run() {
				_tipsTxt.setText("正在传送\n第" + number + "张图片的" + percent + "%,共" + total + "张\n");
			}
		});
	}

	/**
	 * 阶段0: 内容为空; 1: 超过1000字; 其他: 服务端或上传给出的错误.
	 */
	@Override
	public void onFailSubmitReplyPost(final int stage, final String error) {
		post(new Runnable() {
			@Override
			public void run() {
				setLoading(false);
				if (stage == 0) {
					showMessage(getString(R.string.publish_post_no_content_error));
				} else if (stage == 1) {
					showMessage("字符限制在1000字内");
				} else {
					showMessage(error);
				}
			}
		});
	}

	@Override
	public void onSuccessSubmitReplyPost(final String replyId, final int coin, int charm, int level) {
		post(new Runnable() {
			@Override
			public void run() {
				setLoading(false);
				if (coin != 0) {
					showToast("回复成功，获得" + coin + "金币");
					sendBroadcast(new Intent("co.jaldera.showshow.updateCoinCount"));
				}
				Intent result = new Intent();
				result.putExtra(ActPostDetail.EXTRA_REPLY_ID, replyId);
				setResult(RESULT_OK, result);
				finish();
			}
		});
	}
}
