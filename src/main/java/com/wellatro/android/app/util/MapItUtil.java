package com.wellatro.android.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapItUtil {

    private MapItUtil() {
    }

    /**
     * Launch an external map application
     * @param activity Current activity
     * @param lat Destination Latitude
     * @param lng Destination Longitude
     */
    public static void launchMap(Activity activity, double lat, double lng) {
        // Coordinates use Java's double formatting, e.g. "41.88,-87.63". Values below 0.001 in
        // magnitude print in exponent form.
        String navUrl = "http://maps.google.com/maps?daddr=" + lat + "," + lng;
        Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(navUrl));
        // Throws if no installed app handles the view intent.
        activity.startActivity(navIntent);
    }

}
