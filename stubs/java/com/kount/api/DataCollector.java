/*
 * Stand-in for com.kount.api.DataCollector (Kount's device data collector, not served). The real
 * one gathers device data for a session and sends it to Kount's fraud service. With no such
 * service here, a session is reported as collected once the collector is set up (context and
 * merchant id set) and the session id is usable.
 */
package com.kount.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class DataCollector {
    private static final String TAG = "DataCollector";
    private static final DataCollector instance = new DataCollector();

    private Context context;
    private int merchantId;
    private int environment;
    private LocationConfig locationConfig = LocationConfig.REQUEST_PERMISSION;
    private boolean debug;

    public enum LocationConfig { REQUEST_PERMISSION, COLLECT, SKIP }

    public enum Error { MISSING_CONTEXT, MISSING_MERCHANT, MISSING_SESSION_ID }

    public interface CompletionHandler {
        void completed(String sessionID);

        void failed(String sessionID, Error error);
    }

    public static DataCollector getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMerchantID(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setLocationCollectorConfig(LocationConfig locationConfig) {
        this.locationConfig = locationConfig;
    }

    public void collectForSession(String sessionID, CompletionHandler handler) {
        if (context == null) {
            handler.failed(sessionID, Error.MISSING_CONTEXT);
        } else if (merchantId <= 0) {
            handler.failed(sessionID, Error.MISSING_MERCHANT);
        } else if (TextUtils.isEmpty(sessionID)) {
            handler.failed(sessionID, Error.MISSING_SESSION_ID);
        } else {
            if (debug) {
                Log.d(TAG, "merchant " + merchantId + ", environment " + environment + ", location "
                        + locationConfig + ": collected session " + sessionID);
            }
            handler.completed(sessionID);
        }
    }
}
