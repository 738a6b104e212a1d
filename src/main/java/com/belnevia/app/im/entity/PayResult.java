/*
 * Splits a raw pay result into three fields. It cuts the string at each ";" and sends each part to
 * getValue according to its key prefix. A field whose key never appears stays null, while a key
 * with a malformed value gives "".
 */
package com.belnevia.app.im.entity;

import android.text.TextUtils;

/**
 * Parses the string returned by Alipay's PayTask.pay, e.g.
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null or empty input returns at once, leaving all three fields null.
     */
    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For example, "resultStatus={9000};memo={};result={ok}" yields the parts
        // "resultStatus={9000}", "memo={}" and "result={ok}".
        for (String resultParam : rawResult.split(";")) {
            // This must be tested before "result": "resultStatus" also starts with "result", so
            // reversing the order would store the status part in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between the first "key={" and the last "}" of one part. For "result={ok}",
     * start is 0 and the prefix length is 8, end is 10, giving "ok". For "memo={}", start+8...
     * rather, the value span is empty and the result is "". A missing prefix or closing brace also
     * gives "".
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Rebuilds the same key={value} layout; a null field prints as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
