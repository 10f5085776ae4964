/*
 * Fills one list row for each thread and opens the thread's detail screen when a row is tapped.
 * The constructor fixes the sort field and sets the click listener once. convert then runs for
 * each row the list shows, so every row's time column follows the field given at construction.
 */
package com.cyvimex.baofengshenghuowang.ui.bbs.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.bbs.bean.BbsIndexBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

/**
 * Forum threads: author, time, title, section, views and replies, first picture. The time shown is
 * the field the list is ordered by: "dateline" (posted) or "lastpost" (last answered).
 */
public class BbsThreadAdapter extends BaseQuickAdapter<BbsIndexBean.ThreadlistBean, BaseViewHolder> {
    /**
     * Compared with "lastpost" in convert. Any other value, null included, makes the rows show
     * dateline.
     */
    private final String sortField;

    public BbsThreadAdapter(String sortField) {
        super(R.layout.item_bbs_thread);
        this.sortField = sortField;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                // The thread is looked up by position in the adapter's current data, and its tid
                // is passed under the extra "tid".
                intent.putExtra("tid", getData().get(position).getTid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, BbsIndexBean.ThreadlistBean item) {
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.imageUser), item.getAvatar());
        helper.setText(R.id.textName, item.getAuthor());
        // TextUtils.equals takes null on either side, so a null sortField simply falls through to
        // getDateline.
        String time = TextUtils.equals(sortField, "lastpost") ? item.getLastpost() : item.getDateline();
        // When isEmpty reports the chosen stamp empty, the row shows blank text and stampToDate is
        // not called.
        helper.setText(R.id.textTime, BaseUtil.isEmpty(time) ? "" : BaseUtil.stampToDate(time));
        helper.setText(R.id.textTitle, item.getSubject());
        helper.setText(R.id.textForum, item.getForumname());
        // A missing count shows as 0. For example, views null gives "浏览 0", and views "12" gives
        // "浏览 12". The value is shown as it comes and is not parsed.
        helper.setText(R.id.textViews, "浏览 " + (item.getViews() == null ? "0" : item.getViews()));
        helper.setText(R.id.textReplies, "回复 " + (item.getReplies() == null ? "0" : item.getReplies()));
        // A null list and an empty list both hide the picture. Only the first picture is ever
        // shown, however many there are.
        boolean hasPic = item.getPics() != null && !item.getPics().isEmpty();
        helper.setVisible(R.id.imagePic, hasPic);
        // An image request is made only for rows where the picture is visible.
        if (hasPic) {
            ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.imagePic), item.getPics().get(0));
        }
    }
}
