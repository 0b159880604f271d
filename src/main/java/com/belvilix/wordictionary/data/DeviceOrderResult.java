/*
 * Wraps the device's order in data, next to code and msg.
 */
package com.belvilix.wordictionary.data;

public class DeviceOrderResult extends BaseResult {
    private DeviceOrder data;

    public DeviceOrder getData() {
        return data;
    }
}
