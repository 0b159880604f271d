/*
 * Search screen that queries words by keyword page by page and, while the keyword is empty, shows
 * a short history of recently opened words. Typing, pull-to-refresh and load-more all lead to
 * loadWorkData, which sends keyWord, page and pageSize and appends results to dataList, the list
 * shared with the adapter. searchCount acts as a generation number: every action that clears the
 * list increments it, and responses from an older generation are dropped. Tapping a result opens
 * WordActivity and records the word in the history kept through CacheHelper.
 */
package com.belvilix.wordictionary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belvilix.wordictionary.adapter.WordsSearchAdapter;
import com.belvilix.wordictionary.data.WordBean;
import com.belvilix.wordictionary.data.WordsListResult;
import com.belvilix.wordictionary.listener.ItemClickListener;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.CacheHelper;
import com.belvilix.wordictionary.utils.ConstUtils;
import com.belvilix.wordictionary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {

    private RecyclerView listview;
    private WordsSearchAdapter adapter;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<WordBean> dataList;

    /**
     * Zero-based page index sent with each request; onLoadmore increments it before loading, and a
     * failed load rolls it back.
     */
    private int page=0;
    private final int pageSize=ConstUtils.PageSize;
    // 每次清空列表加一，旧搜索的结果不再加入列表
    private int searchCount=0;

    SmartRefreshLayout refreshLayout;

    private EditText tv_keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initUI();
    }


    private void initUI(){
        if (dataList == null) {
            dataList = new ArrayList<WordBean>();
        }

        listview= findViewById(R.id.list_view);
        adapter=new WordsSearchAdapter(this,dataList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);


        listview.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));

        listview.setLayoutManager(layoutManager);
        listview.setAdapter(adapter);


        refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setRefreshHeader(new CircleHeader(this));
        refreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        adapter.setListener(new ItemClickListener() {
            @Override
            public void buttonClick(int p, Object o) {
                WordBean bean=(WordBean)o;
                Intent intent=new Intent(SearchActivity.this,WordActivity.class);
                intent.putExtra("DataID",bean.getId());
                startActivity(intent);

                // Recorded after starting WordActivity; the history is saved, but the visible list
                // is not refreshed until ClearData runs again.
                addCacheData(bean);
            }
        });

        tv_keyword=findViewById(R.id.tv_keyword);


        tv_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit starts a new generation and resets paging before choosing between
                // history and a server query.
                searchCount++;
                page=0;
                dataList.clear();


                String keyword=tv_keyword.getText().toString();
                // An empty box shows cached history instead of sending a query with an empty
                // keyword.
                if(TextUtils.isEmpty(keyword)){
                    ClearData();
                }else{
                    loadWorkData();
                }
            }
        });


        // The keyword starts empty, so the first screen shows the history.
        ClearData();

    }

    private void loadWorkData(){

        String keyWord=tv_keyword.getText().toString();
        Map<String,Object> map=new HashMap<>();
        map.put("keyWord",keyWord);
        map.put("page",page);
        map.put("pageSize",pageSize);

        // Captures the generation at send time. Example: typing a gives generation 1 and typing ab
        // gives 2; if the reply for a arrives late, search is 1 and searchCount is 2, so that
        // reply is dropped.
        final int search=searchCount;
        RetrofitHelper.getInstance().Search(map, new MyBaseObserver<WordsListResult>() {
            @Override
            protected void onBaseNext(WordsListResult result) {
                // The indicators are stopped before the generation check, so a stale reply still
                // ends the spinner.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if(search!=searchCount){
                    return;
                }
                // Pages are appended, so page 0 fills an empty list and each further page extends
                // it. A non-zero code or null data shows the server message and leaves the list
                // unchanged.
                if(result.getCode() == 0 && result.getData() != null){
                    dataList.addAll(result.getData());


                    adapter.notifyDataSetChanged();

                }else{
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            protected void onFailed(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                // Undoes the increment from onLoadmore so the next load-more asks for the same
                // page again. This is skipped at page 0, and for a stale generation, whose page
                // value belongs to a newer search.
                if(search==searchCount && page>0){
                    page--;
                }
                ToastUtils.showToast(msg);
            }
        });

    }

    /**
     * Replaces the list contents with the history stored by CacheHelper as a JSON array of
     * WordBean; an empty cache leaves the list empty.
     */
    private void ClearData(){

        dataList.clear();


        String cacheData= CacheHelper.getLastObject(SearchActivity.this);
        if(!TextUtils.isEmpty(cacheData)){
            Gson gson = new Gson();
            List<WordBean> cacheList = gson.fromJson(cacheData, new TypeToken<List<WordBean>>() {}.getType());

            dataList.addAll(cacheList);
        }




        adapter.notifyDataSetChanged();


    }

    /**
     * Adds a word to the history unless a cached word has the same id. With more than 4 entries,
     * the oldest at index 0 is removed before adding, so the history stays at 5: 5 entries become
     * 4, then 5 again.
     */
    private void addCacheData(WordBean bean){

        List<WordBean> list;

        String cacheData= CacheHelper.getLastObject(SearchActivity.this);
        if(!TextUtils.isEmpty(cacheData)){
            Gson gson = new Gson();
            list = gson.fromJson(cacheData, new TypeToken<List<WordBean>>() {}.getType());

            for (WordBean word : list) {
                if(word.getId().equals( bean.getId())){
                    return;
                }
            }

            if(list.size()>4){
                list.remove(0);
            }

        }else{
            list=new ArrayList<>();
        }

        list.add(bean);

        Gson gson = new Gson();
        String json = gson.toJson(list);

        CacheHelper.putLastObject(SearchActivity.this,json);

    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled here; any other id has no effect.
        switch (v.getId()){
            case R.id.backButton:
                finish();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances before the request; onFailed undoes this when the reply belongs to the current
        // generation.
        page++;
        loadWorkData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh discards the current results and reloads page 0 under a new generation, so
        // replies still in flight for the old list are ignored.
        searchCount++;
        page=0;
        dataList.clear();
        loadWorkData();
    }
}
