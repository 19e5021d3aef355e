/*
 * Shows the email and password sign-in screen and hands the input to a SignInPresenter, which
 * reports back through the ViewModel callbacks implemented here. The presenter is built in
 * onCreate with an optional default currency code from the arguments. It is attached in onResume
 * and onActivityResult and stopped in onPause. On success the fragment does one of three things,
 * depending on the inBooking flag and the returned reward program: it finishes the host activity
 * with RESULT_OK, opens the booking screen, or moves on to reward program selection. Field errors
 * from the presenter appear on the input layouts and clear as soon as the user edits the matching
 * field.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.presenter.onboarding.SignInPresenter;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.FragmentUtils;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.LogWrapper;

/**
 * Sign In Fragment
 */
public class SignInFragment extends BaseFragment implements SignInPresenter.ViewModel {

    private static final String TAG = LogWrapper.makeLogTag(SignInFragment.class);

    /**
     * Argument key under which newInstance stores the default currency code. onCreate reads it
     * back and passes it to the presenter.
     */
    private static final String ARG_DEFAULT_CODE = "default_currency_code";

    private SignInPresenter signInPresenter;
    /**
     * False unless setInBooking sets it. When true it hides the register menu item and makes a
     * successful sign-in return to the caller instead of navigating on. The menu reads it only
     * when it is built, so it should be set before the menu is created.
     */
    private boolean inBooking;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.email_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.facebook_action)
    TextView facebookAction;

    @BindView(R.id.password_input_layout)
    TextInputLayout passwordLayout;

    @BindView(R.id.password)
    EditText password;

    public SignInFragment(){
        // required empty public constructor
    }

    /**
     * Use this to create the fragment with a currency code: arguments survive the fragment being
     * recreated, while values passed to a constructor would not.
     */
    public static SignInFragment newInstance(String defaultCurrencyCode) {
        Bundle args = new Bundle();
        args.putString(ARG_DEFAULT_CODE, defaultCurrencyCode);

        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // A fragment created with the plain constructor has no arguments, so its presenter gets a
        // null code.
        String defaultCurrencyCode = getArguments() != null ? getArguments().getString(ARG_DEFAULT_CODE) : null;
        signInPresenter = new SignInPresenter(defaultCurrencyCode);
        GoogleAnalyticsUtil.track("SignInScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The email field is used right after this call, so the bound views must already be set
        // when the base onCreateView returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Set focus on first field
        email.requestFocus();

        // Records a structured event tagged with this class each time the view is created.
        RMTrackerEvents.trackStructuredEvent(TAG,"onResume");

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // parseColor throws on a value it cannot parse, so the stored reward program color must be
        // a valid color string. The action bar is made transparent before the toolbar is colored.
        toolbarLayout.setBackgroundColor(Color.parseColor(
                WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        // Attach view model
        signInPresenter.setViewModel(this);

        // Set toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarLayout.setTitle(getString(R.string.sign_in));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop presenter updates to view model
        signInPresenter.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers a result arriving before onCreate has built the presenter.
        // Re-attaching lets the presenter reach this fragment again after another activity
        // returns.
        if (signInPresenter != null) {
            signInPresenter.setViewModel(this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Don't show register menu item if in booking flow
        if (!inBooking) {
            // The item is added without an id, so onOptionsItemSelected can tell it apart only by
            // its not being the home item.
            MenuItem item = menu.add(getContext().getString(R.string.register_title));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * set whether we are in the booking flow or not
     * if we are this will end the sign in activity
     * @param inBooking a boolean to indicate whether we're in booking or not
     */
    public void setInBooking(boolean inBooking) {
        this.inBooking = inBooking;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sign_in_fragment;
    }

    @OnClick(R.id.sign_in)
    void onSignInClicked() {
        // Attempt to sign in if request is invalid the view model will be updated
        signInPresenter.authenticate(String.valueOf(email.getText()), String.valueOf(password.getText()));
    }

    @OnClick(R.id.forget_password)
    void onForgotPasswordClicked() {
        // The forgot-password screen is pushed onto the back stack, so back returns here. The
        // facebook action opens the same fragment with true instead of false.
        FragmentUtils.addToStack(getActivity().getSupportFragmentManager(), new ForgotPasswordFragment(false), null);
    }

    @OnClick(R.id.facebook_action)
    void onFacebookActionClicked() {
        FragmentUtils.addToStack(getActivity().getSupportFragmentManager(), new ForgotPasswordFragment(true), null);
    }

    @OnEditorAction(R.id.password)
    boolean onDoneKeyPressed(TextView textView, int actionId, KeyEvent keyEvent) {
        // on done key pressed authenticate
        if (KeyboardUtil.isDone(actionId, keyEvent)) {
            onSignInClicked();
        }
        // Returning false leaves the keyboard action to its default handling even after sign-in
        // was attempted.
        return false;
    }

    @OnTextChanged(R.id.email)
    void onEmailChanged() {
        // on text change for email clear the error
        emailInputLayout.setError(null);
    }

    @OnTextChanged(R.id.password)
    void onPWChanged() {
        // on text change for PW clear the error
        passwordLayout.setError(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // when the home button is pressed let the super handle it
        if(item.getItemId() != android.R.id.home) {
            // delegate to the RegistrationFragment
            RegistrationFragment registration = new RegistrationFragment();
            // Any item other than home (here, the register item) replaces this screen with
            // registration. super still runs for every item, home included.
            FragmentUtils.replace(getActivity().getSupportFragmentManager(), registration);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void success(RewardProgram activeRewardProgram) {
        // ensure we push any pending registrations for push
        WellatroApp.registerPushNotificationIds();
        RMTrackerEvents.trackStructuredEvent(TAG,"User Sign In Success");
        // The booking-flow check comes first, so it wins even when a reward program is returned,
        // and in that case the caller always gets RESULT_OK.
        if (inBooking) {
            // we came from inside the booking flow, set result and complete
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (activeRewardProgram != null) {
            // otherwise if we have a reward program selected
            Intent bookingActivity = new Intent(getContext(), BookingActivity.class);
            // NEW_TASK with CLEAR_TASK starts booking in a fresh task and removes the sign-in
            // screens, so back does not return to them.
            bookingActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(bookingActivity);
        } else {
            // or select a reward program
            LoyaltyFragment loyaltyFragment = new LoyaltyFragment();
            // With no active reward program the user picks one next; replace swaps that screen in
            // for this fragment.
            FragmentUtils.replace(getActivity().getSupportFragmentManager(), loyaltyFragment);
        }
    }

    @Override
    public void authError() {
        Toast toast = Toast.makeText(getActivity(), getString(R.string.unauthorized), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void genericError() {
        // Generic and network failures are handled by the base fragment unchanged.
        super.genericError();
    }

    @Override
    public void networkError() {
        super.networkError();
    }

    @Override
    public void invalidUserName() {
        // These errors stay on the layouts until the user edits the matching field, when
        // onEmailChanged or onPWChanged clears them.
        emailInputLayout.setError(getString(R.string.error_invalid_email));
    }

    @Override
    public void invalidPassword() {
        passwordLayout.setError(getString(R.string.error_invalid_password));
    }

}
