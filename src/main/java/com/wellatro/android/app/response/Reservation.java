/*
 * Represents one booked stay: identifiers and confirmation codes, stay dates and party size, hotel
 * and room, payment card, price breakdown, rewards and HAL links. Because the constructor is
 * private, code builds instances through the nested Builder, and the constructor copies every
 * builder value through the matching setter. Three methods fold the rewards list into totals,
 * splitting rewards by whether they carry a promotion, and one reads the color of the first
 * reward's program.
 */
package com.wellatro.android.app.response;

import com.google.gson.annotations.SerializedName;
import com.wellatro.android.app.response.search.Hotel;
import com.wellatro.android.app.response.search.Price;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable, so Java serialization of a reservation also needs each non-null field object, such
 * as Hotel, Price and every Reward in the list, to be serializable.
 */
public class Reservation implements Serializable {

    /**
     * Fixes the serialized form's version; changing it makes previously serialized reservations
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4243097515678521348L;

    private Date dateCreated;
    private String code;
    private String token;
    private String groupConfirmationCode;
    private String hotelInternalConfirmationCode;
    /**
     * Nights, adults and the check-in and check-out dates are stored as given; nothing here
     * derives one from the others or checks that they agree.
     */
    private int numberOfNights;
    private int numberOfAdults;
    private String guestName;
    private Date checkIn;
    private Date checkOut;
    private Hotel hotel;
    private String roomType;
    private CancellationPolicy cancellationPolicy;
    private String phoneNumber;
    private CreditCard creditCard;
    /**
     * Four separate Price values, each stored as supplied; none is computed from the others here.
     */
    private Price averageNightlyRate;
    private Price subtotal;
    private Price taxesAndFees;
    private Price total;
    /**
     * May be null when unset; getRewardProgramColor guards against that, while the three sum
     * methods iterate the list directly and need it to be non-null.
     */
    private List<Reward> rewards;
    /**
     * Gson reads the JSON key _links into this field; the accessor pair is named
     * getReservationLinks and setReservationLinks rather than after the field.
     */
    @SerializedName("_links")
    private ReservationLinks links;

    /**
     * Private, so code builds through Builder.build(); each value passes through its setter, and
     * unset builder fields arrive as null or 0. The rewards list and other objects are stored by
     * reference, not copied.
     */
    private Reservation(Builder builder) {
        setDateCreated(builder.dateCreated);
        setCode(builder.code);
        setToken(builder.token);
        setGroupConfirmationCode(builder.groupConfirmationCode);
        setHotelInternalConfirmationCode(builder.hotelInternalConfirmationCode);
        setNumberOfNights(builder.numberOfNights);
        setNumberOfAdults(builder.numberOfAdults);
        setGuestName(builder.guestName);
        setCheckIn(builder.checkIn);
        setCheckOut(builder.checkOut);
        setHotel(builder.hotel);
        setRoomType(builder.roomType);
        setCancellationPolicy(builder.cancellationPolicy);
        setPhoneNumber(builder.phoneNumber);
        setCreditCard(builder.creditCard);
        setAverageNightlyRate(builder.averageNightlyRate);
        setSubtotal(builder.subtotal);
        setTaxesAndFees(builder.taxesAndFees);
        setTotal(builder.total);
        setRewards(builder.rewards);
        setReservationLinks(builder.links);
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGroupConfirmationCode() {
        return groupConfirmationCode;
    }

    public void setGroupConfirmationCode(String groupConfirmationCode) {
        this.groupConfirmationCode = groupConfirmationCode;
    }

    public String getHotelInternalConfirmationCode() {
        return hotelInternalConfirmationCode;
    }

    public void setHotelInternalConfirmationCode(String hotelInternalConfirmationCode) {
        this.hotelInternalConfirmationCode = hotelInternalConfirmationCode;
    }

    public int getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(int numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public Date getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(Date checkIn) {
        this.checkIn = checkIn;
    }

    public Date getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(Date checkOut) {
        this.checkOut = checkOut;
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public CancellationPolicy getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(CancellationPolicy cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public Price getAverageNightlyRate() {
        return averageNightlyRate;
    }

    public void setAverageNightlyRate(Price averageNightlyRate) {
        this.averageNightlyRate = averageNightlyRate;
    }

    public Price getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(Price subtotal) {
        this.subtotal = subtotal;
    }

    public Price getTaxesAndFees() {
        return taxesAndFees;
    }

    public void setTaxesAndFees(Price taxesAndFees) {
        this.taxesAndFees = taxesAndFees;
    }

    public Price getTotal() {
        return total;
    }

    public void setTotal(Price total) {
        this.total = total;
    }

    public ReservationLinks getReservationLinks() {
        return links;
    }

    public void setReservationLinks(ReservationLinks reservationLinks) {
        this.links = reservationLinks;
    }

    /**
     * Return rewards associated with the {@link Reservation}
     *
     * @return The list of {@link Reward}
     */
    public List<Reward> getRewards() {
        // Returns the stored list itself, so changes made through it also change what the sum
        // methods see.
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }

    /**
     * Sum up all {@link Reward} associated with the {@link Reservation},
     * including the rewards associated with a {@link Promotion}.
     *
     * @return The total rewards amount.
     */
    public int getTotalRewardAmount() {
        // Adds every reward's amount into an int, promotion-linked or not. Example: rewards of 100
        // (no promotion) and 50 (with a promotion) give 150. An empty list gives 0, and rewards
        // must not be null.
        int total = 0;
        for (Reward reward : rewards) {
            total += reward.getAmount();
        }

        return total;
    }

    /**
     * Sum up {@link Reward} associated with the {@link Reservation}. Ignore
     * the rewards associated with a {@link Promotion}.
     *
     * @return The total rewards amount excluding the promotion rewards.
     */
    public int getBaseRewardAmount() {
        // Starts from 0, so a reservation whose rewards all carry promotions yields 0.
        int total = 0;
        for (Reward reward : rewards) {
            // A reward counts as base only when getPromotion() returns null; with the 100/50
            // example this method returns 100.
            if (reward.getPromotion() == null) {
                total += reward.getAmount();
            }
        }

        return total;
    }

    /**
     * Sum up {@link Reward} associated with the {@link Reservation} and that
     * are associated to a {@link Promotion}.
     *
     * @return The total rewards amount of promo rewards.
     */
    public int getPromotionRewardAmount() {
        int total = 0;
        for (Reward reward : rewards) {
            // The complement of the base test, so each reward is counted by exactly one of the two
            // methods; the 100/50 example returns 50.
            if (reward.getPromotion() != null) {
                total += reward.getAmount();
            }
        }

        return total;
    }

    /**
     * Get reward program color associated with the {@link Reservation}.
     *
     * @return The color as a string value.
     */
    public String getRewardProgramColor() {
        // Returns null for both a null and an empty list, so callers need a null check on the
        // result.
        if ((rewards == null) || rewards.isEmpty()) {
            return null;
        }

        // Only the first reward's program decides the color; later rewards are ignored even if
        // they name other programs.
        return rewards.get(0).getRewardProgram().getPrimaryColor();
    }

    /**
     * Chained setter for each Reservation field; every call overwrites the previous value, and
     * fields never set keep null or 0.
     */
    public static final class Builder {

        private Date dateCreated;
        private String code;
        private String token;
        private String groupConfirmationCode;
        private String hotelInternalConfirmationCode;
        private int numberOfNights;
        private int numberOfAdults;
        private String guestName;
        private Date checkIn;
        private Date checkOut;
        private Hotel hotel;
        private String roomType;
        private CancellationPolicy cancellationPolicy;
        private String phoneNumber;
        private CreditCard creditCard;
        private Price averageNightlyRate;
        private Price subtotal;
        private Price taxesAndFees;
        private Price total;
        private List<Reward> rewards;
        private ReservationLinks links;

        public Builder dateCreated(Date val) {
            dateCreated = val;
            return this;
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder token(String val) {
            token = val;
            return this;
        }

        public Builder groupConfirmationCode(String val) {
            groupConfirmationCode = val;
            return this;
        }

        public Builder hotelInternalConfirmationCode(String val) {
            hotelInternalConfirmationCode = val;
            return this;
        }

        public Builder numberOfNights(int val) {
            numberOfNights = val;
            return this;
        }

        public Builder numberOfAdults(int val) {
            numberOfAdults = val;
            return this;
        }

        public Builder guestName(String val) {
            guestName = val;
            return this;
        }

        public Builder checkIn(Date val) {
            checkIn = val;
            return this;
        }

        public Builder checkOut(Date val) {
            checkOut = val;
            return this;
        }

        public Builder hotel(Hotel val) {
            hotel = val;
            return this;
        }

        public Builder roomType(String val) {
            roomType = val;
            return this;
        }

        public Builder cancellationPolicy(CancellationPolicy val) {
            cancellationPolicy = val;
            return this;
        }

        public Builder phoneNumber(String val) {
            phoneNumber = val;
            return this;
        }

        public Builder creditCard(CreditCard val) {
            creditCard = val;
            return this;
        }

        public Builder averageNightlyRate(Price val) {
            averageNightlyRate = val;
            return this;
        }

        public Builder subtotal(Price val) {
            subtotal = val;
            return this;
        }

        public Builder taxesAndFees(Price val) {
            taxesAndFees = val;
            return this;
        }

        public Builder total(Price val) {
            total = val;
            return this;
        }

        public Builder rewards(List<Reward> val) {
            rewards = val;
            return this;
        }

        public Builder links(ReservationLinks val) {
            links = val;
            return this;
        }

        /**
         * Each call makes a new Reservation from the current builder values; objects such as the
         * rewards list are shared, not copied, between builds.
         */
        public Reservation build() {
            return new Reservation(this);
        }
    }
}
