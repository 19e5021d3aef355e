/*
 * Lets the user choose a default currency from a list. The presenter is attached and started in
 * onResume and stopped in onPause, and it delivers the list through setCurrencies. A tapped row is
 * sent to updateCurrency. When the presenter reports back through currencyUpdated, the code is
 * saved to shared preferences, marked as selected in the adapter and passed to defaultCurrency.
 * selectedCurrency carries the tapped item between the tap and that callback.
 */
package com.wellatro.android.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.CurrencyAdapter;
import com.wellatro.android.app.presenter.currency.CurrencyPresenter;
import com.wellatro.android.app.response.currency.Currency;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;

import java.util.List;

public class CurrencyActivity extends NavigationActivity implements CurrencyPresenter.ViewModel {
    public static final String TAG = "CurrencyActivity";
    CurrencyPresenter currencyPresenter;
    @BindView(R.id.currency_list) ListView currencyList;
    CurrencyAdapter currencyAdapter;
    /**
     * Set on each tap and read in currencyUpdated. A second tap before the update returns replaces
     * it, so the callback then uses the newer currency.
     */
    Currency selectedCurrency;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.select_currency));
        }

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        currencyPresenter = new CurrencyPresenter();
        // The adapter starts with the saved default code so that row can be marked before the list
        // arrives.
        currencyAdapter = new CurrencyAdapter(WellatroApp.getSharedPreferences().getDefaultCurrencyCode());
        currencyList.setAdapter(currencyAdapter);
        GoogleAnalyticsUtil.track("SelectCurrencyScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching and starting here, paired with stop() in onPause, reloads the list every time
        // the screen comes back to the foreground.
        currencyPresenter.setViewModel(this);
        currencyPresenter.start();
        showLoading(getString(R.string.retrieving_curencies));
        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
        getSupportActionBar().setBackgroundDrawable(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
    }

    @Override
    protected void onPause() {
        super.onPause();
        currencyPresenter.stop();
    }

    @Override
    public void onBackPressed() {
        // Back opens the navigation drawer instead of leaving the screen.
        drawerLayout.openDrawer(Gravity.START);
    }

    @OnItemClick(R.id.currency_list)
    public void onCurrencySelected(int position) {
        selectedCurrency = currencyAdapter.getItem(position);
        currencyPresenter.updateCurrency(selectedCurrency);
        // The card types are stored as soon as the row is tapped, before the presenter confirms
        // the currency change.
        WellatroApp.getSharedPreferences().setSupportedCreditCardTypes(selectedCurrency.getSupportedCreditCardTypes().toArray(new String[0]));
    }


    @Override
    public void setCurrencies(List<Currency> currencies) {
        currencyAdapter.setCurrencies(currencies);
        currencyAdapter.notifyDataSetChanged();
    }

    @Override
    public void currencyUpdated() {
        // The new code is marked in the adapter, and notifyDataSetChanged redraws the rows so the
        // selection mark moves.
        currencyAdapter.setSelectedCurrencyCode(selectedCurrency.getCode());
        WellatroApp.getSharedPreferences().saveDefaultCurrencyCode(selectedCurrency.getCode());
        currencyAdapter.notifyDataSetChanged();
        Toast.makeText(this, getString(R.string.currency_updated), Toast.LENGTH_LONG).show();
        defaultCurrency(selectedCurrency.getCode(), selectedCurrency.isAllInclusivePricing());
    }
}
