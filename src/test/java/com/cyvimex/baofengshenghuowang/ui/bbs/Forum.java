package com.cyvimex.baofengshenghuowang.ui.bbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.Run;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** What the forum tests share: accounts, the server's side, and the thread page's web view as its page uses it. */
final class Forum {
    private static final Map<X5BbsWebView, String> PAGES = new WeakHashMap<>();

    private Forum() {
    }

    /** A new account logged in through the app, its phone bound on the app's binding screen (startMain first). */
    static String member() {
        String name = Run.login();
        final Activity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        final String mobile = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        ((TextView) bind.findViewById(R.id.editPhone)).setText(mobile);
        bind.findViewById(R.id.btnGetCode).performClick();
        Run.until("the binding code", () -> Run.smsCode(mobile) != null);
        ((TextView) bind.findViewById(R.id.editCode)).setText(Run.smsCode(mobile));
        bind.findViewById(R.id.btnBinding).performClick();
        Run.until("the binding", bind::isFinishing);
        return name;
    }

    /** Calls a server method (host 2, or a full address) as another client would; answers its data. */
    static JsonElement server(String method, String... keysAndValues) throws Exception {
        JsonObject request = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(method.contains("://") ? method
                : "http://" + StandInServer.ADDRESS + ":" + StandInServer.PORT + "/cyvimex/api/" + method).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(request.toString().getBytes("UTF-8"));
        JsonObject answer = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        if (!"0".equals(answer.get("code").getAsString())) {
            throw new AssertionError(method + ": " + answer);
        }
        return answer.get("data");
    }

    /** Opens the thread screen as the app does, with the extras (key, value, ...). */
    static ThreadInfoActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreadInfoActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    static ThreadInfoActivity open(Intent intent) {
        ActivityController<ThreadInfoActivity> screen = Robolectric.buildActivity(ThreadInfoActivity.class, intent).create();
        PAGES.put(web(screen.get()), loaded(web(screen.get())));
        return screen.start().postCreate(null).resume().visible().get();
    }

    /** The web view of the page shown. */
    static X5BbsWebView web(Activity thread) {
        ViewFlipper flipper = (ViewFlipper) ((ViewGroup) thread.findViewById(R.id.bbs_ly)).getChildAt(0);
        return (X5BbsWebView) ((ViewGroup) flipper.getCurrentView()).getChildAt(0);
    }

    /** What the app last loaded into the web view: a page or a "javascript:" call. */
    static String loaded(X5BbsWebView web) {
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    /** The address of the page in the web view. */
    static String page(X5BbsWebView web) {
        return loaded(web).startsWith("javascript:") ? PAGES.get(web) : loaded(web);
    }

    /** The page at the address, as the web view gets it (with the app's headers). */
    static String fetch(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        for (Map.Entry<String, String> h : BaseUtil.setWebHead().entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        return read(c.getInputStream());
    }

    /** Does what the page does as it loads: it starts, tells the bridge its state (jiaohu), then the load finishes. */
    static String load(X5BbsWebView web) throws Exception {
        String url = page(web);
        String html = fetch(url);
        android.webkit.WebView view = (android.webkit.WebView) web.getView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        Matcher info = Pattern.compile("myjs\\.jiaohu\\(JSON\\.stringify\\((.*)\\)\\); }").matcher(html);
        if (info.find()) {
            js(web, "jiaohu", info.group(1));
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        // the functions the app then calls in the page ("javascript:") leave a web view's address as it was
        org.robolectric.util.ReflectionHelpers.setField(shadowOf(view), "originalUrl", url);
        Run.until("the page's state", () -> true);
        return html;
    }

    /** Calls the JavaScript bridge (window.myjs) as the page does. */
    static Object js(X5BbsWebView web, String name, Object... args) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("myjs");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                Run.until("the bridge's work", () -> true);
                return result;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** Taps the view that shows the text, or the nearest of its parents that takes taps (a list's row). */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.isEmpty() ? root : found.get(0);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Run.until("the tap's work", () -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String read(InputStream in) {
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
