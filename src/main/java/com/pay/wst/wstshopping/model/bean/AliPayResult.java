/*
 * Gives typed access to two keys of a payment result map.
 */
package com.pay.wst.wstshopping.model.bean;

import java.util.Map;

/** Wraps the Map that PayTask.payV2 returns. */
public class AliPayResult {
    private final Map<String, String> rawResult;

    public AliPayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Returns null when the map lacks the key, as Map.get does; getResult behaves the same.
     */
    public String getResultStatus() {
        return rawResult.get("resultStatus");
    }

    public String getResult() {
        return rawResult.get("result");
    }
}
