package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The https wallet host through the CONNECT tunnel, and a page through the http proxy, with OkHttp as the app builds it. */
@RunWith(RobolectricTestRunner.class)
public class TunnelAndPagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void walletPostGoesThroughTheHttpsTunnel() throws Exception {
        StandInServer.on(StandInServer.WALLET, "tunnelEcho", (state, request) -> request);
        Request post = new Request.Builder().url("https://wallet.vendor-portal.example/wallet/tunnelEcho")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"phone\":\"13800000000\"}")).build();
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertEquals("{\"code\":\"0\",\"msg\":\"\",\"data\":{\"phone\":\"13800000000\"}}", response.body().string());
        }
    }

    @Test
    public void gamesPageComesAsHtmlThroughTheProxy() throws Exception {
        Request get = new Request.Builder().url("http://www.vendor-portal.example/game/index.html").build();
        try (Response response = new OkHttpClient().newCall(get).execute()) {
            assertEquals("text/html; charset=UTF-8", response.header("Content-Type"));
            assertTrue(response.body().string().contains("连连看"));
        }
    }
}
