/*
 * Builds a modal alert dialog inside a dialog fragment, using the RMAlertDialog style and title
 * and message from string resources. It has a compare button that records a tracking event and
 * opens the rental-car link, and a close button.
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
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

/**
 * Tells about renting a car for the stay, with a link to compare rental cars.
 */
public class RentalcarsPopupView extends AppCompatDialogFragment {

    /**
     * Sent as the event's category in trackStructuredEvent, so events can be traced to this
     * dialog.
     */
    private static final String TAG = "RentalcarsPopupView";

    public static RentalcarsPopupView newInstance() {
        // Takes no arguments bundle, so there is nothing to restore when the fragment is
        // recreated.
        return new RentalcarsPopupView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RMAlertDialog);
        builder.setTitle(R.string.rentalcars_popup_title);
        builder.setMessage(R.string.rentalcars_popup_message);
        builder.setPositiveButton(R.string.rentalcars_compare, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click is tracked before the browser intent is started, so the event is
                // recorded even if startActivity throws because no app handles ACTION_VIEW.
                RMTrackerEvents.trackStructuredEvent(TAG, RMTrackerEvents.RENTALCARS_LINK_CLICK);
                // The URL comes from a string resource; the AlertDialog dismisses itself after
                // this button.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rentalcars_url))));
            }
        });
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel rather than dismiss, so any cancel listener fires.
                dialog.cancel();
            }
        });

        return builder.create();
    }
}
