/*
 * Shows the stroke-count index as a flat list. It uses the pinyin page's layout with the side bar
 * hidden. The counts are fetched each time the view is created and copied into dataList, which the
 * adapter shares. Tapping a row opens the word list with DataType 2 and that row's strokes text. A
 * bad code, missing data or a failed call shows a toast and leaves the list unchanged.
 */
package com.belvilix.wordictionary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.adapter.StrokesAdapter;
import com.belvilix.wordictionary.data.StrokesResult;
import com.belvilix.wordictionary.listener.ItemClickListener;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stroke counts there are.
 */
public class StrokesFragment extends BaseFragment {
    /**
     * Shared with the adapter, so it is refilled in place and the adapter is then notified.
     */
    private final List<StrokesResult.DataBean> dataList = new ArrayList<>();

    public static StrokesFragment newInstance() {
        return new StrokesFragment();
    }

    @Override
    public String getTitle() {
        return "笔画";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        // fragment_list also holds the side index, which a flat list of counts doesn't use.
        view.findViewById(R.id.slideBar).setVisibility(View.GONE);
        RecyclerView listview = view.findViewById(R.id.list_view);
        listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Final because the load callback refreshes it after the answer arrives.
        final StrokesAdapter adapter = new StrokesAdapter(getActivity(), dataList);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void buttonClick(int position, Object object) {
                // The adapter hands back the tapped DataBean, so its strokes text becomes
                // ObjectData and 2 marks a search by strokes.
                openWordList(2, ((StrokesResult.DataBean) object).getStrokes());
            }
        });
        listview.setAdapter(adapter);
        RetrofitHelper.getInstance().WordStrokes(new MyBaseObserver<StrokesResult>() {
            @Override
            protected void onBaseNext(StrokesResult result) {
                // Code 0 with non-null data replaces the rows. Otherwise only the message is
                // shown.
                if (result.getCode() == 0 && result.getData() != null) {
                    dataList.clear();
                    dataList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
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
