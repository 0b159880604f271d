/*
 * Prepares the order string that the Alipay SDK pays. buildOrderParamMap fills the request
 * parameters. buildOrderParam joins them with each value URL-encoded. getSign signs the same map:
 * it sorts the keys, signs the raw key=value text and returns the signature URL-encoded after
 * "sign=". The map has to stay unchanged between building and signing, because the content and the
 * timestamp are signed exactly as they stand.
 */
package com.belvilix.wordictionary.aliPay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs the order info that PayTask pays.
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildOrderParamMap(String app_id, boolean rsa2, String orderNo,
                                                         double paysum, String subject, String body) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", app_id);
        // total_amount is formatted with Locale.US and two decimals, so a paysum of 20 gives
        // "20.00" even where the default locale writes "20,00". subject, body and orderNo are
        // pasted into the JSON text as they are.
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + String.format(Locale.US, "%.2f", paysum) + "\",\"subject\":\"" + subject
                + "\",\"body\":\"" + body + "\",\"out_trade_no\":\"" + orderNo + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // The timestamp is taken when the map is built, so the signature only covers it if this
        // same map is passed to getSign.
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /** key=encoded value pairs joined by &. */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The HashMap decides the pair order here. Only the signed text depends on sorted keys.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the encoded signature of the sorted key=value pairs, SHA256withRSA (rsa2) or
     * SHA1withRSA under a PKCS#8 key in Base64; a key that can't be read gives no signature.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        // Sorting gives app_id, biz_content, charset, method, sign_type, timestamp, version,
        // joined as app_id=...&biz_content=... with unencoded values.
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(key).append("=").append(map.get(key));
        }
        String sign = "";
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps line breaks out of the Base64 signature before it is URL-encoded.
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A failure leaves sign as "", which encodes to nothing, so the result is exactly
            // "sign=".
            e.printStackTrace();
        }
        return "sign=" + encode(sign);
    }

    private static String encode(String value) {
        try {
            // Form-encodes the value: a space becomes +, & and = become %XX escapes, and non-ASCII
            // characters become their UTF-8 bytes as %XX.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
