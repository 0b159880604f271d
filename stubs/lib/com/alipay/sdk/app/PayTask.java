// Stand-in for library com.alipay.sdk.app, written for this app (no real payment happens).
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Answers "cancelled by user" unless a test called answerPaidForTest(true). */
public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes payV2 answer paid (true) or cancelled (false, the default). */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> r = new HashMap<>();
        if (!paid) {
            r.put("resultStatus", "6001");
            r.put("result", "");
            r.put("memo", "用户取消");
            return r;
        }
        try {
            JSONObject biz = new JSONObject(param(orderInfo, "biz_content"));
            JSONObject resp = new JSONObject();
            resp.put("total_amount", biz.optString("total_amount"));
            resp.put("out_trade_no", biz.optString("out_trade_no"));
            resp.put("trade_no", "2024" + System.nanoTime());
            r.put("resultStatus", "9000");
            r.put("result", new JSONObject().put("alipay_trade_app_pay_response", resp).toString());
            r.put("memo", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return r;
    }

    /** The decoded value of key in the order info, or null if it has none. */
    private static String param(String orderInfo, String key) {
        for (String kv : orderInfo.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
}
