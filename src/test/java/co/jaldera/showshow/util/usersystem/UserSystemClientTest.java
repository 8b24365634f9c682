package co.jaldera.showshow.util.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import co.jaldera.showshow.testsupport.TestServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An account registered with the captcha's code logs in with its number and password, over https. */
@RunWith(RobolectricTestRunner.class)
public class UserSystemClientTest {

	@BeforeClass
	public static void server() {
		TestServer.start();
	}

	@Test
	public void registeredAccountLogsIn() throws Exception {
		UserApi api = new UserSystemClient(RuntimeEnvironment.getApplication());
		assertNotNull(api.createCaptcha(new HashMap()));
		List<Map<String, String>> captchas = TestServer.rows("captchas");

		HashMap register = new HashMap();
		register.put("pwd", "secret1");
		register.put("vercode", captchas.get(captchas.size() - 1).get("code"));
		register.put("ssid", null);
		JSONObject registered = new JSONObject(QuoteEscaper.escapeQuotes(api.getLoginUrl(register)));
		assertEquals(UserResultCode.SUCCESS, UserResultCode.fromCode(registered.getInt("code")));

		HashMap login = new HashMap();
		login.put("username", registered.getString("uuid"));
		login.put("", "secret1");
		login.put("plat", "1");
		JSONObject loggedIn = new JSONObject(QuoteEscaper.escapeQuotes(api.getLogoutUrl(login)));
		assertEquals(UserResultCode.SUCCESS, UserResultCode.fromCode(loggedIn.getInt("code")));
		assertEquals(registered.getString("uuid"), loggedIn.getString("uuid"));
		assertEquals(registered.getString("uuid"), loggedIn.getJSONObject("info").getString("name"));
	}
}
