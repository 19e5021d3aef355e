/*
 * Lists the kinds of reward a Reward can carry, matched by Gson against JSON by constant name.
 */
package com.wellatro.android.app.response;

public enum RewardType {
    REFERRAL_SIGNUP,
    RESERVATION,
    REFERRAL,
    SIGNUP_BONUS,
    FIRST_TIME_PURCHASE_BONUS,
    PROMOTION,
    REWARD_PROGRAM_PROMOTION,
    COURTESY,
    MILEAGE_BOOSTER,
    BOOKING_DOT_COM_RESERVATION,
    BOOKING_DOT_COM_PROMOTION
}
