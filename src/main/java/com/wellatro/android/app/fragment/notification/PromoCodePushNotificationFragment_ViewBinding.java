/*
 * Connects the fragment's annotated fields and handlers to views found under the given root view.
 * The constructor looks up each required view by id, casts it, assigns it to the fragment, and
 * keeps the views that carry listeners. Editor actions on the code field go to onDoneKeyPressed,
 * and clicks on apply and close go to their handlers through debouncing listeners. unbind clears
 * the fields and listeners, and a second call throws.
 */
package com.wellatro.android.app.fragment.notification;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;
import com.wellatro.android.app.fragment.BaseFragment_ViewBinding;

public class PromoCodePushNotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private PromoCodePushNotificationFragment target;

  /**
   * These three views are kept only so that unbind can remove the listeners set on them.
   */
  private View promoCodeEditorView;

  private View applyButtonView;

  private View closeButtonView;

  public PromoCodePushNotificationFragment_ViewBinding(final PromoCodePushNotificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException when the id is absent; the quoted text only
    // names the field or method in that message.
    target.promoCodeInputLayout = Utils.findRequiredViewAsType(source, R.id.promo_code_input_layout, "field 'promoCodeInputLayout'", TextInputLayout.class);
    // One lookup serves both as the promoCode field and as the editor-action source, and
    // onDoneKeyPressed's return value is passed back to the framework.
    view = Utils.findRequiredView(source, R.id.promo_code, "field 'promoCode' and method 'onDoneKeyPressed'");
    target.promoCode = Utils.castView(view, R.id.promo_code, "field 'promoCode'", EditText.class);
    promoCodeEditorView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onDoneKeyPressed(textView, actionId, event);
      }
    });
    target.textPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'textPromoCode'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'textDetails'", TextView.class);
    target.textTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'textTerms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onActionClicked'");
    applyButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after one it has just
    // handled, which guards apply against rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseButtonHandler'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseButtonHandler();
      }
    });
    // The input layout and code field also appear in this list, so the list entries and the single
    // fields refer to the same views.
    target.inputViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.image_star_gray, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.promo_code_input_layout, "field 'inputViews'"), 
        Utils.findRequiredView(source, R.id.promo_code, "field 'inputViews'"));
    target.displayViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.image_star, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.promo_code_header, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.txt_promo_code, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.divider1, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.details_header, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.txt_details, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.divider2, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.terms_header, "field 'displayViews'"), 
        Utils.findRequiredView(source, R.id.txt_terms, "field 'displayViews'"));
  }

  @Override
  public void unbind() {
    PromoCodePushNotificationFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoCodeInputLayout = null;
    target.promoCode = null;
    target.textPromoCode = null;
    target.titleText = null;
    target.textDetails = null;
    target.textTerms = null;
    target.inputViews = null;
    target.displayViews = null;

    ((TextView) promoCodeEditorView).setOnEditorActionListener(null);
    promoCodeEditorView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    super.unbind();
  }
}
