/*
 * Stores app settings and ad counters in one private SharedPreferences file, with a static getter
 * and setter per key so callers never handle the file directly. Each getter supplies its own
 * default when the key is absent. Utils.valueDataList fills the ad unit and version entries from
 * Firebase, Utils.CurrentDateCheck zeroes the daily counters, and the eligibility checks in Utils
 * read both to decide whether an ad may run.
 */
package com.talriza.girlsquote.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.talriza.girlsquote.R;

public class MyPreference {

    /**
     * Each string is the key of the stored entry, so changing one makes existing saved values
     * unreachable; several keys differ in case from their constant names, such as APP_ID stored as
     * app_id.
     */
    public static final String FCM_TOKEN = "FCM_TOKEN";
    public static final String NOTIFICATION_ON_OFF = "NOTIFICATION_ON_OFF";
    public static final String FB_FULL = "FB_FULL";
    public static final String BASE_URL = "BASE_URL";
    public static final String NATIVE_BANNER = "NATIVE_BANNER";
    public static final String BANNER_FB = "BANNER_FB";
    public static final String NATIVE_FB = "NATIVE_FB";
    public static final String BANNER_STATIC = "BANNER_STATIC";
    public static final String INTERSTITIAL_STATIC = "INTERSTITIAL_STATIC";
    public static final String USER_ID = "USER_ID";
    public static final String ASK_RATE = "ASK_RATE";
    public static final String APP_ID = "app_id";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String AD_STATUS = "AD_STATUS";
    public static final String DATE = "DATE";
    public static final String MAIN_RESPONSE = "MAIN_RESPONSE";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String REWARDED_VIDEO = "rewarded_video";
    public static final String INTERSTITIAL = "interstitial";
    public static final String FORCE_UPDATE="FORCE_UPDATE";
    public static final String BANNER = "banner";
    public static final String AD_DISPLAY_TIME = "ad_display_time";
    public static final String AD_SKIP_TIME = "AD_SKIP_TIME";
    public static final String AD_INTERVAL = "AD_INTERVAL";
    public static final String AD_OPEN_COUNT = "ad_open_count";
    public static final String AD_CLICK = "AD_CLICK";
    public static final String VIDEO_WATCH_COUNT = "VIDEO_WATCH_COUNT";

    /**
     * The file is named after the app_name string, so renaming that resource switches the app to a
     * new, empty file.
     */
    private static SharedPreferences get() {
        // Resolved on every call through MyApplication.getAppContext, so it depends on the static
        // application reference being set.
        return MyApplication.getAppContext().getSharedPreferences(MyApplication.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
    }
    /**
     * Every setter uses commit(), which writes to disk synchronously and blocks the calling thread
     * until done; each setter is one separate write.
     */
    public static void setNATIVE_FB(String native_fb) {
        get().edit().putString(NATIVE_FB, native_fb).commit();
    }
    public static String getNATIVE_FB() {
        return get().getString(NATIVE_FB, "");
    }
    public static void setINTERSTITIAL_STATIC(String interstitial_static) {
        get().edit().putString(INTERSTITIAL_STATIC, interstitial_static).commit();
    }
    public static String getINTERSTITIAL_STATIC() {
        return get().getString(INTERSTITIAL_STATIC, "");
    }
    public static void setBannerFb(String banner_fb) {
        get().edit().putString(BANNER_FB, banner_fb).commit();
    }
    /**
     * Unlike most string getters here, BANNER_FB and FB_FULL default to "1" rather than an empty
     * string when never stored.
     */
    public static String getBannerFb() {
        return get().getString(BANNER_FB, "1");
    }
    public static void setFbFull(String fbFull) {
        get().edit().putString(FB_FULL, fbFull).commit();
    }
    public static String getFbFull() {
        return get().getString(FB_FULL, "1");
    }
    public static void setNotificationOnOff(int val) {
        get().edit().putInt(NOTIFICATION_ON_OFF, val).commit();
    }
    public static int getNotificationOnOff() {
        // Defaults to 1, so notifications count as on until a value is saved.
        return get().getInt(NOTIFICATION_ON_OFF, 1);
    }
    public static void setFcmToken(String fcm_token) {
        get().edit().putString(FCM_TOKEN, fcm_token).commit();
    }
    public static String getFcmToken() {
        return get().getString(FCM_TOKEN, "");
    }
    public static void setBaseUrl(String base_url) {
        get().edit().putString(BASE_URL, base_url).commit();
    }
    public static String getBaseUrl() {
        // Falls back to Const.BASE_URL until Utils.valueDataList saves the remote REWARDED_VIDEO
        // child here.
        return get().getString(BASE_URL, Const.BASE_URL);
    }
    public static void setNATIVE_BANNER(String native_banner) {
        get().edit().putString(NATIVE_BANNER, native_banner).commit();
    }

    public static String getNATIVE_BANNER() {
        return get().getString(NATIVE_BANNER, "");
    }

 /**
  * Filled by Utils.valueDataList from the Firebase child BANNER_2.
  */
 public static void setBANNER_STATIC(String banner_static) {
        get().edit().putString(BANNER_STATIC, banner_static).commit();
    }

    public static String getuserId() {
        return get().getString(USER_ID, "");
    }

    public static void setuserId(String value) {
        get().edit().putString(USER_ID, value).commit();
    }

    public static String getASK_RATE() {
        return get().getString(ASK_RATE, "");
    }

    public static void setASK_RATE(String value) {
        get().edit().putString(ASK_RATE, value).commit();
    }


    public static String getBANNER_STATIC() {
        return get().getString(BANNER_STATIC, "");
    }

    public static String getAPP_ID() {
        return get().getString(APP_ID, "");
    }

    public static void setAPP_ID(String APPID) {
        get().edit().putString(APP_ID, APPID).commit();
    }

    /**
     * Utils treats only the exact string "1" as ads enabled, so the empty default leaves every ad
     * check false.
     */
    public static String getAD_STATUS() {
        return get().getString(AD_STATUS, "");
    }

    public static void setAD_STATUS(String adstatus) {
        get().edit().putString(AD_STATUS, adstatus).commit();
    }

    /**
     * Defaults to "0" when no user type has been stored.
     */
    public static String getUSER_TYPE() {
        return get().getString(USER_TYPE, "0");
    }

    public static void setUSER_TYPE(String value) {
        get().edit().putString(USER_TYPE, value).commit();
    }

    /**
     * Returns 0f when never stored; valueDataList writes this from the APP_VERSION child parsed
     * with Float.valueOf.
     */
    public static Float getAPP_VERSION() {
        return get().getFloat(APP_VERSION, 0f);
    }

    /**
     * The boxed argument is unboxed for putFloat, so passing null throws a NullPointerException.
     */
    public static void setAPP_VERSION(Float app_version) {
        get().edit().putFloat(APP_VERSION, app_version).commit();
    }

    /**
     * Holds the last seen day as yyyyMMdd; both Utils.CurrentDateCheck and
     * Utils.isEligibleforAPIRefresh read and overwrite it, so whichever runs first on a new day
     * absorbs the change.
     */
    public static String getDATE() {
        return get().getString(DATE, "");
    }

    public static void setDATE(String value) {
        get().edit().putString(DATE, value).commit();
    }

    public static String getMAIN_RESPONSE() {
        return get().getString(MAIN_RESPONSE, "");
    }

    public static void setMAIN_RESPONSE(String main_response) {
        get().edit().putString(MAIN_RESPONSE, main_response).commit();
    }

    public static String getINTERSTITIAL() {
        return get().getString(INTERSTITIAL, "");
    }

    public static void setINTERSTITIAL(String interstitial) {
        get().edit().putString(INTERSTITIAL, interstitial).commit();
    }

    public static String getREWARDED_VIDEO() {
        return get().getString(REWARDED_VIDEO, "");
    }

    public static void setREWARDED_VIDEO(String rewarded_video) {
        get().edit().putString(REWARDED_VIDEO, rewarded_video).commit();
    }

    public static String getFORCE_UPDATE() {
        return get().getString(FORCE_UPDATE, "");
    }

    public static void setFORCE_UPDATE(String force_update) {
        get().edit().putString(FORCE_UPDATE, force_update).commit();
    }
    public static String getBanner() {
        return get().getString(BANNER, "");
    }

    public static void setBanner(String banner) {
        get().edit().putString(BANNER, banner).commit();
    }


    /**
     * Compared against System.currentTimeMillis() in Utils, so it acts as a millisecond timestamp;
     * the default 0 and the daily reset to 0 make ads time-eligible at once.
     */
    public static long getAD_DISPLAY_TIME() {
        return get().getLong(AD_DISPLAY_TIME, 0);
    }

    public static void setAD_DISPLAY_TIME(long ad_display_time) {
        get().edit().putLong(AD_DISPLAY_TIME, ad_display_time).commit();
    }

    /**
     * Reset to 0 by Utils.CurrentDateCheck on each new day, together with the other daily
     * counters.
     */
    public static long getAD_SKIP_TIME() {
        return get().getLong(AD_SKIP_TIME, 0);
    }

    public static void setAD_SKIP_TIME(long ad_skip_time) {
        get().edit().putLong(AD_SKIP_TIME, ad_skip_time).commit();
    }

    /**
     * Written by Utils.valueDataList from the AD_INTERVAL child parsed with Long.valueOf.
     */
    public static long getAD_INTERVAL() {
        return get().getLong(AD_INTERVAL, 0);
    }

    public static void setAD_INTERVAL(long ad_interval) {
        get().edit().putLong(AD_INTERVAL, ad_interval).commit();
    }

    /**
     * Utils allows interstitials only while this is below 40; it is zeroed on each new day.
     */
    public static int getAD_OPEN_COUNT() {
        return get().getInt(AD_OPEN_COUNT, 0);
    }

    public static void setAD_OPEN_COUNT(int ad_open_count) {
        get().edit().putInt(AD_OPEN_COUNT, ad_open_count).commit();
    }

    /**
     * Raised by the banner listener in Utils.ShowBanner; banner and interstitial checks require it
     * below 4, and it is zeroed on each new day.
     */
    public static int getAD_CLICK() {
        return get().getInt(AD_CLICK, 0);
    }

    public static void setAD_CLICK(int ad_click) {
        get().edit().putInt(AD_CLICK, ad_click).commit();
    }

    /**
     * Zeroed by Utils.CurrentDateCheck on each new day.
     */
    public static int getVIDEO_WATCH_COUNT() {
        return get().getInt(VIDEO_WATCH_COUNT, 0);
    }

    public static void setVIDEO_WATCH_COUNT(int video_watch_count) {
        get().edit().putInt(VIDEO_WATCH_COUNT, video_watch_count).commit();
    }

}
