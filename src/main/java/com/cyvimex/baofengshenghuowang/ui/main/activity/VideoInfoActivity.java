/*
 * Shows one video item with its paged comment list and a keyboard bar for commenting, liking and
 * sharing. initView reads the item id, play url, cover image and start position from the intent,
 * starts playback when a url came in, builds the list with a header for counts, and loads page 1.
 * Every queryData response goes to checkData, which fills the header and like button and then
 * either replaces or appends the comment list; when neither url nor image came in, it also takes
 * both from the response and starts playback. A successful comment, or a like on a comment, resets
 * page to 1 and reloads, so refresh, load-more and those reloads all share the page field, and
 * total caps load-more.
 */
package com.cyvimex.baofengshenghuowang.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.filter.XhsFilter;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.CollectBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.VideoInfoBean;
import com.cyvimex.baofengshenghuowang.ui.biu.view.AnimHelper;
import com.cyvimex.baofengshenghuowang.ui.biu.view.PulseAnimator;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SimpleCommonUtils;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.widget.DataNullSmall;
import com.cyvimex.baofengshenghuowang.widget.SimpleUserdefEmoticonsKeyBoard;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.sj.emoji.EmojiBean;
import com.sj.emoji.EmojiDisplay;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;

/**
 * Acts as the keyboard bar's function listener, the pull-to-refresh listener and the adapter's
 * load-more listener.
 */
public class VideoInfoActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener, SwipyRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    /**
     * aid goes into every request for this item; idPerson holds the comment id sent as pid when
     * the input hint starts with 回复.
     */
    private String title,aid,url,img,shareUrl,shareContent,idPerson;
    /**
     * total is the comment page count from the last response, page is the page being requested
     * (from 1), position is handed to the player's seekToInAdvance, and likePosition is the list
     * index scrolled to after a page-1 reload.
     */
    private int total,position,page=1,likePosition=0;
    @Bind(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;
    @Bind(R.id.info_jcvideo)
    JCVideoPlayerStandard info_jcvideo;
    @Bind(R.id.info_swipyrefresh)
    SwipyRefreshLayout info_swipyrefresh;
    @Bind(R.id.info_recyleview)
    RecyclerView info_recyleview;
    @Bind(R.id.dnvComment)
    DataNullSmall dnvComment;
    private VideoInfoAdapter videoInfoAdapter;
    private View headerView=null;
    private TextView info_text_comment;//评论
    private TextView info_text_likes;//点赞
    private TextView info_text_time;//时间
    /**
     * Mirrors whether the current user has liked the video: checkData sets it from praise, a
     * successful video like flips it, and the like button reads it to choose between add and
     * delete.
     */
    private boolean likeFlag=false;

    private SensorManager sensorManager;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives accelerometer events
     * while the activity is in the foreground.
     */
    private JCVideoPlayer.JCAutoFullscreenListener sensorEventListener;

    @Override
    public int getLayoutId() {
        return R.layout.video_info_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        aid=getIntent().getStringExtra("aid");
        url=getIntent().getStringExtra("url");
        img=getIntent().getStringExtra("img");
        position=getIntent().getIntExtra("position",0);

        commonTitleBar.setTitle("详情");
        commonTitleBar.setBack();

        // Starts playback right away only when the intent carried a url; otherwise checkData
        // starts it from the first response.
        if (!BaseUtil.isEmpty(url)){
            info_jcvideo.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
            ImageLoaderUtils.displayVideoImage(VideoInfoActivity.this, info_jcvideo.thumbImageView, img);
            // seekToInAdvance is set before the start button is clicked so playback begins at the
            // passed position rather than from the start.
            info_jcvideo.seekToInAdvance=position;
            info_jcvideo.startButton.performClick();
        }

        // The header is inflated without a parent, and its three text views are kept so that
        // checkData can refresh the counts on every load.
        headerView = LayoutInflater.from(this).inflate(R.layout.video_info_head, null);
        info_text_comment = (TextView) headerView.findViewById(R.id.info_text_comment);
        info_text_likes = (TextView) headerView.findViewById(R.id.info_text_likes);
        info_text_time = (TextView) headerView.findViewById(R.id.info_text_time);

        videoInfoAdapter = new VideoInfoAdapter();

        info_recyleview.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        info_recyleview.setHasFixedSize(true);
        // The header is added before setAdapter, so the adapter already holds it when the list
        // first lays out.
        videoInfoAdapter.addHeaderView(headerView);
        info_recyleview.setAdapter(videoInfoAdapter);

        info_swipyrefresh.setOnRefreshListener(this);
        videoInfoAdapter.setOnLoadMoreListener(this, info_recyleview);
        info_swipyrefresh.setColorSchemeColors(BaseUtil.getStartColor_int(), BaseUtil.getEndColor_int());

        // Built once from aid and the channel id; the share button sends it along with the title
        // and description taken from the latest response.
        shareUrl="http://video.example/index.php?/api/article/vshare/"+aid+"/"+ApiConstants.ChannelId;
        initEmoticonsKeyBoardBar();
        // First load, with page still 1, so checkData replaces rather than appends.
        queryData();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the back press, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor accelerometerSensor
                = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Pairs with onPause, which unregisters the same listener.
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here, releasing all videos and resetting the bar mean nothing keeps
        // playing or stays open after the activity leaves the foreground.
        sensorManager.unregisterListener(sensorEventListener);
        JCVideoPlayer.releaseAllVideos();
        ekBar.reset();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; pages after the first come through onLoadMoreRequested
        // instead.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            queryData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: total 3 with page 2 requests page 3; at page 3 the adapter is told no more data
        // remains. When total is 0 or 1, the first request ends loading at once.
        if (page<total){
            page++;
            queryData();
        }else{
            videoInfoAdapter.loadMoreEnd();
        }
    }

    /**
     * Sends aid and the current page as one JSON string and passes a successful result to
     * checkData, which decides from page whether to replace or append.
     */
    private void queryData(){
        JSONObject map = new JSONObject();
        try {
            map.put("aid",aid);
            map.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.JUHE_ADDRESS).videoinfo(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<VideoInfoBean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(VideoInfoBean bean) {
                        checkData(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Stops both indicators so neither spins forever after a failed request.
                        info_swipyrefresh.setRefreshing(false);
                        videoInfoAdapter.loadMoreFail();
                        if (page > 1) {//加载更多失败：下次仍请求这一页
                            page--;
                        }
                        ToastUitl.showShort(message);
                    }
                });
    }

    /**
     * idtype "aid" targets the video itself and "cid" a single comment, with operate_type "add" or
     * "delete"; the user's uid, name and avatar and the channel id are sent along. Nothing changes
     * unless errcode is "0".
     */
    private void queryLike(String id,final String idtype,final String operate_type){
        JSONObject map = new JSONObject();
        try {
            map.put("id",id);
            map.put("idtype",idtype);
            map.put("operate_type",operate_type);
            map.put("uid",AppApplication.getUserItem().getUid());
            map.put("username",AppApplication.getUserItem().getUsername());
            map.put("avatar",AppApplication.getUserItem().getAvatar());
            map.put("channelid", ""+ ApiConstants.ChannelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.JUHE_ADDRESS).videoLike(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(CollectBean bean) {
                        if (TextUtils.equals(bean.getErrcode(),"0")){
                            // The new icon and flag come from the current likeFlag, not from
                            // operate_type, so they stay correct only while likeFlag matches the
                            // state that was sent.
                            if (TextUtils.equals(idtype,"aid")){
                                if (likeFlag){
                                    ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_dark);
                                    likeFlag=false;
                                    ToastUitl.showShort("取消点赞成功");
                                }else{
                                    ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_red);
                                    likeFlag=true;
                                    ToastUitl.showShort("点赞成功");
                                }
                                AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ekBar.getBtn_like());
                            }else if (TextUtils.equals(idtype,"cid")){
                                page=1;
                                queryData();
                                if (TextUtils.equals(operate_type,"add")){
                                    ToastUitl.showShort("点赞成功");
                                }else{
                                    ToastUitl.showShort("取消点赞成功");
                                }

                            }
                        }

                    }

                    // Failures change nothing on screen.
                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * pid is "0" for a comment on the video, or a comment's id when replying to it. On both
     * success and failure the input is cleared and the hint set back to 点击输入文字, so the next send
     * goes out with pid "0".
     */
    private void queryComment(String content, String id){
        JSONObject map = new JSONObject();
        try {
            map.put("content",content);
            map.put("pid",id);
            map.put("aid",aid);
            map.put("uid",AppApplication.getUserItem().getUid());
            map.put("user_name",AppApplication.getUserItem().getUsername());
            map.put("avatar",AppApplication.getUserItem().getAvatar());
            map.put("channelid", ""+ ApiConstants.ChannelId);
            map.put("channelname", ""+ ApiConstants.ChannelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Api.getDefault(HostType.JUHE_ADDRESS).videoComment(map.toString())
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<CollectBean>(mContext, false) {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void _onNext(CollectBean bean) {
                        ekBar.reset();
                        ekBar.getEtChat().getText().clear();
                        ekBar.getEtChat().setHint("点击输入文字");
                        // The input is cleared whatever errcode comes back, but the list reloads
                        // from page 1 only on "0".
                        if (TextUtils.equals(bean.getErrcode(),"0")){
                            ToastUitl.showShort("发布成功");
                            page=1;
                            queryData();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ekBar.reset();
                        ekBar.getEtChat().getText().clear();
                        ekBar.getEtChat().setHint("点击输入文字");
                    }
                });
    }

    private void checkData(VideoInfoBean bean){
        // Runs for every page, so both the refresh spinner and the load-more footer stop once data
        // arrives.
        info_swipyrefresh.setRefreshing(false);
        videoInfoAdapter.loadMoreComplete();

        title=bean.getTitle();
        shareContent=bean.getDescription();

        // Read by onLoadMoreRequested as the last page that may be requested.
        total=bean.getReplies_pagecount();
        // Both fields are set after the first pass, so later responses skip this block and do not
        // restart the player.
        if (BaseUtil.isEmpty(url) && BaseUtil.isEmpty(img)){
            url=bean.getPlay_url();
            img=bean.getPlay_img();
            info_jcvideo.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL);
            ImageLoaderUtils.displayVideoImage(VideoInfoActivity.this, info_jcvideo.thumbImageView, img);
            info_jcvideo.seekToInAdvance=position;
            info_jcvideo.startButton.performClick();
        }

        info_text_comment.setText("评论 "+bean.getComments());
        info_text_likes.setText("点赞 "+bean.getLikes());
        info_text_time.setText(bean.getTime());

        // praise "0" shows the video as not liked by this user; any other value shows it as liked.
        if (TextUtils.equals(bean.getPraise(),"0")){
            likeFlag=false;
            ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_dark);
        }else{
            likeFlag=true;
            ekBar.getBtn_like().setImageResource(R.mipmap.icon_like_red);
        }

        // Page 1 replaces the adapter data, and later pages are appended.
        if (page==1){
            // A true result from BaseUtil.isList shows the placeholder with a no-replies message
            // and leaves the adapter data as it was.
            if (BaseUtil.isList(bean.getComment_list())){
                dnvComment.setVisibility(View.VISIBLE);
                dnvComment.setData("目前没有回复内容","");
                dnvComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bar opens with no reply target only when checkLoginForResult returns
                        // true and checkUserMobileOptional returns false.
                        if (BaseUtil.checkLoginForResult(mContext)){
                            //判断是否有绑定手机号
                            if (!BaseUtil.checkUserMobileOptional(mContext)){
                                ekBar.Show(null);
                            }
                        }
                    }
                });
            }else{
                dnvComment.setVisibility(View.GONE);
                videoInfoAdapter.setNewData(bean.getComment_list());
                // likePosition is the index of the last liked comment, or 0 after a reply click,
                // so the list returns to where the user acted.
                info_recyleview.smoothScrollToPosition(likePosition);
            }
        }else{
            videoInfoAdapter.addData(bean.getComment_list());
        }
    }

    /**
     * The delete key removes text through delClick. Otherwise the text of an EmojiBean or
     * EmoticonEntity is inserted, and a null object, any other type or empty content is ignored.
     */
    EmoticonClickListener emoticonClickListener=new EmoticonClickListener(){
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                String content = null;
                if (o instanceof EmojiBean) {
                    content = ((EmojiBean) o).emoji;
                } else if (o instanceof EmoticonEntity) {
                    content = ((EmoticonEntity) o).getContent();
                }

                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Inserts at the start of the selection, so any selected text stays and the
                // emoticon goes in front of it.
                int index = ekBar.getEtChat().getSelectionStart();
                Editable editable = ekBar.getEtChat().getText();
                editable.insert(index, content);
            }
        }
    };

    /**
     * Sets up emoticon input and the adapter fed by emoticonClickListener, registers this activity
     * for keyboard callbacks, and attaches the send, share and like handlers.
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        ekBar.setBackNotmiss(true);
        ekBar.setEnableCol(BaseUtil.getEndColor_int());

        //发送
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg=ekBar.getEtChat().getText().toString();
                // Empty input only shows a toast, and no request is sent.
                if (StringUtils.isEmpty(msg)){
                    ToastUitl.showShort("回复内容不能为空！");
                }else{
                    ekBar.setEnable_1s();
                    // The first two characters of the hint pick the target: 回复 sends idPerson as
                    // pid, anything else sends "0". subSequence(0,2) needs a hint of at least two
                    // characters.
                    if (TextUtils.equals(ekBar.getEtChat().getHint().subSequence(0,2),"回复")){
                        queryComment(msg, idPerson);
                    }else{
                        queryComment(msg, "0");
                    }
                }
            }
        });
        //分享
        ekBar.getBtn_share().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Title and description come from the last response, so before the first one
                // arrives they are still null.
                setShareMenu(shareContent,title,shareUrl,"");
            }
        });

        ekBar.getBtn_like().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless checkLogin passes; likeFlag picks delete when already
                // liked and add otherwise.
                if (BaseUtil.checkLogin(VideoInfoActivity.this)){
                    if (likeFlag){
                        queryLike(aid, "aid", "delete");
                    }else{
                        queryLike(aid, "aid", "add");
                    }
                }
            }
        });
    }

    /**
     * Required by OnFuncKeyBoardListener; pop and close need no handling here.
     */
    @Override
    public void OnFuncPop(int height) {

    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * One row per comment, numbered by position in the data. A comment with parent entries shows
     * the first parent's username before its text, and each row has like, reply and avatar
     * handlers that call back into the activity.
     */
    private class VideoInfoAdapter extends BaseQuickAdapter<VideoInfoBean.CommentList, BaseViewHolder> {

        private SpannableStringBuilder builder=new SpannableStringBuilder();

        public VideoInfoAdapter() {
            super(R.layout.video_info_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, final VideoInfoBean.CommentList bean) {
            // Floor number is the comment's index in the data plus one, so the third comment reads
            // "3楼"; the header is not part of getData.
            helper.setText(R.id.textFloor,getData().indexOf(bean)+1+"楼");
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.imageHead), bean.getAvatar());
            helper.setText(R.id.textName,bean.getUser());
            helper.setText(R.id.textTime,bean.getTime());
            helper.setText(R.id.textLike,bean.getLike());
            helper.setText(R.id.textReply,"回复");

            String contentBodyStr = bean.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(contentBodyStr);

            // The text runs through the emoji filter and then XhsFilter, both sized by the
            // textTitle font height, so inline images match the text size.
            Spannable spannable = EmojiDisplay.spannableFilter(mContext, spannableStringBuilder, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight((TextView) helper.getView(R.id.textTitle)));
            spannable = XhsFilter.spannableFilter(helper.getView(R.id.textTitle).getContext(), spannable, contentBodyStr, EmoticonsKeyboardUtils.getFontHeight((TextView) helper.getView(R.id.textTitle)), null);
            builder.append(spannable);
            // getParentcomment_arr must not be null here. When it has entries, the text goes into
            // layoutPerson after the first parent's name, and textTitle is hidden.
            if (bean.getParentcomment_arr().size()>0){
                helper.getView(R.id.textTitle).setVisibility(View.GONE);
                helper.getView(R.id.layoutPerson).setVisibility(View.VISIBLE);
                helper.setText(R.id.textPersonName,bean.getParentcomment_arr().get(0).getUsername()+": ");
                helper.setText(R.id.textPersonContent,spannable);
            }else{
                helper.getView(R.id.textTitle).setVisibility(View.VISIBLE);
                helper.getView(R.id.layoutPerson).setVisibility(View.GONE);
                helper.setText(R.id.textTitle,spannable);
            }
            // Same praise rule as the video: "0" is shown as not liked.
            if (TextUtils.equals(bean.getPraise(),"0")){
                helper.getView(R.id.imageLike).setBackgroundResource(R.mipmap.icon_like_dark);
            }else{
                helper.getView(R.id.imageLike).setBackgroundResource(R.mipmap.icon_like_red);
            }

            helper.getView(R.id.layoutLike).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user cannot like their own comment. Otherwise praise picks add or
                    // delete, and the comment's index is kept so the page-1 reload that follows
                    // can scroll back to it.
                    if (TextUtils.equals(bean.getUid(),AppApplication.getUserItem().getUid())){
                        ToastUitl.showShort("不能点赞自己哦");
                    }else{
                        if (TextUtils.equals(bean.getPraise(),"0")){
                            queryLike(bean.getId(),"cid","add");
                        }else{
                            queryLike(bean.getId(),"cid","delete");
                        }
                        likePosition=getData().indexOf(bean);
                    }
                }
            });

            helper.getView(R.id.layoutReply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After the login and mobile checks, and only for someone else's comment, this
                    // opens the bar for that user and stores the comment id for the send handler.
                    // It also resets likePosition so the reload after sending scrolls to the top.
                    if (BaseUtil.checkLoginForResult(mContext)){
                        //判断是否有绑定手机号
                        if (!BaseUtil.checkUserMobileOptional(mContext)){
                            if (TextUtils.equals(bean.getUid(),AppApplication.getUserItem().getUid())){
                                ToastUitl.showShort("不能回复自己哦");
                            }else{
                                ekBar.Show(bean.getUser());
                                idPerson=bean.getId();
                                likePosition=0;
                            }
                        }
                    }



                }
            });

            helper.getView(R.id.imageHead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an avatar opens that user's profile, except on the user's own
                    // comments.
                    if (!TextUtils.equals(bean.getUid(),AppApplication.getUserItem().getUid())){
                        Intent intent = new Intent(mContext, OtherInfoActivity.class);
                        intent.putExtra("uid", bean.getUid());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ThreadInfoActivity.LOGIN_FOR_RESULT://绑定手机号
                //判断是否有绑定手机号
                if (resultCode== 1){
                    BaseUtil.checkUserMobileOptional(this);
                }
                break;
        }
    }
}
