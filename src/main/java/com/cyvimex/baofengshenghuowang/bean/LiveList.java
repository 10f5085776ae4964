/*
 * The rooms sit two levels down, so reaching them means getData().getRoomList(), with a null check
 * at each step. Each room gives its id, source, screen type, host nickname, poster, status and
 * viewer count.
 */
package com.cyvimex.baofengshenghuowang.bean;

import java.util.List;

/** A page of live rooms. */
public class LiveList {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<RoomListEntity> roomList;

        public List<RoomListEntity> getRoomList() {
            return roomList;
        }

        public static class RoomListEntity {
            /**
             * The int fields read 0 when never filled, so a 0 roomId cannot be told apart from a
             * missing one.
             */
            private int roomId;
            private int roomSource;
            private int screenType;
            private String nickname;
            private String poster_path_400;
            /** 1 while the room is on air. */
            private int liveStatus;
            /**
             * An int, so it can be formatted or compared directly without parsing.
             */
            private int onlineCount;

            public int getRoomId() {
                return roomId;
            }

            public int getRoomSource() {
                return roomSource;
            }

            public int getScreenType() {
                return screenType;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPoster_path_400() {
                return poster_path_400;
            }

            public int getLiveStatus() {
                return liveStatus;
            }

            public int getOnlineCount() {
                return onlineCount;
            }
        }
    }
}
