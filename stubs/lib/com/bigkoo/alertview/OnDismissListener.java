// Stand-in for library com.bigkoo.alertview, written for this app.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
