/*
 * The pinyin or radical index as a list of groups, with code and msg.
 */
package com.belvilix.wordictionary.data;

import java.util.List;

public class PinYinBeanResult extends BaseResult {
    private List<PinYinBean> data;

    public List<PinYinBean> getData() {
        return data;
    }
}
