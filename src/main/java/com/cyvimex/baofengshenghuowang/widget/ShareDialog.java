/*
 * Builds and immediately shows a bottom share dialog whose content is a four-column grid of share
 * and action entries. One of three constructors stores the share data, then calls init(), which
 * creates the NormalShareDialog, builds the entry list with getData() and hands both to
 * SharechildAdapter. getData() also derives the type and tid fields from the url, and init()
 * passes them to the adapter only after that list has been built. Which extra entries appear
 * depends on sharedSon, isbbs, isCollect, deleteEnable and the current user's house authority.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.ShareBean;
import com.cyvimex.baofengshenghuowang.ui.main.adapter.SharechildAdapter;
import com.cyvimex.baofengshenghuowang.utils.ShareCallBack_Son;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wevey.selector.dialog.NormalShareDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    private Context context;
    private NormalShareDialog dialog;
    private UMShareListener umShareListener;
    /**
     * type and tid are null until getData() recognises a url pattern; fid is set only by the
     * constructor that also takes isbbs.
     */
    private String iconurl, url, title, content,type,tid,fid;
    private boolean isbbs,deleteEnable;
    /**
     * Boxed and defaulting to false; it is read only when the collect entry is built, to pick its
     * label.
     */
    private Boolean isCollect=false;

    private ShareCallBack_Son sharedSon;

    /**
     * Without a ShareCallBack_Son no collect or delete entry is added; push depends only on the user's
     * house authority.
     */
    public ShareDialog(Context context, UMShareListener umShareListener, String iconurl, String url, String title, String content) {
        this.context = context;
        this.umShareListener = umShareListener;
        this.iconurl = iconurl;
        this.url = url;
        this.title = title;
        this.content = content;
        // Each constructor ends by calling init(), so constructing the object shows the dialog at
        // once.
        init();
    }

    /**
     * deleteEnable lets the delete, and possibly move and push, entries appear even for users
     * whose houseauth is not "1".
     */
    public ShareDialog(Context context, UMShareListener umShareListener, String iconurl, String url, String title, String content, ShareCallBack_Son sharedSon,boolean deleteEnable) {
        this.context = context;
        this.umShareListener = umShareListener;
        this.iconurl = iconurl;
        this.url = url;
        this.title = title;
        this.content = content;
        this.sharedSon = sharedSon;
        this.deleteEnable=deleteEnable;
        init();
    }
    /**
     * This is the only constructor that can set isbbs, so it is the only path that can add the
     * collect entry.
     */
    public ShareDialog(Context context, UMShareListener umShareListener, String iconurl, String url, String title, String content,Boolean isCollect, ShareCallBack_Son sharedSon,Boolean isbbs,String fid) {
        this.context = context;
        this.umShareListener = umShareListener;
        this.iconurl = iconurl;
        this.url = url;
        this.title = title;
        this.content = content;
        this.isCollect=isCollect;
        this.sharedSon = sharedSon;
        this.isbbs=isbbs;
        this.fid=fid;
        init();
    }
    private void init() {
        dialog = new NormalShareDialog.Builder(context)
                .setlTitleVisible(true)
                .setTitleText("分享给好友")
                .setCancleButtonText("取消")
                .setCanceledOnTouchOutside(true)
                .build();

        RecyclerView mRecyclerView = new RecyclerView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);
        // Four columns per row; with nine entries the grid takes three rows. Vertical scrolling is
        // turned off so the grid never scrolls inside the dialog.
        GridLayoutManager mgr = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };   //让recyclerview 禁止滑动
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mgr);

        // getData() runs here, before setShareData on the next line, so the type and tid it fills
        // in are already set when they reach the adapter.
        SharechildAdapter adapter = new SharechildAdapter(context, getData(), umShareListener, dialog);
        adapter.setShareData(iconurl, url, title, content,type,tid,fid);
        adapter.setSharedSon(sharedSon);
        mRecyclerView.setAdapter(adapter);
        // The grid replaces the dialog's content only after build(), then the dialog is shown.
        dialog.setContentView(mRecyclerView);
        dialog.show();
    }
    /**
     * Always starts with Moments, WeChat, QQ and Qzone in that order. Then come the optional
     * collect entry, copy link and report, and last the delete, move and push entries, which
     * depend on permission.
     */
    private List<ShareBean> getData() {
        List<ShareBean> data = new ArrayList<>();
        ShareBean shareBean = new ShareBean();
        shareBean.setName("朋友圈");
        shareBean.setShare_media(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareBean.setIcon(R.mipmap.share_pengyouquan);
        data.add(shareBean);

        ShareBean shareBean1 = new ShareBean();
        shareBean1.setName("微信好友");
        shareBean1.setShare_media(SHARE_MEDIA.WEIXIN);
        shareBean1.setIcon(R.mipmap.share_weixin);
        data.add(shareBean1);

        ShareBean shareBean2 = new ShareBean();
        shareBean2.setName("QQ好友");
        shareBean2.setShare_media(SHARE_MEDIA.QQ);
        shareBean2.setIcon(R.mipmap.share_qq);
        data.add(shareBean2);

        ShareBean shareBean3 = new ShareBean();
        shareBean3.setName("QQ空间");
        shareBean3.setShare_media(SHARE_MEDIA.QZONE);
        shareBean3.setIcon(R.mipmap.share_kongjian);
        data.add(shareBean3);
        // The collect entry needs both a callback and isbbs; its label switches to the
        // cancel-collect text when isCollect is true.
        if (sharedSon != null && isbbs) {
            ShareBean shareBean5 = new ShareBean();
            if(isCollect){
                shareBean5.setName("取消收藏");
            }else{
                shareBean5.setName("收藏");
            }
            shareBean5.setIcon(R.mipmap.thread_info_collect);
            shareBean5.setAction("collect");
            data.add(shareBean5);
        }
        ShareBean shareBean4 = new ShareBean();
        shareBean4.setName("复制链接");
        shareBean4.setIcon(R.mipmap.share_lianjie);
        shareBean4.setAction("copy");
        data.add(shareBean4);
        ShareBean shareBean6 = new ShareBean();
        shareBean6.setName("举报");
        shareBean6.setIcon(R.mipmap.share_jubao);
        shareBean6.setAction("report");
        data.add(shareBean6);
        // Delete appears when the logged-in user's houseauth is "1" or when deleteEnable was
        // passed, and only with a sharedSon to delete through. Only in that case is the url parsed for type and tid.
        if(TextUtils.equals(AppApplication.getUserItem().getHouseauth(),"1") ||deleteEnable){
            ShareBean shareBean7 = new ShareBean();
            shareBean7.setName("删除");
            shareBean7.setIcon(R.mipmap.share_delete);
            shareBean7.setAction("delete");
            if (sharedSon != null) data.add(shareBean7);
            // For example, ".../forum.php?mod=viewthread&tid=123&page=2" gives "123&page=2" after
            // the split on "tid=", then "123" after the split on "&". Only this thread case also
            // adds the move entry.
            if(url.contains("mod=viewthread")){
                type="1";
                tid=url.split("tid=")[1].split("&")[0];
                ShareBean shareBean8 = new ShareBean();
                shareBean8.setName("移动板块");
                shareBean8.setIcon(R.mipmap.share_move);
                shareBean8.setAction("move");
                data.add(shareBean8);
            }else if(url.contains("sharecircle/post") && url.contains("post_detail_share/")){
                type="2";
                tid=url.split("post_detail_share/")[1].split("/")[0];
            }
            else if(url.contains("article/share2")){
                type="3";
                tid=url.split("article/share2/")[1].split("/")[0];
            }else if(url.contains("article/vshare/")){
                type="4";
                tid=url.split("article/vshare/")[1].split("/")[0];
            }
            // Push is added only when one of the four url patterns matched, because type stays
            // null otherwise.
            if(!TextUtils.isEmpty(type)){
                ShareBean shareBean5 = new ShareBean();
                shareBean5.setName("推入内容池");
                shareBean5.setIcon(R.mipmap.share_push);
                shareBean5.setAction("push");
                data.add(shareBean5);
            }
        }

        return data;
    }
}
