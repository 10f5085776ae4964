/*
 * Shows the comments on the current user as a paged vertical list, fetched one page per request
 * from the main API. The request carries the page number and the auth value of
 * AppApplication.getUserItem(). initView builds the adapter, registers this activity as its
 * load-more listener and requests page 1. Each load-more call either advances page and requests
 * again or ends loading once page reaches total. The listener and the response callbacks share
 * page and total, and a failed later page rolls page back so that the same page is requested
 * again.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.MyCommentBean;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.MyCommentAdapter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论
 */
public class PersonMyCommentActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewComment)
    RecyclerView recyleviewComment;
    @Bind(R.id.dnvComment)
    DataNullView dnvComment;

    private MyCommentAdapter myCommentAdapter;
    /**
     * 1-based number of the page last requested. Load-more raises it, and a failed request beyond
     * page 1 lowers it.
     */
    private int page = 1;
    /**
     * Page count parsed from data.pages in each response. It is 0 until the first response
     * arrives, so a load-more request before then ends loading.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_my_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("评论");

        myCommentAdapter = new MyCommentAdapter();
        myCommentAdapter.setOnLoadMoreListener(this, recyleviewComment);
        recyleviewComment.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewComment.setAdapter(myCommentAdapter);
        // Runs last because _onNext writes into myCommentAdapter, which must already exist and be
        // attached to the RecyclerView.
        queryData();
    }


    @Override
    public void onLoadMoreRequested() {
        //如果当前页小于总数页
        if (page < total) {
            page++;
            queryData();
        } else {
            myCommentAdapter.loadMoreEnd();
        }
    }


    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            // getUserItem() is read on every request, so each page carries the current auth value.
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.MAIN_ADDRESS).getPersonMyComment(map.toString()).compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<MyCommentBean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(MyCommentBean bean) {
                        myCommentAdapter.loadMoreComplete();
                        // Integer.parseInt needs data.pages to be a plain decimal string.
                        total = Integer.parseInt(bean.getData().getPages());
                        // Page 1 replaces the whole list and sets the empty-state view from
                        // BaseUtil.isList, while later pages are appended.
                        if (page == 1) {
                            myCommentAdapter.setNewData(bean.getData().getList());
                            if (BaseUtil.isList(bean.getData().getList())) {
                                dnvComment.setVisibility(View.VISIBLE);
                                dnvComment.setData("您还没有被评论", "");
                            } else {
                                dnvComment.setVisibility(View.GONE);
                            }
                        } else {
                            myCommentAdapter.addData(bean.getData().getList());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // page never drops below 1. For example, a failed page 2 resets page to 1,
                        // and the next load-more requests page 2 again.
                        if (page > 1) {
                            page--; // 这一页没取到，下次重新请求
                        }
                        myCommentAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
