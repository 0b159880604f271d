/*
 * Holds shared constants: string keys for titles, URLs, data types, IDs and objects, a page size
 * of 15, and three Android manifest permissions grouped in one array.
 */
package com.belvilix.wordictionary.utils;

import android.Manifest;

public class ConstUtils {


    public static final String TitleDataTag = "TitleData";
    public static final String URLDataTag = "";
    public static final String DataTypeTag = "DataType";
    public static final String DataIDTag = "DataID";
    public static final String DataID2Tag = "DataID2";
    public static final String DataNewTag = "DataNew";
    public static final String CollectTypeTag = "CollectType";
    public static final String ObjectDataTag = "ObjectData";
    public static final String ObjectData2Tag = "ObjectData2";

    public static final int PageSize = 15;

    /**
     * The permissions are kept in one array so that they can be handled as a group.
     */
    public static final String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
