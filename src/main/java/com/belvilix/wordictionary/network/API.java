/*
 * Holds the web-service addresses as string constants, so the RetrofitService annotations and
 * other callers share one copy.
 */
package com.belvilix.wordictionary.network;

public class API {
    public static final String agreementUrl = "https://www.dict-service.example/app/holocollect.html";
    /**
     * The endpoint paths below are relative and already carry an action query parameter, so
     * Retrofit appends any query-map entries after it with an ampersand.
     */
    public  static final String SERVER_ROOT = "https://www.dict-service.example/ChineseWebService/";
    public static final String Search = "WordsService.ashx?action=Search";
    public static final String SearchAdvanced = "WordsService.ashx?action=SearchAdvanced";
    public static final String WordDetail = "WordsService.ashx?action=Detail";
    public static final String WordPinYin = "WordsService.ashx?action=PinYin";
    public static final String WordRadicals = "WordsService.ashx?action=Radicals";
    public static final String WordStrokes = "WordsService.ashx?action=Strokes";
    public static final String UserLog = "WordsService.ashx?action=Log";
    public static final String UserCorrection = "WordsService.ashx?action=Correction";
    public static final String getDeviceOrder = "WordsService.ashx?action=getDeviceOrder";
    public static final String addDeviceOrder = "WordsService.ashx?action=addDeviceOrder";

    public static final String getAppVersion = "https://www.dict-service.example/app/API.ashx?action=AppVersion";

}
