/*
 * Shows a paged list of one user's posts in a single `RecyclerView`, with `num` choosing the kind:
 * 0 uses `OtherBiuAdapter` and the Biu request, any other value uses `OtherThreadAdapter` and the
 * thread request. `initView` sets the adapter and asks the presenter for page 1. The presenter
 * answers through `returnBiuInfoView` or `returnThreadInfoView`, which fill the adapter and store
 * the total page count. `onLoadMoreRequested` then fetches further pages until `page` reaches that
 * count. `setUid` and `setNum` must be called before `initView`, because it reads both.
 */
package com.cyvimex.baofengshenghuowang.ui.person.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.OtherBiuAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.OtherThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.OtherInfoContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.OtherInfoModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.OtherInfoPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullSmall;
import com.cyvimex.baofengshenghuowang.widget.ScrollableHelper;

public class OtherInfoFragment extends BaseFragment<OtherInfoPresenter, OtherInfoModel> implements OtherInfoContract.View, ScrollableHelper.ScrollableContainer, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyleviewOther)
    RecyclerView recyleviewOther;
    @Bind(R.id.dnvOther)
    DataNullSmall dnvOther;
    /**
     * `page` is the last page requested and starts at 1. `total` is the page count from the latest
     * response and stays 0 until one arrives.
     */
    private int page = 1;
    private int total;
    private String uid;
    private int num;
    private OtherBiuAdapter otherBiuAdapter;
    private OtherThreadAdapter otherThreadAdapter;
    private CallBackUser callBackUser;

    @Override
    public View getScrollableView() {
        return recyleviewOther;
    }

    public interface CallBackUser {
        void setBean(OtherThreadBean bean);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.other_info_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected void initView() {
        // The host activity must implement `CallBackUser`, or this cast throws
        // `ClassCastException`.
        callBackUser = (CallBackUser) getActivity();
        otherBiuAdapter = new OtherBiuAdapter();
        otherThreadAdapter = new OtherThreadAdapter();
        otherBiuAdapter.setOnLoadMoreListener(this, recyleviewOther);
        otherThreadAdapter.setOnLoadMoreListener(this, recyleviewOther);
        recyleviewOther.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyleviewOther.setHasFixedSize(true);
        // `num` picks the adapter here. It must pick the same branch in `loadData` and
        // `onLoadMoreRequested`, so it should not change after this point.
        if (num == 0) {
            recyleviewOther.setAdapter(otherBiuAdapter);
        } else {
            recyleviewOther.setAdapter(otherThreadAdapter);
        }
        loadData(num, page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: the first response gives `total` 3. Load-more at page 1 fetches page 2, at page
        // 2 fetches page 3, and at page 3 the adapter is told loading has ended. If load-more
        // fires before any response, `total` is 0 and loading ends at once.
        if (page < total) {
            page++;
            loadData(num, page);
        } else {
            if (num == 0) {
                otherBiuAdapter.loadMoreEnd();
            } else {
                otherThreadAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name. The body always carries `uid` and `page`,
     * and thread requests add `type` "thread".
     */
    private void loadData(int num, int page) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("page", page);
        if (num == 0) {
            mPresenter.RequestBiuInfoPresenter(jsonObject.toString());
        } else {
            jsonObject.put("type", "thread");
            mPresenter.RequestThreadInfoPresenter(jsonObject.toString());
        }
    }


    @Override
    public void returnBiuInfoView(OtherBiuBean bean) {
        // Ending the adapter's loading state first lets load-more fire again once later pages are
        // appended.
        otherBiuAdapter.loadMoreComplete();
        // `Integer.parseInt` throws `NumberFormatException` if the page count string is null or
        // not numeric.
        total = Integer.parseInt(bean.getPosts_totalpage());
        // Page 1 replaces the adapter's data and updates the empty-state view. Later pages are
        // appended and leave that view as it is.
        if (page == 1) {
            otherBiuAdapter.setNewData(bean.getPosts());
            // When `BaseUtil.isList` returns true for the posts, the empty-state view is shown
            // with a message; otherwise it is hidden.
            if (BaseUtil.isList(bean.getPosts())) {
                dnvOther.setVisibility(View.VISIBLE);
                dnvOther.setData("TA还没有分享圈的帖子", "");
            } else {
                dnvOther.setVisibility(View.GONE);
            }
        } else {
            otherBiuAdapter.addData(bean.getPosts());
        }
    }

    @Override
    public void returnThreadInfoView(OtherThreadBean bean) {
        otherThreadAdapter.loadMoreComplete();
        total = Integer.parseInt(bean.getPagecount());
        if (page == 1) {
            otherThreadAdapter.setNewData(bean.getThreadlist());
            // Only the first page's bean is passed to the activity, so `setBean` runs once per
            // fresh load.
            callBackUser.setBean(bean);
            if (BaseUtil.isList(bean.getThreadlist())) {
                dnvOther.setVisibility(View.VISIBLE);
                dnvOther.setData("TA还没有社区的帖子", "");
            } else {
                dnvOther.setVisibility(View.GONE);
            }
        } else {
            otherThreadAdapter.addData(bean.getThreadlist());
        }
    }


}
