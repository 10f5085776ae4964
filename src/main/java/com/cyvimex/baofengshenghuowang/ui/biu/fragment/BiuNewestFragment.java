/*
 * Keeps a page counter and the last known page count for a list that refreshes from the top and
 * loads the next page at the bottom. Each load sends a {page, uid} JSON through the presenter, and
 * returnBiuList either replaces the list (page 1) or appends to it. A reply only records its
 * target here and opens the tab's keyboard. A like goes straight to the presenter and ends in
 * likeCallBack.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.BiuPostAdapter;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.biu.contract.BiuNewestContract;
import com.cyvimex.baofengshenghuowang.ui.biu.model.BiuNewestModel;
import com.cyvimex.baofengshenghuowang.ui.biu.presenter.BiuNewestPresenter;
import com.cyvimex.baofengshenghuowang.ui.main.fragment.BiuMainFragment;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ToastUitl;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * The newest biu posts, page by page. Answering a post or a comment opens the keyboard of the biu tab
 * (BiuMainFragment), which sends the answer through this page's presenter with getTid() and the rest.
 */
public class BiuNewestFragment extends BaseFragment<BiuNewestPresenter, BiuNewestModel> implements BiuNewestContract.View,
        SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BiuPostAdapter.OnPostActionListener {

    private SwipyRefreshLayout swipyrefreshlayout;
    private RecyclerView recyclerview;
    private BiuPostAdapter adapter;
    /**
     * page is the page last asked for. total is the page count from the last answer; it starts at
     * 1, so load-more ends at once until a first answer arrives.
     */
    private int page = 1, total = 1;
    /**
     * These are set by onReply and kept until the next onReply.
     */
    private String tid, toUid, to_cid, toUser;
    private int position;

    @Override
    protected int getLayoutResource() {
        return R.layout.fra_biu_newest;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        swipyrefreshlayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        adapter = new BiuPostAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);
        swipyrefreshlayout.setOnRefreshListener(this);
        swipyrefreshlayout.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down asks the tab to hide its menu and scrolling up asks it to show
                // it; a dy of 0 posts nothing.
                if (dy > 0) {
                    mRxManager.post("HIDE_MENU", null);
                } else if (dy < 0) {
                    mRxManager.post("SHOW_MENU", null);
                }
            }
        });
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // After a new post is published, the list reloads from page 1.
                page = 1;
                queryData();
            }
        });
        queryData();
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            map.put("page", page);
            // A logged-out user sends an empty uid.
            map.put("uid", BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getBiuList(map.toString());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        page = 1;
        queryData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with total 3 and page 3, nothing is requested and loadMoreEnd closes the
        // footer; with page 2, page becomes 3 and page 3 is requested.
        if (page < total) {
            page++;
            queryData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void returnBiuList(BiuListBean bean) {
        // The spinner stops on every answer, including the null that the presenter passes on
        // error.
        swipyrefreshlayout.setRefreshing(false);
        // A failed request or a page without a posts list marks load-more failed, and page and
        // total are left as they are.
        if (bean == null || bean.getPosts() == null) {
            adapter.loadMoreFail();
            return;
        }
        try {
            total = Integer.parseInt(bean.getTotal());
        } catch (NumberFormatException e) {
            // A total that is not a number, such as null, makes total the current page, so
            // load-more ends here.
            total = page;
        }
        // Page 1 comes from a first load, a refresh or a publish, and it replaces the list; any
        // other page is appended.
        if (page == 1) {
            adapter.setNewData(bean.getPosts());
        } else {
            adapter.addData(bean.getPosts());
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onReply(int position, BiuPostBean post, BiuPostBean.CommentBean comment) {
        // Nothing is recorded unless both login checks let the reply go ahead.
        if (!BaseUtil.checkLoginForResult(getActivity()) || BaseUtil.checkUserMobileOptional(getActivity())) {
            return;
        }
        this.position = position;
        tid = post.getId();
        // With no comment, the reply goes to the post's author with an empty comment id; otherwise
        // it goes to that comment's writer and that comment's cid.
        toUid = comment == null ? post.getUid() : comment.getUid();
        to_cid = comment == null ? "" : comment.getCid();
        toUser = comment == null ? post.getAuthor() : comment.getUsername();
        // A keyboard opens only when this page sits inside the biu tab; elsewhere the target is
        // recorded and nothing is shown.
        if (getParentFragment() instanceof BiuMainFragment) {
            ((BiuMainFragment) getParentFragment()).getEkBar().Show(toUser);
        }
    }

    @Override
    public void onLike(int position, BiuPostBean post) {
        if (BaseUtil.checkLogin(getActivity())) {
            // The adapter builds the request body, and the post id goes along so likeCallBack can
            // find the post.
            mPresenter.like(BiuPostAdapter.likeJson(post), post.getId());
        }
    }

    @Override
    public void replayCallBack(String tid, BiuPostBean.CommentBean comment) {
        // The comment goes onto the post with that id, then the keyboard's text is cleared and the
        // keyboard is closed.
        adapter.addComment(tid, comment);
        if (getParentFragment() instanceof BiuMainFragment) {
            XhsEmoticonsKeyBoard ekBar = ((BiuMainFragment) getParentFragment()).getEkBar();
            ekBar.getEtChat().setText("");
            ekBar.dismiss();
        }
        ToastUitl.showShort("回复成功");
    }

    @Override
    public void likeCallBack(String tid) {
        adapter.toggleLike(tid);
    }

    public String getTid() {
        return tid;
    }

    /** The uid of the one answered. */
    public String getToUid() {
        return toUid;
    }

    public String getTo_cid() {
        return to_cid;
    }

    public String getToUser() {
        return toUser;
    }

    public List<BiuPostBean> getPosts() {
        return adapter.getData();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
