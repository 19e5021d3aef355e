/*
 * Collects a card number, CVV and expiry, checks them on the device, then posts them off the main
 * thread to the tokenize endpoint. onSave validates and starts that request; tokenized turns a
 * successful reply into AddCardParameters and hands them to CardPresenter with the signed-in
 * user's uuid. The presenter answers through addCardSuccess, which sets the activity result and
 * finishes, or through error, which shows each message. The presenter is attached in onResume and
 * stopped in onPause, and the tokenize subscription is dropped in onDestroy. The loading dialog
 * raised in onSave stays up across both requests and comes down on a rejected token, on error or
 * on success.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.request.user.AddCardParameters;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.VantivResponse;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.subscriber.BaseSubscriber;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.GsonUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.WellaTroScheduler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Adds a card: the card is first tokenized with the billing service under the environment host,
 * then the token is saved to the user's cards. The new card's id goes back to the caller.
 */
public class AddPaymentMethodActivity extends WellatroActivity implements CardPresenter.ViewModel {

    /**
     * Read by onCreate for the action bar title; a caller that omits it leaves the title null.
     */
    public static final String EXTRA_ACTION_BAR_TITLE = "extra_action_bar_title";

    /**
     * Resolved against the environment host: a host whose path ends in a slash keeps that path
     * with this appended, while a path without the trailing slash loses its last segment, as
     * relative URL resolution works.
     */
    private static final String TOKENIZE_PATH = "rest/billing/tokenize";

    private static final String TAG = LogWrapper.makeLogTag(AddPaymentMethodActivity.class);

    @BindView(R.id.card_number_input_layout) TextInputLayout cardNumberInputLayout;
    @BindView(R.id.txt_card_number) EditText txtCardNumber;
    @BindView(R.id.cvv_input_layout) TextInputLayout cvvInputLayout;
    @BindView(R.id.txt_cvv_code) EditText txtCvvCode;
    @BindView(R.id.expiration_input_layout) TextInputLayout autocompleteInputLayout;
    @BindView(R.id.autocompleteExpiration) AutoCompleteTextView autocompleteExpiration;
    @BindView(R.id.bottom_bar) LinearLayout bottomBar;

    private CardPresenter cardPresenter;
    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even if onSave never ran; each
     * save replaces it.
     */
    private Subscription tokenizeSubscription = Subscriptions.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_ACTION_BAR_TITLE));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar()
                .setBackgroundDrawable(WellatroApp.getSharedPreferences()
                        .getBackgroundDrawablePrimaryColor());
        formatWindow();
        cardPresenter = new CardPresenter();
        CardActivity.setupExpirationAutocomplete(autocompleteExpiration);
        // The save bar is hidden in the shared layout; only this screen saves.
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attached on each resume, pairing with the stop call in onPause.
        cardPresenter.setViewModel(this);
        cardPresenter.start();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        cardPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        // Drops a tokenize request still in flight, so its reply is not delivered to a destroyed
        // activity.
        tokenizeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_card;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_save)
    public void onSave() {
        // Spaces are stripped from the number and the expiry, since either may be typed or
        // formatted with them; the CVV is only trimmed at the ends.
        String cardNumber = txtCardNumber.getText().toString().replace(" ", "");
        String cvv = txtCvvCode.getText().toString().trim();
        String expiration = autocompleteExpiration.getText().toString().replace(" ", "");

        // Every save sets or clears each field's error, so an error from an earlier attempt goes
        // away once that field is filled.
        cardNumberInputLayout.setError(TextUtils.isEmpty(cardNumber) ? getString(R.string.error_field_required) : null);
        cvvInputLayout.setError(TextUtils.isEmpty(cvv) ? getString(R.string.error_field_required) : null);
        // Cleared here and set again below only if the expiry is missing or does not parse.
        autocompleteInputLayout.setError(null);

        // The month and year go into the request as numbers, so the date has to read as M/yy.
        Calendar expirationDate = Calendar.getInstance();
        if (TextUtils.isEmpty(expiration)) {
            autocompleteInputLayout.setError(getString(R.string.error_field_required));
        } else {
            try {
                // With leniency off, a month such as 13 fails to parse instead of rolling into the
                // next year; yy picks the century that puts the year within 80 years before and 20
                // after the moment of parsing.
                SimpleDateFormat df = new SimpleDateFormat("M/yy", Locale.US);
                df.setLenient(false);
                expirationDate.setTime(df.parse(expiration));
            } catch (ParseException e) {
                // On a parse failure expirationDate keeps the current time, but the error set here
                // stops the save below before that value is used.
                autocompleteInputLayout.setError(getString(R.string.error_invalid_expiration));
            }
        }

        // The errors set above double as the validation result: any non-null error ends the save
        // with nothing sent.
        if (cardNumberInputLayout.getError() != null || cvvInputLayout.getError() != null
                || autocompleteInputLayout.getError() != null) {
            return;
        }

        // A fresh id for each attempt, capped at 25 characters; a UUID string is always 36 long,
        // so the cap always cuts it to its first 25.
        String orderId = UUID.randomUUID().toString();
        orderId = orderId.substring(0, Math.min(orderId.length(), 25));

        // LinkedHashMap keeps insertion order, so Gson writes the JSON fields in the order they
        // are put here.
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("orderId", orderId);
        card.put("accountNumber", cardNumber);
        card.put("cvv", cvv);
        // Calendar months count from 0, so a parsed January (0) goes out as 1 and December (11) as
        // 12.
        card.put("expMonth", expirationDate.get(Calendar.MONTH) + 1);
        card.put("expYear", expirationDate.get(Calendar.YEAR));

        showLoading(getString(R.string.saving_payment_method));
        // The HTTP call runs on the background scheduler and the reply is handled on the main one,
        // since tokenized touches views; failures are left to BaseSubscriber's onError.
        tokenizeSubscription = tokenize(card)
                .subscribeOn(WellaTroScheduler.background())
                .unsubscribeOn(WellaTroScheduler.background())
                .observeOn(WellaTroScheduler.main())
                .subscribe(new BaseSubscriber<VantivResponse>(this) {
                    @Override
                    public void onNext(VantivResponse vantivResponse) {
                        tokenized(vantivResponse);
                    }

                    @Override
                    public void onCompleted() {
                        // The loading dialog stays up while the card is saved.
                    }
                });
    }

    /**
     * Posts the card to the billing service and reads its reply. The card number goes only there;
     * the app's backend gets the token.
     */
    private Observable<VantivResponse> tokenize(final Map<String, Object> card) {
        return Observable.fromCallable(new Callable<VantivResponse>() {
            @Override
            public VantivResponse call() throws Exception {
                // The host is read on each call, so a changed environment applies to the next
                // save; a malformed host makes HttpUrl.get throw, which ends the request as an
                // error.
                HttpUrl url = HttpUrl.get(WellatroApp.getSharedPreferences().getEnvironmentHost()).resolve(TOKENIZE_PATH);
                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(GsonUtil.gson().toJson(card), MediaType.get("application/json; charset=utf-8")))
                        .build();
                // try-with-resources closes the response, and with it the body stream, even when
                // reading the JSON throws.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A non-2xx status becomes an exception, which fromCallable passes to the
                    // subscriber's onError instead of onNext.
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("Tokenization failed with HTTP " + response.code());
                    }
                    return GsonUtil.gson().fromJson(response.body().charStream(), VantivResponse.class);
                }
            }
        });
    }

    /**
     * Called on the main thread with the parsed reply. A rejected token ends the attempt with an
     * error on the card number field; otherwise the reply's own month, year, order id, token, type
     * and last four digits go into the save request with the stored currency, and the loading
     * dialog stays up until the presenter answers.
     */
    private void tokenized(VantivResponse vantivResponse) {
        if (!vantivResponse.getIsSuccessful()) {
            dismissLoading();
            RMTrackerEvents.trackStructuredEvent(TAG, "tokenize", vantivResponse.getOrderId(), "Error Adding Credit Card");
            cardNumberInputLayout.setError(getString(R.string.error_card_not_verified));
            return;
        }

        AddCardParameters addCardParameters = new AddCardParameters.Builder()
                .expirationMonth(vantivResponse.getExpMonth())
                .expirationYear(vantivResponse.getExpYear())
                .orderId(vantivResponse.getOrderId())
                .nonceToken(vantivResponse.getPaypageRegistrationId())
                .currencyCode(WellatroApp.getSharedPreferences().getDefaultCurrencyCode())
                .cardType(vantivResponse.getType())
                .lastFourDigits(vantivResponse.getLastFour())
                .build();
        // Saves the card under the uuid of the stored auth response; the presenter answers through
        // addCardSuccess or error.
        cardPresenter.addCard(WellatroApp.getSharedPreferences().getAuthResponse().getUuid(), addCardParameters);
    }

    @Override
    public void error(List<ApiError> error) {
        dismissLoading();
        for (ApiError apiError : error) {
            RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Credit Card", apiError.getCode(), apiError.getMessage());
            Toast.makeText(AddPaymentMethodActivity.this, apiError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void addCardSuccess(CreditCard creditCard) {
        dismissLoading();
        GoogleAnalyticsUtil.track("AddPaymentMethodAction");
        Intent data = new Intent();
        // The caller reads the new card's id under ConfirmBookingActivity's key.
        data.putExtra(ConfirmBookingActivity.NEW_CREDIT_CARD_ID_KEY, creditCard.getId());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void updateSuccess(CreditCard creditCard) {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void setCreditCard(CreditCard creditCard) {
    }

    @Override
    public void setCreditCards(List<CreditCard> creditCards) {
    }
}
