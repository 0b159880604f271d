package com.belvilix.wordictionary.data;

/**
 * A user's correction of an entry, sent by UserCorrection.
 */
public class CorrectionBean {
    private String deviceId;
    private String wordId;
    private String correction;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public void setCorrection(String correction) {
        this.correction = correction;
    }
}
