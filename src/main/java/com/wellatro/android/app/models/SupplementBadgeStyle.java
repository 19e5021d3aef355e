/*
 * Six badge kinds for refund terms and meal plans; the constants carry no data.
 */
package com.wellatro.android.app.models;

public enum SupplementBadgeStyle {
    REFUNDABLE,
    NON_REFUNDABLE,
    HALF_BOARD,
    FULL_BOARD,
    BREAKFAST_INCLUDED,
    ALL_INCLUSIVE
}
