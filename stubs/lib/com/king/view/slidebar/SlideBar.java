// Stand-in for library com.king.view.slidebar, written for this app.
package com.king.view.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Side index of a grouped list: letters top to bottom; touching one reports it. */
public class SlideBar extends View {
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnTouchLetterChangeListener listener;
    private int touched = -1;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the letters top to bottom, evenly spaced. */
    public void setLetters(List<String> letters) {
        this.letters.clear();
        if (letters != null) {
            this.letters.addAll(letters);
        }
        touched = -1;
        requestLayout();
        invalidate();
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        int w = (int) (24 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (letters.size() * 16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, wSpec), resolveSize(h, hSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = letters.size();
        if (n == 0) {
            return;
        }
        if (touched >= 0) {
            canvas.drawColor(0x22000000);
        }
        float cell = getHeight() / (float) n;
        float x = getWidth() / 2f;
        float base = -(paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < n; i++) {
            paint.setColor(i == touched ? 0xFF2196F3 : 0xFF666666);
            paint.setFakeBoldText(i == touched);
            canvas.drawText(letters.get(i), x, cell * i + cell / 2 + base, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int n = letters.size();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (n == 0 || getHeight() == 0) {
                    return true;
                }
                int index = Math.max(0, Math.min(n - 1, (int) (e.getY() * n / getHeight())));
                if (index != touched) {
                    touched = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(letters.get(index));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                return true;
        }
        return true;
    }
}
