package com.wellatro.android.app.view;

/**
 * Gets the amount picked in a QuantityPickerView.
 */
public interface QuantityListener {
    void onQuantitySelected(int amount);
}
