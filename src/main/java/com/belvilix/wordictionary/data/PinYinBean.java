package com.belvilix.wordictionary.data;

import java.util.List;

/**
 * A group of the pinyin or radical index: its header (a letter, or "N笔画") and its entries.
 */
public class PinYinBean {
    private String letter;
    private List<String> array;

    public String getLetter() {
        return letter;
    }

    public List<String> getArray() {
        return array;
    }
}
