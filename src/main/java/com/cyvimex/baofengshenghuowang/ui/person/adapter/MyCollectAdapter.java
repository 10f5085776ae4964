/*
 * Renders collected forum threads with one row layout that holds containers for several templates,
 * and shows one container per row. convert picks the container from the template string and, for
 * templates 7 and 8, also from the picture count. It then calls a fill method that sets some of
 * avatar, author, subject, view count and time, and loads pictures with rounded corners. A click
 * on a row opens ThreadInfoActivity with that row's tid.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.person.bean.MyCollectBean;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean.SectionBean, BaseViewHolder> {

    public MyCollectAdapter() {
        super(R.layout.section_list_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCollectBean.SectionBean bean) {

        // 按模板 7、8、9 显示对应布局
        if (bean.getTemplate().equals("7")) {
            // Exactly three pictures, or none, use the multi-image layout; one, two, or four and
            // more use the left-picture layout. For example, two pictures show only the first one
            // beside the text.
            if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                // Every branch sets all six containers because rows are recycled, and the view may
                // still show another template's container.
                helper.getView(R.id.seven_image_multi).setVisibility(View.VISIBLE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setSevenImageMulti(helper, bean);
            } else {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.VISIBLE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setSevenImageLeft(helper, bean);
            }
        } else if (bean.getTemplate().equals("8")) {
            // Same picture-count rule as template 7: 3 or 0 choose the three-image row, any other
            // count the single-picture row.
            if (bean.getPics().size() == 3 || bean.getPics().size() == 0) {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.VISIBLE);
                helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setEightImageMulti(helper, bean);
            } else {
                helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
                helper.getView(R.id.eight_image_single).setVisibility(View.VISIBLE);
                helper.getView(R.id.nine_image_single).setVisibility(View.GONE);
                helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
                setEightImageSingle(helper, bean);
            }
        } else if (bean.getTemplate().equals("9")) {
            // Template 9 ignores the picture count, since setNineImageSingle handles an empty list
            // itself. A template other than 7, 8 or 9 changes no visibility and fills no field.
            helper.getView(R.id.seven_image_multi).setVisibility(View.GONE);
            helper.getView(R.id.seven_image_left).setVisibility(View.GONE);
            helper.getView(R.id.eight_image_multi).setVisibility(View.GONE);
            helper.getView(R.id.eight_image_single).setVisibility(View.GONE);
            helper.getView(R.id.nine_image_single).setVisibility(View.VISIBLE);
            helper.getView(R.id.section_mode_ad).setVisibility(View.GONE);
            setNineImageSingle(helper, bean);
        }

        // The listener is adapter-wide and is set again on each bind. It reads the tid from the
        // clicked position in the current data, not from the bean bound here, so each row opens
        // its own thread.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ThreadInfoActivity.class);
                // ThreadInfoActivity receives the thread id under the "tid" extra.
                intent.putExtra("tid", getData().get(position).getTid());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 多图设置
     */
    private void setSevenImageMulti(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        // The avatar uses plain display, while the pictures below are loaded with rounded corners.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.multi_image_user), bean.getAvatar());
        helper.setText(R.id.multi_text_name, bean.getAuthor());
        helper.setText(R.id.multi_text_title, bean.getSubject());
        // The view count is prefixed with "阅读 " (read); for example, 120 views shows "阅读 120".
        helper.setText(R.id.multi_text_views, "阅读 " + bean.getViews());
        helper.setText(R.id.multi_text_time, bean.getTime());
        // All three images are hidden first, so a recycled row that had three pictures shows none
        // when this bean has zero.
        helper.getView(R.id.multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.multi_img_2).setVisibility(View.GONE);
        // From convert this method only receives three or zero pictures, so the zero case leaves
        // the row with text only.
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.multi_img_2), bean.getPics().get(2));
        }
    }

    /**
     * 单张图片左文字右
     */
    private void setSevenImageLeft(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        // Fills the template 7 left-picture row with avatar, author, subject, view count and time.
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.left_image_user), bean.getAvatar());
        helper.setText(R.id.left_text_name, bean.getAuthor());
        helper.setText(R.id.left_text_title, bean.getSubject());
        helper.setText(R.id.left_text_views, "阅读 " + bean.getViews());
        helper.setText(R.id.left_text_time, bean.getTime());
        // From convert this method only sees counts other than 0 and 3, so the check passes there.
        // Only the first picture is used, even when there are four or more.
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.left_image_pic), bean.getPics().get(0));
        }
    }

    /**
     * Fills the template 8 three-image row with avatar, author, subject and time but no view
     * count. Pictures follow the same hide-then-show-three rule as setSevenImageMulti.
     */
    private void setEightImageMulti(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.eight_multi_image_user), bean.getAvatar());
        helper.setText(R.id.eight_multi_text_name, bean.getAuthor());
        helper.setText(R.id.eight_multi_text_title, bean.getSubject());
        helper.setText(R.id.eight_multi_text_time, bean.getTime());
        helper.getView(R.id.eight_multi_img_0).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_1).setVisibility(View.GONE);
        helper.getView(R.id.eight_multi_img_2).setVisibility(View.GONE);
        if (bean.getPics().size() == 3) {
            helper.getView(R.id.eight_multi_img_0).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.eight_multi_img_2).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.eight_multi_img_0), bean.getPics().get(0));
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.eight_multi_img_1), bean.getPics().get(1));
            ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.eight_multi_img_2), bean.getPics().get(2));
        }
    }

    /**
     * Fills the template 8 single-picture row. Unlike the other rows, the avatar is loaded with
     * rounded corners instead of plain display, and only the first picture is used.
     */
    private void setEightImageSingle(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        ImageLoaderUtils.displayRoundedCorners2(mContext,(ImageView) helper.getView(R.id.eight_single_image_user), bean.getAvatar());
        if (bean.getPics().size() > 0) {
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.eight_single_image_pic), bean.getPics().get(0));
        }
        helper.setText(R.id.eight_single_text_name, bean.getAuthor());
        helper.setText(R.id.eight_single_text_title, bean.getSubject());
        helper.setText(R.id.eight_single_text_view, "阅读 " + bean.getViews());
        helper.setText(R.id.eight_single_text_time, bean.getTime());
    }


    /**
     * Fills the template 9 row with subject and time only; no avatar, author or view count is set.
     */
    private void setNineImageSingle(BaseViewHolder helper, MyCollectBean.SectionBean bean) {
        // With at least one picture, the image and single_view are shown and the first picture is
        // loaded; with none, both are hidden so a recycled row drops its old picture.
        if (bean.getPics().size() > 0) {
            helper.getView(R.id.single_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.single_view).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRoundedCorners2(mContext, (ImageView) helper.getView(R.id.single_img), bean.getPics().get(0));
        } else {
            helper.getView(R.id.single_img).setVisibility(View.GONE);
            helper.getView(R.id.single_view).setVisibility(View.GONE);
        }
        helper.setText(R.id.single_text_title, bean.getSubject());
        helper.setText(R.id.single_text_time, bean.getTime());
    }


}
