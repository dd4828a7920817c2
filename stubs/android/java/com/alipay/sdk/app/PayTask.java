// Stands in for the Alipay app SDK's PayTask (billing service not rebuilt): answers unpaid unless a test allows payment.
// A paid answer first tells the merchant's server, as the payment service does, at the order string's notify_url.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    /**
     * The activity is ignored here; the real SDK uses it to open Alipay's payment screen.
     */
    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (paidForTest)
            notifyMerchant(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        // The result is always empty here, while a real successful payment returns a signed
        // response string.
        result.put("result", "");
        return result;
    }

    /** Posts out_trade_no and total_amount as a form to the order's notify_url; a failed notice leaves the answer paid. */
    private static void notifyMerchant(String orderInfo) {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            byte[] form = ("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(order.get("total_amount"), "UTF-8")).getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form);
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
