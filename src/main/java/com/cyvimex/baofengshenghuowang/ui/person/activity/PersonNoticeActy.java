/*
 * Shows the user's system messages as a paged list. initView attaches a NoticeAdapter with
 * load-more to the RecyclerView and fetches page 1. Each later load-more request fetches the next
 * page of 20 while the current page is below the page count from the last response. page and total
 * are shared between onLoadMoreRequested and the response callbacks. A failed later page rolls
 * page back so that the next load-more asks for the same page again.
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
import com.cyvimex.baofengshenghuowang.ui.person.adapter.NoticeAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.bean.NoticeBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonNoticeActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.recyleviewNotice)
    RecyclerView recyleviewNotice;
    @Bind(R.id.dnvNotice)
    DataNullView dnvNotice;
    private NoticeAdapter noticeAdapter;
    /**
     * page is the 1-based page most recently requested. total is the page count parsed from the
     * last response and stays 0 until the first one arrives.
     */
    private int page = 1;
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_notice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("系统消息");
        noticeAdapter = new NoticeAdapter();
        noticeAdapter.setOnLoadMoreListener(this, recyleviewNotice);
        recyleviewNotice.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        recyleviewNotice.setAdapter(noticeAdapter);


        //查询消息
        queryData();
    }

    @Override
    public void onLoadMoreRequested() {
        // With a page_count of "3", page goes 1→2→3 over two load-more requests, and the third
        // request calls loadMoreEnd. A request before any response sees total 0 and ends loading
        // at once.
        if (page < total) {
            page += 1;
            queryData();
        } else {
            noticeAdapter.loadMoreEnd();
        }
    }

    /*
     获取消息
     */
    private void queryData(){
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            // The page size is fixed at 20 per request.
            json.put("pagesize", 20);
            json.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.MAIN_ADDRESS)
                .getPcMessage(json.toString())
                .compose(RxHelper.<NoticeBean>handleResult())
                .subscribe(new RxSubscriber<NoticeBean>(mContext,false) {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(NoticeBean bean) {
                        // Loading is marked complete before the response is parsed, so the adapter
                        // can request more once the new items are shown.
                        noticeAdapter.loadMoreComplete();
                        // page_count arrives as a string and is parsed here, and the result then
                        // governs onLoadMoreRequested.
                        total = Integer.parseInt(bean.getPage_count());
                        if(page == 1){
                            // When BaseUtil.isList returns true for the first page, the
                            // empty-state view is shown with its message and the adapter receives
                            // no data. Otherwise the empty view is hidden and the list replaces
                            // the adapter's contents.
                            if(BaseUtil.isList(bean.getList())){
                                dnvNotice.setVisibility(View.VISIBLE);
                                dnvNotice.setData("您还没有收到系统消息","");
                            }else{
                                dnvNotice.setVisibility(View.GONE);
                                noticeAdapter.setNewData(bean.getList());
                            }
                        }else {
                            // Later pages are appended to what is already in the adapter.
                            noticeAdapter.addData(bean.getList());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Undoes the increment made in onLoadMoreRequested, so a retry asks for
                        // the same page. Page 1 is never decremented below 1.
                        if (page > 1) {
                            page--; // 这一页没取到，下次重新请求
                        }
                        // Marks the load as failed whichever page it was, then shows the server's
                        // message as a toast.
                        noticeAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });

    }
}
