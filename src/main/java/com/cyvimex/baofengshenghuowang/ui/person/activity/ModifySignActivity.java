/*
 * Prefills editSign from the caller's extra with the cursor at the end; the title bar's 完成 button
 * returns the trimmed text as an OK result and closes the screen.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;

/** Edits the signature given as extra DEFAULT_SIGN and hands it back under the same key. */
public class ModifySignActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.editSign)
    EditText editSign;

    @Override
    public int getLayoutId() {
        return R.layout.modify_sign_acty;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        commonTitleBar.setMyCenterTitleStyle("个性签名");
        commonTitleBar.setRightText("完成", this);
        String sign = getIntent().getStringExtra(MyDataActivity.DEFAULT_SIGN);
        editSign.setText(sign);
        // Places the cursor after the last character; with a missing extra, setText(null) leaves
        // the field empty and the selection at 0.
        editSign.setSelection(editSign.getText().length());
    }

    @Override
    public void onClick(View v) {
        setResult(RESULT_OK, new Intent().putExtra(MyDataActivity.DEFAULT_SIGN, editSign.getText().toString().trim()));
        finish();
    }
}
