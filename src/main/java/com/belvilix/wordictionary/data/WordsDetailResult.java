/*
 * One character's full entry in data, with code and msg.
 */
package com.belvilix.wordictionary.data;

public class WordsDetailResult extends BaseResult {
    private WordBean data;

    public WordBean getData() {
        return data;
    }
}
