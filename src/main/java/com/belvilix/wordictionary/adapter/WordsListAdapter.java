/*
 * Binds WordBean entries to list_item_word cells that show the character and its pinyin;
 * WordListActivity uses it in its grid. Clicking a cell hands the cell's view id and the bound
 * WordBean to the listener, if one is set.
 */
package com.belvilix.wordictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.data.WordBean;
import com.belvilix.wordictionary.listener.ItemClickListener;

import java.util.List;

public class WordsListAdapter extends RecyclerView.Adapter<WordsListAdapter.AdapterViewHolder> {
    private Context mContext;
    private ItemClickListener itemListener;
    private List<WordBean> disData;

    /**
     * Keeps the given list itself, so items the caller adds later appear after
     * notifyDataSetChanged.
     */
    public WordsListAdapter(Context context, List<WordBean> data) {
        super();
        mContext = context;
        disData = data;
    }

    public void setListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_word, viewGroup,false);
        return new AdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder viewHolder, int i) {
        final WordBean obj = disData.get(i);
        viewHolder.text_word.setText(obj.getWord());
        viewHolder.text_pinyin.setText(obj.getPinyin());
        // A new listener is set on each bind, so a click always refers to the bean currently bound
        // to this holder.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
                if (itemListener != null) {
                    itemListener.buttonClick(v.getId(), obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return disData!=null?disData.size():0;
    }

    class AdapterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView text_word;
        TextView text_pinyin;
        public AdapterViewHolder(View view) {
            super(view);
            rootView = view;
            text_word= rootView.findViewById(R.id.text_word);
            text_pinyin= rootView.findViewById(R.id.text_pinyin);
        }
    }

}
