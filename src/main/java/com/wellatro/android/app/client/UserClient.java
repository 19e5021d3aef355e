/*
 * Retrofit interface for user accounts: registration, profile updates, password reset, rewards and
 * loyalty accounts, reservations, saved cards and the default reward program. Most calls take a
 * full caller-supplied URL, while registration, password reset, phone saving, and adding or
 * listing cards build their paths here from fixed segments or a user id.
 */
package com.wellatro.android.app.client;

import com.wellatro.android.app.request.book.SavePhoneRequest;
import com.wellatro.android.app.request.user.AddCardParameters;
import com.wellatro.android.app.request.user.AddLoyaltyAccountDetail;
import com.wellatro.android.app.request.user.CreditCardUpdateRequest;
import com.wellatro.android.app.request.user.UserForgotPasswordRequest;
import com.wellatro.android.app.request.user.UserRegistrationRequest;
import com.wellatro.android.app.request.user.UserUpdateRequest;
import com.wellatro.android.app.response.AuthResponse;
import com.wellatro.android.app.response.CreditCard;
import com.wellatro.android.app.response.CreditCardResponse;
import com.wellatro.android.app.response.Reservation;
import com.wellatro.android.app.response.ReservationResponse;
import com.wellatro.android.app.response.ReservationStatus;
import com.wellatro.android.app.response.Reward;
import com.wellatro.android.app.response.RewardAccount;
import com.wellatro.android.app.response.RewardAccountsResponse;
import com.wellatro.android.app.response.RewardProgram;
import com.wellatro.android.app.response.RewardsResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * HTTP client for interacting with users on the platform
 * URL: HTTP GET / POST / DELETE / PUT /rest/wellatro/users
 */
public interface UserClient {

    /**
     * Registration and update both return an auth response, the same type the session endpoints
     * return.
     */
    @POST("/rest/wellatro/users")
    Observable<AuthResponse> registerUser(@Body UserRegistrationRequest userRegistration);

    @PUT
    Observable<AuthResponse> updateUser(@Url String url, @Body UserUpdateRequest userUpdate);

    /**
     * Only the outcome matters here; no response data is returned.
     */
    @POST("/rest/wellatro/users/forgotPassword")
    Observable<Void> forgotPassword(@Body UserForgotPasswordRequest request);

    /**
     * Get all rewards
     */
    @GET
    Observable<RewardsResponse> getUserRewards(@Url String url, @Query("max") int max);

    /**
     * Get a specific reward
     */
    @GET
    Observable<Reward> getUserReward(@Url String url);

    /**
     * Adds a loyalty account to a given user.
     */
    @POST
    Observable<Void> addRewardAccount(@Url String url, @Body AddLoyaltyAccountDetail request);

    /**
     * Reads one loyalty account by URL; the list form is getRewardAccounts.
     */
    @GET
    Observable<RewardAccount> getRewardAccount(@Url String url);

    /**
     * Removes the loyalty account association from a given user.
     */
    @DELETE
    Observable<Void> deleteRewardAccount(@Url String url);

    /**
     * max caps how many accounts come back; because it is an int, it is always sent.
     */
    @GET
    Observable<RewardAccountsResponse> getRewardAccounts(@Url String url, @Query("max") int max);

    @GET
    Observable<Reservation> getUserReservation(@Url String url);

    /**
     * Same request as the overload below, without the creation-date lower bound.
     */
    @GET
    Observable<ReservationResponse> getUserReservations(@Url String url, @Query("status") ReservationStatus status, @Query("max") int max);

    /**
     * dateCreatedGreaterThanEquals is sent as given, so the caller decides its date format;
     * passing null drops it.
     */
    @GET
    Observable<ReservationResponse> getUserReservations(@Url String url, @Query("status") ReservationStatus status, @Query("max") int max, @Query("dateCreatedGreaterThanEquals") String dateCreatedGreaterThanEquals);

    /**
     * Unlike the other fixed paths, this one has no leading slash, so Retrofit resolves it against
     * the base URL's path rather than the host root.
     */
    @PUT("rest/wellatro/users/{user}/reservations/{code}")
    Observable<Void> savePhoneNumber(@Path("user") String user, @Path("code") String confirmationCode, @Body SavePhoneRequest saveRequest);

    /**
     * Path values are required, and Retrofit rejects a null user id when it builds the request.
     */
    @POST("/rest/wellatro/users/{user}/creditCards/saveNewCard")
    Observable<CreditCard> addCard(@Path("user") String user, @Body AddCardParameters addCardParams);

    /**
     * Gets the vantiv user cards for a specific user Id
     */
    @GET("/rest/wellatro/users/{user}/creditCards?paymentGateway=vantiv")
    Observable<CreditCardResponse> getVantivCreditCards(@Path("user") String userId, @Query("max") int maxResults);

    @GET
    Observable<RewardProgram> getUserDefaultRewardProgram(@Url String url);

    /**
     * Cancels a reservation
     */
    @POST
    Observable<Void> cancelReservation(@Url String url);


    @DELETE
    Observable<Void> deleteCard(@Url String url);


    /**
     * The updated card is returned, so callers can refresh their copy from the result.
     */
    @PUT
    Observable<CreditCard> updateCreditCard(@Url String url, @Body CreditCardUpdateRequest updateRequest);


    @GET
    Observable<CreditCard> getCreditCard(@Url String url);


    @GET
    Observable<RewardAccount> getDefaultRewardAccount(@Url String url);
}
