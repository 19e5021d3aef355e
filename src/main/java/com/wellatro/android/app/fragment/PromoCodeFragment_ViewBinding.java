/*
 * Connects PromoCodeFragment's fields and listeners to views found under the given root, and
 * unbind undoes that wiring. Every lookup is required, so a missing id fails during construction.
 * Editor actions on the code field go to onDoneKeyPressed, and clicks on the apply button go to
 * onActionClicked. The base binding runs first in the constructor and last in unbind.
 */
package com.wellatro.android.app.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.wellatro.android.app.R;

public class PromoCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PromoCodeFragment target;

  /**
   * These are the views that got listeners. They are kept so unbind can remove the listeners after
   * the fragment's fields have been nulled.
   */
  private View promoCodeView;
  private View actionButtonView;

  @UiThread
  public PromoCodeFragment_ViewBinding(final PromoCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.promoCodeInputLayout = Utils.findRequiredViewAsType(source, R.id.promo_code_input_layout, "field 'promoCodeInputLayout'", TextInputLayout.class);
    // The promo_code view is found once and serves both as the promoCode field and as the source
    // of editor actions; the description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.promo_code, "field 'promoCode' and method 'onDoneKeyPressed'");
    target.promoCode = Utils.castView(view, R.id.promo_code, "field 'promoCode'", EditText.class);
    promoCodeView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onDoneKeyPressed(p0, p1, p2);
      }
    });
    target.textPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'textPromoCode'", TextView.class);
    target.textDetails = Utils.findRequiredViewAsType(source, R.id.txt_details, "field 'textDetails'", TextView.class);
    target.textTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'textTerms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'actionButton' and method 'onActionClicked'");
    target.actionButton = Utils.castView(view, R.id.btn_apply, "field 'actionButton'", Button.class);
    actionButtonView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has run, so quick repeated
    // taps call onActionClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClicked();
      }
    });
    // The lists keep the order of their ids, and they share views with the single fields, such as
    // promo_code and txt_promo_code.
    target.inputViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.image_star_gray, "field 'inputViews'"), Utils.findRequiredView(source, R.id.promo_code_input_layout, "field 'inputViews'"), Utils.findRequiredView(source, R.id.promo_code, "field 'inputViews'"));
    target.displayViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.image_star, "field 'displayViews'"), Utils.findRequiredView(source, R.id.promo_code_header, "field 'displayViews'"), Utils.findRequiredView(source, R.id.txt_promo_code, "field 'displayViews'"), Utils.findRequiredView(source, R.id.divider1, "field 'displayViews'"), Utils.findRequiredView(source, R.id.details_header, "field 'displayViews'"), Utils.findRequiredView(source, R.id.txt_details, "field 'displayViews'"), Utils.findRequiredView(source, R.id.divider2, "field 'displayViews'"), Utils.findRequiredView(source, R.id.terms_header, "field 'displayViews'"), Utils.findRequiredView(source, R.id.txt_terms, "field 'displayViews'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.promoCodeInputLayout = null;
    target.promoCode = null;
    target.textPromoCode = null;
    target.textDetails = null;
    target.textTerms = null;
    target.actionButton = null;
    target.inputViews = null;
    target.displayViews = null;

    ((TextView) promoCodeView).setOnEditorActionListener(null);
    this.promoCodeView = null;
    this.actionButtonView.setOnClickListener(null);
    this.actionButtonView = null;

    super.unbind();
  }
}
