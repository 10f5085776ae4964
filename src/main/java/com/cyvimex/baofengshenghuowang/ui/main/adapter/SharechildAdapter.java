/*
 * Shows each share option as a row with its icon and label, and turns a tap into a share or an
 * in-app action. The tap first closes the share dialog that holds the list, then checks the item.
 * An item with a platform shares a web link through UMeng. Otherwise its action string picks copy,
 * collect, report, delete, push or move. Every tap reads the link and post fields stored by
 * setShareData, so the caller must set them before the rows can be tapped.
 */
package com.cyvimex.baofengshenghuowang.ui.main.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.bean.ShareBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.SelectModuleActivity;
import com.cyvimex.baofengshenghuowang.ui.manage.activity.PushContentActivity;
import com.cyvimex.baofengshenghuowang.utils.ShareCallBack_Son;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wevey.selector.dialog.DialogOnItemClickListener;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.wevey.selector.dialog.NormalShareDialog;

import java.util.ArrayList;
import java.util.List;

public class SharechildAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    /**
     * Passed to every UMeng ShareAction so the caller learns whether a platform share succeeded,
     * failed or was cancelled.
     */
    private UMShareListener umShareListener;
    /**
     * The dialog that shows this list; every tap dismisses it before acting, whatever the item is.
     */
    private NormalShareDialog dialog;
    /**
     * Kept in a field so the item listener built inside report() can dismiss the same dialog it
     * belongs to.
     */
    private NormalSelectionDialog btmdialog;
    private String iconurl;
    private String url;
    private String title;
    private String content;
    /**
     * Called for the "collect" and "delete" actions; it is read without a null check, so
     * setSharedSon must run before either item can be tapped.
     */
    private ShareCallBack_Son sharedSon;
    private String type;
    private String tid;
    private String fid;

    /**
     * The context argument is not stored; mContext from BaseQuickAdapter is used for image,
     * clipboard and activity calls.
     */
    public SharechildAdapter(Context context, List<ShareBean> datas, UMShareListener umShareListener, NormalShareDialog dialog) {
        super(R.layout.share_item_lay, datas);
        this.umShareListener = umShareListener;
        this.dialog = dialog;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ShareBean contentBean) {

        // The item's icon is a drawable resource id, applied as the row background, not as an
        // image source.
        holder.setBackgroundRes(R.id.share_icon, contentBean.getIcon());
        holder.setText(R.id.share_text, contentBean.getName());

        // The listener is made on every bind and closes over that row's contentBean, so each row
        // acts on its own item even after views are recycled.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A platform takes priority: an item with a platform is always shared, and its
                // action string is never read.
                if (contentBean.getShare_media() != null) {
                    UMImage image;
                    // With no icon URL, the bundled share_icon mipmap becomes the thumbnail, so
                    // the web card always has an image.
                    if (StringUtils.isEmpty(iconurl)) {
                        image = new UMImage(mContext, R.mipmap.share_icon);
                    } else {
                        image = new UMImage(mContext, iconurl);
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(content);//描述

                    // The cast requires mContext to be an Activity; an adapter built from an
                    // application context would throw ClassCastException here.
                    new ShareAction((Activity) mContext)
                            .setPlatform(contentBean.getShare_media())
                            .setCallback(umShareListener)
                            .withMedia(web)
                            .share();
                } else if (TextUtils.equals(contentBean.getAction(), "copy")) {

                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

                    // Only url goes to the clipboard as plain text, not the title or content; the
                    // toast then confirms the copy.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, url));
                    ToastUitl.showShort("内容已复制到剪切板");

                } else if (TextUtils.equals(contentBean.getAction(), "collect")) {
                    sharedSon.collect();
                } else if (TextUtils.equals(contentBean.getAction(), "report")) {
                    report();
                } else if (TextUtils.equals(contentBean.getAction(), "delete")) {
                    sharedSon.delete();
                } else if (TextUtils.equals(contentBean.getAction(), "push")) {
                    // Opens the push screen for the post named by type and tid, which
                    // setShareData, setType or setTid must have set.
                    PushContentActivity.startAction((Activity) mContext, type, tid);
                } else if (TextUtils.equals(contentBean.getAction(), "move")) {
                    // Opens module selection in move mode; the bundle carries the flag "move" plus
                    // the current fid and tid, so the screen knows which post to move and where it
                    // is now.
                    Intent intent = new Intent(mContext, SelectModuleActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("move", true);
                    bundle.putSerializable("fid", fid);
                    bundle.putSerializable("tid", tid);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });


    }

    /**
     * Sets all seven fields at once; later taps read whatever values were stored last.
     */
    public void setShareData(String iconurl, String url, String title, String content, String type, String tid, String fid) {
        this.iconurl = iconurl;
        this.url = url;
        this.title = title;
        this.content = content;
        this.type = type;
        this.tid = tid;
        this.fid = fid;
    }

    public void setSharedSon(ShareCallBack_Son sharedSon) {
        this.sharedSon = sharedSon;
    }

    /**
     * Builds a bottom selection dialog titled with a request to choose a reason, and fills it with
     * four fixed reasons. Any choice shows a success toast and closes the dialog.
     */
    private void report() {
        btmdialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true).setTitleHeight(65)
                .setTitleText("请选择举报的理由")
                .setTitleTextSize(14)
                .setTitleTextColor(R.color.colorPrimary)
                .setItemHeight(40)
                .setItemWidth(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancleButtonText("取消")
                .setOnItemListener(new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int postition) {
                        ToastUitl.showShort("举报成功！");
                        btmdialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(true)
                .build();
        ArrayList<String> datas = new ArrayList<>();
        datas.add("地域攻击");
        datas.add("淫秽色情");
        datas.add("营销诈骗");
        datas.add("其他理由");
        // The reason list is set after build() and before show(), so the dialog opens with all
        // four reasons.
        btmdialog.setDataList(datas);
        btmdialog.show();
    }

    /**
     * Lets the caller change only tid, which push and move read, without resending the other share
     * data.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
