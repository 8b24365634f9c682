package co.jaldera.showshow.category2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

	@Test
	public void quotedAccountReplyReadsAsItsObject() {
		String reply = "\"{\\\"code\\\":-105,\\\"msg\\\":\\\"%E4%BD%99%E9%A2%9D%E4%B8%8D%E8%B6%B3\\\",\\\"mobile\\\":\\\"138\\\"}\"";
		assertEquals(-105, ResponseParser.getCode(reply));
		assertFalse(ResponseParser.isSuccess(reply));
		assertEquals("余额不足", ResponseParser.getMessage(reply));
		assertTrue(ResponseParser.parseData(reply).startsWith("{\"code\":-105"));
	}

	@Test
	public void replyWithoutTheEnvelopeIsAnError() {
		assertNull(ResponseParser.decode("<html>502</html>"));
		assertEquals(-1, ResponseParser.getCode("<html>502</html>"));
		assertEquals(-1, ResponseParser.getCode("{\"results\":[]}"));
		assertFalse(ResponseParser.isValid(null));
		assertEquals("网络异常", ResponseParser.getErrorMessage(null));
	}
}
