/*
 * Shows one reward account, loaded by its link, and lets the user delete it or make it the
 * default. onCreate reads the link from the intent and the auth response from shared preferences,
 * and styles the status bar and action bar with the program colour. On each resume both presenters
 * are attached and started and the account is fetched. The presenters call back into
 * setRewardAccount, deleteSuccess, success and the error methods. A save bar appears only while
 * the default switch differs from the loaded account, and saving sends a user update marking this
 * account as the default.
 */
package com.wellatro.android.app.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.account.RewardAccountDetailPresenter;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;

import java.text.NumberFormat;
import java.util.List;

/**
 * Displays details about a user's reward account.
 */

public class LoyaltyAccountDetailActivity extends WellatroActivity implements AccountPresenter.ViewModel,
        RewardAccountDetailPresenter.ViewModel {

    private static final String TAG = LogWrapper.makeLogTag(LoyaltyAccountDetailActivity.class);

    /**
     * Intent extra key for the account link that is used both to fetch and to delete the account.
     */
    public static final String REWARD_ACCOUNT_LINK_EXTRA = "reward_account_link_extra";

    @BindView(R.id.txt_holder_name_label)
    TextView nameLabel;

    @BindView(R.id.txt_holder_name)
    TextView name;

    @BindView(R.id.txt_account_label)
    TextView accountLabel;

    @BindView(R.id.txt_account)
    TextView account;

    @BindView(R.id.txt_miles_earned_label)
    TextView milesEarnedLabel;

    @BindView(R.id.txt_miles_earned)
    TextView milesEarned;

    @BindView(R.id.txt_pending_miles_label)
    TextView pendingMilesLabel;

    @BindView(R.id.txt_pending_miles)
    TextView pendingMiles;

    @BindView(R.id.switch_default)
    SwitchCompat switchDefault;

    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;

    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Stays null if the intent has no such extra; it is passed to the presenter as it is.
     */
    private String rewardAccountLink;
    /**
     * Last account received; onSave and defaultAccountChanged read it, so nothing is saved before
     * it loads.
     */
    private RewardAccount rewardAccount;
    private AccountPresenter accountPresenter;
    private RewardAccountDetailPresenter rewardAccountDetailPresenter;
    /**
     * Read from shared preferences; onSave takes the update URL from its links.
     */
    private AuthResponse auth;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_loyalty_account_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Fix status bar color to match Reward Program branding
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the translucent flag is cleared and the window
        // draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        accountPresenter = new AccountPresenter();
        rewardAccountDetailPresenter = new RewardAccountDetailPresenter();

        if (getIntent() != null) {
            rewardAccountLink = getIntent().getStringExtra(REWARD_ACCOUNT_LINK_EXTRA);
        }
        auth = WellatroApp.getSharedPreferences().getAuthResponse();

        // Without a saved auth response the screen cannot save, so it closes.
        if (auth == null) {
            LogWrapper.LOGE(TAG, "User must be logged in to launch this activity");
            finish();
        }

        GoogleAnalyticsUtil.track("LoyaltyAccountDetailScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenters are reattached and the account is fetched again on every resume, so returning
        // to the screen reloads its data.
        accountPresenter.setViewModel(this);
        accountPresenter.start();
        rewardAccountDetailPresenter.setViewModel(this);
        rewardAccountDetailPresenter.start();
        rewardAccountDetailPresenter.getRewardAccount(rewardAccountLink);
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping both presenters on pause pairs with the start calls in onResume.
        accountPresenter.stop();
        rewardAccountDetailPresenter.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_loyalty_account, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delete menu item only opens a confirmation dialog; deletion happens when it is
        // confirmed.
        if (item.getItemId() == R.id.action_delete) {
            onDelete();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void error(List<ApiError> errors) {

        // Shows one long toast per error; an empty list shows nothing.
        for (ApiError error : errors) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void success(AuthResponse authResponse) {
        // Called after the default-account update succeeds; the screen simply closes.
        finish();
    }

    @Override
    public void setRewardAccount(RewardAccount rewardAccount) {

        // A null result is ignored, so the screen keeps what it showed before.
        if (rewardAccount == null) {
            return;
        }

        this.rewardAccount = rewardAccount;

        RewardProgram program = rewardAccount.getRewardProgram();

        if (program != null) {
            getSupportActionBar().setTitle(program.getAccountName());
        }

        name.setText(getString(R.string.first_last_name, rewardAccount.getFirstName(), rewardAccount.getLastName()));
        account.setText(rewardAccount.getDisplayedAccountNumber());

        // Formats with the default locale's grouping, e.g. 12345 becomes "12,345" in a US locale.
        String earnedMiles = NumberFormat.getNumberInstance().format(rewardAccount.getEarnedMiles());
        milesEarned.setText(earnedMiles);

        String pending = NumberFormat.getNumberInstance().format(rewardAccount.getPendingMiles());
        pendingMiles.setText(pending);

        // Setting the switch fires onSetDefaultCheck; since it now matches the loaded value, the
        // save bar is hidden.
        switchDefault.setChecked(rewardAccount.isDefault());
    }

    public void onDelete() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(LoyaltyAccountDetailActivity.this);
        builder
                .setMessage(getString(R.string.delete_loyalty_dialog_text))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The stored default reward account is cleared locally before the delete
                        // request is sent.
                        WellatroApp.getSharedPreferences().clearDefaultRewardAccount();
                        rewardAccountDetailPresenter.deleteRewardAccount(rewardAccountLink);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Add nothing to this
                    }
                });
        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    @Override
    public void deleteSuccess() {
        // Called after the presenter deletes the account; the event is tracked and the screen
        // closes.
        GoogleAnalyticsUtil.track("DeleteLoyaltyAccount");
        finish();
    }

    @OnCheckedChanged(R.id.switch_default)
    void onSetDefaultCheck() {
        checkForChanges();
    }

    @OnClick(R.id.txt_default)
    void onDefaultClicked() {
        // Tapping the label flips the switch, which in turn runs onSetDefaultCheck.
        switchDefault.toggle();
    }

    @OnClick(R.id.btn_save)
    public void onSave() {

        // Does nothing when the account has not loaded or the switch still matches its saved
        // state.
        if (defaultAccountChanged()) {

            // The request carries only this account's id as the new default.
            UserUpdateRequest request = new UserUpdateRequestBuilder()
                    .setDefaultRewardAccount(rewardAccount.getId())
                    .createUserUpdateRequest();

            // The update goes to the "self" link of the saved auth response.
            accountPresenter.updateUser(auth.getLinks().get("self").getHref(), request);

            // The bar is hidden as soon as the request is sent; its outcome arrives through
            // success or error.
            bottomBar.setVisibility(View.GONE);
        }
    }

    private boolean checkForChanges() {
        boolean defaultAccountChanged = defaultAccountChanged();

        // The save bar is visible exactly while there is an unsaved change.
        bottomBar.setVisibility(defaultAccountChanged ? View.VISIBLE : View.GONE);

        return defaultAccountChanged;
    }

    private boolean defaultAccountChanged() {
        // True when the switch differs from the saved flag, e.g. isDefault false with the switch
        // checked gives !true == false, which is true.
        return rewardAccount != null && !switchDefault.isChecked() == rewardAccount.isDefault();
    }

    @Override
    public void defaultRewardProgram(RewardProgram rewardProgram) {
        // This callback only writes a debug log; the screen does not use the default program.
        Log.d(TAG, "debug");
    }

    @Override
    public void defaultRewardAccount(RewardAccount rewardAccount) {

    }

    @Override
    public void setRewardAccounts(List<RewardAccount> accounts) {
        // Only writes a debug log; this screen shows a single account, not a list.
        Log.d(TAG, "debug");
    }

    @Override
    public void networkError() {
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }
}
