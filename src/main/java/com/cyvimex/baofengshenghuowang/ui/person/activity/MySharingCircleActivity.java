/*
 * Pages through the current user's share-circle posts with OtherInfoPresenter. loadData sends uid
 * and page as JSON. returnBiuInfoView stores the total page count, replaces the list on page 1 and
 * appends on later pages. The adapter's load-more callback advances page only while it is below
 * total, and otherwise ends loading. Card clicks are wired to each row as it attaches, mapping the
 * row back to its item to open the post.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.MyShareCircleAdapter;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherBiuBean;
import com.cyvimex.baofengshenghuowang.ui.person.bean.OtherThreadBean;
import com.cyvimex.baofengshenghuowang.ui.person.contract.OtherInfoContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.OtherInfoModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.OtherInfoPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

import java.util.ArrayList;

/** My share-circle posts as a timeline, page by page; a post's card opens it. */
public class MySharingCircleActivity extends BaseActivity<OtherInfoPresenter, OtherInfoModel>
        implements OtherInfoContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.recyleviewSharing)
    RecyclerView recyleviewSharing;
    @Bind(R.id.dnvSharing)
    DataNullView dnvSharing;
    private MyShareCircleAdapter shareCircleAdapter;
    /**
     * page is 1-based and holds the page last requested; total comes from each response, so it is
     * 0 until the first reply and load-more then ends at once.
     */
    private int page = 1;
    private int total;

    @Override
    public int getLayoutId() {
        return R.layout.person_my_sharing;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle(BaseUtil.BiuBottomText);
        shareCircleAdapter = new MyShareCircleAdapter(mContext, new ArrayList<WfxlistBean>());
        // Attaches load-more to this list; onLoadMoreRequested is called when the list scrolls to
        // its end.
        shareCircleAdapter.setOnLoadMoreListener(this, recyleviewSharing);
        recyleviewSharing.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyleviewSharing.setAdapter(shareCircleAdapter);
        // the rows' cards take their own clicks (addOnClickListener): each opens its post
        recyleviewSharing.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                // Rows without an AutoCardView get no listener; a reattached row replaces its
                // listener, so each card keeps just one.
                View card = row.findViewById(R.id.AutoCardView);
                if (card != null) {
                    card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than attach time, so it
                            // stays right after inserts; subtracting the header count turns the
                            // adapter position into a data index, e.g. position 3 with one header
                            // is item 2.
                            WfxlistBean item = shareCircleAdapter.getItem(recyleviewSharing.getChildAdapterPosition(row)
                                    - shareCircleAdapter.getHeaderLayoutCount());
                            // Nothing opens when no item is found for the row.
                            if (item != null) {
                                Intent intent = new Intent(mContext, BiuinfoActivity.class);
                                intent.putExtra("name", "详情");
                                intent.putExtra("tid", item.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        loadData();
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", AppApplication.getUserItem().getUid());
        jsonObject.put("page", page);
        mPresenter.RequestBiuInfoPresenter(jsonObject.toString());
    }

    @Override
    public void onLoadMoreRequested() {
        // E.g. with total 3, requests go out for pages 2 and 3, and the next call, at page 3, ends
        // loading.
        if (page < total) {
            page++;
            loadData();
        } else {
            shareCircleAdapter.loadMoreEnd();
        }
    }

    @Override
    public void returnBiuInfoView(OtherBiuBean bean) {
        // Ends the current load-more first, so the adapter can ask again for the next page.
        shareCircleAdapter.loadMoreComplete();
        // The page count arrives as a string, and parseInt throws on a value that is not a number.
        total = Integer.parseInt(bean.getPosts_totalpage());
        if (page == 1) {
            shareCircleAdapter.setNewData(bean.getPosts());
            // Only the first page decides the empty view: it is shown with the no-posts text when
            // BaseUtil.isList returns true for the posts, and hidden otherwise; later pages never
            // change it.
            if (BaseUtil.isList(bean.getPosts())) {
                dnvSharing.setVisibility(View.VISIBLE);
                dnvSharing.setData("您还没有发布分享圈的帖子", "");
            } else {
                dnvSharing.setVisibility(View.GONE);
            }
        } else {
            shareCircleAdapter.addData(bean.getPosts());
        }
    }

    /**
     * Thread results are not used on this screen; the view contract requires the method.
     */
    @Override
    public void returnThreadInfoView(OtherThreadBean bean) {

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
}
