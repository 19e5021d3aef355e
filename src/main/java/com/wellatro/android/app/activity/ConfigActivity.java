/*
 * Picks one of three documents from the content-type extra. Terms and privacy get their title in
 * onCreate and are fetched through ConfigPresenter on each resume, which passes the text back to
 * setContent to be rendered as HTML. Any other value is treated as the cancellation policy and
 * shown straight from the intent with no fetch. The presenter is attached in onResume and stopped
 * in onPause, so a fetch starts again each time the screen returns to the front.
 */
package com.wellatro.android.app.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.ConfigPresenter;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;

/**
 * Shows the terms, the privacy policy or a room's cancellation policy. Terms and privacy come
 * from the server as markdown; the cancellation policy comes with the intent as plain text.
 */
public class ConfigActivity extends WellatroActivity implements ConfigPresenter.ViewModel {

    public static final String TAG = "ConfigActivity";

    /**
     * Expected to hold one of the CONTENT_ constants; any other value, or none, falls to the
     * cancellation-policy branch.
     */
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_CANCELLATION_POLICY = "rm_extra_cancellation_policy";

    public static final String CONTENT_TERMS_AND_CONDITIONS = "rm_terms_and_conditions";
    public static final String CONTENT_PRIVACY_POLICY = "rm_privacy_policy";
    public static final String CONTENT_CANCELLATION_POLICY = "rm_cancellation_policy";

    private ConfigPresenter configPresenter;
    private TextView contentText;
    private String contentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        formatWindow();

        contentText = findViewById(R.id.config_content);
        // Makes links in the rendered text tappable; without a movement method the link spans show
        // but do not respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        configPresenter = new ConfigPresenter();
        contentType = getIntent().getStringExtra(EXTRA_CONTENT_TYPE);

        if (CONTENT_TERMS_AND_CONDITIONS.equals(contentType)) {
            getSupportActionBar().setTitle(R.string.conditions_acknowledgment_terms);
            GoogleAnalyticsUtil.track(GoogleAnalyticsUtil.SCREEN_TERMS_AND_CONDITIONS);
        } else if (CONTENT_PRIVACY_POLICY.equals(contentType)) {
            getSupportActionBar().setTitle(R.string.conditions_acknowledgment_privacy);
            GoogleAnalyticsUtil.track(GoogleAnalyticsUtil.SCREEN_PRIVACY_POLICY);
        } else {
            getSupportActionBar().setTitle(R.string.cancellation_policy);
            contentText.setText(getIntent().getStringExtra(EXTRA_CANCELLATION_POLICY));
            GoogleAnalyticsUtil.track(GoogleAnalyticsUtil.SCREEN_CANCELLATION_POLICY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        configPresenter.setViewModel(this);
        // Only terms and privacy are fetched; the cancellation policy is already shown.
        if (CONTENT_TERMS_AND_CONDITIONS.equals(contentType)) {
            // The loading dialog is raised on every resume, because the content is fetched again
            // each time.
            showLoading(getString(R.string.loading_content));
            configPresenter.getTermsAndConditions();
        } else if (CONTENT_PRIVACY_POLICY.equals(contentType)) {
            showLoading(getString(R.string.loading_content));
            configPresenter.getPrivacyPolicy();
        }
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        configPresenter.stop();
    }

    @Override
    public void setContent(String content) {
        // FROM_HTML_MODE_LEGACY separates block-level elements with two newlines, the older Html
        // layout.
        contentText.setText(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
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
        return R.layout.activity_config;
    }
}
