/*
 * Screen for entering a new loyalty account: first and last name, account number and a reward
 * program picked from a spinner. Two presenters are given this activity as view model and started
 * in onResume, then stopped in onPause. LoyaltyPresenter delivers the program list to
 * setRewardPrograms. LoyaltyAccountPresenter posts the new account and answers through
 * addLoyaltyAccountSuccess or one of the error methods. Pressing Add validates the fields, builds
 * the detail and returns it to the caller as a RESULT_OK extra. This happens either at once when
 * no auth response is stored, or after a successful post.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.LoyaltyAccountPresenter;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter;
import com.wellatro.android.app.request.user.AddLoyaltyAccountDetail;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Url;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;

import java.util.List;

public class AddLoyaltyAccountActivity extends WellatroActivity implements
        LoyaltyAccountPresenter.ViewModel,
        LoyaltyPresenter.ViewModel{

    /**
     * Key under which the result Intent carries the AddLoyaltyAccountDetail.
     */
    public static final String RESULT_NEW_LOYALTY_ACCOUNT = "RESULT_NEW_LOYALTY_ACCOUNT";
    /**
     * Intent extra holding a reward program id; a matching program is preselected and the spinner
     * is locked.
     */
    public static final String EXTRA_RESTRICT_TO_REWARD_PROGRAM_ID = "extra_restrict_to_reward_program_id";
    public static final String TAG = LogWrapper.makeLogTag(AddLoyaltyAccountActivity.class);

    @BindView(R.id.btn_add)
    Button buttonAdd;

    @BindView(R.id.first_name_input_layout)
    TextInputLayout firstNameLayout;

    @BindView(R.id.first_name)
    EditText firstName;

    @BindView(R.id.last_name_input_layout)
    TextInputLayout lastNameLayout;

    @BindView(R.id.last_name)
    EditText lastName;

    @BindView(R.id.spinner_loyalty)
    Spinner spinnerPreferredLoyalty;

    @BindView(R.id.account_number_input_layout)
    TextInputLayout accountNumberLayout;

    @BindView(R.id.account_number)
    EditText accountNumber;

    /**
     * Set only by onItemClick; while it is null the focus handler leaves the hint alone.
     */
    private RewardProgram rewardProgram = null;

    private LoyaltyAccountPresenter loyaltyAccountPresenter;

    private LoyaltyPresenter loyaltyPresenter;

    /**
     * Read once in onCreate; null selects the branch that finishes without posting anything.
     */
    private AuthResponse auth;

    private String restrictRewardProgramId;

    /**
     * Holds the result between posting the account and addLoyaltyAccountSuccess, which returns it.
     */
    private Intent pendingResult;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_loyalty_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.new_loyalty_account_title);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(WellatroApp
                .getSharedPreferences()
                .getBackgroundDrawablePrimaryColor());
        Window window = this.getWindow();
        // The status bar color set below only shows when translucent status is cleared and system
        // bar backgrounds are drawn. Color.parseColor throws if the stored color string cannot be
        // parsed.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        loyaltyAccountPresenter = new LoyaltyAccountPresenter();

        loyaltyPresenter = new LoyaltyPresenter(true);

        GoogleAnalyticsUtil.track("AddLoyaltyAccountScreen");

        auth = WellatroApp.getSharedPreferences().getAuthResponse();

        // Without the extra, restrictRewardProgramId stays null and the spinner remains freely
        // selectable.
        if (getIntent() != null) {
            this.restrictRewardProgramId = getIntent().getStringExtra(EXTRA_RESTRICT_TO_REWARD_PROGRAM_ID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view model is attached before each start on every resume, pairing with the stop
        // calls in onPause.
        loyaltyAccountPresenter.setViewModel(this);
        loyaltyAccountPresenter.start();
        loyaltyPresenter.setViewModel(this);
        loyaltyPresenter.start();
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        loyaltyAccountPresenter.stop();
        loyaltyPresenter.stop();
    }

    @Override
    public void isProgramValid(RewardProgram rewardProgram, boolean isValid) {

    }

    @OnClick(R.id.btn_add)
    void onAddButtonClicked() {
        if (validFields()) {
            // The detail takes its program id from the spinner's current selection, not from the
            // rewardProgram field set by onItemClick.
            RewardProgram spinnerItem = (RewardProgram) spinnerPreferredLoyalty.getSelectedItem();
            AddLoyaltyAccountDetail loyaltyAccountDetail = new AddLoyaltyAccountDetail.Builder()
                    .firstName(firstName.getText().toString())
                    .lastName(lastName.getText().toString())
                    .accountNumber(accountNumber.getText().toString())
                    .rewardProgram(spinnerItem.getId())
                    .build();

            Intent intent = new Intent();
            intent.putExtra(RESULT_NEW_LOYALTY_ACCOUNT, loyaltyAccountDetail);
            // The caller receives RESULT_OK with the detail when the activity finishes now, or
            // only after addLoyaltyAccountSuccess when the detail is posted.
            if(auth == null) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                pendingResult = intent;
                // The POST target is the href of the "rewardAccounts" entry in the stored auth
                // links.
                Url loyaltyUrl = auth.getLinks().get("rewardAccounts");
                String url = loyaltyUrl.getHref();
                loyaltyAccountPresenter.addLoyaltyAccount(url, loyaltyAccountDetail);
            }
            // Disabling guards against a second submission; networkError, genericError, error and
            // addLoyaltyAccountSuccess each re-enable the button.
            buttonAdd.setEnabled(false);
        }
    }

    private boolean validFields() {
        // All three fields are checked even after one fails, so every empty field shows its error
        // at the same time; text made only of spaces counts as filled.
        boolean validFields = true;

        if (TextUtils.isEmpty(firstName.getText().toString())) {
            firstNameLayout.setError(getText(R.string.error_field_required));
            validFields = false;
        }
        if (TextUtils.isEmpty(lastName.getText().toString())) {
            lastNameLayout.setError(getText(R.string.error_field_required));
            validFields = false;
        }
        if (TextUtils.isEmpty(accountNumber.getText().toString())) {
            accountNumberLayout.setError(getText(R.string.error_field_required));
            validFields = false;
        }
        return validFields;
    }

    @Override
    public void networkError() {
        buttonAdd.setEnabled(true);
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        buttonAdd.setEnabled(true);
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void error(List<ApiError> errorList) {
        buttonAdd.setEnabled(true);
        for (ApiError apiError : errorList) {
            String code = apiError.getCode();
            // Server errors are routed by code. For example "rewardAccount.accountNumber" or
            // "accountNumber.invalid" mark the account field, "firstName.required" marks first
            // name, and any unmatched code gets its own long toast.
            if (code.endsWith("accountNumber") || code.startsWith("accountNumber")) {
                accountNumberLayout.setError(apiError.getMessage());
            } else if (code.startsWith("firstName")) {
                firstNameLayout.setError(apiError.getMessage());
            } else if (code.startsWith("lastName")) {
                lastNameLayout.setError(apiError.getMessage());
            } else {
                Toast.makeText(this, apiError.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    void afterAccountNumberChanged(Editable s) {
        // Leading and trailing whitespace is removed, for example " 123 " becomes "123" with the
        // cursor at 3. The text is rewritten only when it differs, so the change event caused by
        // setText finds equal strings and does not loop.
        String noSpace = s.toString().trim();
        if (!s.toString().equals(noSpace)) {
            accountNumber.setText(noSpace);
            accountNumber.setSelection(noSpace.length());
        }
    }

    void onAccountNumberChanged() {
        // Clears a stale validation or server error as soon as the user edits the field.
        accountNumberLayout.setError(null);
    }

    void afterLastNameChanged(Editable s) {
        String noSpace = s.toString().trim();
        if (!s.toString().equals(noSpace)) {
            lastName.setText(noSpace);
            lastName.setSelection(noSpace.length());
        }
    }

    void onLastNameChanged() {
        // Same error clearing as the account number field, for last name.
        lastNameLayout.setError(null);
    }

    void afterFirstNameChanged(Editable s) {
        String noSpace = s.toString().trim();
        if (!s.toString().equals(noSpace)) {
            firstName.setText(noSpace);
            firstName.setSelection(noSpace.length());
        }
    }

    void onFirstNameChanged(Editable s) {
        // The Editable argument is unused; only the error is cleared.
        firstNameLayout.setError(null);
    }

    @Override
    public void addLoyaltyAccountSuccess() {
        buttonAdd.setEnabled(true);
        // Returns the intent stored in pendingResult when the account was posted.
        setResult(RESULT_OK, pendingResult);
        finish();
    }

    /**
     * Handle clicks of the Loyalty Programs
     *
     * @param spinner
     * @param position
     */
    public void onItemClick(Spinner spinner, int position) {
        // Fetch the reward program
        this.rewardProgram = (RewardProgram) spinner.getItemAtPosition(position);

        // Slugs are lower-cased, so the comparisons below ignore case.
        String slug = this.rewardProgram.getSlug().toLowerCase();

        // HACK: Change account number to email for some programs
        if (slug.equals("amazon") || slug.equals("uber") || slug.equals("rei")) {
            accountNumberLayout.setHint(getString(R.string.email_address));
        } else if (rewardProgram.getSlug().toLowerCase().equals("homedepot")) {
            accountNumberLayout.setHint(getString(R.string.email_address_to_send_giftcard));
        } else if (rewardProgram.getSlug().toLowerCase().equals("smiles")) {
            accountNumberLayout.setHint(getString(R.string.cpf_number));
        } else {
            accountNumberLayout.setHint(getString(R.string.account_number));
        }

    }

    // Home Depot shows a shorter hint while the account number field has focus.
    @OnFocusChange(R.id.account_number)
    public void onAccountNumberFocusChange(View view, boolean hasFocus) {
        // For that program, leaving the field restores the longer gift card hint that onItemClick
        // set.
        if (this.rewardProgram != null) {
            if (this.rewardProgram.getSlug().toLowerCase().equals("homedepot")) {
                if (hasFocus) {
                    accountNumberLayout.setHint(getString(R.string.email_address));
                } else {
                    accountNumberLayout.setHint(getString(R.string.email_address_to_send_giftcard));
                }
            }
        }
    }

    @Override
    public void setRewardPrograms(List<RewardProgram> rewardProgramList) {
        // Items are shown with the custom selected layout's text1 view, and ArrayAdapter displays
        // each RewardProgram's toString.
        ArrayAdapter<RewardProgram> rewardProgramAdapter = new ArrayAdapter<>(
                this,
                R.layout.simple_spinner_selected_item,
                android.R.id.text1,
                rewardProgramList);

        rewardProgramAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerPreferredLoyalty.setAdapter(rewardProgramAdapter);

        // A linear search finds the first program whose id matches. It is selected without
        // animation and the spinner is disabled. With no match, the default selection stays and
        // the spinner stays enabled.
        if (restrictRewardProgramId != null) {
            for (int i=0; i<rewardProgramList.size(); i++) {
                if (restrictRewardProgramId.equals(rewardProgramList.get(i).getId())) {
                    spinnerPreferredLoyalty.setSelection(i, false);
                    spinnerPreferredLoyalty.setEnabled(false);
                    break;
                }
            }
        }
    }
}
