// Stand-in for the KK live SDK's LoginParser: a login answer.
package com.galmeto.kkcommon.sns.data.parser;

public class LoginParser extends BaseParser {
    private final String token;

    public LoginParser(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
