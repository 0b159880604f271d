/*
 * Lists the characters that match a search passed in through the DataType and ObjectData extras,
 * shown in a five-column grid. initUI must run before loadWorkData, because the loader writes into
 * the list and adapter that initUI creates. Results from RetrofitHelper.SearchAdvanced are
 * appended to dataList, the same list the adapter reads. Tapping a cell opens WordActivity with
 * that character's id.
 */
package com.belvilix.wordictionary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.adapter.WordsListAdapter;
import com.belvilix.wordictionary.data.WordBean;
import com.belvilix.wordictionary.data.WordsListResult;
import com.belvilix.wordictionary.listener.ItemClickListener;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordListActivity extends BaseTitleActivity {
    private List<WordBean> dataList;
    private WordsListAdapter adapter;
    private RecyclerView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_list);

        initToolBar("查询结果");

        // 获取传递过来的数据

        int type = this.getIntent().getIntExtra("DataType", 1);
        // type, read just above with a default of 1, is sent as the model field; ObjectData is the
        // search keyword.
        String data = this.getIntent().getStringExtra("ObjectData");

        // 初始化界面
        initUI();
        loadWorkData(type, data);
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // The list is created once and shared with the adapter, so later updates must change this
        // instance rather than replace it.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        listview = findViewById(R.id.list_view);
        adapter = new WordsListAdapter(this, dataList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void buttonClick(int position, Object object) {
                // The adapter passes the bound WordBean as object. position holds the clicked
                // view's id, not a row index, and is not used here.
                WordBean data=(WordBean)object;
                Intent it = new Intent(WordListActivity.this, WordActivity.class);
                it.putExtra("DataID",data.getId());
                startActivity(it);
            }
        });
    }

    /**
     * 加载操作 搜索
     *
     * @param type 查询类型
     * @param data 查询关键字
     */
    private void loadWorkData(int type, String data) {
        // A null or empty keyword skips the request and shows an empty grid.
        if (TextUtils.isEmpty(data)) {
            dataList.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        Map<String,Object> fieldMap=new HashMap<>();
        fieldMap.put("keyWord",data);
        fieldMap.put("model",type);
        RetrofitHelper.getInstance().SearchAdvanced(fieldMap, new MyBaseObserver<WordsListResult>() {
            @Override
            protected void onBaseNext(WordsListResult listResult) {
                if (listResult.getCode() == 0&&listResult.getData()!=null) {
                        // Results are appended rather than replacing earlier entries. With the
                        // single call from onCreate, the list starts empty.
                        dataList.addAll(listResult.getData());
                        adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(listResult.getMsg());
                }
            }

            @Override
            protected void onFailed(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
