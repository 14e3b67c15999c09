/*
 * Wraps a payment result map. parseResult must run before getResultStatus, which returns null
 * until then; a null map also leaves the status null.
 */
package com.torvania.miyou.pay;

import java.util.Map;

/**
 * 支付宝支付结果 (payV2 返回的 Map: resultStatus, result, memo)
 * resultStatus 9000 为支付成功
 */
public class PayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
