/*
 * Shows a web page in an X5 web view under a title bar. initView starts a progress dialog,
 * installs a client that opens http and https links in ThreadInfoActivity, picks the URL and loads
 * it with the headers from BaseUtil.setWebHead. The title bar's back area opens the profile or the
 * login screen, and after each page load it switches to going back through the web history while
 * that history is not empty.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.CacheConstants;
import com.cyvimex.baofengshenghuowang.utils.CacheServerResponse;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.CommonTitleBar;
import com.cyvimex.baofengshenghuowang.x5.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DreamGameFragment extends BaseFragment {
    @Bind(R.id.wbv_x5)
    X5WebView wbvX5;
    @Bind(R.id.title)
    CommonTitleBar title;
    /**
     * Default page, replaced by the cached ad bean's game URL whenever that URL is present and
     * non-empty.
     */
    private String urlString = "http://www.portal.example/index.php/nikugame/index";
    private long stime;

    @Override
    protected int getLayoutResource() {
        return R.layout.dreamgame_lay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Dismissed in onPageFinished.
        startProgressDialog();
        title.setTitle("梦游");
        title.setUser();
        wbvX5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix already covers "https". Returning true keeps the web view from
                // loading the link, and other schemes return false and load in place.
                if (url.startsWith("http") || url.startsWith("https")) {
                    Intent in = new Intent(getContext(), ThreadInfoActivity.class);
                    in.putExtra("url", url);
                    getContext().startActivity(in);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stopProgressDialog();
                // With web history, the title shows a back control whose listener replaces the
                // profile/login listener set in initView. Without history, setUser runs again.
                if (wbvX5.canGoBack()) {
                    title.setBack();
                    title.lay_image_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (wbvX5.canGoBack()) {
                                wbvX5.goBack();
                            }
                        }
                    });
                } else {
                    title.setUser();
                }
            }
        });


        // Reads the cached object three times: once to test for null, once to test the game URL
        // for emptiness, and once to take it.
        if (CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN) != null) {
            if (!StringUtils.isEmpty(((AdvBean) CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN)).getGame_url())) {
                urlString = ((AdvBean) CacheServerResponse.readObject(getActivity(), CacheConstants.ADVBEAN)).getGame_url();
            }
        }

        wbvX5.loadUrl(urlString, BaseUtil.setWebHead());

        // Initial back-area action: open PersonIndexActivity for a logged-in user, otherwise start
        // the login screen.
        title.lay_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (BaseUtil.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), PersonIndexActivity.class));
                } else {
                    LoginMainActivity.startMine(getActivity(), null);
                }


            }
        });
    }
}
