// Stand-in for the KK live SDK's MessageEvent: one event of the SDK's message bus (a server reply or a room request).
package com.galmeto.kkcommon.message;

public class MessageEvent {
    private final int type;
    private final int subType;
    private final int rc;
    private final Object data;

    public MessageEvent(int type, int subType, int rc, Object data) {
        this.type = type;
        this.subType = subType;
        this.rc = rc;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    /** The result code: 0 on success. */
    public int getRc() {
        return rc;
    }

    public Object getData() {
        return data;
    }

    public String getStringData() {
        return data == null ? null : data.toString();
    }
}
