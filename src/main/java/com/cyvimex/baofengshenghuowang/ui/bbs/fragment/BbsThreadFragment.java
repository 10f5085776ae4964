/*
 * Lists forum threads in one order, page by page, with the first advert as the list header. The
 * host has to call setOrder and setAverBeanList before the view is created, because initView reads
 * them once. queryData sends the order and page to the presenter. Its answer arrives in
 * returnBbsCommunityView, which replaces the list for page 1 and appends for later pages. page and
 * total drive load-more, and two bus events reset paging to page 1 and load again.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.adapter.BbsThreadAdapter;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.BbsThreadContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.BbsThreadModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.BbsThreadPresenter;
import com.cyvimex.baofengshenghuowang.ui.bbs.util.ScrollTabHolder;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.baofengshenghuowang.widget.ScrollableHelper;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * One tab of the forum home: the threads in one order (setOrder), page by page, under the first
 * forum advert. Its scrolling is reported to the holder, which shows or hides the post button.
 */
public class BbsThreadFragment extends BaseFragment<BbsThreadPresenter, BbsThreadModel> implements BbsThreadContract.View,
        ScrollableHelper.ScrollableContainer, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView recyclerview;
    private BbsThreadAdapter adapter;
    /**
     * May stay null. Scroll states are then not forwarded anywhere.
     */
    private ScrollTabHolder mScrollTabHolder;
    /**
     * Read once in initView for the adapter, and again on each request. A later change reaches the
     * request body but not the adapter's choice of time field.
     */
    private String order;
    /**
     * Starts empty, and setAverBeanList ignores null, so initView can call isEmpty without a null
     * check.
     */
    private List<AdvBean.Adbean> averBeanList = new ArrayList<>();
    /**
     * page is the last page asked for, and total is the page count from the last answer. Both
     * start at 1, so a load-more before any answer ends the list at once.
     */
    private int page = 1, total = 1;

    public void setmScrollTabHolder(ScrollTabHolder mScrollTabHolder) {
        this.mScrollTabHolder = mScrollTabHolder;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAverBeanList(List<AdvBean.Adbean> averBeanList) {
        if (averBeanList != null) {
            this.averBeanList = averBeanList;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.bbs_thread_fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // The adapter takes order as its sort field, so "lastpost" makes the rows show last-reply
        // times.
        adapter = new BbsThreadAdapter(order);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        // Only the first advert is shown, as a header added above the threads.
        if (!averBeanList.isEmpty()) {
            final AdvBean.Adbean ad = averBeanList.get(0);
            ImageView adView = new ImageView(getActivity());
            adView.setAdjustViewBounds(true);
            adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.display(getActivity(), adView, ad.getImage());
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the header goes through SkipUtil.adsJump with false as the last
                    // argument.
                    SkipUtil.adsJump(ad, getActivity(), false);
                }
            });
            adapter.addHeaderView(adView);
        }
        // Only changes of scroll state are forwarded, not scroll offsets.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mScrollTabHolder != null) {
                    mScrollTabHolder.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
        // Resetting to page 1 makes the next answer replace the list instead of appending to it.
        // total is not reset, because that answer sets it again.
        Action1<Object> reload = new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                queryData();
            }
        };
        // Both events share the same reload action.
        mRxManager.on("DELETETHREAD", reload);
        mRxManager.on("FINISHMODULE", reload);
        // First load, for page 1.
        queryData();
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            // A null order is sent as "", giving for example {"order":"","page":1}.
            map.put("order", order == null ? "" : order);
            map.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body goes out as JSON text.
        mPresenter.RequestBbsCommunityPresenter(map.toString());
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with total 3, the requests for pages 2 and 3 go out, and the next request
        // calls loadMoreEnd.
        if (page < total) {
            page++;
            queryData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void returnBbsCommunityView(BbsIndexBean beans) {
        // A missing answer or missing list marks the load as failed and leaves the shown data and
        // total unchanged.
        if (beans == null || beans.getThreadlist() == null) {
            adapter.loadMoreFail();
            return;
        }
        try {
            // For example, "4" gives 4 pages. A total that does not parse, null included, sets
            // total to the current page, so load-more ends after this page.
            total = Integer.parseInt(beans.getTotal());
        } catch (NumberFormatException e) {
            total = page;
        }
        // Page 1 replaces the list, whether it came from the first load or from a reset by an
        // event. Later pages append.
        if (page == 1) {
            adapter.setNewData(beans.getThreadlist());
        } else {
            adapter.addData(beans.getThreadlist());
        }
        // Runs after both branches, so the footer leaves its loading state.
        adapter.loadMoreComplete();
    }

    @Override
    public View getScrollableView() {
        return recyclerview;
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Empty messages give no toast.
        if (!BaseUtil.isEmpty(msg)) {
            ToastUitl.showShort(msg);
        }
    }
}
