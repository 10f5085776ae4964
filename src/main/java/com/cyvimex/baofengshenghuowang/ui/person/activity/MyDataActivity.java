/*
 * Shows and edits the signed-in user's profile: avatar, name, UID, age, sex, relationship status,
 * signature, phone and password entry. Each resume redraws the screen from the cached user record
 * while keeping choices not yet saved in the str fields. Picking an avatar compresses it on a
 * background thread into mSelPhoto. On save, a chosen avatar is uploaded first as Base64 and its
 * success callback then sends the profile fields; otherwise the profile is sent directly. A
 * successful profile save writes the values back into the cached user, stores it to the database
 * and closes the screen.
 */
package com.cyvimex.baofengshenghuowang.ui.person.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.datetimepicker.date.DatePickerDialog;
import com.google.gson.JsonObject;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.ui.person.contract.MyDataContract;
import com.cyvimex.baofengshenghuowang.ui.person.model.MyDataModel;
import com.cyvimex.baofengshenghuowang.ui.person.presenter.MyDataPresenter;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.common.basebean.BaseRespose;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.wevey.selector.dialog.DialogOnItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

public class MyDataActivity extends BaseActivity<MyDataPresenter, MyDataModel>
        implements MyDataContract.View, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @Bind(R.id.layoutHead)
    RelativeLayout layoutHead;
    @Bind(R.id.imageHead)
    ImageView imageHead;
    @Bind(R.id.textName)
    TextView textName;
    @Bind(R.id.textUid)
    TextView textUid;
    @Bind(R.id.layoutAge)
    RelativeLayout layoutAge;
    @Bind(R.id.textAge)
    TextView textAge;
    @Bind(R.id.layoutSex)
    RelativeLayout layoutSex;
    @Bind(R.id.textSex)
    TextView textSex;
    @Bind(R.id.layoutEmotion)
    RelativeLayout layoutEmotion;
    @Bind(R.id.textEmtion)
    TextView textEmtion;
    @Bind(R.id.layoutSign)
    RelativeLayout layoutSign;
    @Bind(R.id.textSign)
    TextView textSign;
    @Bind(R.id.layoutPhone)
    RelativeLayout layoutPhone;
    @Bind(R.id.textPhone)
    TextView textPhone;
    @Bind(R.id.layoutPassword)
    RelativeLayout layoutPassword;
    @Bind(R.id.txt_modify_pwd)
    TextView txt_modify_pwd;

    /**
     * onActivityResult switches on these codes: 1 handles the image selector's list of paths and 2
     * the edited signature.
     */
    public static final int REQ_SELECT_PIC = 1;  //选择图片
    public static final int REQ_MODIFY_SIGN = 2; //修改签名

    /**
     * Intent extra keys shared with ModifySignActivity: DEFAULT_SIGN carries the current signature
     * out and the edited one back, and FROM carries the caller tag.
     */
    public static final String FROM = "from";
    public static final String DEFAULT_SIGN = "DEFAULT_SIGN";
    /**
     * The option order matters, because the sex and emotion pickers map list positions 0, 1 and 2
     * to these labels by index.
     */
    private ArrayList<String> arraySex = new ArrayList<>(Arrays.asList("女", "男", "保密"));
    private ArrayList<String> arrayEmotion = new ArrayList<>(Arrays.asList("单身", "已婚", "保密"));
    /**
     * Pending edits sent on save; null means nothing has been chosen on this screen yet, so
     * setInfo falls back to the stored record. strSex holds "2" for female, "1" for male and "0"
     * for private, strEmotion holds the label text itself, and strBirth holds yyyy-MM-dd.
     */
    private String strSgin, strBirth, strSex, strEmotion;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private RxPermissions rxPermissions;
    /**
     * Path of the compressed avatar image; a non-empty value means a new avatar is waiting to be
     * uploaded, and the file is deleted in onDestroy.
     */
    private String mSelPhoto;

    @SuppressLint({"WrongConstant", "SimpleDateFormat"})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_image_back:
                finish();
                break;
            case R.id.lay_tv_right:
                // The confirmation decides the save path: with a selected photo the avatar upload
                // runs first and saveUserHeadCall chains into saveUserDatum, and without one only
                // the profile fields are sent.
                ShowDialog("确定保存设置吗？", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(mSelPhoto)) {
                            saveUserHead();
                        } else {
                            saveUserDatum();
                        }
                    }
                });
                break;
            case R.id.layoutHead:  //头像
            case R.id.imageHead://设置头像
                // Storage and camera must both be granted for the Boolean to be true; otherwise
                // the user is pointed to the app settings.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            BaseUtil.skipImageSelector(MyDataActivity.this, "请选择图片", 1, 1, true, false);
                        }else {
                            AskForPermission("当前应用读写手机存储或者相机权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
                        }
                    }
                });
                break;
            case R.id.layoutAge://年龄
                // calendar and dateFormat are created here and reused by onDateSet, so that
                // callback relies on this click having happened first; the picker opens on today's
                // date.
                calendar = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                DatePickerDialog mDialog = DatePickerDialog.newInstance(MyDataActivity.this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                mDialog.show(getFragmentManager(), "datePicker");
                break;
            case R.id.layoutSex:   //性别
                ShowSelectionNoTitle(arraySex, new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int position) {
                        // Position 0 stores "2", position 1 stores "1" and position 2 stores "0",
                        // the same codes setInfo reads from the stored gender.
                        switch (position) {
                            case 0://女
                                textSex.setText("女");
                                strSex = "2";
                                break;
                            case 1://男
                                textSex.setText("男");
                                strSex = "1";
                                break;
                            case 2://保密
                                textSex.setText("保密");
                                strSex = "0";
                                break;
                            default:
                                break;
                        }
                        dismiss();
                    }
                });
                break;
            case R.id.layoutEmotion://情感
                ShowSelectionNoTitle(arrayEmotion, new DialogOnItemClickListener() {
                    @Override
                    public void onItemClick(Button button, int position) {
                        switch (position) {
                            case 0://单身
                                textEmtion.setText("单身");
                                strEmotion = "单身";
                                break;
                            case 1://已婚
                                textEmtion.setText("已婚");
                                strEmotion = "已婚";
                                break;
                            case 2://保密
                                textEmtion.setText("保密");
                                strEmotion = "保密";
                                break;
                            default:
                                break;
                        }
                        dismiss();
                    }
                });
                break;
            case R.id.layoutSign:  //个性签名
                Intent mIntent = new Intent(MyDataActivity.this, ModifySignActivity.class);
                // The current signature goes out as the default text, and the edited result
                // returns under the same key with REQ_MODIFY_SIGN.
                mIntent.putExtra(DEFAULT_SIGN, strSgin);
                mIntent.putExtra(FROM, "percent");
                startActivityForResult(mIntent, REQ_MODIFY_SIGN);
                break;
            case R.id.layoutPhone://手机号
                // A mobile that is empty or equal to the not-bound label counts as unbound, so the
                // editor gets an empty phone and CHANGE_PHONE false; otherwise it gets the number
                // and true.
                String mMobile = AppApplication.getUserItem().getMobile();
                Intent nIntent = new Intent(MyDataActivity.this, BindingPhoneActivity.class);
                nIntent.putExtra("phone", !TextUtils.isEmpty(mMobile) && !"未绑定".equals(mMobile) ? mMobile : "");
                nIntent.putExtra("CHANGE_PHONE", !TextUtils.isEmpty(mMobile) && !"未绑定".equals(mMobile));
                startActivity(nIntent);
                break;
            case R.id.layoutPassword://修改密码
                startActivity(ModifyPasswordActivity.class);
                break;
        }
    }

    private void AskForPermission(String message){
        ShowAleryDialog("提示",message, "取消", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's detail page in system settings, where the denied permissions
                // can be switched on.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_data_acty;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        commonTitleBar.setMyCenterTitleStyle("我的资料");
        commonTitleBar.setRightText("保存", this);
        // A password status of "1" labels the row for setting a password; any other value labels
        // it for changing one.
        txt_modify_pwd.setText("1".equals(AppApplication.getUserItem().getPassword_status()) ? "设置密码" : "修改密码");
        layoutHead.setOnClickListener(this);
        imageHead.setOnClickListener(this);
        layoutAge.setOnClickListener(this);
        layoutSex.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutSign.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
        layoutPassword.setOnClickListener(this);
        // A LOGIN_OUT event on the shared RxManager closes this screen.
        mRxManager.on("LOGIN_OUT", new Action1<Object>() {
            @Override
            public void call(Object o) {
                MyDataActivity.this.finish();
            }
        });
    }


    //设置数据
    @SuppressLint("SetTextI18n")
    private void setInfo() {
        UserItem userItem = AppApplication.getUserItem();
        // 未保存的选择（生日、性别、情感）保留，其余从已存资料读取
        strBirth = strBirth != null ? strBirth : userItem.getBirth();
        String gender = strSex != null ? strSex : userItem.getGender();
        String emotion = strEmotion != null ? strEmotion : userItem.getAffectivestatus();
        // A freshly picked photo takes precedence over the stored avatar URL, so returning to the
        // screen keeps showing it.
        if (!TextUtils.isEmpty(mSelPhoto)) {
            ImageLoaderUtils.displayCircle(this, imageHead, mSelPhoto);
        } else if (!StringUtils.isEmpty(userItem.getAvatar())) {
            ImageLoaderUtils.displayCircle(this, imageHead, userItem.getAvatar());
        }
        if (!StringUtils.isEmpty(userItem.getUsername())) {
            textName.setText(userItem.getUsername());
        }
        if (!StringUtils.isEmpty(userItem.getUid())) {
            textUid.setText(userItem.getUid());
        }
        // An empty birth string, or one whose year part is "0", is shown as private; otherwise the
        // computed age is shown.
        if (!StringUtils.isEmpty(strBirth) && !"0".equals(strBirth.split("-")[0])) {
            textAge.setText(getAgeByBirthday(strBirth) + "");
        } else {
            textAge.setText("保密");
        }
        if (!StringUtils.isEmpty(gender)) {
            // Gender "0" is private, "1" is male and any other non-empty value is female; an empty
            // gender shows private but leaves strSex unchanged.
            if ("0".equals(gender)) {
                textSex.setText("保密");
                strSex = "0";
            } else if ("1".equals(gender)) {
                textSex.setText("男");
                strSex = "1";
            } else {
                textSex.setText("女");
                strSex = "2";
            }
        } else {
            textSex.setText("保密");
        }
        if (!StringUtils.isEmpty(emotion)) {
            textEmtion.setText(emotion);
            strEmotion = emotion;
        } else {
            textEmtion.setText("保密");
        }
        if (!TextUtils.isEmpty(userItem.getSightml())) {
            // The stored signature is loaded only while strSgin is empty, so an edit returned from
            // the signature screen survives the resume that follows it.
            if (TextUtils.isEmpty(strSgin)) {
                strSgin = userItem.getSightml();
                textSign.setText(strSgin);
            }
        }
        if (!TextUtils.isEmpty(userItem.getMobile()) && !"未绑定".equals(userItem.getMobile())) {
            // The number is masked by keeping characters 0 to 2 and 7 to 10, so an 11-digit number
            // shows its first three digits, four stars and its last four.
            textPhone.setText(userItem.getMobile().subSequence(0, 3) + "****" + userItem.getMobile().substring(7, 11));
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar's month, so it is passed straight in. The date
        // is kept in strBirth only when the age is not negative, so a future date keeps the
        // previous birth and shows an error.
        calendar.set(year, monthOfYear, dayOfMonth);
        int age = getAgeByBirthday(dateFormat.format(calendar.getTime()));
        if (age >= 0) {
            textAge.setText(age + "");
            strBirth = dateFormat.format(calendar.getTime());
        } else {
            ToastUitl.showError("请输入正确年龄！");
        }
    }

    /**
     * 根据生日获取年龄
     */
    @SuppressLint("WrongConstant")
    public int getAgeByBirthday(String birth) {
        // Stays -1 when parsing fails or the birthday is after now, because both cases end in the
        // catch block.
        int age = -1;
        try {
            Calendar cal = Calendar.getInstance();
            Date birthday = new SimpleDateFormat("yyyy-MM-dd").parse(birth);
            if (cal.before(birthday)) {
                throw new IllegalArgumentException("请确认您的生日与当前日期正确！");
            }
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthday);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            age = yearNow - yearBirth;
            // One year is subtracted when the birthday has not yet come this year. For example,
            // born in month 6 and now month 3 gives yearNow - yearBirth - 1. In the same month
            // with today's day 10 and birth day 20 one is also subtracted, while a current day of
            // 20 or later keeps the full difference.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, including after returning from the signature, phone, password
        // and image screens.
        setInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SELECT_PIC:
                //选择图片回调
                if(resultCode == RESULT_OK && data != null){
                    // The selector returns its chosen paths under "result". Each non-empty path is
                    // compressed off the UI thread, mSelPhoto ends up as the last compressed path,
                    // and the preview is updated on the UI thread.
                    final List<String> pathList = data.getStringArrayListExtra("result");
                    if (pathList != null && pathList.size() > 0) {
                        BaseUtil.showProgress(mContext, "图片处理中...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (String url : pathList) {
                                    if(!TextUtils.isEmpty(url)) {
                                        mSelPhoto = BaseUtil.compressFile(MyDataActivity.this,url);
                                        NimUtil.updatehead(url);
                                        if (!TextUtils.isEmpty(mSelPhoto)) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ImageLoaderUtils.displayCircle(MyDataActivity.this, imageHead, mSelPhoto);
                                                }
                                            });
                                        }
                                    }
                                }
                                // The progress dialog is dismissed on the UI thread only after the
                                // whole list has been handled.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseUtil.dismissProgress();
                                    }
                                });
                            }
                        }).start();
                    }
                }
                break;
            case REQ_MODIFY_SIGN:
                if (resultCode == RESULT_OK && data != null) {
                    strSgin = data.getStringExtra(DEFAULT_SIGN);
                    textSign.setText(strSgin);
                }
                break;
        }
    }

    //修改头像
    private void saveUserHead() {
        JsonObject mJsonObject = new JsonObject();
        // The avatar is sent as a JSON object whose avatar field is the Base64 text of the
        // compressed file.
        mJsonObject.addProperty("avatar", BaseUtil.endcodeBase64File(mSelPhoto));
        mPresenter.saveUserHead(mJsonObject.toString());
    }

    //保存资料
    private void saveUserDatum() {
        if (TextUtils.isEmpty(strBirth)) {
            strBirth = "";
        }
        // A yyyy-MM-dd value splits into year, month and day. An empty strBirth splits into a
        // single empty string, giving birthyear "" with birthmonth and birthday "00".
        String[] mBirth = strBirth.split("-");
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("ac", "profile");
        mJsonObject.addProperty("profilesubmit", "yes");
        mJsonObject.addProperty("sightml", strSgin);
        mJsonObject.addProperty("gender", strSex);
        mJsonObject.addProperty("affectivestatus", strEmotion);
        mJsonObject.addProperty("birthyear", mBirth.length > 0 ? mBirth[0] : "0000");
        mJsonObject.addProperty("birthmonth", mBirth.length > 1 ? mBirth[1] : "00");
        mJsonObject.addProperty("birthday", mBirth.length > 2 ? mBirth[2] : "00");
        mPresenter.saveUserDatum(mJsonObject.toString());
    }

    @Override
    public void saveUserHeadCall(ModifyAvatarResponseBean bean) {
        // Only errcode "0" continues: the new avatar URL is cached, a LOGIN event is posted, the
        // user is stored, and then the profile fields are sent.
        if ("0".equalsIgnoreCase(bean.getErrcode())) {
            AppApplication.userItem.setAvatar(bean.getAvatar());
            mRxManager.post("LOGIN", null);
            AppApplication.setUserItemWithDB(AppApplication.userItem);
            saveUserDatum();
        }
    }

    @Override
    public void saveUserDatumCall(BaseRespose bean) {
        if ("0".equalsIgnoreCase(bean.errcode)) {
            ToastUitl.showShort(bean.getErrmsg());
            //刷新个人信息,刷新是否完善个人资料状态
            AppApplication.userItem.setAffectivestatus(strEmotion);
            AppApplication.userItem.setSightml(strSgin);
            AppApplication.userItem.setGender(strSex);
            AppApplication.userItem.setBirth(strBirth);
            // isperfect becomes "1" only when emotion, signature, sex, birth and avatar are all
            // non-empty; otherwise it becomes "0".
            AppApplication.userItem.setIsperfect(TextUtils.isEmpty(strEmotion) || TextUtils.isEmpty(strSgin)
                    || TextUtils.isEmpty(strSex) || TextUtils.isEmpty(strBirth)
                    || TextUtils.isEmpty(AppApplication.getUserItem().getAvatar()) ? "0":"1");
            AppApplication.setUserItemWithDB(AppApplication.userItem);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the compressed avatar file made during selection, whether or not it was
        // uploaded.
        if (!TextUtils.isEmpty(mSelPhoto)) {
            new File(mSelPhoto).delete();
        }
        super.onDestroy();
    }

    /**
     * The loading and error callbacks of the view contract do nothing on this screen.
     */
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
