/*
 * Shows a topic's header (picture, participant and picture counts) and its posts page by page,
 * asking BiuNewestPresenter with the topic name and id and handling the answer in returnBiuList.
 * page and total drive paging: pull-to-refresh and the PUBLISH_SUCCESS event reset page to 1, and
 * load-more raises it until it reaches total. onReply stores the post and the reply target in
 * fields that send reads later, and the reply is sent from the emoticon keyboard. The floating
 * menu asks for permissions and opens a camera, a video chooser or a picture picker;
 * onActivityResult forwards what comes back to BiuPublishActivity with the topic name.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.BiuPostAdapter;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuListBean;
import com.cyvimex.baofengshenghuowang.ui.biu.bean.BiuPostBean;
import com.cyvimex.baofengshenghuowang.ui.biu.contract.BiuNewestContract;
import com.cyvimex.baofengshenghuowang.ui.biu.model.BiuNewestModel;
import com.cyvimex.baofengshenghuowang.ui.biu.presenter.BiuNewestPresenter;
import com.cyvimex.baofengshenghuowang.ui.shoot.CameraActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.VideoChooseActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;
import com.cyvimex.baofengshenghuowang.widget.MySwipeRefreshLayout;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * A topic (extra "name", or "tid" from a link): its picture and counts, then its posts, which can be
 * liked and answered; the menu publishes a new post into the topic.
 */
public class TopicActivity extends BaseActivity<BiuNewestPresenter, BiuNewestModel> implements BiuNewestContract.View,
        SwipyRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BiuPostAdapter.OnPostActionListener {
    /**
     * Request codes that onActivityResult uses to tell the system camera, the picture picker and
     * the video chooser apart; REQUEST_SHOOT starts CameraActivity, whose results are matched by
     * their result codes instead.
     */
    private static final int REQUEST_SHOOT = 100, REQUEST_VIDEO = 110, REQUEST_PHOTOS = 120, REQUEST_CAMERA = 5;

    @Bind(R.id.actnum)
    TextView actnum;
    @Bind(R.id.picnum)
    TextView picnum;
    @Bind(R.id.swipyrefreshlayout)
    MySwipeRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;
    @Bind(R.id.news_detail_photo_iv)
    ImageView bg_iv;
    @Bind(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @Bind(R.id.menu_red)
    FloatingActionMenu menuRed;
    @Bind(R.id.fab_shoot)
    FloatingActionButton fab_shoot;
    @Bind(R.id.fab_showShoot)
    FloatingActionButton fab_showShoot;
    @Bind(R.id.fab_photograph)
    FloatingActionButton fab_photoGraph;
    @Bind(R.id.fab_showphoto)
    FloatingActionButton fab_showPhoto;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.dnvLike)
    DataNullView dnvLike;

    private BiuPostAdapter adapter;
    /**
     * name may start null when the screen is opened by topic id; returnBiuList fills it from the
     * server, and the title and the topic passed on to publishing then use it.
     */
    private String name, topicId;
    /**
     * page is the last page asked for; total is the page count from the server, starting at 1 so
     * load-more stops until the first answer says otherwise.
     */
    private int page = 1, total = 1;
    /**
     * tid here is the post being answered, not the topic, which is topicId; toUid, toCid and
     * toUser are the reply's target.
     */
    private String tid, toUid, toCid, toUser;
    /**
     * Adapter index of the post being answered, checked against the list size before use.
     */
    private int position;
    private File tempFile;

    @Override
    public int getLayoutId() {
        return R.layout.act_topic;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        topicId = getIntent().getStringExtra("tid");
        commonTitleBar.setTitle(StringUtils.isEmpty(name) ? "话题" : "#" + name + "#");
        adapter = new BiuPostAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setMenuButtonColorNormal(BaseUtil.getEndColor_int());
        menuRed.setMenuButtonColorPressed(BaseUtil.getStartColor_int());
        for (final View fab : new View[]{fab_shoot, fab_showShoot, fab_photoGraph, fab_showPhoto}) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publish(fab);
                }
            });
        }
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        ekBar.dismiss();
        // BiuPublishActivity posts this event after a successful publish; reloading page 1 brings
        // the new post in.
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                page = 1;
                queryData();
            }
        });
        queryData();
    }

    private void queryData() {
        JSONObject map = new JSONObject();
        try {
            // Both name and id are sent, each as an empty string when missing; a link gives only
            // the id, and a #topic# in a post gives only the name.
            map.put("name", name == null ? "" : name);
            map.put("tid", topicId == null ? "" : topicId);
            map.put("page", page);
            map.put("uid", BaseUtil.isLogin() ? AppApplication.getUserItem().getUid() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mPresenter.getTopicList(map.toString());
    }

    @Override
    public void returnBiuList(BiuListBean bean) {
        // Stops the refresh spinner before anything else, including for an empty answer.
        mSwipyRefreshLayout.setRefreshing(false);
        if (bean == null || bean.getPosts() == null) {
            // A missing post list marks the load-more as failed and keeps the posts already shown.
            adapter.loadMoreFail();
            return;
        }
        // When opened by id only, the screen learns the name here and keeps it for the title and
        // for publishing.
        if (!StringUtils.isEmpty(bean.getName())) {
            name = bean.getName();
            commonTitleBar.setTitle("#" + name + "#");
        }
        ImageLoaderUtils.display(this, bg_iv, bean.getImage());
        actnum.setText((bean.getActnum() == null ? "0" : bean.getActnum()) + " 参与");
        picnum.setText((bean.getPicnum() == null ? "0" : bean.getPicnum()) + " 图片");
        // An unreadable total makes total equal to page, so the next load-more ends the list: with
        // page 2 and total "x", 2 < 2 is false.
        try {
            total = Integer.parseInt(bean.getTotal());
        } catch (NumberFormatException e) {
            total = page;
        }
        if (page == 1) {
            adapter.setNewData(bean.getPosts());
            // Only the first page decides the empty view; later empty pages do not show it.
            dnvLike.setVisibility(bean.getPosts().isEmpty() ? View.VISIBLE : View.GONE);
            dnvLike.setData("这个话题还没有内容", "");
        } else {
            adapter.addData(bean.getPosts());
        }
        adapter.loadMoreComplete();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        page = 1;
        queryData();
    }

    @Override
    public void onLoadMoreRequested() {
        // With total 3 after page 1, two more pages are fetched and the request after them ends
        // the list.
        if (page < total) {
            page++;
            queryData();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onReply(int position, BiuPostBean post, BiuPostBean.CommentBean comment) {
        // The checks come before the target is stored, so a refused login leaves the earlier
        // target as it was.
        if (!BaseUtil.checkLoginForResult(this) || BaseUtil.checkUserMobileOptional(this)) {
            return;
        }
        this.position = position;
        tid = post.getId();
        // Answering the post (null comment) targets its author with an empty comment id.
        toUid = comment == null ? post.getUid() : comment.getUid();
        toCid = comment == null ? "" : comment.getCid();
        toUser = comment == null ? post.getAuthor() : comment.getUsername();
        ekBar.Show(toUser);
    }

    private void send() {
        String msg = ekBar.getEtChat().getText().toString();
        if (StringUtils.isEmpty(msg)) {
            ToastUitl.showShort("回复内容不能为空！");
            return;
        }
        // With no target yet, or an index outside the list, there is no post to answer, so nothing
        // is sent; position can be negative when the row's adapter position was unknown at tap
        // time.
        if (tid == null || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("postid", tid);
            obj.put("to_uid", toUid);
            obj.put("to_cid", toCid);
            obj.put("to_username", toUser);
            obj.put("comment", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The presenter gets the post id and text again, plus the message of the post at the
        // stored position.
        mPresenter.Replay(obj.toString(), tid, msg, adapter.getData().get(position).getMessage());
    }

    @Override
    public void onLike(int position, BiuPostBean post) {
        if (BaseUtil.checkLogin(this)) {
            mPresenter.like(BiuPostAdapter.likeJson(post), post.getId());
        }
    }

    @Override
    public void replayCallBack(String tid, BiuPostBean.CommentBean comment) {
        adapter.addComment(tid, comment);
        ekBar.getEtChat().setText("");
        ekBar.dismiss();
        ToastUitl.showShort("回复成功");
    }

    @Override
    public void likeCallBack(String tid) {
        adapter.toggleLike(tid);
    }

    /** The menu's four ways to a new post, once logged in with a phone and given the camera and storage. */
    private void publish(final View fab) {
        menuRed.close(true);
        if (!BaseUtil.checkLoginForResult(this) || BaseUtil.checkUserMobileOptional(this)) {
            return;
        }
        // RxPermissions emits one Boolean for the whole request, true only when all three are
        // granted, so one refusal blocks every route.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    ToastUitl.showShort("请检查相机权限~");
                } else if (fab == fab_shoot) {
                    startActivityForResult(new Intent(TopicActivity.this, CameraActivity.class), REQUEST_SHOOT);
                } else if (fab == fab_showShoot) {
                    startActivityForResult(new Intent(TopicActivity.this, VideoChooseActivity.class), REQUEST_VIDEO);
                } else if (fab == fab_showPhoto) {
                    BaseUtil.skipImageSelector(TopicActivity.this, "胶卷相机", 9, REQUEST_PHOTOS, false, true);
                } else {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // A fresh file named by the current time in milliseconds, created before the
                    // camera is told to write into it.
                    tempFile = new File(FileUtils.createRootPath(TopicActivity.this) + "/" + System.currentTimeMillis() + ".jpg");
                    FileUtils.createFile(tempFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    // resolveActivity checks that some app handles the capture intent, because
                    // starting an intent that no app handles would throw.
                    if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                    } else {
                        ToastUitl.showShort("打开相机失败");
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every route opens BiuPublishActivity with the topic name, so a known name prefills the
        // text.
        Intent intent = new Intent(this, BiuPublishActivity.class).putExtra("topic", name);
        // The system camera's photo is read from tempFile, not from data.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA && tempFile != null) {
            startActivity(intent.putExtra("CAMERA_DATA", tempFile.getAbsolutePath()));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTOS && data != null) {
            // The picker's chosen paths arrive in the result extra and are passed on as the
            // showPhotos list.
            startActivity(intent.putStringArrayListExtra("showPhotos", data.getStringArrayListExtra("result")));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO && data != null) {
            startActivity(intent.putExtra("data", data.getStringExtra("videoData")));
        } else if (resultCode == CameraActivity.RESULT_PICTURE && data != null) {
            startActivity(intent.putExtra("CAMERA_DATA", data.getStringExtra("path")));
        } else if (resultCode == CameraActivity.RESULT_VIDEO && data != null) {
            startActivity(intent.putExtra("data", data.getStringExtra("path")));
        } else if (resultCode == CameraActivity.RESULT_ERROR) {
            ToastUitl.showShort("请检查相机权限~");
        }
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
