/*
 * Binds WordBean search results to list_item_words_search rows showing the character, pinyin,
 * radicals, oldword and strokes values. Each bind replaces the row's click listener so it reports
 * the bean now at that position. The click passes the row view's id and that bean to the listener
 * set through setListener.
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

public class WordsSearchAdapter extends RecyclerView.Adapter<WordsSearchAdapter.AdapterViewHolder> {
    private Context mContext;
    private ItemClickListener itemListener;
    private List<WordBean> disData;

    /**
     * Stores the caller's list reference, so changes to it appear once the caller notifies the
     * adapter.
     */
    public WordsSearchAdapter(Context context, List<WordBean> data) {
        super();
        mContext = context;
        disData = data;
    }

    public void setListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_words_search, viewGroup,false);
        return new AdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder viewHolder, int i) {
        final WordBean obj = disData.get(i);
        viewHolder.text_word.setText(obj.getWord());
        viewHolder.text_pinyin.setText(obj.getPinyin());
        viewHolder.text_radicals.setText(obj.getRadicals());
        viewHolder.text_oldword.setText(obj.getOldword());
        viewHolder.text_strokes.setText(obj.getStrokes());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set.
                if (itemListener != null) {
                    itemListener.buttonClick(v.getId(), obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return disData!=null?disData.size():0;
    }

    class AdapterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView text_word;
        TextView text_pinyin;
        TextView text_radicals;
        TextView text_oldword;
        TextView text_strokes;
        /**
         * Looks up the five text views once per holder, so binding only has to set text.
         */
        public AdapterViewHolder(View view) {
            super(view);
            rootView = view;
            text_word= rootView.findViewById(R.id.text_word);
            text_pinyin= rootView.findViewById(R.id.text_pinyin);
            text_radicals=rootView.findViewById(R.id.text_radicals);
            text_oldword=rootView.findViewById(R.id.text_oldword);
            text_strokes=rootView.findViewById(R.id.text_strokes);
        }
    }

}
