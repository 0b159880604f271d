// Stand-in for library com.bigkoo.alertview, written for this app.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {
    /**
     * Only Alert is defined here, while the library's Style also has ActionSheet.
     */
    public enum Style { Alert }

    private final Dialog dialog;
    private final OnItemClickListener itemClickListener;
    private OnDismissListener onDismissListener;

    /** Only the destructive buttons are shown; cancel and others are not used. */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * d);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * d);
        box.setBackground(bg);
        box.addView(text(context, title, 18, Color.BLACK, pad));
        box.addView(text(context, msg, 15, Color.DKGRAY, pad));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < destructive.length; i++) {
            button(row, destructive[i], Color.RED, i, pad);
        }
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context c, String s, int sp, int color, int pad) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        return t;
    }

    private void button(LinearLayout row, String s, int color, final int position, int pad) {
        TextView b = text(row.getContext(), s, 17, color, pad);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(AlertView.this, position);
                dismiss();
            }
        });
        row.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** Closes the box and, if it was showing, calls the dismiss listener at once. */
    public void dismiss() {
        boolean wasShowing = dialog.isShowing();
        dialog.dismiss();
        if (wasShowing) {
            onDismissListener.onDismiss(this);
        }
    }
}
