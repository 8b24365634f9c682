package co.jaldera.showshow.floatwindow.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.ui.base.BaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码: shows the app's download link as a QR code for a friend to scan, and opens the scanner.
 * Started by the notification's and the float bar's QR button; the float bar finishes it again
 * through getInstance.
 */
public class ActTwovcode extends BaseActivity implements View.OnClickListener {
	static final String DOWNLOAD_URL = "http://download.wallpaper.example/app/show/app_webgf.apk";

	private static ActTwovcode instance;

	private View scanButton;
	private View closeButton;

	/** The screen while it is open, else null. */
	public static ActTwovcode getInstance() {
		return instance;
	}

	/** Black modules on white, size by size pixels; null if the text cannot be encoded. */
	static Bitmap encode(String text, int size) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_twovcode);
		instance = this;
		int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
		((ImageView) findViewById(R.id.twovcode_image)).setImageBitmap(encode(DOWNLOAD_URL, size));
		scanButton = findViewById(R.id.twovcode_scan);
		scanButton.setOnClickListener(this);
		closeButton = findViewById(R.id.twovcode_close);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == scanButton) {
			startActivity(new Intent(this, CaptureActivity.class));
		} else if (v == closeButton) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
