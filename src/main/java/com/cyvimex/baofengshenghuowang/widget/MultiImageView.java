/*
 * Rebuilds the grid on each setList() call as a vertical column of horizontal rows. Each row has a
 * weight sum of three, so every picture takes a third of the width however many pictures the row
 * holds. Thumbnails load through ImageLoaderUtils, and taps go to whatever listener is set when
 * the tap happens.
 */
package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvimex.baofengshenghuowang.bean.WfxlistBean;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

import java.util.List;

/** A post's pictures as square thumbnails, three to a row; a tap reports the picture's position. */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<WfxlistBean.SortlistBean> list) {
        // Old rows are cleared first, so a reused view, such as one in a recycled list row, does
        // not keep earlier pictures. A null list leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        // The cast truncates 4 dp: at density 2.75 this gives 11 px.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at each multiple of three. Five pictures give rows at 0 and 3, and
            // the second row holds two pictures, each still a third wide, with the last third
            // empty.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            ImageView image = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec as the height makes each picture square, as tall as
                    // its weighted width.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of the index, because the anonymous listener can only capture final
            // values.
            final int position = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // Every picture has the gap on its right, the last one in a row as well.
            params.rightMargin = gap;
            row.addView(image, params);
            ImageLoaderUtils.display(getContext(), image, list.get(i).getThumb_image());
        }
    }
}
