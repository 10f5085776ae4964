// Stand-in for the NetEase IM cloud: accounts, the login of this device, messages and unread counts, kept in memory.
package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NimCloud implements AuthService, MsgService, MsgServiceObserve, NosService, UserService {
    public static final int OK = 200;
    /** Answers of the cloud: wrong token, not logged in, no such account, bad parameter. */
    public static final int WRONG_TOKEN = 302, NOT_LOGGED_IN = 403, NO_ACCOUNT = 404, BAD_PARAM = 414;
    /** The extra that carries the notified messages to the notification's entrance. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private static final NimCloud CLOUD = new NimCloud();

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentContactObservers = new ArrayList<>();
    private Context context;
    private SDKOptions options;
    private boolean notify;
    private String account;
    private String openSession;

    public static NimCloud get() {
        return CLOUD;
    }

    private static final class Account {
        final String token;
        final String name;
        final Map<UserInfoFieldEnum, Object> info = new EnumMap<>(UserInfoFieldEnum.class);
        final Map<String, Integer> unread = new HashMap<>();

        Account(String token, String name) {
            this.token = token;
            this.name = name;
        }
    }

    /** A text message; its session is the sender, as the receiver sees it. */
    public static final class Message implements IMMessage {
        public final String from;
        public final String to;
        public final String content;
        public final long time;

        Message(String from, String to, String content) {
            this.from = from;
            this.to = to;
            this.content = content;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public String getSessionId() {
            return from;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return MsgTypeEnum.text;
        }
    }

    /** A conversation as the logged-in account sees it: the other party and the last message between them. */
    private static final class Contact implements RecentContact {
        private final String contactId;
        private final Message last;
        private final int unread;

        Contact(String contactId, Message last, int unread) {
            this.contactId = contactId;
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTime() {
            return last.time;
        }
    }

    private static final class Answer<T> implements InvocationFuture<T> {
        private final int code;
        private final T result;
        private final Throwable exception;

        Answer(int code, T result, Throwable exception) {
            this.code = code;
            this.result = result;
            this.exception = exception;
        }

        @Override
        public void setCallback(RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            if (exception != null) {
                callback.onException(exception);
            } else if (code == OK) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        }
    }

    /** A new process: nobody is logged in on this device yet. */
    synchronized void start(Context context, SDKOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        account = null;
        openSession = null;
        recentContactObservers.clear();
    }

    synchronized void setNotify(boolean on) {
        notify = on;
    }

    /** The server API's user/create: the JSON answer with its code, and "desc" when it fails. */
    public synchronized String createAccount(String accid, String name, String token) {
        JSONObject answer = new JSONObject();
        try {
            if (TextUtils.isEmpty(accid)) {
                answer.put("code", BAD_PARAM).put("desc", "parameter error: accid");
            } else if (accounts.containsKey(accid)) {
                answer.put("code", BAD_PARAM).put("desc", "already register");
            } else {
                Account created = new Account(TextUtils.isEmpty(token) ? UUID.randomUUID().toString() : token, name);
                accounts.put(accid, created);
                answer.put("code", OK).put("info", new JSONObject().put("accid", accid)
                        .put("name", name).put("token", created.token));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return answer.toString();
    }

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        Account found = info == null ? null : accounts.get(info.getAccount());
        if (found == null) {
            return new Answer<>(NO_ACCOUNT, null, null);
        }
        if (!found.token.equals(info.getToken())) {
            return new Answer<>(WRONG_TOKEN, null, null);
        }
        account = info.getAccount();
        recentContactsChanged();
        return new Answer<>(OK, info, null);
    }

    @Override
    public synchronized void logout() {
        account = null;
        openSession = null;
        recentContactsChanged();
    }

    public synchronized String getAccount() {
        return account;
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (account != null) {
            for (int count : accounts.get(account).unread.values()) {
                total += count;
            }
        }
        return total;
    }

    /** Copies the file into the cloud's store and answers the copy's URL. */
    @Override
    public synchronized InvocationFuture<String> upload(File file, String mimeType) {
        if (account == null) {
            return new Answer<>(NOT_LOGGED_IN, null, null);
        }
        File copy = new File(new File(context.getFilesDir(), "nim/nos"), UUID.randomUUID().toString());
        copy.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return new Answer<>(0, null, e);
        }
        return new Answer<>(OK, Uri.fromFile(copy).toString(), null);
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return new Answer<>(NOT_LOGGED_IN, null, null);
        }
        accounts.get(account).info.putAll(fields);
        return new Answer<>(OK, null, null);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String accid) {
        final Account found = accounts.get(accid);
        return found == null ? null : new NimUserInfo() {
            @Override
            public String getName() {
                return found.name;
            }

            @Override
            public String getAvatar() {
                return (String) found.info.get(UserInfoFieldEnum.AVATAR);
            }
        };
    }

    public synchronized String nameOf(String accid) {
        Account found = accounts.get(accid);
        return found == null || TextUtils.isEmpty(found.name) ? accid : found.name;
    }

    /** Sends a text from the logged-in account; null when nobody is logged in or there is no such receiver. */
    public synchronized Message send(String to, String text) {
        return account == null ? null : send(account, to, text);
    }

    /** A text that an account sends from its own device (another one than this); null when either account is unknown. */
    public synchronized Message send(String from, String to, String text) {
        Account receiver = accounts.get(to);
        if (!accounts.containsKey(from) || receiver == null) {
            return null;
        }
        Message message = new Message(from, to, text);
        messages.add(message);
        // read at once only when the receiver is this device's account with the sender's chat on screen
        boolean onScreen = to.equals(account) && from.equals(openSession);
        if (!onScreen) {
            Integer count = receiver.unread.get(from);
            receiver.unread.put(from, count == null ? 1 : count + 1);
            if (to.equals(account)) {
                showNotification(message);
            }
        }
        recentContactsChanged();
        return message;
    }

    /** The messages between the logged-in account and another, oldest first. */
    public synchronized List<Message> history(String other) {
        List<Message> chat = new ArrayList<>();
        for (Message m : messages) {
            if ((m.from.equals(account) && m.to.equals(other)) || (m.from.equals(other) && m.to.equals(account))) {
                chat.add(m);
            }
        }
        return chat;
    }

    /** The chat on screen (null when none): its messages count as read. */
    public synchronized void openSession(String session) {
        openSession = session;
        if (session != null && account != null && accounts.get(account).unread.remove(session) != null) {
            recentContactsChanged();
        }
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (account == null) {
            return new Answer<>(NOT_LOGGED_IN, null, null);
        }
        return new Answer<>(OK, recentContacts(), null);
    }

    /** One contact per other party of the logged-in account's messages, the latest message first. */
    private List<RecentContact> recentContacts() {
        Map<String, RecentContact> latest = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            String other = m.from.equals(account) ? m.to : m.to.equals(account) ? m.from : null;
            if (other != null && !latest.containsKey(other)) {
                Integer unread = accounts.get(account).unread.get(other);
                latest.put(other, new Contact(other, m, unread == null ? 0 : unread));
            }
        }
        return new ArrayList<>(latest.values());
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentContactObservers.remove(observer);
        if (register) {
            recentContactObservers.add(observer);
        }
    }

    private synchronized boolean isObserving(Observer<List<RecentContact>> observer) {
        return recentContactObservers.contains(observer);
    }

    /** Hands the observers the logged-in account's contacts (the stand-in hands all, changed or not), on the main thread. */
    private void recentContactsChanged() {
        final List<RecentContact> contacts = account == null ? new ArrayList<RecentContact>() : recentContacts();
        for (final Observer<List<RecentContact>> observer : new ArrayList<>(recentContactObservers)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                observer.onEvent(contacts);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isObserving(observer)) {
                        observer.onEvent(contacts);
                    }
                });
            }
        }
    }

    private void showNotification(Message message) {
        if (!notify || context == null || options == null || options.statusBarNotificationConfig == null) {
            return;
        }
        String nick = options.userInfoProvider != null
                ? options.userInfoProvider.getDisplayName(message.from) : nameOf(message.from);
        String content = message.content;
        String ticker = message.content;
        MessageNotifierCustomization custom = options.messageNotifierCustomization;
        if (custom != null) {
            String text = custom.makeNotifyContent(nick, message);
            content = text != null ? text : content;
            text = custom.makeTicker(nick, message);
            ticker = text != null ? text : ticker;
        }
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        Intent intent = new Intent(context, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_NOTIFY_CONTENT, new ArrayList<IMMessage>(Collections.singletonList(message)));
        PendingIntent open = PendingIntent.getActivity(context, message.from.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(nick)
                .setContentText(content)
                .setTicker(ticker)
                .setLights(config.ledARGB, config.ledOnMs, config.ledOffMs)
                .setContentIntent(open)
                .setAutoCancel(true);
        if (config.notificationSound != null) {
            builder.setSound(Uri.parse(config.notificationSound));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(config.notificationColor);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(message.from.hashCode(), builder.build());
    }
}
