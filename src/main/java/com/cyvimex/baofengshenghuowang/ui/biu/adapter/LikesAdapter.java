/*
 * Lists the users in LikePersonsBean.LikesBean as rows built from like_persons_item. setType picks
 * one of two modes. With "juhe", the arrow is hidden, the avatar comes from the item itself, and a
 * click does nothing. In any other mode, including a null type, the arrow shows, the avatar URL is
 * built from the uid, and a click opens OtherInfoActivity for that user once the login check
 * passes.
 */
package com.cyvimex.baofengshenghuowang.ui.biu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.LikePersonsBean;
import com.cyvimex.baofengshenghuowang.ui.person.activity.OtherInfoActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.commonutils.ImageLoaderUtils;

public class LikesAdapter extends BaseQuickAdapter<LikePersonsBean.LikesBean, BaseViewHolder> {
    Context context;
    /**
     * Only the value "juhe" changes behavior. Because setType does not refresh the list, rows
     * already bound keep the mode they were drawn in.
     */
    private String type;

    public LikesAdapter(Context context) {
        super(R.layout.like_persons_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikePersonsBean.LikesBean item) {
        helper.setText(R.id.textName, item.getUsername());
        helper.setText(R.id.textSign, item.getSignature());
        // TextUtils.equals treats a null type as unequal to "juhe", so an adapter whose type was
        // never set uses the second branch.
        if (TextUtils.equals(type,"juhe")){
            helper.getView(R.id.imageArrow).setVisibility(View.GONE);
            ImageLoaderUtils.displayCircle(context, (ImageView) helper.getView(R.id.imageUser), item.getAvatar());

        }else {
            helper.getView(R.id.imageArrow).setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayCircle(context, (ImageView) helper.getView(R.id.imageUser), BaseUtil.getHeadurl(item.getUid()));
        }

        helper.getView(R.id.card_like_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check runs on each click, so a user who logs in later can open
                // profiles without the list being rebound.
                if (BaseUtil.checkLogin(mContext)){
                    if (!TextUtils.equals(type,"juhe")){
                        // A click on the logged-in user's own entry is ignored rather than opening
                        // their profile as another user's page.
                        if (!TextUtils.equals(item.getUid(), AppApplication.getUserItem().getUid())){
                            Intent intent = new Intent(context, OtherInfoActivity.class);
                            intent.putExtra("uid",item.getUid());
                            context.startActivity(intent);
                        }
                    }
                }

            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }
}
