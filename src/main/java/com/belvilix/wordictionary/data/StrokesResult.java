/*
 * The stroke-count index. Each DataBean holds one count as text, which StrokesFragment passes on
 * to the word list.
 */
package com.belvilix.wordictionary.data;

import java.util.List;

public class StrokesResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String strokes;

        public String getStrokes() {
            return strokes;
        }
    }
}
