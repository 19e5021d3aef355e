package com.wellatro.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellatro.android.app.R;

/**
 * Picks an amount from 1 to a maximum with a minus and a plus button around the count, which is
 * shown with the given plurals (e.g. "2 guests"). Every change goes to the QuantityListener.
 */
public class QuantityPickerView extends LinearLayout {
    private final TextView minusButton;
    private final TextView countText;
    private final TextView plusButton;

    private int max = 1;
    private int value = 1;
    private int pluralsRes;
    private QuantityListener listener;

    public QuantityPickerView(Context context) {
        this(context, null);
    }

    public QuantityPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Opaque unless the layout gives a background, since the picker is shown over the calendar
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        minusButton = addText("\u2212", 0);
        countText = addText("", 1);
        plusButton = addText("+", 0);

        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(value - 1);
            }
        });
        plusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(value + 1);
            }
        });
    }

    /**
     * Can be called again; it only replaces the range, the value, the text and the listener. The
     * value is kept within 1..max and is not reported.
     */
    public void init(int max, int value, int pluralsRes, QuantityListener listener) {
        this.max = Math.max(1, max);
        this.value = Math.min(Math.max(1, value), this.max);
        this.pluralsRes = pluralsRes;
        this.listener = listener;
        update();
    }

    private void select(int amount) {
        if (amount < 1 || amount > max || amount == value) {
            return;
        }
        value = amount;
        update();
        if (listener != null) {
            listener.onQuantitySelected(value);
        }
    }

    private void update() {
        countText.setText(pluralsRes != 0 ? getResources().getQuantityString(pluralsRes, value, value) : String.valueOf(value));
        minusButton.setEnabled(value > 1);
        plusButton.setEnabled(value < max);
        minusButton.setAlpha(value > 1 ? 1f : 0.3f);
        plusButton.setAlpha(value < max ? 1f : 0.3f);
    }

    private TextView addText(String text, float weight) {
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, weight > 0 ? 18 : 28);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }
}
