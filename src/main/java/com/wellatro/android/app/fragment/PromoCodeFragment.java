/*
 * Lets the user enter a promo code, checks it through a presenter, and then shows the promotion's
 * code, details and terms in place of the input. On each resume the stored code is read from
 * shared preferences. An empty code shows the input; any other code is looked up again. The
 * presenter answers through success, which saves the code and switches to the display views, or
 * through invalidCode. The code field mirrors the stored code and decides which branch invalidCode
 * takes.
 */
package com.wellatro.android.app.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.presenter.onboarding.PromoCodePresenter;
import com.wellatro.android.app.response.Promotion;
import com.wellatro.android.app.snowplow.utils.RMTrackerEvents;
import com.wellatro.android.app.util.KeyboardUtil;
import com.wellatro.android.app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PromoCodeFragment extends BaseFragment implements PromoCodePresenter.ViewModel {

  private static final String TAG = PromoCodeFragment.class.getSimpleName();
  /**
   * Used with ViewCollections.set to show every view in a list for true and set it to GONE for
   * false, so a hidden group takes no layout space.
   */
  static final Setter<View, Boolean> VISIBLE =
      new Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean value, int index) {
          view.setVisibility(value ? View.VISIBLE : View.GONE);
        }
      };

  @BindView(R.id.promo_code_input_layout) TextInputLayout promoCodeInputLayout;
  @BindView(R.id.promo_code) EditText promoCode;
  @BindView(R.id.txt_promo_code) TextView textPromoCode;
  @BindView(R.id.txt_details) TextView textDetails;
  @BindView(R.id.txt_terms) TextView textTerms;
  @BindView(R.id.btn_apply) Button actionButton;

  /**
   * showPromoCodeInput and showPromoCodeViews always give this list and displayViews opposite
   * visibility.
   */
  @BindViews({R.id.image_star_gray,
      R.id.promo_code_input_layout,
      R.id.promo_code})
  List<View> inputViews;

  @BindViews({R.id.image_star,
      R.id.promo_code_header,
      R.id.txt_promo_code,
      R.id.divider1,
      R.id.details_header,
      R.id.txt_details,
      R.id.divider2,
      R.id.terms_header,
      R.id.txt_terms})
  List<View> displayViews;

  private PromoCodePresenter promoCodePresenter;
  /**
   * Holds the applied code. initialize reads it from preferences, success sets it, and invalidCode
   * and the remove action clear it; empty means no code is applied.
   */
  String code;

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_promo_code;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter lives as long as the fragment, but its view model is attached on each resume
    // and it is stopped on each pause.
    promoCodePresenter = new PromoCodePresenter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    promoCode.requestFocus();
    setHasOptionsMenu(true);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    promoCodePresenter.setViewModel(this);
    // Reading the stored code again on every resume picks up a code saved or cleared while the
    // fragment was paused.
    initialize();
  }

  private void initialize() {
    code = WellatroApp.getSharedPreferences().getPromoCode();
    textPromoCode.setText(code);
    if (TextUtils.isEmpty(code)) {
      showPromoCodeInput();
    } else {
      promoCodePresenter.getPromotion(code);
    }
  }

  /**
   * Shows the promo code input fields and focuses the EditText.
   */
  private void showPromoCodeInput() {
    actionButton.setText(getText(R.string.apply));
    actionButton.setVisibility(View.VISIBLE);
    ViewCollections.set(displayViews, VISIBLE, false);
    ViewCollections.set(inputViews, VISIBLE, true);
    // The focus request is posted so it runs after the visibility changes above have been handled
    // on the UI thread, once the input just made visible can take focus.
    promoCode.post(new Runnable() {
      @Override
      public void run() {
        promoCode.requestFocus();
      }
    });
    KeyboardUtil.showKeyboard(getContext(), promoCode);
  }

  /**
   * Hides the promo code input fields and shows the promotion details.
   */
  private void showPromoCodeViews() {
    KeyboardUtil.hideKeyboard(getContext(), promoCode.getWindowToken());
    actionButton.setVisibility(View.GONE);
    ViewCollections.set(inputViews, VISIBLE, false);
    ViewCollections.set(displayViews, VISIBLE, true);
  }


  @Override
  public void onPause() {
    super.onPause();
    promoCodePresenter.stop();
    promoCode.clearFocus();
  }

  @OnClick(R.id.btn_apply)
  void onActionClicked() {
    // This local shadows the field: it is the typed text, while the field keeps the stored code
    // until success replaces it. Empty input sets an error and sends a tracking event instead of
    // calling the presenter.
    final String code = promoCode.getText().toString();
    if (!TextUtils.isEmpty(code)) {
      promoCodePresenter.getPromotion(code);
    } else {
      promoCodeInputLayout.setError(getString(R.string.missing_promo_code));
      RMTrackerEvents.trackStructuredEvent(TAG, "bookButtonClick",
          "Error Adding Promocode", code);
    }
  }

  /**
   * The Enter key or the Done IME action runs the apply path; returning false leaves the editor's
   * default handling in place.
   */
  @OnEditorAction(R.id.promo_code)
  boolean onDoneKeyPressed(TextView v, int id, KeyEvent event) {
    if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        || id == EditorInfo.IME_ACTION_DONE) {
      onActionClicked();
    }
    return false;
  }

  @Override
  public void invalidCode(ArrayList<String> invalidPromoMessages)  {
    // Without a stored promo code the errors are shown under the input;
    // otherwise the stored code is cleared and a new one is asked for.
    if (TextUtils.isEmpty(code)) {
      String promoErrorMessages;
      // Each message is mapped to display text and the results are joined with newlines and no
      // trailing one, so messages A and B become "A\nB". A null or empty list falls back to the
      // generic invalid-code string.
      if (invalidPromoMessages != null && !invalidPromoMessages.isEmpty()) {
        StringBuilder promoErrorMessagesBuilder = new StringBuilder();
        for (int i = 0; i < invalidPromoMessages.size(); i++) {
          promoErrorMessagesBuilder.append(StringUtils
              .getStringForPromoErrorMessage(getContext(), invalidPromoMessages.get(i)));
          if (i < invalidPromoMessages.size() - 1) {
            promoErrorMessagesBuilder.append("\n");
          }
        }
        promoErrorMessages = promoErrorMessagesBuilder.toString();
      } else {
        promoErrorMessages = getString(R.string.invalid_promo_code);
      }
      promoCodeInputLayout.setError(promoErrorMessages);
    } else {
      // The stored code is cleared in both preferences and the field, so a later invalidCode for
      // newly typed input takes the error-message branch.
      WellatroApp.getSharedPreferences().savePromoCode(null);
      code = null;
      showPromoCodeInput();
    }
    RMTrackerEvents.trackStructuredEvent(TAG, "Error Adding Promocode",
        "Invalid Promocode", WellatroApp.getSharedPreferences()
            .getPromoCode());
  }

  @Override
  public void success(Promotion promotion) {
    // The returned code is saved to preferences, so the next resume reloads this promotion instead
    // of showing the input; reward program values are written only when the promotion has a
    // program.
    code = promotion.getCode();
    RMTrackerEvents.trackStructuredEvent(TAG, "Success Adding Promocode",
        null, code);

    if (promotion.getRewardProgram() != null) {
      WellatroApp.getSharedPreferences().saveRewardProgramId(promotion.getRewardProgram().getId());
      WellatroApp.getSharedPreferences().saveRewardProgramPrimaryColor(promotion.getRewardProgram().getPrimaryColor());
      WellatroApp.getSharedPreferences().saveAllowRAF(promotion.getRewardProgram().isAllowRaf());
      WellatroApp.getSharedPreferences().saveRewardProgramLogoUrl(promotion.getRewardProgram().getLogo());
    }

    WellatroApp.getSharedPreferences().savePromoCode(code);

    textPromoCode.setText(promotion.getCode());
    setTextWithLinks(promotion.getBlurb(), textDetails);
    setTextWithLinks(promotion.getTermsAndConditions(), textTerms);

    showPromoCodeViews();
  }

  /**
   * Null or empty text clears the view. Otherwise the HTML is parsed and plain links are added
   * while anchors are kept. autoLink is set to 0 so the TextView does not run its own linkify over
   * the result, and LinkMovementMethod makes the spans clickable.
   */
  private void setTextWithLinks(String text, TextView textView) {
    if (TextUtils.isEmpty(text)) {
      textView.setText(null);
    } else {
      textView.setAutoLinkMask(0);
      textView.setText(linkifyKeepingAnchors(
          HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  private static Spannable linkifyKeepingAnchors(CharSequence html) {
    SpannableString spannable = new SpannableString(html);
    URLSpan[] anchors = spannable.getSpans(0, spannable.length(), URLSpan.class);
    int[] starts = new int[anchors.length];
    int[] ends = new int[anchors.length];
    for (int i = 0; i < anchors.length; i++) {
      starts[i] = spannable.getSpanStart(anchors[i]);
      ends[i] = spannable.getSpanEnd(anchors[i]);
    }
    Linkify.addLinks(spannable, Linkify.ALL);
    for (int i = 0; i < anchors.length; i++) {
      spannable.setSpan(anchors[i], starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spannable;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    getActivity().getMenuInflater().inflate(R.menu.remove_promo, menu);
    MenuItem item = menu.findItem(R.id.remove_promo_action);
    SpannableString spanString = new SpannableString(item.getTitle());
    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black70, getContext().getTheme())),
        0, item.getTitle().length(), 0);
    item.setTitle(spanString);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Clears the stored code and the push-notification code, details and terms, empties both
      // text views, and returns to input mode; true marks the item as handled.
      case R.id.remove_promo_action:
        WellatroApp.getSharedPreferences().savePromoCode(null);
        WellatroApp.getSharedPreferences().savePushNotificationPromoCode(null);
        WellatroApp.getSharedPreferences().savePushNotificationPromoCodeDetails(null);
        WellatroApp.getSharedPreferences().savePushNotificationPromoCodeTermsAndConditions(null);
        this.code = null;
        this.textPromoCode.setText("");
        promoCode.setText("");
        showPromoCodeInput();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
