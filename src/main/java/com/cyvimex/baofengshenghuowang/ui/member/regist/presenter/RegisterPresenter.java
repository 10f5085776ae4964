/*
 * Runs the register and verification-code requests from RegisterModel and reports their results to
 * the view through RegisterContract. Each subscription is added to mRxManage.
 */
package com.cyvimex.baofengshenghuowang.ui.member.regist.presenter;

import com.cyvimex.baofengshenghuowang.bean.RegisterBean;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.ui.member.regist.contract.RegisterContract;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void lodeRegisterDataRequest(String body) {
        // Shows a "注册中..." loading dialog on start. On success it passes the bean to
        // returnRegisterData before calling stopLoading; on error it stops loading and shows the
        // server's message.
        mRxManage.add(mModel.getRegisterData(body)
                .subscribe(new RxSubscriber<RegisterBean>(mContext, false) {
                    @Override
                    public void onStart() {
                        mView.showLoading("注册中...");
                    }

                    @Override
                    protected void _onNext(RegisterBean registerBean) {
                        mView.returnRegisterData(registerBean);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.stopLoading();
                        ToastUitl.showShort(message);
                    }
                }));
    }

    @Override
    public void lodeCodeDataRequest(String mobile) {
        // A successful code request only triggers setCountDown on the view; start and error are
        // ignored.
        mRxManage.add(mModel.getCodeData(mobile)
                .subscribe(new RxSubscriber<VerificationCode>(mContext, false) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void _onNext(VerificationCode registerBean) {
                        mView.setCountDown();
                    }

                    @Override
                    protected void _onError(String message) {
                    }
                }));
    }

}
