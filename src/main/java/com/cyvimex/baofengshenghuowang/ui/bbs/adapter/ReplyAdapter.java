/*
 * Shows a grid of up to four picked image paths for a reply, where an empty string marks the
 * trailing add-image slot. The list from getData() is the shared state: addImages and mNotifyData
 * keep one empty placeholder at its end while fewer than four images are held, and disposeData
 * strips it before the list goes to the selector or the image pager. Tapping the placeholder
 * requests storage and camera permissions and opens the selector; tapping a real image opens the
 * pager at that position, and its delete control removes the image.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.imagePager.BigImagePagerActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ReplyAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    /**
     * Rebuilt on every bind from mContext, which must therefore be an Activity.
     */
    private RxPermissions rxPermissions ;

    public ReplyAdapter( int layoutResId, List<String> data) {
        super( layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        ImageView mImageView = helper.getView(R.id.img_selected);
        rxPermissions=new RxPermissions((Activity) mContext);
        // A non-empty item is an image path to load; the empty placeholder shows the add-image
        // icon instead.
        if (!TextUtils.isEmpty(item)){
            ImageLoaderUtils.display(mContext,mImageView,item);
        }else {
            mImageView.setImageResource(R.mipmap.icon_choose_image);
        }
        // The placeholder has nothing to delete, so its delete control is hidden but keeps its
        // space.
        helper.getView(R.id.lin_delete).setVisibility(TextUtils.isEmpty(item) ? View.INVISIBLE : View.VISIBLE);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a real image the pager gets the list without its placeholder, and the
                // adapter position still indexes it because the placeholder is kept last.
                if (TextUtils.isEmpty(item)) {
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean){
                                        // The limit is the free slots: with [a, b, ""],
                                        // disposeData returns [a, b], so 4 - 2 lets two more
                                        // images be picked.
                                        BaseUtil.skipImageSelector((Activity) mContext, "请选择图片", 4 - disposeData(getData()).size(), 1, false, true);
                                    }else {
                                        // On denial, a dialog offers to close or to open this
                                        // app's system settings page to grant the permissions.
                                        AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示")
                                                .setMessage("当前应用读写手机存储或者相机权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦")
                                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton("设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                                        mContext.startActivity(intent);
                                                    }
                                                }).create();
                                        dialog.show();
                                        // Button colours are set after show(), once the dialog has
                                        // created its buttons.
                                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BaseUtil.getEndColor_int());
                                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BaseUtil.getEndColor_int());
                                    }
                                }
                            });

                }else {
                    // 浏览大图
                    BigImagePagerActivity.startImagePagerActivity((Activity) mContext, disposeData(getData()), helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.lin_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item)) {
                    mNotifyData(helper.getAdapterPosition());
                }
            }
        });
    }
    /**
     * 更新数据
     * @param mPostion
     */
    void mNotifyData(int mPostion) {
        // Removes the file at that path from storage as well as the entry from the list.
        List<String> mList = getData();
        File file = new File(mList.get(mPostion));
        file.delete();
        mList.remove(mPostion);
        // If the list was full it had no placeholder, so one is added back: deleting b from [a, b,
        // c, d] gives [a, c, d, ""].
        if(!TextUtils.isEmpty(mList.get(mList.size() - 1))){
            mList.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * 添加选中的图片, 最多4张, 未满4张时末尾留添加按钮
     * @param paths
     */
    public void addImages(List<String> paths) {
        List<String> mList = getData();
        // Drops the placeholder so new paths go before it; paths beyond the fourth image are
        // ignored, e.g. two images plus three new paths keeps only the first two new ones.
        mList.remove("");
        for (String path : paths) {
            if (mList.size() < 4) {
                mList.add(path);
            }
        }
        if (mList.size() < 4) {
            mList.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the images without the placeholder: a copy minus the last entry, unless the list
     * holds four items ending in a real path, when the same list is returned.
     */
    List<String> disposeData(List<String> mData){
        if (mData.size() != 4 || TextUtils.isEmpty(mData.get(mData.size() - 1))) {
            List<String> nData = new ArrayList<>();
            nData.addAll(mData);
            nData.remove(nData.size() - 1);
            return nData;
        }else {
            return mData;
        }
    }

}
