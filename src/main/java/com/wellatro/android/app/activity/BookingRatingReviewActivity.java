/*
 * Shows a booking's rating-and-review web page in a WebView. The URL comes from the launching
 * intent's "extra_booking_rating_review_link" extra and is copied into shared preferences on
 * create and on every pause. onCreate binds the views and runs init, which styles the window and
 * installs a WebViewClient. onResume then hides the toolbar and starts the load through
 * loadWebView. The client keeps the page and toolbar hidden behind a LoadingView while a page or a
 * redirect chain loads, and shows them once a load finishes outside a redirect.
 */
package com.wellatro.android.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.view.LoadingView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BookingRatingReviewActivity extends AppCompatActivity {

    /**
     * Used as the category of the structured tracking event sent from onResume.
     */
    private static final String TAG = "BookingRatingReviewActivity";

    @BindView(R.id.booking_ratings_review_webview) WebView webView;
    @BindView(R.id.loading_view) LoadingView loadingView;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * Set in init from the intent extra, loaded in onResume and persisted in onPause; it must be
     * non-null by onResume because length() is called on it there and in loadWebView.
     */
    private String bookingReviewsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_ratings_reviews_webview);
        ButterKnife.bind(this);
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on each resume; onPageFinished makes it visible again once the page has finished
        // loading.
        toolbar.setVisibility(View.GONE);
        if (bookingReviewsUrl.length() < 0) {
            bookingReviewsUrl = WellatroApp.getSharedPreferences().getLastRatingReviewUrl();
        }
        loadWebView(bookingReviewsUrl);
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the current review link in shared preferences whenever the screen leaves the
        // foreground.
        WellatroApp.getSharedPreferences().saveLastRatingReviewUrl(bookingReviewsUrl);
    }

    private void init() {
        getWindow().setBackgroundDrawable(null);
        this.bookingReviewsUrl = getIntent().getStringExtra("extra_booking_rating_review_link");
        WellatroApp.getSharedPreferences().saveLastRatingReviewUrl(bookingReviewsUrl);
        setSupportActionBar(toolbar);
        final Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException on a string that is not a valid color
        // such as "#RRGGBB", so the stored primary color must be parseable.
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.back_to_hotel);
            actionBar.setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        }
        webView.setWebViewClient(new WebViewClient() {
            // loadingFinished stays false from the start of a navigation until a finish outside a
            // redirect; redirect marks that a new URL was requested while a load was still
            // running.
            boolean loadingFinished = true;
            boolean redirect = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A URL request that arrives before the current load finished counts as a
                // redirect, so the next onPageFinished is ignored.
                if (!loadingFinished) {
                    redirect = true;
                }
                loadingFinished = false;
                // Loads the URL in this same WebView and returns true, so the WebView does not
                // handle the navigation itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                loadingView.setLoadingMessage(getString(R.string.loading_booking_rating_reviews));
                loadingView.startAnimation();
                // The WebView stays invisible and the loading view visible until a load finishes
                // outside a redirect.
                webView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Example: page A starts and redirects to B before finishing, which sets redirect
                // to true. A's finish then takes the else branch and only clears the flag. B's
                // finish sets loadingFinished and shows the page.
                if (!redirect) {
                    loadingFinished = true;
                }
                if (loadingFinished && !redirect) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    // Runs JavaScript in the loaded page to hide the elements with ids "logo" and
                    // "m_footer_container"; this needs the JavaScript setting enabled in
                    // loadWebView.
                    webView.loadUrl("javascript:(function(){document.getElementById('logo').style.display ='none';})()");
                    webView.loadUrl("javascript:(function(){document.getElementById('m_footer_container').style.display ='none';})()");
                    toolbar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    redirect = false;
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView(String reviewUrl) {
        // Passing true also clears disk cache files, so each resume fetches the page again.
        webView.clearCache(true);
        Map<String, String> headers = new HashMap<>();
        // Locale.toString gives the underscore form, e.g. "en_US", and that string is sent as the
        // Accept-Language header.
        headers.put("Accept-Language", Locale.getDefault().toString());
        webView.getSettings().setJavaScriptEnabled(true);
        // An empty URL closes the screen instead of loading anything.
        if (reviewUrl.length() > 0) {
            webView.loadUrl(reviewUrl, headers);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the loading view's pending handler callbacks after the back press; onDestroy
        // does the same.
        loadingView.removeLoadingViewHandlerCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingView.removeLoadingViewHandlerCallbacks();
    }
}
