// Stand-in for library com.kongzue.stacklabelview, written for this app.
package com.kongzue.stacklabelview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kongzue.stacklabelview.interfaces.OnLabelClickListener;

import java.util.List;

public class StackLabel extends ViewGroup {
    private static final int PLAIN_TEXT = 0xFF555555;
    private final int gap;
    private boolean selectMode;
    private int selectBackground;
    private int selectTextColor = 0xFFFFFFFF;
    private OnLabelClickListener listener;
    private int selected = -1; // index of the selected label, -1 for none

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        // At most one label is selected at a time, the only limit the app sets.
    }

    public void setSelectBackground(int drawableResId) {
        selectBackground = drawableResId;
        restyle();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        restyle();
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        listener = l;
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        selected = -1;
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                TextView t = new TextView(getContext());
                t.setText(labels.get(i));
                t.setTextSize(14);
                t.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
                final int index = i;
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLabel(index, (TextView) v);
                    }
                });
                addView(t);
            }
        }
        restyle();
    }

    private void onLabel(int index, TextView v) {
        if (selectMode) {
            if (selected == index) {
                selected = -1;
            } else {
                selected = index;
            }
            restyle();
        }
        if (listener != null) {
            listener.onClick(index, v, v.getText().toString());
        }
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            if (i == selected && selectBackground != 0) {
                t.setBackgroundResource(selectBackground);
            } else {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(i == selected ? 0xFF2196F3 : 0xFFEEEEEE);
                bg.setCornerRadius(gap / 2f);
                t.setBackground(bg);
            }
            t.setTextColor(i == selected ? selectTextColor : PLAIN_TEXT);
        }
    }

    /** Places children into rows no wider than width; returns the total height used. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowH = 0;
        int right = width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) {
                continue;
            }
            int w = c.getMeasuredWidth();
            int h = c.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowH + gap;
                rowH = 0;
            }
            if (layout) {
                c.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowH = Math.max(rowH, h);
        }
        return y + rowH + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        int width = MeasureSpec.getMode(wSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(wSpec);
        int avail = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childW = MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST);
        int childH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
        setMeasuredDimension(width, resolveSize(place(width, false), hSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }
}
