package com.cyvimex.baofengshenghuowang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.WeatherBean;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import standin.StandInServer;

/** The start's calls as the app makes them (Retrofit as Api builds it), answered by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartCallsTest {
    private static final String HOST1 = "http://www.vendor-portal.example/api_index/index/device/common/version/3.0/mod/common/act/";
    private static final String HOST2 = "http://127.0.0.1:18080/cyvimex/api/";
    private static final String HOST8 = "http://www.vendor-portal.example/";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static ApiService api(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
        return new Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create(new GsonBuilder().serializeNulls().create(), false))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /** Subscribes with an RxSubscriber and runs the main looper until it gets data or an error: {data, error message}. */
    private static <T> Object[] await(Observable<BaseRespose<T>> call) throws InterruptedException {
        final Object[] result = new Object[2];
        call.compose(RxHelper.<T>handleResult()).subscribe(new RxSubscriber<T>(RuntimeEnvironment.getApplication(), false) {
            @Override
            protected void _onNext(T t) {
                result[0] = t;
            }

            @Override
            protected void _onError(String message) {
                result[1] = message;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void splashAdsAndSecondHomePageCome() throws Exception {
        Object[] ads = await(api(HOST1).getLoadDetail(""));
        assertNull(ads[1]);
        AdvBean adv = (AdvBean) ads[0];
        assertEquals("1", adv.getKk_status());
        AdvBean.Adbean splash = adv.getAdlist().get(0);
        assertEquals("13", splash.getType());
        assertEquals("http://img.vendor-portal.example/ad1.png", splash.getImage());

        Object[] home = await(api(HOST2).getHomeList("{\"page\":2,\"pool_status\":\"1\",\"index_block_id\":\"1\"}"));
        assertNull(home[1]);
        BootBean page2 = (BootBean) home[0];
        assertEquals(3, page2.getTotal_page());
        assertEquals(4, page2.getContent_lists().size());
        assertEquals("105", page2.getContent_lists().get(0).getCid());
        assertEquals("管理员", page2.getContent_lists().get(0).getUsergroup().getGrouptitle());
    }

    @Test
    public void weatherWithAnotherTokenGivesTheServersMessage() throws Exception {
        Observable<BaseRespose<WeatherBean>> call = api(HOST8).weather("{\"access_token\":\"not_the_apps\"}");
        Object[] weather = await(call);
        assertNull(weather[0]);
        assertEquals("access_token无效", weather[1]);
    }
}
