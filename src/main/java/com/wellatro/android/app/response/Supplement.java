/*
 * Maps meal-plan text from JSON, such as "Half board", to constants through @SerializedName.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;

public enum Supplement {
    @SerializedName("All inclusive") ALL_INCLUSIVE,
    @SerializedName("Half board") HALF_BOARD,
    @SerializedName("Full board") FULL_BOARD,
    @SerializedName("Breakfast included") BREAKFAST_INCLUDED
}
