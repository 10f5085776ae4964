// Stand-in for NetEase NIM UIKit's P2PMessageActivity: a plain one-to-one chat screen on the in-memory IM cloud.
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * onResume tells NimCloud the chat with the intent's account is on screen, which clears that
 * account's unread count and lets its new messages count as read, then registers the observer;
 * onPause undoes both. Each refresh rebuilds the list from the cloud's history. A send that
 * NimCloud refuses (nobody logged in, unknown receiver) only shows a toast.
 */
public class P2PMessageActivity extends Activity {
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_NAME = "name";

    private String account;
    private ArrayAdapter<String> adapter;
    /** Messages that come in while the chat is on screen show at once. */
    private final Observer<List<RecentContact>> incoming = contacts -> refresh();

    /** Opens the chat with an account; the name is the title (the account's own name when null). */
    public static void start(Context context, String account, String name, String photo) {
        Intent intent = new Intent(context, P2PMessageActivity.class)
                .putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(TextUtils.isEmpty(name) ? NimCloud.get().nameOf(account) : name);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            if (NimCloud.get().send(account, text) == null) {
                Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                return;
            }
            input.setText("");
            refresh();
        });

        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NimCloud.get().openSession(account);
        NimCloud.get().observeRecentContact(incoming, true);
        refresh();
    }

    @Override
    protected void onPause() {
        NimCloud.get().openSession(null);
        NimCloud.get().observeRecentContact(incoming, false);
        super.onPause();
    }

    private void refresh() {
        adapter.clear();
        for (NimCloud.Message message : NimCloud.get().history(account)) {
            adapter.add(NimCloud.get().nameOf(message.from) + ": " + message.content);
        }
    }
}
