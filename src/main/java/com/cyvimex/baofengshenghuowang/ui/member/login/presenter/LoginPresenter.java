package com.cyvimex.baofengshenghuowang.ui.member.login.presenter;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

/**
 * Runs the logins and SMS code requests of LoginModel. A logged-in user is stored (database and cache)
 * and announced with "LOGIN" before the view hears of it; a refusal reaches the view with the server's words.
 */
public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void lodeLoginDataRequest(String data) {
        mRxManage.add(mModel.getLoginData(data).subscribe(new RxSubscriber<UserItem>(mContext, false) {
            @Override
            public void onStart() {
                mView.showLoading("登录中...");
            }

            @Override
            protected void _onNext(UserItem userItem) {
                AppApplication.setUserItemWithDB(userItem);
                mRxManage.post("LOGIN", "");
                mView.stopLoading();
                mView.returnLoginData(userItem);
            }

            @Override
            protected void _onError(String message) {
                mView.stopLoading();
                ToastUitl.showShort(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void lodeCodeDataRequest(String data) {
        mRxManage.add(mModel.getCodeData(data).subscribe(new RxSubscriber<VerificationCode>(mContext, false) {
            @Override
            protected void _onNext(VerificationCode code) {
                mView.setCountDown();
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        }));
    }
}
