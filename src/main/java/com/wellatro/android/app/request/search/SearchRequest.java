/*
 * Serializable set of search parameters: place, source, check-in and check-out dates, adults,
 * rooms, program, promotion and currency. Values come in through the constructor and are read
 * through getters, and only promotion and program can change afterwards. Three getters return
 * URL-safe forms of the place id and dates by replacing individual characters.
 */
package com.wellatro.android.app.request.search;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchRequest implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -7688486464511655692L;

    private int numberOfAdults;
    private Date checkIn;
    private String placeId;
    private String source;
    private Date checkOut;
    private String program;
    private int numberOfRooms;
    private String promotion;
    private String currency;

    public SearchRequest(int numberOfAdults, Date checkIn, Date checkOut, String placeId,
                         String source, String program, int numberOfRooms, String promotion, String currency) {
        this.numberOfAdults = numberOfAdults;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.placeId = placeId;
        this.source = source;
        this.program = program;
        this.numberOfRooms = numberOfRooms;
        this.promotion = promotion;
        this.currency = currency;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public Date getCheckIn() {
        return checkIn;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSource() {
        return source;
    }

    public Date getCheckOut() {
        return checkOut;
    }

    public String getProgram() {
        return program;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getCurrency() {
        return currency;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getEncodedPlaceId() {
        // Only the pipe character is escaped: "a|b" becomes "a%7Cb". Other reserved characters
        // pass through unchanged, and a null placeId throws NullPointerException.
        return placeId.replace("|", "%7C");
    }

    public String getEncodedCheckInDate() {
        // Formats the date as two-digit month, two-digit day and four-digit year, then replaces
        // each slash with %2F, giving MM%2Fdd%2Fyyyy. A new SimpleDateFormat per call avoids
        // sharing that non-thread-safe class, and it uses the default time zone. A null checkIn
        // throws.
        return new SimpleDateFormat("MM/dd/yyyy").format(checkIn).replace("/", "%2F");
    }

    public String getEncodedCheckOutDate() {
        // Same formatting and escaping as the check-in date, applied to checkOut.
        return new SimpleDateFormat("MM/dd/yyyy").format(checkOut).replace("/", "%2F");
    }
}
