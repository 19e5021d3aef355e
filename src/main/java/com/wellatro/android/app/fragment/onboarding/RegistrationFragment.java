package com.wellatro.android.app.fragment.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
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
import com.wellatro.android.app.presenter.onboarding.RegistrationPresenter;
import com.wellatro.android.app.request.user.UserCreationRequestBuilder;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.util.FragmentUtils;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.LogWrapper;

/**
 * Fragment used for register event
 */

public class RegistrationFragment extends BaseFragment implements RegistrationPresenter.ViewModel {

    /**
     * Not read elsewhere in this class.
     */
    private static final String TAG = LogWrapper.makeLogTag(RegistrationFragment.class);

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.zip_code_input_layout)
    TextInputLayout firstNameLayout;

    @BindView(R.id.first_name)
    EditText firstName;

    @BindView(R.id.last_name_input_layout)
    TextInputLayout lastNameLayout;

    @BindView(R.id.last_name)
    EditText lastName;

    @BindView(R.id.email_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.password_input_layout)
    TextInputLayout passwordLayout;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.password_conf_input_layout)
    TextInputLayout passwordConfLayout;

    @BindView(R.id.password_conf)
    EditText passwordConf;

    @BindView(R.id.allow_marketing_switch)
    Switch allowMarketingSwitch;

    /**
     * Created once in onCreate. It is attached as view model in onCreate, onResume and
     * onActivityResult, and stopped in every onPause.
     */
    private RegistrationPresenter registrationPresenter;

    public RegistrationFragment(){
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the sign-in action never appears.
        setHasOptionsMenu(true);
        registrationPresenter = new RegistrationPresenter();
        registrationPresenter.setViewModel(this);
        GoogleAnalyticsUtil.track("SignUpScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bound fields such as firstName are used only after this call returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Set focus on first field
        firstName.requestFocus();

        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.registration_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A transparent action bar lets the collapsing toolbar's color show through.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // stored color must be in a form like "#1E88E5".
        toolbarLayout.setBackgroundColor(Color.parseColor(
                WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
        // Attach view model
        registrationPresenter.setViewModel(this);

        // Set toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarLayout.setTitle(getString(R.string.register_title));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop presenter updates to view model
        registrationPresenter.stop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This item is added without an id, so its id is Menu.NONE (0). onOptionsItemSelected
        // treats every id other than home as this item.
        MenuItem item = menu.add(getContext().getString(R.string.sign_in));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // when the home button is pressed let the super handle it
        if (item.getItemId() != android.R.id.home) {
            // delegate to the SignInFragment.
            SignInFragment signIn = new SignInFragment();
            FragmentUtils.replace(getActivity().getSupportFragmentManager(), signIn);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This guards a result delivered before onCreate has created the presenter. Re-attaching
        // undoes the stop from onPause, which ran while the other activity was in front.
        if (registrationPresenter != null) {
            registrationPresenter.setViewModel(this);
        }
    }

    /**
     * The Done key on the confirmation field also calls this. The email field fills the username,
     * and String.valueOf takes a String snapshot of each field. Validation errors come back
     * through the ...Error callbacks below.
     */
    @OnClick(R.id.register)
    void onRegisterClicked() {
        // Build a user registration request
        // If any part of the registration is invalid or missing the view model will be updated
        UserRegistrationRequest registrationRequest = new UserCreationRequestBuilder()
                .setFirstName(String.valueOf(firstName.getText()))
                .setLastName(String.valueOf(lastName.getText()))
                .setPassword(String.valueOf(password.getText()))
                .setConfirmPassword(String.valueOf(passwordConf.getText()))
                .setUsername(String.valueOf(email.getText()))
                .setOptInWellatroMarketingEmails(allowMarketingSwitch.isChecked())
                .createUserCreationRequest();

        // Display loading indicator
        showLoading(getString(R.string.creating_user));

        // Attempt registration
        registrationPresenter.registerUser(registrationRequest);
    }

    @OnEditorAction(R.id.password_conf)
    boolean onDoneKeyPressed(TextView textView, int actionId, KeyEvent keyEvent) {
        // on done key pressed try to register
        if (KeyboardUtil.isDone(actionId, keyEvent)) {
            onRegisterClicked();
        }

        // Returning false leaves the action unconsumed, so the framework's default handling still
        // runs after the attempt.
        return false;
    }

    /**
     * unbind sets the layouts to null, so this handler and the error handlers below check for null
     * before touching them.
     */
    @OnTextChanged(R.id.email)
    void onEmailChanged() {
        // on text change for email clear the error if it exists
        if (emailInputLayout != null) {
            emailInputLayout.setError(null);
        }
    }

    @OnTextChanged(R.id.first_name)
    void onFirstNameChanged() {
        // on text change for first name clear the error if it exists
        if (firstNameLayout != null) {
            firstNameLayout.setError(null);
        }
    }

    @OnTextChanged(R.id.last_name)
    void onLastNameChanged() {
        // on text change for last name clear the error if it exists
        if (lastNameLayout != null) {
            lastNameLayout.setError(null);
        }
    }

    @OnTextChanged(R.id.password)
    void onPasswordChanged() {
        // on password text change clear the password helper text
        if (passwordLayout != null) {
            passwordLayout.setError(null);
        }
    }

    @OnTextChanged(R.id.password_conf)
    void onPasswordConfChanged() {
        // on password conf changes clear the pass conf helper text
        if (passwordConfLayout != null) {
            passwordConfLayout.setError(null);
        }
    }

    @Override
    public void authError() {
        // on authorization error let the user know that it was unsuccessful
        Toast toast = Toast.makeText(getActivity(), getString(R.string.unauthorized), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The presenter supplies the message. Passing null clears it, as the text-change handlers do.
     */
    @Override
    public void emailError(String errorMessage) {
        // on email error set the error text
        if (emailInputLayout != null) {
            emailInputLayout.setError(errorMessage);
        }
    }

    @Override
    public void firstNameError(String errorMessage) {
        // for first name errors set the error message
        if (firstNameLayout != null) {
            firstNameLayout.setError(errorMessage);
        }
    }

    @Override
    public void lastNameError(String errorMessage) {
        // for last name errors set the error message on the layout
        if (lastNameLayout != null) {
            lastNameLayout.setError(errorMessage);
        }
    }

    @Override
    public void passwordError(String errorMessage) {
        // for password errors set the error message
        if (passwordLayout != null) {
            passwordLayout.setError(errorMessage);
        }
    }

    @Override
    public void passwordConfError(String errorMessage) {
        // for password conf errors set the error message
        if (passwordConfLayout != null) {
            passwordConfLayout.setError(errorMessage);
        }
    }

    @Override
    public void success(String rewardProgramId) {
        // Hide keyboard
        KeyboardUtil.hideKeyboard(getContext(), password.getWindowToken());
        // This sets the result on the hosting activity without finishing it. Both branches below
        // move on from this screen.
        getActivity().setResult(Activity.RESULT_OK);
        // Sends any pending push registrations now that an account exists.
        WellatroApp.registerPushNotificationIds();

        // A stored reward program id means one is already chosen. A null or empty id sends the
        // user to LoyaltyFragment to pick one.
        if (!TextUtils.isEmpty(WellatroApp.getSharedPreferences().getRewardProgramId())) {
            // If we already have a RP that we know about take them to booking
            Intent bookingActivity = new Intent(getContext(), BookingActivity.class);
            // NEW_TASK with CLEAR_TASK finishes every activity in the task, so pressing back in
            // booking does not return to onboarding.
            bookingActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(bookingActivity);
        } else {
            LoyaltyFragment loyaltyFragment = new LoyaltyFragment();
            // Select the reward program
            FragmentUtils.replace(getActivity().getSupportFragmentManager(), loyaltyFragment);
        }
    }
}
