/*
 * Lists forum sections and acts on a tap according to the mode. The extras post and move set the
 * mode; fid and tid name the thread's current section and the thread itself. The mode decides the
 * module_type sent to the presenter, the title, what choose() does and whether follow buttons
 * appear. Follow and move requests are both built by userJson. followCallBack updates the matching
 * rows and broadcasts NEED_VIEWPAGER_REFRESH.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.FollowResBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.SelectModuleBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.contract.SelectModuleContract;
import com.cyvimex.baofengshenghuowang.ui.bbs.model.SelectModuleModel;
import com.cyvimex.baofengshenghuowang.ui.bbs.presenter.SelectModulePresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forum's sections. Opened with extra "post" it picks the section of a new thread (PostActivity);
 * with "move", "fid" and "tid" it moves that thread to another section; otherwise a section opens
 * and can be followed.
 */
public class SelectModuleActivity extends BaseActivity<SelectModulePresenter, SelectModuleModel> implements SelectModuleContract.View {

    private ModuleAdapter adapter;
    /**
     * Both are fixed in initView. If both are set, post wins, because every check tests post
     * first.
     */
    private boolean post, move;
    private String fid, tid;

    /** Opens the list of all sections; extras (may be null) are handed on as they are. */
    public static void startMine(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, SelectModuleActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_module;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        post = getIntent().getBooleanExtra("post", false);
        // Boolean.TRUE.equals returns false for a missing extra or a non-Boolean one, so move is
        // never null-sensitive.
        move = Boolean.TRUE.equals(getIntent().getSerializableExtra("move"));
        // fid and tid must be String extras or absent; any other serializable type fails the cast.
        fid = (String) getIntent().getSerializableExtra("fid");
        tid = (String) getIntent().getSerializableExtra("tid");
        commonTitleBar.setTitle(post ? "选择发帖版块" : move ? "移动到版块" : "全部版块");
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new ModuleAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                choose(adapter.getData().get(position));
            }
        });
        JSONObject map = new JSONObject();
        try {
            // The same mode order (post, then move, then all) decides the module_type the server
            // receives.
            map.put("module_type", post ? "post" : move ? "move" : "all");
            map.put("uid", BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.loadDataRequest(map.toString());
    }

    private void choose(final SelectModuleBean.ModuleBean module) {
        if (post) {
            Intent intent = new Intent(this, PostActivity.class);
            intent.putExtra("fid", module.getFid());
            intent.putExtra("name", module.getName());
            startActivity(intent);
            finish();
        } else if (move) {
            // Picking the thread's current section is refused before any confirmation is asked.
            if (TextUtils.equals(module.getFid(), fid)) {
                ToastUitl.showShort("帖子已在该版块");
                return;
            }
            ShowAleryDialog("提示", "确定把帖子移动到“" + module.getName() + "”吗？", "取消", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The move request is sent only after the user confirms in the dialog.
                    mPresenter.followMoveRequest(userJson(module.getFid()));
                }
            });
        } else {
            // In browsing mode this screen stays open beneath the section, unlike post mode, which
            // finishes.
            Intent intent = new Intent(this, SectionListActivity.class);
            intent.putExtra("fid", module.getFid());
            startActivity(intent);
        }
    }

    /**
     * In move mode toFid is the target section and tid is added. In follow mode toFid is the
     * section to follow and no tid is sent.
     */
    private String userJson(String toFid) {
        JSONObject map = new JSONObject();
        try {
            map.put("fid", toFid);
            if (move) {
                map.put("tid", tid);
            }
            map.put("uid", AppApplication.getUserItem().getUid());
            map.put("auth", AppApplication.getUserItem().getAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map.toString();
    }

    @Override
    public void moduleCallBack(SelectModuleBean data) {
        if (data != null) {
            adapter.setNewData(data.getList());
        }
    }

    @Override
    public void followCallBack(FollowResBean data) {
        // Every row with the answered fid takes the new follow state, then the whole list is
        // redrawn.
        for (SelectModuleBean.ModuleBean module : adapter.getData()) {
            if (TextUtils.equals(module.getFid(), data.getFid())) {
                module.setIsfollow(data.getIsfollow());
            }
        }
        adapter.notifyDataSetChanged();
        // An isfollow of "1" means followed; any other value is reported as unfollowed.
        ToastUitl.showShort("1".equals(data.getIsfollow()) ? "关注成功" : "已取消关注");
        mRxManager.post("NEED_VIEWPAGER_REFRESH", null);
    }

    @Override
    public void moveCallBack(FollowResBean data) {
        ToastUitl.showShort("移动成功");
        finish();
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
        hideProgressDialog();
        ToastUitl.showShort(msg);
    }

    private class ModuleAdapter extends BaseQuickAdapter<SelectModuleBean.ModuleBean, BaseViewHolder> {
        ModuleAdapter() {
            super(R.layout.item_select_module);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SelectModuleBean.ModuleBean item) {
            ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.imageIcon), item.getIcon());
            helper.setText(R.id.textName, item.getName());
            helper.setText(R.id.textDesc, item.getDescription());
            // The follow button is shown only in plain browsing mode.
            helper.setVisible(R.id.textFollow, !post && !move);
            helper.setText(R.id.textFollow, "1".equals(item.getIsfollow()) ? "已关注" : "关注");
            // The listener is set again on every bind, so a recycled row acts on the item it was
            // bound to last.
            helper.getView(R.id.textFollow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow request is sent only when BaseUtil.checkLogin(mContext) returns
                    // true.
                    if (BaseUtil.checkLogin(mContext)) {
                        mPresenter.followModuleRequest(userJson(item.getFid()));
                    }
                }
            });
        }
    }
}
