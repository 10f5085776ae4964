/*
 * Holds the user's point data as read from the server: a total, a rule text, a named link for
 * earning points and a list of named values. Every field is a String or an object with getters
 * only, so nothing here sets them, and callers must parse the numeric values themselves.
 */
package com.cyvimex.baofengshenghuowang.ui.person.bean;

import java.util.List;

/** The user's points: the total, the rule, the page that tells how to earn more and the points by kind. */
public class MyWalletBean {
    private String total_credits;
    private String credits_rule;
    private GetCredits get_credits;
    private List<UserCredit> user_credits;

    public String getTotal_credits() {
        return total_credits;
    }

    public String getCredits_rule() {
        return credits_rule;
    }

    public GetCredits getGet_credits() {
        return get_credits;
    }

    public List<UserCredit> getUser_credits() {
        return user_credits;
    }

    public static class GetCredits {
        private String get_credits_name;
        private String url;

        public String getGet_credits_name() {
            return get_credits_name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class UserCredit {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
