package com.wellatro.android.app.util;

import androidx.core.text.HtmlCompat;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.Room;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 *
 * This utility converts the base price of a room into a displayable string (variable settings)
 *
 */

public class RoomPriceFormatter {

    public static String roomPriceString(Room room){
        // default setting
        String roomPrice = "";
        // get the currency setting from the shared preferences utility
        boolean allInclusivePricing = WellatroApp.getSharedPreferences().getAIPDefaultCurrency();
        // check that setting; default display total price
        if (allInclusivePricing) { // default display total price
            // Total mode: (price + taxes) × rooms, rounded to the nearest integer, e.g. (180.4 +
            // 20.3) × 2 = 401.4 → 401.
            int priceWithTax = Math.round((room.getTotalPrice().getAmount() +
                    room.getTotalTaxesAndFees().getAmount()) * room.getNumberOfRooms());
            // The symbol is parsed as HTML, so entity-encoded symbols display as characters.
            roomPrice = HtmlCompat.fromHtml(room.getTotalPrice().getSymbol(), 0).toString() +
                    priceWithTax;
        }
        // display the avg price per night
        else {
            // Nightly mode: total ÷ nights, rounded HALF_DOWN at the total's scale, then
            // truncated, e.g. 450.5 ÷ 3 → 150.2 → 150. Zero nights throws ArithmeticException.
            roomPrice = HtmlCompat.fromHtml(room.getTotalPrice().getSymbol(), 0).toString() +
                    BigDecimal.valueOf(room.getTotalPrice().getAmount()).
                            divide(BigDecimal.valueOf(room.getNumberOfNights()), RoundingMode.HALF_DOWN).
                            intValue();
        }
        // return the string
        return roomPrice;
    }
}
