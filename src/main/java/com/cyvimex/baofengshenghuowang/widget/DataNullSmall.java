package com.cyvimex.baofengshenghuowang.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The empty-list message in the small size, for lists that sit inside another page. */
public class DataNullSmall extends DataNullView {
    public DataNullSmall(Context context) {
        super(context);
    }

    public DataNullSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int textSize() {
        return 13;
    }
}
