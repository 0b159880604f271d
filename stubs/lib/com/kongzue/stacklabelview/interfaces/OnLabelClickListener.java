// Stand-in for library com.kongzue.stacklabelview, written for this app.
package com.kongzue.stacklabelview.interfaces;

import android.view.View;

public interface OnLabelClickListener {
    void onClick(int index, View v, String s);
}
