/*
 * Abstract base for screens that share a side navigation drawer. It builds the drawer's items from
 * a menu resource, shows them through a RecyclerView adapter, and turns item, header and contact
 * taps into screen launches, email or phone intents, or sign-in and sign-out. onCreate wires the
 * toggle, menu, adapter and checked item and creates the presenter. onResume hands this activity
 * to the presenter as its view model and starts it, and onPause stops it. The presenter answers
 * through defaultCurrency and setPromotion, which edit the shared menu items and then refresh the
 * adapter, while setUserInfo rebuilds the header from the stored auth response on each resume.
 */
package com.wellatro.android.app.activity;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.NavigationMenuAdapter;
import com.wellatro.android.app.bus.NavigationDrawerEvent;
import com.wellatro.android.app.presenter.NavigationPresenter;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.LogWrapper;
import com.wellatro.android.app.view.DividerItemDecoration;
import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * One instance receives both the adapter's tap callbacks and the presenter's result callbacks, and
 * all of them act on the same mMenu and adapter.
 */
public abstract class NavigationActivity extends WellatroActivity implements
        NavigationMenuAdapter.MenuClickHandler,
        NavigationPresenter.ViewModel {

    private static final String TAG = LogWrapper.makeLogTag(NavigationActivity.class);

    /**
     * Created in onCreate and also used by onOptionsItemSelected, onConfigurationChanged and
     * setDrawerEnabled, so none of those may run before onCreate.
     */
    ActionBarDrawerToggle drawerToggle; //toggle to display the drawer menu

    /**
     * Filled when onCreate asks the application component to inject this activity; only the find
     * item in onMenuClick posts to it.
     */
    @Inject @Named("MainBus")
    public Bus bus;

    /**
     * onCreate uses this and the list right after super.onCreate, so both views must already be
     * bound by then.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigation_list)
    RecyclerView recyclerView; //recycler view for the drawer menu list

    /**
     * Item order is a contract: setChecked maps item i of this menu to entry i of its own class
     * array, and the adapter renders these items directly.
     */
    private MenuBuilder mMenu; //menu holding the items of the navigation drawer
    private NavigationMenuAdapter adapter; //adapter for the drawer menu
    private NavigationPresenter navigationPresenter;

    /**
     * Set only by the presenter's defaultCurrency callback and stays null until that arrives; it
     * is forwarded to onboarding on sign-in.
     */
    protected String defaultCurrencyCode; //default currency code

    /**
     * Matched in onRequestPermissionsResult so that the call is retried once CALL_PHONE is
     * granted.
     */
    public static final int PERMISSION_REQUEST_CALL_PHONE = 23;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((WellatroApp) WellatroApp.getAppContext()).component().inject(this);

        // The toggle ties the action bar home button to the drawer; the two strings are the
        // accessibility descriptions for the open and closed states.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerToggle.setDrawerIndicatorEnabled(true);
        // Aligns the indicator with the drawer's current open or closed state.
        drawerToggle.syncState();

        // set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle);
        // A second listener whose only job is to hide the soft keyboard as soon as the drawer
        // starts to slide; its other callbacks are left empty.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                KeyboardUtil.hideKeyboard(drawerView.getContext(), drawerLayout.getWindowToken());
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // enable ActionBar app icon to behave as action to toggle nav drawer
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The drawer items live in a standalone MenuBuilder filled by the support inflater, not in
        // the action bar's options menu, so the adapter can show them as MenuItemImpl rows.
        mMenu = new MenuBuilder(this);
        MenuInflater menuInflater = new SupportMenuInflater(this);
        menuInflater.inflate(R.menu.menu_main_drawer, mMenu);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration's default drawable is replaced with the app's divider resource before the
        // decoration is attached.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, 1);
        //setting it to default divider
        itemDecoration.setDivider(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        // Must run before the click handler and setChecked below, because both of those
        // dereference the adapter it creates.
        setNavigationAdapter();

        adapter.setMenuClickHandler(this);

        // keeps the last menu item scrolled into view when the layout changes
        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // Skips zero-height layouts, a null list and an empty adapter. With 5 items and
                // the last fully visible position at 3, it smooth-scrolls to position 4.
                if (bottom != 0 && recyclerView != null && recyclerView.getAdapter().getItemCount() != 0) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() != recyclerView.getAdapter().getItemCount() - 1) {
                        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount()-1);
                    }
                }
            }
        };
        recyclerView.addOnLayoutChangeListener(onLayoutChangeListener);

        // Runs after the adapter exists, so the current screen's item can be marked.
        setChecked();

        // The presenter is only created here; it is given this view model and started in onResume.
        navigationPresenter = new NavigationPresenter();
    }

    /**
     * An existing adapter is reused, so the menu and the phone-capability flag are captured only
     * on first creation. Re-setting and notifying then redraws the list.
     */
    private void setNavigationAdapter() {
        if (adapter == null) {
            adapter = new NavigationMenuAdapter(mMenu, canMakePhoneCalls(),new ContextWrapper(this));
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when some activity resolves an ACTION_CALL to the home number and a SIM is
     * reported present and known. A null TelephonyManager gives false; the result goes into the
     * adapter's constructor.
     */
    private boolean canMakePhoneCalls() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        PackageManager manager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + getString(R.string.wellatro_phone_home)));
        return intent.resolveActivity(manager) != null &&
                telephonyManager != null && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT &&
                 telephonyManager.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view model is set again on every resume, and start and stop are paired across
        // onResume and onPause.
        navigationPresenter.setViewModel(this);
        navigationPresenter.start();
        // Re-reads the stored sign-in state each time the screen returns, for example after
        // signing in through onboarding.
        setUserInfo();

        RMTrackerEvents.trackStructuredEvent(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        navigationPresenter.stop();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press reaches the normal back handling.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        boolean result = false;
        // The toggle consumes only the home/drawer button, and the keyboard is hidden whenever it
        // does.
        if (drawerToggle.onOptionsItemSelected(item)) {
            KeyboardUtil.hideKeyboard(this, drawerLayout.getWindowToken());
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onMenuClick(MenuItemImpl item) {

        // closeCurrent stays true unless the tapped item targets this activity's own class while
        // it is the task root. For example, tapping reservations on a root ReservationsActivity
        // relaunches it with CLEAR_TOP but does not finish this instance.
        boolean closeCurrent = true;
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.nav_find:
                if (isTaskRoot() && this instanceof BookingActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, BookingActivity.class);
                // Only the find item announces a drawer navigation event on the main bus, and it
                // does so before the launch.
                this.bus.post(new NavigationDrawerEvent(true));
                break;
            case R.id.nav_reservations:
                if (isTaskRoot() && this instanceof ReservationsActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, ReservationsActivity.class);
                break;
            case R.id.nav_account:
                if (isTaskRoot() && this instanceof AccountActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, AccountActivity.class);
                break;
            case R.id.nav_app_settings:
                if (isTaskRoot() && this instanceof SettingsActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.nav_promo:
                if (isTaskRoot() && this instanceof PromoCodeActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, PromoCodeActivity.class);
                break;
            case R.id.nav_currency:
                if (isTaskRoot() && this instanceof CurrencyActivity) {
                    closeCurrent = false;
                }
                intent = new Intent(this, CurrencyActivity.class);
                break;
            default:
                break;
        }

        // closeDrawer only posts the close, so the drawer actually closes after fireIntent has
        // requested the launch.
        closeDrawerAndFireIntent(intent, closeCurrent);
    }

    @Override
    public void onContactEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the address and
        // subject come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.wellatro_email_home)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.wellatro_email_home_subject));
        // false keeps the current screen open behind the email app.
        fireIntent(intent, false);
    }

    @Override
    public void onContactPhone() {
        // Calls directly only when CALL_PHONE is granted. Otherwise it requests the permission,
        // and a grant re-enters this method through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + getString(R.string.wellatro_phone_home)));
            fireIntent(intent, false);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSION_REQUEST_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == PERMISSION_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Re-entering now passes the permission check and places the call.
            onContactPhone();
        } else {
            // Any other request code, a cancelled request or a denial all land here and are
            // logged.
            LogWrapper.LOGD(TAG, "User has declined phone calls");
        }
    }

    /**
     * Posted to the view's queue, so the drawer closes on a later loop pass rather than inside the
     * current click handling.
     */
    private void closeDrawer() {
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
    }

    private void closeDrawerAndFireIntent(Intent intent, boolean closeCurrent) {
        closeDrawer();
        fireIntent(intent, closeCurrent);
    }

    /**
     * Overwrites any existing flags with NEW_TASK plus CLEAR_TOP, empties the fragment back stack,
     * and starts with a fade-in/fade-out animation. If nothing resolves the intent, nothing
     * starts, yet the current screen is still finished when closeCurrent is true.
     */
    private void fireIntent(Intent intent, boolean closeCurrent) {

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(
                this, android.R.anim.fade_in, android.R.anim.fade_out);

        if (null != intent.resolveActivity(getPackageManager())) {
            ActivityCompat.startActivity(this, intent, options.toBundle());
        }

        if (closeCurrent) {
            finish();
        }
    }

    /**
     * Checks the drawer item whose position equals this screen's index in the array. For example,
     * CurrencyActivity at index 4 checks menu item 4. getClass() is compared exactly, so a
     * subclass of a listed activity checks nothing.
     */
    private void setChecked() {
        Class activityClasses[] = {
                BookingActivity.class,
                ReservationsActivity.class,
                AccountActivity.class,
                PromoCodeActivity.class,
                CurrencyActivity.class,
                ContactActivity.class
        };

        int length = activityClasses.length;
        for (int i=0; i<length; i++) {
            if (getClass() == activityClasses[i]) {
                adapter.setCheckedItem((MenuItemImpl) mMenu.getItem(i));
                return;
            }
        }
    }

    /**
     * With no stored auth response, it hides reservations and account and offers sign-in through
     * onboarding. With one, it shows both items, the username and a sign-out action. Each branch
     * installs a fresh header listener and ends with adapter.update() so that the list reflects
     * the changes.
     */
    protected void setUserInfo() {
        AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
        if(authResponse == null) {
            mMenu.findItem(R.id.nav_reservations).setVisible(false);
            mMenu.findItem(R.id.nav_account).setVisible(false);
            adapter.setHeaderTitle(null);
            adapter.setHeaderActionTitle(getString(R.string.sign_in));
            // Captures the concrete screen class so the login tracking records which screen the
            // sign-in started from.
            final Class clazz = getClass();
            adapter.setHeaderClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GoogleAnalyticsUtil.trackLoginLocation(clazz.getSimpleName());
                    Intent intent = new Intent(NavigationActivity.this, OnboardingActivity.class);
                    // Carries the last code the presenter reported, or null if none has arrived.
                    intent.putExtra("default_currency_code", defaultCurrencyCode);
                    startActivity(intent);
                }
            });

            adapter.update();
        } else {
            RMTrackerEvents.trackStructuredEvent(TAG,"User Already Signed In");
            mMenu.findItem(R.id.nav_reservations).setVisible(true);
            mMenu.findItem(R.id.nav_account).setVisible(true);
            adapter.setHeaderTitle(authResponse.getUsername());
            adapter.setHeaderActionTitle(getString(R.string.sign_out));
            adapter.setHeaderClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Signs out through the presenter first, then through the application's own
                    // logOut.
                    navigationPresenter.logOut();
                    RMTrackerEvents.trackStructuredEvent(TAG,"User Sign Out");
                    ((WellatroApp) getApplication()).logOut();
                }
            });
            adapter.update();
        }
    }

    /**
     * Keeps the code for onboarding, persists it and the flag in shared preferences, and shows the
     * code as the currency item's condensed title.
     */
    @Override
    public void defaultCurrency(String defaultCurrency, boolean isAIPDefaultCurrency) {
        defaultCurrencyCode = defaultCurrency;
        WellatroApp.getSharedPreferences().saveDefaultCurrencyCode(defaultCurrency);
        WellatroApp.getSharedPreferences().saveAIPDefaultCurrency(isAIPDefaultCurrency);
        mMenu.findItem(R.id.nav_currency).setTitleCondensed(defaultCurrencyCode);
        adapter.update();
    }

    @Override
    public void networkError() {
        Toast.makeText(this,getString(R.string.network_error),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void genericError() {
        Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPromotion(Promotion promotion) {

        // An eligible promotion puts its code on the promo item. A null or ineligible one clears
        // the saved promo code and shows the apply prompt instead.
        if (promotion != null && promotion.getEligibility().isEligible()) {
            mMenu.findItem(R.id.nav_promo).setTitleCondensed(promotion.getCode());
        }
        else {
            WellatroApp.getSharedPreferences().savePromoCode(null);
            MenuItem item = mMenu.findItem(R.id.nav_promo);
            item.setTitleCondensed(getString(R.string.apply_promotion));
        }
        adapter.update();
    }

    @Override
    protected int getRootLayoutResId() {
        // Returns the layout that holds the drawer and the navigation list bound above.
        return (R.layout.activity_navigation);
    }

    public NavigationPresenter getNavigationPresenter() {
        return navigationPresenter;
    }

    /**
     * Disabling locks the drawer closed so it cannot be swiped open, turns off the toggle's
     * indicator and swaps the home icon for a back arrow; enabling reverses all three.
     */
    public void setDrawerEnabled(boolean enabled) {
        int lockMode = enabled ?
                DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        drawerLayout.setDrawerLockMode(lockMode);
        drawerToggle.setDrawerIndicatorEnabled(enabled);

        if (enabled) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }
        else {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
    }
}
