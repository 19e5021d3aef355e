/*
 * Records the parameters of a past search: place, check-in and check-out dates, adult and room
 * counts, currency and reward program. It is built with the empty constructor and filled through
 * setters. The setters store what they receive without checks, so a zero count or a check-out
 * before check-in is kept as given.
 */
package com.wellatro.android.app.response.search;

import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.currency.Currency;

import java.util.Date;

public class RecentSearch {

  private PlaceSuggestion place;
  private Date checkIn;
  private Date checkOut;
  private int numberOfAdults;
  private int numberOfRooms;
  private Currency currency;
  private RewardProgram rewardProgram;

  /**
   * All fields start as null or 0 until the setters fill them.
   */
  public RecentSearch() {
  }

  public Date getCheckIn() {
    return checkIn;
  }

  public PlaceSuggestion getPlace() {
    return place;
  }

  public void setPlace(PlaceSuggestion place) {
    this.place = place;
  }

  public Date getCheckOut() {
    return checkOut;
  }

  public int getNumberOfAdults() {
    return numberOfAdults;
  }

  public int getNumberOfRooms() {
    return numberOfRooms;
  }

  public Currency getCurrency() {
    return currency;
  }

  public RewardProgram getRewardProgram() {
    return rewardProgram;
  }

  /**
   * Stores the Date reference itself, so later changes to that same Date object also show up here.
   * The same holds for setCheckOut.
   */
  public void setCheckIn(Date checkIn) {
    this.checkIn = checkIn;
  }

  public void setCheckOut(Date checkOut) {
    this.checkOut = checkOut;
  }

  public void setNumberOfAdults(int numberOfAdults) {
    this.numberOfAdults = numberOfAdults;
  }

  public void setNumberOfRooms(int numberOfRooms) {
    this.numberOfRooms = numberOfRooms;
  }

  public void setCurrency(Currency currency) {
    this.currency = currency;
  }

  public void setRewardProgram(RewardProgram rewardProgram) {
    this.rewardProgram = rewardProgram;
  }
}
