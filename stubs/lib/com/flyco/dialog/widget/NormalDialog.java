// Stand-in for library com.flyco.dialog, written for this app.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    public static final int STYLE_ONE = 0; // title left-aligned, coloured line under it
    public static final int STYLE_TWO = 1; // title centered

    private String content = "";
    private String title = "温馨提示";
    private int style = STYLE_ONE;
    private int titleTextColor = 0xFF61AEDC;
    private int titleLineColor = 0xFF61AEDC;
    private int btnNum = 2;
    private int contentGravity = Gravity.CENTER;
    private float titleTextSize = 20;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private LinearLayout root;
    private boolean exiting;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        titleTextSize = sp;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        titleLineColor = color;
        return this;
    }

    public NormalDialog btnNum(int num) {
        btnNum = num;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            btnTexts[i] = texts[i];
        }
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return this;
    }

    /** The i-th listener serves the i-th button from the left. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context c = getContext();
        float d = c.getResources().getDisplayMetrics().density;
        int pad = (int) (15 * d);
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(5 * d);
        root.setBackground(bg);
        int titleGravity = style == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        root.addView(text(title, titleTextSize, titleTextColor, pad, titleGravity));
        if (style != STYLE_TWO) {
            line(titleLineColor, (int) Math.max(1, d));
        }
        root.addView(text(content, 16, 0xFF383838, pad, contentGravity));
        line(0xFFDCDCDC, (int) Math.max(1, d / 2));
        LinearLayout row = new LinearLayout(c);
        for (int i = 0; i < btnNum; i++) {
            TextView b = text(btnTexts[i], 15, 0xFF8A8A8A, pad / 2, Gravity.CENTER);
            b.setMinHeight((int) (45 * d));
            final int index = i;
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener was set, this stub throws NullPointerException. The library's
                    // dialog instead dismisses itself when a button has no listener.
                    listeners[index].onBtnClick();
                }
            });
            row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * 0.88),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(String s, float sp, int color, int pad, int gravity) {
        TextView t = new TextView(getContext());
        t.setGravity(gravity);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private void line(int color, int height) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void show() {
        super.show();
        if (showAnim != null) {
            showAnim.playOn(root, null);
        }
    }

    /** With a dismissAnim the dialog really closes when the animation ends; repeated calls meanwhile are ignored. */
    @Override
    public void dismiss() {
        if (exiting) {
            return;
        }
        if (dismissAnim == null || !isShowing()) {
            super.dismiss();
            return;
        }
        exiting = true;
        dismissAnim.playOn(root, new Runnable() {
            @Override
            public void run() {
                exiting = false;
                NormalDialog.super.dismiss();
            }
        });
    }
}
