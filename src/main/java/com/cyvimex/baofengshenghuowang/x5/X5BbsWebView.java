/*
 * Hosts forum and wallet web pages in a Tencent X5 WebView and gives their scripts a Java bridge
 * into the app. The two-argument constructor registers one bridge under three script names. It
 * then sets up the settings and clients, and installs a touch listener that sends "act" codes to
 * the caller's Handler on fast swipes at a page edge. Bridge calls arrive off the UI thread, so
 * most of them post to handlerJs or mHandler before they touch views or start activities; answers
 * go back to the page as "javascript:" URLs. The bridge and the clients share mPageUrl (written in
 * onPageStarted, read by isOwnPage), the share fields (filled by jiaohu, read by shareAll) and the
 * payment return URLs castSuccessLink and sUrl. The host must be an Activity, because many paths
 * cast getContext(), and it must forward onActivityResult and back-key events to this view.
 */
package com.cyvimex.baofengshenghuowang.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.zxing.activity.CaptureActivity;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ReplyActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.RewardListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SectionListActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.LikePersonsActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.activity.CastplatActivity;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.Castplatbean;
import com.cyvimex.baofengshenghuowang.ui.wallet.bean.WalletOrderInfo;
import com.cyvimex.baofengshenghuowang.ui.wallet.utils.SignUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.ShareCallBack_Son;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.RewardPopupwindow;
import com.cyvimex.baofengshenghuowang.widget.RewardSquaresGridView;
import com.cyvimex.baofengshenghuowang.widget.ShareDialog;
import com.cyvimex.common.alipay.PayResult;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.LogUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.cyvimex.common.imagePager.BigImagePagerActivity;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PaymentHandler;
import com.pingplusplus.libone.PingppOne;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * X5内核
 */

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("all")
public class X5BbsWebView extends WebView {

    /**
     * Log tag for download, request and file-chooser logging; getTAG exposes it to callers.
     */
    private static final String TAG = "mosr";
    /**
     * Pending upload callback. openFileChooser stores it, and onActivityResult hands it the picked
     * Uri or null and then clears it, so each chooser gets exactly one answer.
     */
    private ValueCallback<Uri> mUploadFile;
    /**
     * 请求相册：
     */
    public static final int REQ_SELECT_PHOTO = 555;
    /**
     * Time in milliseconds of the last back press that onKeyDown turned into goBack(). The next
     * press is debounced against it.
     */
    private long mLastClickTime;
    /**
     * Extra value (for example an image or link URL) from the hit test of the last long press on
     * the page.
     */
    private String mResourceUrl = "";
    private String mUrl = "";//加载的URL链接
    private volatile String mPageUrl;//the page now in the view, from onPageStarted (the bridge is called on another thread)
    private Map<String, String> mHeadMap;//访问带header的网页用
    private ProgressBar mProgressBar;
    /**
     * Optional listener that shouldOverrideUrlLoading and onPageFinished call back into; it stays
     * null unless a caller sets it.
     */
    private WebViewOnLoadListener mWebViewonLoadListener;
    //分享log
    public static String getTAG() {
        return TAG;
    }

    public Map<String, String> getmHeadMap() {
        return mHeadMap;
    }

    public void setmHeadMap(Map<String, String> mHeadMap) {
        this.mHeadMap = mHeadMap;
    }

    public long getmLastClickTime() {
        return mLastClickTime;
    }

    public void setmLastClickTime(long mLastClickTime) {
        this.mLastClickTime = mLastClickTime;
    }

    public String getmResourceUrl() {
        return mResourceUrl;
    }

    public void setmResourceUrl(String mResourceUrl) {
        this.mResourceUrl = mResourceUrl;
    }

    public ValueCallback<Uri> getmUploadFile() {
        return mUploadFile;
    }

    public void setmUploadFile(ValueCallback<Uri> mUploadFile) {
        this.mUploadFile = mUploadFile;
    }


    public String getShareTitile() {
        return shareTitile;
    }

    public void setShareTitile(String shareTitile) {
        this.shareTitile = shareTitile;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public WfxlistBean getBeans() {
        return beans;
    }

    public void setBeans(WfxlistBean beans) {
        this.beans = beans;
    }

    public WebViewOnLoadListener getmWebViewonLoadListener() {
        return mWebViewonLoadListener;
    }

    /**
     * Returns this so the call can be chained with setmProgressBar and setmUrl when the view is
     * built.
     */
    public X5BbsWebView setmWebViewonLoadListener(WebViewOnLoadListener mWebViewonLoadListener) {
        this.mWebViewonLoadListener = mWebViewonLoadListener;
        return this;
    }

    /**
     * onLoadFinish runs after each page finishes and the helper script has been injected.
     * onLoadDesc runs when a navigated URL contains "ordertype", before that URL is loaded or
     * routed.
     */
    public interface WebViewOnLoadListener {
        public void onLoadFinish(WebView webview, String url);

        public void onLoadDesc(WebView webview, String url);
    }


    /**
     * Default share title, content and link. They stay in use until jiaohu receives a shareSNS
     * object with non-empty values; an empty value leaves the previous one in place.
     */
    public String shareTitile = "帖子标题";
    public String shareContent = "帖子内容";
    public String shareLink = "https://www.baidu.com/";
    /**
     * Icon URL for shares, URL-decoded by jiaohu. While it is empty, shareAll uses the app
     * launcher icon as the thumbnail.
     */
    private String shareIcon;
    //充值成功url
    public String sUrl;
    //充值成功返回的URL
    public String castSuccessLink;

    /**
     * Within this class it is only ever set to true, by jiaohu when the page sends hidview "1";
     * callers read it through isIshide.
     */
    private boolean ishide;

    private WfxlistBean beans;

    public boolean isIshide() {
        return ishide;
    }

    public void setIshide(boolean ishide) {
        this.ishide = ishide;
    }

    public String getCastSuccessLink() {
        return castSuccessLink;
    }

    public void setCastSuccessLink(String castSuccessLink) {
        this.castSuccessLink = castSuccessLink;
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public X5BbsWebView setmProgressBar(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
        return this;
    }

    public String getmUrl() {
        return mUrl;
    }

    /** Whether the page in the view comes from one of the app's own hosts (its server addresses, ApiConstants.getHost). */
    public boolean isOwnPage() {
        // A null mPageUrl, or one without a host, gives a null host, so the loop below never runs
        // and the result is false. getauth, getshared and editshared then refuse to act.
        String host = mPageUrl == null ? null : Uri.parse(mPageUrl).getHost();
        // Walks every HostType constant from CYVIMEX to USER_FEEDBACK inclusive, so the check
        // depends on those constants forming one contiguous int range. Hosts are compared without
        // regard to case.
        for (int i = HostType.CYVIMEX; host != null && i <= HostType.USER_FEEDBACK; i++) {
            if (host.equalsIgnoreCase(Uri.parse(ApiConstants.getHost(i)).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the URL for getmUrl and loads it without extra headers.
     */
    public X5BbsWebView setmUrl(String mUrl) {
        this.mUrl = mUrl;
        loadUrl(mUrl);
        return this;
    }

    /**
     * Same as the one-argument form, but also keeps the header map in mHeadMap and sends it with
     * this first load only.
     */
    public X5BbsWebView setmUrl(String mUrl, Map<String, String> head) {
        this.mUrl = mUrl;
        this.mHeadMap = head;
        loadUrl(mUrl, head);
        return this;
    }


    //手指按下的时间,触控
    public long downTime;
    //手指按下的Y坐标
    public float downYValue;
    //网页内容高度获取
    private float webViewContentHeight;
    //网页视图高度获取
    private float webViewCurrentHeight;
    //手指抬起的Y坐标
    private float upHeight;
    /**
     * Caller's Handler for page messages; the touch listener and jiaohu send to it. Only the
     * two-argument constructor sets it.
     */
    private Handler pageupdateHandel;

    private Vibrator mVibrator;

    /**
     * Both stay null if BaseUtil.getSp throws. getshared and editshared check for null before
     * using them.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor edit;

    /**
     * Uid from the last changePage call from a page script; nothing in this class reads it.
     */
    public String pushUid;

    /**
     * Full set-up path: the bridge, the web and chrome clients, download and long-press handling,
     * storage, the login listener and the swipe listener, all wired to the given Handler.
     */
    public X5BbsWebView(Context context, Handler handel) {
        super(context);
        pageupdateHandel = handel;
        // addjs() is called once per name, so each script name gets its own bridge object. All
        // three still act on the same view fields.
        addJavascriptInterface(addjs(), "shareInfo");
        addJavascriptInterface(addjs(), "myjs");//兼容安卓
        addJavascriptInterface(addjs(), "commonjs");//兼容ios
        initWebClient();
        initDownLoad();
        initImageEvent();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            shared = BaseUtil.getSp();
            edit = shared.edit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a "LOGIN" event on the app's Rx bus, reloads the current page with the headers
        // from BaseUtil.setWebHead so the page picks up the new login.
        new RxManager().on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadUrl(getUrl(), BaseUtil.setWebHead());
            }
        });
        // Listens on the inner X5 view. It always returns false, so scrolling and taps still reach
        // the page.
        this.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                switch (evt.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //当webview处于手指按下状态时，获取y坐标和长按时间
                        downYValue = evt.getY();
                        downTime = evt.getEventTime();
                        //计算手指离开屏幕时webview的内容高度及webview在屏幕中的位置高度
                        webViewContentHeight = X5BbsWebView.this.getContentHeight() * X5BbsWebView.this.getScale();
                        // Bottom edge of the visible area, measured in content pixels. For
                        // example, a view height of 1000 plus a scrollY of 2000 gives 3000, which
                        // sits 0 px from the 3000 px content end above.
                        webViewCurrentHeight = X5BbsWebView.this.getView().getHeight() + X5BbsWebView.this.getView().getScrollY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //当webview处于手指离开屏幕时，获取y坐标、长按时间及计算滑动距离及时间
                        float currentY = evt.getY();
                        long currentTime = evt.getEventTime();
                        float difference = Math.abs(downYValue - currentY);
                        long time = currentTime - downTime;
                        //当滑动出界时才加载
                        upHeight = X5BbsWebView.this.getView().getHeight() + X5BbsWebView.this.getView().getScrollY();
                        //顶部刷新
                        if (webViewContentHeight - webViewCurrentHeight <= 3.0) {
                            if (downYValue > currentY && difference > 600 && time < 400) {
                                // The Message keeps what 0; the receiving Handler has to read the
                                // "act" int from the bundle to tell the cases apart.
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("act", 66);
                                message.setData(bundle);
                                pageupdateHandel.sendMessage(message);
                            }
                        }

                        //底部刷新
                        if (webViewCurrentHeight == upHeight) {
                            if (downYValue < currentY && difference > 600 && time < 400) {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putInt("act", 55);
                                message.setData(bundle);
                                pageupdateHandel.sendMessage(message);
                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * Bare constructor: no bridge, no clients, no touch handling and no Handler, so the view
     * behaves as a plain X5 WebView.
     */
    public X5BbsWebView(Context context) {
        super(context);
    }

    /**
     * Long press stores the hit-test extra in mResourceUrl and then returns false for every hit
     * type, so default long-press handling still runs. The context-menu listener adds no items.
     */
    private void initImageEvent() {
        this.getView().setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                mResourceUrl = result.getExtra();
                switch (result.getType()) {
                    default:
                        return false;
                }
            }

        });
        this.getView().setOnCreateContextMenuListener(new OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {
            }
        });
    }

    public interface WebViewJavaScriptFunction {
        void onJsFunctionCalled(String tag);
    }

    /**
     * On a download request, asks for confirmation. On confirm it toasts the content-disposition
     * text and hands the URL to any app that handles ACTION_VIEW; cancel does nothing. The view
     * itself never saves the file.
     */
    private void initDownLoad() {
        this.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(final String url, String userAgent,
                                        final String contentDisposition, String mimetype,
                                        long contentLength) {

                Log.d(TAG, "url: " + url);

                AlertDialog dialog = new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage("确定下载？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        ToastUitl.showShort(contentDisposition);

                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW, uri);
                                        getContext().startActivity(intent);
                                    }
                                }

                        )
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }

                        ).show();
                // Buttons can only be recoloured after show(), because AlertDialog.getButton
                // returns null until the dialog has been created.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
            }
        });
    }


    /**
     * Builds one bridge object. Its methods run on the WebView's bridge thread, so methods that
     * post to handlerJs, mHandler or the view run their UI work on that Looper, while the others
     * act on the bridge thread directly.
     */
    private WebViewJavaScriptFunction addjs() {
        return new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {
            }

            /**
             * 回帖页
             * @param values
             */
            @JavascriptInterface
            public void jiaohu(String values) {
                try {
                    Log.i("yuqiang", "jiaohu is:" + values);
                    JSONObject jo = new JSONObject(values);
                    // Hiding only switches on; a later call without hidview leaves it set.
                    if (!jo.isNull("hidview") && "1".equals(jo.optString("hidview"))) {
                        setIshide(true);
                    }
                    if (jo != null) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        // Each count is added only when present and non-empty. For example,
                        // {"replies_pagecount":"5","praise":"12"} gives a bundle with pagecount=5
                        // and praise=12, and no shoucang or fid.
                        if (!BaseUtil.isEmpty(jo.optString("replies_pagecount"))) {
                            bundle.putInt("pagecount", Integer.parseInt(jo.optString("replies_pagecount")));
                        }
                        if (!BaseUtil.isEmpty(jo.optString("shoucang"))) {
                            bundle.putInt("shoucang", Integer.parseInt(jo.optString("shoucang")));
                        }
                        if (!BaseUtil.isEmpty(jo.optString("praise"))) {
                            bundle.putInt("praise", Integer.parseInt(jo.optString("praise")));
                        }
                        if (!BaseUtil.isEmpty(jo.optString("fid"))) {
                            bundle.putString("fid", jo.optString("fid"));
                        }
                        // A shareSNS object updates the share fields that shareAll reads, then
                        // posts SHOWSHARE true. Without one, SHOWSHARE false is posted and the
                        // previous share fields stay as they were.
                        if (!jo.isNull("shareSNS")) {
                            JSONObject shareSNS = jo.getJSONObject("shareSNS");
                            if (!TextUtils.isEmpty(shareSNS.optString("sharelink"))) {
                                // The link and the icon are URL-decoded as UTF-8; the subject and
                                // text are stored as sent.
                                shareLink = URLDecoder.decode(shareSNS.optString("sharelink"), "UTF-8");
                            }
                            if (!TextUtils.isEmpty(shareSNS.optString("sharesubject"))) {
                                shareTitile = shareSNS.optString("sharesubject");
                            }
                            if (!TextUtils.isEmpty(shareSNS.optString("sharetext"))) {
                                shareContent = shareSNS.optString("sharetext");
                            }
                            if (!shareSNS.isNull("shareIcon")) {
                                shareIcon = URLDecoder.decode(shareSNS.getString("shareIcon"), "UTF-8");
                            }
                            new RxManager().post("SHOWSHARE", true);
                        } else {
                            new RxManager().post("SHOWSHARE", false);
                        }
                        message.setData(bundle);
                        // The message is sent even when no fields matched, so the Handler may
                        // receive an empty bundle.
                        pageupdateHandel.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 头像进入个人中心
             *
             * @param values
             */
            @JavascriptInterface
            public void lbsPerson(String values) {
                if (BaseUtil.checkLogin(getContext()))
                    try {
                        JSONObject jsonObject = new JSONObject(values);
                        String user_uid = jsonObject.optString("user_id");
                        if (!user_uid.equals(AppApplication.getUserItem().getUid())) {
                            Intent intent = new Intent(getContext(), OtherInfoActivity.class);
                            intent.putExtra("uid", user_uid);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            /**
             * 显示分享
             */
            @JavascriptInterface
            public void shareshow() {
                new RxManager().post("SHOWSHARE", true);
            }

            /**
             * 跳转板块列表（底部Tab）
             *
             * @param mfid
             */
            @JavascriptInterface
            public void toSection(String mfid) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SectionListActivity.class);
                intent.putExtra("fid", mfid);
                getContext().startActivity(intent);
            }

            /**
             * 调出二维码扫描界面
             */
            @JavascriptInterface
            public void qrcode() {
                Intent intent = new Intent();
                intent.setClass(getContext(), CaptureActivity.class);
                getContext().startActivity(intent);
            }

            /**
             * 返回
             */
            @JavascriptInterface
            public void mocuzback() {
                ((Activity) getContext()).finish();
            }

            /**
             * 广告跳转
             *
             * @param values
             */
            @JavascriptInterface
            public void webAd(String values) {
                try {
                    JSONObject object = new JSONObject(values);
                    AdvBean.Adbean bean = new AdvBean.Adbean();
                    bean.setImage(object.optString("image"));
                    bean.setAd_id(object.optInt("ad_id"));
                    bean.setSource("");
                    bean.setTypename(object.optString("typename"));
                    bean.setTypedata(object.optString("typedata"));
                    bean.setTitle(object.optString("title"));
                    bean.setAd_name(object.optString("ad_name"));
                    SkipUtil.adsJump(bean, getContext(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * 首页三大板块点击跳转
             *
             * @param values
             */
            @JavascriptInterface
            public void tothread(final String values) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject job = new JSONObject(values);
                            String typenum = job.optString("typenum");
                            if (!StringUtils.isEmpty(typenum)) {
                                switch (Integer.parseInt(typenum)) {
                                    case 0:
                                        Intent intent0 = new Intent(getContext(), ThreadInfoActivity.class);
                                        intent0.putExtra("tid", job.optString("tid"));//帖子
                                        getContext().startActivity(intent0);
                                        break;
                                    case 1:
                                        Intent intent1 = new Intent(getContext(), SectionListActivity.class);
                                        intent1.putExtra("fid", job.optString("fid"));//板块
                                        getContext().startActivity(intent1);
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 跳转回复页
             *
             * @param tid
             * @param pid
             * @param uid
             */
            @JavascriptInterface
            public void changePage(final String tid, final String pid, String uid) {
                pushUid = uid;
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        toHuiFu(tid, pid, "");
                    }
                });
            }

            /**
             * 跳转回复页
             *
             * @param tid
             * @param pid
             * @param titile
             * @param uid
             */
            @JavascriptInterface
            public void changePage(final String tid, final String pid, final String titile, String uid) {
                // Same as the overload above, but passes the page's title through to the reply
                // screen.
                pushUid = uid;
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        toHuiFu(tid, pid, titile);
                    }
                });
            }

            // Same as the four-argument changePage, except that pushUid is left unchanged.
            @JavascriptInterface
            public void huifu(final String tid, final String pid, final String titile) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        toHuiFu(tid, pid, titile);
                    }
                });
            }

            // Opens the reply screen in the aggregate-reply form (yudujuhe true) with pid,
            // userName and aid. It needs a login and a mobile check that both pass, and it uses
            // request code 1 with the bottom slide-in animation.
            @JavascriptInterface
            public void ydjhpl(final String pid, final String userName, final String aid) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseUtil.checkLoginForResult(getContext())) {
                            if (!BaseUtil.checkUserMobileOptional(getContext())) {
                                Intent intent = new Intent(getContext(), ReplyActivity.class);
                                intent.putExtra("userName", userName);
                                intent.putExtra("pid", pid);
                                intent.putExtra("aid", aid);
                                intent.putExtra("yudujuhe", true);
                                ((Activity) getContext()).startActivityForResult(intent, 1);
                                ((Activity) getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
                            }
                        }
                    }
                });
            }

            /**
             * qq登陆
             *
             * @param values
             */
            @JavascriptInterface
            public void qqconnect(final String values) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!TextUtils.isEmpty(values)) {
                                Intent intent = new Intent();
                                intent.putExtra("return", values);
                                ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                            }
                            ((Activity) getContext()).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            // Only runs BaseUtil.checkLogin; the result is discarded and nothing is sent back to
            // the page.
            @JavascriptInterface
            public void get_uid() {
                BaseUtil.checkLogin(getContext());
            }

            // Shows the page's message as a short toast, called straight from the bridge thread.
            @JavascriptInterface
            public void tanchuang(String msg) {
                ToastUitl.showShort(msg);
            }

            // Both like-list methods open LikePersonsActivity after a login check. This one sends
            // type "from_bbsinfo" with the id as "tid"; juhe_like_users sends type "juhe" with the
            // id as "postid".
            @JavascriptInterface
            public void community_like_users(String postid) {
                try {
                    if (BaseUtil.checkLogin(getContext())) {
                        try {
                            Intent intent = new Intent(getContext(), LikePersonsActivity.class);
                            intent.putExtra("type", "from_bbsinfo");
                            intent.putExtra("tid", postid);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void juhe_like_users(String postid) {
                try {
                    if (BaseUtil.checkLogin(getContext())) {
                        try {
                            Intent intent = new Intent(getContext(), LikePersonsActivity.class);
                            intent.putExtra("type", "juhe");
                            intent.putExtra("postid", postid);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // isNum accepts any decimal, but toDashang needs an integer. So "10" goes through,
            // while "1.5" passes here and is then rejected in toDashang with the same toast.
            @JavascriptInterface
            public void click_reward(final String price, final String tid) {

                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseUtil.checkLogin(getContext())) {
                            if (!isNum(price)) {
                                ToastUitl.showShort("请输入正确的打赏积分");
                            } else {
                                toDashang(price, tid);
                            }
                        }
                    }
                });
            }

            // Shows the reward popup. The cached BootBean decides which reward types are offered:
            // cash only when reward_cash is "1", points when reward_switch is "1", and points by
            // default when no settings are cached.
            @JavascriptInterface
            public void dashangnew(final String author_name, final String phone, final String describe,
                                   final String tid, final String type, final String authorid,
                                   final String avatar, final String cash_code, final String score_code) {

                BootBean nBootBean = (BootBean) CacheServerResponse.readObject(getContext(), CacheConstants.BOOTBEAN);
                // With no cached settings, the defaults give crash false and score true, so isOpen
                // is true and only the points option is shown.
                boolean crashEnable = false, scoreEnable = true;
                if (nBootBean != null && nBootBean.getSetting_Bean() != null) {
                    crashEnable = TextUtils.equals(nBootBean.getSetting_Bean().getReward_cash(), "1");
                }
                final boolean finalCrashEnable = crashEnable;

                if (nBootBean != null && nBootBean.getSetting_Bean() != null) {
                    scoreEnable = TextUtils.equals(nBootBean.getSetting_Bean().getReward_switch(), "1");
                }
                final boolean finalScoreEnable = scoreEnable;
                // When neither type is enabled, the centre area is hidden and the radio group is
                // left alone.
                final boolean isOpen = crashEnable || scoreEnable;

                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        // The builder chain sets up the popup: the check and view actions below
                        // fill it, btn_commit submits, imb_cancel dismisses, and it is shown
                        // centred over this view.
                        RewardPopupwindow.getInstance(getContext())
                                .mLoadView(R.layout.layout_reward_popupwindow)
                                .mBackground(new BitmapDrawable())
                                .mAnimationStyle(R.style.popupwindow_fade)
                                .mFocusable(true)
                                .mOutsideTouchable(false)
                                .mWidthHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                .mCheckAction(R.id.rag_select, new RewardPopupwindow.PopupAction() {
                                    @Override
                                    public void action(PopupWindow mPopupWindow, @Nullable View mContentView, @Nullable RadioGroup group, int checkedId) {
                                        FrameLayout frl_crash = (FrameLayout) mContentView.findViewById(R.id.frl_crash);
                                        FrameLayout frl_point = (FrameLayout) mContentView.findViewById(R.id.frl_point);
                                        RewardSquaresGridView grv_amount = (RewardSquaresGridView) mContentView.findViewById(R.id.grv_amount);
                                        // When both types are enabled, the selected type's panel
                                        // is VISIBLE and the other is INVISIBLE, so the layout
                                        // keeps its space. When only one type is enabled, both
                                        // panels are GONE whatever is checked.
                                        frl_crash.setVisibility(
                                                checkedId == R.id.rab_crash && finalCrashEnable && finalScoreEnable ? View.VISIBLE :
                                                        (finalCrashEnable && finalScoreEnable ? View.INVISIBLE : View.GONE));
                                        frl_point.setVisibility(
                                                checkedId == R.id.rab_point && finalCrashEnable && finalScoreEnable ? View.VISIBLE :
                                                        (finalCrashEnable && finalScoreEnable ? View.INVISIBLE : View.GONE));
                                        // Tells the amount grid whether the amounts it offers are
                                        // cash or points.
                                        grv_amount.setCrash(checkedId == R.id.rab_crash);
                                    }
                                })
                                .mViewActions(new RewardPopupwindow.ViewActions<View>() {
                                    @Override
                                    public void action(View mView, int mViewId) {
                                        switch (mViewId) {
                                            case R.id.img_avatar:
                                                if (mView != null && mView instanceof ImageView) {
                                                    ImageLoaderUtils.displayCircle(getContext(), (ImageView) mView, avatar);
                                                }
                                                break;

                                            case R.id.txt_name:
                                                if (mView != null && mView instanceof TextView) {
                                                    ((TextView) mView).setText(author_name);
                                                }
                                                break;

                                            case R.id.txt_msg:
                                                if (mView != null && mView instanceof TextView) {
                                                    ((TextView) mView).setText("感谢您的打赏！");
                                                }
                                                break;

                                            case R.id.lin_center:
                                                    // INVISIBLE rather than GONE keeps the popup's size
                                                    // when no reward type is enabled.
                                                    mView.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                                                break;

                                            // Preselects cash if it is enabled, otherwise points,
                                            // and removes the button for any disabled type. For
                                            // example, points only gives rab_point checked and
                                            // rab_crash GONE.
                                            case R.id.rag_select:
                                                if (!isOpen) break;
                                                if (mView != null && mView instanceof RadioGroup) {
                                                    ((RadioGroup) mView).check(finalCrashEnable ? R.id.rab_crash : R.id.rab_point);
                                                    if (!finalCrashEnable) {
                                                        mView.findViewById(R.id.rab_crash).setVisibility(View.GONE);
                                                    }
                                                    if (!finalScoreEnable) {
                                                        mView.findViewById(R.id.rab_point).setVisibility(View.GONE);
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                }, R.id.lin_center, R.id.rag_select, R.id.img_avatar, R.id.txt_name, R.id.txt_msg)
                                .mClickAction(R.id.btn_commit, new RewardPopupwindow.PopupAction() {
                                    @Override
                                    public void action(PopupWindow mPopupWindow, @Nullable View mContentView, @Nullable RadioGroup group, int checkedId) {
                                        if (BaseUtil.checkLogin(getContext())) {
                                            RewardSquaresGridView
                                                    grv_amount
                                                    = (RewardSquaresGridView) mContentView.findViewById(R.id.grv_amount);
                                            RadioGroup rag_select = (RadioGroup) mContentView.findViewById(R.id.rag_select);
                                            String money = grv_amount.getCurrentMoney();
                                            switch (rag_select.getCheckedRadioButtonId()) {
                                                case R.id.rab_crash:
                                                    // A cash_code of "0" means the author can receive
                                                    // cash. Codes -2, -3 and -4 have their own toasts,
                                                    // and any other code is shown in the unknown-error
                                                    // toast.
                                                    if (TextUtils.equals(cash_code, "0")) {
                                                        if (!isNum(money)) {
                                                            ToastUitl.showError("请输入正确的打赏金额");
                                                            return;
                                                        }
                                                        // Records the current page before handing the cash
                                                        // reward to CastplatActivity, so that screen has a
                                                        // page to return to.
                                                        castSuccessLink = getUrl();
                                                        Castplatbean castplatbean = new Castplatbean();
                                                        castplatbean.setName(author_name);
                                                        castplatbean.setPhone(phone);
                                                        castplatbean.setMoney(money);
                                                        castplatbean.setRemark(describe);
                                                        castplatbean.setAuthorid(authorid);
                                                        castplatbean.setTid(tid);
                                                        castplatbean.setType(type);
                                                        CastplatActivity.startAction((Activity) getContext(), castplatbean);
                                                    } else {
                                                        switch (cash_code) {
                                                            case "-2":
                                                                ToastUitl.showError("该用户钱包被冻结或注销！");
                                                                break;
                                                            case "-3":
                                                                ToastUitl.showError("该用户尚未开通钱包，无法受赏！");
                                                                break;
                                                            case "-4":
                                                                ToastUitl.showError("该用户无法受赏！");
                                                                break;
                                                            default:
                                                                ToastUitl.showError("未知错误，错误码 " + cash_code);
                                                                break;
                                                        }
                                                    }
                                                    break;
                                                case R.id.rab_point:
                                                    // For points, any score_code other than "0" lets the
                                                    // reward go ahead, and "0" shows the cannot-receive
                                                    // toast.
                                                    if (!TextUtils.equals(score_code, "0")) {
                                                        if (!isNum(money)) {
                                                            ToastUitl.showError("请输入正确的打赏积分");
                                                            return;
                                                        }
                                                        toDashang(money, tid);
                                                    } else {
                                                        ToastUitl.showError("该用户无法受赏！");
                                                    }
                                                    break;
                                            }
                                            mPopupWindow.dismiss();
                                        }
                                    }
                                })
                                .mDisMissAction(R.id.imb_cancel)
                                .mShowAtLocation(X5BbsWebView.this, Gravity.CENTER, 0, 0);
                    }
                });
            }

            // Opens the reward list for the thread id, straight from the bridge thread.
            @JavascriptInterface
            public void reward_list(String tid) {
                Intent mIntent = new Intent(getContext(), RewardListActivity.class);
                mIntent.putExtra("tid", tid);
                getContext().startActivity(mIntent);
            }

            /**
             * 查看大图
             *
             * @param img
             * @param imglist
             */
            @JavascriptInterface
            public void openImage(final String img, final String imglist) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray js = new JSONObject(imglist).getJSONArray("imglist");
                            List<String> imageList = new ArrayList<String>();
                            for (int i = 0; i < js.length(); i++) {
                                imageList.add(js.getString(i));
                            }
                            BigImagePagerActivity.startImagePagerActivity((Activity) getContext(), imageList, imageList.indexOf(img));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 分享所有的平台
             */
            @JavascriptInterface
            public void shareMore() {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareAll(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 分享到微信好友
             */
            @JavascriptInterface
            public void shareWeixin() {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareAll(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Sends the current uid, or "" when there is none, to the page's get_uids function on
            // the UI thread.
            @JavascriptInterface
            public void getuid() {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                loadUrl("javascript:get_uids('"
                                        + (StringUtils.isEmpty(AppApplication.getUserItem().getUid()) ? "" : AppApplication.getUserItem().getUid()) + "')");
                            }
                        });
                    }
                });
            }

            // Returns straight to the calling script, on the bridge thread. The auth value is
            // given only when the current page's host is one of the app's hosts and a user with a
            // non-empty auth exists; every other case gets "".
            @JavascriptInterface
            public String getauth() {
                if (isOwnPage() && AppApplication.getUserItem() != null &&
                        !TextUtils.isEmpty(AppApplication.getUserItem().getAuth())) {
                    return AppApplication.getUserItem().getAuth();
                } else {
                    return "";
                }
            }

            /**
             * 分享朋友圈
             */
            @JavascriptInterface
            public void shareWeiCof() {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            shareAll(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 分享所有平台
             * 0:全部分享
             * 2:微信好友
             * 3:微信朋友圈
             * 4:QQ好友
             * 5:QQ空间
             * 6:收藏
             * 7:复制链接
             *
             * @param typeNum
             */
            @JavascriptInterface
            public void shareAll(final int typeNum) {
                // Type codes are listed above: 0 opens the app's share dialog, 2–5 share to one
                // platform, 6 calls collect() on the host and 7 copies the link. Code 1 or an
                // unknown code does nothing.
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SHARE_MEDIA share_media = null;
                            String action = "";

                            //分享接口对象: the thread screen that shows this page
                            ShareCallBack_Son sharedSon = (ShareCallBack_Son) getContext();
                            switch (typeNum) {
                                case 0:
                                    // Constructing the ShareDialog with the current share fields
                                    // and the listener is all this branch does.
                                    new ShareDialog(getContext(), umShareListener, shareIcon, shareLink, shareTitile, shareContent);
                                    break;
                                case 2:
                                    share_media = SHARE_MEDIA.WEIXIN;
                                    break;
                                case 3:
                                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    break;
                                case 4:
                                    share_media = SHARE_MEDIA.QQ;
                                    break;
                                case 5:
                                    share_media = SHARE_MEDIA.QZONE;
                                    break;
                                case 6:
                                    action = "collect";
                                    break;
                                case 7:
                                    action = "copy";
                                    break;
                            }
                            if (share_media == null) {
                                if (!BaseUtil.isEmpty(action)) {
                                    if (TextUtils.equals(action, "copy")) {
                                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
                                        // Copies the trimmed share link as plain text with no
                                        // label.
                                        cmb.setPrimaryClip(ClipData.newPlainText(null, shareLink.trim()));
                                        ToastUitl.showShort("内容已复制到剪切板");
                                    } else if (TextUtils.equals(action, "collect")) {
                                        sharedSon.collect();
                                    }
                                }
                            } else {
                                //分享内容
                                UMImage image;
                                // An empty shareIcon falls back to the launcher icon; otherwise
                                // the icon is loaded from its URL.
                                if (TextUtils.isEmpty(shareIcon)) {
                                    image = new UMImage(getContext(), R.mipmap.ic_launcher);
                                } else {
                                    image = new UMImage(getContext(), shareIcon);
                                }
                                UMWeb web = new UMWeb(shareLink);
                                web.setTitle(shareTitile);
                                web.setThumb(image);
                                web.setDescription(shareContent);
                                // Shares a web card built from the current link, title, text and
                                // thumbnail; results go to umShareListener.
                                new ShareAction((Activity) getContext()).setPlatform(share_media).setCallback(umShareListener).withMedia(web).share();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void toPay(final String pay, final String url, final String surl) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(pay);
                            buy(jsonObject.getString("title"), jsonObject.getString("des"),
                                    jsonObject.getString("price"), jsonObject.getString("ordernumber"), url);
                            sUrl = surl;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void startVibrato() {
                try {
                    if (mVibrator != null) {
                        // 按 pattern 震动（开、关交替），-1 表示不重复
                        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void stopVibrato() {
                try {
                    if (mVibrator != null) {
                        // Stops any vibration in progress, including the pattern from
                        // startVibrato.
                        mVibrator.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             *  选择话题
             */
            @JavascriptInterface
            public void topic( ) {
                // Opens the image selector for one image with REQ_SELECT_PHOTO; the host Activity
                // receives the result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseUtil.skipImageSelector((Activity) getContext(),
                                    "请选择图片", 1, REQ_SELECT_PHOTO, true, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void editshared(String key, String value) {
                if (edit != null && isOwnPage()) {
                    edit.putString(key, value);
                    edit.commit();
                }
            }

            @JavascriptInterface
            public String getshared(String key) {
                return shared != null && isOwnPage() ? shared.getString(key, "") : "";
            }

            /**
             * 跳转下一个web页面
             */
            @JavascriptInterface
            public void tonextpage(final String url) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (X5BbsWebView.this != null)
                                X5BbsWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (X5BbsWebView.this != null)
                                            loadUrl(url, BaseUtil.setWebHead());
                                    }
                                });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             *  刷新web
             */
            @JavascriptInterface
            public void webupdate() {
                // Reloads the current page through the same two hops as tonextpage.
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (X5BbsWebView.this != null)
                                X5BbsWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (X5BbsWebView.this != null)
                                            reload();
                                    }
                                });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 返回上一个web页面
             */
            @JavascriptInterface
            public void webgoback() {
                // Goes back only when history exists; otherwise it does nothing, and the Activity
                // stays open.
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (X5BbsWebView.this != null)
                                X5BbsWebView.this.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (X5BbsWebView.this != null && canGoBack()) {
                                            goBack();
                                        }
                                    }
                                });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 获取WebView宽高
             */
            @JavascriptInterface
            public String getwh() {
                JSONObject js = new JSONObject();
                try {
                    js.put("width", "" + getWidth());
                    js.put("height", "" + getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return js.toString();
            }

            /**
             * web提示
             */
            @JavascriptInterface
            public void mytoastshow(final String msg) {
                // The three toast methods (plain, top, centre) all show the same short toast; none
                // of them sets a position.
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUitl.showShort(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * web提示 - 顶部
             */
            @JavascriptInterface
            public void mytoasttopshow(final String msg) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUitl.showShort(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * web提示 - 窗口中间
             */
            @JavascriptInterface
            public void mytoastcentershow(final String msg) {
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUitl.showShort(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void closemine() {
                // Finishes the hosting Activity on the handler's thread.
                handlerJs.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((Activity) getContext()).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
    }

    /**
     * Needs a login and a mobile check that both pass. An empty tid asks the page to open its own
     * quick-reply box through odz_quick_reply. Otherwise ReplyActivity opens with request code 1,
     * and the title extra is added only when it is non-empty.
     */
    private void toHuiFu(String tid, String pid, String titile) {
        if (BaseUtil.checkLoginForResult(getContext()))
            if (!BaseUtil.checkUserMobileOptional(getContext())) {
                if (TextUtils.isEmpty(tid)) {
                    loadUrl("javascript:odz_quick_reply()");
                } else {
                    Intent intent = new Intent(getContext(), ReplyActivity.class);
                    intent.putExtra("tid", tid);
                    intent.putExtra("pid", pid);
                    if (!BaseUtil.isEmpty(titile)) {
                        intent.putExtra("titile", titile);
                    }
                    ((Activity) getContext()).startActivityForResult(intent, 1);
                    ((Activity) getContext()).overridePendingTransition(R.anim.bottom_in, R.anim.bottom_top);
                }
            }
    }


    /**
     * Builds a Ping++ bill and shows its channel chooser, limited to Alipay. Example: name "Gift",
     * info "1 month", amount "100", orderNo "A1" gives
     * {"order_no":"A1","amount":"100","display":[{"name":"Gift","contents":["1
     * month"]}],"extras":{...}}.
     */
    private void buy(String name, String info, String amoumt, String orderNo, String URL) {
        //设置渠道
        PingppOne.enableChannels(new String[]{"alipay"});
        PingppOne.CONTENT_TYPE = "application/json";
        PingppLog.DEBUG = true;
        JSONArray billList = new JSONArray();
        billList.put(info);//购买描述，如 iPhone 6

        JSONObject extras = new JSONObject();
        try {
            extras.put("extra1", "extra1");
            extras.put("extra2", "extra2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject bill = new JSONObject();
        JSONObject displayItem = new JSONObject();
        try {
            displayItem.put("name", name); //购买的商品的名称，如 小米手机
            displayItem.put("contents", billList); //购买商品的描述列表

            JSONArray display = new JSONArray();
            display.put(displayItem);

            bill.put("order_no", orderNo); // 商户订单号
            bill.put("amount", amoumt); // 订单总金额
            bill.put("display", display); // 订单展示详情

            bill.put("extras", extras); // 订单包含的自定义数据
        } catch (JSONException el) {
            el.printStackTrace();
        }


        // Result code 1 loads sUrl with web headers, 0 toasts a cancel message and any other code
        // a failure message. Both toasts include the result text. A null result Intent is ignored.
        PingppOne.showPaymentChannels((Activity) getContext(), bill.toString(), URL, new PaymentHandler() {
            @Override
            public void handlePaymentResult(Intent data) {
                if (data != null) {
                    int code = data.getExtras().getInt("code");
                    String result = data.getExtras().getString("result");

                    switch (code) {
                        case 0:
                            ToastUitl.showShort("购买取消！" + result);
                            break;
                        case 1:// 支付成功
                            loadUrl(sUrl, BaseUtil.setWebHead());
                            break;
                        default:
                            ToastUitl.showShort("购买失败！" + result);
                            break;

                    }
                }
            }
        });
    }


    /**
     * Field initialisers run right after super(context), so this Handler exists, bound to the
     * constructing thread's Looper, before the constructor registers the bridge.
     */
    private Handler handlerJs = new android.os.Handler();


    /**
     * 积分打赏
     *
     * @param price
     * @param tid
     */
    private void toDashang(String price, String tid) {
        // Request body is {"tid":..,"score":int}. For example, price "10" becomes score 10, while
        // "1.5" or "abc" throws NumberFormatException, shows the toast and sends nothing.
        JSONObject map = new JSONObject();
        try {
            map.put("tid", tid);
            map.put("score", Integer.parseInt(price));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            ToastUitl.showShort("请输入正确的打赏积分");
            e.printStackTrace();
            return;
        }
        // Sends the reward through Api on MAIN_ADDRESS; errors are dropped without any message to
        // the user.
        Api.getDefault(HostType.MAIN_ADDRESS)
                .except(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<Object>(getContext(), false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(Object s) {
                        ToastUitl.showShort("打赏成功");
                        // closeDashang runs on the current page first; then the page reloads with
                        // headers so it shows the new reward.
                        loadUrl("javascript:closeDashang()");
                        loadUrl(getUrl(), BaseUtil.setWebHead());
                    }

                    @Override
                    protected void _onError(String message) {


                    }
                });
    }


    /**
     * True when BigDecimal can parse the text, for example "10", "-5", "0.5" or "1e3". Null, ""
     * and words like "ten" give false, because the catch takes any exception.
     */
    private static boolean isNum(String str) {
        boolean b = false;
        try {
            new BigDecimal(str);
            b = true;
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * Requests a wallet order for a reward and passes the Alipay sign string to alPay when payType
     * is "1"; payType "2" does nothing.
     */
    private void getOrder(String author_name, String phone, String money) {
        JSONObject object = new JSONObject();
        try {
            object.put("channelcode", BaseUtil.WalletCode);
            object.put("phone", AppApplication.getWalletItem().getPhone());
            object.put("username", AppApplication.getUserItem().getUsername());
            object.put("busitype", "3");
            object.put("paytype", "alipay");
            object.put("tousername", author_name);
            object.put("touserphone", phone);
            object.put("money", "0.01");
            // The signature is computed before "sign" is added, so it covers only the seven fields
            // above it.
            object.put("sign", SignUtil.createSign(object));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getWallDefault(HostType.WALLET_ADDRESS)
                .wallerGetorder(object.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<WalletOrderInfo>(getContext(), false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(WalletOrderInfo orderInfo) {
                        if ("1".equals(orderInfo.getPayType())) {
                            alPay(orderInfo.getSignstr());
                        } else if ("2".equals(orderInfo.getPayType())) {
                        }
                    }

                    @Override
                    protected void _onError(String message) {


                    }
                });
    }

    /**
     * The what code that marks Alipay results coming from alPay's worker thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    LogUtils.logd("payResult==" + payResult.toString());
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUitl.showShort("打赏成功");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUitl.showShort("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUitl.showShort("打赏失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void alPay(final String sign) {

        // PayTask.pay blocks until the user finishes, so it runs on a new thread; the raw result
        // string comes back to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) getContext());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(sign, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Sets up the settings, cookies and user agent, then the two clients. The constructor calls
     * this before any page loads.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebClient() {
        //X5相关设置
        WebSettings webSetting = this.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from API 11. It hides the on-screen zoom buttons while
        // pinch zoom stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setDisplayZoomControls(false);
        }
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Leaves the app cache size uncapped; the cache, database and geolocation stores go to
        // private app directories.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Removes session cookies each time a view is set up, so a new view does not keep an
        // earlier view's session.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
        CookieManager.getInstance().removeSessionCookie();

        // clearCache(true) also deletes the disk cache, and clearing history means canGoBack
        // starts false.
        this.clearCache(true);
        this.clearHistory();

        //设置UA
        try {
            // Adds " CyvimexApp/" plus the app's versionName to the stock user agent. If reading
            // the package info throws, the stock user agent stays.
            String ua = webSetting.getUserAgentString();
            webSetting.setUserAgentString(ua);
            StringBuffer sb = new StringBuffer();
            sb.append(ua);
            sb.append(" CyvimexApp");
            sb.append("/");
            sb.append(AppApplication.getPackageInfo().versionName);
            webSetting.setUserAgentString(sb.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }


        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Written on the UI thread and read by bridge threads through isOwnPage, which is
                // why the field is volatile.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.loge(url);
                if (url.startsWith("mqqwpa")) {
                	/* 打开qq聊天界面 */
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(in);
                } else if (url.startsWith("weixin")) {
                	/* 打开weixin */
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(in);
                    //2秒关闭界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((Activity) getContext()).finish();
                        }
                    }, 2000);
                } else if (url.startsWith("tel:")) {
                    //拨号
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getContext().startActivity(intent);
                } else {
                    // Notifies the listener about order URLs but does not stop them; they still
                    // fall through to the branches below.
                    if (url.contains("ordertype") && mWebViewonLoadListener != null) {
                        mWebViewonLoadListener.onLoadDesc(view, url);
                    }
                    if (url.startsWith("objc://qianbao")) {
                        try {
                            // If decoding fails, the URL stays encoded; Gson then usually cannot
                            // parse it, the bean stays null and nothing happens.
                            url = URLDecoder.decode(url, "utf-8");
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        String json = url.replace("objc://qianbao/", "");
                        Gson gson = new Gson();
                        Castplatbean castplatbean = null;
                        try {
                            castplatbean = gson.fromJson(json, Castplatbean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        if (castplatbean != null) {
                            // Keeps the bean's callback as the return page before the wallet
                            // screen opens, even if the login check then fails.
                            castSuccessLink = castplatbean.getCallback();
                            if (BaseUtil.checkLogin(getContext())) {
                                CastplatActivity.startAction((Activity) getContext(), castplatbean);
                            }
                        }

                    } else {
                        // Connect URLs load without the app's web headers; every other URL gets
                        // them.
                        if (url.contains("mod=connect")) {
                            view.loadUrl(url);
                        } else {
                            view.loadUrl(url, BaseUtil.setWebHead());
                        }
                    }

                }
                return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }



            /**
             * 打印请求地址
             * @param view
             * @param request
             * @return
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Logs every resource request and leaves loading to the default handling.
                Log.e(TAG, "request.getUrl().toString() is " + request.getUrl().toString());
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * 页面加载完成后
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // Injects the helper script first, so that cyvimex_set_user exists when toGiveuids
                // calls it; the listener is notified last.
                super.onPageFinished(view, url);
                loadUrl("javascript:" + getFromAssets("cyvimex_h5.js"));
                toGiveuids();
                if (mWebViewonLoadListener != null) { // only page 1 (or a page loaded to stop at a reply) listens
                    mWebViewonLoadListener.onLoadFinish(view, url);
                }
            }

            // Lines are joined without newlines, so the asset script must still work as a single
            // line; a "//" comment, for example, would swallow everything after it.
            public String getFromAssets(String fileName) {
                String result = "";
                try {
                    InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    String line = "";

                    while ((line = bufReader.readLine()) != null)
                        result += line;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returned in place of the asset whenever opening or reading it throws; any
                    // text already read is thrown away.
                    result = "!function(){function app_invoke(name,data){var data=data||\"\";if(inCyvimex)if(\"qianbao\"==name&&data){var cmdtext=\"objc://\"+name+\"/\"+data;location.href=cmdtext}else if(isMobile.iOS()){var cmdtext=\"objc://\"+name+(data?\":/\"+data:\"\");location.href=cmdtext}else if(isMobile.Android()){\"tologin\"==name&&(name=\"get_uid\"),\"jiaohu\"==name&&(data=\"'\"+data+\"'\");var cmdtext=\"window.myjs.\"+name+\"(\"+data+\")\";eval(cmdtext)}}function make_share_data(a,e,n,o){return'{\"shareSNS\":{\"sharesubject\":\"'+(a=a||\"\")+'\",\"sharetext\":\"'+(e=e||\"\")+'\",\"sharelink\":\"'+(n=n||\"\")+'\",\"shareIcon\":\"'+(o=o||\"\")+'\"}}'}var isMobile={Android:function(){return!!navigator.userAgent.match(/Android/i)},BlackBerry:function(){return!!navigator.userAgent.match(/BlackBerry/i)},iOS:function(){return!!navigator.userAgent.match(/iPhone|iPad|iPod/i)},Windows:function(){return!!navigator.userAgent.match(/IEMobile/i)},any:function(){return isMobile.Android()||isMobile.BlackBerry()||isMobile.iOS()||isMobile.Windows()}},inCyvimex=!!navigator.userAgent.match(/CyvimexApp/i),CyvimexJS={uid:0,user:null,callback:null,openLogin:function(){app_invoke(\"tologin\")},openQR:function(){app_invoke(\"qrcode\")},goBack:function(){app_invoke(\"mocuzback\")},getUserId:function(a){if(\"function\"==typeof a){if(CyvimexJS.uid)return void a(CyvimexJS.uid);CyvimexJS.callback=a}app_invoke(\"getuid\")},showShareButton:function(a,e,n,o){app_invoke(\"jiaohu\",make_share_data(a,e,n,o)),setTimeout(function(){app_invoke(\"shareshow\")},300)},openShareMenu:function(a,e,n,o){app_invoke(\"jiaohu\",make_share_data(a,e,n,o)),setTimeout(function(){app_invoke(\"shareMore\")},300)},startPay:function(a,e,n,o,i,t,c){var i=i||\"\";app_invoke(\"qianbao\",'{\"appcode\":\"'+a+'\",\"outtradeno\":\"'+e+'\",\"outtradetitle\":\"'+n+'\",\"outtradedetail\":\"'+n+'\",\"money\":\"'+o+'\",\"remark\":\"'+(t=t||\"\")+'\",\"attachmsg\":\"empty\",\"expiredtime\":\"'+(c=c||30)+'\",\"callback\":\"'+i+'\"}')}};window.MOJS=CyvimexJS,window.Cyvimex_callback_getuid=function(a){var a=a||0;\"function\"==typeof CyvimexJS.callback&&CyvimexJS.callback(a)},window.get_uids=function(a){var a=a||0;\"function\"==typeof CyvimexJS.callback&&CyvimexJS.callback(a)},window.cyvimex_set_user=function(a,e,n,o,i){var a=a||0,e=e||\"\",n=n||\"\",o=o||\"\",i=i||\"\";a&&!CyvimexJS.uid&&(CyvimexJS.uid=a,CyvimexJS.user={uid:a,username:e,avatar:n,channelid:o,address:i}),\"function\"==typeof MOJSready&&MOJSready()}}();";
                }
                return result;
            }

            // Sends the user to the page, on the UI thread, as cyvimex_set_user(uid, username,
            // avatar, channel id, '0'); each field is "" when no user is signed in. For example,
            // uid 12 gives cyvimex_set_user('12','name','avatarUrl','channel','0').
            public void toGiveuids() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        loadUrl("javascript:cyvimex_set_user('"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getUid()) + "','"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getUsername()) + "','"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getAvatar()) + "','"
                                + ApiConstants.ChannelId + "','0')");
                    }
                });
            }
        });


        this.setWebChromeClient(new WebChromeClient() {
            // The web view and the video view are kept so onHideCustomView can swap them back,
            // along with the callback that must be told when the video closes.
            View myNormalView;
            View myVideoView;
            IX5WebChromeClient.CustomViewCallback callback;

            // WebView加载的进度
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar shows whenever progress is under 100 and hides at 100. For example, 40
                // shows it at 40, and 100 hides it.
                if (mProgressBar != null) {
                    if (i != 100 && mProgressBar.getVisibility() == GONE) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                    if (i == 100 && mProgressBar.getVisibility() == VISIBLE) {
                        mProgressBar.setVisibility(GONE);
                    }
                    mProgressBar.setProgress(i);
                }
                // A finished load sends the user to the page here, and onPageFinished sends it
                // again, so the page may receive it twice.
                if (i >= 100) {
                    toGiveuids();
                }
                super.onProgressChanged(webView, i);
            }

            // Same body as the web client's toGiveuids; each client calls its own copy.
            public void toGiveuids() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    public void run() {
                        loadUrl("javascript:cyvimex_set_user('"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getUid()) + "','"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getUsername()) + "','"
                                + ((AppApplication.getUserItem() == null) ? "" : AppApplication.getUserItem().getAvatar()) + "','"
                                + ApiConstants.ChannelId + "','0')");
                    }
                });
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            // Fullscreen video replaces this web view in its parent. The video view is added at
            // the end of the parent with default layout parameters.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                ViewGroup viewGroup = (ViewGroup) X5BbsWebView.this.getParent();
                myNormalView = X5BbsWebView.this;
                viewGroup.removeView(myNormalView);
                viewGroup.addView(view);
                myVideoView = view;
                callback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // Tells X5 first that the custom view is closing, then puts this web view back
                // into the video's parent in place of the video.
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                    viewGroup.removeView(myVideoView);
                    viewGroup.addView(myNormalView);
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Logs and uses the default chooser behaviour for the Uri[] path; only the
                // single-Uri openFileChooser path below opens its own chooser.
                Log.e(TAG, "onShowFileChooser");
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            //For Android >= 4.1
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // Keeps the callback and opens a content picker with request code 0, accepting any
                // type when acceptType is empty; onActivityResult completes it.
                mUploadFile = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "选择文件"), 0);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                // Hands the alert's result to default handling; the page's own message text is not
                // passed on.
                Log.i("mosr", "setX5webview = null");
                return super.onJsAlert(null, "www.baidu.com", "aa", jsResult);
            }

            /**
             * @param webview
             * @param title
             */
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webview, String title) {
                // Logs each page title; the title is not shown anywhere by this view.
                super.onReceivedTitle(webview, title);
                Log.i("mosr", "webpage title is " + title);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Uri result = null;
                    if (mUploadFile != null && requestCode == 0) {
                        result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                        mUploadFile.onReceiveValue(result);
                        mUploadFile = null;
                    }
                    break;
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri imageUri = data.getData();
                        String path = imageUri.getPath();

                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && mUploadFile != null) {
            mUploadFile.onReceiveValue(null);
            mUploadFile = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键防重处理
        if ((keyCode == KeyEvent.KEYCODE_BACK) && System.currentTimeMillis() - mLastClickTime > 500
                && X5BbsWebView.this != null && X5BbsWebView.this.canGoBack()) {
            X5BbsWebView.this.goBack(); // goBack()表示返回WebView的上一页面
            mLastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    //分享回调接口对象
    public UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // SHARESUCCESS is posted as soon as sharing starts, before the platform reports any
            // result.
            ToastUitl.showShort("开始分享");
            new RxManager().post("SHARESUCCESS", true);
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUitl.showShort("分享成功");
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the platform's error message as a short toast.
            ToastUitl.showShort(t.getMessage());
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Toasts a cancel message; no event is posted.
            ToastUitl.showShort("取消分享");
        }
    };

}
