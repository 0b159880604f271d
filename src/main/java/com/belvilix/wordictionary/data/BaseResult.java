package com.belvilix.wordictionary.data;

/**
 * Every answer of the web service: code and msg, whose meaning depends on the call (for most calls
 * 0 means success and msg tells why not; for getDeviceOrder 0 means the device has no order yet).
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
