package com.cyvimex.baofengshenghuowang.bean;

/** Answer to a picture upload: the attachment's id and address. */
public class UploadPhotoResponseBean {
    private String aid;
    private String url;

    public String getAid() {
        return aid;
    }

    public String getUrl() {
        return url;
    }
}
