/*
 * Shows short toasts. The one-argument form uses the application instance, so it can be called
 * from callbacks that hold no activity, as long as WordApplication.onCreate has run.
 */
package com.belvilix.wordictionary.utils;

import android.content.Context;
import android.widget.Toast;

import com.belvilix.wordictionary.WordApplication;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(WordApplication.getInstance(), msg);
    }
}
