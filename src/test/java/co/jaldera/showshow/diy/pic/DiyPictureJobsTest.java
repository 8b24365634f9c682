package co.jaldera.showshow.diy.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.combine.ActDiyCombine;
import co.jaldera.showshow.diy.combine.CombineBgBean;
import co.jaldera.showshow.diy.share.DiyInfoHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Crop, rotate and flip a picture, then give it an effect: the DIY picture jobs, screen by screen. */
@RunWith(RobolectricTestRunner.class)
public class DiyPictureJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void freshDiy() {
		DiyInfoHolder.clear();
		CombineBgBean.getInstance().removeAllBgBeans();
	}

	private String picture(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		File file = tmp.newFile();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Runs the screen's worker threads and their posts to the main thread. */
	private static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void cropConfirmSavesTheCroppedPictureAndOpensEffects() throws Exception {
		Intent intent = new Intent().putExtra(ActDiyPicCrop.KEY_PIC_SAVE_PATH, picture(720, 1600))
				.putExtra(ActDiyPicCrop.EXTRA_POSITION, -1);
		ActDiyPicCrop crop = Robolectric.buildActivity(ActDiyPicCrop.class, intent).setup().get();
		settle(1500);

		crop.findViewById(R.id.main_title_right).performClick();
		settle(1000);

		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(ActSpecific.class.getName(), next.getComponent().getClassName());
		assertEquals(-1, next.getIntExtra("position", 0));
		Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("path"));
		assertNotNull(saved);
		assertEquals(9f / 16f, saved.getWidth() / (float) saved.getHeight(), 0.02f);
	}

	@Test
	public void aSharedFileThatIsNoContentIsRefused() {
		Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/a.jpg"));
		ActDiyPicCrop crop = Robolectric.buildActivity(ActDiyPicCrop.class, share).create().get();

		assertTrue(crop.isFinishing());
		assertEquals("不是有效资源类型哦，亲", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEffectIsAppliedAndConfirmStartsTheCombineWithThePicture() throws Exception {
		Intent intent = new Intent().putExtra(ActSpecific.EXTRA_PATH, picture(360, 640))
				.putExtra(ActSpecific.EXTRA_POSITION, -1);
		ActSpecific specific = Robolectric.buildActivity(ActSpecific.class, intent).setup().get();

		specific.onItemClick(specific.gallery, null, 4, 4);
		settle(1500);
		Bitmap shown = specific.tmpBitmap;
		int c = shown.getPixel(10, 10);
		assertEquals(Color.red(c), Color.blue(c));

		specific.findViewById(R.id.button_reset).performClick();
		settle(1000);

		assertEquals(1, DiyInfoHolder.getInstance().getAllCustomizeBgInfo().size());
		Intent next = shadowOf(specific).getNextStartedActivity();
		assertEquals(ActDiyCombine.class.getName(), next.getComponent().getClassName());
	}
}
