/*
 * Shows the full entry for one character whose id arrives in the DataID extra. initUI binds the
 * views, clears them, then requests the detail through RetrofitHelper.WordDetail and fills the
 * views when the reply has code 0. The loaded WordBean is stored as the tag of text_word, and the
 * toolbar's correction button reads that tag to open CorrectionActivity with the same id. The
 * related words in ciyu become single-select labels, and tapping one shows its explanation in an
 * overlay that a tap hides again.
 */
package com.belvilix.wordictionary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.kongzue.stacklabelview.StackLabel;
import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;
import com.belvilix.wordictionary.data.CiBean;
import com.belvilix.wordictionary.data.WordBean;
import com.belvilix.wordictionary.data.WordsDetailResult;
import com.belvilix.wordictionary.network.RetrofitHelper;
import com.belvilix.wordictionary.network.callback.MyBaseObserver;
import com.belvilix.wordictionary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WordActivity extends BaseTitleActivity {

    private TextView text_word;
    private TextView text_oldword;
    private TextView text_strokes;
    private TextView text_pinyin;
    private TextView text_radicals;
    private TextView text_explanation;
    private TextView text_more;
    private Button btn_more;
    private StackLabel stackLabelView;
    private View view_ci_more;
    private TextView text_ci_more;
    /**
     * Related words of the loaded entry, in the same order as the labels shown, so a label index
     * picks its CiBean directly. It stays null until the detail reply arrives.
     */
    List<CiBean> ciyu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        initToolBar("详情", "纠错", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set only in a successful detail reply, so a null tag means the entry
                // is not loaded yet.
                WordBean data = (WordBean) text_word.getTag();
                // 详情尚未加载完成
                if (data == null) {
                    return;
                }
                Intent it = new Intent(mine, CorrectionActivity.class);
                it.putExtra("DataID", data.getId());
                WordActivity.this.startActivity(it);
            }
        });
        initUI();
    }

    private void initUI() {
        //显示字的详细信息
        text_word = this.findViewById(R.id.text_word);
        text_oldword = this.findViewById(R.id.text_oldword);
        text_strokes = this.findViewById(R.id.text_strokes);
        text_pinyin = this.findViewById(R.id.text_pinyin);
        text_radicals = this.findViewById(R.id.text_radicals);
        text_explanation = this.findViewById(R.id.text_explanation);
        text_more = this.findViewById(R.id.text_more);
        btn_more = this.findViewById(R.id.btn_more);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the extra text, and the button label switches between 查看 and 隐藏 to
                // match.
                if (text_more.getVisibility() == View.GONE) {
                    btn_more.setText("隐藏");
                    text_more.setVisibility(View.VISIBLE);
                } else {
                    btn_more.setText("查看");
                    text_more.setVisibility(View.GONE);
                }
            }
        });
        // Hidden until the detail loads, so the toggle cannot be used on empty text.
        btn_more.setVisibility(View.GONE);
        stackLabelView = findViewById(R.id.stackLabelView);

        // Select mode with a maximum of one keeps only the last tapped word highlighted.
        stackLabelView.setSelectMode(true);
        stackLabelView.setMaxSelectNum(1);
        stackLabelView.setSelectBackground(R.drawable.label_shape_select);
        stackLabelView.setSelectTextColor(mine.getResources().getColor(R.color.white));

        stackLabelView.setOnLabelClickListener(new OnLabelClickListener() {
            @Override
            public void onClick(final int index, View v, String s) {
                view_ci_more.setVisibility(View.VISIBLE);
                // index is the label position, and labels are built from ciyu in order, so the two
                // match. view_ci_more and text_ci_more are looked up further down; that works
                // because a click can only come after initUI has finished.
                CiBean ci=ciyu.get(index);
                text_ci_more.setText(ci.getExplanation());
            }
        });

        view_ci_more=this.findViewById(R.id.view_ci_more);
        view_ci_more.setVisibility(View.GONE);
        view_ci_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_ci_more.setVisibility(View.GONE);
            }
        });
        text_ci_more=this.findViewById(R.id.text_ci_more);

        // Starts with blank fields, so nothing else shows while the request is pending or when no
        // id was passed.
        text_word.setText("");
        text_oldword.setText("");
        text_strokes.setText("");
        text_pinyin.setText("");
        text_radicals.setText("");
        text_explanation.setText("");
        text_more.setText("");
        String WordID = this.getIntent().getStringExtra("DataID");
        // Without an id no request is made and the screen stays blank.
        if (TextUtils.isEmpty(WordID)){
            return;
        }
        Map<String,Object> fieldMap=new HashMap<>();
        fieldMap.put("dataID",WordID);
        RetrofitHelper.getInstance().WordDetail(fieldMap, new MyBaseObserver<WordsDetailResult>() {
            @Override
            protected void onBaseNext(WordsDetailResult result) {
                // Code 0 means success. Any other code shows the server message as a toast and
                // leaves the fields blank.
                if (result.getCode() == 0) {

                    WordBean data=result.getData();
                    text_word.setTag(data);
                    text_word.setText(data.getWord());
                    text_oldword.setText(data.getOldword());
                    text_strokes.setText(data.getStrokes());
                    text_pinyin.setText(data.getPinyin());
                    text_radicals.setText(data.getRadicals());
                    text_explanation.setText(data.getExplanation());
                    text_more.setText(data.getMore());
                    btn_more.setVisibility(View.VISIBLE);
                    // 显示词语
                    ciyu=data.getCiyu();
                    List<String> labels = new ArrayList<>();
                    // A null or empty ciyu list gives an empty label list.
                    if (ciyu!=null&&ciyu.size()>0){
                        for (CiBean ci:data.getCiyu()){
                            labels.add(ci.getCi());
                        }
                    }
                    stackLabelView.setLabels(labels);

                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }

            @Override
            protected void onFailed(String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }
}
