// Stand-in for the NetEase NIM SDK's NosService (file store of the IM cloud).
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

import java.io.File;

public interface NosService {
    /** Stores the file and answers its URL. */
    InvocationFuture<String> upload(File file, String mimeType);
}
