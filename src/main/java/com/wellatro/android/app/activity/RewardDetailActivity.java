/*
 * Shows one reward entry, with its date, account, amount earned and status, fetched through
 * RewardDetailPresenter from the link passed under REWARD_LINK_EXTRA. onResume attaches the
 * presenter, starts it and requests the reward, and onPause stops it. Results come back through
 * the ViewModel callbacks: setReward fills the views, and the error callbacks show toasts.
 */
package com.wellatro.android.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.account.RewardDetailPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardType;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.util.StringUtils;
import com.wellatro.android.app.util.TimeUtil;

import java.text.NumberFormat;
import java.util.List;

public class RewardDetailActivity extends WellatroActivity implements RewardDetailPresenter.ViewModel {

    private static final String TAG = LogWrapper.makeLogTag(RewardDetailActivity.class);

    /**
     * Intent key under which callers pass the link of the reward to show.
     */
    public static final String REWARD_LINK_EXTRA = "reward_link_extra";

    private RewardDetailPresenter rewardPresenter;
    private String rewardLink;

    @BindView(R.id.txt_date_label)
    TextView dateLabel;

    @BindView(R.id.txt_date)
    TextView date;

    @BindView(R.id.txt_account_label)
    TextView accountLabel;

    @BindView(R.id.txt_account)
    TextView account;

    @BindView(R.id.txt_miles_earned_label)
    TextView milesEarnedLabel;

    @BindView(R.id.txt_miles_earned)
    TextView milesEarned;

    @BindView(R.id.txt_status_label)
    TextView statusLabel;

    @BindView(R.id.txt_status)
    TextView status;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_reward_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        rewardPresenter = new RewardDetailPresenter();

        // If the extra is missing, rewardLink stays null and is passed to getReward as is.
        if (getIntent() != null) {
            rewardLink = getIntent().getStringExtra(REWARD_LINK_EXTRA);
        }
        GoogleAnalyticsUtil.track("LoyaltyAccountActivityDetailScreen");

    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is attached, started and asked for the reward on every resume, so the
        // screen fetches again each time it returns to the foreground.
        rewardPresenter.setViewModel(this);
        rewardPresenter.start();
        rewardPresenter.getReward(rewardLink);
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        rewardPresenter.stop();
    }

    @Override
    public void error(List<ApiError> errors) {
        // Shows one long toast per error, in list order.
        for (ApiError error: errors) {
            Toast.makeText(RewardDetailActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setReward(Reward reward) {
        // A null reward leaves the views as they were.
        if (reward == null) return;

        // The hotel name is used as the title only for a reservation reward that has a hotel; any
        // other reward is titled with the text for its type.
        if (RewardType.RESERVATION.equals(reward.getType()) && reward.getReservation() != null && reward.getReservation().getHotel() != null) {
            getSupportActionBar().setTitle(reward.getReservation().getHotel().getName());
        } else {
            getSupportActionBar().setTitle(StringUtils.getStringForRewardType(this, reward.getType()));
        }

        RewardAccount rewardAccount = reward.getRewardAccount();

        // With an account, the label names the reward program and the text joins the displayed
        // account number with the holder's name. Without one, the label is formatted with an empty
        // program name and trimmed, and the account text is left unchanged.
        if (reward.getRewardAccount() != null) {
            accountLabel.setText(getString(R.string.account_number_label, reward.getRewardProgram().getName()));
            String name = getString(R.string.first_last_name, rewardAccount.getFirstName(), rewardAccount.getLastName());
            account.setText(getString(R.string.account_number_text, reward.getRewardAccount().getDisplayedAccountNumber(), name));
        } else {
            accountLabel.setText(getString(R.string.account_number_label, "").trim());
        }

        date.setText(TimeUtil.formatShort(reward.getDateCreated()));
        // Uses the default locale's grouping; for example, 12500 shows as "12,500" in US English.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        String milesEarnedTxt = numberFormat.format(reward.getAmount());
        milesEarned.setText(milesEarnedTxt);
        status.setText(StringUtils.getStringForStatus(this, reward.getRewardStatus()));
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
