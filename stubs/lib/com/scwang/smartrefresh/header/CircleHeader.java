// Stand-in for library com.scwang.smartrefresh.header, written for this app.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class CircleHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int back = 0xFFEEEEEE;
    private int fore = 0xFF2196F3;

    public CircleHeader(Context context) {
        super(context);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            back = colors[0];
        }
        if (colors.length > 1) {
            fore = colors[1];
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(back);
        paint.setColor(fore);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
