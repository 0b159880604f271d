/*
 * Answer of the version query. data gives the newest version's name, its number and the download
 * path.
 */
package com.belvilix.wordictionary.data;

public class AppVersionResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * versionCode is an int, so it can be compared directly with the installed version's code.
     */
    public static class DataBean {
        private String versionName;
        private int versionCode;
        private String urlPath;

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }
}
