/*
 * A list of characters in data, with the call's code and msg.
 */
package com.belvilix.wordictionary.data;

import java.util.List;

public class WordsListResult extends BaseResult {
    private List<WordBean> data;

    public List<WordBean> getData() {
        return data;
    }
}
