/*
 * Second login step that asks a security question: the user picks one of the fixed questions from
 * a bottom picker dialog, types the answer and confirms. initView reads the username, password,
 * optional QQ data, ISSKIP flag and REQUEST_CODE placed by startAction. The confirm button turns
 * these, plus the chosen question number and the answer, into a request string for the presenter.
 * ShowPop stores the picked question in selectedValue and its 1-based number in position, which
 * setLoginRequestData reads. On a successful reply, returnLoginData either opens the personal
 * index screen or closes, setting result code 1 only when a request code was passed.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.member.login.contract.LoginContract;
import com.cyvimex.baofengshenghuowang.ui.member.login.model.LoginModel;
import com.cyvimex.baofengshenghuowang.ui.member.login.presenter.LoginPresenter;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.commonutils.LogUtils;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 选择安全问题
 */
public class SafetyVerifyActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View {
    @Bind(R.id.bt_ok)
    Button bt_ok;

    @Bind(R.id.et_answer)
    EditText et_answer;
    @Bind(R.id.tv_choose)
    TextView tv_choose;
    /**
     * Order matters: a question's 1-based position in this array is the number sent in the
     * request, so reordering or inserting entries changes which number each question maps to.
     */
    public static final String[] safetyQuestions = {"母亲的名字", "爷爷的名字", "父亲出生的城市", "您其中一位老师的名字",
            "您个人计算机的型号", "您最喜欢的餐馆名称", "驾驶执照最后四位数字"};
    private String name;
    private String psw;
    private String selectedValue;
    /**
     * Stays 0 until a question is confirmed in the picker; afterwards it holds 1 to 7.
     */
    private int position;
    private String qqData;
    private boolean isSkip = false;
    /**
     * -1 means the screen was started without a request code, as the five-argument startAction
     * does.
     */
    private int requsetCode = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_safety_verify;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Missing extras leave name, psw and qqData null, isSkip false and requsetCode -1.
        if (getIntent() != null) {
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            psw = intent.getStringExtra("psw");
            qqData = intent.getStringExtra("qqData");
            isSkip = intent.getBooleanExtra("ISSKIP", false);
            requsetCode = intent.getIntExtra("REQUEST_CODE", -1);
        }

        //样式设置
        WwyUtil.setButtonStyle1(bt_ok);
        commonTitleBar.setTitle("验证问题");

    }

    public static void startAction(Activity activity, String name, String psw, String qqData, boolean isSkip) {
        Intent intent = new Intent(activity, SafetyVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("psw", psw);
        bundle.putBoolean("ISSKIP", isSkip);
        bundle.putString("qqData", qqData);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Also stores the request code as an extra, because initView otherwise cannot learn it and
     * returnLoginData would skip setResult.
     */
    public static void startAction(Activity activity, String name, String psw, String qqData, boolean isSkip, int requestCode) {
        Intent intent = new Intent(activity, SafetyVerifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("psw", psw);
        bundle.putBoolean("ISSKIP", isSkip);
        bundle.putString("qqData", qqData);
        bundle.putInt("REQUEST_CODE", requestCode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void returnLoginData(UserItem bean) {
        // With isSkip set, the user goes on to the personal index screen instead of returning to
        // the caller.
        if (isSkip) {
            startActivitySingle(PersonIndexActivity.class);
            finish();
        } else {
            if (requsetCode != -1) {      //如果不是从默认页面跳转过来则设置回传数据
                setResult(1);
            }

            finish();
        }


    }

    @Override
    public String setLoginRequestData() {
        String verifyLoginData;
        // Both branches call the same builder; when qqData is null, the last argument is null
        // either way.
        if (qqData != null) {
            verifyLoginData
                    = WwyUtil.setSafetyVerifyLoginData(name, psw, position,
                    et_answer.getText().toString(), qqData);
        } else {
            verifyLoginData
                    = WwyUtil.setSafetyVerifyLoginData(name, psw, position,
                    et_answer.getText().toString(), null);
        }

        return verifyLoginData;
    }

    @Override
    public void showLoading(String title) {
        showProgressDialog(title);
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();

    }

    @Override
    public void showErrorTip(String msg) {
        // Unlike the QQ screen, errors here never redirect; the user can retry with another
        // answer.
        hideProgressDialog();

    }

    @Override
    public void setCountDown() {

    }

    @Override
    public String setCodeRequestData() {
        return null;
    }

    @OnClick({R.id.bt_ok, R.id.tv_choose})
    public void setBt_ok(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                mPresenter.lodeLoginDataRequest(setLoginRequestData());
                break;
            case R.id.tv_choose:
                // The chosen question is shown in tv_choose itself.
                ShowPop(safetyQuestions, "请选择验证问题", tv_choose);
                break;

        }
    }

    private void ShowPop(final String[] list, String title, final TextView tv) {
        tv.setClickable(true);
        // Builds a full-width dialog pinned to the bottom-left that closes on an outside touch;
        // each call creates a new dialog.
        final Dialog nDialog = new Dialog(mContext, R.style.pop_style);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_pop, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams localLayoutParams = nDialog.getWindow().getAttributes();
        localLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // onWindowAttributesChanged applies the gravity change to the dialog's window.
        nDialog.onWindowAttributesChanged(localLayoutParams);
        nDialog.addContentView(mView, lp);
        nDialog.setCanceledOnTouchOutside(true);
        nDialog.show();


        int roundRadius = 10; // 圆角半径
        int strokeWidth = 1;

        GradientDrawable mCancelDrawable = new GradientDrawable();

        mCancelDrawable.setCornerRadius(roundRadius);
        mCancelDrawable.setStroke(strokeWidth, mContext.getResources().getColor(R.color.font_1));
        mView.findViewById(R.id.cancel).setBackgroundDrawable(mCancelDrawable);
        // Cancel only dismisses the dialog, leaving the previous selection and position unchanged.
        mView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nDialog.dismiss();
            }
        });

        GradientDrawable mOKDrawable = new GradientDrawable();
        mOKDrawable.setCornerRadius(roundRadius);
        mOKDrawable.setColor(BaseUtil.getEndColor_int());

        mView.findViewById(R.id.sure).setBackgroundDrawable(mOKDrawable);
        mView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setText(selectedValue);
                // Converts the chosen text back to its index and adds 1; for example, picking
                // 父亲出生的城市 at index 2 gives position 3.
                position = java.util.Arrays.asList(list).indexOf(selectedValue) + 1;
                nDialog.dismiss();
            }
        });
        TextView mtitle = (TextView) mView.findViewById(R.id.poptitle);
        mtitle.setText(title);
        NumberPicker numberPicker = (NumberPicker) mView.findViewById(R.id.np);
        numberPicker.setDisplayedValues(list);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(list.length - 1);
        // Seeds selectedValue from the picker's starting value, so confirming without scrolling
        // still selects a question.
        selectedValue = list[numberPicker.getValue()];
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVlue, int newVlue) {
                // newVlue indexes list directly because the picker's range was set to 0 through
                // list.length - 1.
                selectedValue = list[newVlue];
                LogUtils.logd(newVlue + "");
            }
        });
    }
}
