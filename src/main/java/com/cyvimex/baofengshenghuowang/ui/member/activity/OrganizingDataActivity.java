/*
 * Profile-completion screen that must be finished before the user moves on: it shows a starting
 * avatar, lets the user pick a gender and optionally a photo, then saves the profile through the
 * API. initView shows either the account's WeChat avatar or a random built-in head, and a worker
 * thread downloads and compresses that avatar; the handler stores the resulting path in data. A
 * photo chosen through the image selector is compressed off the main thread and uploaded at once.
 * On bt_ok, if no photo was chosen but data is ready, the default avatar is uploaded first and the
 * profile save runs inside that upload's success callback, steered by the random flag. A
 * successful save posts "LOGIN", which this screen also listens for in order to close itself.
 */
package com.cyvimex.baofengshenghuowang.ui.member.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.base.BaseActivity;
import com.cyvimex.baofengshenghuowang.bean.ModifyAvatarResponseBean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.nim.NimUtil;
import com.cyvimex.baofengshenghuowang.ui.person.activity.PersonIndexActivity;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.baofengshenghuowang.utils.StringUtils;
import com.cyvimex.baofengshenghuowang.utils.WwyUtil;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.ImageLoaderUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import rx.functions.Action1;

/**
 * Use:完善资料页面
 */

public class OrganizingDataActivity extends BaseActivity {

    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.iv_user)
    ImageView iv_user;
    @Bind(R.id.iv_choose)
    ImageView iv_choose;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.iv_man)
    ImageView iv_man;
    @Bind(R.id.iv_woman)
    ImageView iv_woman;
    @Bind(R.id.tv_man)
    TextView tv_man;
    @Bind(R.id.bt_ok)
    Button bt_ok;
    @Bind(R.id.tv_woman)
    TextView tv_woman;

    /**
     * Passed to the image selector and matched in onActivityResult to recognise its result.
     */
    int REQUEST_CODE = 120;
    /**
     * Path of the picked image. It stays empty until onActivityResult, and bt_ok uses that
     * emptiness to decide whether to upload the default avatar instead.
     */
    private String photo = "";
    /**
     * Compressed copy of the picked image, deleted in onDestroy.
     */
    private String file;
    private UserItem userItem;
    /**
     * Set by bt_ok when it uploads the default avatar. While true, the profile is saved from
     * uploadPhoto's success callback instead of directly in onClicks. It is never reset, so a
     * repeat tap re-uploads as well.
     */
    private boolean random = false;

    /**
     * Pool of built-in avatars used when the account has no WeChat avatar; initView picks an index
     * from 0 to 19.
     */
    public static int[] head = {R.mipmap.p1, R.mipmap.p2, R.mipmap.p3,R.mipmap.p4,R.mipmap.p5,
            R.mipmap.p6,R.mipmap.p7,R.mipmap.p8,R.mipmap.p9,R.mipmap.p10,R.mipmap.p11,R.mipmap.p12,
            R.mipmap.p13,R.mipmap.p14,R.mipmap.p15,R.mipmap.p16,R.mipmap.p17,R.mipmap.p18,R.mipmap.p19,R.mipmap.p20};

    @Override
    public int getLayoutId() {
        return R.layout.act_organizing_data;
    }

    private RxPermissions rxPermissions;

    @Override
    public void initPresenter() {

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void startAction(Activity activity, UserItem userItem, boolean isSkip) {
        Intent intent = new Intent(activity, OrganizingDataActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userItem", userItem);
        bundle.putBoolean("ISSKIP",isSkip);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private FutureTarget<File> future;
    private String compressFile;
    private String data;
    private static final int DOWNLOAD_IMG = 1;
    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the thread
     * that built the activity. This lets handleMessage hide the dialog safely after the download
     * thread finishes.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            // data is stored before the what check, so any message replaces it. A null path means
            // no default avatar will be uploaded.
            data = (String) msg.obj;
            switch (msg.what){
                case DOWNLOAD_IMG:
                    hideProgressDialog();
                    break;

            }
        }
    };

    private boolean isSkip = false;

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(this);
        if (getIntent() != null) {
            Intent intent = getIntent();
            userItem = (UserItem) intent.getSerializableExtra("userItem");
            isSkip = intent.getBooleanExtra("ISSKIP",false);
        }
        if (userItem != null) {
            // Defaults gender to "2", the same value the woman button sets.
            userItem.setGender("2");
        }

        // An iswechat value of "1" means the account's avatar URL is used; any other value,
        // including empty, falls through to a random built-in head.
        if (!TextUtils.isEmpty(userItem.getIswechat()) && userItem.getIswechat().equals("1")) {
            final String avatar = userItem.getAvatar();
            ImageLoaderUtils.displayCircle(this, iv_user, avatar);
            ImageLoaderUtils.displayBlurImage(this, iv_background, avatar);
            showProgressDialog("头像上传中...");

            // future.get() blocks until Glide has downloaded the image, so the work runs on its
            // own thread.
            new Thread(new Runnable() {
                private File cacheFile;
                @Override
                public void run() {

                    future = Glide.with(mContext)
                            .load(avatar)
                            .downloadOnly(100,100);
                    try {
                        //现在还是在子线程中,所以这里可以用get()
                        cacheFile = future.get();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    // cacheFile stays null if get() was interrupted or failed, and that null is
                    // still passed to compressFile.
                    compressFile = cacheFile == null ? null : cacheFile.getAbsolutePath();
                    compressFile = BaseUtil.compressFile(mContext,compressFile);

                    Message message = Message.obtain();
                    message.obj = compressFile;
                    message.what= DOWNLOAD_IMG;
                    // Delivered to the handler so the dialog shown above is hidden on the
                    // handler's thread rather than this worker thread.
                    handler.sendMessage(message);
                }

            }).start();

        } else {
            Random random = new Random();
            // Example: nextInt(20) returning 7 selects R.mipmap.p8 for the preview, the blur and
            // the download below.
            int headIndex = random.nextInt(head.length);

            ImageLoaderUtils.displayCircleHead(this, iv_user,head[headIndex]);
            ImageLoaderUtils.displayBlurImageHead(this, iv_background,
                    head[headIndex]);
            showProgressDialog("头像上传中...");
            // Same download-and-compress path as the WeChat branch, but Glide loads the resource
            // id instead of a URL.
            new Thread(new Runnable() {
                private File cacheFile;
                @Override
                public void run() {
                    future = Glide.with(mContext)
                            .load(head[headIndex])
                            .downloadOnly(100,100);
                    try {
                        //现在还是在子线程中,所以这里可以用get()
                        cacheFile = future.get();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    compressFile = cacheFile == null ? null : cacheFile.getAbsolutePath();
                    compressFile = BaseUtil.compressFile(mContext,compressFile);

                    Message message = Message.obtain();
                    message.obj = compressFile;
                    message.what= DOWNLOAD_IMG;
                    handler.sendMessage(message);
                }
            }).start();
        }

        // bt_ok copies this text back into username before saving.
        tv_nickname.setText(userItem.getUsername());
        WwyUtil.setButtonStyle1(bt_ok);
        commonTitleBar.setTitle("完善资料");
        commonTitleBar.setLeftAllGone();

        // Any "LOGIN" event closes this screen, including the one posted after a successful save
        // here. So the isSkip path, which only starts PersonIndexActivity, can still close this
        // screen once the event arrives.
        mRxManager.on("LOGIN", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }


    @OnClick({R.id.iv_choose, R.id.iv_man, R.id.iv_woman, R.id.bt_ok})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_choose:
                //选择
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // The selected image comes back through onActivityResult under
                                    // REQUEST_CODE.
                                    BaseUtil.skipImageSelector(OrganizingDataActivity.this, "请选择图片", 1, REQUEST_CODE, true, false);
                                } else {
                                    AskForPermission("当前应用读写手机存储或者相机权限被关闭,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
                                }
                            }
                        });
                break;
            case R.id.iv_man:
                // Highlights the man option, greys the woman option and records gender "1"; the
                // woman branch mirrors this with "2".
                iv_man.setImageResource(R.mipmap.icon_nan_pressed);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color._4c4c4c));
                iv_woman.setImageResource(R.mipmap.icon_nv_normal);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
                if (userItem != null)
                    userItem.setGender("1");//性别
                break;
            case R.id.iv_woman:
                iv_woman.setImageResource(R.mipmap.icon_nv_pressed);
                tv_woman.setTextColor(ContextCompat.getColor(mContext, R.color._4c4c4c));
                iv_man.setImageResource(R.mipmap.icon_nan_normal);
                tv_man.setTextColor(ContextCompat.getColor(mContext, R.color.gray_99));
                if (userItem != null)
                    userItem.setGender("2");//性别
                break;
            case R.id.bt_ok:
                if (userItem.getGender() != "1" && userItem.getGender() != "2") {
                    showShortToast("您还没有选着性别哦！亲");
                    return;
                }
                // Example: photo is "" and data holds the compressed default avatar path, so that
                // avatar is uploaded and saving waits for the upload. If the user picked a photo,
                // the upload already happened in onActivityResult and the save runs directly
                // below. If data is still null because the download has not finished, the save
                // runs directly without an avatar upload.
                if (WwyUtil.isEmpty(photo)&&!WwyUtil.isEmpty(data)){
                    random = true;
                    uploadPhoto(BaseUtil.endcodeBase64File(data));
                    NimUtil.updatehead(data);
                }
                if (!random){
                    userItem.setUsername(tv_nickname.getText().toString());
                    String saveData = WwyUtil.setSaveUserData(userItem);

                    mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).saveUserData(saveData)
                            .compose(RxHelper.handleResult())
                            .subscribe(new RxSubscriber<Object>(mContext, false) {
                                @Override
                                public void onStart() {
                                    showProgressDialog("登录中...");
                                }

                                @Override
                                protected void _onNext(Object o) {
                                    // Publishes the updated user app-wide before signalling
                                    // "LOGIN", then either opens PersonIndexActivity (isSkip) or
                                    // closes this screen.
                                    AppApplication.getInstance().setUserItem(userItem);
                                    mRxManager.post("LOGIN", "");
                                    hideProgressDialog();
                                    if (isSkip){
                                        startActivitySingle(PersonIndexActivity.class);
                                    }else {
                                        finish();
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast("保存失败!");
                                    hideProgressDialog();
                                }
                            }));
                }
                break;
        }
    }


    private void AskForPermission(String message) {
        // The dialog's listener opens this app's system details page, built from a "package:" URI,
        // so the user can grant the permissions there by hand.
        ShowAleryDialog("提示", message, "取消", "设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //让用户手动授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The selector returns its picks as a string list under "result"; only the first entry is
        // used.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("result");
            if (photos != null && photos.size() > 0) {
                BaseUtil.showProgress(mContext, "图片处理中...");
                // photo is set before compression, so even if compression fails bt_ok treats a
                // photo as chosen and skips the default-avatar upload.
                photo = photos.get(0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        /**
                         * 耗时操作
                         */
                        file = BaseUtil.compressFile(OrganizingDataActivity.this, photo);
                        NimUtil.updatehead(photo);

                        // Views can only be touched on the UI thread. An empty file means
                        // compression failed, so the user gets a toast and nothing is uploaded.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                BaseUtil.dismissProgress();
                                if (!TextUtils.isEmpty(file)) {
                                    ImageLoaderUtils.displayCircle(OrganizingDataActivity.this, iv_user, file);
                                    ImageLoaderUtils.displayBlurImage(OrganizingDataActivity.this, iv_background, file);
                                    uploadPhoto(BaseUtil.endcodeBase64File(file));
                                }else {
                                    showShortToast("头像错误，请选择其他头像");
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Wraps the base64 image with WwyUtil.setUploadData and sends it. On success, the server's
     * avatar URL is stored in userItem and app-wide. Only when random is set (the default-avatar
     * path from bt_ok) does it go on to save the profile; a picked photo only updates the avatar
     * and waits for bt_ok.
     */
    private void uploadPhoto(String base64Photo) {
        String uploadData = WwyUtil.setUploadData(base64Photo);
        mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).saveUserHead(uploadData)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<ModifyAvatarResponseBean>(mContext, false) {
                    @Override
                    protected void _onNext(ModifyAvatarResponseBean modifyAvatarResponseBean) {
                        userItem.setAvatar(modifyAvatarResponseBean.getAvatar());
                        AppApplication.getInstance().setUserItem(userItem);

                        if (random){
                            userItem.setUsername(tv_nickname.getText().toString());
                            String saveData = WwyUtil.setSaveUserData(userItem);

                            mRxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).saveUserData(saveData)
                                    .compose(RxHelper.handleResult())
                                    .subscribe(new RxSubscriber<Object>(mContext, false) {
                                        @Override
                                        public void onStart() {
                                            showProgressDialog("登录中...");
                                        }

                                        @Override
                                        protected void _onNext(Object o) {

                                            AppApplication.getInstance().setUserItem(userItem);

                                            mRxManager.post("LOGIN", "");
                                            hideProgressDialog();
                                            if (isSkip){
                                                startActivitySingle(PersonIndexActivity.class);
                                            }else {
                                                finish();
                                                // Called right after finish() to set the exit
                                                // animation; only this success path does so.
                                                overridePendingTransition(R.anim.bottom_top, R.anim.bottom_out);
                                            }
                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            showShortToast("保存失败!");
                                            hideProgressDialog();
                                        }
                                    }));
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // An upload failure only shows a toast, and in the random path the profile
                        // save never starts.
                        showShortToast("保存失败!");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary compressed files: the picked image's copy and the default avatar's
        // copy. Either may be unset if that flow never ran.
        if (!StringUtils.isEmpty(file)) {
            new File(file).delete();
        }
        if (!TextUtils.isEmpty(data)) {
            new File(data).delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a reminder and super is not called, so the default back handling
        // never runs and the user cannot leave without saving. Other keys behave normally.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            showShortToast("请完善您的用户资料!");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
