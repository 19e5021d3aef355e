/*
 * Carries the color hex code string for a sponsored listing, read through getColorHexCode().
 */
package com.wellatro.android.app.response.search;

public class SponsoredListing {

  private String colorHexCode;

  public String getColorHexCode() {
    return colorHexCode;
  }
}
