package co.jaldera.showshow.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** Guards the setting that points the app's hosts at the stand-in server: plain HTTP, trusted HTTPS. */
public class TestServerTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void appHostsReachTheServerOverHttpAndHttps() throws Exception {
        assertTrue(read("http://api.service.example/data/wallpaper/list?p=1").startsWith("{\"code\":1,\"pagenum\":1"));
        assertTrue(read("https://accounts.userservice.example/userjob.json").startsWith("[{\"index\":0"));
    }

    private static String read(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
