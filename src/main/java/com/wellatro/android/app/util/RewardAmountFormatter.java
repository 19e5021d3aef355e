package com.wellatro.android.app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.wellatro.android.app.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Methods to format reward text into a common font style and visual representation.
 */
public class RewardAmountFormatter {

    /**
     * Will format an integer reward amount into a localized
     * text string.
     *
     * @param amount    The reward amount to be formatted
     * @param isOverseas "true" formats reward with a "US$" prefix
     * @return A formatted String representing the reward amount
     */
    public static String format(int amount, boolean isOverseas) {
        // Digits are grouped by the default locale, e.g. 12500 becomes "12,500" in US English and
        // "12.500" in German.
        String formatted = NumberFormat.getIntegerInstance(Locale.getDefault()).format(amount);
        if (isOverseas) {
            // The prefix is added after grouping, e.g. "US$ 12,500". The prefix itself is not
            // localized.
            formatted = "US$ " + formatted;
        }
        return formatted;
    }

    /**
     * Format the base reward amount as small, struck-through text.
     *
     * @param context    Context object used to resolve resources
     * @param amount     The base reward amount that will be formatted
     * @param isOverseas "true" formats reward with a "US$" prefix
     * @param prefix     not used
     */
    public static SpannableString baseRewardFormat(Context context, int amount, boolean isOverseas, String prefix) {
        String formatted = RewardAmountFormatter.format(amount, isOverseas);
        final SpannableString baseReward = new SpannableString(formatted);

        // Every span covers the whole text. Exclusive-exclusive spans do not extend to text later
        // inserted at either edge.
        baseReward.setSpan(new StrikethroughSpan(), 0, baseReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getColor with a theme argument needs API 23 or later.
        baseReward.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.strikethrough, context.getTheme())), 0, baseReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size 12 with dip set means 12dp, the same size totalRewardFormat gives its suffix text.
        baseReward.setSpan(new AbsoluteSizeSpan(12, true), 0, baseReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseReward.setSpan(new TypefaceSpan("sans-serif-medium"), 0, baseReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return baseReward;
    }

    /**
     * Format the total reward amount as large bold text in the given color.
     *
     * @param amount     total Reward amount that will be formatted
     * @param isOverseas "true" formats reward with a "US$" prefix
     * @param prefix     optional text appended after the amount
     * @param color      text color
     */
    public static SpannableString totalRewardFormat(int amount, boolean isOverseas, String prefix, int color) {

        String formatted = RewardAmountFormatter.format(amount, isOverseas);

        final SpannableString totalReward = new SpannableString(formatted);
        // The 16dp bold style covers the amount only. The color span below covers the amount, the
        // space and the suffix together.
        totalReward.setSpan(new AbsoluteSizeSpan(16, true), 0, totalReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalReward.setSpan(new StyleSpan(Typeface.BOLD), 0, totalReward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(totalReward);

        // A null prefix leaves just the amount. An empty one still adds the separating space.
        if (null != prefix) {
            SpannableString prefixString = new SpannableString(prefix);
            prefixString.setSpan(new AbsoluteSizeSpan(12, true), 0, prefixString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(" ");
            ssb.append(prefixString);
        }

        ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return SpannableString.valueOf(ssb);
    }

}
