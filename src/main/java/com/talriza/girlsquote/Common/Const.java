/*
 * Holds app-wide constants: fixed identifiers, database settings and the default API address that
 * MyPreference.getBaseUrl falls back to.
 */
package com.talriza.girlsquote.Common;

public class Const {
    public static final String BASE_URL="http://quotes-api.example/";

    public static final String INTERNET_CONNECTION = "INTERNET_CONNECTION";
    public static final String NO_DATA_FOUND = "NO_DATA_FOUND";

    //For DB
    public static final String CATEGORIES = "CATEGORIES";
     public static final String WALLPAPERS = "WALLPAPERS";
    public static final String DATABASE_NAME = "gmMessages";
    public static final  int DATABASE_VERSION = 1;
    public static final String AppId="6";
    public static final String LangId="8";
    public static final String SUCCESS = "SUCCESS";
    /**
     * Name of the Firebase node that Utils.valueDataList listens on for remote ad and version
     * settings.
     */
    public static final String NODE_NAME ="girls_quote";


}
