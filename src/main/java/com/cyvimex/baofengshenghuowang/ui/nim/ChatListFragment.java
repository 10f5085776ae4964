/*
 * Renders the SDK's recent contacts as rows inflated straight into a LinearLayout and rebuilds the
 * whole list on each load. onCreateView registers recentContactObserver and then loads once, and
 * onDestroyView unregisters it. Each change event from the SDK runs loadContacts again.
 * loadContacts queries asynchronously and hands each contact to addContact, which builds and
 * appends one row.
 */
package com.cyvimex.baofengshenghuowang.ui.nim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvimex.baofengshenghuowang.R;
import com.cyvimex.baofengshenghuowang.utils.BaseUtil;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * 个人中心的云信会话列表：对方昵称、最后一条消息、时间、未读数，点击进入聊天；收到或读过消息时刷新
 */
public class ChatListFragment extends Fragment {
    private LinearLayout layoutContacts;

    /**
     * Registered from onCreateView to onDestroyView; it ignores the changed list and requeries all
     * recent contacts, so each event rebuilds every row.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            loadContacts();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_chat_list, container, false);
        layoutContacts = (LinearLayout) rootView.findViewById(R.id.layout_contacts);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadContacts();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the same observer instance that was registered, so change events stop
        // calling loadContacts once the view is gone.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroyView();
    }

    private void loadContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                // Cleared before the result check, so a failed or null query leaves an empty list
                // rather than stale rows; 200 is the only code treated as success here.
                layoutContacts.removeAllViews();
                if (code == 200 && contacts != null) {
                    for (RecentContact contact : contacts) {
                        addContact(contact);
                    }
                }
            }
        });
    }

    private void addContact(final RecentContact contact) {
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_chat_contact, layoutContacts, false);
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
        // getUserInfo may return null; with no user info or an empty name, the row shows the
        // contact id itself, and photo stays null.
        final String name = user == null || TextUtils.isEmpty(user.getName()) ? contact.getContactId() : user.getName();
        final String photo = user == null ? null : user.getAvatar();
        ((TextView) item.findViewById(R.id.tv_name)).setText(name);
        ((TextView) item.findViewById(R.id.tv_content)).setText(contact.getContent());
        ((TextView) item.findViewById(R.id.tv_time)).setText(BaseUtil.stampToDate(String.valueOf(contact.getTime())));
        TextView unread = (TextView) item.findViewById(R.id.tv_unread);
        unread.setText(String.valueOf(contact.getUnreadCount()));
        // The badge takes no space when the count is 0.
        unread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name and photo are captured when the row is built, so the chat opens with the
                // values this row shows; photo may be null.
                P2PMessageActivity.start(getActivity(), contact.getContactId(), name, photo);
            }
        });
        layoutContacts.addView(item);
    }
}
