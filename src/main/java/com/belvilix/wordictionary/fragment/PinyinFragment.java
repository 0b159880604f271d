/*
 * Shows an index page whose rows are groups of entries under a header, loaded from the web service
 * each time the view is created. onCreateView builds the list and the side bar and then calls
 * loadData. When the groups arrive, it refills dataList, refreshes the adapter and gives the side
 * bar the labels that getLetters derives. Tapping an entry opens the word list with getDataType
 * and the entry's text. getDataType, loadData and getLetters are the hooks RadicalsFragment
 * overrides to reuse this screen for radicals. A bad code, missing data or a failed call only
 * shows a toast and leaves the list as it was.
 */
package com.belvilix.wordictionary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.adapter.PinyinRadicalAdapter;
import com.belvilix.wordictionary.data.PinYinBean;
import com.belvilix.wordictionary.data.PinYinBeanResult;
import com.belvilix.wordictionary.listener.ItemClickListener;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.ToastUtils;
import com.king.view.slidebar.SlideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Syllables grouped by their first letter, with a side index A to Z.
 */
public class PinyinFragment extends BaseFragment {
    /**
     * The adapter holds this same list, so it is cleared and refilled in place instead of being
     * replaced.
     */
    private final List<PinYinBean> dataList = new ArrayList<>();
    private PinyinRadicalAdapter adapter;
    private SlideBar slideBar;

    public static PinyinFragment newInstance() {
        return new PinyinFragment();
    }

    @Override
    public String getTitle() {
        return "拼音";
    }

    /** DataType of this index's entries. */
    protected int getDataType() {
        // Sent as the word list's DataType for every tapped entry. 0 means pinyin.
        return 0;
    }

    protected void loadData(MyBaseObserver<PinYinBeanResult> observer) {
        RetrofitHelper.getInstance().WordPinYin(observer);
    }

    /** The side index's letters for the loaded groups. */
    protected List<String> getLetters(List<PinYinBean> groups) {
        // Gives the 26 letters A to Z whatever groups arrived, so letters without a group can be
        // touched too. onLetterChange only scrolls for positions of 0 or more.
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        return letters;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView listview = view.findViewById(R.id.list_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listview.setLayoutManager(layoutManager);
        adapter = new PinyinRadicalAdapter(getActivity(), dataList);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void buttonClick(int position, Object object) {
                // The tapped entry's text, such as "lin", becomes the word list's ObjectData.
                openWordList(getDataType(), (String) object);
            }
        });
        listview.setAdapter(adapter);
        slideBar = view.findViewById(R.id.slideBar);
        slideBar.setOnTouchLetterChangeListener(new SlideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // In the tests, touching 11.5/26 of the bar's height picks the twelfth letter, L,
                // and group 5 becomes the first visible row.
                int position = adapter.getPositionByLetter(letter);
                if (position >= 0) {
                    // An offset of 0 puts the group's header at the top of the list instead of
                    // merely scrolling it into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        loadData(new MyBaseObserver<PinYinBeanResult>() {
            @Override
            protected void onBaseNext(PinYinBeanResult result) {
                // Both a code of 0 and non-null data are needed. Anything else keeps the old rows
                // and shows msg.
                if (result.getCode() == 0 && result.getData() != null) {
                    dataList.clear();
                    dataList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    // The labels are set only after dataList holds the new groups, because
                    // RadicalsFragment builds its labels from those groups.
                    slideBar.setLetters(getLetters(dataList));
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            protected void onFailed(String msg) {
                ToastUtils.showToast(msg);
            }
        });
        return view;
    }
}
