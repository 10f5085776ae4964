/*
 * Shows a forum thread, or an article when the juheFlag extra is set, or any other given url, in
 * X5 web views stacked one page per child inside a ViewFlipper, with reply, like, share, collect
 * and page-jump controls below. initView reads the launching intent through initTitle, then builds
 * the flipper and its first page with getWebview, which picks each page URL from tid, view_pid,
 * juheFlag, ordertype and url. Each web view is given addHandler, whose messages set the page
 * count and flags once and then flip to the previous or next page. Likes and collects go through
 * Api and flip local flags, while reply results and share or payment events are handed back to the
 * page by calling its JavaScript functions.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.Pushbean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.ui.biu.view.AnimHelper;
import com.cyvimex.baofengshenghuowang.ui.biu.view.PulseAnimator;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.ShareCallBack_Son;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.x5.X5BbsWebView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import net.simonvt.numberpicker.NumberPicker;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Activity for one thread or article page; collect and delete are the ShareCallBack_Son callbacks,
 * and setShareMenu is handed this activity so it can call them.
 */
public class ThreadInfoActivity extends BaseActivity implements View.OnClickListener, ShareCallBack_Son {
    @Bind(R.id.layoutReply)
    LinearLayout layoutReply;
    @Bind(R.id.imageLike)
    ImageView imageLike;
    @Bind(R.id.imageShare)
    ImageView imageShare;
    @Bind(R.id.textPage)
    TextView textPage;
    @Bind(R.id.layoutBottom)
    LinearLayout layoutBottom;
    /**
     * Web view of the page on screen; getWebview points it at each newly built view and addHandler
     * re-points it after every flip, so most calls on it target the visible page once the handler
     * has run.
     */
    private X5BbsWebView myWebview;
    /**
     * Request code checked in onActivityResult; a result code of 0x1 for it triggers
     * BaseUtil.checkUserMobileOptional.
     */
    public static final int LOGIN_FOR_RESULT = 0x1001;
    @Bind(R.id.bbs_ly)
    FrameLayout bbs_ly;
    /**
     * Holds one LinearLayout per built page, each wrapping one web view; created in initView,
     * trimmed on an ordertype change and emptied on a page jump.
     */
    private ViewFlipper flipper;
    /**
     * tid and view_pid come from the intent; view_pid is used for the next page built and then
     * emptied; fid is filled from the first handler message; a non-empty url overrides every
     * computed page URL.
     */
    private String tid, url, view_pid, fid;
    /**
     * pagecount starts at 1 and is set once by the first handler message; crrentPage is the
     * 1-based page on screen, seeded from the page extra; type selects how initTitle picks url.
     */
    private int pagecount = 1, crrentPage = 1, type;
    /**
     * True until the first handler message, so the page count, collect, like and fid values are
     * taken from the page only once.
     */
    private Boolean isJiaohu = true;
    /**
     * Page numbers already built into the flipper, checked before flipping so a page is not added
     * twice; cleared on an ordertype change and on a page jump.
     */
    private ArrayList<Integer> arrayPage = new ArrayList<>();
    /**
     * juheFlag switches URLs and the like API to the article host; collectFlag and likeFlag follow
     * the server state and are flipped locally; loadStop, once set by a view_pid link to a later
     * page, is never reset, so every later page also gets the load listener.
     */
    private boolean juheFlag = false, collectFlag = false, likeFlag = false, loadStop = false;
    /**
     * webUrl is the last URL built; juheShareUrl replaces the page's own share link when juheFlag
     * is set; ordertype is the one-character sort order put into thread URLs and updated in
     * onLoadDesc.
     */
    private String webUrl, juheShareUrl, ordertype = "1";


    /**
     * Receives messages from the web views, reading all values from the message Bundle.
     */
    private Handler addHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (isJiaohu) {
                pagecount = msg.getData().getInt("pagecount");
                isJiaohu = false;
                if (msg.getData().getInt("shoucang") == 1) {
                    collectFlag = true;
                } else {
                    collectFlag = false;
                }
                // Only when imageLike is bound are likeFlag and its icon set from praise;
                // otherwise likeFlag keeps its previous value.
                if (null != imageLike) {
                    if (msg.getData().getInt("praise") == 1) {
                        likeFlag = true;
                        imageLike.setImageResource(R.mipmap.icon_like_red);
                    } else {
                        likeFlag = false;
                        imageLike.setImageResource(R.mipmap.icon_like_dark);
                    }
                }
                fid = msg.getData().getString("fid");
            }

            // act 55 steps back one page and 66 steps forward, bounded by 1 and pagecount; any
            // other value only refreshes myWebview and the label.
            switch (msg.getData().getInt("act")) {
                case 55:
                    // Going back, an unbuilt page is inserted at index 0 so showPrevious reaches
                    // it; e.g. on page 3 with only page 3 built, page 2 is added in front and
                    // shown.
                    if (crrentPage > 1) {
                        crrentPage--;
                        if (!arrayPage.contains(crrentPage)) {
                            flipper.addView(getWebview(crrentPage), 0);
                        }
                        flipper.setInAnimation(inAnimUp);
                        flipper.setOutAnimation(outAnimUp);
                        flipper.showPrevious();
                    }
                    break;
                case 66:
                    // Going forward, an unbuilt page is appended so showNext reaches it; e.g. on
                    // page 5 of 5 nothing changes.
                    if (crrentPage < pagecount) {
                        crrentPage++;
                        if (!arrayPage.contains(crrentPage)) {
                            flipper.addView(getWebview(crrentPage));
                        }
                        flipper.setInAnimation(inAnimDown);
                        flipper.setOutAnimation(outAnimDown);
                        flipper.showNext();
                    }
                    break;
                default:
                    break;
            }
            // Each flipper child is a LinearLayout from getWebview whose first child is its web
            // view, so the cast holds for every child.
            myWebview = (X5BbsWebView) ((ViewGroup) flipper.getCurrentView()).getChildAt(0); // the page shown

            // Label reads crrentPage/pagecount plus a suffix; any exception from setText is
            // swallowed.
            try {
                textPage.setText(crrentPage + "/" + pagecount + "页");
            } catch (Exception e) {

            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    @Override
    public int getLayoutId() {
        return R.layout.thread_info_acty;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Posts to the UI thread so it can be called from any thread, then passes the logged-in uid,
     * or an empty string when it is empty, to the page's get_uids function.
     */
    public void toGiveuid() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebview.loadUrl("javascript:get_uids('" + (StringUtils.isEmpty(AppApplication.getUserItem().getUid()) ? "" :
                        AppApplication.getUserItem().getUid()) + "')");
            }
        });
    }

    /**
     * Same as toGiveuid, but passes the user's auth value to get_auths.
     */
    public void toGiveonauth() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myWebview.loadUrl("javascript:get_auths('" + (StringUtils.isEmpty(AppApplication.getUserItem().getAuth()) ? "" :
                        AppApplication.getUserItem().getAuth()) + "')");
            }
        });
    }

    /**
     * While logged in, every resume hands the uid to the current page, and the auth as well when
     * the web view reports isOwnPage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BaseUtil.isLogin()) {
            //把String类型的uid传到js那边做相应的处理
            toGiveuid();
            if (myWebview.isOwnPage()) {
                toGiveonauth();
            }
        }
    }


    /**
     * initTitle must run first: it reads tid, view_pid, juheFlag, crrentPage and url, which
     * getWebview needs for the first page. The animations are loaded before any flip can use them.
     */
    @Override
    public void initView() {
        initTitle();
        textPage.setText(crrentPage + "/" + pagecount + "页");
        textPage.setTextColor(BaseUtil.getEndColor_int());
        inAnimUp = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_top_in);
        outAnimUp = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_top_out);
        inAnimDown = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_btm_in);
        outAnimDown = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_btm_out);

        // A SHARESUCCESS event is passed to the current page through Share_success.
        mRxManager.on("SHARESUCCESS", new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                myWebview.loadUrl("javascript:Share_success()");
            }
        });

        // On a PAYSUCCESS of true with a pending success link, calls closeDashang in the page,
        // loads the link with the app's web headers, then clears it so it loads only once.
        mRxManager.on("PAYSUCCESS", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (!StringUtils.isEmpty(myWebview.getCastSuccessLink())) {
                        myWebview.loadUrl("javascript:closeDashang()");
                        myWebview.loadUrl(myWebview.getCastSuccessLink(), BaseUtil.setWebHead());
                        myWebview.setCastSuccessLink(null);
                    }
                }
            }
        });

        // The first page built is crrentPage, which can be above 1 when the page extra is given.
        flipper = new ViewFlipper(this);
        bbs_ly.addView(flipper);
        flipper.addView(getWebview(crrentPage));

        // A SHOWSHARE event adds a title-bar button that opens the share menu, with juheShareUrl
        // for articles and the page's own share link otherwise.
        mRxManager.on("SHOWSHARE", new Action1<Boolean>() {
            @Override
            public void call(Boolean show) {
                commonTitleBar.setRightImage(R.mipmap.icon_sandian, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (juheFlag) {
                            setShareMenu(myWebview.getShareIcon(), myWebview.getShareContent(), myWebview.getShareTitile(), juheShareUrl,
                                    collectFlag, ThreadInfoActivity.this, false, fid);
                        } else {
                            setShareMenu(myWebview.getShareIcon(), myWebview.getShareContent(), myWebview.getShareTitile(), myWebview.getShareLink(),
                                    collectFlag, ThreadInfoActivity.this, false, fid);
                        }
                    }
                });
            }
        });
    }


    /**
     * Handles clicks on the bottom bar views wired in initTitle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutReply:
                // The quick reply box is opened by the page's odz_quick_reply function.
                myWebview.loadUrl("javascript:odz_quick_reply()");
                break;
            case R.id.imageLike:
                // After the login check, the request is sent with the old likeFlag, so it asks to
                // remove a like when set and add one when clear; the icon and flag then flip at
                // once without waiting for the reply.
                if (BaseUtil.checkLogin(this)) {
                    if (juheFlag) {
                        queryLikeJuhe();
                    } else {
                        queryLike();
                    }
                    if (likeFlag) {
                        imageLike.setImageResource(R.mipmap.icon_like_dark);
                        likeFlag = false;
                    } else {
                        imageLike.setImageResource(R.mipmap.icon_like_red);
                        likeFlag = true;
                    }
                    AnimHelper.with(new PulseAnimator()).duration(1000L).playOn(imageLike);
                }

                break;
            case R.id.imageShare:
                if (juheFlag) {
                    setShareMenu(myWebview.getShareIcon(), myWebview.getShareContent(), myWebview.getShareTitile(), juheShareUrl,
                            collectFlag, this, false, fid);
                } else {
                    setShareMenu(myWebview.getShareIcon(), myWebview.getShareContent(), myWebview.getShareTitile(), myWebview.getShareLink(),
                            collectFlag, this, false, fid);
                }
                break;
            case R.id.textPage:
                // Opens the page picker dialog.
                showPage();
                break;
            default:
                break;
        }
    }

    /**
     * The web view sees every result first; then the request code and, separately, the result code
     * are checked, so one result can match both switches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myWebview.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_FOR_RESULT:
                if (resultCode == 0x1) {
                    BaseUtil.checkUserMobileOptional(this);
                }
                break;
            default:
                break;
        }
        switch (resultCode) {
            // After a reply, the uid, username and content are escaped and passed to
            // postParameter; if pushstatus is 1 and the web view's pushUid differs from the
            // current uid, a thread push is built from the reply extras and sent through
            // BaseUtil.Push.
            case ReplyActivity.RESULT_REPLIED:
                if (data != null) {
                    myWebview.loadUrl("javascript:postParameter('" + escapeJsString(AppApplication.getUserItem().getUid()) + "','" + escapeJsString(AppApplication.getUserItem().getUsername()) + "','" + escapeJsString(data.getStringExtra("content")) + "')");
                    if (!BaseUtil.isEmpty(data.getStringExtra("pushstatus")) && TextUtils.equals(data.getStringExtra("pushstatus"), "1")) {
                        if (!TextUtils.equals(myWebview.pushUid, AppApplication.getUserItem().getUid())) {
                            Pushbean pushbean = new Pushbean();
                            pushbean.setUid(AppApplication.getUserItem().getUid());
                            pushbean.setTid(tid);
                            pushbean.setAlert(AppApplication.getUserItem().getUsername() + " 回复了您的帖子");
                            pushbean.setTypes("thread");
                            pushbean.setPage(data.getStringExtra("page"));
                            pushbean.setView_pid(data.getStringExtra("view_pid"));
                            pushbean.setDevicelist(data.getStringExtra("devicelist"));
                            pushbean.setAuthorid(AppApplication.getUserItem().getUid());
                            pushbean.setAuthorName(AppApplication.getUserItem().getUsername());
                            pushbean.setId(tid);
                            pushbean.setMessges("123456789");
                            pushbean.setContent(data.getStringExtra("content"));
                            BaseUtil.Push(mRxManager, pushbean);
                        }
                    }
                }
                break;
            // An article reply passes only the escaped content to postParameter.
            case ReplyActivity.RESULT_ARTICLE:
                if (data != null) {
                    String content = data.getStringExtra("content");
                    myWebview.loadUrl("javascript:postParameter('" + escapeJsString(content) + "')");
                }
                break;
            default:
                break;
        }
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < 128 && (Character.isLetterOrDigit(c) || c == ' '))
                    || (c >= 128 && Character.isLetterOrDigit(c))) {
                sb.append(c);
            } else {
                // %04x gives four lowercase hex digits; a char is at most 0xffff so it always
                // fits, and a surrogate pair is written as two escapes.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Share-menu collect callback; toggles the collection after a login check.
     */
    @Override
    public void collect() {
        if (BaseUtil.checkLogin(this)) {
            queryCollect();
        }
    }

    /**
     * Asks for confirmation before deleting the thread through queryDelete.
     */
    @Override
    public void delete() {
        ShowDialog("是否删除帖子", "取消", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                queryDelete();
            }
        });
    }

    /**
     * Builds the view for one 1-based page: a new web view wired to addHandler becomes myWebview,
     * loads a URL chosen from the current state with the app's web headers, is wrapped in a
     * full-size LinearLayout and is recorded in arrayPage. Page 1 uses the full-view URL, later
     * pages the item_view URL with the page number, and the article host is used when juheFlag is
     * set.
     */
    private LinearLayout getWebview(int page) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        final X5BbsWebView webview = new X5BbsWebView(this, addHandler);
        myWebview = webview;
        // With no tid, only url can set the address; if both are empty, webUrl keeps its previous
        // value.
        if (!BaseUtil.isEmpty(tid)) {
            if (page == 1) {
                if (juheFlag) {
                    webUrl = "http://articles.example/index.php?/api/article/view2/" + tid;
                    juheShareUrl = "http://articles.example/index.php?/api/article/share2/" + tid + "/" + ApiConstants.ChannelId;
                } else {
                    webUrl = ApiConstants.ServerAddress + "index.php?mod=viewthread&ishtml=1&tid=" + tid
                            + "&uid=" + (BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "")
                            + "&client=1&ordertype=" + ordertype;
                }
            } else {
                if (juheFlag) {
                    webUrl = "http://articles.example/index.php?/api/article/flipview/" + tid;
                } else {
                    webUrl = ApiConstants.ServerAddress + "index.php?mod=viewthread&item_view=1&tid=" + tid
                            + "&uid=" + (BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "")
                            + "&client=1&page=" + page + "&ordertype=" + ordertype;
                }
            }
            // view_pid targets one post: article URLs get it as a fragment, thread URLs get it
            // with crrentPage. Example: tid 7, view_pid 9 and crrentPage 1 end the URL with
            // &ordertype=1&view_pid=9&page=1. It is emptied after use so later pages load without
            // it.
            if (!BaseUtil.isEmpty(view_pid)) {
                if (page == 1) {
                    if (juheFlag) {
                        webUrl = webUrl + "#" + view_pid;
                    } else {
                        webUrl = webUrl + "&view_pid=" + view_pid + "&page=" + crrentPage;
                    }
                } else {
                    if (juheFlag) {
                        webUrl = webUrl + "#" + view_pid;
                    } else {
                        webUrl = webUrl + "&view_pid=" + view_pid + "&item_view=1" + "&page=" + crrentPage;
                        loadStop = true;
                    }
                }
                view_pid = "";
            }
        }
        // A non-empty url wins over any URL built above.
        if (!BaseUtil.isEmpty(url)) {
            webUrl = url;
        }
        Log.i("ThreadInfoLog", "webUrl:" + webUrl);
        webview.loadUrl(webUrl, BaseUtil.setWebHead());
        linearLayout.addView(webview, layoutParams);
        arrayPage.add(page);
        // Only page 1, or any page once loadStop is set, gets the listener that ends the progress
        // dialog, adjusts the title bar and tracks ordertype.
        if (page == 1 || loadStop) {
            webview.setmWebViewonLoadListener(new X5BbsWebView.WebViewOnLoadListener() {
                @Override
                public void onLoadFinish(WebView view, String url) {
                    stopProgressDialog();
                    Log.i("ThreadInfoLog", "stopProgressDialog");
                    // Pages reporting isIshide hide the reply box and the title bar's right
                    // button.
                    if (myWebview.isIshide()) {
                        layoutReply.setVisibility(View.GONE);
                        commonTitleBar.hidRight();
                    }
                    // With no tid the page is a plain web page: its title is shown, and if it has
                    // history a close text is added and back steps through history before
                    // finishing.
                    if (StringUtils.isEmpty(tid)) {
                        commonTitleBar.setTitle(view.getTitle());
                        commonTitleBar.setLefttoLeft();
                        if (myWebview.canGoBack()) {
                            commonTitleBar.setLeftText("关闭", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                            //  设置返回按钮调整到上一页地址
                            commonTitleBar.lay_image_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    if (myWebview.canGoBack()) {
                                        myWebview.goBack();
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        } else {
                            commonTitleBar.setLeftGone();
                        }
                    }
                }

                // Takes the first char after ordertype= in a loaded URL; if it differs from the
                // current one, all flipper children but index 0 are removed and arrayPage is
                // cleared so pages are rebuilt in the new order. Example: ordertype 1 and a URL
                // with ordertype=2&client=1 set ordertype to 2. At least two chars must follow the
                // key, so ordertype=2 at the very end is not taken.
                @Override
                public void onLoadDesc(WebView view, String url) {
                    if (url.split("ordertype=").length > 1 && url.split("ordertype=")[1].length() > 1 && !TextUtils.equals(url.split("ordertype=")[1].substring(0, 1), ordertype)) {
                        //当Ordertype不相等时，清空其它flipper的view
                        arrayPage.clear();
                        flipper.removeViews(1, flipper.getChildCount() - 1);
                        ordertype = url.split("ordertype=")[1].substring(0, 1);
                    }
                }
            });
        }
        return linearLayout;
    }

    /**
     * Reads the launching intent; a present page extra is parsed with Integer.parseInt, which
     * throws on non-numeric text. type 6 loads setauth.php on the server and stores the given url
     * in BaseUtil.link; every other type takes url from the intent.
     */
    private void initTitle() {
        textPage.setTextColor(BaseUtil.getEndColor_int());
        tid = getIntent().getStringExtra("tid");
        view_pid = getIntent().getStringExtra("view_pid");
        juheFlag = getIntent().getBooleanExtra("juheFlag", false);
        if (BaseUtil.isEmpty(getIntent().getStringExtra("page"))) {
            crrentPage = 1;
        } else {
            crrentPage = Integer.parseInt(getIntent().getStringExtra("page"));
        }
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            url = getIntent().getStringExtra("url");
        } else if (type == 1) {
            String titleString = getIntent().getStringExtra("title");
            commonTitleBar.setTitle(titleString);
            url = getIntent().getStringExtra("url");
        } else if (type == 2) {
            String titleString = getIntent().getStringExtra("title");
            commonTitleBar.setTitle(titleString);
            url = getIntent().getStringExtra("url");
        } else if (type == 6) {
            url = ApiConstants.ServerAddress + "setauth.php";
            BaseUtil.link = getIntent().getStringExtra("url");
        } else {
            String titleString = getIntent().getStringExtra("title");
            commonTitleBar.setTitle(titleString);
            url = getIntent().getStringExtra("url");
        }
        if (getIntent().hasExtra("title")) {
            commonTitleBar.setTitle(getIntent().getStringExtra("title"));
        }
        // This last setTitle decides the shown title: the title extra, or a default text when it
        // is empty.
        commonTitleBar.setTitle(StringUtils.isEmpty(getIntent().getStringExtra("title")) ? "详情" : getIntent().getStringExtra("title"));
        // Any non-empty url hides layoutBottom.
        if (!StringUtils.isEmpty(url)) {
            layoutBottom.setVisibility(View.GONE);
        }
        layoutReply.setOnClickListener(this);
        imageLike.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        textPage.setOnClickListener(this);
    }

    /**
     * Posts the tid as JSON; on success it shows a toast, finishes and posts DELETETHREAD with
     * null on the RxManager; on error it only shows a toast.
     */
    private void queryDelete() {
        JSONObject map = new JSONObject();
        try {
            map.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).deleteThread(
                map.toString()).compose(RxHelper.handleResult()).subscribe(new RxSubscriber<CollectBean>(mContext, false) {
            @Override
            protected void _onNext(CollectBean bean) {
                ToastUitl.showShort("帖子删除成功");
                finish();
                mRxManager.post("DELETETHREAD", null);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort("帖子删除失败");
            }
        }));
    }

    /**
     * Builds a delete request when collectFlag is set and an add request otherwise; collectFlag
     * flips only when the reply's errcode is 0, and errors are ignored.
     */
    private void queryCollect() {
        JSONObject map = new JSONObject();
        try {
            map.put("ac", "favorite");
            if (collectFlag) {
                map.put("op", "delete");
                map.put("tid", tid);
                map.put("uid", AppApplication.getUserItem().getUid());
            } else {
                map.put("type", "thread");
                map.put("favoritesubmit", "yes");
                map.put("id", tid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).collectThread(
                map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {
                    @Override
                    protected void _onNext(CollectBean bean) {
                        if (TextUtils.equals(bean.getErrcode(), "0")) {
                            if (collectFlag) {
                                ToastUitl.showShort("取消收藏成功");
                                collectFlag = false;
                            } else {
                                ToastUitl.showShort("收藏成功");
                                collectFlag = true;
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * Sends the thread like or unlike according to the current likeFlag, which onClick flips right
     * after this call; the reply and errors are ignored.
     */
    private void queryLike() {
        JSONObject map = new JSONObject();
        try {
            map.put("id", tid);
            map.put("idtype", "tid");
            map.put("server", "1");
            map.put("uid", AppApplication.getUserItem().getUid());
            if (likeFlag) {
                map.put("type", "delete");
            } else {
                map.put("type", "click");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getDefault(HostType.MAIN_ADDRESS)
                .likeThread(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(CollectBean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Same toggle for articles on the JUHE host, sending idtype aid, the user's name, avatar and
     * channel id, with add or delete chosen by likeFlag.
     */
    private void queryLikeJuhe() {
        JSONObject map = new JSONObject();
        try {
            map.put("id", tid);
            map.put("idtype", "aid");
            map.put("uid", AppApplication.getUserItem().getUid());
            map.put("username", AppApplication.getUserItem().getUsername());
            map.put("avatar", AppApplication.getUserItem().getAvatar());
            map.put("channelid", "" + ApiConstants.ChannelId);
            if (likeFlag) {
                map.put("operate_type", "delete");
            } else {
                map.put("operate_type", "add");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.getDefault(HostType.JUHE_ADDRESS)
                .videoLike(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(CollectBean bean) {

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * Page chosen in the picker; applied only when OK is pressed.
     */
    int npNum = 1;

    /**
     * Shows a bottom dialog with a picker from 1 to pagecount; OK drops every built page and
     * rebuilds the flipper with only the chosen one, so later flips build neighbours again. Cancel
     * or a touch outside only dismisses it.
     */
    private void showPage() {
        final Dialog pageDialog = new Dialog(ThreadInfoActivity.this, R.style.pop_style);
        View view = LayoutInflater.from(ThreadInfoActivity.this).inflate(R.layout.thead_info_page, null);
        // Content width matches the screen width in pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = pageDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Applies the bottom-left gravity to the dialog's window.
        pageDialog.onWindowAttributesChanged(localLayoutParams);
        pageDialog.addContentView(view, params);
        pageDialog.setCanceledOnTouchOutside(true);
        pageDialog.show();

        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) view.findViewById(R.id.btnOk);
        NumberPicker npPage = (NumberPicker) view.findViewById(R.id.npPage);

        // Stroke width and corner radius are in pixels, as GradientDrawable takes them.
        int strokeWidth = 1;
        int roundRadius = 10;

        GradientDrawable cancelGd = new GradientDrawable();
        cancelGd.setCornerRadius(roundRadius);
        cancelGd.setStroke(strokeWidth, getResources().getColor(R.color.gray_4C));
        btnCancel.setBackgroundDrawable(cancelGd);

        GradientDrawable okGd = new GradientDrawable();
        okGd.setCornerRadius(roundRadius);
        okGd.setColor(BaseUtil.getEndColor_int());
        btnOk.setBackgroundDrawable(okGd);

        // Range follows pagecount, which stays 1 until the first handler message arrives.
        npPage.setMinValue(1);
        npPage.setMaxValue(pagecount);
        npPage.setValue(crrentPage);
        // start from the shown page so OK without scrolling keeps it
        npNum = crrentPage;
        npPage.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker arg0, int oldVlue, int newVlue) {
                npNum = newVlue;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // arrayPage and the flipper are cleared before getWebview, so the new page is the
                // only child and is recorded afresh.
                crrentPage = npNum;
                arrayPage.clear();
                flipper.removeAllViews();
                flipper.addView(getWebview(crrentPage));
                textPage.setText(crrentPage + "/" + pagecount + "页");
                pageDialog.dismiss();
            }
        });
    }

    /**
     * Flip animations loaded in initView; the Up pair is used going back, the Down pair going
     * forward.
     */
    AnimationSet inAnimUp, outAnimUp, inAnimDown, outAnimDown;

    /**
     * The current web view handles keys first; only keys it does not consume reach the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!myWebview.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

}
