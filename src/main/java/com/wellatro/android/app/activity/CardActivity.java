/*
 * Displays a saved payment card in read-only fields and lets the user delete it. The card link
 * comes from the EDIT_CARD_LINK_EXTRA intent extra. onResume hands this activity to a
 * CardPresenter as its view model, starts it and asks it for the card; onPause stops it. The
 * presenter answers through the ViewModel callbacks: setCreditCard fills the masked fields, each
 * success callback records an analytics event and closes the screen, and the error callbacks show
 * toasts. Deletion goes through a confirmation dialog before the presenter is called.
 */
package com.wellatro.android.app.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.ExpirationDateAdapter;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.view.PaddedSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CardActivity extends WellatroActivity implements CardPresenter.ViewModel {

    /**
     * Intent extra key for the card link; the same value is used to fetch the card and to delete
     * it.
     */
    public static final String EDIT_CARD_LINK_EXTRA = "edit_card_link";

    /**
     * Separator shared by the dropdown dates and the expiry text built in setCreditCard, so both
     * have the same month/yy shape.
     */
    private static final String SLASH = "/";

    private static final String TAG = LogWrapper.makeLogTag(CardActivity.class);

    @BindView(R.id.card_number_input_layout) TextInputLayout cardNumberInputLayout;
    @BindView(R.id.txt_card_number) EditText txtCardNumber;
    @BindView(R.id.cvv_input_layout) TextInputLayout cvvInputLayout;
    @BindView(R.id.txt_cvv_code) EditText txtCvvCode;
    @BindView(R.id.expiration_input_layout) TextInputLayout autocompleteInputLayout;
    @BindView(R.id.autocompleteExpiration) AutoCompleteTextView autocompleteExpiration;
    @BindView(R.id.bottom_bar) LinearLayout bottomBar;

    private CardPresenter cardPresenter;

    private String editCardLink;
    /**
     * Holds the last card passed to setCreditCard.
     */
    private CreditCard editCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar and the bound views are used right after super.onCreate, so they must
        // exist by then.
        getSupportActionBar().setTitle(R.string.new_payment_method);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences()
                .getRewardProgramPrimaryColor()));

        getSupportActionBar()
                .setBackgroundDrawable(WellatroApp.getSharedPreferences()
                        .getBackgroundDrawablePrimaryColor());
        cardPresenter = new CardPresenter();
        // Fills the expiry dropdown before any card data arrives; setCreditCard later writes text
        // in the same shape as its entries.
        setupExpirationAutocomplete(autocompleteExpiration);

        if (getIntent() != null) {
            editCardLink = getIntent().getStringExtra(EDIT_CARD_LINK_EXTRA);

            // Whenever an intent is present, every input is disabled, so the card details are only
            // shown and cannot be edited.
            cardNumberInputLayout.setEnabled(false);
            cvvInputLayout.setEnabled(false);
            txtCvvCode.setEnabled(false);
            autocompleteInputLayout.setEnabled(false);
            autocompleteExpiration.setEnabled(false);

        }
        // These two are disabled again outside the intent check, so they stay read-only even
        // without an intent.
        txtCardNumber.setEnabled(false);
        txtCvvCode.setEnabled(false);
        // Switch the title for viewing an existing card
        getSupportActionBar().setTitle(R.string.payment_method);
    }

    public void onDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_dialog_text)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the positive button calls the presenter; its deleteSuccess callback
                        // later closes the screen.
                        cardPresenter.deleteCard(editCardLink);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // dismiss silently
                    }
                });
        builder.create().show();
    }

    /**
     * Static and tied to no activity state, so it can fill any AutoCompleteTextView passed in.
     */
    static void setupExpirationAutocomplete(AutoCompleteTextView autocompleteExpiration) {
        Calendar today = Calendar.getInstance();
        ArrayList<CharSequence> dates = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("M/yy", Locale.US);
        // Builds 48 consecutive months starting with the current one; Calendar.add rolls the year
        // over, so the list covers four years.
        for (int i = 0; i < 48; i++) {
            String dateValue = df.format(today.getTime());
            SpannableString dateSpanString = new SpannableString(dateValue);
            // The slash sits at index 1 for a one-digit month and at index 2 for a two-digit
            // month, so the index is found for each entry rather than fixed.
            int seperatorIndex = dateValue.indexOf(SLASH);
            // Custom span to have a bit of padding around the / separator
            dateSpanString.setSpan(new PaddedSpan(6), seperatorIndex, seperatorIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            dates.add(dateSpanString);
            // Only month and year are formatted, so any day-of-month adjustment made by
            // Calendar.add has no effect on the list.
            today.add(Calendar.MONTH, 1);
        }

        ExpirationDateAdapter adapter = new
                ExpirationDateAdapter(autocompleteExpiration.getContext(), android.R.layout.simple_dropdown_item_1line, dates);
        autocompleteExpiration.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is set before start so presenter callbacks have a view to report to; the
        // card is requested again on every resume.
        cardPresenter.setViewModel(this);
        cardPresenter.start();
        cardPresenter.getCreditCard(editCardLink);
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with start in onResume.
        cardPresenter.stop();
    }

    @Override
    public int getLayoutResId() {
        // Layout id supplied through the WellatroActivity override.
        return R.layout.activity_add_card;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // The delete item opens the confirmation dialog rather than deleting at once.
        if (id == R.id.action_delete) {
            onDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void error(List<ApiError> error) {
        dismissLoading();
        // Each API error is tracked and shown as its own long toast; an empty list only dismisses
        // the loading indicator.
        for (ApiError apiError : error) {
            RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Credit Card", apiError.getCode(), apiError.getMessage());
            Toast.makeText(CardActivity.this, apiError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void networkError() {
        Toast.makeText(CardActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(CardActivity.this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addCardSuccess(CreditCard creditCard) {
        dismissLoading();
        // Each success callback dismisses loading, records its own analytics event name and closes
        // the screen.
        GoogleAnalyticsUtil.track("AddPaymentMethodAction");
        finish();
    }

    @Override
    public void updateSuccess(CreditCard creditCard) {
        dismissLoading();
        GoogleAnalyticsUtil.track("EditPaymentMethodScreen");
        finish();
    }

    @Override
    public void deleteSuccess() {
        dismissLoading();
        GoogleAnalyticsUtil.track("DeletePaymentMethod");
        finish();
    }

    @Override
    public void setCreditCard(CreditCard creditCard) {
        this.editCard = creditCard;
        // Only the last four digits are shown, placed into the masked_card_number string.
        txtCardNumber.setText(getString(R.string.masked_card_number, creditCard.getLastFour()));
        String fullYear = String.valueOf(creditCard.getExpirationYear());
        // The month is not zero-padded and the year keeps only its last two digits, so a
        // four-digit year keeps its third and fourth digits, matching the M/yy dropdown entries.
        // The year must have at least two digits, or substring throws.
        autocompleteExpiration.setText(
                creditCard.getExpirationMonth() + SLASH
                        + fullYear.substring(fullYear.length()-2, fullYear.length()));
        // The CVV field always shows a fixed mask string, never a real code.
        txtCvvCode.setText(R.string.mask_ccv_number);
    }

    @Override
    public void setCreditCards(List<CreditCard> creditCards) {
    }
}
