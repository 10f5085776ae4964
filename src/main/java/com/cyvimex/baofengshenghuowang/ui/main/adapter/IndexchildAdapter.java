/*
 * Binds feed entries to rows of one shared layout. Each row holds several section containers, and
 * each bind shows exactly one of them and hides the rest. pool_status picks the mode: "0" routes
 * to setNews, any other non-empty value routes to setPool, and an empty value binds nothing. Both
 * modes handle "adv" ads: a "topicdetail" ad gets the topic card, which asks the presenter for its
 * count when the count is missing, and any other ad gets a full-width image banner. Posts are
 * shown as single-image, multi-image or, in channel mode, video rows. Video rows share one static
 * player callback, which tags the row whose playback starts.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.activity.VideoInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.main.presenter.IndexPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SkipUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.baofengshenghuowang.widget.LevelView;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every branch sets the visibility of every section container, because BaseViewHolder rows are
 * recycled and would otherwise keep sections shown by an earlier item.
 */
public class IndexchildAdapter extends BaseQuickAdapter<BootBean.ContentBean, BaseViewHolder> {

    private DisplayMetrics dm;
    /**
     * "0" means news mode and any other non-empty string means channel mode. While it is null or
     * empty, convert leaves rows unbound and registers no click listener.
     */
    private String pool_status;
    /**
     * Topic id parsed from the typedata of the most recently bound topic ad. It is an adapter
     * field, not per-row, so when parsing throws, the value left by an earlier row is used.
     */
    private String tid;
    /**
     * Receives lodeTopicRequest calls for topic ads whose involvement count is still empty.
     */
    private IndexPresenter mPresenter;
    private RxManager mRxManager;
    private String count;

    //播放器的回调是静态的，各条目共用一个：条目随事件从 setUp 的 objects 带回
    private static final JCUserAction MARK_PLAYING_ROW = new JCUserAction() {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // Only start-icon, resume and thumbnail-start clicks are handled. objects is what
            // setUp received after the title, so objects[0] is the empty title and objects[1] is
            // the BaseViewHolder. For example, starting playback in the row at layout position 5
            // sets that row view's tag to "video_5". The tag stays on the recycled view until
            // another start overwrites it.
            if ((type == JCUserAction.ON_CLICK_START_ICON || type == JCUserAction.ON_CLICK_RESUME || type == JCVideoPlayerStandard.ON_CLICK_START_THUMB) && objects.length > 1 && objects[1] instanceof BaseViewHolder) {
                BaseViewHolder viewHolder = (BaseViewHolder) objects[1];
                viewHolder.getConvertView().setTag("video_" + viewHolder.getLayoutPosition());
            }
        }
    };

    /**
     * The layout passed to super must contain every view id used below, since all row kinds share
     * it.
     */
    public IndexchildAdapter(IndexPresenter mPresenter, RxManager rxManager) {
        super(R.layout.index_page_adapter);
        this.mPresenter = mPresenter;
        mRxManager = rxManager;
    }


    @Override
    protected void convert(final BaseViewHolder viewHolder, final BootBean.ContentBean contentBean) {
        dm = new DisplayMetrics();
        // The mode is checked on every bind, so changing pool_status affects rows bound
        // afterwards.
        if (!StringUtils.isEmpty(pool_status)) {
            if (TextUtils.equals(pool_status, "0")) {//新闻模式
                setNews(viewHolder, contentBean);
            } else {//子频道
                setPool(viewHolder, contentBean);
            }

            //点击事件

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click is routed by which of adtype and type are set. With no adtype but
                    // a type, "2" opens BiuinfoActivity, "3" opens ThreadInfoActivity with
                    // juheFlag, and other types open a plain thread; all three pass cid as tid.
                    // With an adtype but no type, only "adv" ads jump. When both or neither are
                    // set, only news mode opens a thread, and it uses tid instead of cid. Data is
                    // read through getData().get(position), so the listener, re-registered on
                    // every bind, does not depend on the bean captured at bind time.
                    if (BaseUtil.isEmpty(getData().get(position).getAdtype()) && !BaseUtil.isEmpty(getData().get(position).getType())) {
                        if (TextUtils.equals(getData().get(position).getType(), "2")) {
                            Intent intent = new Intent(mContext, BiuinfoActivity.class);
                            intent.putExtra("name", "详情");
                            intent.putExtra("tid", getData().get(position).getCid());
                            mContext.startActivity(intent);
                        } else if (TextUtils.equals(getData().get(position).getType(), "3")) {
                            //type 为 3 时进入帖子详情页
                            Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getCid());
                            intent.putExtra("juheFlag", true);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getCid());
                            mContext.startActivity(intent);
                        }
                    } else if (!BaseUtil.isEmpty(getData().get(position).getAdtype()) && BaseUtil.isEmpty(getData().get(position).getType())) {
                        //广告
                        if (TextUtils.equals(getData().get(position).getAdtype(), "adv")) {
                            SkipUtil.adsJump(getData().get(position).getAdvean(), mContext, false);
                        }
                    } else {
                        if (TextUtils.equals(pool_status,"0")){
                            Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                            intent.putExtra("tid", getData().get(position).getTid());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        }


    }

    /**
     * Requires getPics() to be non-null. One or two pictures use the left single-image section
     * with the first picture. Any other count, including zero, uses the multi section.
     */
    private void setNews(final BaseViewHolder viewHolder, BootBean.ContentBean contentBean) {
        if (BaseUtil.isEmpty(contentBean.getAdtype())) {
            //没有广告
            if (contentBean.getPics().size() == 1 || contentBean.getPics().size() == 2) {
                //单图
                viewHolder.getView(R.id.index_image_left).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                LevelView levelView = viewHolder.getView(R.id.left_level_view);
                // An empty author is shown as anonymous with the default avatar and no level
                // badge. Otherwise the author's avatar is shown and the level badge is filled from
                // usergroup.
                if (BaseUtil.isEmpty(contentBean.getAuthor())) {
                    viewHolder.setText(R.id.left_text_name, "匿名");
                    levelView.setVisibility(View.GONE);
                    ImageLoaderUtils.display(mContext, (ImageView) viewHolder.getView(R.id.left_image_user), contentBean.getDefault_avatar());
                } else {
                    viewHolder.setText(R.id.left_text_name, contentBean.getAuthor());
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setData(contentBean.getUsergroup());
                    ImageLoaderUtils.display(mContext, (ImageView) viewHolder.getView(R.id.left_image_user), contentBean.getAvatar());
                }
                viewHolder.setText(R.id.left_text_title, contentBean.getSubject());
                viewHolder.setText(R.id.left_text_views, "阅读" + " " + contentBean.getViews());
                // Only the first picture is shown, even when two are present.
                ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.left_image_pic), contentBean.getPics().get(0));
                viewHolder.setText(R.id.left_text_time, contentBean.getTime());
            } else {
                //三图
                viewHolder.getView(R.id.index_image_left).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_image_multi).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                LevelView levelView = viewHolder.getView(R.id.multi_level_view);
                if (BaseUtil.isEmpty(contentBean.getAuthor())) {
                    viewHolder.setText(R.id.multi_text_name, "匿名");
                    levelView.setVisibility(View.GONE);
                    ImageLoaderUtils.displayCircle(mContext, (ImageView) viewHolder.getView(R.id.multi_image_user), contentBean.getDefault_avatar());
                } else {
                    viewHolder.setText(R.id.multi_text_name, contentBean.getAuthor());
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setData(contentBean.getUsergroup());
                    ImageLoaderUtils.displayCircle(mContext, (ImageView) viewHolder.getView(R.id.multi_image_user), contentBean.getAvatar());
                }
                viewHolder.setText(R.id.multi_text_title, contentBean.getSubject());
                viewHolder.setText(R.id.multi_text_views, "阅读" + " " + contentBean.getViews());
                viewHolder.setText(R.id.multi_text_time, contentBean.getTime());

                // All three thumbnails are hidden first and only re-shown for exactly three
                // pictures. So four pictures, for example, show the multi layout with no images.
                viewHolder.getView(R.id.multi_img_0).setVisibility(View.GONE);
                viewHolder.getView(R.id.multi_img_1).setVisibility(View.GONE);
                viewHolder.getView(R.id.multi_img_2).setVisibility(View.GONE);
                if (contentBean.getPics().size()==3){
                    viewHolder.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);

                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_0), contentBean.getPics().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_1), contentBean.getPics().get(1));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_2), contentBean.getPics().get(2));

                }

            }
        } else {
            //广告
            if (TextUtils.equals(contentBean.getAdtype(), "adv")) {
                // Only the left section is hidden before the typename check; each of the two
                // branches below sets the other five containers.
                viewHolder.getView(R.id.index_image_left).setVisibility(View.GONE);
                if (TextUtils.equals(contentBean.getAdvean().getTypename(), "topicdetail")) {
                    viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_topic_ad).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayNoPlaceholder(mContext, (ImageView) viewHolder.getView(R.id.iv_topic_ad), contentBean.getAdvean().getImage());
                    try {
                        // optString returns an empty string when "id" is absent, while malformed
                        // typedata throws and leaves tid unchanged.
                        tid = new JSONObject(contentBean.getAdvean().getTypedata()).optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String topic = WwyUtil.setTopicAdData(tid);
                    // The count is requested only while involcount is empty. The row is identified
                    // by indexOf, which returns the first equal element's index or -1 if the bean
                    // is not in the list.
                    if (contentBean.getAdvean() == null || TextUtils.isEmpty(contentBean.getAdvean().getInvolcount())) {
                        mPresenter.lodeTopicRequest(topic, getData().indexOf(contentBean) );
                    }

                    // The count text is set from the current bean on every bind, so an empty count
                    // shows as empty text.
                    viewHolder.setText(R.id.tv_topic_number, contentBean.getAdvean().getInvolcount());
                    viewHolder.setText(R.id.tv_topic_title, contentBean.getAdvean().getTitle());

                } else {
                    viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_ad).setVisibility(View.VISIBLE);
                    // Glide decodes at the original size so the real aspect ratio is known. The
                    // banner width is BaseUtil.AutoPX(960, mContext) and the height keeps the
                    // ratio. For example, if that width is 1080 and the image is 600x300, the
                    // height is 1080*300/600 = 540. Multiplying before dividing keeps integer
                    // precision, and the result is truncated.
                    Glide.with(mContext).load(contentBean.getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int windowsWight = (int) BaseUtil.AutoPX(960, mContext);
                            int windowsHeight = windowsWight * height / width;
                            // The existing LayoutParams object is changed in place rather than
                            // replaced, and then the bitmap is set.
                            ViewGroup.LayoutParams layoutParams = ((ImageView) viewHolder.getView(R.id.ad_image_pic)).getLayoutParams();
                            layoutParams.height = windowsHeight;
                            layoutParams.width = windowsWight;
                            ((ImageView) viewHolder.getView(R.id.ad_image_pic)).setImageBitmap(resource);
                        }
                    });
                    // The title is set at once, while the image and its size arrive later through
                    // the callback.
                    viewHolder.setText(R.id.ad_text_title, contentBean.getAdvean().getTitle());
                }
            }
        }
    }

    /**
     * Channel mode never uses the left section, so it is hidden up front for every branch.
     */
    private void setPool(final BaseViewHolder viewHolder, BootBean.ContentBean contentBean) {
        viewHolder.getView(R.id.index_image_left).setVisibility(View.GONE);
        if (BaseUtil.isEmpty(contentBean.getAdtype())) {//非广告
            // Type "4" rows are videos, and they are checked before the picture count; all other
            // rows require getImg() to be non-null.
            if (TextUtils.equals(contentBean.getType(), "4")) {//视频
                viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_video).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);

                viewHolder.setText(R.id.video_text_title, contentBean.getTitle());
                viewHolder.setText(R.id.video_text_count, contentBean.getPopularity());
                viewHolder.setText(R.id.video_text_time, contentBean.getShowtime());
                viewHolder.setText(R.id.video_text_lenth, contentBean.getLengthtime());
                final JCVideoPlayerStandard jcVideoPlayerStandard = viewHolder.getView(R.id.jcVideoPlayerStandard);

                // The player is set up, and its thumbnail set, only when getExtra is non-empty and
                // the image checks pass. Otherwise the player keeps the state from the row view's
                // previous bind.
                if (!BaseUtil.isEmpty(contentBean.getExtra()) && !BaseUtil.isList(contentBean.getImg()) && contentBean.getImg().size() > 0) {
                    jcVideoPlayerStandard.setUp(contentBean.getExtra(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "", viewHolder);//标题（无）和条目：播放器的事件带回条目
                    // The first image becomes the player's thumbnail.
                    ImageLoaderUtils.displayVideoImage(mContext, jcVideoPlayerStandard.thumbImageView, contentBean.getImg().get(0));
                }

                // The current playback position is read when the row is clicked, not when it is
                // bound, and is sent with the video's cid as "aid".
                viewHolder.getView(R.id.layoutVideo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoInfoActivity.class);
                        intent.putExtra("aid", contentBean.getCid());
                        intent.putExtra("position", jcVideoPlayerStandard.getCurrentPositionWhenPlaying());
                        mContext.startActivity(intent);
                    }
                });
                //视频播放状态变化时给条目打上标记
                JCVideoPlayerStandard.setJcUserAction(MARK_PLAYING_ROW);
            } else if (contentBean.getImg().size() == 1 || contentBean.getImg().size() == 2) {//单图
                viewHolder.getView(R.id.index_image_right).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.right_image_pic), contentBean.getImg().get(0));
                viewHolder.setText(R.id.right_text_title, contentBean.getTitle());
                viewHolder.setText(R.id.right_text_time, contentBean.getShowtime());
                viewHolder.setText(R.id.right_text_views, "阅读" + " " + contentBean.getPopularity());
                // The picture-count badge appears only when total is non-empty and not "0". For
                // example, "12" shows as "12 图".
                if (!BaseUtil.isEmpty(contentBean.getTotal()) && !TextUtils.equals(contentBean.getTotal(), "0")) {
                    viewHolder.getView(R.id.right_text_count).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.right_text_count, contentBean.getTotal() + " 图");
                } else {
                    viewHolder.getView(R.id.right_text_count).setVisibility(View.GONE);
                }
            } else {//多图
                viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_image_multi).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                // Channel multi-image rows carry no author, so the user block of the multi section
                // is hidden.
                viewHolder.getView(R.id.multi_layour_user).setVisibility(View.GONE);
                viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                viewHolder.setText(R.id.multi_text_title, contentBean.getTitle());
                viewHolder.setText(R.id.multi_text_views, "阅读" + " " + contentBean.getPopularity());
                viewHolder.setText(R.id.multi_text_time, contentBean.getShowtime());

                // As in news mode, thumbnails appear only for exactly three images, and any other
                // count leaves all three hidden.
                viewHolder.getView(R.id.multi_img_0).setVisibility(View.GONE);
                viewHolder.getView(R.id.multi_img_1).setVisibility(View.GONE);
                viewHolder.getView(R.id.multi_img_2).setVisibility(View.GONE);
                if (contentBean.getImg().size()==3){
                    viewHolder.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);

                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_0), contentBean.getImg().get(0));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_1), contentBean.getImg().get(1));
                    ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) viewHolder.getView(R.id.multi_img_2), contentBean.getImg().get(2));
                }

            }
        } else {  //广告位




            //广告
            if (TextUtils.equals(contentBean.getAdtype(), "adv")) {
                // Non-topic ads get the same full-width banner as in news mode, scaled in the
                // image callback below.
                if (!TextUtils.equals(contentBean.getAdvean().getTypename(), "topicdetail")) {
                    viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_topic_ad).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_ad).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(contentBean.getAdvean().getImage()).asBitmap().into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The width comes from BaseUtil.AutoPX(960, mContext), and the height
                            // follows the image's aspect ratio using the same integer arithmetic
                            // as the news-mode banner.
                            int windowsWight = (int) BaseUtil.AutoPX(960, mContext);
                            int windowsHeight = windowsWight * height / width;
                            ViewGroup.LayoutParams layoutParams = ((ImageView) viewHolder.getView(R.id.ad_image_pic)).getLayoutParams();
                            layoutParams.height = windowsHeight;
                            layoutParams.width = windowsWight;
                            ((ImageView) viewHolder.getView(R.id.ad_image_pic)).setImageBitmap(resource);
                        }
                    });
                    viewHolder.setText(R.id.ad_text_title, contentBean.getAdvean().getTitle());
                } else {
                    // Topic ads show the topic card and follow the same steps as in news mode:
                    // parse the id, request the count when it is empty, and set the count and
                    // title.
                    viewHolder.getView(R.id.index_image_right).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_image_multi).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_video).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_mode_ad).setVisibility(View.GONE);
                    viewHolder.getView(R.id.index_topic_ad).setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayNoPlaceholder(mContext, (ImageView) viewHolder.getView(R.id.iv_topic_ad), contentBean.getAdvean().getImage());
                    try {
                        tid = new JSONObject(contentBean.getAdvean().getTypedata()).optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // tid here may still hold the id of an earlier topic ad if parsing this row's
                    // typedata threw.
                    String topic = WwyUtil.setTopicAdData(tid);
                    if (contentBean.getAdvean() == null || TextUtils.isEmpty(contentBean.getAdvean().getInvolcount())) {
                        mPresenter.lodeTopicRequest(topic, getData().indexOf(contentBean));
                    }

                    viewHolder.setText(R.id.tv_topic_number, contentBean.getAdvean().getInvolcount());
                    viewHolder.setText(R.id.tv_topic_title, contentBean.getAdvean().getTitle());

                }
            }

        }
    }

    /**
     * Returns the current mode string; null until setPool_status is called.
     */
    public String getPool_status() {
        return pool_status;
    }

    /**
     * Must be called before rows bind, or convert leaves them empty. Rows bound after a change use
     * the new mode.
     */
    public void setPool_status(String pool_status) {
        this.pool_status = pool_status;
    }


    public void setCount(String count) {
        this.count = count;
    }


}
