// Stand-in for library com.scwang.smartrefresh.layout, written for this app.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private View header;
    private int[] colors;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private final int slop;
    private final int threshold;
    private final int headerHeight;
    private float downY;
    private int dir; // 0 none, 1 pulling down (refresh), -1 pulling up (load more)
    private int offset; // content's vertical shift

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * d);
        headerHeight = (int) (56 * d);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader h) {
        if (header != null) {
            removeView(header);
        }
        header = (View) h;
        if (colors != null) {
            h.setPrimaryColors(colors);
        }
        addView(header);
        return this;
    }

    @SuppressWarnings("deprecation")
    public SmartRefreshLayout setPrimaryColorsId(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        if (header != null) {
            ((RefreshHeader) header).setPrimaryColors(colors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener l) {
        loadmoreListener = l;
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        setOffset(0);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setOffset(int o) {
        offset = o;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        int w = MeasureSpec.getSize(wSpec);
        int h = MeasureSpec.getSize(hSpec);
        View c = content();
        if (c != null) {
            c.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = content();
        if (c != null) {
            c.layout(0, offset, r - l, offset + (b - t));
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            header.layout(0, offset - headerHeight, r - l, offset);
        }
    }

    /** Decides whether a move starts a pull; true if we are (now) pulling. */
    private boolean startPull(MotionEvent e) {
        if (dir != 0) {
            return true;
        }
        View c = content();
        float dy = e.getY() - downY;
        if (c == null || Math.abs(dy) <= slop) {
            return false;
        }
        if (dy > 0 && !refreshing && !c.canScrollVertically(-1)) {
            dir = 1;
        } else if (dy < 0 && !loading && !c.canScrollVertically(1)) {
            dir = -1;
        }
        return dir != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            dir = 0;
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startPull(e);
        }
        return dir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int a = e.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) {
            onInterceptTouchEvent(e);
        } else if (a == MotionEvent.ACTION_MOVE && startPull(e)) {
            int o = (int) ((e.getY() - downY) / 2);
            int max = 2 * headerHeight;
            if (dir > 0) {
                setOffset(Math.max(0, Math.min(o, max)));
            } else {
                setOffset(Math.min(0, Math.max(o, -max)));
            }
        } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            boolean fire = a == MotionEvent.ACTION_UP && Math.abs(e.getY() - downY) >= threshold;
            int d = dir;
            dir = 0;
            if (fire && d > 0) {
                refreshing = true;
            }
            if (fire && d < 0) {
                loading = true;
            }
            setOffset(refreshing ? headerHeight : 0);
            if (fire && d > 0 && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
            if (fire && d < 0 && loadmoreListener != null) {
                loadmoreListener.onLoadmore(this);
            }
        }
        return true;
    }
}
