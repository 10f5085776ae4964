// Stand-in for the KK live SDK's NavUtils: the intent of a live room, the recharge page, nickname and network checks.
package com.galmeto.kkcommon.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmeto.kkcommon.activity.FillMoneyActivity;

public class NavUtils {
    public static final String EXTRA_ROOM_ID = "roomId";
    public static final String EXTRA_ACTOR_ID = "actorId";
    public static final String EXTRA_ROOM_SOURCE = "roomSource";
    public static final String EXTRA_STREAM_TYPE = "streamType";
    /** The room screen, looked up by name as the SDK's flavours each bring their own. */
    private static final String ROOM_ACTIVITY = "com.galmeto.kkcommon.activity.KKRoomActivity";
    /** Event the recharge page sends to ask the host app for a recharge: subType 1, rc the amount, data the page. */
    public static final int EVENT_HOST_FUNC = 5001;
    /** The amount a recharge from the room asks for. */
    public static final int FILL_MONEY_AMOUNT = 10;
    public static final int NICKNAME_MAX = 12;

    public static Intent createRoomIntent(Context context, long roomId, long actorId, int roomSource, int streamType, Bundle extras)
            throws ClassNotFoundException {
        Intent intent = new Intent(context, Class.forName(ROOM_ACTIVITY));
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_ACTOR_ID, actorId);
        intent.putExtra(EXTRA_ROOM_SOURCE, roomSource);
        intent.putExtra(EXTRA_STREAM_TYPE, streamType);
        return intent;
    }

    /** Opens the recharge page, which asks the host app (IKKOpenFuncCallback.payImplement) to recharge FILL_MONEY_AMOUNT. */
    public static void startFillMoney(Context context) {
        Intent intent = new Intent(context, FillMoneyActivity.class).putExtra(FillMoneyActivity.EXTRA_AMOUNT, FILL_MONEY_AMOUNT);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The reason the nickname is refused, or null when it may be used. */
    public static String checkNickName(Context context, String nickName) {
        if (TextUtils.isEmpty(nickName) || nickName.trim().isEmpty()) {
            return "昵称不能为空";
        }
        if (nickName.length() > NICKNAME_MAX) {
            return "昵称不能超过" + NICKNAME_MAX + "个字";
        }
        return null;
    }

    /** 0: no network, 1: wifi, 2: another network. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
