/*
 * Compares the installed version with the stored remote version and offers an update only when the
 * remote one is larger. The update button records the choice, opens the store page and dismisses.
 * The close button only dismisses. Either way, onDismiss reports the recorded choice to the
 * listener, which must be set before the dialog closes.
 */
package com.talriza.girlsquote.Dialogs;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.R;

/**
 * Compares the installed versionName with the remote APP_VERSION. A newer remote version is
 * offered through the store page; closing tells the listener whether the update was chosen.
 */
public class CheckForUpdateDialog extends DialogFragment {

    public interface DialogDismissListener {
        /**
         * Receives true when the user pressed update, and false for any other way of closing.
         */
        void setOnDismissListener(boolean onOrCancel);
    }

    private DialogDismissListener listener;
    /**
     * Stays false unless the update button was pressed, so back or an outside tap reports false.
     */
    private boolean updateChosen;

    public void setListener(DialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_for_update, container, false);
        String currentVersion = Utils.getCurrentAppVersion();
        Float remoteVersion = MyPreference.getAPP_VERSION();
        // Both sides compare as floats. An installed "1.2" against a remote 1.3 counts as newer.
        // An equal or smaller remote value shows the up-to-date message instead.
        boolean isNewer = remoteVersion > Float.valueOf(currentVersion);
        ((TextView) view.findViewById(R.id.tvUpdateMessage)).setText(isNewer
                ? getString(R.string.update_available, String.valueOf(remoteVersion))
                : getString(R.string.up_to_date, currentVersion));
        View btnUpdate = view.findViewById(R.id.btnUpdate);
        // Hidden when the remote version is not newer, so an up-to-date user can only close.
        btnUpdate.setVisibility(isNewer ? View.VISIBLE : View.GONE);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, so onDismiss reports true.
                updateChosen = true;
                openStorePage();
                dismiss();
            }
        });
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void openStorePage() {
        String packageName = requireActivity().getPackageName();
        try {
            // The market: scheme opens the store app. When no app handles it, the https store page
            // opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no listener set, the choice is dropped.
        if (listener != null) {
            listener.setOnDismissListener(updateChosen);
        }
    }
}
