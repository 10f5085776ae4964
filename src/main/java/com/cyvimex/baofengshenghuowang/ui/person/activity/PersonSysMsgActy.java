/*
 * Shows the stored broadcast messages, newest first, in a vertical list and marks each one as
 * clicked. initView sets the title, builds the adapter with an empty list and attaches it to the
 * list, then calls queryData. queryData reads every SystemMsgBean row from the greenDAO session,
 * ordered by Time descending. It then either shows the no-messages placeholder or fills the
 * adapter and writes the click flag back to the table. Load-more requests end at once because the
 * single query already returns every row.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.SystemMsgBean;
import com.cyvimex.baofengshenghuowang.greendao.gen.SystemMsgBeanDao;
import com.cyvimex.baofengshenghuowang.ui.person.adapter.SysMsgAdapter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.widget.DataNullView;

import java.util.ArrayList;
import java.util.List;

/*
 *系統消息
 */
public class PersonSysMsgActy extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @Bind(R.id.recyleviewSys)
    RecyclerView recyleviewSys;
    @Bind(R.id.dnvMsg)
    DataNullView dnvMsg;
    private SysMsgAdapter sysMsgAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.person_sys_msg;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("群发消息");
        sysMsgAdapter = new SysMsgAdapter(new ArrayList<>());
        recyleviewSys.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyleviewSys.setAdapter(sysMsgAdapter);
        // Registering with the RecyclerView lets scrolling to the end call onLoadMoreRequested
        // below.
        sysMsgAdapter.setOnLoadMoreListener(this,recyleviewSys);
        queryData();
    }
    private void queryData() {
        try {
            List<SystemMsgBean> msgs = AppApplication.getInstance().getDaoSession()
                    .getSystemMsgBeanDao()
                    .queryBuilder()
                    .orderDesc(SystemMsgBeanDao.Properties.Time)
                    .build()
                    .list();
            // When BaseUtil.isList returns true, the placeholder shows the text "you have not
            // received any broadcast messages" and the adapter keeps its empty list.
            if (BaseUtil.isList(msgs)) {
                dnvMsg.setVisibility(View.VISIBLE);
                dnvMsg.setData("您还没有收到群发消息", "");
            } else {
                dnvMsg.setVisibility(View.GONE);
                // Each message gets click "1" before it is displayed and stored, so a later read
                // of the table sees the flag set on every row shown here.
                for (int i = 0; i < msgs.size(); i++) {
                    SystemMsgBean msgBean = msgs.get(i);
                    msgBean.setClick("1");
                    msgs.set(i, msgBean);
                }
                sysMsgAdapter.setNewData(msgs);
                // updateInTx writes all the changed rows back in one transaction, after the
                // adapter already holds the same objects.
                AppApplication.getInstance().getDaoSession().getSystemMsgBeanDao().updateInTx(msgs);
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onLoadMoreRequested() {
        sysMsgAdapter.loadMoreEnd();
    }
}
