// Stand-in for UMeng Push's IUmengCallback (push turned on or off).
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String reason);
}
