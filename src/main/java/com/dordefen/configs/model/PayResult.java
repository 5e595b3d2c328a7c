package com.dordefen.configs.model;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map the Alipay SDK returns: "resultStatus" holds
 * the status code ("9000" paid, "6001" cancelled by the user) and "result" the signed result text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
