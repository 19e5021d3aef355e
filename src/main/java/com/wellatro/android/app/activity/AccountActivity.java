/*
 * Shows the signed-in user's profile, reward program, default reward account and primary payment
 * card, and saves whatever the user changes. The stored auth response fills the text fields and is
 * the baseline for change detection. The presenters' callbacks fill three spinners and record the
 * current server defaults. checkForChanges compares the form with those baselines and shows the
 * bottom bar only when something differs. Saving validates the fields, asks the loyalty presenter
 * whether the chosen program may be kept, and then updateUser sends only the changed values.
 * Presenters are bound and reloaded in onResume and stopped in onPause.
 */
package com.wellatro.android.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.CardAdapter;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter;
import com.wellatro.android.app.request.user.CreditCardUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Url;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.LogWrapper;

import java.util.List;

/**
 * Activity for updating basic account info, payments, and accounts
 */
public class AccountActivity extends NavigationActivity implements AccountPresenter.ViewModel, LoyaltyPresenter.ViewModel, CardPresenter.ViewModel {

    /**
     * Used both as the log tag and as the category of the structured tracking event sent from
     * onResume.
     */
    public static final String TAG = AccountActivity.class.getSimpleName();

    //Inject views
    @BindView(R.id.first_name) EditText firstName;
    @BindView(R.id.last_name) EditText lastName;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.spinner_preferred_loyalty) Spinner spinnerPreferredLoyalty;
    @BindView(R.id.spinner_payment_method) Spinner spinnerPaymentMethod;
    @BindView(R.id.spinner_default_account) Spinner spinnerDefaultAccount;
    @BindView(R.id.allow_marketing_switch) Switch allowMarketingSwitch;
    @BindView(R.id.first_name_input_layout) TextInputLayout firstNameLayout;
    @BindView(R.id.last_name_input_layout) TextInputLayout lastNameLayout;
    @BindView(R.id.email_input_layout) TextInputLayout emailLayout;
    @BindView(R.id.preferred_empty) TextView preferredEmpty;
    @BindView(R.id.payment_empty) TextView paymentEmpty;
    @BindView(R.id.default_account_empty) TextView defaultAccountEmpty;
    @BindView(R.id.bottom_bar) ViewGroup bottomBar;

    /**
     * Baseline for every text and marketing comparison, and the source of the self, rewardAccounts
     * and defaultRewardProgram links; replaced and persisted by success().
     */
    private AuthResponse auth;
    private AccountPresenter accountPresenter;
    /**
     * Server defaults recorded by the callbacks; while any is null, the matching changed check
     * returns false instead of comparing.
     */
    private RewardProgram defaultRewardProgram;
    private RewardAccount defaultRewardAccount;
    private CreditCard defaultCreditCard;
    private LoyaltyPresenter loyaltyPresenter;
    private CardPresenter cardPresenter;

    /**
     * Adding a card is not handled on this screen, so the callback does nothing.
     */
    @Override public void addCardSuccess(CreditCard creditCard) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This title is replaced further down in onCreate by the accounts and payment title.
        getSupportActionBar().setTitle(R.string.loyalty_program);

        accountPresenter = new AccountPresenter();
        loyaltyPresenter = new LoyaltyPresenter(false);
        cardPresenter = new CardPresenter();

        auth = WellatroApp.getSharedPreferences().getAuthResponse();
        // Without stored auth there is no baseline and no links, so the activity closes; Android
        // then skips onResume, so its auth lookups are never reached.
        if (auth == null) {
            LogWrapper.LOGE(TAG, "User must be logged in to launch this activity");
            finish();
            return;
        }
        firstName.setText(auth.getFirstName());
        lastName.setText(auth.getLastName());
        email.setText(auth.getUsername());
        // Seeds the marketing switch so that checkForChanges sees no difference until the user
        // toggles it.
        allowMarketingSwitch.setChecked(auth.getOptInWellatroMarketingEmails());

        // Placeholder adapter until the payment methods are loaded
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_selected_item,
                android.R.id.text1,
                new String[]{""});
        // A single empty entry fills the payment spinner until setCreditCards swaps in a
        // CardAdapter; defaultCardChanged casts the selection to CreditCard only once
        // defaultCreditCard is set.
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerPaymentMethod.setAdapter(adapter);

        GoogleAnalyticsUtil.track("AccountAndPaymentsScreen");

        getSupportActionBar().setTitle(R.string.accounts_amp_payment);

        // Set the status bar color
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color.parseColor throws IllegalArgumentException unless the saved value is a color
        // string it accepts, such as "#1A2B3C".
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        toolbar.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each presenter gets its view model before start, and then its load request; the auth
        // must carry a rewardAccounts link here.
        accountPresenter.setViewModel(this);
        accountPresenter.start();
        accountPresenter.getRewardAccounts(auth.getLinks().get("rewardAccounts").getHref());

        cardPresenter.setViewModel(this);
        cardPresenter.start();
        cardPresenter.getCreditCards(auth.getUuid());

        loyaltyPresenter.setViewModel(this);
        loyaltyPresenter.start();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    /**
     * Pairs with onResume: every resume binds the presenters again and reloads accounts and cards.
     */
    @Override protected void onPause() {
        super.onPause();
        accountPresenter.stop();
        loyaltyPresenter.stop();
        cardPresenter.stop();
    }

    /**
     * Each error is routed by the prefix of its code, so several fields can show errors at once;
     * for example, a code starting with "lastName" marks the last name field. Any other code
     * becomes its own long toast.
     */
    @Override public void error(List<ApiError> errors) {
        for (ApiError e : errors) {
            if (e.getCode().startsWith("username")) {
                emailLayout.setError(e.getMessage());
            } else if (e.getCode().startsWith("firstName")) {
                firstNameLayout.setError(e.getMessage());
            } else if (e.getCode().startsWith("lastName")) {
                lastNameLayout.setError(e.getMessage());
            } else {
                // Errors that have no field on this screen
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override public void deleteSuccess() {
    }

    /**
     * Saving the new auth makes it the baseline for later comparisons. The default program is then
     * fetched again so defaultRewardProgram and the loyalty spinner follow the server.
     */
    @Override public void success(AuthResponse auth) {
        this.auth = auth;
        WellatroApp.getSharedPreferences().saveAuthResponse(this.auth);
        Url defaultRewardProgramUrl = this.auth.getLinks().get("defaultRewardProgram");
        accountPresenter.getDefaultRewardProgram(defaultRewardProgramUrl.getHref());
    }

    /**
     * The updated card becomes the baseline, so defaultCardChanged returns false while it stays
     * selected.
     */
    @Override public void updateSuccess(CreditCard updatedCard) {
        defaultCreditCard = updatedCard;
    }

    @Override public void networkError() {
        // updateUser hid the bottom bar; checking for changes again brings it back when unsaved
        // edits remain after a failure.
        super.networkError();
        checkForChanges();
    }

    @Override public void genericError() {
        super.genericError();
        checkForChanges();
    }

    @Override public void defaultRewardProgram(RewardProgram rewardProgram) {
        // A null program leaves the previous default and the stored preferences untouched.
        if (rewardProgram == null) return;

        defaultRewardProgram = rewardProgram;
        WellatroApp.getSharedPreferences().saveRewardProgramId(this.defaultRewardProgram.getId());
        WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(this.defaultRewardProgram.getPrimaryColor());
        WellatroApp.getSharedPreferences().saveAllowRAF(this.defaultRewardProgram.isAllowRaf());
        WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(this.defaultRewardProgram.getLogo());

        // setRewardPrograms installs this adapter before it requests the default program, so the
        // loop normally walks the loaded programs.
        SpinnerAdapter adapter = spinnerPreferredLoyalty.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            RewardProgram item = (RewardProgram) adapter.getItem(i);
            if (item != null && item.getId().equals(rewardProgram.getId())) {
                // Set new spinner item
                spinnerPreferredLoyalty.setSelection(i, false);

                // Set color and logo as needed
                WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(item.getPrimaryColor());
                WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(item.getLogo());
                WellatroApp.getSharedPreferences().saveRewardProgramName(item.getName());
                WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(item.getLogo());

                return;
            }
        }

        // Reached only when no spinner item matches the default, so the change state is evaluated
        // against the new default.
        checkForChanges();
    }

    @Override public void setRewardAccounts(List<RewardAccount> rewardAccounts) {
        ArrayAdapter<RewardAccount> rewardAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_selected_item, android.R.id.text1, rewardAccounts);
        rewardAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerDefaultAccount.setAdapter(rewardAdapter);
        // An empty list leaves the spinner blank, so the placeholder text view is shown instead.
        if (rewardAccounts == null || rewardAccounts.isEmpty()) spinnerDefaultAccount.setEmptyView(defaultAccountEmpty);

        // Select the default account in the spinner
        for (int i = 0; i < rewardAdapter.getCount(); i++) {
            RewardAccount account = rewardAdapter.getItem(i);
            if (account.isDefault()) {
                defaultRewardAccount = account;
                spinnerDefaultAccount.setSelection(i, false);
                return;
            }
        }
    }

    @Override public void defaultRewardAccount(RewardAccount rewardAccount) {
        // Records the server's default account as the baseline for defaultAccountChanged.
        defaultRewardAccount = rewardAccount;
    }

    @Override public void setCreditCard(CreditCard card) {
    }

    @Override public void setCreditCards(List<CreditCard> cards) {
        CardAdapter adapter = new CardAdapter(this, R.layout.simple_spinner_selected_item, android.R.id.text1, cards);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerPaymentMethod.setAdapter(adapter);
        if (cards == null || cards.isEmpty()) spinnerPaymentMethod.setEmptyView(paymentEmpty);

        // Select the primary card in the spinner
        for (int i = 0; i < adapter.getCount(); i++) {
            // Same rule as for reward accounts: the first primary card is selected and becomes the
            // baseline for defaultCardChanged.
            CreditCard card = adapter.getItem(i);
            if (card.isPrimaryCard()) {
                defaultCreditCard = card;
                spinnerPaymentMethod.setSelection(i, false);
                return;
            }
        }
    }


    @Override public void setRewardPrograms(List<RewardProgram> rewardPrograms) {
        ArrayAdapter<RewardProgram> loyaltyAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_selected_item, android.R.id.text1, rewardPrograms);
        loyaltyAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerPreferredLoyalty.setAdapter(loyaltyAdapter);
        if (rewardPrograms == null || rewardPrograms.isEmpty()) spinnerPreferredLoyalty.setEmptyView(preferredEmpty);

        // The default program is requested only after the adapter exists, so defaultRewardProgram
        // can select the matching item; the auth needs a defaultRewardProgram link.
        Url defaultRewardProgramUrl = auth.getLinks().get("defaultRewardProgram");
        accountPresenter.getDefaultRewardProgram(defaultRewardProgramUrl.getHref());
    }

    /**
     * Called after onSave asked the loyalty presenter about the selected program. A valid program
     * saves at once. Otherwise the dialog offers to clear the saved promo code, check the promo
     * state again through the navigation presenter, and then save with the same program.
     */
    @Override public void isProgramValid(final RewardProgram rewardProgram, boolean isValid) {
        if (isValid) {
            updateUser(rewardProgram.getId());
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.conlfiction_promotion_message))
                    .setPositiveButton(getString(R.string.continue_anyway), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            WellatroApp.getSharedPreferences().savePromoCode(null);
                            getNavigationPresenter().checkPromoCode();
                            updateUser(rewardProgram.getId());
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel),  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Send save request to server
     */
    private void updateUser(String rewardProgramId) {
        // onSave has already checked that the self link exists and has a non-empty href.
        String selfUrl = auth.getLinks().get("self").getHref();
        UserUpdateRequestBuilder userUpdateRequestBuilder = new UserUpdateRequestBuilder();
        // The marketing flag is always put on the builder; the other values are added only when
        // they differ from the baseline, so unchanged names or email are not sent.
        userUpdateRequestBuilder.setOptInWellatroMarketingEmails(allowMarketingSwitch.isChecked());
        if (hasChanged(firstName, auth.getFirstName())) userUpdateRequestBuilder.setFirstName(firstName.getText().toString());
        if (hasChanged(lastName, auth.getLastName())) userUpdateRequestBuilder.setLastName(lastName.getText().toString());
        if (hasChanged(email, auth.getUsername())) userUpdateRequestBuilder.setUsername(email.getText().toString());
        // The id comes from the spinner selection passed through onSave and isProgramValid, but it
        // is sent only when it differs from the recorded default.
        if (rewardProgramChanged()) userUpdateRequestBuilder.setDefaultRewardProgram(rewardProgramId);
        if (defaultAccountChanged()) userUpdateRequestBuilder.setDefaultRewardAccount(((RewardAccount) spinnerDefaultAccount.getSelectedItem()).getId());
        // The user request goes out only when the builder has something to send. The bar is hidden
        // while it is pending, and the error callbacks show it again when changes remain.
        if (!userUpdateRequestBuilder.isEmpty()) {
            accountPresenter.updateUser(selfUrl, userUpdateRequestBuilder.createUserUpdateRequest());
            bottomBar.setVisibility(View.GONE);
        }

        // The card change is a separate request on the card's own self link, so one save can send
        // both requests.
        if (defaultCardChanged()) {
            CreditCard selectedCard = (CreditCard) spinnerPaymentMethod.getSelectedItem();

            // The request only marks the selected card as primary; updateSuccess then makes it the
            // baseline.
            CreditCardUpdateRequest request = new CreditCardUpdateRequest.Builder()
                .primaryCard(true)
                .build();

            cardPresenter.updateCreditCard(selectedCard.getLinks().getSelf().getHref(), request);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.profile_save) public void onSave() {
        // Without a usable self link there is nowhere to send the update, so the generic error
        // path runs instead.
        if (auth == null || auth.getLinks() == null || auth.getLinks().get("self") == null ||
                TextUtils.isEmpty(auth.getLinks().get("self").getHref())) {

            genericError();
            return;
        }

        // Field errors are shown by validFields; nothing is sent and no loading state starts.
        if (!validFields()) {
            return;
        }

        showLoading(getString(R.string.saving_account_details));

        // Verify if they may keep the currently selected program, or if they must switch to a new one.
        // If they need to switch, ask if they want to remove all promos and try again.
        RewardProgram rewardProgram = (RewardProgram) spinnerPreferredLoyalty.getSelectedItem();
        loyaltyPresenter.setRewardProgram(rewardProgram);
    }

    @OnClick(R.id.manage_payment_method) public void onPaymentManage() {
        startActivity(new Intent(this, ManagePaymentsActivity.class));
    }

    @OnClick(R.id.loyalty_links) public void onLoyaltyClick() {
        startActivity(new Intent(this, LoyaltyAccountsActivity.class));
    }

    @OnClick(R.id.change_password) public void onPasswordChange() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    /**
     * Each field is checked without stopping early, so every empty field shows its own required
     * error in one pass.
     */
    private boolean validFields() {
        boolean valid = true;
        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstNameLayout.setError(getText(R.string.error_field_required));
            valid = false;
        }

        if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastNameLayout.setError(getText(R.string.error_field_required));
            valid = false;
        }

        if (TextUtils.isEmpty(email.getText().toString())) {
            emailLayout.setError(getText(R.string.error_field_required));
            valid = false;
        }

        return valid;
    }

    /**
     * Removes surrounding whitespace from the input
     */
    @SuppressWarnings("unused")
    void afterEmailChanged(Editable editable) {
        // this keeps the field input trimmed
        String s = editable.toString().trim();

        if (!editable.toString().equals(s)) {
            email.setText(s);
            email.setSelection(s.length());
        }
    }

    @SuppressWarnings("unused")
    void onEmailChanged() {
        // Clears any server or required error once the user edits, then updates the save bar.
        emailLayout.setError(null);
        checkForChanges();
    }

    @SuppressWarnings("unused") @OnCheckedChanged(R.id.allow_marketing_switch)
    void onAllowMarketingChanged(CompoundButton toggle, boolean checked) {
        checkForChanges();
    }

    /**
     * Removes surrounding whitespace from the input
     */
    @SuppressWarnings("unused")
    void afterLastNameChanged(Editable editable) {
        // this keeps the field input trimmed
        String s = editable.toString().trim();

        // Same trimming rule as the email field; the cursor moves to the end of the trimmed text.
        if (!editable.toString().equals(s)) {
            lastName.setText(s);
            lastName.setSelection(s.length());
        }
    }

    @SuppressWarnings("unused")
    void onLastNameChanged() {
        lastNameLayout.setError(null);
        checkForChanges();
    }

    /**
     * Removes surrounding whitespace from the input
     */
    @SuppressWarnings("unused")
    void afterFirstNameChanged(Editable editable) {
        // this keeps the field input trimmed
        String s = editable.toString().trim();

        // Same trimming rule as the email field.
        if (!editable.toString().equals(s)) {
            firstName.setText(s);
            firstName.setSelection(s.length());
        }
    }

    @SuppressWarnings("unused")
    void onFirstNameChanged(Editable editable) {
        firstNameLayout.setError(null);
        checkForChanges();
    }

    @SuppressWarnings("unused") @OnEditorAction(R.id.profile_panel)
    boolean onDoneKeyPressed(TextView view, int actionId, KeyEvent keyEvent) {
        // The done action saves only when checkForChanges finds a difference; the event is
        // consumed either way so the keyboard action goes no further.
        if (KeyboardUtil.isDone(actionId, keyEvent)) {
            // only save if there were changes detected
            if(checkForChanges()){
                onSave();
            }

            // if there were no changes, we still want to consume the done event
            return true;
        }

        return false;
    }

    @SuppressWarnings("unused")
    void onRewardProgramChanged() {
        checkForChanges();
    }

    @SuppressWarnings("unused")
    void onRewardAccountChanged() {
        checkForChanges();
    }

    @SuppressWarnings("unused")
    void onPrimaryCardChanged() {
        checkForChanges();
    }

    /**
     * Compares the account information to the local information
     * @return Returns whether or not a change has occured
     */
    private boolean checkForChanges() {
        // Any single difference is enough, and the checks stop at the first true one. A null
        // baseline string always counts as changed, because equals(null) is false.
        boolean changed = hasChanged(firstName, auth.getFirstName()) ||
                hasChanged(lastName, auth.getLastName()) ||
                hasChanged(email, auth.getUsername()) ||
                rewardProgramChanged() ||
                defaultAccountChanged() ||
                defaultCardChanged() ||
                allowMarketingSwitch.isChecked() != auth.getOptInWellatroMarketingEmails();

        // The bottom bar shows only while unsaved differences exist; for example, typing the
        // original first name back hides it again.
        bottomBar.setVisibility((!changed) ? View.GONE : View.VISIBLE);

        return changed;
    }

    /**
     *
     * @param editText Input
     * @param authValue Local information
     * @return Returns if input has changed
     */
    private static boolean hasChanged(EditText editText, String authValue) {
        // Compares the raw text with the stored value; for example, the field "Ann" against the
        // value "Ann" gives false.
        return !editText.getText().toString().equals(authValue);
    }

    /**
     * Checks to see if reward program has changed
     * @return Returns if reward program has changed
     */
    private boolean rewardProgramChanged() {
        // Until the programs are loaded and a default is known, the program counts as unchanged,
        // so loading alone never shows the bottom bar.
        if (spinnerPreferredLoyalty.getSelectedItem() != null &&
                defaultRewardProgram != null) {
            return !((RewardProgram) spinnerPreferredLoyalty.getSelectedItem()).getId()
                    .equals(defaultRewardProgram.getId());
        }

        return false;
    }

    /**
     * Checks to see if the user has changed their default account
     * @return Returns if default account has changed
     */
    private boolean defaultAccountChanged() {
        // Compares ids rather than objects, so an equal account from a fresh load still counts as
        // unchanged.
        if (spinnerDefaultAccount.getSelectedItem() != null &&
                defaultRewardAccount != null) {
            return !((RewardAccount) spinnerDefaultAccount.getSelectedItem()).getId().equals(defaultRewardAccount.getId());
        }

        return false;
    }

    /**
     * Checks to see if the primary card has changed
     * @return Returns if primary card has changed
     */
    private boolean defaultCardChanged() {
        // Compares card ids with the recorded primary card; with no selection or no recorded
        // primary, the card counts as unchanged.
        if (spinnerPaymentMethod.getSelectedItem() != null && defaultCreditCard != null) {
            CreditCard selectedCard = (CreditCard) spinnerPaymentMethod.getSelectedItem();
            return !selectedCard.getId().equals(defaultCreditCard.getId());
        }

        return false;
    }
}
