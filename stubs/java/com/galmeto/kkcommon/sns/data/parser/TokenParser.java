// Stand-in for the KK live SDK's TokenParser: a new session token.
package com.galmeto.kkcommon.sns.data.parser;

public class TokenParser extends BaseParser {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
