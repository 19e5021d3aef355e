/*
 * Names a single hotel amenity; the name is its only field.
 */
package com.wellatro.android.app.response.search;

public class Amenity {

  private String name;

  public String getName() {
    return name;
  }
}
