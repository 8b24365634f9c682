package co.jaldera.showshow.diy.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.Environment;

import co.jaldera.a.c.util.ContextHolder;
import android.widget.TextView;

import co.jaldera.showshow.ui.account.ActLoginPlatformSelection;
import co.jaldera.showshow.util.usersystem.UserPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.robolectric.RuntimeEnvironment;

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

	private static void login() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContextHolder.appContext.getSharedPreferences("ld_user_info", 0).edit().clear().putString("uuid", "10001")
				.putString("ssid", "0f1e2d3c4b5a69788796a5b4c3d2e1f0").commit();
		UserPreferences.getInstance().setUuid("10001");
		UserPreferences.getInstance().setLoggedIn(true);
	}

	/** The DIY tab: the album needs a login; a picked picture big enough goes to the crop screen, a small one is refused. */
	private ActDiyPickPic pickFromAlbum(int width, int height) throws Exception {
		ActDiyPickPic home = Robolectric.buildActivity(ActDiyPickPic.class,
				new Intent().putExtra(ActDiyPickPic.EXTRA_POSITION, -1)).setup().get();
		assertFalse(home.findViewById(R.id.actDiyFromCamera).isShown()); // the avatar picker's buttons
		home.findViewById(R.id.diy_pick_pic_item_album).performClick();
		settle(100);
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DiyPickPicDialog) {
				((DiyPickPicDialog) d).getListView().performItemClick(null, 0, 0);
			}
		}
		Intent album = shadowOf(home).getNextStartedActivityForResult().intent;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(png.toByteArray()));
		shadowOf(home).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		settle(1500);
		return home;
	}

	@Test
	public void theDiyTabSendsALoggedOutUserToLogin() {
		UserPreferences.getInstance().setLoggedIn(false);
		ActDiyPickPic home = Robolectric.buildActivity(ActDiyPickPic.class,
				new Intent().putExtra(ActDiyPickPic.EXTRA_POSITION, -1)).setup().get();
		assertFalse(home.findViewById(R.id.actDiyFromCamera).isShown()); // the avatar picker's buttons
		home.findViewById(R.id.diy_pick_pic_item_album).performClick();
		assertEquals(ActLoginPlatformSelection.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAlbumPictureGoesToTheCropScreenAndASmallOneIsRefused() throws Exception {
		login();
		ActDiyPickPic home = pickFromAlbum(720, 1280);
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(ActDiyPicCrop.class.getName(), crop.getComponent().getClassName());
		assertTrue(new File(crop.getStringExtra(ActDiyPicCrop.KEY_PIC_SAVE_PATH)).exists());

		home = pickFromAlbum(200, 300);
		assertEquals(home.getString(R.string.diy_pic_size_little),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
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

	@Test
	public void aWideLandscapeAlbumPhotoGoesToTheCropScreen() throws Exception {
		login();
		ActDiyPickPic home = pickFromAlbum(2400, 1350);

		assertEquals(ActDiyPicCrop.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
