/*
 * Holds a money amount as a float, with its currency code and symbol. It implements Serializable,
 * so it can go through Java serialization.
 */
package com.wellatro.android.app.response.search;

import java.io.Serializable;

public class Price implements Serializable {

  private String currency;
  private String symbol;
  private float amount;

  public String getCurrency() {
    return currency;
  }

  public String getSymbol() {
    return symbol;
  }

  public float getAmount() {
    return amount;
  }
}
