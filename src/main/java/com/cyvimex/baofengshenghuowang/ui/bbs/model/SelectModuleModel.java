/*
 * Backs the module chooser with three requests to the main-address API: the module list, following
 * a module, and moving a thread to another module. Each passes its JSON body string unchanged and
 * returns the Observable after RxHelper.handleResult; no state is held, so the calls can come in
 * any order.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.model;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.FollowResBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SelectModuleBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SelectModuleContract;
import com.cyvimex.common.baserx.RxHelper;

import rx.Observable;

public class SelectModuleModel implements SelectModuleContract.Model {
    /** body: {module_type, uid} */
    @Override
    public Observable<SelectModuleBean> getModuledata(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).moduleList(body).compose(RxHelper.<SelectModuleBean>handleResult());
    }

    /** body: {fid, uid, auth} */
    @Override
    public Observable<FollowResBean> requestFollow(String body) {
        return Api.getDefault(HostType.MAIN_ADDRESS).followModule(body).compose(RxHelper.<FollowResBean>handleResult());
    }

    /** body: {tid, fid, uid, auth} */
    @Override
    public Observable<FollowResBean> moveFollow(String body) {
        // Moving a thread reports back with the same FollowResBean type as following a module.
        return Api.getDefault(HostType.MAIN_ADDRESS).moveThread(body).compose(RxHelper.<FollowResBean>handleResult());
    }
}
