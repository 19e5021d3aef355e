package com.wellatro.android.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellatro.android.app.R;

/**
 * The note shown under a reward amount when it includes promotion rewards.
 */
public class PromoConfirmationTextView extends AppCompatTextView {

    public PromoConfirmationTextView(Context context) {
        super(context);
    }

    public PromoConfirmationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoConfirmationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the note for the given reward units in the given color, with the units in bold.
     * Example: "mi" gives "Includes bonus mi from your promotion".
     */
    public void format(int color, String unitsShort) {
        String units = unitsShort != null ? unitsShort : "";
        SpannableString text = new SpannableString(getContext().getString(R.string.promo_confirmation_text, units));
        int start = text.toString().indexOf(units);
        if (units.length() > 0 && start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + units.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextColor(color);
        setText(text);
    }
}
