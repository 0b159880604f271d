package com.belvilix.wordictionary.data;

/**
 * A word (词语) built on a character, with its explanation.
 */
public class CiBean {
    private String ci;
    private String explanation;

    public String getCi() {
        return ci;
    }

    public String getExplanation() {
        return explanation;
    }
}
