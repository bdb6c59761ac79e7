/*
 * Reports whether a connected active network exists, using the application context so callers need
 * no context of their own.
 */
package com.talriza.girlsquote.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check that needs no Activity: it asks the application's ConnectivityManager.
 */
public class NetworkConnectivity {

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        // No manager or no active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
