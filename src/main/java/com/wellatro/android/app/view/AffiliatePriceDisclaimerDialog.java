/*
 * Shows a one-button alert dialog with the price disclaimer title and message, styled by the app's
 * dialog theme. onCreateDialog builds the dialog, and onStart restyles its message text
 * afterwards.
 */
package com.wellatro.android.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.wellatro.android.app.R;

/**
 * Displays the affiliate disclaimer dialog
 */
public class AffiliatePriceDisclaimerDialog extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RMAlertDialog);
        builder.setTitle(R.string.bcom_price_disclaimer_title);
        builder.setMessage(R.string.bcom_price_disclaimer_message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; the OK button triggers nothing else.
                dialog.cancel();
            }
        });

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // android.R.id.message is the standard AlertDialog message view. It can only be found once
        // the framework has created the dialog, which is why this runs in onStart and not in
        // onCreateDialog.
        TextView textView = getDialog().findViewById(android.R.id.message);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#8a000000"));
    }
}
