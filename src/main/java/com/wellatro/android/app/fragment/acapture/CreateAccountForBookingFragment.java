/*
 * Shows a sign-up form beside a summary of a pending hotel booking and passes the entered details
 * to a RegistrationPresenter. onCreateView copies the stay details from the host activity's intent
 * into the booking preview and connects the presenter to this fragment as its ViewModel. The save
 * button builds a UserRegistrationRequest and sends it, and the fragment answers through success
 * or the per-field error callbacks. A finished registration, or a user already signed in when the
 * fragment resumes, leads to the host's accountCreatedHandler, so the host must be a
 * NoAccountConfirmBookingActivity.
 */
package com.wellatro.android.app.fragment.acapture;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.NoAccountConfirmBookingActivity;
import com.wellatro.android.app.activity.SignInActivity;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.presenter.onboarding.RegistrationPresenter;
import com.wellatro.android.app.request.user.UserCreationRequestBuilder;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.GuestDetailView;

import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class CreateAccountForBookingFragment extends BaseFragment implements RegistrationPresenter.ViewModel {

    public static final String TAG = "CreateAccountForBookingFragment";
    private RegistrationPresenter presenter;

    /**
     * Stay details copied from the host intent in onCreateView; checkIn and checkOut are null when
     * those extras are absent.
     */
    private Date checkIn;
    private Date checkOut;
    private int numGuests;
    private int numRooms;
    private int numNights;
    private String city;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.guest_container)
    GuestDetailView guestContainer;
    @BindView(R.id.first_name_input_layout)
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
    @BindView(R.id.hotel_image)
    SimpleDraweeView hotelImage;
    @BindView(R.id.booking_preview)
    BookingPreview bookingPreview;
    @BindView(R.id.image_container)
    FrameLayout imageContainer;
    @BindView(R.id.marketing_switch)
    Switch marketingAllowedSwitch;

    @BindView(R.id.toolbar)
    Toolbar toolBar;

    @Override
    public int getLayoutResId() {
        return R.layout.create_account_for_booking_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are read right after this call, so the superclass is relied on to
        // inflate getLayoutResId() and bind them here; touching them any earlier would hit null
        // fields.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The image backdrop and the collapsed toolbar scrim both take the hotel's primary-colour
        // drawable from shared preferences, so the expanded and collapsed header use one colour
        // source.
        imageContainer.setBackground(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());
        collapsingToolbar.setContentScrim(WellatroApp.getSharedPreferences().getBackgroundDrawablePrimaryColor());

        // Only the special-requests field of the guest detail view is hidden; the rest of that
        // view stays and is what isUserInfoValid checks.
        guestContainer.findViewById(R.id.special_requests).setVisibility(View.GONE);

        // A presenter is made for each new view, so a recreated view gets a fresh presenter that
        // points at this fragment.
        presenter = new RegistrationPresenter();
        presenter.setViewModel(this);
        GoogleAnalyticsUtil.track("SignUpScreen");

        checkIn = (Date) getActivity().getIntent().getSerializableExtra("extra_check_in");
        checkOut = (Date) getActivity().getIntent().getSerializableExtra("extra_check_out");
        // Missing extras fall back to 2 guests, 1 room and 0 nights; for example, an intent
        // carrying only extra_num_rooms=3 previews 3 rooms for 2 guests.
        numGuests = getActivity().getIntent().getIntExtra("extra_num_guests", 2);
        numRooms = getActivity().getIntent().getIntExtra("extra_num_rooms", 1);
        numNights = getActivity().getIntent().getIntExtra("extra_num_nights", 0);

        bookingPreview.setCheckIn(checkIn);
        bookingPreview.setCheckOut(checkOut);
        bookingPreview.setNumberOfGuests(numGuests);
        bookingPreview.setNumOfRooms(numRooms);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A transparent action bar lets the collapsing header image show through behind it.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // A user who is already signed in, for example on return from SignInActivity, skips the
        // form and the host is told to go on as if the account had just been created; the cast
        // throws if the host is any other activity.
        if (!WellatroApp.isUserLoggedIn()) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            ((NoAccountConfirmBookingActivity) getActivity()).accountCreatedHandler();
        }

        // Header image and title are refreshed from shared preferences on each resume;
        // getHotelMainImage() must be non-null or this line throws.
        final String imageUrl = WellatroApp.getSharedPreferences().getHotelMainImage().getUrl();
        hotelImage.setImageURI(imageUrl);
        collapsingToolbar.setTitle(WellatroApp.getSharedPreferences().getHotelName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.save_and_continue)
    protected void onSaveAndContinueClick() {
        // When the guest details are invalid, nothing is sent and no loading is shown.
        if (!isUserInfoValid()) {
            return;
        }

        // String.valueOf turns each Editable into plain text, giving "null" rather than throwing
        // if getText() returned null; the email field serves as the username and the switch state
        // becomes the marketing opt-in.
        UserRegistrationRequest request = new UserCreationRequestBuilder()
                .setFirstName(String.valueOf(firstName.getText()))
                .setLastName(String.valueOf(lastName.getText()))
                .setPassword(String.valueOf(password.getText()))
                .setConfirmPassword(String.valueOf(passwordConf.getText()))
                .setUsername(String.valueOf(email.getText()))
                .setOptInWellatroMarketingEmails(marketingAllowedSwitch.isChecked())
                .createUserCreationRequest();

        // Loading is shown before the request is handed over, so it is already visible when the
        // presenter answers.
        showLoading(getString(R.string.creating_user));
        presenter.registerUser(request);
    }


    /**
     * Validity rests only on guestContainer.isValid(); the name, email and password inputs get
     * errors only through the ViewModel callbacks below.
     */
    public boolean isUserInfoValid() {

        return guestContainer.isValid();
    }

    @OnClick(R.id.sign_in)
    public void signIn() {
        final Intent loggedInIntent = new Intent(getActivity(), SignInActivity.class);
        // Request code 400 tags the sign-in result; whatever that result is, onResume runs on
        // return and forwards a user who is now signed in.
        startActivityForResult(loggedInIntent, 400);
    }

    @Override
    public void success(String username) {
        // Push notification ids are registered for the new account before the host moves on.
        WellatroApp.registerPushNotificationIds();
        ((NoAccountConfirmBookingActivity) getActivity()).accountCreatedHandler();
    }

    @Override
    public void authError() {
    }

    @Override
    public void emailError(String error) {
        // Each error callback puts the message on its input layout and moves focus there; when
        // several fire, the last one called keeps focus.
        emailInputLayout.setError(error);
        emailInputLayout.requestFocus();
    }

    @Override
    public void firstNameError(String error) {
        firstNameLayout.setError(error);
        firstNameLayout.requestFocus();
    }

    @Override
    public void lastNameError(String error) {
        lastNameLayout.setError(error);
        lastNameLayout.requestFocus();
    }

    @Override
    public void passwordError(String error) {
        passwordLayout.setError(error);
        passwordLayout.requestFocus();
    }

    @Override
    public void passwordConfError(String error) {
        passwordConfLayout.setError(error);
        passwordConfLayout.requestFocus();
    }

    /**
     * Callback for the host once an account exists; this fragment reaches accountCreatedHandler by
     * casting to NoAccountConfirmBookingActivity rather than through this interface.
     */
    public interface IAccountCreatedForUser {
        void accountCreatedHandler();
    }
}
