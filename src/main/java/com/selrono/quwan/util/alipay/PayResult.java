/*
 * Pulls resultStatus out of Alipay's raw result string; the other keys are parsed but ignored.
 */
package com.selrono.quwan.util.alipay;

/**
 * Alipay's raw result: resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            String key = part.substring(0, Math.max(part.indexOf('='), 0));
            // The value lies between "={" and the last '}', so "resultStatus={abc}" gives key
            // "resultStatus" and value "abc"; a part with no '=' gets key "" and is skipped.
            String value = part.substring(part.indexOf("={") + 2, Math.max(part.lastIndexOf('}'), part.indexOf("={") + 2));
            if (key.equals("resultStatus")) {
                resultStatus = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
