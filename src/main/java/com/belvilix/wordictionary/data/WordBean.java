/*
 * One dictionary character, with every field kept as text, including strokes. The same bean fills
 * both the word lists and the detail screen.
 */
package com.belvilix.wordictionary.data;

import java.util.List;

/**
 * One character of the dictionary.
 */
public class WordBean {
    /**
     * The text id, such as "16", that is passed between screens as the DataID extra.
     */
    private String id;
    private String word;
    private String oldword;
    private String strokes;
    private String pinyin;
    private String radicals;
    private String explanation;
    private String more;
    /**
     * The words built on this character. They are shown as labels on the detail screen, and a tap
     * opens one word's explanation.
     */
    private List<CiBean> ciyu;

    public String getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getOldword() {
        return oldword;
    }

    public String getStrokes() {
        return strokes;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRadicals() {
        return radicals;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getMore() {
        return more;
    }

    public List<CiBean> getCiyu() {
        return ciyu;
    }
}
