// Stand-in for the KK live SDK's IKKOpenCallback: the result of one KKOpen call.
package com.galmeto.meshow.kkopen;

public interface IKKOpenCallback {
    /** funcId: the KKOpen.FUNC_* that ended; ret.errorCode 0 on success; data: the call's result, if any. */
    void onResult(int funcId, KKOpenRet ret, Object data);
}
