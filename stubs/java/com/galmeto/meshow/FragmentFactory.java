// Stand-in for the KK live SDK's show-room FragmentFactory (loaded by KKRoomActivity by name): a plain room page with the user's balance and a recharge button.
package com.galmeto.meshow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmeto.kkcommon.IFragmentFactory;
import com.galmeto.kkcommon.room.BaseKKRoom;
import com.galmeto.kkcommon.room.BaseRoomFragment;
import com.galmeto.kkcommon.util.NavUtils;

public class FragmentFactory implements IFragmentFactory {
    private final BaseKKRoom room;

    public FragmentFactory(BaseKKRoom room) {
        this.room = room;
    }

    @Override
    public BaseRoomFragment newHoriFragment(int mode, int screenMode) {
        return RoomFragment.of(room.roomId);
    }

    @Override
    public BaseRoomFragment newVertFragment(int mode, int screenMode) {
        return RoomFragment.of(room.roomId);
    }

    @Override
    public void release() {
    }

    /** The room's id, the signed-in user's name and balance, and a recharge button. */
    public static class RoomFragment extends BaseRoomFragment {
        static RoomFragment of(long roomId) {
            RoomFragment fragment = new RoomFragment();
            Bundle args = new Bundle();
            args.putLong(NavUtils.EXTRA_ROOM_ID, roomId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout page = new LinearLayout(getActivity());
            page.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getActivity());
            title.setText("直播间 " + getArguments().getLong(NavUtils.EXTRA_ROOM_ID));
            TextView user = new TextView(getActivity());
            UserSession session = UserSession.getInstance();
            user.setText(session.getNickName() + "  余额 " + session.getMoney());
            Button recharge = new Button(getActivity());
            recharge.setText("充值");
            recharge.setOnClickListener(v -> NavUtils.startFillMoney(getActivity()));
            page.addView(title);
            page.addView(user);
            page.addView(recharge);
            return page;
        }
    }
}
