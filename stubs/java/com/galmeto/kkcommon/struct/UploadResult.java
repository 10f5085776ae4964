// Stand-in for the KK live SDK's UploadResult: where an uploaded file now lives.
package com.galmeto.kkcommon.struct;

public class UploadResult {
    public String url;

    public UploadResult(String url) {
        this.url = url;
    }
}
