/*
 * Styles the theme buttons and builds the JSON request bodies for login, registration, binding and
 * profile calls. Every builder goes through json, which takes alternating keys and values and
 * leaves out any null value. So an unused field, such as mobile in a password login, is absent
 * from the body rather than sent as null. The builders tied to the current user read uid and auth
 * from the logged-in user held by AppApplication.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;

import com.cyvimex.baofengshenghuowang.app.AppApplication;
import com.cyvimex.baofengshenghuowang.greendao.Entity.UserItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 登录、注册、绑定等页面：按钮样式与请求数据（JSON）的组装
 */
public class WwyUtil {

    /** 主题色实心圆角按钮 */
    public static void setButtonStyle1(Button button) {
        GradientDrawable drawable = new GradientDrawable();
        // The fill is the theme's end color, the same value setButtonStyle2 uses for its border
        // and text.
        drawable.setColor(BaseUtil.getEndColor_int());
        drawable.setCornerRadius(radius(button));
        button.setBackgroundDrawable(drawable);
        button.setTextColor(Color.WHITE);
    }

    /** 主题色描边圆角按钮 */
    public static void setButtonStyle2(Button button) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        // The 1 dp border is converted to pixels and truncated to int, because setStroke takes
        // whole pixels.
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                button.getResources().getDisplayMetrics()), BaseUtil.getEndColor_int());
        drawable.setCornerRadius(radius(button));
        button.setBackgroundDrawable(drawable);
        button.setTextColor(BaseUtil.getEndColor_int());
    }

    private static float radius(Button button) {
        // A 5 dp corner radius converted to pixels for the current screen, for example 15 px at a
        // density of 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, button.getResources().getDisplayMetrics());
    }

    public static boolean isEmpty(String str) {
        // True only for null or "". Unlike StringUtils.isEmpty, the text "null" counts as not
        // empty.
        return TextUtils.isEmpty(str);
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // Pairs are read two at a time; with an odd count, the last key has no value and is
            // dropped.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    // Each key must be a String, or the cast throws ClassCastException, which is
                    // not caught here.
                    object.put((String) keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 登录：type 1 用户名密码，type 2 手机号验证码
     */
    public static String setLoginData(String username, String password, int type, String mobile, String code) {
        // type is sent as a string. For example, ("user1", "pw", 1, null, null) gives a body with
        // type "1", username and password only.
        return json("type", String.valueOf(type), "username", username, "password", password,
                "mobile", mobile, "code", code).toString();
    }

    /** 获取验证码，type如"verify_login" */
    public static String setCodeData(String mobile, String type) {
        return json("mobile", mobile, "type", type).toString();
    }

    /** 注册：type "u" 用户名注册 */
    public static String setRegisterData(String username, String password, String type, String mobile, String code) {
        return json("type", type, "username", username, "password", password, "mobile", mobile, "code", code).toString();
    }

    /** QQ登录后绑定已有账号，qqResults为QQ网页登录回传的数据 */
    public static String setQQBindingData(String username, String password, String mobile, String code, String qqResults) {
        return json("username", username, "password", password, "mobile", mobile, "code", code,
                "qqdata", qqResults).toString();
    }

    /** 带安全问题的登录（questionid从1开始），qqData不为空时同时绑定QQ */
    public static String setSafetyVerifyLoginData(String username, String password, int questionid, String answer, String qqData) {
        // type is always "1", the username-and-password form. A null qqData leaves qqdata out of
        // the body.
        return json("type", "1", "username", username, "password", password,
                "questionid", String.valueOf(questionid), "answer", answer, "qqdata", qqData).toString();
    }

    /** 微信授权信息登录 */
    public static String setWxLoginData(Map<String, String> map) {
        // Keys from the authorization map are renamed: name becomes nickname and iconurl becomes
        // avatar. A missing key gives null and is left out.
        return json("openid", map.get("openid"), "unionid", map.get("unionid"), "nickname", map.get("name"),
                "avatar", map.get("iconurl"), "gender", map.get("gender")).toString();
    }

    /** 微信授权后以新用户名注册 */
    public static String setWxRegisterData(Map<String, String> map, String username) {
        return json("username", username, "openid", map.get("openid"), "unionid", map.get("unionid"),
                "nickname", map.get("name"), "avatar", map.get("iconurl"), "gender", map.get("gender")).toString();
    }

    /**
     * 微信授权后绑定账号：type 1 用户名密码，type 2 手机号验证码
     */
    public static String setBindData(String username, String password, int type, String mobile, String code,
                                     String flag, String openid, String nickname) {
        return json("type", String.valueOf(type), "username", username, "password", password, "mobile", mobile,
                "code", code, "flag", flag, "openid", openid, "nickname", nickname).toString();
    }

    /** 完善资料 */
    public static String setSaveUserData(UserItem item) {
        return json("uid", item.getUid(), "auth", item.getAuth(), "username", item.getUsername(),
                "gender", item.getGender(), "avatar", item.getAvatar()).toString();
    }

    /** 上传头像（Base64） */
    public static String setUploadData(String base64) {
        // The current user is read at call time, so the body carries whoever is logged in at that
        // moment.
        UserItem item = AppApplication.getUserItem();
        return json("uid", item.getUid(), "auth", item.getAuth(), "avatar", base64).toString();
    }

    /** 关注用户 */
    public static String setAttentionData(String uid) {
        UserItem item = AppApplication.getUserItem();
        return json("uid", item.getUid(), "auth", item.getAuth(), "followuid", uid).toString();
    }

    /** 话题广告的参与人数 */
    public static String setTopicAdData(String tid) {
        // The topic id is sent under the key "id".
        return json("id", tid).toString();
    }
}
