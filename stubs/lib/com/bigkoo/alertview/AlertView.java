// Stand-in for library com.bigkoo.alertview, written for this app.
package com.bigkoo.alertview;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;
import android.widget.*;

public class AlertView {
    public enum Style { ActionSheet, Alert }

    private final Dialog dialog;
    private final OnItemClickListener itemClickListener;
    private OnDismissListener onDismissListener;
    private boolean notified;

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
        if (title != null) box.addView(text(context, title, 18, Color.BLACK, pad));
        if (msg != null) box.addView(text(context, msg, 15, Color.DKGRAY, pad));
        int nd = destructive == null ? 0 : destructive.length, no = others == null ? 0 : others.length;
        int total = nd + no + (cancel == null ? 0 : 1);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(total <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < nd; i++) button(row, destructive[i], Color.RED, i, pad);
        for (int i = 0; i < no; i++) button(row, others[i], 0xFF007AFF, nd + i, pad);
        if (cancel != null) button(row, cancel, Color.GRAY, -1, pad);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnDismissListener(di -> notifyDismiss()); // back / outside when cancelable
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

    private void button(LinearLayout row, String s, int color, int position, int pad) {
        TextView b = text(row.getContext(), s, 17, color, pad);
        b.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(this, position);
            dismiss();
        });
        boolean h = row.getOrientation() == LinearLayout.HORIZONTAL;
        row.addView(b, new LinearLayout.LayoutParams(h ? 0 : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, h ? 1 : 0));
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
        notified = false;
        dialog.show();
    }

    /** Closes the box and calls the dismiss listener at once (only once per show). */
    public void dismiss() {
        boolean was = dialog.isShowing();
        dialog.dismiss();
        if (was) notifyDismiss();
    }

    private void notifyDismiss() {
        if (notified) return;
        notified = true;
        if (onDismissListener != null) onDismissListener.onDismiss(this);
    }
}
