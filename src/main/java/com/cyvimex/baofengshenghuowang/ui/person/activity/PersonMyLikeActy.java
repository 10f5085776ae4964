/*
 * Shows the likes the user received as a paged list, calling the API directly instead of through a
 * presenter. initView sets up the adapter with load-more and fetches page 1. Each scroll to the
 * end calls onLoadMoreRequested, which asks for the next page while pages remain. A page-1 answer
 * replaces the rows and later pages are appended; a failed page is rolled back so the next
 * load-more asks for it again.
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
import com.cyvimex.baofengshenghuowang.ui.person.adapter.MyLikeAdapter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我收到的赞
 */
public class PersonMyLikeActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.recyleviewLike)
    RecyclerView recyleviewLike;
    @Bind(R.id.dnvLike)
    DataNullView dnvLike;

    private MyLikeAdapter myLikeAdapter;
    /**
     * Number of the last page requested, starting at 1.
     */
    private int page = 1;
    /**
     * Page count from the newest answer. It stays 0 until page 1 arrives, so a load-more before
     * that ends loading at once.
     */
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_my_like;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("赞");

        myLikeAdapter = new MyLikeAdapter();
        myLikeAdapter.setOnLoadMoreListener(this, recyleviewLike);
        recyleviewLike.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewLike.setAdapter(myLikeAdapter);
        queryData();
    }


    @Override
    public void onLoadMoreRequested() {
        //如果当前页小于总数页
        if (page < total) {
            // With total 3, page goes from 1 to 2 and then to 3; the next request finds 3 < 3
            // false and calls loadMoreEnd.
            page++;
            queryData();
        } else {
            myLikeAdapter.loadMoreEnd();
        }
    }


    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            map.put("auth", AppApplication.getUserItem().getAuth());
            // The type field asks this comment endpoint for likes.
            map.put("type", "like");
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
                        myLikeAdapter.loadMoreComplete();
                        // Integer.parseInt throws for a null or non-numeric pages value.
                        total = Integer.parseInt(bean.getData().getPages());
                        if (page == 1) {
                            myLikeAdapter.setNewData(bean.getData().getList());
                            if (BaseUtil.isList(bean.getData().getList())) {
                                dnvLike.setVisibility(View.VISIBLE);
                                dnvLike.setData("您还没有收到赞", "");
                            } else {
                                dnvLike.setVisibility(View.GONE);
                            }
                        } else {
                            myLikeAdapter.addData(bean.getData().getList());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Example: page 2 fails, page drops back to 1, and the next load-more
                        // raises it to 2 again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--; // 这一页没取到，下次重新请求
                        }
                        myLikeAdapter.loadMoreFail();
                        ToastUitl.showShort(message);
                    }
                });
    }
}
