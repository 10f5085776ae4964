// Stand-in for the KK live SDK's ResponseCallback: receives a request's parsed answer.
package com.galmeto.kkcommon.sns.http;

public interface ResponseCallback<T> {
    /** response: the parsed answer, null when the request failed. */
    void onResponse(T response);
}
