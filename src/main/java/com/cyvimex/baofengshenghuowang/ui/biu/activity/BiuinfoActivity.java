/*
 * Loads one biu post by its tid through BiuNewestPresenter and shows it with its comments in a
 * BiuPostAdapter, whose first item is taken as the post being answered. Tapping the post or a
 * comment calls onReply, which sets the reply target kept in toUid, toCid and toUser. send builds
 * the reply from those fields and the edit box, and replayCallBack and likeCallBack then update
 * the adapter in place without reloading. Liking goes through the adapter's likeJson, so the
 * request matches the current like state.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.BiuPostAdapter;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.biu.contract.BiuNewestContract;
import com.cyvimex.baofengshenghuowang.ui.biu.model.BiuNewestModel;
import com.cyvimex.baofengshenghuowang.ui.biu.presenter.BiuNewestPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/** One biu post (extra "tid") with all its comments; the title is the extra "name". */
public class BiuinfoActivity extends BaseActivity<BiuNewestPresenter, BiuNewestModel> implements BiuNewestContract.View,
        BiuPostAdapter.OnPostActionListener {

    private BiuPostAdapter adapter;
    private EditText editReply;
    private String tid;
    /**
     * Whom the next reply answers; null for all three means the post itself, so send falls back to
     * the post's author and an empty comment id.
     */
    private String toUid, toCid, toUser;

    public static void startAction(Activity activity, String name, String tid) {
        Intent intent = new Intent(activity, BiuinfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("tid", tid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_biuinfo;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        tid = getIntent().getStringExtra("tid");
        // Falls back to a fixed title when name is missing or empty.
        commonTitleBar.setTitle(StringUtils.isEmpty(getIntent().getStringExtra("name")) ? "详情" : getIntent().getStringExtra("name"));
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        editReply = (EditText) findViewById(R.id.editReply);
        adapter = new BiuPostAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        JSONObject map = new JSONObject();
        try {
            map.put("tid", tid);
            // A logged-out user is sent as an empty uid rather than left out.
            map.put("uid", BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getBiuInfo(map.toString());
    }

    private void send() {
        // Stops when the user is not logged in, when checkUserMobileOptional returns true, or
        // before the post has loaded, since the reply needs the item at index 0.
        if (!BaseUtil.checkLoginForResult(this) || BaseUtil.checkUserMobileOptional(this) || adapter.getData().isEmpty()) {
            return;
        }
        String msg = editReply.getText().toString();
        if (StringUtils.isEmpty(msg)) {
            ToastUitl.showShort("回复内容不能为空！");
            return;
        }
        BiuPostBean post = adapter.getData().get(0);
        JSONObject obj = new JSONObject();
        try {
            obj.put("postid", tid);
            obj.put("to_uid", toUid == null ? post.getUid() : toUid);
            obj.put("to_cid", toCid == null ? "" : toCid);
            obj.put("to_username", toUser == null ? post.getAuthor() : toUser);
            obj.put("comment", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Besides the JSON, the presenter gets the post id and reply text again, together with the
        // answered post's message.
        mPresenter.Replay(obj.toString(), tid, msg, post.getMessage());
    }

    @Override
    public void returnBiuList(BiuListBean bean) {
        // A null response or post list leaves what is shown untouched.
        if (bean != null && bean.getPosts() != null) {
            adapter.setNewData(bean.getPosts());
        }
    }

    @Override
    public void onReply(int position, BiuPostBean post, BiuPostBean.CommentBean comment) {
        // Answering the post itself passes a null comment, which clears all three targets so an
        // earlier comment target is not reused.
        toUid = comment == null ? null : comment.getUid();
        toCid = comment == null ? null : comment.getCid();
        toUser = comment == null ? null : comment.getUsername();
        editReply.setHint("回复 " + (comment == null ? post.getAuthor() : comment.getUsername()));
        editReply.requestFocus();
    }

    @Override
    public void onLike(int position, BiuPostBean post) {
        if (BaseUtil.checkLogin(this)) {
            // The like JSON is built from the current praise flag, before likeCallBack turns it
            // over.
            mPresenter.like(BiuPostAdapter.likeJson(post), post.getId());
        }
    }

    @Override
    public void replayCallBack(String tid, BiuPostBean.CommentBean comment) {
        // The edit box is cleared only here, on success, so a failed reply keeps its text.
        adapter.addComment(tid, comment);
        editReply.setText("");
        ToastUitl.showShort("回复成功");
    }

    @Override
    public void likeCallBack(String tid) {
        adapter.toggleLike(tid);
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
