// Stand-in for the KK live SDK's LoginRequest: an open-platform account's registration.
package com.galmeto.kkcommon.struct;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /** The account's id on the open platform. */
    public String uid;
    /** The open platform's session token that vouches for uid. */
    public String token;
    public String name;

    /** The open platform's code; -1: none. */
    public int getOpenPlatform() {
        return -1;
    }
}
