/*
 * Integer codes 1 through 10 that name different host kinds, next to a separate count constant;
 * the class holds only static final int fields and has no behaviour.
 */
package com.cyvimex.baofengshenghuowang.api;

public class HostType {

    public final static int TYPE_COUNT = 5;

    public final static int CYVIMEX = 1;
    public final static int MAIN_ADDRESS = 2;
    public final static int MAIN_ADDRESS31 = 3;
    public final static int FIVEMAIN_ADDRESS = 4;
    public final static int OTHER = 5;
    public final static int JUHE_ADDRESS = 6;
    public final static int WALLET_ADDRESS = 7;
    public final static int CYVIMEX_BASIC_ADDRESS = 8;
    public final static int KKHOST = 9;
    public final static int USER_FEEDBACK = 10;
}
