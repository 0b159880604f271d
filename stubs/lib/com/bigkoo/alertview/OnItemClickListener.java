// Stand-in for library com.bigkoo.alertview, written for this app.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
