package com.belvilix.wordictionary.data;

/**
 * A device's right to use the app: the probation or a paid order, open until deadTime (yyyy-MM-dd).
 */
public class DeviceOrder {
    private String deviceID;
    private String deadTime;
    private int paymentMethod;
    private String tradeNo;
    private double amount;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadTime(String deadTime) {
        this.deadTime = deadTime;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
