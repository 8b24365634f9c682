package co.jaldera.showshow.diy.font.inputfont;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.combine.CombineObserver;
import co.jaldera.showshow.diy.font.combine.ActFontDiyCombine;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.global.ToastUtil;
import co.jaldera.showshow.ui.base.BaseActivity;

/**
 * The text of a font wallpaper. Opened with a background picture, it makes that picture the only
 * background, keeps the typed text as the wallpaper's text (default size, no effect, in the middle
 * of the 720x1280 scene) and opens the font combine screen. Opened to modify, it changes the text
 * of the wallpaper being combined and goes back.
 */
public class ActInputFont extends BaseActivity implements View.OnClickListener {
	static final String EXTRA_MODIFY = "isModify";
	static final String EXTRA_PIC_PATH = "picPath";

	private EditText input;
	private View backBtn, confirmBtn;

	public static void show(Activity caller, boolean isModify, boolean finish) {
		show(caller, isModify, null, finish);
	}

	public static void show(Activity caller, boolean isModify, String picPath, boolean finish) {
		Intent intent = new Intent(caller, ActInputFont.class);
		intent.putExtra(EXTRA_MODIFY, isModify);
		intent.putExtra(EXTRA_PIC_PATH, picPath);
		caller.startActivity(intent);
		if (finish) {
			caller.finish();
		}
		caller.overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}

	private boolean isModify() {
		return getIntent().getBooleanExtra(EXTRA_MODIFY, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_input_font);
		((TextView) findViewById(R.id.input_font_title)).setText("输入文字");
		backBtn = findViewById(R.id.input_font_back);
		backBtn.setOnClickListener(this);
		confirmBtn = findViewById(R.id.input_font_confirm);
		confirmBtn.setOnClickListener(this);
		input = (EditText) findViewById(R.id.input_font_edit);
		String picPath = getIntent().getStringExtra(EXTRA_PIC_PATH);
		if (picPath != null) {
			((ImageView) findViewById(R.id.input_font_preview)).setImageBitmap(BitmapFactory.decodeFile(picPath));
		}
		DiyInfoHolder.CustomizeTextInfo info = DiyInfoHolder.getInstance().getCustomizeTextInfo();
		if (isModify() && info != null) {
			input.setText(info._content);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if (v == confirmBtn) {
			String text = input.getText().toString();
			if (text.trim().length() == 0) {
				ToastUtil.show(this, "请输入文字");
				return;
			}
			DiyInfoHolder holder = DiyInfoHolder.getInstance();
			DiyInfoHolder.CustomizeTextInfo info = holder.getCustomizeTextInfo();
			if (isModify() && info != null) {
				info._content = text;
				CombineObserver.getInstance(this).OnUpdateFont(info);
				finish();
				return;
			}
			String picPath = getIntent().getStringExtra(EXTRA_PIC_PATH);
			if (picPath != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picPath, opts);
				CombineBgBean.getInstance().removeAllBgBeans();
				CombineBgBean.getInstance().addBgBean(this, picPath, 0, opts.outWidth, opts.outHeight);
				holder.removeAllCustomizeInfos();
				holder.addCustomizeInfo(new DiyInfoHolder.CustomizeBgInfo(opts.outWidth, opts.outHeight, picPath));
			}
			holder.setCustomizeDecorationTextInfo(new DiyInfoHolder.CustomizeTextInfo("text", text,
					String.valueOf(DiyInfoHolder.FontSize.L.getValue()), "", "#ffffff",
					DiyInfoHolder.FontAction.NONE.getValue(), "360", "640"));
			ActFontDiyCombine.show(this, -1, holder.getImgId());
			finish();
		}
	}
}
