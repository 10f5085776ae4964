/*
 * Reads the type extra once to choose between an article and a thread, builds the JSON {idtype,
 * id} for likeUsers from it, and fills a LikesAdapter with the list that comes back. The request
 * is made once, from initView, and an error only shows a toast.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.LikePersonsBean;
import com.cyvimex.baofengshenghuowang.ui.biu.adapter.LikesAdapter;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Who liked a thread (type "from_bbsinfo", extra "tid") or an article (type "juhe", extra "postid"). */
public class LikePersonsActivity extends BaseActivity {

    private LikesAdapter likesAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.act_like_persons;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        commonTitleBar.setTitle("点赞的人");
        String type = getIntent().getStringExtra("type");
        // Any type but juhe, null included, is handled as a thread.
        boolean juhe = TextUtils.equals(type, "juhe");
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        likesAdapter = new LikesAdapter(this);
        // The adapter gets the raw type as well, not only the juhe flag.
        likesAdapter.setType(type);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(likesAdapter);

        JSONObject map = new JSONObject();
        try {
            // An article is looked up by aid with the postid extra, a thread by tid with the tid
            // extra.
            map.put("idtype", juhe ? "aid" : "tid");
            map.put("id", juhe ? getIntent().getStringExtra("postid") : getIntent().getStringExtra("tid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The host passed to Api.getDefault follows the same choice: 6 for an article, 2 for a
        // thread.
        mRxManager.add(Api.getDefault(juhe ? 6 : 2).likeUsers(map.toString())
                .compose(RxHelper.<List<LikePersonsBean.LikesBean>>handleResult())
                .subscribe(new RxSubscriber<List<LikePersonsBean.LikesBean>>(mContext, true) {
                    @Override
                    protected void _onNext(List<LikePersonsBean.LikesBean> likes) {
                        likesAdapter.setNewData(likes);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
