/*
 * Lazily created singleton that obtains SMS verification codes in two ways. One is a high-priority
 * SMS_RECEIVED broadcast receiver; the other is a content observer on the SMS provider that
 * re-queries the newest recent unread message on every change. Both paths pull the digits after
 * the keyword with getNumbers and report an int, where -1 means no code was found.
 * getCodeFromBroadcastAndDB merges both sources through returnCode, which drops a code equal to
 * the last one delivered. The context, receiver and observer are kept until unInit unregisters and
 * clears them.
 */
package com.cyvimex.baofengshenghuowang.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.common.commonutils.ToastUitl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtil {
    /**
     * Shared instance created in getInstance; the get methods return it so calls can be chained.
     */
    private static SmsUtil mSmsUtil;
    private static String CONTAINS_WORDS = "验证码";
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int RECEIVE_SMS_PERMISSION = 4103;
    /**
     * Holds the context from the latest get call; unInit unregisters through this context (the
     * receiver through its application context, as it was registered).
     */
    private Context mContext;
    private List<String> mPermissionList;

    private SmsReceiver mSmsReceiver;
    private SmsObserver mSmsObserver;
    private Uri SMS_INBOX = Uri.parse("content://sms/");
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates this
     * singleton; observer callbacks are dispatched on it.
     */
    Handler smsHandler = new Handler() {
    };

    public static SmsUtil getInstance() {
        if (mSmsUtil == null) {
            synchronized (SmsUtil.class) {
                if (mSmsUtil == null) {
                    mSmsUtil = new SmsUtil();
                }
            }
        }
        return mSmsUtil;
    }

    /**
     * Returns true only when both SMS permissions are granted. Otherwise it rebuilds the list of
     * missing ones and, for an Activity context, starts an asynchronous request while still
     * returning false; the outcome arrives later through onRequestPermissionsResult.
     */
    public boolean checkPermission(Context mContext) {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // The list is reused across calls and cleared first, so entries from an earlier check
            // are not repeated.
            if (mPermissionList == null) {
                mPermissionList = new ArrayList<String>();
            } else {
                if (!mPermissionList.isEmpty()) {
                    mPermissionList.clear();
                }
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.READ_SMS);
            }
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECEIVE_SMS);
            }
            //申请权限
            if (mPermissionList != null && mPermissionList.size() > 0 && mContext instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) mContext, mPermissionList.toArray(new String[mPermissionList.size()]), RECEIVE_SMS_PERMISSION);
            }
        }
        return false;
    }

    /**
     * The Activity must forward its own permission callback here. A granted first result is not
     * enough, because both permissions are checked again. On any denial a toast is shown and
     * checkPermission asks again, so the user is prompted until the permissions are granted. Other
     * request codes return false.
     */
    public boolean onRequestPermissionsResult(final Activity mActivity, int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        boolean isEnable = false;
        switch (requestCode) {
            case RECEIVE_SMS_PERMISSION:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
                        isEnable = true;
                    } else {
                        ToastUitl.showError("请允许" + mActivity.getResources().getString(R.string.app_name) + "获取相关权限");
                        checkPermission(mActivity);
                    }
                } else {
                    ToastUitl.showError("请允许" + mActivity.getResources().getString(R.string.app_name) + "获取相关权限");
                    checkPermission(mActivity);
                }
                break;
        }
        return isEnable;
    }

    /**
     * 监听数据库
     */
    public SmsUtil getCodeFromDB(Context mContext, CodeCallBack mCodeCallBack) {
        // The result of checkPermission is ignored here, so the observer is registered whether or
        // not permission is held. Descendant URIs are watched as well.
        if (mContext == null) {
            throw new IllegalArgumentException("Context must be not null!");
        }
        this.mContext = mContext;
        checkPermission(mContext);
        // The observer is built and registered only once, so later calls keep the first callback
        // and context.
        if (mSmsObserver == null) {
            mSmsObserver = new SmsObserver(mContext, smsHandler, mCodeCallBack);
            mContext.getContentResolver().registerContentObserver(SMS_INBOX, true, mSmsObserver);
        }
        return mSmsUtil;
    }

    /**
     * 监听广播
     */

    public SmsUtil getCodeFromBroadcast(Context mContext, CodeCallBack mCodeCallBack) {
        if (mContext == null) {
            throw new IllegalArgumentException("Context must be not null!");
        }
        this.mContext = mContext;
        checkPermission(mContext);
        // The receiver is created and registered only once; while it is registered, a second
        // call's callback is ignored.
        if (mSmsReceiver == null) {
            mSmsReceiver = new SmsReceiver();
            mSmsReceiver.call(mCodeCallBack);
            IntentFilter mIntentFilter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            // The maximum priority puts this receiver ahead of lower-priority receivers of the
            // ordered SMS broadcast.
            mIntentFilter.setPriority(Integer.MAX_VALUE);
            mContext.getApplicationContext().registerReceiver(mSmsReceiver, mIntentFilter);
        }
        return mSmsUtil;
    }

    /**
     * 同时监听数据库及广播，任何一个有数据都会返回
     */
    public SmsUtil getCodeFromBroadcastAndDB(Context mContext, CodeCallBack mCodeCallBack) {
        // Both wrappers store their source's code and then call returnCode. Because the single
        // receiver and observer keep their first callbacks, calling this after
        // getCodeFromBroadcast or getCodeFromDB keeps the earlier callbacks in place.
        if (mContext == null) {
            throw new IllegalArgumentException("Context must be not null!");
        }
        this.mContext = mContext;
        getCodeFromBroadcast(mContext, new CodeCallBack() {
            @Override
            public void call(int code) {
                Log.e("mosr", "getCodeFromBroadcast " + System.currentTimeMillis());
                iBCcode = code;
                returnCode(mCodeCallBack);
            }
        });
        getCodeFromDB(mContext, new CodeCallBack() {
            @Override
            public void call(int code) {
                Log.e("mosr", "getCodeFromDB " + System.currentTimeMillis());
                iDBcode = code;
                returnCode(mCodeCallBack);
            }
        });
        return mSmsUtil;
    }

    /**
     * A value of -1 means that source has no pending code. iRcode is the last delivered code; it
     * starts at -2, which never equals a parsed code. It is not reset by unInit.
     */
    int iBCcode = -1;
    int iDBcode = -1;
    int iRcode = -2;

    /**
     * The broadcast code wins over the database code. Trace: the broadcast sends 1234, so mCode is
     * 1234, which differs from iRcode -2; it is delivered, iRcode becomes 1234 and both pending
     * codes reset. The observer then sends 1234, which equals iRcode, so it returns early and
     * iDBcode stays 1234. A -1 result leaves its pending code at -1 and is treated as nothing
     * received.
     */
    private void returnCode(CodeCallBack mCodeCallBack) {
        if (iBCcode == -1 && iDBcode == -1) {//都没有返回
            return;
        }
        if (mCodeCallBack != null) {
            int mCode = iBCcode != -1 ? iBCcode : iDBcode;
            if (iRcode == mCode) {//重复
                return;
            }
            mCodeCallBack.call(mCode);
            iRcode = mCode;
            iBCcode = -1;
            iDBcode = -1;
        }
    }

    //提取"验证码"之后的第一串数字
    public static String getNumbers(String content) {
        // Searching only from the first keyword onward skips digits that come before it. For
        // "您的验证码是 123456，5分钟内有效" the result is "123456"; text without the keyword gives "-1".
        if (content.contains(CONTAINS_WORDS)) {
            int mStart = content.indexOf(CONTAINS_WORDS);
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(content.substring(mStart));
            if (matcher.find()) {
                return matcher.group(0);
            }
        }
        return "-1";
    }

    //查询最近三分钟内的最新一条短信
    public void getSmsFromPhone(Context mContext, CodeCallBack mCodeCallBack) {
        // Selects rows dated after now minus 180000 ms, newest first.
        ContentResolver mContentResolver = mContext.getContentResolver();
        String[] projection = new String[]{"_id", "address", "body", "read"};
        String where = " date >  " + (System.currentTimeMillis() - 3 * 60 * 1000);
        Cursor mCursor = mContentResolver.query(
                SMS_INBOX, projection, where, null, "date desc");
        if (null == mCursor)
            return;
        // The break makes this run at most once, so only the newest row is examined. If that row
        // is already read, nothing is reported, even when an older unread row exists.
        while (mCursor.moveToFirst()) {
            String _id = mCursor.getString(mCursor.getColumnIndex("_id"));
            String address = mCursor.getString(mCursor.getColumnIndex("address"));//获取手机号
            String read = mCursor.getString(mCursor.getColumnIndex("read"));//是否阅读0未读 1已读
            String body = mCursor.getString(mCursor.getColumnIndex("body"));
            // The read column is "0" for unread and "1" for read.
            if (TextUtils.equals(read, "0")) {
                String sCode = getNumbers(body);
                try {
                    int iCode = Integer.parseInt(sCode);
                    if (mCodeCallBack != null) {
                        mCodeCallBack.call(iCode);
                    }
                } catch (NumberFormatException e) {
                    if (mCodeCallBack != null) {
                        mCodeCallBack.call(-1);
                    }
                }
            }
            break;
        }
        mCursor.close();
    }

    class SmsObserver extends ContentObserver {
        private Context mContext;
        private CodeCallBack mCodeCallBack;

        public SmsObserver(Context context, Handler handler, CodeCallBack mCodeCallBack) {
            super(handler);
            this.mContext = context;
            this.mCodeCallBack = mCodeCallBack;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            getSmsFromPhone(mContext, mCodeCallBack);
        }
    }

    /**
     * Clears the observer, receiver and context so the next get call creates fresh ones.
     * smsHandler is also set to null, so an observer built afterwards receives a null handler.
     */
    public void unInit() {
        if (mContext != null && mSmsObserver != null && mContext.getContentResolver() != null) {
            mContext.getContentResolver().unregisterContentObserver(mSmsObserver);
        }
        mSmsObserver = null;
        smsHandler = null;
        if (mContext != null && mSmsReceiver != null) {
            mContext.getApplicationContext().unregisterReceiver(mSmsReceiver);
        }
        mSmsReceiver = null;
        mContext = null;
    }

    /**
     * Receives the parsed code, or -1 when the message has no usable code.
     */
    public interface CodeCallBack {
        void call(int code);
    }
}
