/*
 * Sets up two lists in initView: a horizontal row of categories and a two-column grid of rooms. It
 * then asks the presenter for the categories once and loads the rooms. cataId is the state they
 * share: while it is null a reload fetches the recommended rooms, and a tapped category sets it
 * and reloads that category's rooms with a JSON body. Both kinds of room answer end in
 * getLiveListCall or getLiveListError, which stop the refresh spinner. The presenter starts the KK
 * SDK before the lists are built and releases it in onDestroy.
 */
package com.cyvimex.baofengshenghuowang.ui.main.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseFragment;
import com.cyvimex.baofengshenghuowang.bean.LiveList;
import com.cyvimex.baofengshenghuowang.bean.LiveTypeResBean;
import com.cyvimex.baofengshenghuowang.ui.live.adapter.LiveListAdapter;
import com.cyvimex.baofengshenghuowang.ui.live.adapter.LiveTypeAdapter;
import com.cyvimex.baofengshenghuowang.ui.live.contract.LiveContract;
import com.cyvimex.baofengshenghuowang.ui.live.model.LiveModel;
import com.cyvimex.baofengshenghuowang.ui.live.presenter.LivePresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.meshow.kkopen.IKKOpenFuncCallback;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * The home page's live tab: the categories in a row over the KK live rooms in two columns (a tap
 * opens the room, see LiveListAdapter): first the recommended rooms, after a category's tap its rooms;
 * pull to reload. It starts the KK SDK and hands its recharge requests on.
 */
public class LiveFragment extends BaseFragment<LivePresenter, LiveModel> implements LiveContract.View, IKKOpenFuncCallback, SwipyRefreshLayout.OnRefreshListener {

    private SwipyRefreshLayout swipyrefreshLive;
    private LiveListAdapter liveListAdapter;
    private LiveTypeAdapter liveTypeAdapter;
    /** The category shown, null: the recommended rooms. */
    private String cataId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        swipyrefreshLive = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshLive);
        RecyclerView rclLive = (RecyclerView) rootView.findViewById(R.id.rcl_live);
        // The SDK is started first, with this fragment as its callback, so payImplement and
        // roomModeChanged are called here.
        mPresenter.initKKLive(this, getActivity());
        mPresenter.onPaySuccess();
        liveListAdapter = new LiveListAdapter(mPresenter);
        rclLive.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rclLive.setAdapter(liveListAdapter);
        swipyrefreshLive.setOnRefreshListener(this);
        // The spinner takes the app's start and end colours from BaseUtil.
        swipyrefreshLive.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());
        RecyclerView rclType = (RecyclerView) rootView.findViewById(R.id.rcl_live_type);
        rclType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        liveTypeAdapter = new LiveTypeAdapter();
        liveTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                // The tapped category stays selected until another one is tapped; nothing shown
                // sets cataId back to null.
                cataId = liveTypeAdapter.getData().get(position).getCataId();
                // A tap reloads at once through the same path as a pull; null is passed because
                // onRefresh never reads the direction.
                onRefresh(null);
            }
        });
        rclType.setAdapter(liveTypeAdapter);
        // The categories are requested only once; a later pull reloads the rooms only.
        mPresenter.getLiveType("");
        onRefresh(null);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The direction is not read, so a pull from either edge triggers the same full reload of
        // the current choice.
        if (cataId == null) {
            mPresenter.getLiverecommend("");
        } else {
            // For example, cataId "12" gives the body {"cataId":"12"}.
            JsonObject body = new JsonObject();
            body.addProperty("cataId", cataId);
            mPresenter.getLiveList(body.toString());
        }
    }

    @Override
    public void getLiveListCall(LiveList data) {
        // The spinner stops even when the answer is null or has no data; in that case the grid
        // keeps its previous rooms.
        swipyrefreshLive.setRefreshing(false);
        if (data != null && data.getData() != null) {
            liveListAdapter.setNewData(data.getData().getRoomList());
        }
    }

    @Override
    public void getLiveListError(String data) {
        swipyrefreshLive.setRefreshing(false);
    }

    @Override
    public void getLiveTypeCall(LiveTypeResBean data) {
        // A null or empty category answer leaves the row as it was, and getLiveTypeError does
        // nothing either.
        if (data != null && data.getData() != null) {
            liveTypeAdapter.setNewData(data.getData().getCataList());
        }
    }

    @Override
    public void getLiveTypeError(String data) {
    }

    @Override
    public void getLiverecommendCall(LiveList data) {
        // Recommended rooms and category rooms fill the same grid, so the grid shows whichever
        // answer arrives last.
        getLiveListCall(data);
    }

    @Override
    public void getLiverecommendError(String data) {
        getLiveListError(data);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        // Presenter errors also stop the spinner, so a failed load never leaves it spinning.
        swipyrefreshLive.setRefreshing(false);
    }

    /** The live room asks to recharge: pay through the wallet. */
    @Override
    public void payImplement(Context context, int rc) {
        // rc is passed to the presenter as given, together with the context the SDK supplied.
        mPresenter.skipToPay(context, rc);
    }

    @Override
    public void roomModeChanged(int mode) {
    }

    @Override
    public void onDestroy() {
        // The presenter is checked for null before the KK SDK is released; the base class's
        // teardown runs after that.
        if (mPresenter != null) {
            mPresenter.kkLiveDestory();
        }
        super.onDestroy();
    }
}
