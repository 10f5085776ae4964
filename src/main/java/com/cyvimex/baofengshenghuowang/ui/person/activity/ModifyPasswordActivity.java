/*
 * Validates the password form and sends a JSON request through ModifyPwdPresenter. noPassword is
 * fixed in initView from the stored user's password_status and decides whether the old-password
 * field is shown, checked and sent. On success the stored user's password_status becomes 0, so the
 * next visit asks for the old password.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.person.contract.ModifyPwdContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.ModifyPwdModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.ModifyPwdPresenter;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.commonutils.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a password (password_status "1": the account has none yet) or changes it, which asks for
 * the old one.
 */
public class ModifyPasswordActivity extends BaseActivity<ModifyPwdPresenter, ModifyPwdModel>
        implements ModifyPwdContract.View, View.OnClickListener {
    @Bind(R.id.editOldPwd)
    EditText editOldPwd;
    @Bind(R.id.editNewPwd)
    EditText editNewPwd;
    @Bind(R.id.editConfirmPwd)
    EditText editConfirmPwd;
    @Bind(R.id.btnSubmit)
    TextView btnSubmit;
    private boolean noPassword;

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_acty;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Any status other than "1", including null, counts as having a password; calling equals
        // on the literal needs no null check.
        noPassword = "1".equals(AppApplication.getUserItem().getPassword_status());
        commonTitleBar.setMyCenterTitleStyle(noPassword ? "设置密码" : "修改密码");
        editOldPwd.setVisibility(noPassword ? View.GONE : View.VISIBLE);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passwords are not trimmed, so leading or trailing spaces are part of the value sent.
        String oldPwd = editOldPwd.getText().toString();
        String newPwd = editNewPwd.getText().toString();
        // The checks run in order and only the first failure shows a toast; e.g. an empty new
        // password with a mismatched confirmation reports only the empty one.
        if (!noPassword && TextUtils.isEmpty(oldPwd)) {
            ToastUitl.showShort("请输入原密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUitl.showShort("请输入新密码");
        } else if (!newPwd.equals(editConfirmPwd.getText().toString())) {
            ToastUitl.showShort("两次输入的密码不一致");
        } else {
            UserItem user = AppApplication.getUserItem();
            JSONObject json = new JSONObject();
            try {
                json.put("uid", user.getUid());
                json.put("auth", user.getAuth());
                // With noPassword the value is null, and putOpt then leaves oldpassword out of the
                // request.
                json.putOpt("oldpassword", noPassword ? null : oldPwd);
                json.put("newpassword", newPwd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.modifyPasswordRequest(json.toString());
        }
    }

    @Override
    public void returnModifyPassword(BaseRespose bean) {
        UserItem user = AppApplication.getUserItem();
        // Marks the account as having a password locally, so reopening the screen runs the change
        // flow.
        user.setPassword_status("0");
        AppApplication.setUserItemWithDB(user);
        ToastUitl.showShort(noPassword ? "密码设置成功" : "密码修改成功");
        finish();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }
}
