/*
 * Post fields kept as strings, readable only, since the class has getters and no setters.
 */
package com.cyvimex.baofengshenghuowang.bean;

/** A post of the hot-post ranking. */
public class HotpostInfo {
    private String id;
    private String username;
    private String img;
    private String content;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
