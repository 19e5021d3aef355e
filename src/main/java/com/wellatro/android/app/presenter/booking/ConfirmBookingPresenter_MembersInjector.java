/*
 * Fills the seven injected fields of ConfirmBookingPresenter (error converter and six clients)
 * from Providers passed in at construction or through create. injectMembers calls one static
 * setter per field, and each setter assigns the presenter's package-private field directly. Every
 * field is set again each time injectMembers runs, using whatever its provider returns then.
 */
package com.wellatro.android.app.presenter.booking;

import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.BookingClient;
import com.wellatro.android.app.client.HotelClient;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.SearchClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.response.ApiError;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class ConfirmBookingPresenter_MembersInjector implements MembersInjector<ConfirmBookingPresenter> {
  /**
   * One provider per injected presenter field. Each is asked for a value only when injectMembers
   * runs, not when this injector is built.
   */
  private final Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider;

  private final Provider<AuthClient> authClientProvider;

  private final Provider<UserClient> userClientProvider;

  private final Provider<HotelClient> hotelClientProvider;

  private final Provider<SearchClient> searchClientProvider;

  private final Provider<BookingClient> bookingClientProvider;

  private final Provider<PromotionClient> promotionClientProvider;

  /**
   * The constructor only stores the providers. Nothing is fetched here, so a provider whose
   * dependencies are not ready yet causes no failure until injection.
   */
  public ConfirmBookingPresenter_MembersInjector(Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider, Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider, Provider<HotelClient> hotelClientProvider, Provider<SearchClient> searchClientProvider, Provider<BookingClient> bookingClientProvider, Provider<PromotionClient> promotionClientProvider) {
    this.errorConverterProvider = errorConverterProvider;
    this.authClientProvider = authClientProvider;
    this.userClientProvider = userClientProvider;
    this.hotelClientProvider = hotelClientProvider;
    this.searchClientProvider = searchClientProvider;
    this.bookingClientProvider = bookingClientProvider;
    this.promotionClientProvider = promotionClientProvider;
  }

  /**
   * create is a static factory that takes the same seven providers in the same order as the
   * constructor and returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ConfirmBookingPresenter> create(Provider<Converter<ResponseBody, List<ApiError>>> errorConverterProvider, Provider<AuthClient> authClientProvider, Provider<UserClient> userClientProvider, Provider<HotelClient> hotelClientProvider, Provider<SearchClient> searchClientProvider, Provider<BookingClient> bookingClientProvider, Provider<PromotionClient> promotionClientProvider) {
    return new ConfirmBookingPresenter_MembersInjector(errorConverterProvider, authClientProvider, userClientProvider, hotelClientProvider, searchClientProvider, bookingClientProvider, promotionClientProvider);
  }

  /**
   * The converter is set first and the promotion client last. The presenter reads none of these
   * fields until start or a booking call, so this order does not affect it.
   */
  @Override
  public void injectMembers(ConfirmBookingPresenter instance) {
    injectErrorConverter(instance, errorConverterProvider.get());
    injectAuthClient(instance, authClientProvider.get());
    injectUserClient(instance, userClientProvider.get());
    injectHotelClient(instance, hotelClientProvider.get());
    injectSearchClient(instance, searchClientProvider.get());
    injectBookingClient(instance, bookingClientProvider.get());
    injectPromotionClient(instance, promotionClientProvider.get());
  }

  /**
   * Each static setter writes one field directly. This only compiles because the presenter's
   * fields are package-private in the same package, so making any of them private would break this
   * class.
   */
  public static void injectErrorConverter(ConfirmBookingPresenter instance, Converter<ResponseBody, List<ApiError>> errorConverter) {
    instance.errorConverter = errorConverter;
  }

  public static void injectAuthClient(ConfirmBookingPresenter instance, AuthClient authClient) {
    instance.authClient = authClient;
  }

  public static void injectUserClient(ConfirmBookingPresenter instance, UserClient userClient) {
    instance.userClient = userClient;
  }

  public static void injectHotelClient(ConfirmBookingPresenter instance, HotelClient hotelClient) {
    instance.hotelClient = hotelClient;
  }

  public static void injectSearchClient(ConfirmBookingPresenter instance, SearchClient searchClient) {
    instance.searchClient = searchClient;
  }

  public static void injectBookingClient(ConfirmBookingPresenter instance, BookingClient bookingClient) {
    instance.bookingClient = bookingClient;
  }

  public static void injectPromotionClient(ConfirmBookingPresenter instance, PromotionClient promotionClient) {
    instance.promotionClient = promotionClient;
  }
}
