/*
 * Shows a promotion code that arrived with a push notification and lets the user apply, replace,
 * remove or dismiss it. onCreateView reads the saved code, details and terms from preferences. The
 * apply button and the keyboard's done key send the typed code to PromoCodePresenter, whose
 * invalidCode or success callback updates the error text, preferences and display. A successful
 * code that carries a reward program saves that program and, for a logged-in user, asks
 * AccountPresenter to make it the user's default; the success(AuthResponse) reply then replaces
 * the saved auth response. The VISIBLE setter swaps two view groups, one for typing a code and one
 * for showing it, and success and close move on to SearchFragment when logged in or to
 * LoyaltyFragment otherwise.
 */
package com.wellatro.android.app.fragment.notification;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.fragment.BaseFragment;
import com.wellatro.android.app.fragment.booking.SearchFragment;
import com.wellatro.android.app.fragment.onboarding.LoyaltyFragment;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.onboarding.PromoCodePresenter;
import com.wellatro.android.app.request.user.UserUpdateRequestBuilder;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PromoCodePushNotificationFragment extends BaseFragment implements PromoCodePresenter.ViewModel, AccountPresenter.ViewModel {

    /**
     * Used as the first argument of every tracker event sent from this class.
     */
    public static final String TAG = "PromoCodePushNotificationFragment";

    // Presenters
    private PromoCodePresenter          promoCodePresenter;
    /**
     * Given its view model once in onCreate and never stopped here, unlike promoCodePresenter,
     * which is attached in onResume and stopped in onPause.
     */
    private AccountPresenter            accountPresenter;

    // Views
    @BindViews({ R.id.image_star_gray, R.id.promo_code_input_layout, R.id.promo_code })
    List<View>                          inputViews;

    /**
     * Views that show an applied code with its details and terms, while inputViews above hold the
     * star, input layout and field for typing one. showPromoCodeInput sets these to GONE, and no
     * code in this class makes them visible again.
     */
    @BindViews({ R.id.image_star, R.id.promo_code_header, R.id.txt_promo_code, R.id.divider1,
            R.id.details_header, R.id.txt_details, R.id.divider2, R.id.terms_header, R.id.txt_terms })
    List<View>                          displayViews;

    @BindView(R.id.promo_code_input_layout)
    TextInputLayout                     promoCodeInputLayout;

    @BindView(R.id.promo_code)
    EditText                            promoCode;

    @BindView(R.id.txt_promo_code)
    TextView                            textPromoCode;

    @BindView(R.id.title_text)
    TextView                            titleText;

    @BindView(R.id.txt_details)
    TextView                            textDetails;

    @BindView(R.id.txt_terms)
    TextView                            textTerms;

    /**
     * Holds the last fragment this class put into R.id.content; success(AuthResponse) checks its
     * type before adding a SearchFragment.
     */
    private Fragment                    fragment;

    /**
     * Apply sends the EditText text, not this field. It is loaded from preferences in
     * onCreateView, replaced on success and cleared by the remove action.
     */
    String                              promoCodeValue;
    /**
     * Details and terms are shown as plain text in onCreateView and are not changed by a
     * successful apply.
     */
    String                              promoCodeDetails;
    String                              promoCodeTermsAndConditions;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_push_notification_promo_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promoCodePresenter = new PromoCodePresenter();

        accountPresenter = new AccountPresenter();
        accountPresenter.setViewModel(this);

        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not called,
        // and the remove action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every item is hidden each time the menu is prepared, except the remove action
        // inflated in onCreateOptionsMenu.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(menu.getItem(i).getItemId() == R.id.remove_promo_action);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Each setText below is guarded by isEmpty, so an empty or missing saved value leaves the
        // layout's own text in place; textPromoCode is filled later, in initialize.
        promoCodeValue = WellatroApp.getSharedPreferences().getPushNotificationPromoCode();
        promoCodeDetails = WellatroApp.getSharedPreferences().getPushNotificationPromoCodeDetails();
        promoCodeTermsAndConditions = WellatroApp.getSharedPreferences().getPushNotificationPromoCodeTermsAndConditionse();

        if (!TextUtils.isEmpty(promoCodeValue)) {
            promoCode.setText(promoCodeValue);
        }

        if (!TextUtils.isEmpty(promoCodeTermsAndConditions)) {
            textTerms.setText(promoCodeTermsAndConditions);
        }

        if (!TextUtils.isEmpty(promoCodeDetails)) {
            textDetails.setText(promoCodeDetails);
        }

        titleText.setText(getString(R.string.promotion_code));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume to pair with the stop call in onPause.
        promoCodePresenter.setViewModel(this);
        initialize();
    }

    private void initialize() {
        // Runs on every resume, hiding the input group unless it has replaced the display group,
        // and refreshing the displayed code.
        if (textPromoCode.getVisibility() == View.VISIBLE) {
            ViewCollections.set(inputViews, VISIBLE, false);
        }
        // After removal promoCodeValue is null, and a null text shows as empty.
        textPromoCode.setText(promoCodeValue);
    }

    /**
     * Swaps to the input group. Focus is requested from a posted Runnable so that it runs after
     * the visibility change has been handled, because a view that is still GONE cannot take focus.
     */
    private void showPromoCodeInput() {
        ViewCollections.set(displayViews, VISIBLE, false);
        ViewCollections.set(inputViews, VISIBLE, true);

        promoCode.post(new Runnable() {
            @Override
            public void run() {
                promoCode.requestFocus();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        promoCodePresenter.stop();

        promoCode.clearFocus();
    }

    @OnClick(R.id.btn_apply)
    void onActionClicked() {
        // The presenter gets the trimmed-free raw field text; an empty field shows the
        // missing-code error on the input layout and is tracked instead of being sent.
        String code = promoCode.getText().toString();
        if (!TextUtils.isEmpty(code)) {
            promoCodePresenter.getPromotion(code);
        } else {
            promoCodeInputLayout.setError(getString(R.string.missing_promo_code));
            RMTrackerEvents.trackStructuredEvent(TAG, "onActionClicked", getString(R.string.missing_promo_code), "Error Adding Promocode");
        }
    }

    @OnEditorAction(R.id.promo_code)
    boolean onDoneKeyPressed(TextView v, int actionId, KeyEvent event) {

        // Either an Enter key event or the soft keyboard's done action triggers apply. Returning
        // false lets the editor's default handling of the action still run.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            onActionClicked();
        }
        return false;
    }

    @Override
    public void invalidCode(ArrayList<String> errorMessage) {
        // With no saved promo code, the errors are shown on the input field. With one saved, it is
        // cleared to an empty string and the input group is shown so that a new code can be typed.
        // Example: errors ["x", "y"] become the two mapped strings joined by a single newline,
        // with none after the last; a null or empty list falls back to invalid_promo_code.
        if (TextUtils.isEmpty(WellatroApp.getSharedPreferences().getPromoCode())) {
            String message;
            if (errorMessage != null && !errorMessage.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < errorMessage.size(); i++) {
                    builder.append(StringUtils.getStringForPromoErrorMessage(getContext(), (errorMessage.get(i))));
                    if (i < errorMessage.size() - 1) {
                        builder.append("\n");
                    }
                }
                message = builder.toString();
            } else {
                message = getString(R.string.invalid_promo_code);
            }
            promoCodeInputLayout.setError(message);
        } else  {
            WellatroApp.getSharedPreferences().savePromoCode("");
            showPromoCodeInput();
        }

        // Preferences are read after the branch above, so in the else case the just-cleared empty
        // value is what gets tracked.
        RMTrackerEvents.trackStructuredEvent(TAG, "invalidCode", WellatroApp.getSharedPreferences().getPromoCode(), "Error Adding Promocode");
    }

    @Override
    public void success(Promotion promotion) {
        RMTrackerEvents.trackStructuredEvent(TAG, "Success Adding Promocode", promotion.getCode());

        promoCodeValue = promotion.getCode();
        // Program id, colour, RAF flag and logo are saved here and again in defaultRewardProgram
        // below, which also saves the program name.
        if (promotion.getRewardProgram() != null) {
            WellatroApp.getSharedPreferences().saveRewardProgramId(promotion.getRewardProgram().getId());
            WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(promotion.getRewardProgram().getPrimaryColor());
            WellatroApp.getSharedPreferences().saveAllowRAF(promotion.getRewardProgram().isAllowRaf());
            WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(promotion.getRewardProgram().getLogo());
        }
        WellatroApp.getSharedPreferences().savePromoCode(promoCodeValue);
        textPromoCode.setText(promotion.getCode());

        if (promotion.getRewardProgram() != null) {
            defaultRewardProgram(promotion.getRewardProgram());
            // Sends the update only for a logged-in user; the reply arrives in
            // success(AuthResponse).
            updateUser(promotion.getRewardProgram().getId());
        }

        // The next screen is added on top of this fragment with no back stack entry. The enter and
        // exit animations are 0, so only the pop animations are set.
        if (WellatroApp.isUserLoggedIn()) {
            fragment = new SearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(0, 0, R.anim.slide_up_frag, R.anim.slide_down_frag);
            ft.add(R.id.content, fragment, "SearchFragment");
            ft.commit();
        } else {
            fragment = new LoyaltyFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(0, 0, R.anim.slide_up_frag, R.anim.slide_down_frag);
            ft.add(R.id.content, fragment, "LoyaltyFragment");
            ft.commit();
        }
    }

    @Override
    public void success(AuthResponse response) {
        // Reply to the updateUser request: the new auth response is saved and the back stack
        // emptied before search is shown, unless search was already added.
        WellatroApp.getSharedPreferences().saveAuthResponse(response);
        // A null name together with the inclusive flag pops every entry on the back stack.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // When updateUser ran, success(Promotion) had already stored a SearchFragment in fragment,
        // so if the reply comes after that method returns, this add is skipped.
        if (!(fragment instanceof SearchFragment)) {
            fragment = new SearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(0, 0, R.anim.slide_up_frag, R.anim.slide_down_frag);
            ft.add(R.id.content, fragment, "SearchFragment");
            ft.commit();
        }
    }

    @Override
    public void error(List<ApiError> apiErrors) {
        // Nothing happens when receiving this response.
    }

    /**
     * Uses the href of the saved auth response's "self" link as the update URL and sends only the
     * default reward program. Nothing is sent for a logged-out user or when the builder reports
     * itself empty.
     */
    private void updateUser(String defaultProgramId) {
        if (WellatroApp.isUserLoggedIn()) {
            String link = WellatroApp.getSharedPreferences().getAuthResponse().getLinks().get("self").getHref();
            UserUpdateRequestBuilder userUpdateRequestBuilder = new UserUpdateRequestBuilder();

            userUpdateRequestBuilder.setDefaultRewardProgram(defaultProgramId);
            if (!userUpdateRequestBuilder.isEmpty()) {
                accountPresenter.updateUser(link, userUpdateRequestBuilder.createUserUpdateRequest());
            }
        }
    }

    @Override
    public void setRewardAccounts(List<RewardAccount> rewardAccounts) {
        // Nothing happens when receiving this response.
    }

    /**
     * Renders the text as legacy-mode HTML with every Linkify pattern auto-linked and made
     * clickable through LinkMovementMethod; null or empty text clears the view.
     */
    private void setTextWithLinks(String text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setText(null);
        } else {
            textView.setAutoLinkMask(Linkify.ALL);
            textView.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with the activity's menu inflater rather than the one passed in, then colours
        // the whole title, from index 0 to its length, with black70 for the current theme.
        getActivity().getMenuInflater().inflate(R.menu.remove_promo, menu);
        MenuItem item = menu.findItem(R.id.remove_promo_action);

        SpannableString spannable = new SpannableString(item.getTitle());
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black70, getContext().getTheme())), 0, item.getTitle().length(), 0);
        item.setTitle(spannable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.remove_promo_action) {
            // Removal saves null, while close and a rejected saved code save an empty string; both
            // text views are blanked before the input group is shown.
            WellatroApp.getSharedPreferences().savePromoCode(null);
            promoCodeValue = null;
            textPromoCode.setText("");
            promoCode.setText("");
            showPromoCodeInput();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.close_btn)
    protected void onCloseButtonHandler() {
        // Clears the saved code and the activity's promotion, then empties the back stack before
        // choosing the next screen.
        WellatroApp.getSharedPreferences().savePromoCode("");

        ((NavigationActivity)getActivity()).setPromotion(null);
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (WellatroApp.isUserLoggedIn()) {
            fragment = new SearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(0, 0, R.anim.slide_up_frag, R.anim.slide_down_frag);
            ft.add(R.id.content, fragment, "SearchFragment");
            ft.commit();
        } else {

            // Logged-out users get LoyaltyFragment through replace with no animations, which
            // removes whatever is in R.id.content first; the logged-in branch instead adds
            // SearchFragment on top.
            fragment = new LoyaltyFragment();

            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.content, fragment, "LoyaltyFragment");
            ft.commit();
        }
    }

    @Override
    public void defaultRewardProgram(RewardProgram rewardProgram) {
        // Saves the whole program, including the name, which success(Promotion) does not save on
        // its own.
        WellatroApp.getSharedPreferences().saveRewardProgramId(rewardProgram.getId());
        WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(rewardProgram.getPrimaryColor());
        WellatroApp.getSharedPreferences().saveRewardProgramName(rewardProgram.getName());
        WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(rewardProgram.getLogo());
        WellatroApp.getSharedPreferences().saveAllowRAF(rewardProgram.isAllowRaf());
    }

    @Override
    public void defaultRewardAccount(RewardAccount rewardAccount) {
        // Nothing happens when receiving this response.
    }

    /**
     * Used with ViewCollections.set: true shows a view, and false hides it with GONE so it takes
     * no layout space. The index is ignored.
     */
    static final Setter<View, Boolean> VISIBLE = new Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
            view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    };
}
