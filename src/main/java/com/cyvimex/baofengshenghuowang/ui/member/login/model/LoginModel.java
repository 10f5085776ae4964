/*
 * Fetches login and verification-code data from the main API host. Each method passes its request
 * string to the default Api service and composes RxHelper.handleResult, so callers receive an
 * Observable of UserItem or VerificationCode.
 */
package com.cyvimex.baofengshenghuowang.ui.member.login.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class LoginModel implements LoginContract.Model {
   @Override
public Observable<UserItem> getLoginData(String data) {
    return Api.getDefault(HostType.MAIN_ADDRESS).getLoginDetail(data)
            .compose(RxHelper.<UserItem>handleResult());
}

    @Override
    public Observable<VerificationCode> getCodeData(String loginCode) {
        return Api.getDefault(HostType.MAIN_ADDRESS).getCodeDetail(loginCode)
                .compose(RxHelper.<VerificationCode>handleResult());
    }
}
