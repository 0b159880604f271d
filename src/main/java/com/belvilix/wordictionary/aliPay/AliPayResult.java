package com.belvilix.wordictionary.aliPay;

import java.util.Map;

/**
 * What PayTask.payV2 answers: resultStatus 9000 means paid, result holds the order's answer.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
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
