/*
 * Lets the user confirm a display name after a WeChat login and register with it. startAction puts
 * the WeChat profile map and the skip flag in the intent. initView reads them back, fills the name
 * field and the circular avatar from the map, and closes the screen on any LOGIN event. The login
 * button sends the edited name and the map to the register call, saves the returned user and opens
 * OrganizingDataActivity. The binding link passes the same map to WxBindingActivity.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.wxbinding.activity.WxBindingActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.SerializableMap;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.Map;

import rx.functions.Action1;

/**
 * @Describe 微信登录页面
 */
public class WxLoginActivity extends BaseActivity {
    @Bind(R.id.iv_wx_head)
    ImageView iv_wx_head;
    @Bind(R.id.ed_wx_username)
    EditText ed_wx_username;
    @Bind(R.id.bt_wx_login)
    Button bt_wx_login;
    @Bind(R.id.tv_binding)
    TextView tv_binding;
    @Bind(R.id.line)
    View line;
    /**
     * Created in initView and shown in the register subscriber's onStart; both result callbacks
     * dismiss it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Unwrapped from serializableMap in initView; supplies name and iconurl and is passed whole to
     * the register payload builder.
     */
    private Map<String, String> map;
    private SerializableMap serializableMap;
    private String username;
    private String wxRegisterData;
    /**
     * Comes from the caller and is passed unchanged to OrganizingDataActivity after registration.
     */
    private boolean isSkip=false;

    /**
     * The keys "map" and "ISSKIP" must match the ones initView reads; SerializableMap is what lets
     * the map travel in the Bundle.
     */
    public static void startAction(Activity contentxt, SerializableMap map,boolean isSkip) {
        Intent intent = new Intent(contentxt, WxLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        bundle.putBoolean("ISSKIP",isSkip);
        intent.putExtras(bundle);
        contentxt.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_wx_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mProgressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        commonTitleBar.setTitle("用户登录");
        commonTitleBar.setLeftCloseImage();
        line.setBackground(BaseUtil.drawSystemBar(this,BaseUtil.getStartColor(),BaseUtil.getEndColor()));
        tv_binding.setTextColor(BaseUtil.getEndColor_int());
        WwyUtil.setButtonStyle1(bt_wx_login);

        if (getIntent()!=null){
            Intent intent = getIntent();
            serializableMap = (SerializableMap) intent.getSerializableExtra("map");
            isSkip=intent.getBooleanExtra("ISSKIP",false);
        }
        // Requires that the caller supplied the "map" extra, as startAction does.
        map = serializableMap.getMap();
        String name = map.get("name");
        ed_wx_username.setText(name);

        // Kept in a field because the register callback later copies it onto the returned user as
        // the avatar.
        iconurl = map.get("iconurl");
        ImageLoaderUtils.displayCircle(mContext, iv_wx_head, iconurl);

        // Any LOGIN event closes this screen, whichever screen posts it.
        mRxManager.on("LOGIN", new Action1() {
            @Override
            public void call(Object o) {
                finish();
            }

        });
    }
    private String iconurl;

    /**
     * Both ids reach here through the debounced listeners that the view binder attaches.
     */
    @OnClick({R.id.tv_binding,R.id.bt_wx_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_binding://绑定已有账号
                WxBindingActivity.startAction(this,serializableMap);
                break;
            case R.id.bt_wx_login://登录按钮
                // An empty name shows a toast and returns before any request is built.
                if (TextUtils.isEmpty(ed_wx_username.getText().toString())){
                    ToastUitl.showShort("用户名不能为空");
                    return;
                }
                username = ed_wx_username.getText().toString();
                // The payload combines the profile map with the edited name, so the user can
                // register under a name other than the WeChat one.
                wxRegisterData = WwyUtil.setWxRegisterData(map, username);
                if (ed_wx_username.getText().toString()!=null){
                    mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).wxRegisterData(wxRegisterData)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<UserItem>(mContext, false) {
                                @Override
                                public void onStart() {
                                    // The isShowing check avoids a second show call if a dialog
                                    // from an earlier tap is still visible.
                                    if (!mProgressDialog.isShowing())
                                        mProgressDialog.show();
                                    mProgressDialog.setMessage("登录中...");
                                }
                                @Override
                                protected void _onNext(UserItem userItem) {
                                    mProgressDialog.dismiss();
                                    // Name, avatar and the WeChat flag "1" are set from this
                                    // screen's values before the user is saved.
                                    userItem.setUsername(ed_wx_username.getText().toString());
                                    userItem.setAvatar(iconurl);
                                    userItem.setIswechat("1");
                                    // The user is saved before LOGIN is posted, so listeners such
                                    // as LoginMainActivity's run after the store is updated.
                                    AppApplication.setUserItemWithDB(userItem);
                                    mRxManager.post("LOGIN", "");
                                    OrganizingDataActivity.startAction((Activity) mContext, userItem,isSkip);
                                    finish();
                                }
                                @Override
                                protected void _onError(String message) {
                                    // On error only the dialog closes; the screen stays open so
                                    // the user can tap login again.
                                    mProgressDialog.dismiss();
                                }
                            }));
                }
                break;
        }
    }
}
