package com.cyvimex.baofengshenghuowang.ui.person.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.greendao.Entity.SystemMsgBean;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;

import java.util.List;

/** The group messages kept on the device: when each came and what it says (a notice's row). */
public class SysMsgAdapter extends BaseQuickAdapter<SystemMsgBean, BaseViewHolder> {
	public SysMsgAdapter(List<SystemMsgBean> data) {
		super(R.layout.notice_adapter, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, SystemMsgBean item) {
		helper.setText(R.id.textTime, BaseUtil.stampToDate(item.getTime()));
		helper.setText(R.id.textInfo, item.getDescription());
	}
}
