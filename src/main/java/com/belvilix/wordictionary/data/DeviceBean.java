/*
 * Has setters only. The four fields are filled in and then sent as they are to describe this
 * device.
 */
package com.belvilix.wordictionary.data;

/**
 * The device that UserLog reports.
 */
public class DeviceBean {
    private String deviceId;
    private String brand;
    private String model;
    private String release;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRelease(String release) {
        this.release = release;
    }
}
