package co.jaldera.showshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.jaldera.showshow.R;
import co.jaldera.showshow.global.AppSettings;
import co.jaldera.showshow.pay.PayJobsTest;
import co.jaldera.showshow.service.LockAndUnLockScreenService;
import co.jaldera.showshow.testsupport.TestServer;
import co.jaldera.showshow.ui.guide.ActDialogGuide;
import co.jaldera.showshow.ui.introduction.ActGuide;
import co.jaldera.showshow.ui.introduction.ActIntroduction;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The "more" pane and the settings screen, feedback, help and the guides. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	@BeforeClass
	public static void startServer() {
		TestServer.start();
	}

	@Test
	public void theMorePaneSwitchesSettingsAndOpensItsScreens() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragSetting.newInstance()).commitNow();
		View pane = host.findViewById(R.id.i_2).getRootView();
		assertEquals("网络提醒", ((TextView) pane.findViewById(R.id.i_2).findViewById(R.id.set_txt)).getText().toString());

		boolean prompt = AppSettings.getInstance().isNetworkSetting();
		host.findViewById(R.id.i_2).findViewById(R.id.set_toggle).performClick();
		assertEquals(!prompt, AppSettings.getInstance().isNetworkSetting());
		List<Intent> sent = shadowOf(host.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("co.jaldera.showshow.opennw", last.getAction());
		assertEquals(!prompt, last.getBooleanExtra("isOpenNW", prompt));

		boolean locker = AppSettings.getInstance().isUseLocker();
		host.findViewById(R.id.i_3).findViewById(R.id.set_toggle).performClick();
		Intent service = locker ? shadowOf(host).getNextStoppedService() : shadowOf(host).getNextStartedService();
		while (service != null && !service.getComponent().getClassName().equals(LockAndUnLockScreenService.class.getName())) {
			service = shadowOf(host).getNextStartedService();
		}
		assertTrue(service != null);

		host.findViewById(R.id.i_1).performClick();
		assertEquals(ActHelp.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.i_6).performClick();
		assertEquals(ActDialogGuide.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		host.findViewById(R.id.i_7).performClick();
		Intent guide = shadowOf(host).getNextStartedActivity();
		assertTrue(guide.getBooleanExtra(ActGuide.FINISH_MYSELF, false));
		host.findViewById(R.id.i_8).performClick();
		assertEquals(ActAdvice.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theSettingsScreenKeepsTheLockScreenSwitch() {
		ActSetting setting = Robolectric.buildActivity(ActSetting.class).setup().get();
		View lock = setting.findViewById(R.id.actsetting_llocker_item);
		boolean locker = AppSettings.getInstance().isUseLocker();
		lock.performClick();
		assertEquals(!locker, lock.findViewById(R.id.actsetting_include_setting_item_switch).isSelected());
		assertEquals(!locker, AppSettings.getInstance().isUseLocker());
	}

	@Test
	public void feedbackNeedsBothFieldsThenReachesTheServer() throws Exception {
		TestServer.reset();
		final ActAdvice advice = Robolectric.buildActivity(ActAdvice.class).setup().get();
		advice.findViewById(R.id.act_advice_confirmBtn).performClick();
		PayJobsTest.settle(() -> ShadowToast.showedToast(advice.getString(R.string.mine_advice_content_null)));

		((EditText) advice.findViewById(R.id.act_advice_suggestion)).setText("多些壁纸");
		((EditText) advice.findViewById(R.id.act_advice_contact)).setText("13800000001");
		advice.findViewById(R.id.act_advice_confirmBtn).performClick();
		PayJobsTest.settle(() -> ShadowToast.showedToast(advice.getString(R.string.mine_advice_success)));
		assertEquals("多些壁纸", TestServer.rows("advices").get(0).get("content"));
		assertEquals("", ((EditText) advice.findViewById(R.id.act_advice_suggestion)).getText().toString());
	}

	@Test
	public void helpAndTheGuidesShowTheirPages() {
		ActHelp help = Robolectric.buildActivity(ActHelp.class).setup().get();
		assertEquals(help.getString(R.string.help_item_12), ((TextView) help.findViewById(R.id.help_item_12)).getText());

		ActDialogGuide tips = Robolectric.buildActivity(ActDialogGuide.class).setup().get();
		ViewPager pager = (ViewPager) tips.findViewById(R.id.dialog_guide_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		tips.findViewById(R.id.next).performClick();
		assertEquals(1, pager.getCurrentItem());

		ActGuide guide = Robolectric.buildActivity(ActGuide.class,
				new Intent().putExtra(ActGuide.FINISH_MYSELF, true)).setup().get();
		ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
		assertEquals(3, pages.getAdapter().getCount());
		pages.setCurrentItem(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.guideImg).performClick();
		assertTrue(guide.isFinishing());
	}

	/** An introduction opened again before the earlier one is gone still draws its pages once that one goes. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theIntroductionOpenedAgainDrawsItsPagesWhenTheEarlierOneCloses() {
		ActivityController<ActIntroduction> earlier = Robolectric.buildActivity(ActIntroduction.class).setup();
		ActIntroduction again = Robolectric.buildActivity(ActIntroduction.class).setup().get();
		earlier.destroy();
		View page = ((ViewPager) again.findViewById(R.id.vp_pager)).getChildAt(0);
		page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void theTurntableGameStartsOnTheEngineWithTheUsersSession() {
		android.app.Activity menu = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		ActTurntableGame.show(menu, "10001", "ssid", "1.0");
		Intent start = shadowOf(menu).getNextStartedActivity();
		assertEquals("10001", start.getStringExtra(ActTurntableGame.GAME_UUID));
		ActTurntableGame game = Robolectric.buildActivity(ActTurntableGame.class, start).setup().get();
		assertNotNull(game.findViewById(R.id.cocos2d_scenes_view));
		assertFalse(game.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null));
	}
}
