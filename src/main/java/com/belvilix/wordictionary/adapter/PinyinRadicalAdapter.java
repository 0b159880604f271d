/*
 * Renders one section per PinYinBean: a header with the uppercased letter and the entry count,
 * then a fixed grid of 10 rows by 4 columns of cells that hold the entries. The view holder finds
 * the row layouts by the resource names row1 to row10, and onBindViewHolder fills the grid in
 * row-major order. getPositionByLetter maps an index letter or a stroke label to a section
 * position.
 */
package com.belvilix.wordictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvilix.wordictionary.R;
import com.belvilix.wordictionary.data.PinYinBean;
import com.belvilix.wordictionary.listener.ItemClickListener;

import java.util.List;

public class PinyinRadicalAdapter extends RecyclerView.Adapter<PinyinRadicalAdapter.AdapterViewHolder> {
    private Context mContext;
    private ItemClickListener itemListener;
    private List<PinYinBean> disData;
    /**
     * Grid size per section. The view holder builds its cell array from these values, so they must
     * match the rows and columns the layout provides.
     */
    private int row=10;
    private int column=4;

    public PinyinRadicalAdapter(Context context, List<PinYinBean> data) {
        super();
        mContext = context;
        disData = data;
    }

    public void setListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.list_item_pinyin_radical, viewGroup,false);
        return new AdapterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder viewHolder, int i) {
        final PinYinBean obj = disData.get(i);
        viewHolder.text_letter.setText(obj.getLetter().toUpperCase());
        // The count shows the full array size, while only the first row*column (40) entries get a
        // cell.
        viewHolder.text_letter_count.setText(""+obj.getArray().size());
        // 截取具体的位置
        int row =0;
        int col=0;
        boolean hideRest =false;
        // Cells are filled in row-major order, so for example j=5 gives row 1, column 1.
        for (int j=0;j<this.row*this.column;j++){
            row=j/this.column;
            col=j%this.column;
            // 获取当前操作的View
            final View view =viewHolder.textViews[row][col];
            if (j<obj.getArray().size()){
                view.setVisibility(View.VISIBLE);
                TextView text_word= view.findViewById(R.id.text_word);
                text_word.setText(obj.getArray().get(j));
                view.setTag(obj.getArray().get(j));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            // The listener receives the cell's view id, not a row index, together
                            // with the entry string from the tag.
                            itemListener.buttonClick(v.getId(), v.getTag());
                        }
                    }
                });
            }else{
                // 检测是否需要隐藏 如果当前行都没有数据了就隐藏
                if (col==0){
                    hideRest =true;
                }
                if (hideRest){
                    view.setVisibility(View.GONE);
                }else{
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * Scans from the last section back, so if several sections match, the highest position wins;
     * returns -1 when none matches or there is no data. Labels containing 笔画 are compared with
     * that text removed, others are uppercased first, so letter should be uppercase.
     */
    public int getPositionByLetter(String letter) {
        if (disData!=null){
            for (int i = disData.size()-1; i>=0; i--) {
                PinYinBean data = disData.get(i);
                if (data.getLetter().contains("笔画")){
                    if (data.getLetter().replace("笔画","").equals(letter)) {
                        return i;
                    }
                }else {
                    if (data.getLetter().toUpperCase().equals(letter)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return disData!=null?disData.size():0;
    }

    class AdapterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView text_letter;
        TextView text_letter_count;

        View[][] textViews;
        public AdapterViewHolder(View view) {
            super(view);
            rootView = view;
            textViews=new View[row][column];
            text_letter= rootView.findViewById(R.id.text_letter);
            text_letter_count= rootView.findViewById(R.id.text_letter_count);
            for (int i=0;i<row;i++){
                // Each row id is looked up by name at run time, so the layout must define row1 to
                // row10, each with cloumn1 to cloumn4.
                View viewLayout=this.getIdentifierView("row"+(i+1));
                textViews[i][0]=viewLayout.findViewById(R.id.cloumn1);
                textViews[i][1]=viewLayout.findViewById(R.id.cloumn2);
                textViews[i][2]=viewLayout.findViewById(R.id.cloumn3);
                textViews[i][3]=viewLayout.findViewById(R.id.cloumn4);
            }
        }
        private int getIdentifier(String name){
            return mContext.getResources().getIdentifier(name,"id",mContext.getPackageName());
        }
        private View getIdentifierView(String name){
            int viewId=mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
            return rootView.findViewById(viewId);
        }
    }

}
