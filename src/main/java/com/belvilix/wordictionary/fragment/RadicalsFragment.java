/*
 * Reuses the pinyin page for the radical index. Only the tab title, the DataType 1 sent to the
 * word list, the call that loads the groups and the side index labels differ.
 */
package com.belvilix.wordictionary.fragment;

import com.belvilix.wordictionary.data.PinYinBean;
import com.belvilix.wordictionary.data.PinYinBeanResult;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Radicals grouped by their stroke count ("N笔画"), with a side index of those counts.
 */
public class RadicalsFragment extends PinyinFragment {

    public static RadicalsFragment newInstance() {
        return new RadicalsFragment();
    }

    @Override
    public String getTitle() {
        return "部首";
    }

    @Override
    protected int getDataType() {
        // 1 tells the word list to search by radical, such as "米".
        return 1;
    }

    @Override
    protected void loadData(MyBaseObserver<PinYinBeanResult> observer) {
        RetrofitHelper.getInstance().WordRadicals(observer);
    }

    @Override
    protected List<String> getLetters(List<PinYinBean> groups) {
        List<String> letters = new ArrayList<>();
        for (PinYinBean group : groups) {
            // Strips "笔画" from each header, so "6笔画" becomes the label "6". The labels follow the
            // loaded groups in number and order.
            letters.add(group.getLetter().replace("笔画", ""));
        }
        return letters;
    }
}
