package co.jaldera.showshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.jaldera.base.common.util.Codec;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startFromTheManifestFillsTheCommonRequestFields() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertSame(app, MyApplication.instance);
		assertTrue(app.isMainProcess());
		assertNotNull(app.getDownloadManager());

		HashMap fields = app.getCommonParams();
		assertEquals("ldxx4201_local", fields.get("cid"));
		assertEquals(new String(Codec.encrypt(((String) fields.get("mac")).getBytes())), fields.get("cert"));
		assertEquals("1", fields.get("plat"));
		assertEquals(fields.get("cid"), app.buildRequestParams(false).toString().split("cid=")[1].split("&")[0]);
	}
}
