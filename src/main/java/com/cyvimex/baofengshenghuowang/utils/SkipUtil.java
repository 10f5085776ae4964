/*
 * Turns an ad's typename and typedata into an Intent and starts it. A link ad needs an http or
 * https URL and opens ThreadInfoActivity with it. bbs, topicdetail and topicbbsdetail ads need an
 * id and open their page with it as "tid". An unknown type, or missing or unusable data, returns
 * false without starting anything.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.cyvimex.baofengshenghuowang.bean.AdvBean;
import com.cyvimex.baofengshenghuowang.ui.bbs.activity.ThreadInfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.BiuinfoActivity;
import com.cyvimex.baofengshenghuowang.ui.biu.activity.TopicActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告跳转：按typename打开typedata所指的内容
 * link 网页（typedata为链接，或{"url":...}），bbs 帖子，topicdetail 话题，topicbbsdetail 自由帖子（typedata为{"id":...}，或id本身）
 */
public class SkipUtil {

    /**
     * @param fromSplash 从启动页打开：目标页连同其上级页面栈一起打开
     * @return 是否打开了页面
     */
    public static boolean adsJump(AdvBean.Adbean bean, Context context, boolean fromSplash) {
        if (bean == null || context == null || TextUtils.isEmpty(bean.getTypename())) {
            return false;
        }
        String typename = bean.getTypename();
        Intent intent = new Intent();
        if (TextUtils.equals(typename, "link")) {
            String url = value(bean.getTypedata(), "url");
            // Any other scheme is refused, so only web links reach the page.
            if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                return false;
            }
            intent.setClass(context, ThreadInfoActivity.class);
            intent.putExtra("url", url);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                intent.putExtra("title", bean.getTitle());
            }
        } else {
            String id = value(bean.getTypedata(), "id");
            if (TextUtils.isEmpty(id)) {
                return false;
            }
            if (TextUtils.equals(typename, "bbs")) {
                intent.setClass(context, ThreadInfoActivity.class);
            } else if (TextUtils.equals(typename, "topicdetail")) {
                intent.setClass(context, TopicActivity.class);
            } else if (TextUtils.equals(typename, "topicbbsdetail")) {
                intent.setClass(context, BiuinfoActivity.class);
                intent.putExtra("name", "详情");
            } else {
                return false;
            }
            intent.putExtra("tid", id);
        }
        if (fromSplash) {
            // addNextIntentWithParentStack also adds the parent activities declared in the
            // manifest, so pressing back from the target stays inside the app.
            TaskStackBuilder.create(context).addNextIntentWithParentStack(intent).startActivities();
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    /** typedata为JSON时取其中的key，否则typedata本身即为值 */
    private static String value(String typedata, String key) {
        if (TextUtils.isEmpty(typedata)) {
            return null;
        }
        // Examples: {"id":"12"} with key "id" gives "12"; plain 12 gives "12"; malformed JSON
        // gives null; JSON without the key gives null.
        String data = typedata.trim();
        if (data.startsWith("{")) {
            try {
                // Falling back to null lets callers treat a missing key the same as missing data.
                return new JSONObject(data).optString(key, null);
            } catch (JSONException e) {
                return null;
            }
        }
        return data;
    }
}
