/*
 * Holds the parsed JSON of a paid result. The field names are the JSON keys, so renaming a field
 * stops it from being filled.
 */
package com.belvilix.wordictionary.aliPay;

/**
 * The JSON in a paid AliPayResult's result.
 */
public class OrderResult {
    private PayResponse alipay_trade_app_pay_response;

    public PayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    /**
     * The paid amount as text, the app's own order number and the payment service's trade number.
     */
    public static class PayResponse {
        private String total_amount;
        private String out_trade_no;
        private String trade_no;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTrade_no() {
            return trade_no;
        }
    }
}
