package com.belvilix.wordictionary.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belvilix.wordictionary.WordListActivity;
import com.belvilix.wordictionary.utils.ConstUtils;

/**
 * A page of ClassifyActivity: one index of the dictionary.
 */
public abstract class BaseFragment extends Fragment {

    /** The tab's title; called before the page is attached. */
    public abstract String getTitle();

    /**
     * Lists the characters of one index entry.
     *
     * @param dataType 0 pinyin, 1 radical, 2 strokes
     * @param data     the entry
     */
    protected void openWordList(int dataType, String data) {
        Intent intent = new Intent(getActivity(), WordListActivity.class);
        intent.putExtra(ConstUtils.DataTypeTag, dataType);
        intent.putExtra(ConstUtils.ObjectDataTag, data);
        startActivity(intent);
    }
}
