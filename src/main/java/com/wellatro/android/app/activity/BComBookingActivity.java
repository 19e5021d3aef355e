package com.wellatro.android.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wellatro.android.app.R;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;

/**
 * Books an affiliate hotel on the partner's site, opened in a WebView at the URL the results
 * screen built.
 */
public class BComBookingActivity extends WellatroActivity {

    public static final String TAG = "BComBookingActivity";

    public static final String EXTRA_BCOM_URL = "EXTRA_BCOM_URL";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formatActionBarWithTitle(R.string.bcom_booking_title);

        WebView webView = findViewById(R.id.bcom_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links the page follows open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_BCOM_URL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bcom_booking;
    }
}
