package co.jaldera.showshow.diy.combine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import co.jaldera.showshow.dialog2.MessageDialog;
import co.jaldera.showshow.util.density.DensityUtil;
import co.jaldera.showshow.util.imageedit.ImageEditor;
import co.jaldera.showshow.view.ConfirmDialogListener;

/**
 * Helper for the combine screen: shows the back-confirm dialog, builds rounded thumbnails and
 * colours a text range.
 */
public class Controller {

	private final Activity caller;
	private final ConfirmDialogListener listener;

	public Controller(Activity caller, ConfirmDialogListener listener) {
		this.caller = caller;
		this.listener = listener;
	}

	/**
	 * The listener receives the dialog's confirm and cancel events, so leaving the DIY screen is
	 * left to the listener.
	 */
	public void OpenBackDialog() {
		
		MessageDialog messageDialog = new MessageDialog(caller);
		messageDialog.setDialogContent("将会取消本次动态壁纸DIY,作品不会保存和发布,确认吗?");
		messageDialog.visableCancelBtn();
		messageDialog.setConfirmBtnName("确认");
		messageDialog.setCancelBtnName("取消");
		messageDialog.setOnDialogEventListener(listener);
		messageDialog.show();
	}

	// 缩放图片
	/**
	 * @param imgPath
	 *            原始图片路径
	 * @return 缩放后的图片
	 */
	public Drawable ScaleImg(String imgPath) {

		// The thumbnail is a square of 60 dp. At density 2 that is 120 px.
		int final_size = DensityUtil.dpToPx(caller, 60.0F);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// 直接得到图片的大小
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated. The same options object is then reused for the real decode.
		BitmapFactory.decodeFile(imgPath, options);

		// 计算得到宽高
		int image_width = options.outWidth;
		int image_height = options.outHeight;

		// 以宽度计算缩放比例
		int scale = image_width / final_size;
		// The sample size is the integer ratio of width to thumbnail size. For example, 600 px
		// wide / 120 gives 5. It is kept at least 1, because scale is used as a divisor below.
		if (scale < 1) {
			scale = 1;
		}
		options.inSampleSize = scale;
		options.inJustDecodeBounds = false;

		int final_width = (image_width / scale);
		int final_height = (image_height / scale);
		// These become the offsets that centre the square crop. For example, 600x400 at scale 5
		// gives 120x80, so the x offset is 0 and the y offset is (80-120)/2 = -20.
		final_width = (final_width - final_size) / 2;
		final_height = (final_height - final_size) / 2;

		// An offset goes negative when that side is smaller than final_size; the crop is then
		// limited to the bitmap.
		if (final_width < 0) {
			final_width = 0;
		}
		if (final_height < 0) {
			final_height = 0;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
		Bitmap zoom_bitmap = Bitmap.createBitmap(bitmap, final_width,
				final_height, Math.min(final_size, bitmap.getWidth() - final_width),
				Math.min(final_size, bitmap.getHeight() - final_height));
		Bitmap round_bitmap = new ImageEditor(caller).roundCorners(zoom_bitmap,
				8);

		return new BitmapDrawable(round_bitmap);
	}

	/**
	 * Colours characters start to end-1 white. With SPAN_EXCLUSIVE_INCLUSIVE, text typed at end
	 * takes the colour and text typed at start does not.
	 */
	public CharSequence formatTxt(String string, int start, int end) {

		SpannableStringBuilder builder = new SpannableStringBuilder(string);
		ForegroundColorSpan red = new ForegroundColorSpan(
				Color.parseColor("#ffffff"));
		builder.setSpan(red, start, end,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return builder;
	}

}
