/*
 * Splits the Alipay result string on semicolons and keeps the value inside key={...} for each of
 * the three keys. A key that is absent stays null, and an empty or null input leaves all three
 * null.
 */
package com.cyvimex.common.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果："resultStatus={9000};result={...};memo={...}"
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /** key={value}中的value */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last closing brace ends the value, so braces inside it are kept: "memo={a}b}" gives
        // "a}b".
        int end = content.lastIndexOf("}");
        // A part that does not begin with key={ or has no closing brace after it yields an empty
        // string; "memo=ok" is one example.
        if (start != 0 || end < prefix.length()) {
            return "";
        }
        return content.substring(prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
