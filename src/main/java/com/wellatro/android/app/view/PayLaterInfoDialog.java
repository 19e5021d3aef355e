/*
 * Builds an AlertDialog whose message is the pay_later_info_message string with a date string from
 * the fragment arguments filled in. Its only button closes the dialog.
 */
package com.wellatro.android.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.wellatro.android.app.R;

/**
 * Explains pay later: nothing is charged until the date passed in the arguments.
 */
public class PayLaterInfoDialog extends AppCompatDialogFragment {

    /**
     * Callers must set arguments holding the date under this key before the dialog is shown.
     */
    public static final String payLaterDateKey = "pay_later_date";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RMAlertDialog);
        builder.setTitle(R.string.pay_later_info_title);
        // The date is inserted as text just as it was stored; it is not parsed or formatted here.
        builder.setMessage(getString(R.string.pay_later_info_message, getArguments().getString(payLaterDateKey)));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        return builder.create();
    }
}
