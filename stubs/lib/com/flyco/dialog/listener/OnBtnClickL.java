// Stand-in for library com.flyco.dialog, written for this app.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
