package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WallTokenbean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The https wallet host through the CONNECT tunnel as the app calls it, and a page through the http proxy. */
@RunWith(RobolectricTestRunner.class)
public class TunnelAndPagesTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void walletTokenComesThroughTheHttpsTunnel() throws Exception {
        final Object[] result = new Object[2];
        Api.getWallDefault(7).getToken(BaseUtil.getWalletSDKName(), BaseUtil.WalletSDKPwd, "password", "wallet", "secret")
                .compose(RxHelper.<WallTokenbean>handleResult())
                .subscribe(new RxSubscriber<WallTokenbean>(RuntimeEnvironment.getApplication(), false) {
                    @Override
                    protected void _onNext(WallTokenbean token) {
                        result[0] = token;
                    }

                    @Override
                    protected void _onError(String message) {
                        result[1] = message;
                    }
                });
        for (long end = System.currentTimeMillis() + 20000; result[0] == null && result[1] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(result[1]);
        assertFalse(((WallTokenbean) result[0]).getAccess_token().isEmpty());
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
