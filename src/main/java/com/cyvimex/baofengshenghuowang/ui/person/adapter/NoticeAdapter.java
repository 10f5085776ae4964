/*
 * Binds one notice row, showing its dateline and note text exactly as the bean holds them.
 */
package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.ui.person.bean.NoticeBean;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.InfoBean, BaseViewHolder> {
	public NoticeAdapter() {
		super(R.layout.notice_adapter);
	}
	
	/**
	 * Both values are set as strings straight from the bean, and no click handling is attached to
	 * the row.
	 */
	@Override
	protected void convert(BaseViewHolder helper, NoticeBean.InfoBean item) {
		helper.setText(R.id.textTime,item.getDateline());
		helper.setText(R.id.textInfo,item.getNote());
	}
}
