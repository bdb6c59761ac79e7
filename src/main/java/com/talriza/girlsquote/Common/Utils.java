/*
 * Gathers static helpers for connectivity checks, alert and progress dialogs, keyboard hiding,
 * toasts and banner ads, along with the rules that gate ads. Remote config arrives through
 * valueDataList, which copies Firebase values into MyPreference; CurrentDateCheck zeroes the daily
 * counters when the date changes; the isAdEligible methods read those values to allow or refuse an
 * ad; and ShowBanner's listener raises the click count that feeds back into them. The static
 * dialog field is the state shared by pdialog and pdialog_dismiss.
 */
package com.talriza.girlsquote.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talriza.girlsquote.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    private static final String TAG = "Utils";
    public static boolean isFromMyDownloadsList = false;
    public static boolean LoaderFlag;
    /**
     * The progress dialog most recently created by pdialog, shared with pdialog_dismiss; each
     * pdialog call replaces it.
     */
    public static Dialog dialog;

    /**
     * Returns false for a null activity without any alert; otherwise it first asks whether a
     * mobile or Wi-Fi network is available at all, then whether either is connected or connecting.
     * The alert appears only when showAlert is true and the result is false.
     */
    public static boolean isNetworkAvailable(Activity ac, boolean showAlert) {
        boolean isNetworkAvailable = false;
        if (ac != null) {
            ConnectivityManager cm = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean isMobileAvailable = mobile != null && mobile.isAvailable();
                boolean isWiFiAvailable = wifi != null && wifi.isAvailable();
                if (!isWiFiAvailable && !isMobileAvailable) {
                    isNetworkAvailable = false;
                } else {
                    isMobileAvailable = mobile != null && mobile.isConnectedOrConnecting();
                    isWiFiAvailable = wifi != null && wifi.isConnectedOrConnecting();

                    isNetworkAvailable = isMobileAvailable || isWiFiAvailable;
                }
            }
            if (!isNetworkAvailable) {
                if (showAlert && ac instanceof Activity)
                    OkAlertDialog(ac, ac.getString(R.string.app_name), ac.getString(R.string.internet_error));
            }
        }
        return isNetworkAvailable;
    }

    /**
     * setCancelable(false) stops back and outside taps from closing the dialog, so the OK button,
     * whose handler adds nothing to the default dismiss, is the only way to close it.
     */
    public static void OkAlertDialog(final Activity ac, String title, String strMsg) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ac);
        dialogBuilder.setMessage(strMsg).setCancelable(false).setTitle(title).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * True only when AD_STATUS is "1" and the current time is past AD_DISPLAY_TIME; with
     * AD_DISPLAY_TIME at 0, as after the daily reset, the status alone decides.
     */
    public static boolean isAdEligibleForNextAd() {
        long currentTimeStamp = System.currentTimeMillis();
        boolean flag = false;
        try {
            if (MyPreference.getAD_STATUS().equals("1")) {
                if (currentTimeStamp > MyPreference.getAD_DISPLAY_TIME())
                    flag = true;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return flag;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Requires all four conditions: time past AD_DISPLAY_TIME, AD_STATUS "1", fewer than 4 clicks
     * and fewer than 40 opens. For example 3 clicks and 39 opens gives true, while a fourth click
     * or a fortieth open gives false.
     */
    public static boolean isAdEligibleForInterstitial() {
        boolean flag = false;
        try {
            if (System.currentTimeMillis() > MyPreference.getAD_DISPLAY_TIME()) {
                if (MyPreference.getAD_STATUS().equals("1")) {
                    if (MyPreference.getAD_CLICK() < 4) {
                        if (MyPreference.getAD_OPEN_COUNT() < 40) {
                            flag = true;
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Same limits as isAdEligibleForInterstitial without the display-time check, so it can return
     * true while that method still returns false.
     */
    public static boolean isAdEligibleForInterstitialLoad() {
        boolean flag = false;
        try {
            if (MyPreference.getAD_STATUS().equals("1")) {
                if (MyPreference.getAD_CLICK() < 4) {
                    if (MyPreference.getAD_OPEN_COUNT() < 40) {
                        flag = true;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Registers a listener on the girls_quote node that runs once with the current data and again
     * on each remote change, overwriting the stored config each time. Each call adds another
     * listener and none is removed here, so repeated calls run the handler once per registration.
     */
    public static void valueDataList() {
        Log.d(TAG, "valueDataList: ");
        try
        {
            DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
            rootRef = rootRef.child(Const.NODE_NAME);
            rootRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    System.out.println(dataSnapshot.getValue());
                    // Every child must exist. A missing one gives null from getValue(), and
                    // toString() then throws. The reads come before any write in the try, so no
                    // preference is written in that case.
                    try {
                        String ad_interval = dataSnapshot.child("AD_INTERVAL").getValue().toString();
                        String app_version=dataSnapshot.child("APP_VERSION").getValue().toString();
                        String FORCE_VERSION=dataSnapshot.child("FORCE_UPDATE").getValue().toString();
                        String ad_status=dataSnapshot.child("AD_STATUS").getValue().toString();
                        String  app_id=dataSnapshot.child("APP_ID").getValue().toString();
                        String INTERSTITIAL=dataSnapshot.child("INTERSTITIAL").getValue().toString();
                        // The REWARDED_VIDEO child is held in BASE_URL and saved through
                        // setBaseUrl below, replacing the Const.BASE_URL fallback.
                        String BASE_URL=dataSnapshot.child("REWARDED_VIDEO").getValue().toString();
                        String BANNER=dataSnapshot.child("BANNER").getValue().toString();
                        // Database keys differ from preference keys: BANNER_2, INTERSTITIAL_2 and
                        // FUll_FB must be spelled exactly as in the database, or the read yields
                        // null.
                        String BANNER_STATIC=dataSnapshot.child("BANNER_2").getValue().toString();
                        String INTERSTITIAL_STATIC=dataSnapshot.child("INTERSTITIAL_2").getValue().toString();
                        String fbFull=dataSnapshot.child("FUll_FB").getValue().toString();
                        String bannerFb=dataSnapshot.child("BANNER_FB").getValue().toString();
                        String nativeBanner=dataSnapshot.child("NATIVE_BANNER").getValue().toString();
                        String nativeFb=dataSnapshot.child("NATIVE_FB").getValue().toString();

                        Log.d(TAG, "onDataChange: ");
                        MyPreference.setAPP_ID(app_id);
                        Log.e("App_Version++", app_version);
                        Log.e("BASE URL++", BASE_URL);
                        MyPreference.setINTERSTITIAL(INTERSTITIAL);
                        MyPreference.setBaseUrl(BASE_URL);
                        MyPreference.setBanner(BANNER);
                        MyPreference.setBANNER_STATIC(BANNER_STATIC);
                        MyPreference.setINTERSTITIAL_STATIC(INTERSTITIAL_STATIC);
                        MyPreference.setAD_STATUS(ad_status);
                        MyPreference.setFORCE_UPDATE(FORCE_VERSION);
                        // The writes commit one by one, so a parse failure here leaves earlier
                        // ones saved and later ones skipped. For example APP_VERSION "1.2" stores
                        // 1.2f, but AD_INTERVAL "1.5" makes Long.valueOf throw, so NATIVE_BANNER,
                        // FB_FULL and BANNER_FB keep their old values.
                        MyPreference.setAPP_VERSION(Float.valueOf(app_version));
                        MyPreference.setAD_INTERVAL(Long.valueOf(ad_interval));
                        MyPreference.setNATIVE_BANNER(nativeBanner);
                        MyPreference.setFbFull(fbFull);
                        MyPreference.setBannerFb(bannerFb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read only logs, so the previously stored preferences stay in
                    // effect.
                    Log.e("Error", "fire:-" + databaseError.getMessage());
                }
            });
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * On the first call of a new calendar day, records the day and zeroes the five daily ad
     * counters; later calls that day change nothing.
     */
    public static void CurrentDateCheck() {
        try
        {
            // SimpleDateFormat uses the device's default time zone, so the day rolls over at local
            // midnight.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            String currentDate= dateFormat.format(date);
            // DATE is shared with isEligibleforAPIRefresh: if that method already recorded today,
            // this comparison matches and the counters are not reset.
            if(!currentDate.equals(MyPreference.getDATE()))
            {
                MyPreference.setDATE(currentDate);
                MyPreference.setAD_OPEN_COUNT(0);
                MyPreference.setAD_SKIP_TIME(0);
                MyPreference.setAD_CLICK(0);
                MyPreference.setVIDEO_WATCH_COUNT(0);
                MyPreference.setAD_DISPLAY_TIME(0);
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true at most once per calendar day, recording the day as it does so; if
     * CurrentDateCheck already recorded today, it returns false.
     */
    public static boolean isEligibleforAPIRefresh() {
        boolean flag = false;
        try
        {
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = new Date();
            String currentDate= dateFormat.format(date);
            if(!currentDate.equals(MyPreference.getDATE()))
            {
                MyPreference.setDATE(currentDate);
                flag = true;
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        Log.d(TAG, "isEligibleforAPIRefresh: "+flag);
        return flag;
    }

    /**
     * Reads versionName for this package; returns an empty string if the lookup throws.
     */
    public static String getCurrentAppVersion() {
        String currentAppVersion = "";
        try
        {
            PackageInfo pinfo = MyApplication.getAppContext().getPackageManager().getPackageInfo(MyApplication.getAppContext().getPackageName(), 0);
            currentAppVersion = pinfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return  currentAppVersion;
    }

    /**
     * Uses the application context, so no Activity is needed; an exception from makeText, as on a
     * thread without a Looper, is only printed and no toast appears.
     */
    public static void ShowToast(String message) {
        try
        {
            Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Any failure, such as a null view or context, is swallowed and the keyboard stays as it is.
     */
    public static void hideKeyboard(View view, Context _c) {
        try {
            InputMethodManager imm = (InputMethodManager) _c.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){

        }
    }

    /**
     * Unlike hideKeyboard, nothing here is caught, so a null activity or missing content view
     * throws to the caller.
     */
    public static void HideKeyboard(Activity activity)
    {
        View view = activity.findViewById(android.R.id.content).getRootView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * Dismisses a still-showing dialog first so only one is on screen, then shows a transparent,
     * untitled, non-cancelable one that stays until pdialog_dismiss or the next pdialog call
     * closes it.
     */
    public static void pdialog(Context _c) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(_c);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_custome_progressbar);
            dialog.setCancelable(false);
            dialog.show();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If pdialog has never run, dialog is null and the resulting NullPointerException is caught by
     * the general handler, so the call does nothing.
     */
    public static void pdialog_dismiss() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing when isAdEligibleBanner is false, leaving the container as it was; otherwise it
     * clears the container and adds a new AdView using the unit ID saved under BANNER.
     */
    public static void ShowBanner(LinearLayout mAdView, Context context) {
        if(isAdEligibleBanner()) {
            try {
                mAdView.removeAllViews();
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(context);
                adView.setAdUnitId(MyPreference.getBanner());
                adView.setAdSize(AdSize.SMART_BANNER);
                Log.e("BANNER--ID", MyPreference.getBanner());
                if (adView.getAdSize() != null || adView.getAdUnitId() != null) {
                    adView.loadAd(adRequest);
                }
                // The container is shown as soon as the view is added, before the ad has loaded.
                mAdView.setVisibility(View.VISIBLE);
                mAdView.addView(adView);

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "onAdFailedToLoad: ");
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "onAdLoaded: ");
                        super.onAdLoaded();
                    }

                    // Both onAdOpened and onAdClicked add 1 to AD_CLICK, so a tap that fires both
                    // counts 2, and two such taps reach the limit of 4 used by the eligibility
                    // checks.
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Log.d(TAG, "onAdOpened: ");
                        MyPreference.setAD_CLICK(MyPreference.getAD_CLICK()+1);
                        Log.d(TAG, "onAdClicked: click count "+MyPreference.getAD_CLICK());
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        MyPreference.setAD_CLICK(MyPreference.getAD_CLICK()+1);
                        Log.d(TAG, "onAdClicked: click count "+MyPreference.getAD_CLICK());
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Needs only AD_STATUS "1" and fewer than 4 clicks, with no open-count or display-time check;
     * at 4 clicks it returns false and ShowBanner leaves the container untouched.
     */
    public static boolean isAdEligibleBanner() {
        boolean flag = false;
        try {
            if(MyPreference.getAD_STATUS().equals("1")) {
                if (MyPreference.getAD_CLICK() < 4) {
                        flag = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

}
