/*
 * Shows the user feedback page inside an X5 web view. initView sets the title and requests the
 * feedback page address from the USER_FEEDBACK host with an empty argument, adding the
 * subscription to mRxManager. After RxHelper.handleResult passes the response through, the URL is
 * loaded into the web view.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.UserFeedbackBean;
import com.cyvimex.baofengshenghuowang.x5.X5WebView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.LogUtils;

public class UserFeedbackActivity extends BaseActivity {


    @Bind(R.id.wbv_x5)
    X5WebView wbv_x5;


    @Override
    public int getLayoutId() {
        return R.layout.act_user_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("用户反馈");

        mRxManager.add(Api.getDefault(HostType.USER_FEEDBACK).getFeedbackQequest("")
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UserFeedbackBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserFeedbackBean userFeedbackBean) {
                        // The URL is taken from the response's data object and logged before it is
                        // loaded.
                        String url = userFeedbackBean.getData().getUrl();
                        LogUtils.logd(url);
                        wbv_x5.loadUrl(url);
                    }

                    // An error loads nothing, so the web view stays without a page and no message
                    // is shown.
                    @Override
                    protected void _onError(String message) {

                    }
                }));

    }
}
