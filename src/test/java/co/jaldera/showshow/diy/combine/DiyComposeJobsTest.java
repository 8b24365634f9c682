package co.jaldera.showshow.diy.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import cn.seltavex.framework.model.DownloadController;
import co.jaldera.showshow.MyApplication;
import co.jaldera.showshow.R;
import co.jaldera.showshow.diy.font.combine.ActFontDiyCombine;
import co.jaldera.showshow.diy.font.inputfont.ActInputFont;
import co.jaldera.showshow.diy.publish.ActDiyPublishWallpaper;
import co.jaldera.showshow.diy.share.DiyInfoHolder;
import co.jaldera.showshow.download3.ResourceType;
import co.jaldera.showshow.download3.TaskFactory;
import co.jaldera.showshow.global.StoragePaths;
import co.jaldera.showshow.testsupport.Downloads;
import co.jaldera.showshow.testsupport.MainThread;
import co.jaldera.showshow.testsupport.TestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Font wallpaper text, album backgrounds for a combined wallpaper, and composing it into previews. */
@RunWith(RobolectricTestRunner.class)
public class DiyComposeJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void freshDiy() {
		DiyInfoHolder.clear();
		CombineBgBean.getInstance().removeAllBgBeans();
		CombineSpecialBean.getInstance().removeAllSpecilaBeans();
	}

	private static byte[] png(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private String pictureFile() throws Exception {
		File file = tmp.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(png(360, 640));
		out.close();
		return file.getPath();
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
	}

	@Test
	public void typedTextBecomesTheFontWallpapersTextThenItsPreviewsArePublished() throws Exception {
		String picture = pictureFile();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ActInputFont.show(caller, false, picture, false);
		ActInputFont input = Robolectric.buildActivity(ActInputFont.class, shadowOf(caller).getNextStartedActivity())
				.setup().get();

		input.findViewById(R.id.input_font_confirm).performClick();
		idle(10);
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		assertNull(DiyInfoHolder.getInstance().getCustomizeTextInfo());

		((EditText) input.findViewById(R.id.input_font_edit)).setText("晚安");
		input.findViewById(R.id.input_font_confirm).performClick();

		assertEquals("晚安", DiyInfoHolder.getInstance().getCustomizeTextInfo()._content);
		assertEquals(picture, ((CombineBgBean) CombineBgBean.getInstance().getCombineBgBeans().get(0)).getBgpath());
		Intent fontCombine = shadowOf(input).getNextStartedActivity();
		assertEquals(ActFontDiyCombine.class.getName(), fontCombine.getComponent().getClassName());

		ActFontDiyCombine combine = Robolectric.buildActivity(ActFontDiyCombine.class, fontCombine).setup().get();
		idle(1000);
		combine.findViewById(R.id.diy_titlebar_bt_r).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitForPreviewsThenPublish(combine);
		assertEquals("晚安", ((DiyInfoHolder.CustomizeTextInfo) DiyInfoHolder.getInstance().getAllCustomizeTextInfo().get(0))._content);
	}

	/** The three preview shots are taken two seconds apart; dismissing their dialog opens the publish screen and
	 * makes the animated preview from them. */
	private static void waitForPreviewsThenPublish(Activity combine) throws Exception {
		int dialogs = ShadowDialog.getShownDialogs().size();
		for (int i = 0; i < 50 && ShadowDialog.getShownDialogs().size() == dialogs; i++) {
			Thread.sleep(100);
			idle(1000);
		}
		assertTrue(new File(StoragePaths.cachePath, "preview2.jpg").exists());
		ShadowDialog.getLatestDialog().dismiss();
		idle(100);
		assertEquals(3, DiyInfoHolder.getInstance().getPreviewPicturePath().length);
		assertEquals(ActDiyPublishWallpaper.class.getName(),
				shadowOf(combine).getNextStartedActivity().getComponent().getClassName());
		File gif = new File(StoragePaths.cachePath, "g.gif");
		for (int i = 0; i < 50 && gif.length() == 0; i++) {
			Thread.sleep(100);
		}
		byte[] head = new byte[6];
		java.io.FileInputStream in = new java.io.FileInputStream(gif);
		in.read(head);
		in.close();
		assertEquals("GIF89a", new String(head, "US-ASCII"));
	}

	@Test
	public void albumPicturesFillTheSlotsFromTheGivenOne() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ActDiyPickMultiPic.show(caller, false, "wallpaper", 1);
		ActDiyPickMultiPic pick = Robolectric.buildActivity(ActDiyPickMultiPic.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		Intent album = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertTrue(album.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

		Uri[] uris = { Uri.parse("content://pictures/1"), Uri.parse("content://pictures/2"),
				Uri.parse("content://pictures/3") };
		ClipData clip = ClipData.newRawUri("", uris[0]);
		for (Uri uri : uris) {
			shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
					new ByteArrayInputStream(png(360, 640)));
			if (uri != uris[0]) {
				clip.addItem(new ClipData.Item(uri));
			}
		}
		Intent picked = new Intent();
		picked.setClipData(clip);
		shadowOf(pick).receiveResult(album, Activity.RESULT_OK, picked);

		assertTrue(pick.isFinishing());
		java.util.List beans = CombineBgBean.getInstance().getCombineBgBeans();
		assertNull(((CombineBgBean) beans.get(0)).getBgpath());
		assertNotNull(((CombineBgBean) beans.get(1)).getBgpath());
		assertNotNull(((CombineBgBean) beans.get(2)).getBgpath());
		assertEquals(2, DiyInfoHolder.getInstance().getAllCustomizeBgInfo().size());
	}

	@Test
	public void composingWithoutEffectsAsksFirstThenShootsPreviewsAndOpensPublish() throws Exception {
		CombineBgBean.getInstance().addBgBean(RuntimeEnvironment.getApplication(), pictureFile(), 0, 360, 640);
		ActDiyCombine combine = Robolectric.buildActivity(ActDiyCombine.class,
				new Intent().putExtra("_position", -1).putExtra("_imgid", 0)).setup().get();
		idle(500);

		combine.findViewById(R.id.activiy_text_form_confirmBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		waitForPreviewsThenPublish(combine);
	}

	@Test
	public void aWidePanoramaBackgroundGetsItsThumbnail() throws Exception {
		File file = tmp.newFile();
		FileOutputStream out = new FileOutputStream(file);
		out.write(png(1200, 100));
		out.close();
		CombineBgBean.getInstance().addBgBean(RuntimeEnvironment.getApplication(), file.getPath(), 0, 1200, 100);
		ActDiyCombine combine = Robolectric.buildActivity(ActDiyCombine.class,
				new Intent().putExtra("_position", -1).putExtra("_imgid", 0)).setup().get();

		assertTrue(checked((ImageView) combine.findViewById(R.id.diy_combine_select_banner_img1)));
	}

	@Test
	public void afterAnEffectIsRemovedEveryRemainingEffectIconIsShown() throws Exception {
		TestServer.start();
		CombineBgBean.getInstance().addBgBean(RuntimeEnvironment.getApplication(), pictureFile(), 0, 360, 640);
		ActDiyCombine combine = Robolectric.buildActivity(ActDiyCombine.class,
				new Intent().putExtra("_position", -1).putExtra("_imgid", 0)).setup().get();
		CopyOnWriteArrayList effects = null;
		for (int i = 1; i <= 3; i++) {
			effects = CombineSpecialBean.getInstance().addSpecialBean(combine, new DiyInfoHolder.TemplatePkgInfo(i,
					"t" + i, null, "http://static.wallpaper.example/images/template" + i + ".png"), i - 1);
		}
		combine.OnAddSpecialImg(effects, 2);
		// what deleteSpecial(0) does, told to this screen only
		CombineSpecialBean.getInstance().setcombineSpecialBeans(0);
		combine.specialBeans = CombineSpecialBean.getInstance().getcombineSpecialBeans();
		combine.OnRemoveSpecialImg(combine.specialBeans, 0);

		final ImageView first = (ImageView) combine.findViewById(R.id.diy_combine_select_special_img1);
		final ImageView second = (ImageView) combine.findViewById(R.id.diy_combine_select_special_img2);
		MainThread.settle(() -> checked(first) && checked(second), 10000);
	}

	/** Another resource's finished download leaves the font dialog offering its own font's download. */
	@Test
	public void anotherDownloadsCompletionLeavesTheFontDialogAsItWas() throws Exception {
		Downloads.fresh();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		DiyFontBean font = (DiyFontBean) DiyFontBean.getAllDiyFontBeans("{\"result\":[{\"id\":5,\"font_name\":\"f\","
				+ "\"size\":10,\"down_num\":\"0\",\"downpath\":\"http://downloads.example/f.ttf\"}]}").get(1);
		final int[] updated = { -1 };
		new DiyFontDownloadDialog(caller, MyApplication.instance.getDownloadManager(), font, 1, p -> updated[0] = p);
		DownloadController.getInstance(caller).onDownloadComplete(
				TaskFactory.createTask(1, "星空", "", "", "", ResourceType.WallPaper));
		idle(10);
		assertEquals(-1, updated[0]);
	}

	/**
	 * The text picture turned a quarter by its lower-right corner is turned back by that corner where it is drawn now,
	 * and stays where it is.
	 */
	@Test
	public void theTextPictureTurnedOnceTurnsAgainByItsDrawnCorner() throws Exception {
		RotatoView text = new RotatoView(RuntimeEnvironment.getApplication(), 20);
		text.setRotatBitmap(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
		text.layout(0, 0, 400, 400);
		text.draw(new android.graphics.Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))); // centre (200, 200)
		drag(text, 250, 220, 180, 250); // the corner (50, 20) from the centre, turned a quarter to (-20, 50)
		assertEquals(90f, field(text, "angle"), 0.01f);
		drag(text, 180, 250, 250, 220); // the corner where it is drawn now, back
		assertEquals(0f, field(text, "angle"), 0.01f);
		assertEquals(200f, field(text, "centerX"), 0.01f);
	}

	private static void drag(android.view.View view, float fromX, float fromY, float toX, float toY) {
		view.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private static float field(Object view, String name) throws Exception {
		java.lang.reflect.Field f = RotatoView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getFloat(view);
	}

	/** A slot shows its picture on the checked frame once the picture is there. */
	private static boolean checked(ImageView slot) {
		return shadowOf(slot.getBackground()).getCreatedFromResId() == R.drawable.diy_combine_select_checked;
	}
}
