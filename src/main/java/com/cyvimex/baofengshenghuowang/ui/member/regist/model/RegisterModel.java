/*
 * Supplies the register and verification-code requests as Observables. Both are sent through
 * Api.getDefault(HostType.MAIN_ADDRESS) and passed through RxHelper.handleResult, so subscribers receive the unwrapped
 * RegisterBean or VerificationCode.
 */
package com.cyvimex.baofengshenghuowang.ui.member.regist.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.bean.RegisterBean;
import com.cyvimex.baofengshenghuowang.bean.VerificationCode;
import com.cyvimex.baofengshenghuowang.ui.member.regist.contract.RegisterContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model {
    @Override
    public Observable<RegisterBean> getRegisterData(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .getRegisterDetail(body)
                .compose(RxHelper.<RegisterBean>handleResult());
    }

    @Override
    public Observable<VerificationCode> getCodeData(String mobile) {
        return Api.getDefault(HostType.MAIN_ADDRESS)
                .getCodeDetail(mobile)
                .compose(RxHelper.<VerificationCode>handleResult());
    }
}
