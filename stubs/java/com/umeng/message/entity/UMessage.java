// Stand-in for UMeng Push's UMessage (one push message).
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
}
