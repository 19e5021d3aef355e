/*
 * Runs the last step of booking a room: it shows the stay details, price and rewards, takes guest
 * and payment choices, and sends the booking through ConfirmBookingPresenter. onCreate reads the
 * search details from the intent and builds one guest form per room. Each onResume asks the
 * presenter to load content, which arrives in contentLoaded and fills in pricing, rewards, saved
 * cards and loyalty accounts. A book tap then runs a chain of steps before bookingRoom sends the
 * request: form checks, a lookup of the signed-in user's upcoming reservations, an optional card
 * notice, a recent-booking warning, and a terms dialog. The presenter reports back through the
 * ViewModel callbacks, and the single alertDialog field holds whichever dialog is current.
 */
package com.wellatro.android.app.activity;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.material.textfield.TextInputLayout;
import com.kount.api.DataCollector;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.adapter.CardSpinnerAdapter;
import com.wellatro.android.app.adapter.LoyaltySpinnerAdapter;
import com.wellatro.android.app.presenter.UserReservationsPresenter;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.booking.ConfirmBookingPresenter;
import com.wellatro.android.app.request.book.BookRequest;
import com.wellatro.android.app.request.book.BookRequestBuilder;
import com.wellatro.android.app.request.user.AddLoyaltyAccountDetail;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.BookingResponse;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.Fee;
import com.wellatro.android.app.response.GuestDetail;
import com.wellatro.android.app.response.GuestDetailBuilder;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.Room;
import com.wellatro.android.app.response.search.BookingResponseList;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.ErrorUtil;
import com.wellatro.android.app.util.GoogleAnalyticsUtil;
import com.wellatro.android.app.util.KountUtils;
import com.wellatro.android.app.util.RewardAmountFormatter;
import com.wellatro.android.app.util.SimpleAnimatorListener;
import com.wellatro.android.app.util.StringUtils;
import com.wellatro.android.app.util.TimeUtil;
import com.wellatro.android.app.view.BookingPreview;
import com.wellatro.android.app.view.GuestDetailView;
import com.wellatro.android.app.view.PayLaterInfoDialog;
import com.wellatro.android.app.view.PromoConfirmationTextView;
import com.taplytics.sdk.Taplytics;
import com.taplytics.sdk.TaplyticsVar;
import com.taplytics.sdk.TaplyticsVarListener;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

/**
 * Serves as the view model for three presenters. ConfirmBookingPresenter is created in onCreate
 * and stopped in onDestroy. A new UserReservationsPresenter is made on each book tap by a
 * signed-in user, and its results come back through setReservations or error.
 */
public class ConfirmBookingActivity extends WellatroActivity implements
    ConfirmBookingPresenter.ViewModel, UserReservationsPresenter.ViewModel, AccountPresenter.ViewModel {

  /**
   * Intent extra keys read in onCreate. The reward program extra is used right away for the reward
   * title, so callers must supply it. The check-in and check-out dates are needed later by the
   * duplicate-booking message.
   */
  public static final String EXTRA_ROOM_LINK = "extra_room_link";
  public static final String EXTRA_BOOK_LINK = "extra_book_link";
  public static final String EXTRA_HOTEL_LINK = "extra_hotel_link";
  public static final String EXTRA_REWARD_PROGRAM = "extra_reward_program";
  public static final String EXTRA_CHECK_IN = "extra_check_in";
  public static final String EXTRA_CHECK_OUT = "extra_check_out";
  public static final String EXTRA_NUM_GUESTS = "extra_num_guests";
  public static final String EXTRA_NUM_ROOMS = "extra_num_rooms";
  public static final String EXTRA_ROOM_BOOSTED = "extra_room_boosted";
  public static final String EXTRA_PROMOTION_POINTS = "extra_promotion_points";
  public static final String EXTRA_REWARD_POINTS = "extra_reward_points";
  public static final String EXTRA_NUM_NIGHTS = "extra_num_nights";
  /**
   * Defaults to -1 when absent. Only the value 0 makes contentLoaded run the price and reward
   * change checks and store the loaded values as the originals.
   */
  public static final String EXTRA_ERROR_CHECK_POSITION = "extra_error_check_position";
  public static final String EXTRA_SOURCE = "extra_source";
  public static final String EXTRA_PLACE_ID = "extra_place_id";


  /**
   * Each request code is distinct so onActivityResult can route results.
   */
  public static final int SPECIAL_REQUESTS_CODE = 100;
  public static final int ADD_LOYALTY_REQUEST_CODE = 300;
  public static final int ADD_PAYMENT_REQUEST_CODE = 500;
  public static final int SIGN_IN_REQUEST_CODE = 400;

  private static final String TAG = "ConfirmBookingActivity";

  /**
   * Keys for saved instance state. NEW_CREDIT_CARD_ID_KEY is also the extra that the add-payment
   * result is read with.
   */
  public static final String SPECIAL_REQUESTS_KEY = "rm_special_requests";
  public static final String NEW_CREDIT_CARD_ID_KEY = "new_credit_card_Id";
  public static final String NEW_LOYALTY_ACCOUNT_KEY = "new_loyalty_account";

  /**
   * The booking presenter loads content and sends bookings. The reservations presenter is replaced
   * on each signed-in book tap.
   */
  private ConfirmBookingPresenter confirmBookingPresenter;
  private UserReservationsPresenter reservationsPresenter;


  @BindView(R.id.coordinator_layout) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.book_now_banner) RelativeLayout bookNowBanner;
  @BindView(R.id.snackbar_text) TextView snackbarText;
  @BindView(R.id.confirm_booking_container) View confirmBookingContainer;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.hotel_image) SimpleDraweeView hotelImage;
  @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.guest_container) LinearLayout guestContainer;
  @BindView(R.id.sign_in_container) ViewGroup signInContainer;
  @BindView(R.id.first_name_input_layout) TextInputLayout firstNameIL;
  @BindView(R.id.last_name_input_layout) TextInputLayout lastNameIL;
  @BindView(R.id.refundable_label) TextView refundableLabel;
  @BindView(R.id.email_input_layout) TextInputLayout emailIL;
  @BindView(R.id.password_input_layout) TextInputLayout passwordIL;
  @BindView(R.id.password_conf_input_layout) TextInputLayout passConfIL;
  @BindView(R.id.booking_preview) BookingPreview bookingPreview;
  @BindView(R.id.total_price) TextView totalPrice;
  @BindView(R.id.base_reward_amount) TextView baseRewardAmount;
  @BindView(R.id.total_reward_amount) TextView totalRewardAmount;
  @BindView(R.id.promo_confirmation) PromoConfirmationTextView promoConfirmation;
  @BindView(R.id.taxes_and_fees) TextView taxesAndFees;
  @BindView(R.id.booking_price) TextView bookingPrice;
  @BindView(R.id.num_nights_price) TextView numNightsPrice;
  @BindView(R.id.spinner_payment_method) Spinner paymentMethodSpinner;
  @BindView(R.id.card_label) TextView cardLabel;
  @BindView(R.id.password) EditText password;
  @BindView(R.id.password_conf) EditText confirmPassword;
  @BindView(R.id.email) EditText email;
  @BindView(R.id.first_name) EditText firstName;
  @BindView(R.id.last_name) EditText lastName;
  @BindView(R.id.breakdown) ViewGroup breakdown;
  @BindView(R.id.expand) ImageView expandToggle;
  @BindView(R.id.num_nights) TextView numNightsLabel;
  @BindView(R.id.spinner_preferred_loyalty) Spinner loyaltySpinner;
  @BindView(R.id.reward_title) TextView rewardTitle;
  @BindView(R.id.loyalty_label) TextView loyaltyLabel;
  @BindView(R.id.txt_add_loyalty) TextView addLoyalty;
  @BindView(R.id.layout_add_credit_card) View addCreditCard;
  @BindView(R.id.divider) View divider;
  @BindView(R.id.image_container) FrameLayout imageContainer;
  @BindView(R.id.pay_now_radio_button) RadioButton payNowRadioButton;
  @BindView(R.id.pay_later_radio_button) RadioButton payLaterRadioButton;
  @BindView(R.id.pay_later_container) LinearLayout payLaterContainer;
  @BindView(R.id.pay_later_subtitle) TextView payLaterSubtitle;
  @BindView(R.id.book) LinearLayout bookButtonContainer;
  @BindView(R.id.amex_member_rewards_container) LinearLayout amexDetailsContainer;

  private EditText taxIdInput;
  private TextInputLayout taxIdInputLayout;

  private Room room;
  private Hotel hotel;
  private CreditCard creditCard;

  /**
   * Set once the user accepts the ineligible-promotion dialog. After that, onBackPressed goes to
   * BookingActivity instead of simply popping this screen.
   */
  private boolean promoRemoved;

  /**
   * Holds one entry per room, indexed from 0, so the special-request result and guestDetails can
   * index it by room position. A fresh screen fills it with empty strings.
   */
  private ArrayList<String> specialRequests;
  private boolean isExpanded;
  /**
   * Compared with 0 in contentLoaded; any other value skips the change checks.
   */
  private int errorCheckingPosition;
  /**
   * Cleared after the first content load, so the "Booking Content Loaded" event is tracked once
   * per activity instance even though content reloads on each resume.
   */
  private boolean executeTrackingOnce = true;
  /**
   * Becomes true only when the user continues past the duplicate-booking alert, and is then sent
   * with every later request from this instance.
   */
  private boolean ignoreDuplicateCheck;
  private AlertDialog alertDialog;
  private String source;
  private String city;
  /**
   * rewardPoints is reloaded from the room by setRewardPointsText. promotionPoints comes from the
   * room when the promotion is eligible and is reset to 0 when there is no promotion or it is
   * removed. Both are sent as the expected rewards.
   */
  private int rewardPoints, promotionPoints;
  /**
   * The total for one room, base price plus taxes and included fees, set by setRoomPricing. It is
   * used as the expected total in the request and as the analytics revenue.
   */
  private BigDecimal price;
  private int numRooms;
  private int numGuests;
  private int numNights;
  private Date checkIn;
  private Date checkOut;
  private RewardProgram rewardProgram;
  private boolean isRoomBoosted;

  String roomLink;
  String hotelLink;
  String bookLink;
  private String placeId;

  /**
   * Wraps a newly added loyalty account so it can be saved across restarts and shown in the
   * loyalty account spinner.
   */
  private NewLoyaltyAccountContainer newLoyaltyAccountContainer;
  /**
   * Id of a card just added through the add-payment screen. setCreditCards selects this card over
   * the primary one.
   */
  private String newlyAddedCreditCardId;
  /**
   * Read from preferences on each book tap. It is null when no default reward account has been
   * saved.
   */
  private RewardAccount currentRewardAccount;

  @Override
  public int getLayoutResId() {
    return 0;
  }

  @Override
  int getRootLayoutResId() {
    return R.layout.activity_confirm_booking;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Clearing the translucent flag and enabling system bar backgrounds lets setStatusBarColor
    // take effect. Color.parseColor throws IllegalArgumentException if the stored theme colour is
    // not a valid colour string.
    Window window = getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.setStatusBarColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

    imageContainer.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
    collapsingToolbar.setContentScrimColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

    if (getIntent() != null) {
      Intent i = getIntent();
      roomLink = i.getStringExtra(EXTRA_ROOM_LINK);
      bookLink = i.getStringExtra(EXTRA_BOOK_LINK);
      hotelLink = i.getStringExtra(EXTRA_HOTEL_LINK);
      rewardProgram = (RewardProgram) i.getSerializableExtra(EXTRA_REWARD_PROGRAM);
      rewardTitle.setText(rewardProgram.getUnitsLong());
      checkIn = (Date) i.getSerializableExtra(EXTRA_CHECK_IN);
      bookingPreview.setCheckIn(checkIn);
      checkOut = (Date) i.getSerializableExtra(EXTRA_CHECK_OUT);
      bookingPreview.setCheckOut(checkOut);
      // Defaults when extras are missing: 2 guests, 1 room, and 0 nights.
      numGuests = i.getIntExtra(EXTRA_NUM_GUESTS, 2);
      numRooms = i.getIntExtra(EXTRA_NUM_ROOMS, 1);
      isRoomBoosted = i.getBooleanExtra(EXTRA_ROOM_BOOSTED, false);
      bookingPreview.setNumberOfGuests(numGuests);
      bookingPreview.setNumOfRooms(numRooms);
      numNights = i.getIntExtra(EXTRA_NUM_NIGHTS, 0);
      // Picks the plural form for the night count. For example, 3 picks the "other" quantity
      // string and formats 3 into it.
      numNightsLabel.setText(getResources().getQuantityString(R.plurals.nights, numNights, numNights));
      errorCheckingPosition = i.getIntExtra(EXTRA_ERROR_CHECK_POSITION, -1);
      source = i.getStringExtra(EXTRA_SOURCE);
      placeId = i.getStringExtra(EXTRA_PLACE_ID);

      // The presenter gets the links and context it needs to load the room, and calls this
      // activity back once setViewModel has been called.
      confirmBookingPresenter = new ConfirmBookingPresenter(roomLink, bookLink, hotelLink, rewardProgram, source, placeId);
      confirmBookingPresenter.setViewModel(this);

    }

    // After a restart, the saved special requests and the newly added card and loyalty account
    // replace the defaults, so text entered before a rotation survives. For example, a fresh
    // screen for two rooms starts with two empty strings.
    if (savedInstanceState != null) {
      specialRequests = savedInstanceState.getStringArrayList(SPECIAL_REQUESTS_KEY);
      newlyAddedCreditCardId = savedInstanceState.getString(NEW_CREDIT_CARD_ID_KEY);
      newLoyaltyAccountContainer = (NewLoyaltyAccountContainer)savedInstanceState.getSerializable(NEW_LOYALTY_ACCOUNT_KEY);
    } else {
      specialRequests = new ArrayList<>();

      for (int i = 0; i < numRooms; i++) {
        specialRequests.add("");
      }
    }

    // Guest views are rebuilt on every create, one per room, in room order. Each loop index is
    // copied into the final roomIndex so its listener opens the special-request screen for its own
    // room.
    guestContainer.removeAllViews();
    for (int i = 0; i < numRooms; i++) {
      GuestDetailView guestDetailView = new GuestDetailView(this);
      guestContainer.addView(guestDetailView, i);
      final int roomIndex = i;
      guestDetailView.setListener(new GuestDetailView.SpecialRequestListener() {
        @Override
        public void onSpecialRequest() {
          Intent specialRequestIntent = new Intent(ConfirmBookingActivity.this, SpecialRequestActivity.class);
          specialRequestIntent.putExtra("rm_extra_room_number", roomIndex);

          // Falls back to an empty request when the list is shorter than the room index, so the
          // child screen always gets a string.
          if (specialRequests != null && specialRequests.size() > roomIndex) {
            specialRequestIntent.putExtra("rm_extra_special_request", specialRequests.get(roomIndex));
          } else {
            specialRequestIntent.putExtra("rm_extra_special_request", "");
          }

          // The result comes back under SPECIAL_REQUESTS_CODE along with the room number, so
          // onActivityResult knows which entry to replace.
          startActivityForResult(specialRequestIntent, SPECIAL_REQUESTS_CODE);
        }
      });
    }

    // A signed-in user skips the sign-up form, and the first room's guest names are filled from
    // the account. Without an account, the sign-up fields are shown, and bookingRoom later turns
    // them into a registration request.
    AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();

    if (authResponse == null) {
      signInContainer.setVisibility(View.VISIBLE);
    } else {
      signInContainer.setVisibility(View.GONE);
      ((GuestDetailView) guestContainer.getChildAt(0)).autoFill(authResponse.getFirstName(), authResponse.getLastName());
    }

    GoogleAnalyticsUtil.track("ConfirmBookingScreen");
    intializeKount();

    // The extra details block shows only for programs where isAmexMemberRewards is true.
    if (rewardProgram != null) {
      int visibility = rewardProgram.isAmexMemberRewards() ? View.VISIBLE : View.GONE;
      amexDetailsContainer.setVisibility(visibility);
    }
  }

  /**
   * Starts Kount device data collection for the session id parsed from the stored JSESSIONID. If
   * parsing gives an empty or null id, nothing runs. Collection is posted to the main looper, and
   * both completion callbacks ignore the outcome.
   */
  private void intializeKount() {
    final String jSessionId = KountUtils.parseKountSessionId(WellatroApp.getSharedPreferences().getJsessionId());
    if (!TextUtils.isEmpty(jSessionId)) {

      final DataCollector dataCollector = DataCollector.getInstance();
      dataCollector.setDebug(false);
      dataCollector.setContext(this);
      dataCollector.setLocationCollectorConfig(DataCollector.LocationConfig.COLLECT);

      Handler uiHandler = new Handler(Looper.getMainLooper());
      uiHandler.post(new Runnable() {
        @Override
        public void run() {
          dataCollector.collectForSession(jSessionId, new DataCollector.CompletionHandler() {
            @Override
            public void completed(final String sessionID) {

            }

            @Override
            public void failed(final String sessionID, final DataCollector.Error error) {

            }
          });
        }
      });
    }
  }

  /**
   * Content is requested on every resume. Returning from the sign-in, add-card or add-loyalty
   * screens therefore reloads it and reruns contentLoaded, which applies the newly added card id
   * and loyalty account.
   */
  @Override
  protected void onResume() {
    super.onResume();
    RMTrackerEvents.trackStructuredEvent(TAG, "onResume");

    Taplytics.logEvent("bookingViewAppearedEvent");

    showLoading(getString(R.string.confirming_details));

    confirmBookingPresenter.start();
  }

  /**
   * Saves the values that cannot be rebuilt from the presenter's reload: per-room special
   * requests, the new card id, and the new loyalty account.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putStringArrayList(SPECIAL_REQUESTS_KEY, specialRequests);
    outState.putString(NEW_CREDIT_CARD_ID_KEY, newlyAddedCreditCardId);
    outState.putSerializable(NEW_LOYALTY_ACCOUNT_KEY, newLoyaltyAccountContainer);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    confirmBookingPresenter.stop();
  }

  /**
   * The toolbar home arrow closes this screen. The item is still passed to the superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK results are handled, so a cancelled child screen leaves all state unchanged.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case SPECIAL_REQUESTS_CODE:
          // -1 means the result carried no room number and is ignored. Any other value replaces
          // that room's entry, and must be a valid index into specialRequests.
          final int roomNumber = data.getIntExtra("rm_extra_room_number", -1);

          if (roomNumber != -1) {
            specialRequests.set(roomNumber, data.getStringExtra("rm_extra_special_request"));
          }
          break;
        case ADD_LOYALTY_REQUEST_CODE:
          AddLoyaltyAccountDetail addLoyaltyAccountDetail = (AddLoyaltyAccountDetail) data.getSerializableExtra("RESULT_NEW_LOYALTY_ACCOUNT");

          // The container keeps the new account number so the spinner can select it, and it is
          // saved across restarts.
          newLoyaltyAccountContainer = new NewLoyaltyAccountContainer(addLoyaltyAccountDetail, rewardProgram);

          // The spinner is rebuilt from the accounts it already lists, and setLoyaltyPrograms then
          // selects the row whose account number matches the new one. If there is no adapter yet,
          // the list is empty and the loyalty row stays hidden.
          LoyaltySpinnerAdapter loyaltySpinnerAdapter = (LoyaltySpinnerAdapter)loyaltySpinner.getAdapter();

          List<RewardAccount> newRewardAccounts = new ArrayList<>();
          if(loyaltySpinnerAdapter != null) {
            newRewardAccounts.addAll(loyaltySpinnerAdapter.getRewardAccounts());
          }

          setLoyaltyPrograms(newRewardAccounts);

          break;
        // Repeats the sign-in handling from onCreate using the freshly stored account, then asks
        // the presenter to load content again.
        case SIGN_IN_REQUEST_CODE:
          AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();

          if (authResponse == null) {
            signInContainer.setVisibility(View.VISIBLE);
          } else {
            signInContainer.setVisibility(View.GONE);
            ((GuestDetailView) guestContainer.getChildAt(0)).autoFill(authResponse.getFirstName(), authResponse.getLastName());
          }

          confirmBookingPresenter.start();
          break;
        case ADD_PAYMENT_REQUEST_CODE:
          // The id is used the next time setCreditCards runs on loaded content.
          newlyAddedCreditCardId = data.getStringExtra(NEW_CREDIT_CARD_ID_KEY);
          break;
      }
    }
  }

  /**
   * Needs room to be loaded, since its cancellation policy is passed to the config screen.
   */
  @OnClick(R.id.show_refund_policy)
  public void onShowRefundPolicy() {
    Intent configIntent = new Intent(this, ConfigActivity.class);
    configIntent.putExtra("extra_content_type", "rm_cancellation_policy");
    configIntent.putExtra("rm_extra_cancellation_policy", room.getCancellationPolicy());
    RMTrackerEvents.trackStructuredEvent(TAG, "onShowRefundPolicy");
    this.startActivity(configIntent);
  }

  /**
   * Shows the booking progress, builds the request, and returns the result of isUserInfoValid.
   * continueWithBooking uses that result to keep its terms dialog up when a guest form is invalid.
   */
  private boolean bookingRoom() {
    boolean clearEnteredData = isUserInfoValid();
    loadingDialog = null;

    showLoading(getString(R.string.booking_your_room));

    // A random UUID string is 36 characters long, so the cut keeps its first 25 characters,
    // hyphens included.
    String uniqueOrderId = UUID.randomUUID().toString();
    // order id is cut to at most 25 characters
    uniqueOrderId = uniqueOrderId.substring(0, Math.min(uniqueOrderId.length(), 25));

    AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
    BookRequest bookRequest;

    // A signed-in user books directly, with the account username as the request email. A guest
    // registers and books in one presenter call, and that request carries no email.
    if (authResponse != null) {
      bookRequest = bookRequest(uniqueOrderId, authResponse.getUsername());
      confirmBookingPresenter.book(bookRequest);
    } else {
      UserRegistrationRequest userRegistrationRequest =
          new UserRegistrationRequest(firstName.getText().toString(), lastName.getText().toString(), email.getText().toString()
              , password.getText().toString(), confirmPassword.getText().toString(), false);


      bookRequest = bookRequest(uniqueOrderId, null);

      confirmBookingPresenter.registerAndBook(userRegistrationRequest, bookRequest);
    }

    return clearEnteredData;
  }

  /**
   * Assembles the request from state set during contentLoaded (room, price, and reward points) and
   * from the current form, so it must only run after content has loaded. The place id has %7C, the
   * URL encoding of '|', turned back into '|'.
   */
  private BookRequest bookRequest(String uniqueOrderId, String email) {
    BookRequestBuilder builder = new BookRequestBuilder()
        .setExpectedRewards(rewardPoints)
        .setExpectedPromotionRewards(promotionPoints)
        .setGuestDetails(guestDetails())
        .setExpectedTotal(price.setScale(2, BigDecimal.ROUND_HALF_DOWN))
        .setGuests(numGuests)
        .setRooms(numRooms)
        .setSource(source)
        .setPlaceId(placeId.replace("%7C", "|"))
        .setOrderId(uniqueOrderId)
        .setIgnoreDuplicateCheck(ignoreDuplicateCheck);

    // The email is set only for signed-in users. Guests rely on the registration request sent
    // alongside.
    if (email != null) {
      builder = builder.setEmail(email);
    }

    // Card fields are added only when a card is selected. With no saved cards, the request has no
    // card id.
    if (creditCard != null) {
      builder = builder.setExpirationMonth(creditCard.getExpirationMonth())
          .setExpirationYear(creditCard.getExpirationYear())
          .setCreditCardId(creditCard.getId());
    }

    String currencyCode = WellatroApp.getSharedPreferences().getDefaultCurrencyCode();

    if (currencyCode != null) {
      builder = builder.setCurrencyCode(currencyCode);
    }

    // This is the account the loyalty spinner last saved as default. Its program slug and account
    // number go into the request when present.
    RewardAccount rewardAccount = WellatroApp.getSharedPreferences().getDefaultRewardAccount();

    if (rewardAccount != null) {
      builder = builder.setProgram(rewardAccount.getRewardProgram().getSlug());

      String accountNumber = rewardAccount.getAccountNumber();

      if (accountNumber != null) {
        builder = builder.setRewardAccountNumber(accountNumber);
      }

    }

    // The pay-later flag follows the radio button only when the room offers pay later. Otherwise
    // it is forced to false, whatever the buttons show.
    if (room.getPayLater() != null) {

      builder.setPayLater(payLaterRadioButton.isChecked());
    } else {
      builder.setPayLater(false);
    }

    return builder.build();
  }

  /**
   * Builds one GuestDetail per guest view, which is one per room. The local numGuests counts
   * views, not guests. Room numbers are 1-based, so view 0 becomes room 1, while specialRequests
   * is read with the 0-based index.
   */
  private List<GuestDetail> guestDetails() {
    List<GuestDetail> guestDetails = new ArrayList<>();

    int numGuests = guestContainer.getChildCount();

    for (int i = 0; i < numGuests; i++) {
      GuestDetailView gdv = ((GuestDetailView) guestContainer.getChildAt(i));

      GuestDetail detail = new GuestDetailBuilder()
          .setGuestFirstName(gdv.getFirstName())
          .setGuestLastName(gdv.getLastName())
          .setRoomNumber(i + 1)
          .setSpecialRequest(specialRequests.get(i))
          .createGuestDetail();

      guestDetails.add(i, detail);
    }

    return guestDetails;
  }

  @OnClick(R.id.book)
  public void book() {
    RMTrackerEvents.trackStructuredEvent(TAG, "bookButtonClick");

    // A tap while any dialog is showing does nothing, so repeated taps cannot start the
    // confirmation steps twice.
    if (alertDialog != null && alertDialog.isShowing()) {
      // do nothing;
    } else {

      AuthResponse authResponse = WellatroApp.getSharedPreferences().getAuthResponse();
      // Guests must fill every sign-up field first. isNewUserLoginInfoValid marks the first empty
      // one.
      if (authResponse == null) {
        if (!isNewUserLoginInfoValid()) {
          return;
        }
      }

      // Programs matched by isRewardSmiles need a saved default reward account before booking.
      // Without one, a toast asks the user to add it.
      currentRewardAccount = WellatroApp.getSharedPreferences().getDefaultRewardAccount();
      if( (isRewardSmiles() && currentRewardAccount == null) ) {
        Toast.makeText(WellatroApp.getAppContext(), R.string.please_add__loyalty_account, Toast.LENGTH_LONG).show();
        return;
      }

      boolean isFormValid = isUserInfoValid();
      if (isFormValid) {
        // Both branches end in setReservations. A guest passes an empty list, which skips the
        // recent-booking warning, so the flow goes straight to the card notice or terms dialog.
        if (authResponse == null) {
          // a user who is not signed in has no earlier reservations to check
          setReservations(new ArrayList<>());
        } else {
          // The timestamp is 15 minutes before now, formatted in UTC. For example, 14:40:05.123
          // UTC becomes a string ending in T14:25:05.123Z.
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(new Date());
          calendar.add(Calendar.MINUTE, -15);

          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
          sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
          String timeString = sdf.format(calendar.getTime());
          // get upcoming reservations for user 15 minutes ago
          reservationsPresenter = new UserReservationsPresenter();
          reservationsPresenter.setViewModel(this);


          // The auth response must carry a "reservations" link. The presenter answers through
          // setReservations or error.
          String reservationUrl = authResponse.getLinks().get("reservations").getHref();
          reservationsPresenter.getReservations(reservationUrl, ReservationStatus.UPCOMING, timeString);
        }
      }
    }
        // Logged for taps that were ignored as well as taps that went through. The two early
        // returns above skip it.
        Taplytics.logEvent("didPressBookButtonEvent");
  }

  /**
   * The first booking in the list supplies the product details and the confirmation screen's data.
   * One purchase hit is sent per booking, using that booking's code as the transaction id and
   * price as the revenue.
   */
  @Override
  public void successfulBooking(BookingResponseList bookingResponseList) {
    List<BookingResponse> items = bookingResponseList.getItems();
    BookingResponse firstBooking = items.get(0);

    Product product = new Product()
        .setId(String.valueOf(firstBooking.getHotel().getId()))
        .setName(firstBooking.getHotel().getName())
        .setPrice(room.getTotalPrice().getAmount())
        .setVariant(rewardProgram.getName())
        .setQuantity(numNights);

    // The reward program id is set as the product coupon code and as the transaction coupon code.
    if (rewardProgram != null) {
      // the coupon code is the reward program id
      product.setCouponCode(rewardProgram.getId());
    }

    for (int i = 0; i < bookingResponseList.getItems().size(); i++) {
      ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
          .setTransactionId(bookingResponseList.getItems().get(i).getCode())
          .setTransactionRevenue(price.doubleValue());

      if (rewardProgram != null) {
        productAction.setTransactionCouponCode(rewardProgram.getId());
      }

      HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder()
          .addProduct(product)
          .setProductAction(productAction);

      Tracker tracker = ((WellatroApp) WellatroApp.getAppContext()).getDefaultTracker();
      tracker.setScreenName("ConfirmBookingScreen");
      // &cu is the Google Analytics currency parameter, set from the stored default currency code.
      tracker.set("&cu", WellatroApp.getSharedPreferences().getDefaultCurrencyCode());
      tracker.send(screenViewBuilder.build());
      RMTrackerEvents.trackStructuredEvent(TAG, "Booking Attempt");
    }

    RMTrackerEvents.trackStructuredEvent(TAG, "successfulBooking");

    // Clearing the task top and then finishing means back navigation from the confirmation screen
    // does not return to this one.
    Intent intent = new Intent(ConfirmBookingActivity.this, ConfirmationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("guest_name", firstBooking.getGuestName());
    intent.putExtra("hotel_name", firstBooking.getHotel().getName());
    intent.putExtra("image_url", firstBooking.getHotel().getMainImage().getUrl());
    intent.putExtra("check_in", firstBooking.getCheckIn());
    intent.putExtra("check_out", firstBooking.getCheckOut());
    intent.putExtra("confirmation_code", firstBooking.getCode());
    intent.putExtra("number_of_adults", numGuests);
    intent.putExtra("number_of_nights", numRooms);
    intent.putExtra("city", city);
    intent.putExtra("points", rewardPoints);
    intent.putExtra("reward_name", rewardProgram.getSlug());
    intent.putExtra("extra_source", source);
    intent.putExtra("extra_place_id", placeId);
    String hotelAddress = "";

    if (firstBooking.getHotel().getAddress().getLine1() != null) {
      hotelAddress += firstBooking.getHotel().getAddress().getLine1() + " ";
    }
    if (firstBooking.getHotel().getAddress().getLine2() != null) {
      hotelAddress += firstBooking.getHotel().getAddress().getLine2() + " ";
    }
    if (firstBooking.getHotel().getAddress().getCity() != null) {
      hotelAddress += firstBooking.getHotel().getAddress().getCity() + " ";
    }

    if (firstBooking.getHotel().getAddress().getState() != null) {
      hotelAddress += firstBooking.getHotel().getAddress().getState().getCode() + " ";
    }

    if (firstBooking.getHotel().getAddress().getZipcode() != null) {
      hotelAddress += firstBooking.getHotel().getAddress().getZipcode() + " ";
    }

    intent.putExtra("hotel_address", hotelAddress);
    intent.putExtra("units", rewardProgram.getUnitsLong());
    startActivity(intent);
    finish();
  }

  @Override
  public void contentLoaded(ConfirmBookingPresenter.BookingTuple bookingTuple) {
    room = bookingTuple.getRoom();

    // The previous dialog is closed, and a fresh, unshown dialog without refresh is prepared on
    // every load.
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    setupAlertDialogWithRefresh(false);

    // On the first check position, the dialog is rebuilt to request a refresh and handed to
    // ErrorUtil with the room. The loaded reward amount and room price are then stored as the
    // originals.
    if (errorCheckingPosition == 0) {
      setupAlertDialogWithRefresh(true);
      ErrorUtil.checkRoomPriceIncreaseDecrease(alertDialog, room);
      ErrorUtil.checkRoomRewardIncreaseDecrease(alertDialog, room);
      WellatroApp.getSharedPreferences().setOriginalRewardAmount(room.getRewards());
      WellatroApp.getSharedPreferences().setOriginalRoomPrice(room.getTotalPrice().getAmount());
    }

    refundableLabel.setText(buildRefundableString(room));
    // Runs before the reward and booking steps because it sets price, which bookRequest and
    // successfulBooking read.
    setRoomPricing();

    Promotion promotion = bookingTuple.getPromotion();
    if (promotion != null) {
      // An eligible promotion takes its points from the room. An ineligible one keeps the earlier
      // promotionPoints until the user accepts the error dialog, which resets them to 0.
      if(promotion.getEligibility().isEligible()) {//promotion code is valid
        promotionPoints = room.getPromotionRewards();
      }else {
        String errorText;
        // Each reason code becomes a message line, joined with newlines and with no trailing
        // newline. For example, two reasons give two lines. A null or empty list falls back to the
        // generic invalid-code text.
        ArrayList<String> reasons = promotion.getEligibility().getReasons();

        if (reasons == null || reasons.isEmpty()) {
          errorText = getString(R.string.invalid_promo_code);
        } else {
          StringBuilder errorTextBuilder = new StringBuilder();
          for (int i = 0; i < reasons.size(); i++) {
            errorTextBuilder.append(StringUtils.getStringForPromoErrorMessage(this, reasons.get(i)));
            if(i < reasons.size()-1) {
              errorTextBuilder.append("\n");
            }
          }
          errorText = errorTextBuilder.toString();
        }

        promoCodeError(errorText);
      }
    } else {
      promotionPoints = 0;
    }

    // Must come after promotionPoints is settled, since the total shown adds it to the room
    // rewards.
    setRewardPointsText();

    hotel = bookingTuple.getHotel();
    // city is stored only to pass it to the confirmation screen.
    city = hotel.getAddress().getCity();
    collapsingToolbar.setTitle(hotel.getName());

    // The hotel image comes from preferences, not from the loaded tuple. Any exception, including
    // a null stored image failing on getUrl, shows the no-image placeholder instead.
    try {
      String url = WellatroApp.getSharedPreferences().getHotelMainImage().getUrl();
      hotelImage.setImageURI(url);
    } catch (Exception e) {
      hotelImage.setBackground(ContextCompat.getDrawable(WellatroApp.getAppContext(),
          R.drawable.rm_no_hotel_image_large));
    }
    imageContainer.setBackgroundColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));
    collapsingToolbar.setContentScrimColor(Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor()));

    // Cards are bound before reading the selection. When the spinner has no adapter,
    // getSelectedItem returns null and creditCard is cleared, which hides the tax id field.
    setCreditCards(bookingTuple.getCreditCards());
    creditCard = (CreditCard) paymentMethodSpinner.getSelectedItem();
    displayTaxIdLayout();

    // Binds the loyalty spinner. It also saves the selected account as the default in preferences,
    // which book and bookRequest read.
    setLoyaltyPrograms(bookingTuple.getRewardAccounts());

    if(executeTrackingOnce) {
      RMTrackerEvents.trackStructuredEvent(TAG, "Booking Content Loaded");
      executeTrackingOnce = false;
    }

    // mimic snack bar show effect
    if(new TaplyticsVar<>("book_now_motivator", true, new TaplyticsVarListener() { public void variableUpdated(Object o) { } }).get()) {
      if(rewardPoints > (3 * rewardProgram.getMinReward() * numNights)) {
        animateSnackBar(bookNowBanner, snackbarText, getString(R.string.book_now_lock_reward), false);
      }
    }

    // The pay-later row shows only when the room offers it, with its date in the short locale
    // style.
    if(room.getPayLater() != null) {
      payLaterContainer.setVisibility(View.VISIBLE);

      DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT);

      String formattedDate = sdf.format(room.getPayLater().getPayLaterDate());
      payLaterSubtitle.setText(getResources().getString(R.string.pay_later_subtitle, formattedDate));
    } else {
      payLaterContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Builds, without showing, the dialog that contentLoaded hands to ErrorUtil. Its return button
   * goes back to BookingActivity and asks for a refresh when doRefresh is true. Continue just
   * closes the dialog.
   */
  private void setupAlertDialogWithRefresh(final boolean doRefresh) {
    alertDialog = new AlertDialog.Builder(ConfirmBookingActivity.this).setCancelable(false)
        .setNegativeButton(R.string.return_to_search_results, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            goToBookingActivity(doRefresh);
          }
        }).setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create();
  }

  /**
   * Computes the prices shown in the breakdown and sets price. For example, a base of 100.00 with
   * 12.50 in taxes and a 5.00 included fee makes 17.50 in fees and 117.50 per room. Two rooms then
   * show 235.00 total, 35.00 fees and 200.00 base.
   */
  private void setRoomPricing() {
    // The symbol is passed through fromHtml so that an HTML entity in it shows as its character.
    String currSymbol = HtmlCompat.fromHtml(room.getTotalPrice().getSymbol(), 0).toString();

    BigDecimal basePriceBD = BigDecimal.valueOf(room.getTotalPrice().getAmount());
    BigDecimal totalFeesBD = BigDecimal.valueOf(room.getTotalTaxesAndFees().getAmount());

    NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
    numberFormat.setMaximumFractionDigits(2);
    numberFormat.setMinimumFractionDigits(2);

    // Only fees whose payment is INCLUDED_IN_BOOKING, in any letter case, are added to the taxes.
    // Other fees are left out of every amount shown here.
    for (Fee f : room.getFees()) {
      if ("INCLUDED_IN_BOOKING".equalsIgnoreCase(f.getPayment())) {
        totalFeesBD = totalFeesBD.add(new BigDecimal(f.getAmount()));
      }
    }

    BigDecimal numRoomsBD = BigDecimal.valueOf(numRooms);

    // Each value is rounded to 2 places with ROUND_HALF_DOWN, so an exact half cent rounds down.
    // For example, 0.125 becomes 0.12.
    BigDecimal eachTotal = basePriceBD.add(totalFeesBD).setScale(2, BigDecimal.ROUND_HALF_DOWN);
    BigDecimal calculatedTotal = eachTotal.multiply(numRoomsBD).setScale(2, BigDecimal.ROUND_HALF_DOWN);

    totalPrice.setText(currSymbol + numberFormat.format(calculatedTotal));
    // price holds the per-room total, not the total multiplied by the number of rooms.
    price = eachTotal;

    BigDecimal calculatedBooking = eachTotal.multiply(numRoomsBD).setScale(2, BigDecimal.ROUND_HALF_DOWN);
    bookingPrice.setText(currSymbol + numberFormat.format(calculatedBooking));

    BigDecimal calculatedFees = totalFeesBD.multiply(numRoomsBD).setScale(2, BigDecimal.ROUND_HALF_DOWN);
    taxesAndFees.setText(currSymbol + numberFormat.format(calculatedFees));

    BigDecimal calculatedNights = basePriceBD.multiply(numRoomsBD).setScale(2, BigDecimal.ROUND_HALF_DOWN);
    numNightsPrice.setText(currSymbol + numberFormat.format(calculatedNights));
  }

  /**
   * The room counts as refundable only when its refundability equals REFUNDABLE, ignoring letter
   * case. Null or any other value gives the non-refundable text.
   */
  private String buildRefundableString(Room room) {
    String refundableString;

    if ("REFUNDABLE".equalsIgnoreCase(room.getRefundability())) {
      String fullyRefundableDate = TimeUtil.formatLocale(room.getFullyRefundableBy());
      refundableString = getString(R.string.refundable_until) + " " + fullyRefundableDate;
    } else {
      refundableString = getString(R.string.non_refundable);
    }

    return refundableString;
  }

  /**
   * A null or empty list hides the spinner and shows the add-card row. Otherwise the adapter lists
   * the cards plus a trailing add-new row, which count includes.
   */
  public void setCreditCards(List<CreditCard> creditCards) {
    if ((creditCards == null) || (creditCards.isEmpty())) {
      paymentMethodSpinner.setVisibility(View.GONE);
      cardLabel.setVisibility(View.GONE);
      divider.setVisibility(View.VISIBLE);
      addCreditCard.setVisibility(View.VISIBLE);
    } else {
      paymentMethodSpinner.setVisibility(View.VISIBLE);
      cardLabel.setVisibility(View.VISIBLE);
      addCreditCard.setVisibility(View.GONE);

      CardSpinnerAdapter adapter = new CardSpinnerAdapter(creditCards);
      paymentMethodSpinner.setAdapter(adapter);
      paymentMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Choosing the last row opens the add-card flow and moves the selection back to the
          // first card, so the add row is never left as the selected payment.
          if (position == parent.getCount() - 1) {
            paymentMethodSpinner.setSelection(0);
            addNewCard();
          }
          else {
            creditCard = (CreditCard) paymentMethodSpinner.getSelectedItem();
            displayTaxIdLayout();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
          //default
        }
      });

      //Default card is selected
      int count = adapter.getCount();//The Add New Card option will be counted

      // The loop stops before the add row and does not break, so if several cards are primary, the
      // last of them ends up selected.
      for (int itemCount = 0; itemCount < count - 1; itemCount++) {
        CreditCard creditCard = adapter.getItem(itemCount);

        if (creditCard.isPrimaryCard()) {
          boolean animate = false;
          paymentMethodSpinner.setSelection(itemCount, animate);
        }
      }

      // A card added through the add-payment screen is matched by id and overrides the
      // primary-card selection.
      if(newlyAddedCreditCardId != null) {
        //When a new card is added, it will be selected as new the card
        for (int itemCount = 0; itemCount < count - 1; itemCount++) {
         CreditCard creditCard = adapter.getItem(itemCount);

         if (creditCard.getId().equals(newlyAddedCreditCardId)) {
            boolean animate = false;
            paymentMethodSpinner.setSelection(itemCount, animate);
         }
        }
      }
    }
  }

  /**
   * A null list, an empty list, or a null first entry hides the spinner. The add-loyalty link
   * shows only for programs that are not system-created.
   */
  public void setLoyaltyPrograms(List<RewardAccount> rewardAccounts) {
    if ((rewardAccounts == null) || (rewardAccounts.isEmpty())
        || (rewardAccounts.get(0) == null)) {
      loyaltySpinner.setVisibility(View.GONE);
      loyaltyLabel.setVisibility(View.GONE);
      divider.setVisibility(View.VISIBLE);

      if (rewardProgram.isSystemCreated()) {
        addLoyalty.setVisibility(View.GONE);
      } else {
        addLoyalty.setVisibility(View.VISIBLE);
      }

    } else {
      loyaltySpinner.setVisibility(View.VISIBLE);
      loyaltyLabel.setVisibility(View.VISIBLE);
      addLoyalty.setVisibility(View.GONE);

      loyaltyLabel.setText(rewardProgram.getName());
      LoyaltySpinnerAdapter adapter = new LoyaltySpinnerAdapter(rewardAccounts);
      loyaltySpinner.setAdapter(adapter);
      loyaltySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // As with cards, the last row is the add option. Choosing it resets the selection to the
          // first row and opens the add-loyalty screen. Any other choice is saved as the default
          // reward account.
          if (position == parent.getCount() - 1) {
            loyaltySpinner.setSelection(0);
            addLoyalty();
          } else {
            WellatroApp.getSharedPreferences().saveDefaultRewardAccount((RewardAccount) parent.getItemAtPosition(position));
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
          // Default option
        }
      });

      boolean animateDefaultCard = false;
      // Prefer the newly added account, otherwise select the default one.

      if(newLoyaltyAccountContainer != null) {
        for (int i = 0; i < adapter.getCount() - 1; i++) {
          // Last field of AdapterView is 'Add New Account'
          RewardAccount rewardAccount = adapter.getItem(i);
          if (newLoyaltyAccountContainer.info.getAccountNumber().equals(rewardAccount.getAccountNumber())) {
              loyaltySpinner.setSelection(i, animateDefaultCard);
              WellatroApp.getSharedPreferences().saveDefaultRewardAccount(rewardAccount);
              return;
          }
        }
      }

      // Otherwise the first account flagged as default is selected and saved. If none is flagged,
      // the selection and the stored default stay as they were.
      for (int i = 0; i < adapter.getCount() - 1; i++) {
        RewardAccount rewardAccount = adapter.getItem(i);

        if (rewardAccount.isDefault()) {
          // Select the default item view.
          loyaltySpinner.setSelection(i, animateDefaultCard);
          WellatroApp.getSharedPreferences().saveDefaultRewardAccount(rewardAccount);
          break;
        }
      }
    }
  }

  /**
   * Both buttons are set explicitly, so exactly one is checked after either tap.
   */
  @OnClick(R.id.pay_later_skinnylayout)
  public void selectPayLater() {
    payLaterRadioButton.setChecked(true);
    payNowRadioButton.setChecked(false);
  }

  @OnClick(R.id.pay_now_skinnylayout)
  public void selectPayNow() {
    payLaterRadioButton.setChecked(false);
    payNowRadioButton.setChecked(true);
  }

  /**
   * Requires a loaded room that offers pay later. The dialog receives the date in the long locale
   * style.
   */
  @OnClick(R.id.pay_later_info)
  public void showPayLaterDetailInfo() {

    DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG);

    String formattedDate = sdf.format(room.getPayLater().getPayLaterDate());

    DialogFragment dialogFragment = new PayLaterInfoDialog();
    Bundle args = new Bundle();
    args.putString(PayLaterInfoDialog.payLaterDateKey, formattedDate);
    dialogFragment.setArguments(args);

    dialogFragment.show(getSupportFragmentManager(), "PayLaterInfoDialog");
  }

  /**
   * The add screen is limited to this booking's program. The result returns under
   * ADD_LOYALTY_REQUEST_CODE.
   */
  @OnClick(R.id.txt_add_loyalty)
  public void addLoyalty() {
    Intent addAccountIntent = new Intent(this, AddLoyaltyAccountActivity.class);
    addAccountIntent.putExtra("extra_restrict_to_reward_program_id", rewardProgram.getId());
    startActivityForResult(addAccountIntent, ADD_LOYALTY_REQUEST_CODE);
  }

  /**
   * Signed-out users get a toast instead of the add-payment screen. The new card's id comes back
   * under ADD_PAYMENT_REQUEST_CODE.
   */
  @OnClick(R.id.layout_add_credit_card)
  public void addNewCard() {
    if (!WellatroApp.isUserLoggedIn()) {
      Toast.makeText(this, "Please login or create an Account before adding payment.",
          Toast.LENGTH_LONG)
          .show();
    } else {
      Intent addCreditCardIntent = new Intent(this, AddPaymentMethodActivity.class);
      addCreditCardIntent
          .putExtra("extra_action_bar_title", getResources().getString(R.string.back_to_hotel));
      startActivityForResult(addCreditCardIntent, ADD_PAYMENT_REQUEST_CODE);
    }
  }

  @OnClick(R.id.expand)
  public void toggleBreakdown() {
    // Direction and target visibility come from the state before the flip. Collapsed rotates +180
    // and shows the breakdown; expanded rotates -180 and hides it.
    float rotateDegrees = isExpanded ? -180f : 180f;
    int visibility = isExpanded ? View.GONE : View.VISIBLE;

    expandToggle.animate().rotationBy(rotateDegrees).setInterpolator(new AccelerateDecelerateInterpolator())
        .setListener(new SimpleAnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            expandToggle.setEnabled(false);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // isExpanded flips only when the animation ends, so the tracking below uses the new
            // visibility instead. The toggle stays disabled during the animation so
            // that a second tap cannot start an overlapping rotation.
            isExpanded = !isExpanded;
            expandToggle.setEnabled(true);
          }
        }).start();

    breakdown.setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      RMTrackerEvents.trackStructuredEvent(TAG, "priceDetailsExpanded");
    } else {
      RMTrackerEvents.trackStructuredEvent(TAG, "priceDetailsCollapsed");
    }
  }

  /**
   * Builds the terms view for the confirmation dialog, with tappable terms and privacy links. The
   * formatted acknowledgment must contain both link texts word for word, since their positions are
   * found with indexOf.
   */
  private View getTermsAndPrivacy() {
    int accentColor = ContextCompat.getColor(this, R.color.rm_brand);

    String terms = getString(R.string.conditions_acknowledgment_terms);
    String privacyPolicy = getString(R.string.conditions_acknowledgment_privacy);
    final String termsMessage = getString(R.string.conditions_acknowledgment, terms, privacyPolicy);
    int termsIndex = termsMessage.indexOf(terms);
    int privacyPolicyIndex = termsMessage.indexOf(privacyPolicy);

    SpannableString spannableString = new SpannableString(termsMessage);
    ClickableSpan termsSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showTerms();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(accentColor);
        ds.setUnderlineText(false);
      }
    };
    spannableString.setSpan(termsSpan, termsIndex, termsIndex + terms.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    ClickableSpan privacySpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        showPrivacyPolicy();
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(accentColor);
        ds.setUnderlineText(false);
      }
    };
    spannableString.setSpan(privacySpan, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    TextView termsTextView = new TextView(this);

    int padding = getResources().getDimensionPixelSize(R.dimen.space3);
    termsTextView.setPadding(padding, padding, padding, padding);
    termsTextView.setText(spannableString);
    termsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    // LinkMovementMethod lets the clickable spans receive taps. The spans use the brand colour
    // without an underline.
    termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

    return termsTextView;
  }

  private void showTerms() {
    Intent configIntent = new Intent(this, ConfigActivity.class);
    configIntent.putExtra("extra_content_type", "rm_terms_and_conditions");
    this.startActivity(configIntent);
  }

  private void showPrivacyPolicy() {
    Intent configIntent = new Intent(this, ConfigActivity.class);
    configIntent.putExtra("extra_content_type", "rm_privacy_policy");
    this.startActivity(configIntent);
  }

  /**
   * Only the first error is handled, and its code is matched by prefix in the order written.
   * Sign-up field errors mark the form fields, guest name errors show toasts, and booking failures
   * show error dialogs.
   */
  @Override
  public void validationErrors(List<ApiError> errors) {
    dismissLoading();

    if (errors == null || errors.isEmpty()) {
      // do nothing
    } else {
      ApiError error = errors.get(0);
      RMTrackerEvents
          .trackStructuredEvent(TAG, "errorBookingRoomValidationError", null, "Validation Errors");

      if (error.getCode().startsWith("guestFirstName")) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
      } else if (error.getCode().startsWith("guestLastName")) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
      } else if (error.getCode().startsWith("username")) {
        emailError(error.getMessage());
      } else if (error.getCode().startsWith("firstName")) {
        firstNameError(error.getMessage());
      } else if (error.getCode().startsWith("lastName")) {
        lastNameError(error.getMessage());
      } else if (error.getCode().startsWith("password")) {
        passwordError(error.getMessage());
      } else if (error.getCode().startsWith("currentPassword")) {
        passwordError(error.getMessage());
      } else if (error.getCode().startsWith("confirmPassword")) {
        passwordConfError(error.getMessage());
      } else if (error.getCode().startsWith("booking.failure.bookingDetailsChanged")) {
        GoogleAnalyticsUtil.trackHotelBookingError();

        showErrorDialog(error.getMessage());
      } else if (error.getCode().startsWith("booking.failure.business.limit.error")) {
        GoogleAnalyticsUtil.trackHotelBookingError();

        showErrorDialog(error.getMessage());
      } else if (error.getCode().startsWith("booking.failure.hotelNotAvailable")) {
        GoogleAnalyticsUtil.trackHotelBookingError();

        showErrorDialog(error.getMessage());
      } else if (error.getCode().startsWith("booking.failure.provider.hotelNotAvailable")) {
        GoogleAnalyticsUtil.trackHotelBookingError();

        showErrorDialog(error.getMessage());
      } else if (error.getCode().startsWith("booking.failure.roomNotAvailable")) {
        GoogleAnalyticsUtil.trackNoRoomsEvent(getClass().getSimpleName());
        showErrorDialog(ErrorUtil.getInstance().getErrorMessage(error.getCode()));
      } else if (error.getCode().startsWith("booking.promotion.ineligible")) {
        promoCodeError(error.getMessage());
      }    else if (error.getCode().startsWith("room.not.available")) {
        showErrorDialog(ErrorUtil.getInstance().getErrorMessage(error.getCode()));
        finish();
      } else if (error.getCode().startsWith("validator.invalid")) {
        Toast.makeText(this, getString(R.string.payment_method_required), Toast.LENGTH_LONG).show();
      }else if (error.getCode().startsWith("creditCard.taxId.required")) {
        taxIdInputLayout.setVisibility(View.VISIBLE);
        taxIdInputLayout.requestFocus();
        taxIdInputLayout.setError(getString(R.string.cpf_required));
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
      } else if (error.getCode().startsWith("booking.failure.duplicateBookingFound")
          && error.getDuplicateBooking() != null) {
        showDuplicateBookingAlert();
      } else {
        showErrorDialog(ErrorUtil.getInstance().getErrorMessage(error.getCode()));
        GoogleAnalyticsUtil.trackHotelBookingError();
      }
    }

    // A null room means content never loaded, so the screen is closed.
    if (room == null) {
      RMTrackerEvents.trackStructuredEvent(TAG, "Booking Attempt");
      finish();
    }

    RMTrackerEvents.trackStructuredEvent(TAG, "Booking Attempt");
  }

  /**
   * Replaces any current dialog. Its OK button returns to BookingActivity without asking for a
   * refresh.
   */
  private void showErrorDialog(String message) {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    alertDialog =
        new AlertDialog.Builder(ConfirmBookingActivity.this).setTitle(getString(R.string.error))
            .setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToBookingActivity(false);
              }
            }).create();
    alertDialog.show();
  }

  /**
   * Accepting clears the saved promo code, marks the promotion as removed for back navigation,
   * zeroes the promotion points, and redraws the rewards.
   */
  private void promoCodeError(String message) {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    alertDialog = new AlertDialog.Builder(ConfirmBookingActivity.this)
        .setTitle(getString(R.string.ineligible_promotion))
        .setMessage(message).setCancelable(false)
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            WellatroApp.getSharedPreferences().savePromoCode(null);
            promoRemoved = true;
            promotionPoints = 0;
            setRewardPointsText();
          }
        }).create();
    alertDialog.show();
  }

  /**
   * The message shows the guest names and the stay dates as MM/dd. Continue sends the booking
   * again with ignoreDuplicateCheck set. The other button opens the upcoming reservations.
   */
  private void showDuplicateBookingAlert() {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

    String message = getString(R.string.duplicate_booking_message,
        getFirstNameForDuplicateBookingMessage(),
        getLastNameForDuplicateBookingMessage(),
        dateFormat.format(checkIn),
        dateFormat.format(checkOut));

    alertDialog = new AlertDialog.Builder(ConfirmBookingActivity.this)
        .setMessage(message)
        .setPositiveButton(R.string.continue_string, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            ignoreDuplicateCheck = true;
            bookingRoom();
          }
        })
        .setNegativeButton(R.string.check_reservations, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            Intent i = new Intent(ConfirmBookingActivity.this, ReservationsActivity.class);
            i.putExtra("upcoming", ReservationStatus.UPCOMING);
            startActivity(i);
          }
        }).create();

    alertDialog.show();
  }

  /**
   * Closes the screen only when content never loaded. After a load, the user stays on the filled
   * form.
   */
  @Override
  public void networkError() {
    Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();

    if (room == null) {
      finish();
    }

  }

  @Override
  public void genericError() {
    Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_SHORT).show();
    if (room == null) {
      finish();
    }

  }

  /**
   * Reward points are reloaded from the room on every call; promotion points keep the value
   * assigned before.
   */
  private void setRewardPointsText() {
    rewardPoints = room.getRewards();

    final int color = Color.parseColor(WellatroApp.getSharedPreferences().getRewardProgramPrimaryColor());
    // The total shows room rewards plus promotion points. For example, 500 plus 200 shows 700, and
    // the base line then shows 500. With no promotion points, the base line and promo confirmation
    // are hidden.
    totalRewardAmount.setText(RewardAmountFormatter
      .totalRewardFormat(rewardPoints + promotionPoints, rewardProgram.isGiftCardRewardProgram(), rewardProgram.getUnitsShort(), color));

    if (promotionPoints > 0) {
      baseRewardAmount.setText(RewardAmountFormatter
        .baseRewardFormat(this, rewardPoints, rewardProgram.isGiftCardRewardProgram(), rewardProgram.getUnitsShort()));

      baseRewardAmount.setVisibility(View.VISIBLE);

      promoConfirmation.format(color, rewardProgram.getUnitsShort());
      promoConfirmation.setVisibility(View.VISIBLE);
    } else {
      baseRewardAmount.setText(null);
      baseRewardAmount.setVisibility(View.GONE);

      promoConfirmation.setVisibility(View.GONE);
    }
  }

  @Override
  public void success(AuthResponse response) {
    // do nothing
  }

  /**
   * Stores the account the presenter reports as the default reward account.
   */
  @Override
  public void defaultRewardAccount(RewardAccount rewardAccount) {
    WellatroApp.getSharedPreferences().saveDefaultRewardAccount(rewardAccount);
  }

  @Override
  public void setRewardAccounts(List<RewardAccount> accounts) {
    // do nothing
  }

  /**
   * Each field error sets the message on its input layout and moves focus there.
   */
  @Override
  public void emailError(String errorMessage) {
    emailIL.setError(errorMessage);
    emailIL.requestFocus();
  }

  @Override
  public void firstNameError(String errorMessage) {
    firstNameIL.setError(errorMessage);
    firstNameIL.requestFocus();
  }

  @Override
  public void lastNameError(String errorMessage) {
    lastNameIL.setError(errorMessage);
    lastNameIL.requestFocus();
  }

  @Override
  public void passwordError(String errorMessage) {
    passwordIL.setError(errorMessage);
    passwordIL.requestFocus();
  }

  @Override
  public void passwordConfError(String errorMessage) {
    passConfIL.setError(errorMessage);
    passConfIL.requestFocus();
  }

  @Override
  public void defaultRewardProgram(RewardProgram rewardProgram) {
  }

  /**
   * A non-cancelable dialog whose only button opens the upcoming reservations. The screen itself
   * stays open underneath.
   */
  @Override
  public void networkErrorConfirmBooking() {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    alertDialog =
        new AlertDialog.Builder(ConfirmBookingActivity.this).setTitle(getString(R.string.error))
            .setMessage(R.string.network_error_confirm_booking).setCancelable(false)
            .setNeutralButton(R.string.go_to_reservations,
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    Intent i = new Intent(ConfirmBookingActivity.this,
                        ReservationsActivity.class);
                    i.putExtra("upcoming", ReservationStatus.UPCOMING);
                    startActivity(i);

                  }
                }).create();
    alertDialog.show();
  }

  /**
   * The result returns under SIGN_IN_REQUEST_CODE, where the form is updated and content is
   * reloaded.
   */
  @OnClick(R.id.sign_in)
  public void signIn() {
    Intent i = new Intent(ConfirmBookingActivity.this, SignInActivity.class);
    startActivityForResult(i, SIGN_IN_REQUEST_CODE);
  }

  /**
   * A failed reservation lookup passes null, and showAlertIfRecentBooking treats null like a
   * recent booking being found.
   */
  @Override
  public void error(List<ApiError> errors) {
    Log.d(TAG, "debug");
    setReservations(null);
  }

  @Override
  public void setReservations(List<Reservation> reservations) {
    showAlertIfRewardProgramIsAmex(reservations);
  }

  /**
   * When isAmexMemberRewards is true and a card is selected, the card notice comes first.
   * Otherwise the flow goes straight to the recent-booking check.
   */
  private void showAlertIfRewardProgramIsAmex( List<Reservation> reservations ) {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    if (rewardProgram.isAmexMemberRewards() && creditCard != null) {
      alertDialog = amexMemberRewardsAlertDialog(reservations);
      alertDialog.show();
    } else {
      showAlertIfRecentBooking(reservations);
    }
  }

  /**
   * The title names the selected card's type and last four digits. Continue moves on to the
   * recent-booking check, and cancel ends the flow.
   */
  private AlertDialog amexMemberRewardsAlertDialog(final List<Reservation> reservations) {
    TextView textView = new TextView(this);
    int padding = getResources().getDimensionPixelSize(R.dimen.space3);
    textView.setPadding(padding, padding, padding, padding);

    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    textView.setTextColor(ContextCompat.getColor(ConfirmBookingActivity.this, R.color.black));
    textView.setText(getResources().getString(R.string.amex_member_rewards_alert_title,
                                              creditCard.getType(),
                                              creditCard.getLastFour()));

    return new AlertDialog.Builder(ConfirmBookingActivity.this)
        .setCustomTitle(textView)
        .setMessage(R.string.amex_member_rewards_alert_message)
        .setCancelable(false)
        .setPositiveButton(R.string.continue_string, (dialog, which) -> {
          dialog.dismiss();
          showAlertIfRecentBooking(reservations);
        })
        .setNegativeButton(R.string.cancel, (dialog, which) -> {
          dialog.dismiss();
        }).create();
  }

  /**
   * A null or non-empty list shows the recent-booking warning, whose continue button leads to the
   * terms dialog. An empty list goes straight to the terms dialog.
   */
  private void showAlertIfRecentBooking(final List<Reservation> reservations ) {
    if (reservations == null || reservations.size() > 0) {
      if (alertDialog != null) {
        alertDialog.dismiss();
      }

      Taplytics.logEvent("bookingMade15MinutesAgo");

      alertDialog = new AlertDialog.Builder(ConfirmBookingActivity.this)
          .setTitle(getString(R.string.booking_warning_fifteen_minute_window_title))
          .setMessage(R.string.booking_warning_fifteen_minute_window_message)
          .setCancelable(false)
          .setPositiveButton(R.string.continue_string,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  RMTrackerEvents.trackStructuredEvent(TAG, "15 minute check continued booking");
                  continueWithBooking();
                }
              })
          .setNegativeButton(R.string.check_reservations,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Taplytics.logEvent("bookingMade15MinutesAgoSeeReservations");
                  dialog.dismiss();
                  Intent i = new Intent(ConfirmBookingActivity.this, ReservationsActivity.class);
                  i.putExtra("upcoming", ReservationStatus.UPCOMING);
                  RMTrackerEvents.trackStructuredEvent(TAG, "15 minute check cancelled booking");
                  startActivity(i);
                }
              })
          .create();

      alertDialog.show();
    } else {
      continueWithBooking();
    }

  }

  /**
   * The last step before sending. Book now calls bookingRoom.
   */
  private void continueWithBooking() {
    if (alertDialog != null) {
      alertDialog.dismiss();
    }

    alertDialog = new AlertDialog.Builder(ConfirmBookingActivity.this)
        .setTitle(getString(R.string.confirm_booking))
        .setView(getTermsAndPrivacy())
        .setCancelable(false)
        .setPositiveButton(R.string.book_now, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // AlertDialog buttons close the dialog on click, so it is shown again when the guest
            // forms are invalid, keeping it open while the forms show their errors.
            if (!bookingRoom()) {
              alertDialog.show();
            }
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).create();

    alertDialog.show();
  }

  /**
   * Every room's guest view is checked, so each shows its errors. Returns false when there are no
   * guest views.
   */
  public boolean isUserInfoValid() {
    // Starting from the child count makes a container with no views invalid.
    boolean isUserDataValid = guestContainer.getChildCount() > 0;
    for(int i = 0; i < guestContainer.getChildCount(); i++) {
      isUserDataValid = ((GuestDetailView) guestContainer.getChildAt(i)).isValid() && isUserDataValid;
    }
    return isUserDataValid;
  }

  /**
   * Fields are checked in form order, and only the first empty one is marked. For example, a
   * missing last name and a missing password mark only the last name.
   */
  public boolean isNewUserLoginInfoValid() {
    boolean isFieldValid;

    if(firstName.getText().length() <= 0) {
      isFieldValid = false;
      firstNameError(getString(R.string.first_name_required));
    } else if(lastName.getText().length() <= 0) {
      isFieldValid = false;
      lastNameError(getString(R.string.last_name_required));
    } else if(email.getText().length() <= 0) {
      isFieldValid = false;
      emailError("Email is required");
    } else if(password.getText().length() <= 0) {
      isFieldValid = false;
      passwordError(getString(R.string.password_required));
    } else if(confirmPassword.getText().length() <= 0) {
      isFieldValid = false;
      passwordConfError("Confirm password is required");
    } else {
      isFieldValid = true;
    }

    return isFieldValid;
  }

  /**
   * Once the promotion has been removed, back goes to BookingActivity, clearing the task top,
   * instead of the usual back behaviour.
   */
  @Override
  public void onBackPressed() {
    if (promoRemoved) {
      goToBookingActivity(false);
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Clears the activities above BookingActivity and finishes this one. The refresh extra is added
   * only when it is true.
   */
  private void goToBookingActivity(boolean shouldRefresh) {
    Intent i = new Intent(ConfirmBookingActivity.this, BookingActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    if (shouldRefresh) {
      i.putExtra("should_refresh_data", shouldRefresh);
    }
    startActivity(i);
    finish();
  }

  @OnClick(R.id.total_price)
  public void togglePriceView() {
    toggleBreakdown();
  }

  /**
   * The tax id views are looked up inside the container on every call. Programs matched by
   * isRewardSmiles never show the field. Otherwise it shows, filled with the card's tax id, only
   * when the selected card requires one, and is hidden and emptied in every other case.
   */
  public void displayTaxIdLayout() {
    if(confirmBookingContainer != null) {
      taxIdInputLayout = (TextInputLayout) confirmBookingContainer.findViewById(R.id.taxid_input_layout);
      taxIdInput = (EditText) confirmBookingContainer.findViewById(R.id.taxid_input);

      if(isRewardSmiles()) {
        taxIdInputLayout.setVisibility(View.GONE);
      } else {
        if(creditCard != null && creditCard.isTaxIdRequired()) {
          taxIdInputLayout.setVisibility(View.VISIBLE);
          taxIdInput.setText(creditCard.getTaxId());
        } else {
          taxIdInputLayout.setVisibility(View.GONE);
          taxIdInput.setText("");
        }
      }
    }
  }

  /**
   * Matches the program's account name against "smiles" after lower-casing it. This requires a
   * non-null account name whenever a program is present.
   */
  public boolean isRewardSmiles() {
    return rewardProgram != null && (rewardProgram.getAccountName().toLowerCase().equals("smiles") );
  }

  /**
   * Prefers the name typed in the sign-up form and falls back to the stored account's name, which
   * then must exist.
   */
  private String getFirstNameForDuplicateBookingMessage() {
    String enteredName = this.firstName.getText().toString();
    String savedName = WellatroApp.getSharedPreferences().getAuthResponse().getFirstName();

    return (enteredName.isEmpty()) ? savedName : enteredName;
  }

  /**
   * Same rule as the first-name helper, applied to the last name.
   */
  private String getLastNameForDuplicateBookingMessage() {
    String enteredName = this.lastName.getText().toString();
    String savedName = WellatroApp.getSharedPreferences().getAuthResponse().getLastName();

    return (enteredName.isEmpty()) ? savedName : enteredName;
  }

  /** Serializable reward account that wraps an {@link AddLoyaltyAccountDetail} and shows its account number. **/
  public static class NewLoyaltyAccountContainer extends RewardAccount implements Serializable {

    /**
     * A fixed serialVersionUID lets the copy saved in instance state read back after a restart.
     */
    private static final long serialVersionUID = -4076810226197114698L;
    AddLoyaltyAccountDetail info;

    /**
     * Sets the inherited rewardProgram field, which toString uses for the program name.
     */
    public NewLoyaltyAccountContainer( AddLoyaltyAccountDetail info, RewardProgram rewardProgram) {
      this.info = info;
      this.rewardProgram = rewardProgram;
    }

    /**
     * Shows the account number, a space, and then the program name. With no account number, it
     * shows only the name. With neither, it shows an empty string.
     */
    @Override
    public String toString() {
      StringBuilder rewardAccountBuilder = new StringBuilder();

      if(info!=null && !TextUtils.isEmpty(info.getAccountNumber())){
        rewardAccountBuilder.append(info.getAccountNumber());
        rewardAccountBuilder.append(" ");
      }
      if(rewardProgram!=null){
        rewardAccountBuilder.append(rewardProgram.getName());
      }
      return rewardAccountBuilder.toString();
    }
  }
}
