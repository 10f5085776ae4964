// Stand-in for the KK live SDK's HttpMessage: a parsed answer handed from one SDK part to another.
package com.galmeto.kkcommon.sns.http.req;

import com.galmeto.kkcommon.sns.data.parser.BaseParser;

public abstract class HttpMessage {
    public abstract int getMessageType();

    public abstract BaseParser getParser();

    public abstract BaseParser getBody();
}
