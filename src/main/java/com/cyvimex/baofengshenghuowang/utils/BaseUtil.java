package com.cyvimex.baofengshenghuowang.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.cyvimex.baofengshenghuowang.api.Api;
import com.cyvimex.baofengshenghuowang.api.ApiConstants;
import com.cyvimex.baofengshenghuowang.api.HostType;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.bean.BootBean;
import com.cyvimex.baofengshenghuowang.bean.Pushbean;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.member.login.activity.LoginMainActivity;
import com.cyvimex.baofengshenghuowang.ui.person.activity.BindingPhoneActivity;
import com.cyvimex.common.baseapp.BaseApplication;
import com.cyvimex.common.baserx.RxHelper;
import com.cyvimex.common.baserx.RxManager;
import com.cyvimex.common.baserx.RxSubscriber;
import com.cyvimex.common.commonutils.LogUtils;
import com.cyvimex.common.commonutils.ToastUitl;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公共工具：登录检查、主题颜色、广告筛选、尺寸换算、动画、图片处理等
 */
public class BaseUtil {
    /** 主题颜色等配置的SharedPreferences文件名（SplashActivity写入） */
    public static final String baseShared = "cyvimex_base_shared";
    public static final String SHARED_START_COLOR = "SHARED_START_COLOR";
    public static final String SHARED_END_COLOR = "SHARED_END_COLOR";
    public static final String SHARED_SUB_COLOR = "SHARED_SUB_COLOR";
    private static final String DEFAULT_START_COLOR = "#1E88E5";
    private static final String DEFAULT_END_COLOR = "#42A5F5";
    private static final String DEFAULT_SUB_COLOR = "#FFFFFF";

    /** 用户中心地址（启动数据setting.usercenter_api） */
    public static String headurl;
    /** 授权页完成后跳转的链接 */
    public static String link;
    public static String BiuBottomText = "我的Biu";

    /** 钱包渠道号与SDK账号密码 */
    public static String WalletCode = "YOUR_WALLET_CODE";
    public static String WalletSDKPwd = "YOUR_WALLET_SDK_PASSWORD";

    /** AutoLayout设计稿宽度 */
    private static final float DESIGN_WIDTH = 1080f;

    public static Animation transAnim_show, transAnim_dismiss, alphaAnim_show, alphaAnim_dismiss,
            rotateAnim_anti, rotateAnim_wise;

    private static ProgressDialog progressDialog;

    public static boolean getDebug() {
        Context context = BaseApplication.getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static SharedPreferences getSp() {
        return BaseApplication.getAppContext().getSharedPreferences(baseShared, Context.MODE_PRIVATE);
    }

    /** 推送开关（设置页"OPEN_PUSH"） */
    public static boolean isPushenable() {
        return getSp().getBoolean("OPEN_PUSH", true);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /** 列表为null或为空时返回true */
    public static boolean isList(List list) {
        return list == null || list.isEmpty();
    }

    // ---------------------------------------------------------------- 登录

    public static boolean isLogin() {
        UserItem item = AppApplication.getUserItem();
        return !TextUtils.isEmpty(item.getUid()) && !TextUtils.isEmpty(item.getAuth());
    }

    /** 已登录返回true，否则打开登录页并返回false */
    public static boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        startLogin(context, null);
        return false;
    }

    /** 同checkLogin，登录页以LOGIN_FOR_RESULT打开，登录成功后回传resultCode 1 */
    public static boolean checkLoginForResult(Context context) {
        if (isLogin()) {
            return true;
        }
        Map<String, String> map = new HashMap<>();
        map.put(LoginMainActivity.REQUEST_CODE, String.valueOf(ThreadInfoActivity.LOGIN_FOR_RESULT));
        startLogin(context, map);
        return false;
    }

    private static void startLogin(Context context, Map<String, String> map) {
        if (context instanceof Activity) {
            LoginMainActivity.startMine((Activity) context, map);
        } else if (context != null) {
            Intent intent = new Intent(context, LoginMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 用户还未绑定手机号时打开绑定手机页并返回true */
    public static boolean checkUserMobileOptional(Context context) {
        String mobile = AppApplication.getUserItem().getMobile();
        if (!TextUtils.isEmpty(mobile) && !"未绑定".equals(mobile)) {
            return false;
        }
        ToastUitl.showShort("请先绑定手机号");
        if (context != null) {
            Intent intent = new Intent(context, BindingPhoneActivity.class);
            intent.putExtra("phone", "");
            intent.putExtra("CHANGE_PHONE", false);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    /** 用户头像地址（用户中心） */
    public static String getHeadurl(String uid) {
        String base = headurl;
        if (TextUtils.isEmpty(base)) {
            Object boot = CacheServerResponse.readObject(BaseApplication.getAppContext(), CacheConstants.BOOTBEAN);
            if (boot instanceof BootBean && ((BootBean) boot).getSetting_Bean() != null) {
                base = ((BootBean) boot).getSetting_Bean().getUsercenter_api();
            }
        }
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        return (base.endsWith("/") ? base : base + "/") + "avatar.php?uid=" + uid + "&size=middle";
    }

    /** 网页请求附带的用户信息 */
    public static Map<String, String> setWebHead() {
        Map<String, String> head = new HashMap<>();
        UserItem item = AppApplication.getUserItem();
        head.put("auth", item.getAuth() == null ? "" : item.getAuth());
        head.put("uid", item.getUid() == null ? "" : item.getUid());
        head.put("channelid", ApiConstants.ChannelId);
        head.put("client", "android");
        return head;
    }

    // ---------------------------------------------------------------- 主题颜色

    private static int parseColor(String key, String def) {
        String value = getSp().getString(key, def);
        try {
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return Color.parseColor(def);
        }
    }

    public static String getStartColor() {
        return getSp().getString(SHARED_START_COLOR, DEFAULT_START_COLOR);
    }

    public static String getEndColor() {
        return getSp().getString(SHARED_END_COLOR, DEFAULT_END_COLOR);
    }

    public static int getStartColor_int() {
        return parseColor(SHARED_START_COLOR, DEFAULT_START_COLOR);
    }

    public static int getEndColor_int() {
        return parseColor(SHARED_END_COLOR, DEFAULT_END_COLOR);
    }

    public static int getSubColor() {
        return parseColor(SHARED_SUB_COLOR, DEFAULT_SUB_COLOR);
    }

    /** 从左到右的主题渐变色 */
    public static Drawable getTitleColor() {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{getStartColor_int(), getEndColor_int()});
    }

    /** 两个颜色（"#rrggbb"）从左到右的渐变背景 */
    public static Drawable drawSystemBar(Context context, String startColor, String endColor) {
        int start, end;
        try {
            start = Color.parseColor(startColor);
        } catch (RuntimeException e) {
            start = getStartColor_int();
        }
        try {
            end = Color.parseColor(endColor);
        } catch (RuntimeException e) {
            end = getEndColor_int();
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
    }

    // ---------------------------------------------------------------- 尺寸、动画

    /** 设计稿（宽1080）上的像素换算为屏幕像素 */
    public static float AutoPX(int px, Context context) {
        return px * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    /** 首页轮播图高度 */
    public static int getIndex_HH(int screenWidth) {
        return (int) (screenWidth * 400 / DESIGN_WIDTH);
    }

    public static void initAnimation() {
        transAnim_show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        transAnim_dismiss = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        alphaAnim_show = new AlphaAnimation(0f, 1f);
        alphaAnim_dismiss = new AlphaAnimation(1f, 0f);
        rotateAnim_anti = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim_wise = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        for (Animation animation : new Animation[]{transAnim_show, transAnim_dismiss, alphaAnim_show,
                alphaAnim_dismiss, rotateAnim_anti, rotateAnim_wise}) {
            animation.setDuration(300);
        }
    }

    // ---------------------------------------------------------------- 广告

    /** 某一广告位（type）的广告，没有时返回空列表 */
    public static List<AdvBean.Adbean> getAdvFromType(AdvBean advBean, String type) {
        List<AdvBean.Adbean> list = new ArrayList<>();
        if (advBean == null || advBean.getAdlist() == null) {
            return list;
        }
        for (AdvBean.Adbean adbean : advBean.getAdlist()) {
            if (adbean != null && TextUtils.equals(adbean.getType(), type)) {
                list.add(adbean);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- 进度框

    public static void showProgress(Context context, String msg) {
        showProgress(context, msg, false);
    }

    public static void showProgress(Context context, String msg, boolean cancelable) {
        dismissProgress();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            progressDialog = ProgressDialog.show(context, null, msg, true, cancelable);
        } catch (RuntimeException e) {
            progressDialog = null;
        }
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (RuntimeException ignored) {
        }
        progressDialog = null;
    }

    // ---------------------------------------------------------------- 图片

    /** 打开图片选择（结果在onActivityResult的"result"中，路径列表）；needCrop：选择器不裁剪，头像由显示时裁成圆形 */
    public static void skipImageSelector(Activity activity, String title, int maxNum, int requestCode,
                                         boolean needCrop, boolean multiSelect) {
        ImgSelActivity.startActivity(activity, imgSelConfig(title, maxNum, multiSelect), requestCode);
    }

    public static void skipImageSelectorFragment(Fragment fragment, String title, int maxNum, int requestCode,
                                                 boolean needCrop, boolean multiSelect) {
        ImgSelActivity.startActivity(fragment, imgSelConfig(title, maxNum, multiSelect), requestCode);
    }

    private static ImgSelConfig imgSelConfig(String title, int maxNum, boolean multiSelect) {
        return new ImgSelConfig.Builder(new GlideLoader())
                .title(title)
                .maxNum(maxNum)
                .multiSelect(multiSelect)
                .build();
    }

    /** 图片选择页的缩略图加载 */
    private static class GlideLoader implements ImageLoader {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).centerCrop().into(imageView);
        }
    }

    /** 压缩图片（长边不超过1280，JPEG），返回压缩后文件路径，失败时返回原路径 */
    public static String compressFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        if (max <= 0) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (max / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            bitmap.recycle();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 文件内容的Base64编码，读取失败时返回"" */
    public static String endcodeBase64File(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // ---------------------------------------------------------------- 其他

    /** 时间戳（秒，或毫秒）转为"yyyy-MM-dd HH:mm" */
    public static String stampToDate(String stamp) {
        if (isEmpty(stamp)) {
            return "";
        }
        try {
            long time = Long.parseLong(stamp.trim());
            if (stamp.trim().length() <= 10) {
                time *= 1000;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return stamp;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 钱包SDK账号 */
    public static String getWalletSDKName() {
        return "sdk_" + WalletCode;
    }

    /** 未读消息数增加count，并通知"UNREADCOUNT"（refresh为true时个人中心重新加载数据） */
    public static void UpdeteMsgcount(int count, boolean refresh) {
        AppApplication.setUnReadcount(Math.max(0, AppApplication.getUnReadcount() + count));
        new RxManager().post("UNREADCOUNT", refresh);
    }

    /** 回复推送：交给服务器推送给帖子作者的设备 */
    public static void Push(RxManager rxManager, Pushbean pushbean) {
        rxManager.add(Api.getDefault(HostType.MAIN_ADDRESS).sendPush(new Gson().toJson(pushbean))
                .compose(RxHelper.<Object>handleResult())
                .subscribe(new RxSubscriber<Object>(BaseApplication.getAppContext(), false) {
                    @Override
                    protected void _onNext(Object o) {
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge("push: " + message);
                    }
                }));
    }
}
