package com.wellatro.android.app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.wellatro.android.app.R;

/**
 * Tells the user that this version is no longer supported. It can't be dismissed without going to
 * the store, and the screen behind it does not move on.
 */
public class UpdateAlertDialog extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RMAlertDialog);
        builder.setTitle(R.string.update_required_title);
        builder.setMessage(R.string.update_required_message);
        builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.store_url, getActivity().getPackageName()))));
            }
        });

        return builder.create();
    }
}
