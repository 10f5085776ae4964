/*
 * Shows a swipeable gallery of video files and hands the chosen one back to the caller as a
 * result. startVideoPagerActivity packs the paths and start index into the intent. initView styles
 * the title bar, reads them back and feeds the paths to ImageAdapter, whose pages load each path
 * as a bitmap sized to the screen width and open a player from a play button. A page listener
 * tracks mPosition, and confirm checks that file's extension, duration and size, transcoding it
 * first when over 5 MB, before exit returns a path; a PUBLISH_SUCCESS event closes the screen.
 */
package com.cyvimex.baofengshenghuowang.ui.shoot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.apple.transcodedemo.TranscodeCmd;
import com.example.apple.transcodedemo.TranscodeParam;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.PlayActivity;
import com.cyvimex.baofengshenghuowang.ui.shoot.video.FileSizeUtil;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonwidget.StatusBarCompat;
import com.cyvimex.common.flyn.Eyes;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import uk.co.senab.photoview.PhotoView;

public class VideoPreviewActivity extends BaseActivity {

    /**
     * The first two keys carry the start index and the path list in; VIDEODATA carries the chosen
     * path back out through setResult.
     */
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "videoImgUrls";
    public static final String VIDEODATA = "videoData";


    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.lay_image_back)
    RelativeLayout lay_image_back;
    @Bind(R.id.rel_titleBar)
    RelativeLayout rel_titleBar;
    @Bind(R.id.rlTitleBar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.tv_imgNumber)
    TextView tv_imgNumber;
    @Bind(R.id.tv_Confirm)
    TextView tv_Confirm;
    @Bind(R.id.image_back1)
    ImageView image_back;

    private long begin;
    /**
     * Kept so the adapter's Glide callback can read the display width when sizing each page.
     */
    private WindowManager wm;

    private ArrayList<String> videoImgUrls;
    private int mPosition;

    @Override
    public int getLayoutId() {
        return R.layout.act_videopreview;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The list is copied into an ArrayList because putStringArrayListExtra takes that type; the
     * caller gets the result in onActivityResult under requestCode.
     */
    public static void startVideoPagerActivity(Activity activity, List<String> videoImgUrls, int position,
                                          int requestCode) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<String>(videoImgUrls));
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        hideTitle();
        Eyes.setStatusTextBlack(this);
        {
            int mTitleBarHeight = StatusBarCompat.getStatusBarHeight(this);
            // From KitKat on, the title bar is padded down by the status bar's height; older
            // versions get no padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rel_titleBar.setPadding(0, mTitleBarHeight, 0, 0);
            }

            image_back.setBackgroundColor(BaseUtil.getEndColor_int());
            rlTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white));

            tv_Confirm.setTextColor(BaseUtil.getEndColor_int());
        }


        wm = (WindowManager) getSystemService(WINDOW_SERVICE);

        int position = getIntent().getIntExtra(INTENT_POSITION, 0);
        videoImgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);


        ImageAdapter mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(videoImgUrls);
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(position);

        // onPageScrolled fires during a drag and reports the leftmost visible page, so mPosition
        // can point one page left until onPageSelected settles it.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // mRxManager is inherited from BaseActivity; a PUBLISH_SUCCESS event on it closes this
        // screen.
        mRxManager.on("PUBLISH_SUCCESS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    @OnClick({R.id.image_back1, R.id.tv_Confirm})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.image_back1:
                finish();
                break;
            case R.id.tv_Confirm:
                // Takes the text after the last dot of the file name. A name with no dot gives one
                // element and skips the check, and the comparison is case-sensitive, so clip.MP4
                // is refused while clip.mp4 passes.
                String[] split = new File(videoImgUrls.get(mPosition)).getName().split("\\.");
                if (split.length > 1 && !"mp4".equals(split[split.length - 1])) {
                    showShortToast("仅支持MP4格式的视频文件上传");
                    return;
                }
                // Size is read in megabytes before the duration check but used only after it;
                // getDuration's result is compared against 15000, so 15000 passes and 15001 is
                // refused.
                double size = FileSizeUtil.getFileOrFilesSize(videoImgUrls.get(mPosition), FileSizeUtil.SIZETYPE_MB);
                if (FileSizeUtil.getDuration(videoImgUrls.get(mPosition)) > 15000) {//15秒
                    showShortToast("仅支持15秒以内的视频哦");
                    return;
                }
                // Files of 5 MB or less are returned unchanged; larger ones are transcoded to
                // 960x540 with the settings below into a new mp4 named by the current time under
                // the app's root path.
                if (size > 5) {//大于5兆，压缩
                    compressDialog = ProgressDialog.show(this, null, "执行中...", true);
                    final TranscodeParam param = new TranscodeParam();
                    param.autorotate = 0;
                    param.width = 960;
                    param.height = 540;
                    param.samplerate=8000;//音频采样率
                    param.audiobitrate=11;//音频比特率
                    param.videobitrate=2000;//视频比特率
                    param.videoframerate=24;
                    param.preset=9;

                    param.srcpath = videoImgUrls.get(mPosition);
                    param.dstpath = FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".mp4";

                    // The callback's work is posted with runOnUiThread before it touches the
                    // dialog; ret 0 returns the transcoded file through exit, and any other value
                    // dismisses the dialog, shows a failure toast and stays on this screen.
                    TranscodeCmd.exec(param, new TranscodeCmd.OnExecListener() {
                        @Override
                        public void onExecuted(int ret) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    compressDialog.dismiss();
                                    if (ret == 0) {
                                        exit(param.dstpath);
                                    } else {
                                        showShortToast("视频压缩失败");
                                    }
                                }
                            });
                        }
                    });

                } else {
                    exit(videoImgUrls.get(mPosition));
                }

                break;
            default:
                break;
        }
    }

    /**
     * Held as a field so the transcode callback can dismiss the dialog shown before exec.
     */
    public ProgressDialog compressDialog;

    /**
     * Both the direct and the transcoded paths end here, returning videoUrl under VIDEODATA with
     * RESULT_OK before closing.
     */
    public void exit(String videoUrl) {
        Intent intent = new Intent();
        intent.putExtra(VIDEODATA, videoUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Each page is a newly inflated item_video_page, added at index 0 and removed in destroyItem,
     * with the view itself serving as the page key.
     */
    private class ImageAdapter extends PagerAdapter {

        private Context context;
        private List<String> datas = new ArrayList<>();
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is ignored and the previous list, empty at first, is kept; a non-null list
         * is stored by reference.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = inflater.inflate(
                    R.layout.item_video_page, container, false);
            if (view != null) {

                final PhotoView imageView = (PhotoView) view.findViewById(R.id.image);

                ImageView iv_play = (ImageView) view.findViewById(R.id.iv_play);

                // Loaded as a bitmap so its pixel size can set the PhotoView's layout before the
                // image is shown.
                Glide.with(context)
                        .load(datas.get(position))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @TargetApi(Build.VERSION_CODES.KITKAT)
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                int imageWidth = resource.getWidth();
                                int imageHeight = resource.getHeight();

                                // 此步用来判断 屏幕和此图的关系 定屏幕宽，计算缩放比例
                                int height = wm.getDefaultDisplay().getWidth() * imageHeight / imageWidth;
                                // A 1920x1080 frame on a 1080-pixel-wide screen gives
                                // 1080*1080/1920 = 607 in integer math; multiplying before
                                // dividing keeps that precision.
                                ViewGroup.LayoutParams para;
                                para = imageView.getLayoutParams();
                                para.height = height;
                                para.width = wm.getDefaultDisplay().getWidth();
                                imageView.setImageBitmap(resource);

                            }
                        });

                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter index captured when this page was built, so the
                        // button plays this page's file whatever mPosition holds.
                        PlayActivity.startAction(VideoPreviewActivity.this, datas.get(position), null);
                    }
                });


                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This holds because instantiateItem returns the inflated view itself as the key.
            return view.equals(object);
        }

    }
}
