/*
 * Runs the reset-password screen, where the user types an email and submits it with the button or
 * the keyboard's done action, and the presenter reports back through invalidUsername, success or
 * failure. The presenter is created in onCreate, gets this fragment as its view model in onResume
 * and is stopped in onPause. A flag passed to the constructor switches the toolbar title and can
 * reveal an extra message. The toolbar takes its color from the reward program color saved in
 * shared preferences.
 */
package com.wellatro.android.app.fragment.onboarding;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.presenter.onboarding.ForgotPasswordPresenter;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KeyboardUtil;

/**
 * Forgot password UI
 */
public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordPresenter.ViewModel {
    /**
     * Also used as the category of the structured tracking event sent in success().
     */
    public static final String TAG = "ForgotPasswordFragment";

    /**
     * Created once in onCreate; it is attached in onResume and stopped in onPause, so the two
     * calls stay paired across each resume and pause.
     */
    private ForgotPasswordPresenter forgotPasswordPresenter;

    @BindView(R.id.email_input_layout)
    TextInputLayout emailInputLayout;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.facebook_deprecation_message)
    TextView facebookMessage;

    /**
     * Read only in onCreateView: when true it sets the sign-in title and makes facebookMessage
     * visible; when false it sets the reset title and leaves the message's visibility as the
     * layout defines it.
     */
    private boolean setDisplayForFacebookDeprecation;

    public ForgotPasswordFragment(boolean setDisplayForFacebookDeprecation){
        this.setDisplayForFacebookDeprecation = setDisplayForFacebookDeprecation;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options menu callbacks, alongside the up button enabled in
        // onCreateView.
        setHasOptionsMenu(true);

        // initialize presenter
        forgotPasswordPresenter = new ForgotPasswordPresenter();

        // track screen view in analytics
        GoogleAnalyticsUtil.track("ResetPasswordScreen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields below are used only after this call returns, and its result is the root
        // view returned at the end.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(setDisplayForFacebookDeprecation){
            toolbarLayout.setTitle(getString(R.string.facebook_sign_in_title));
            facebookMessage.setVisibility(View.VISIBLE);
        }else{
            toolbarLayout.setTitle(getString(R.string.reset_your_password));
        }

        // focus the email field
        email.requestFocus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // set empty color to action bar
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The saved color string is read on every resume, so a program picked in LoyaltyFragment
        // shows here; Color.parseColor throws if the string is not a valid color such as
        // "#1A2B3C".
        toolbarLayout.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

        forgotPasswordPresenter.setViewModel(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        forgotPasswordPresenter.stop();
    }

    /**
     * Forgot password button clicked
     */
    @OnClick(R.id.forgot_password)
    void onForgotPasswordClicked() {
        // hide the keyboard
        KeyboardUtil.hideKeyboard(getContext(), getView().getWindowToken());

        // The text goes to the presenter exactly as typed, untrimmed; deciding validity is left to
        // the presenter, which answers with invalidUsername.
        forgotPasswordPresenter.forgotPassword(String.valueOf(email.getText()));
    }

    /**
     * Check if done key was pressed
     * @param v Text view
     * @param actionId int
     * @param event Key event
     * @return false
     */
    @OnEditorAction(R.id.email)
    boolean onDoneKeyPressed(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after the request is sent.
        if (KeyboardUtil.isDone(actionId, event)) {
            // if done then submit the reset request
            onForgotPasswordClicked();
        }
        return false;
    }

    /**
     * Email text has changed. Remove error indicator
     */
    void onEmailChanged() {
        // Called by the view binding's TextWatcher on every text change, so an error from
        // invalidUsername disappears as soon as the user edits the field.
        emailInputLayout.setError(null);
    }


    @Override
    public void invalidUsername() {
        // The error stays on the input layout until the next edit clears it in onEmailChanged.
        emailInputLayout.setError(getString(R.string.error_invalid_email));
    }

    @Override
    public void success() {
        RMTrackerEvents.trackStructuredEvent(TAG, "email_sent");
        // The dialog only closes on OK; the user stays on this screen after the request is sent.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.reset_password_request_sent)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //close button dialog
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void failure() {
        // Same single-button dialog as success() with an error message and no tracking event, so
        // the user can edit and resend.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.reset_password_request_error)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //close button dialog
                        dialog.dismiss();
                    }
                }).create().show();
    }
}
