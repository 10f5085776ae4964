/*
 * Connects app users to the NIM messaging SDK. register creates a remote account with a signed
 * form POST. The login variants sign in through NimUIKit and store the active NimBean on
 * AppApplication, and logout undoes that and clears the SDK's caches. Every account uses the
 * shared AppApplication.NIM_TOKEN. The context-based login runs on its own thread, downloads and
 * compresses the avatar, registers and retries when sign-in fails, then uploads the avatar and
 * posts CHAT_LIST_FRAGMENT on RxManager.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.cyvimex.common.baserx.RxManager;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.http.NimHttpClient;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class NimUtil {
    // 请求URL
    private static final String REQUEST_URL = "https://api.netease.im/nimserver/user/create.action";
    // 当前时间戳
    private static final String HEADER_CURTIME = "CurTime";
    // 随机数
    private static final String HEADER_NONCE = "Nonce";
    // 校验和
    private static final String HEADER_CHECKSUM = "CheckSum";
    // 返回Body中code的 key
    private static final String RESULT_KEY_RES = "code";
    /**
     * Key of the error text in the response body when its code is not 200.
     */
    private static final String RESULT_KEY_ERROR_MSG = "desc";
    // 请求成功的返回码
    private static final int RESULT_CODE_SUCCESS = 200;
    // 用户账号的key
    private static final String REQUEST_ACCID = "accid";
    // 用户昵称的key
    private static final String REQUEST_NAME = "name";
    // 用户token的key
    private static final String REQUEST_TOKEN = "token";
    /**
     * Log tag for every message this class writes.
     */
    private static final String NIM_TALK = "nimChat";
    /**
     * Http头的Key
     */
    // APPkey
    private static final String HEADER_KEY_APP_KEY = "appkey";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * Sends a register request for the peer, ignores its outcome, because both callbacks are
     * empty, and opens the chat straight away.
     */
    public static void toChatActivity(Context context, String id, String name, String photo) {
        NimBean nimBean = new NimBean();
        nimBean.setData(id, name);
        register(nimBean, new ContactHttpCallback<Void>() {

            @Override
            public void onSuccess(Void arg) {
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        });
        // The chat target is built from id by getUserAcctId rather than read from the bean.
        P2PMessageActivity.start(context, getUserAcctId(id), name, photo);
    }

    //返回生成id
    public static String getUserAcctId(String id) {
        // With a channel_id of c1 and an id of 42, this returns c1_42.
        String channelId = AppApplication.getAppResources().getString(R.string.channel_id);
        return channelId + "_" + id;
    }

    /**
     * Posts a signed account-creation form; callback gets onSuccess only when both the HTTP status
     * and the JSON code are 200, and otherwise onFailed with the failing code and message.
     */
    public static void register(final NimBean nimBean, final ContactHttpCallback<Void> callback) {
        // 1.设置请求的时间戳和随机数
        long start = new Date().getTime();
        // Dividing epoch milliseconds by 1000 gives whole seconds: 12345678 becomes 12345.
        long currTime = start / 1000;
        String curTime = String.valueOf(currTime);
        // A fresh UUID on each call makes the nonce, and so the checksum, differ from one request
        // to the next.
        String nonceStr = UUID.randomUUID().toString();
        // 2.设置请求的header
        String checkSum = CheckSumBuilder.getCheckSum("YOUR_APP_SECRET", nonceStr, curTime);
        // The capacity of 1 only sizes the initial table; the map grows to hold all five headers.
        Map<String, String> headers = new HashMap<>(1);
        headers.put(HEADER_CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8");
        headers.put(HEADER_KEY_APP_KEY, "YOUR_APP_KEY");
        headers.put(HEADER_NONCE, nonceStr);
        headers.put(HEADER_CURTIME, curTime);
        headers.put(HEADER_CHECKSUM, checkSum);

        // 3.设置请求的Body（表单格式）
        StringBuilder builder = new StringBuilder();
        // Body takes the form accid=…&name=…&token=…, and only the name goes through Uri.encode.
        builder.append(REQUEST_ACCID).append("=").append(nimBean.getAcctid())
                .append("&").append(REQUEST_NAME).append("=").append(android.net.Uri.encode(nimBean.getName()))
                .append("&").append(REQUEST_TOKEN).append("=").append(AppApplication.NIM_TOKEN);
        // 4.请求服务器
        String requestBody = builder.toString();
        // Results reach the caller only through callback, from onResponse below.
        NimHttpClient.getInstance().execute(REQUEST_URL, headers, requestBody, new NimHttpClient.NimHttpCallback() {

            @Override
            public void onResponse(String response, int code, Throwable exception) {
                // 首先判断返回码code是否是200
                if (code == RESULT_CODE_SUCCESS && exception == null) {
                    try {
                        // 解析返回结果，然后判断返回码信息
                        JSONObject json = JSONObject.parseObject(response);
                        // fastjson's getIntValue gives 0 when code is missing, which lands in the
                        // failure branch as code 0.
                        int res = json.getIntValue(RESULT_KEY_RES);
                        // 如果返回码是200，说明注册请求成功
                        if (res == RESULT_CODE_SUCCESS) {
                            callback.onSuccess(null);
                            Log.i(NIM_TALK, "注册成功");
                        } else {
                            String errorMsg = json.getString(RESULT_KEY_ERROR_MSG);
                            callback.onFailed(res, errorMsg);
                            Log.i(NIM_TALK, "注册失败:" + res + "," + errorMsg);
                        }
                    } catch (JSONException e) {
                        // An unparseable body is reported as code -1 with the parser's message.
                        callback.onFailed(-1, e.getMessage());
                        Log.i(NIM_TALK, "注册无效:" + -1 + "," + e.toString());
                    }
                } else {
                    // 请求失败，输出原因
                    Log.i(NIM_TALK, "注册失败:" + exception);
                    // The success and parse branches call callback without this check, so callers
                    // must pass a non-null callback.
                    if (callback != null) {
                        // For example, HTTP 500 with no exception gives onFailed(500, "null").
                        callback.onFailed(code, exception != null ? exception.getMessage() : "null");
                    }
                }
            }
        });
    }

    /**
     * ********************** 自定义回调函数 ********************
     */
    public interface ContactHttpCallback<T> {

        void onSuccess(T t);

        void onFailed(int code, String errorMsg);

    }

    /**
     * Signs in with the bean's account and the shared token; success stores the bean as the active
     * user, and failures are only logged.
     */
    public static void login(final NimBean nimBean) {
        NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                Log.i(NIM_TALK, "登录成功");
                AppApplication.setNimBean(nimBean);
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are logged as a wrong account or password, any other code as a
                // general failure; neither case retries.
                if (code == 302 || code == 404) {
                    Log.i(NIM_TALK, "帐号或密码错误: " + code);
                } else {
                    Log.i(NIM_TALK, "登录失败: " + code);
                }

            }

            @Override
            public void onException(Throwable exception) {
                Log.i(NIM_TALK, "无效输入: " + exception.toString());
            }
        });
    }

    /**
     * Runs on a new thread because Glide's get() blocks until the download ends; context and bean
     * are captured by the Runnable.
     */
    public static void login(Context context, UserItem bean) {
        new Thread(new Runnable() {

            File cacheFile;
            String compressFile;

            @Override
            public void run() {
                try {
                    // The download is sized 100 by 100; an interrupt or a failed download leaves
                    // cacheFile null.
                    cacheFile = Glide.with(context).
                            load(bean.getAvatar()).
                            downloadOnly(100, 100).
                            get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // A null cacheFile leaves compressFile null, and updatehead then returns at once.
                compressFile = cacheFile == null ? null : BaseUtil.compressFile(context, cacheFile.getAbsolutePath());
                final NimBean nimBean = new NimBean();
                // The bean is built from uid and username, and the SDK account id comes from
                // getAcctid.
                nimBean.setData(bean.getUid(), bean.getUsername());
                NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), new
                        RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                Log.i(NIM_TALK, "登录成功");
                                AppApplication.setNimBean(nimBean);
                                // The avatar upload starts only after sign-in succeeds.
                                updatehead(compressFile);
                            }

                            @Override
                            public void onFailed(int code) {
                                if (code == 302 || code == 404) {
                                    Log.i(NIM_TALK, "帐号或密码错误: " + code);
                                } else {
                                    Log.i(NIM_TALK, "登录失败: " + code);
                                }
                                // 登录失败时先注册，注册成功后再登录
                                final RequestCallback<LoginInfo> loginCallback = this;
                                register(nimBean, new ContactHttpCallback<Void>() {
                                    @Override
                                    public void onSuccess(Void arg) {
                                        // If the retry fails, onFailed runs again and repeats
                                        // register then login; the cycle ends when login succeeds
                                        // or register reports failure.
                                        NimUIKit.doLogin(new LoginInfo(nimBean.getAcctid(), AppApplication.NIM_TOKEN), loginCallback);
                                    }

                                    // A failed register ends the attempt without any log or
                                    // notice.
                                    @Override
                                    public void onFailed(int code, String errorMsg) {

                                    }
                                });
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Log.i(NIM_TALK, "无效输入: " + exception.toString());
                            }
                        });
            }
        }).start();


    }

    /**
     * Clears the active bean first, then the UI kit, the cache, the sync observer and the drop
     * manager, and signs out of the SDK last.
     */
    public static void logout() {
        AppApplication.setNimBean(null);
        NimUIKit.clearCache();
        DemoCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
        NIMClient.getService(AuthService.class).logout();
    }

    public static void updatehead(String compressFile) {
        // Without a compressed file there is no upload and no profile change.
        if (compressFile == null) return;
        // 上传头像图片到NOS，成功后更新用户资料中的头像
        NIMClient.getService(NosService.class).upload(new File(compressFile), "image/jpeg").setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Needs code 200 and a non-empty URL; the uploaded file's URL becomes the
                // profile's avatar field.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void arg, Throwable exception) {
                            if (code == 200) {
                                Log.i(NIM_TALK, "头像更新成功");
                                // Posts an empty payload under CHAT_LIST_FRAGMENT so subscribers
                                // to that tag learn the avatar changed.
                                new RxManager().post("CHAT_LIST_FRAGMENT", "");
                            } else {
                                Log.i(NIM_TALK, "RES_NO_SUCCESS: " + code);
                            }
                        }
                    });
                } else {
                    // exception can be null here, for example with a non-200 code and no error, in
                    // which case null is logged.
                    Log.i(NIM_TALK, "头像更新失败: " + exception);
                }
            }
        });
    }
}
