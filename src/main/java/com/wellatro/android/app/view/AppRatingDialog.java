/*
 * Builds the dialog in onCreateDialog with two buttons. Rate opens a view Intent on a store URL,
 * made by putting the app's package name into the store_url string. Not now only cancels.
 */
package com.wellatro.android.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.wellatro.android.app.R;

/**
 * Asks the user to rate the app, and opens its store page if they agree.
 */
public class AppRatingDialog extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Building the dialog in onCreateDialog lets the DialogFragment recreate it after a
        // configuration change.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RMAlertDialog);
        builder.setTitle(R.string.app_rating_title);
        builder.setMessage(R.string.app_rating_message);
        builder.setPositiveButton(R.string.app_rating_rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.store_url, getActivity().getPackageName()))));
            }
        });
        builder.setNegativeButton(R.string.app_rating_not_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; nothing here records that the user declined.
                dialog.cancel();
            }
        });

        return builder.create();
    }
}
