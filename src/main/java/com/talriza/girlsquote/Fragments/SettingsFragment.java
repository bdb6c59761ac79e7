/*
 * Settings screen. onCreateView inflates the layout, finds the notification switch and six rows,
 * sends every click to onClick, then sets the switch from the stored notification flag. Five of
 * the rows open other apps through ACTION_VIEW or ACTION_SEND intents. Where a dedicated app is
 * involved (the Instagram app or a market: link), they try it first and fall back to a web
 * address. The notification switch is the only control that talks to the server.
 * updateNotificationStatus sends the user id, and the stored flag and the switch are then set from
 * the reply. prepareUI restores the stored state whenever no usable reply arrives.
 */
package com.talriza.girlsquote.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talriza.girlsquote.Common.Const;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.NetworkConnectivity;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Dialogs.CheckForUpdateDialog;
import com.talriza.girlsquote.R;
import com.talriza.girlsquote.Retrofit.ApiClient;
import com.talriza.girlsquote.Retrofit.ApiInterface;
import com.talriza.girlsquote.Retrofit.NotificationStatusResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends Fragment implements View.OnClickListener, CheckForUpdateDialog.DialogDismissListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Its checked state mirrors the MyPreference notification flag, except in the short gap
     * between a tap and the server reply.
     */
    private SwitchCompat swNotificationOnOff;
    private LinearLayout llPrivacyPolicy, llCheckForUpdate, llMoreApp, llRateApp, llInsta, llShare;

    public SettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // initViews must run first, because prepareUI reads swNotificationOnOff, which stays null
        // until findViewById has filled it.
        initViews(view);
        prepareUI();
        return view;
    }

    private void prepareUI() {
        Log.d(TAG, "prepareUI: MyPreference.getNotificationOnOff == " + MyPreference.getNotificationOnOff());
        // Only a stored value of exactly 1 checks the switch; 0 or any other number, such as 2,
        // leaves it unchecked. The same method also undoes a tap when the server gives no usable
        // reply.
        if (MyPreference.getNotificationOnOff() == 1) {
            swNotificationOnOff.setChecked(true);
        } else {
            swNotificationOnOff.setChecked(false);
        }
    }

    private void initViews(View view) {
        swNotificationOnOff = view.findViewById(R.id.swNotificationOnOff);
        llPrivacyPolicy = view.findViewById(R.id.llPrivacyPolicy);
        llCheckForUpdate = view.findViewById(R.id.llCheckForUpdate);
        llMoreApp = view.findViewById(R.id.llMoreApp);
        llRateApp = view.findViewById(R.id.llRateApp);
        llInsta = view.findViewById(R.id.llInsta);
        llShare = view.findViewById(R.id.llShare);
        // This is called only after every field has been assigned, since it calls
        // setOnClickListener on each of them.
        clickListener();
    }

    private void clickListener() {
        swNotificationOnOff.setOnClickListener(this);
        llPrivacyPolicy.setOnClickListener(this);
        llCheckForUpdate.setOnClickListener(this);
        llMoreApp.setOnClickListener(this);
        llRateApp.setOnClickListener(this);
        llInsta.setOnClickListener(this);
        llShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llChangeBackground:
                Utils.ShowToast("Change Message Background");
                break;
            case R.id.llCheckForUpdate:
                checkForUpdate();
                break;
            case R.id.llInsta:
                openInstagramPage();
                break;
            case R.id.llMoreApp:
                openMoreApp();
                break;
            case R.id.llPrivacyPolicy:
                openPrivacyPolicy();
                break;
            case R.id.llRateApp:
                openRateApp();
                break;
            case R.id.llShare:
                shareApp();
                break;
            // The switch has already flipped visually by the time this runs. Its final state is
            // set by the server reply in updateNotificationStatus, or put back to the stored one.
            case R.id.swNotificationOnOff:
                updateNotificationStatus();
                break;
        }
    }

    private void shareApp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name));
            String sAux = "\nLet me recommend you this application \n" + "*" + getActivity().getString(R.string.app_name) + "*  its Provide Amazing Quotes \n";

            // This store link uses a fixed package id string, unlike openRateApp, which reads the
            // running package name.
            i.putExtra(Intent.EXTRA_TEXT, sAux + "https://play.google.com/store/apps/details?id=" + "com.talriza.girlsquote" + "\n\n");
            // Wrapping the intent in a chooser makes the user pick a target app each time instead
            // of using a remembered default.
            startActivity(Intent.createChooser(i, "choose one"));
        } catch (Exception e) {
        }
    }

    private void openInstagramPage() {
        Uri uri = Uri.parse("http://instagram.com/_u/" + "example_quotes_page");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package means the intent can resolve only to the Instagram app, which
        // receives the _u/ form of the profile link.
        instagramIntent.setPackage("com.instagram.android");
        if (isIntentAvailable(getActivity(), instagramIntent)) {
            startActivity(instagramIntent);
        } else {
            // No Instagram app matched the pinned intent, so the profile opens at its plain web
            // address without the _u/ segment.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + "example_quotes_page")));
        }

    }

    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the set
        // startActivity chooses from for an implicit intent. An empty list therefore means the
        // launch would fail.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    private void openPrivacyPolicy() {
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("http://privacy.example/ExampleAppPrivacyPocliy.html    ")));
    }

    private void openMoreApp() {
        String developer_key_word = "Example Apps Publisher";
        try {
            // A market: link opens in an installed store app. If nothing handles it,
            // ActivityNotFoundException sends the same publisher search to the web store.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developer_key_word)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + developer_key_word)));
        }
    }


    private void openRateApp() {
        // The running app's package name is used, so the store page always matches the installed
        // build's id.
        String uri = getActivity().getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + uri)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + uri)));
        }
    }

    private void checkForUpdate() {

        FragmentManager manager = getFragmentManager();
        // Any dialog still attached under this tag is removed first, so at most one update dialog
        // is kept under this tag when the new one is added.
        Fragment frag = manager.findFragmentByTag("CheckForUpdateDialog");
        if (frag != null) {
            manager.beginTransaction().remove(frag).commit();
        }

        CheckForUpdateDialog
                mCheckForUpdateDialog = new CheckForUpdateDialog();
        // Registering this fragment makes the dialog's dismissal call setOnDismissListener below.
        mCheckForUpdateDialog.setListener(this);

        mCheckForUpdateDialog.show(manager, "CheckForUpdateDialog");
        // This runs the pending remove and show transactions at once instead of on a later pass of
        // the main loop.
        manager.executePendingTransactions();
    }


    /**
     * CheckForUpdateDialog calls this on dismissal; no action is taken here whatever its flag
     * says.
     */
    @Override
    public void setOnDismissListener(boolean onOrCancel) {

    }

    /**
     * Sends nothing when offline. The progress dialog opened here is dismissed in both onResponse
     * and onFailure. Offline, on failure or on a non-successful response, the stored flag is not
     * changed and the switch shows it again.
     */
    private void updateNotificationStatus() {
        if (NetworkConnectivity.isConnected()) {
            Utils.pdialog(getActivity());
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The request carries no on or off value, so the server chooses the new status and
            // returns it in the reply.
            Call<NotificationStatusResponse> call = apiInterface.updateNotificationStatus(MyPreference.getuserId(), Const.LangId, Const.AppId);
            call.enqueue(new Callback<NotificationStatusResponse>() {
                @Override
                public void onResponse(Call<NotificationStatusResponse> call, Response<NotificationStatusResponse> response) {
                    Utils.pdialog_dismiss();
                    if (response.isSuccessful()) {
                        Log.d(TAG, "onResponse: response.body().getStatus()  " + response.body().getStatus());
                        // Whatever status the server returns is stored before the switch is
                        // touched.
                        MyPreference.setNotificationOnOff(response.body().getStatus());
                        // Only 1 and 0 move the switch. Any other status, say 2, is still stored
                        // but leaves the switch as the tap left it, and a later prepareUI would
                        // then show it unchecked.
                        if (response.body().getStatus() == 1) {
                            swNotificationOnOff.setChecked(true);
                        } else if (response.body().getStatus() == 0) {
                            swNotificationOnOff.setChecked(false);
                        }
                    } else {
                        prepareUI();
                    }

                }

                @Override
                public void onFailure(Call<NotificationStatusResponse> call, Throwable t) {
                    Utils.pdialog_dismiss();
                    prepareUI();
                    Log.e(TAG, t.toString());

                }
            });

        } else {
            Utils.ShowToast("Please Check Internet connection");
            prepareUI();
        }
    }
}
