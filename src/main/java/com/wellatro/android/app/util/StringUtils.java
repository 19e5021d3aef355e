/*
 * Turns reward types, reward statuses and promotion error codes into user-facing text by looking
 * each value up in the app's string resources through the supplied Context. The three static
 * methods are independent and keep no state. Values with no dedicated case fall back to a generic
 * resource: unknown for types and statuses, or general_promo_error for promotion errors.
 */
package com.wellatro.android.app.util;

import android.content.Context;

import com.wellatro.android.app.R;
import com.wellatro.android.app.response.RewardStatus;
import com.wellatro.android.app.response.RewardType;

public class StringUtils {

	/**
	 * A null type is caught up front because a switch over a null enum throws
	 * NullPointerException. This way it gets the same unknown text as any constant without its own
	 * case.
	 */
	public static String getStringForRewardType(Context context, RewardType type) {
		if (type == null) {
			return context.getString(R.string.unknown);
		}

		switch (type) {
		case REFERRAL_SIGNUP:
			return context.getString(R.string.referral_signup);	
		case RESERVATION:
			return context.getString(R.string.reservation);
		case REFERRAL:
			return context.getString(R.string.referral);
		case SIGNUP_BONUS:
			return context.getString(R.string.signup_bonus);
		case FIRST_TIME_PURCHASE_BONUS:
			return context.getString(R.string.first_time_purchase_bonus);
		case PROMOTION:
			return context.getString(R.string.promotion);
		// Shares the plain promotion label, so both promotion kinds read the same to the user;
		// giving this case its own resource is the way to tell them apart.
		case REWARD_PROGRAM_PROMOTION:
			return context.getString(R.string.promotion);
		case COURTESY:
			return context.getString(R.string.courtesy);
		case MILEAGE_BOOSTER:
			return context.getString(R.string.mileage_booster);
		case BOOKING_DOT_COM_PROMOTION:
			return context.getString(R.string.booking_dot_com_promotion);
		case BOOKING_DOT_COM_RESERVATION:
			return context.getString(R.string.booking_dot_com_reservation);
		// Reached by any RewardType constant not listed above, such as a newly added one, so it
		// shows as unknown instead of failing.
		default:
			return context.getString(R.string.unknown);
		}
	}

	/**
	 * Unlike getStringForRewardType, there is no null check, so a null status throws
	 * NullPointerException at the switch instead of returning the unknown text. Callers must pass
	 * a non-null status.
	 */
	public static String getStringForStatus(Context context, RewardStatus status) {
		switch (status) {
		case NOT_YET_ELIGIBLE:
			return context.getString(R.string.not_yet_eligible);
		case ELIGIBLE:
			return context.getString(R.string.eligible);
		case PENDING:
			return context.getString(R.string.pending);
		case POSTED:
			return context.getString(R.string.posted);
		case CANCELLED:
			return context.getString(R.string.cancelled);
		case POSTED_PENDING:
			return context.getString(R.string.posted_pending);
		case ERROR_POSTING:
			return context.getString(R.string.error_posting);
		case UNDER_REVIEW:
			return context.getString(R.string.under_review);
		// Any status constant without a case above maps to the unknown label.
		default:
			return context.getString(R.string.unknown);
		}
	}
	
	/**
	 * Matches the code by exact, case-sensitive comparison against each known literal in turn. The
	 * literal is the receiver of equals, so a null errorMsg matches nothing and reaches the
	 * general message without throwing. For example, "not_found" in lower case is not matched and
	 * also gets the general message.
	 */
	public static String getStringForPromoErrorMessage(Context context, String errorMsg) {
		if ("NOT_FOUND".equals(errorMsg)) {
			return context.getString(R.string.not_found);
		}
		else if ("NOT_LIVE".equals(errorMsg)) {
			return context.getString(R.string.not_live);
		}
		else if ("NOT_ONGOING".equals(errorMsg)) {
			return context.getString(R.string.not_ongoing);
		}
		else if ("NOT_FIRST_PURCHASE".equals(errorMsg)) {
			return context.getString(R.string.not_first_purchase);
		}
		else if ("INCOMPATIBLE_REWARD_PROGRAM".equals(errorMsg)) {
			return context.getString(R.string.incompatible_reward_program);
		}
		else if ("CHECK_OUT_EXCEEDS_LATEST_ALLOWED".equals(errorMsg)) {
			return context.getString(R.string.check_out_exceeds_latest_allowed);
		}
		else if ("INVALID_REQUEST".equals(errorMsg)) {
			return context.getString(R.string.invalid_request);
		}
		else if ("APP_ONLY".equals(errorMsg)) {
			return context.getString(R.string.app_only);
		}
		else if ("ENTERED_RAFFLE".equals(errorMsg)) {
			return context.getString(R.string.entered_raffle);
		}
		else if ("NOT_FIRST_TIME_FOR_USER".equals(errorMsg)) {
			return context.getString(R.string.not_first_time_for_user);
		}
		else if ("REGION_NOT_INCLUDED".equals(errorMsg)) {
			return context.getString(R.string.region_not_included);
		}
		else if ("BELOW_MINIMUM_NIGHTS".equals(errorMsg)) {
			return context.getString(R.string.below_minimum_nights);
		}
		else if ("STAY_DOES_NOT_INCLUDE_DATE_CONSTRAINTS".equals(errorMsg)) {
			return context.getString(R.string.stay_does_not_include_date_constraints);
		}
		else if ("STAY_IS_NOT_ON_DATE_CONSTRAINTS".equals(errorMsg)) {
			return context.getString(R.string.stay_is_not_on_date_constraints);
		}
		else if ("CUSTOM_RULE_NOT_MET".equals(errorMsg)) {
			return context.getString(R.string.custom_rule_not_met);
		}
		else if ("REWARD_ACCOUNT_HAS_ALREADY_BEEN_USED_FOR_PROMOTION".equals(errorMsg)) {
			return context.getString(R.string.reward_account_has_already_been_used_for_promotion);
		}
		else if ("REWARD_ACCOUNT_HAS_ALREADY_BEEN_USED_FOR_RESERVATION".equals(errorMsg)) {
			return context.getString(R.string.reward_account_has_already_been_used_for_reservation);
		}
		else if ("PROMOTION_CODE_HAS_ALREADY_BEEN_USED".equals(errorMsg)) {
			return context.getString(R.string.promotion_code_has_already_been_used);
		}
		else if ("PROMOTION_CODE_HAS_ALREADY_EXPIRED".equals(errorMsg)) {
			return context.getString(R.string.promotion_code_has_already_expired);
		}
		else if ("PROMOTION_REQUIRES_CODE".equals(errorMsg)) {
			return context.getString(R.string.promotion_requires_code);
		}
		else if ("PROMOTION_CODE_NOT_FOUND".equals(errorMsg)) {
			return context.getString(R.string.promotion_code_not_found);
		}
		else if ("WEB_ONLY".equals(errorMsg)) {
			return context.getString(R.string.web_only);
		}
		else if ("CREDIT_CARD_BIN_NOT_ALLOWED".equals(errorMsg)) {
			return context.getString(R.string.credit_card_bin_not_allowed);
		}
		else if ("CREDIT_CARD_ALREADY_USED".equals(errorMsg)) {
			return context.getString(R.string.credit_card_already_used);
		}
		else if ("NOT_ALLOWED_FOR_BUSINESS_USERS".equals(errorMsg)) {
			return context.getString(R.string.not_allowed_for_business_users);
		}
		else if ("NOT_A_BUSINESS_MEMBER".equals(errorMsg)) {
			return context.getString(R.string.not_a_business_member);
		}
		else if ("FOR_BUSINESS_ADMIN_ONLY".equals(errorMsg)) {
			return context.getString(R.string.for_business_admin_only);
		}
		else if ("FOR_BUSINESS_USER_ONLY".equals(errorMsg)) {
			return context.getString(R.string.for_business_user_only);
		}
		else if ("STRICT_GAMING_CHECK_NOT_FIRST_PURCHASE".equals(errorMsg)) {
			return context.getString(R.string.strict_gaming_check_not_first_purchase);
		}
		else if ("STRICT_GAMING_CHECK_NOT_FIRST_TIME_FOR_USER".equals(errorMsg)) {
			return context.getString(R.string.strict_gaming_check_not_first_time_for_user);
		}
		
		else {
			// Any code not listed above, including null, falls through to the generic promotion
			// error text.
			return context.getString(R.string.general_promo_error);
		}
	}
}
