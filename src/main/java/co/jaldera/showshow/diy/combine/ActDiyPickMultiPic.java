package co.jaldera.showshow.diy.combine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.pic.ActDiyPickPic;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Picks background pictures from the album for a combined wallpaper: for "wallpaper", as many as
 * the slots from the given one up to the third hold, for "fonts" one, the font wallpaper's only
 * background. Each picture takes the next slot; the combine screen hears of each through
 * CombineObserver.
 */
public class ActDiyPickMultiPic extends BaseActivity {
	static final String EXTRA_TYPE = "type";
	static final String EXTRA_POSITION = "_position";
	static final int REQUEST_PICK = 1;
	private static final int SLOTS = 3;

	public static void show(Activity caller, boolean finish, String type, int position) {
		Intent intent = new Intent(caller, ActDiyPickMultiPic.class);
		intent.putExtra(EXTRA_TYPE, type);
		intent.putExtra(EXTRA_POSITION, position);
		caller.startActivity(intent);
		if (finish) {
			caller.finish();
		}
	}

	public static void show(Activity caller, boolean finish, boolean anim, String type) {
		show(caller, finish, type, 0);
		if (!anim) {
			caller.overridePendingTransition(0, 0);
		}
	}

	private int getPosition() {
		return getIntent().getIntExtra(EXTRA_POSITION, 0);
	}

	private int getMaxCount() {
		return "fonts".equals(getIntent().getStringExtra(EXTRA_TYPE)) ? 1 : SLOTS - getPosition();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_diy_pick_multi_pic);
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxCount() > 1);
			startActivityForResult(pick, REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
			List<Uri> uris = new ArrayList<Uri>();
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			addBackgrounds(uris.subList(0, Math.min(uris.size(), getMaxCount())));
		}
		finish();
	}

	/** Copies each picture to the cache, puts it in the next slot and tells the combine screen. */
	private void addBackgrounds(List<Uri> uris) {
		int position = getPosition();
		for (Uri uri : uris) {
			try {
				Bitmap bitmap = ActDiyPickPic.getThumbnail(this, uri, 569);
				if (bitmap == null) {
					ToastUtil.show(this, "处理图片失败，请重试！");
					continue;
				}
				File file = new File(StoragePaths.cachePath, "bg_" + System.currentTimeMillis() + "_" + position + ".jpg");
				file.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				} finally {
					out.close();
				}
				CopyOnWriteArrayList beans = CombineBgBean.getInstance().addBgBean(this, file.getPath(), position,
						bitmap.getWidth(), bitmap.getHeight());
				DiyInfoHolder holder = DiyInfoHolder.getInstance();
				holder.removeAllCustomizeInfos();
				for (Object o : beans) {
					CombineBgBean bean = (CombineBgBean) o;
					if (bean.getBgpath() != null) {
						holder.addCustomizeInfo(new DiyInfoHolder.CustomizeBgInfo(bean.getWidth(), bean.getHeight(),
								bean.getBgpath()));
					}
				}
				CombineObserver.getInstance(this).OnAddBgImg(beans, position);
				position++;
			} catch (Exception e) {
				ToastUtil.show(this, "处理图片失败，请重试！");
			}
		}
	}
}
