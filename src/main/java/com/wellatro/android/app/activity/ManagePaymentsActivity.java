/*
 * Lists the user's saved payment cards and lets them open one for editing or add a new one. On
 * each resume the activity registers itself as the CardPresenter's view model, starts the
 * presenter and requests the cards for the stored user's uuid. The presenter answers through the
 * ViewModel callbacks: setCreditCards fills the list, and the error callbacks show toasts. onPause
 * stops the presenter. Tapping a card opens CardActivity with that card's self link, and the
 * floating button opens AddPaymentMethodActivity.
 */
package com.wellatro.android.app.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.CardAdapter;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.LogWrapper;

import java.util.List;

public class ManagePaymentsActivity extends WellatroActivity implements CardPresenter.ViewModel {

    public static final String TAG = LogWrapper.makeLogTag(ManagePaymentsActivity.class);

    @BindView(R.id.list_payments)
    ListView listPayments;
    @BindView(R.id.empty)
    View emptyView;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Stays null until setCreditCards runs and is replaced each time it runs.
     */
    CardAdapter cardAdapter;

    private AuthResponse auth;

    /**
     * Created once in onCreate, then started and stopped in step with onResume and onPause.
     */
    CardPresenter cardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.manage_payments);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        // Unlike the lines above, this call is not guarded by the action-bar null check.
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        // As with the title, finish() only schedules the close, so the rest of onCreate still
        // runs.
        auth = WellatroApp.getSharedPreferences().getAuthResponse();
        if (auth == null) {
            LogWrapper.LOGE(TAG, "User must be logged in to launch this activity");
            finish();
        }

        cardPresenter = new CardPresenter();

        // Records the screen view under the name "PaymentMethodListScreen".
        GoogleAnalyticsUtil.track("PaymentMethodListScreen");

        fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor())));

        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is set before start and the fetch, so the presenter's callbacks reach
        // this activity.
        cardPresenter.setViewModel(this);
        cardPresenter.start();
        // Cards are fetched again on every resume, so a card edited or added in a screen opened
        // from here appears on return.
        cardPresenter.getCreditCards(auth.getUuid());
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        cardPresenter.stop();
    }

    @OnItemClick(R.id.list_payments)
    public void onCardSelected(int position) {
        // position indexes the adapter's rows, which are the list passed to the latest
        // setCreditCards.
        CreditCard card = cardAdapter.getItem(position);
        // Opens the selected card for editing
        Intent intent = new Intent(this, CardActivity.class);
        // CardActivity receives the card's own href under the key "edit_card_link" and nothing
        // else.
        intent.putExtra("edit_card_link", card.getLinks().getSelf().getHref());
        startActivity(intent);
    }

    @OnClick(R.id.fab)
    public void onAddPaymentMethod() {
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);

        // Pass the action bar title for the opened screen.
        intent.putExtra("extra_action_bar_title", getResources().getString(R.string.add_payment_method));
        startActivity(intent);
    }

    @Override
    public void error(List<ApiError> err) {
        // Each error gets its own long toast. An empty list shows nothing.
        for (ApiError error : err) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setCreditCard(CreditCard creditCard) {

    }

    @Override
    public void setCreditCards(List<CreditCard> creditCards) {
        // Each card is laid out with card_item, and android.R.id.text1 is used as the text view id
        // within that layout.
        cardAdapter = new CardAdapter(this, R.layout.card_item, android.R.id.text1, creditCards);
        // The empty view is shown in place of the list whenever the adapter has no rows.
        listPayments.setEmptyView(emptyView);
        listPayments.setAdapter(cardAdapter);
    }

    @Override
    public void updateSuccess(CreditCard creditCard) {

    }

    @Override
    public void addCardSuccess(CreditCard creditCard) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void networkError() {
        // Uses a short toast with a fixed message, unlike error, which shows the server's
        // messages.
        Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_payments;
    }
}
