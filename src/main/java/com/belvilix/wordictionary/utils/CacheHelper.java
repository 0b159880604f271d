/*
 * Keeps small strings in the app's default SharedPreferences under the keys DeviceID and LastData.
 * putLastObject and getLastObject store and read a single value that each save replaces.
 * getDeviceID creates a random identifier on first use and stores it, so later calls return the
 * same one. Writes use commit, which saves synchronously before returning.
 */
package com.belvilix.wordictionary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.UUID;

public class CacheHelper {

    public static final String DeviceIDTag = "DeviceID";
    public static final String LastDataTag = "LastData";
    //获取默认配置数据
    public static SharedPreferences getAppSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    //保存最后信息
    public static void putLastObject(Context context, String value) {
        SharedPreferences preferences = getAppSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LastDataTag, value);
        editor.commit();
    }

    //获取最后信息
    public static String getLastObject(Context context) {
        SharedPreferences preferences = getAppSharedPreferences(context);
        return preferences.getString(LastDataTag, "");
    }

   //获取设备id
    public static String getDeviceID(Context context) {
        SharedPreferences preferences = getAppSharedPreferences(context);
        String deviceid = preferences.getString(DeviceIDTag, "");
        // A missing or empty stored value triggers a new 32-character hex ID, which is a random
        // UUID with its dashes removed.
        if (TextUtils.isEmpty(deviceid)) {
            deviceid = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(DeviceIDTag, deviceid);
            editor.commit();
        }
        return deviceid;
    }
}
