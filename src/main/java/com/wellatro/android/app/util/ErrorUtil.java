/*
 * Lazily loaded singleton that maps server error code ids to user-facing messages through two
 * parallel string-array resources. It also has two static helpers that compare a room's current
 * price or reward with the original value kept in shared preferences, and show the given dialog
 * when that value went up or down. Entry i of the id array belongs with entry i of the message
 * array.
 */
package com.wellatro.android.app.util;

import androidx.appcompat.app.AlertDialog;

import com.wellatro.android.app.R;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.response.Room;

public final class ErrorUtil {

    /*
     * Double-checked locking will be used for thread safety
     */
    private static volatile ErrorUtil instance = null;

    /**
     * These two arrays are filled once inside getInstance, so getErrorMessage must only be called
     * on the returned instance.
     */
    private static String[] errorCodeIdArray = null;
    private static String[] errorCodeMessageArray = null;
    /**
     * This is taken from the id array alone, so the message array must be at least as long.
     */
    private static int len = 0;

    private ErrorUtil() {
    }

    public static ErrorUtil getInstance() {
        if (instance == null) {
            synchronized (ErrorUtil.class) {
                // Both arrays are loaded inside the lock, once, and the instance is published only
                // after them, so a caller that sees it also sees the arrays. Every later call
                // reuses them.
                if (instance == null) {
                    errorCodeIdArray = WellatroApp.getAppContext().getResources().getStringArray(R.array.array_error_code_id);
                    errorCodeMessageArray = WellatroApp.getAppContext().getResources().getStringArray(R.array.array_error_code_message);
                    len = errorCodeIdArray.length;
                    instance = new ErrorUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Searches the ids one by one and returns the message at the matching index. An unknown or
     * null id gets the message at index 0.
     */
    public String getErrorMessage(String errorId) {
        for (int i = 0; i < len; i++) {
            if (errorCodeIdArray[i].equals(errorId)) {
                return errorCodeMessageArray[i];
            }
        }
        return errorCodeMessageArray[0]; // index 0 has the generic message
    }

    public static void checkRoomPriceIncreaseDecrease(AlertDialog dialog, Room room) {

        // This first holds the original price, then is reused to hold only the sign of the change:
        // -1, 1 or 0.
        float priceDiff = WellatroApp.getSharedPreferences().getOriginalRoomPrice();
        Float newPrice = room.getTotalPrice().getAmount();
        // For example, an original price of 120 and a new price of 99.5 give -1, so the decrease
        // dialog is shown.
        if (priceDiff > newPrice) {
            priceDiff = -1f; // newPrice is lower
        } else if (priceDiff < newPrice) {
            priceDiff = 1f; //newPrice is higher
        } else {
            priceDiff = 0f; // newPrice is equal to original price
        }

        // When the prices are equal, no dialog is shown and the dialog passed in is left
        // untouched.
        if (priceDiff > 0) {
            String price = WellatroApp.getAppContext().getString(R.string.room_price_increase_message);
            dialog.setTitle(R.string.price_increased_title);
            dialog.setMessage(price);
            dialog.show();
        } else if (priceDiff < 0) {
            String price = WellatroApp.getAppContext().getString(R.string.price_decrease_message);
            dialog.setTitle(R.string.price_decrease_title);
            dialog.setMessage(price);
            dialog.show();
        }

    }

    public static void checkRoomRewardIncreaseDecrease(AlertDialog dialog, Room room) {

        // Works the same way as the price check, but with whole-number rewards.
        int originalReward = WellatroApp.getSharedPreferences().getOrignalRewardAmount();
        int rewardDiff;
        Integer newRewamount = room.getRewards();
        if (originalReward > newRewamount) {
            rewardDiff = -1; // newRewamount is lower
        } else if (originalReward < newRewamount) {
            rewardDiff = 1; //newRewamount is higher
        } else {
            rewardDiff = 0; // newRewamount is equal to original Rewamount
        }

        if (rewardDiff > 0) {
            String reward = WellatroApp.getAppContext().getString(R.string.room_reward_increase_message);
            dialog.setTitle(R.string.room_reward_increase_title);
            dialog.setMessage(reward);
            dialog.show();
        } else if (rewardDiff < 0) {
            // Only the decrease message takes arguments: the old and new amounts as strings, for
            // example 500 and 350.
            String reward = WellatroApp.getAppContext().getResources().getString(R.string.room_reward_decrease_message, String.valueOf(originalReward), String.valueOf(room.getRewards()));
            dialog.setTitle(R.string.room_reward_decrease_title);
            dialog.setMessage(reward);
            dialog.show();
        }

    }

}
