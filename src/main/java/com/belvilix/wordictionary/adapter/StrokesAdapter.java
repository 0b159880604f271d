/*
 * Shows a list of stroke counts, each StrokesResult.DataBean as its number followed by 画 in a
 * list_item_word_strokes row. A click passes the clicked row's view id and the bound bean to the
 * listener set with setListener, and clicks do nothing until one is set.
 */
package com.belvilix.wordictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.data.StrokesResult;
import com.belvilix.wordictionary.listener.ItemClickListener;

import java.util.List;

public class StrokesAdapter extends RecyclerView.Adapter<StrokesAdapter.AdapterViewHolder> {
    private Context mContext;
    private ItemClickListener itemListener;
    private List<StrokesResult.DataBean> disData;

    public StrokesAdapter(Context context, List<StrokesResult.DataBean> data) {
        super();
        mContext = context;
        disData = data;
    }

    public void setListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_word_strokes, viewGroup,false);
        return new AdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder viewHolder, int i) {
        // disData is the caller's list itself, not a copy, so the caller must notify the adapter
        // after changing it.
        final StrokesResult.DataBean obj = disData.get(i);
        viewHolder.text_word.setText(obj.getStrokes()+ "画");
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // obj is captured per bind, so each listener reports the bean bound when it
                    // was set; rebinding the holder replaces it with a listener for the new bean.
                    itemListener.buttonClick(v.getId(), obj);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return disData!=null?disData.size():0;
    }

    class AdapterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView text_word;
        public AdapterViewHolder(View view) {
            super(view);
            rootView = view;
            text_word= rootView.findViewById(R.id.text_word);
        }
    }

}
