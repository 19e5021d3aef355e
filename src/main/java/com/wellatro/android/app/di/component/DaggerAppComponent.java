/*
 * Builds the app's object graph from an AppModule and an ApiModule, then fills the fields of
 * presenters, the application, one fragment and one activity with the objects they need. The
 * constructor runs initialize once. That wraps each module factory in a DoubleCheck provider, so
 * each binding is created lazily on its first get, and the same object is returned afterwards for
 * the life of this component. Data flows from Gson and the ApiModule bus into the OkHttpClient,
 * from those into a single Retrofit, and from that Retrofit into every API client and the error
 * converter. Each public inject overload passes its argument to a private helper, which sets
 * fields through the matching members injector.
 */
package com.wellatro.android.app.di.component;

import com.google.gson.Gson;
import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.WellatroApp_MembersInjector;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.activity.NavigationActivity_MembersInjector;
import com.wellatro.android.app.client.AuthClient;
import com.wellatro.android.app.client.BookingClient;
import com.wellatro.android.app.client.CurrencyClient;
import com.wellatro.android.app.client.GenericClient;
import com.wellatro.android.app.client.HotelClient;
import com.wellatro.android.app.client.LanguageClient;
import com.wellatro.android.app.client.PlacesClient;
import com.wellatro.android.app.client.PromotionClient;
import com.wellatro.android.app.client.RewardProgramClient;
import com.wellatro.android.app.client.SearchClient;
import com.wellatro.android.app.client.UserClient;
import com.wellatro.android.app.di.module.ApiModule;
import com.wellatro.android.app.di.module.ApiModule_EventBusFactory;
import com.wellatro.android.app.di.module.ApiModule_GsonFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesApiErrorConverterFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesAuthClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesBookingClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesCurrencyClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesGenericClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesHotelClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesLanguageClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesOkHttpClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesPlacesClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesPromoCodeClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesRetrofitFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesRewardProgramClientFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesSearchClentFactory;
import com.wellatro.android.app.di.module.ApiModule_ProvidesUserClientFactory;
import com.wellatro.android.app.di.module.AppModule;
import com.wellatro.android.app.di.module.AppModule_EventBusFactory;
import com.wellatro.android.app.fragment.booking.ResultsFragment;
import com.wellatro.android.app.fragment.booking.ResultsFragment_MembersInjector;
import com.wellatro.android.app.presenter.ConfigPresenter;
import com.wellatro.android.app.presenter.ConfigPresenter_MembersInjector;
import com.wellatro.android.app.presenter.LanguagePresenter;
import com.wellatro.android.app.presenter.LanguagePresenter_MembersInjector;
import com.wellatro.android.app.presenter.LoadingPresenter;
import com.wellatro.android.app.presenter.LoadingPresenter_MembersInjector;
import com.wellatro.android.app.presenter.LoyaltyAccountPresenter;
import com.wellatro.android.app.presenter.LoyaltyAccountPresenter_MembersInjector;
import com.wellatro.android.app.presenter.NavigationPresenter;
import com.wellatro.android.app.presenter.NavigationPresenter_MembersInjector;
import com.wellatro.android.app.presenter.PlacesSearchPresenter;
import com.wellatro.android.app.presenter.PlacesSearchPresenter_MembersInjector;
import com.wellatro.android.app.presenter.ReservationPresenter;
import com.wellatro.android.app.presenter.ReservationPresenter_MembersInjector;
import com.wellatro.android.app.presenter.UserReservationsPresenter;
import com.wellatro.android.app.presenter.UserReservationsPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.account.AccountPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.presenter.account.CardPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.ChangePasswordPresenter;
import com.wellatro.android.app.presenter.account.ChangePasswordPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.RewardAccountDetailPresenter;
import com.wellatro.android.app.presenter.account.RewardAccountDetailPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.RewardDetailPresenter;
import com.wellatro.android.app.presenter.account.RewardDetailPresenter_MembersInjector;
import com.wellatro.android.app.presenter.account.RewardPresenter;
import com.wellatro.android.app.presenter.account.RewardPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.BookingSearchPresenter;
import com.wellatro.android.app.presenter.booking.BookingSearchPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.ConfirmBookingPresenter;
import com.wellatro.android.app.presenter.booking.ConfirmBookingPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.ConfirmationPresenter;
import com.wellatro.android.app.presenter.booking.ConfirmationPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.HotelPresenter;
import com.wellatro.android.app.presenter.booking.HotelPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.HotelRatingsPresenter;
import com.wellatro.android.app.presenter.booking.HotelRatingsPresenter_MembersInjector;
import com.wellatro.android.app.presenter.booking.SelectRoomPresenter;
import com.wellatro.android.app.presenter.booking.SelectRoomPresenter_MembersInjector;
import com.wellatro.android.app.presenter.currency.CurrencyPresenter;
import com.wellatro.android.app.presenter.currency.CurrencyPresenter_MembersInjector;
import com.wellatro.android.app.presenter.notification.NotificationPresenter;
import com.wellatro.android.app.presenter.notification.NotificationPresenter_MembersInjector;
import com.wellatro.android.app.presenter.onboarding.ForgotPasswordPresenter;
import com.wellatro.android.app.presenter.onboarding.ForgotPasswordPresenter_MembersInjector;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter_MembersInjector;
import com.wellatro.android.app.presenter.onboarding.PromoCodePresenter;
import com.wellatro.android.app.presenter.onboarding.PromoCodePresenter_MembersInjector;
import com.wellatro.android.app.presenter.onboarding.RegistrationPresenter;
import com.wellatro.android.app.presenter.onboarding.RegistrationPresenter_MembersInjector;
import com.wellatro.android.app.presenter.onboarding.SignInPresenter;
import com.wellatro.android.app.presenter.onboarding.SignInPresenter_MembersInjector;
import com.wellatro.android.app.provider.SharedPreferencesProvider;
import com.wellatro.android.app.provider.SharedPreferencesProvider_MembersInjector;
import com.wellatro.android.app.response.ApiError;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached Gson, read directly by SharedPreferencesProvider and also handed to the Retrofit
   * factory. Because DoubleCheck returns one instance per component, both users see the same Gson
   * object.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Cached ApiModule bus with two readers: the OkHttpClient factory and the WellatroApp helper,
   * both given this same provider.
   */
  private Provider<Bus> eventBusProvider;

  /**
   * Created only when Retrofit is first needed. Since it depends on eventBusProvider, asking for
   * any API client also brings the ApiModule bus into existence.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * The one Retrofit passed to every client factory and to the error converter factory. Because it
   * is cached, all clients built by this component share one Retrofit and, through it, one
   * OkHttpClient.
   */
  private Provider<Retrofit> providesRetrofitProvider;

  /**
   * The most widely injected binding: eighteen of the presenters below receive this same
   * UserClient instance.
   */
  private Provider<UserClient> providesUserClientProvider;

  /**
   * Read by RegistrationPresenter, SignInPresenter, NavigationPresenter, LoadingPresenter and
   * ConfirmBookingPresenter, all of which get one shared instance.
   */
  private Provider<AuthClient> providesAuthClientProvider;

  /**
   * Supplies the converter from a ResponseBody to a list of ApiError. Every presenter that
   * receives it also receives at least one client from the same Retrofit.
   */
  private Provider<Converter<ResponseBody, List<ApiError>>> providesApiErrorConverterProvider;

  /**
   * The same RewardProgramClient object is handed to LoyaltyPresenter as its reward program client
   * and to AccountPresenter as its reward client.
   */
  private Provider<RewardProgramClient> providesRewardProgramClientProvider;

  /**
   * Holds the PromotionClient that LoyaltyPresenter, NavigationPresenter, PromoCodePresenter and
   * ConfirmBookingPresenter each receive as their promotion client.
   */
  private Provider<PromotionClient> providesPromoCodeClientProvider;

  /**
   * Shared by NavigationPresenter and CurrencyPresenter only.
   */
  private Provider<CurrencyClient> providesCurrencyClientProvider;

  /**
   * Shared by BookingSearchPresenter, SelectRoomPresenter and ConfirmBookingPresenter as their
   * search client.
   */
  private Provider<SearchClient> providesSearchClentProvider;

  /**
   * Shared by HotelPresenter, HotelRatingsPresenter and ConfirmBookingPresenter.
   */
  private Provider<HotelClient> providesHotelClientProvider;

  /**
   * Read only by PlacesSearchPresenter, so no PlacesClient is built until that presenter is
   * injected.
   */
  private Provider<PlacesClient> providesPlacesClientProvider;

  /**
   * Read only by ConfigPresenter; nothing is built for it until that presenter is injected.
   */
  private Provider<GenericClient> providesGenericClientProvider;

  /**
   * Read only by ConfirmBookingPresenter; its first get happens in that presenter's helper.
   */
  private Provider<BookingClient> providesBookingClientProvider;

  /**
   * Read only by LanguagePresenter; created on that presenter's first injection.
   */
  private Provider<LanguageClient> providesLanguageClientProvider;

  /**
   * AppModule bus. Its DoubleCheck wrapper keeps one instance per component, so the fragment and
   * the activity that read it hold the same Bus object.
   */
  private Provider<Bus> appEventBusProvider;

  /**
   * Private, so instances come only from Builder.build, which has already rejected missing
   * modules. The modules are not kept in fields; initialize hands them to the factories, which
   * hold what they need.
   */
  private DaggerAppComponent(AppModule appModuleParam, ApiModule apiModuleParam) {
    initialize(appModuleParam, apiModuleParam);
  }

  /**
   * Entry point for creating a component: set both modules on the returned builder, then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters here. Each factory is given the current value of the provider fields
   * it depends on, so a field must be assigned before any line that passes it, or that factory
   * would receive null. Nothing beyond the wrappers is constructed here; every real object is made
   * on its first get.
   */
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam) {
    // Gson and the ApiModule bus are assigned first because the OkHttpClient and Retrofit lines
    // below read these two fields.
    this.gsonProvider = DoubleCheck.provider(ApiModule_GsonFactory.create(apiModuleParam));
    this.eventBusProvider = DoubleCheck.provider(ApiModule_EventBusFactory.create(apiModuleParam));
    // Needs eventBusProvider already assigned. Moving this above the previous line would hand the
    // factory a null provider.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesOkHttpClientFactory.create(apiModuleParam, eventBusProvider));
    // Needs both gsonProvider and providesOkHttpClientProvider already set, and every remaining
    // ApiModule line depends on this field in turn.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesRetrofitFactory.create(
                apiModuleParam, gsonProvider, providesOkHttpClientProvider));
    // From here on, each factory takes only the module and the Retrofit provider. The client lines
    // can therefore be reordered among themselves, as long as all of them stay below the Retrofit
    // assignment.
    this.providesUserClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesUserClientFactory.create(apiModuleParam, providesRetrofitProvider));
    this.providesAuthClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesAuthClientFactory.create(apiModuleParam, providesRetrofitProvider));
    // Built from the same Retrofit provider as the clients, so the converter and the clients come
    // from one Retrofit object.
    this.providesApiErrorConverterProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesApiErrorConverterFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesRewardProgramClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesRewardProgramClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesPromoCodeClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesPromoCodeClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesCurrencyClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesCurrencyClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesSearchClentProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesSearchClentFactory.create(apiModuleParam, providesRetrofitProvider));
    this.providesHotelClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesHotelClientFactory.create(apiModuleParam, providesRetrofitProvider));
    this.providesPlacesClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesPlacesClientFactory.create(apiModuleParam, providesRetrofitProvider));
    this.providesGenericClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesGenericClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesBookingClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesBookingClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    this.providesLanguageClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvidesLanguageClientFactory.create(
                apiModuleParam, providesRetrofitProvider));
    // This Bus comes from AppModule and is a separate provider from eventBusProvider, which comes
    // from ApiModule. The OkHttpClient and WellatroApp receive the ApiModule bus, while
    // ResultsFragment and NavigationActivity receive this one. Posts on one bus reach subscribers
    // of the other only if both modules return the same object.
    this.appEventBusProvider =
        DoubleCheck.provider(AppModule_EventBusFactory.create(appModuleParam));
  }

  /**
   * Each public inject writes fields into an object the caller has already constructed. Calling it
   * twice on the same object sets the same cached instances again, because every provider here is
   * DoubleCheck-wrapped.
   */
  @Override
  public void inject(SharedPreferencesProvider sharedPreferencesProvider) {
    injectSharedPreferencesProvider(sharedPreferencesProvider);
  }

  @Override
  public void inject(RegistrationPresenter registrationPresenter) {
    injectRegistrationPresenter(registrationPresenter);
  }

  @Override
  public void inject(SignInPresenter signInPresenter) {
    injectSignInPresenter(signInPresenter);
  }

  @Override
  public void inject(ForgotPasswordPresenter forgotPasswordPresenter) {
    injectForgotPasswordPresenter(forgotPasswordPresenter);
  }

  @Override
  public void inject(LoyaltyPresenter loyaltyPresenter) {
    injectLoyaltyPresenter(loyaltyPresenter);
  }

  @Override
  public void inject(NavigationPresenter navigationPresenter) {
    injectNavigationPresenter(navigationPresenter);
  }

  @Override
  public void inject(CurrencyPresenter currencyPresenter) {
    injectCurrencyPresenter(currencyPresenter);
  }

  @Override
  public void inject(PromoCodePresenter promoCodePresenter) {
    injectPromoCodePresenter(promoCodePresenter);
  }

  @Override
  public void inject(AccountPresenter accountPresenter) {
    injectAccountPresenter(accountPresenter);
  }

  @Override
  public void inject(ChangePasswordPresenter changePasswordPresenter) {
    injectChangePasswordPresenter(changePasswordPresenter);
  }

  @Override
  public void inject(BookingSearchPresenter bookingSearchPresenter) {
    injectBookingSearchPresenter(bookingSearchPresenter);
  }

  /**
   * Routes the application object to the helper that gives it the ApiModule bus.
   */
  @Override
  public void inject(WellatroApp wellatroApp) {
    injectWellatroApp(wellatroApp);
  }

  @Override
  public void inject(CardPresenter cardPresenter) {
    injectCardPresenter(cardPresenter);
  }

  @Override
  public void inject(LoadingPresenter loadingPresenter) {
    injectLoadingPresenter(loadingPresenter);
  }

  @Override
  public void inject(HotelPresenter hotelPresenter) {
    injectHotelPresenter(hotelPresenter);
  }

  @Override
  public void inject(HotelRatingsPresenter hotelRatingsPresenter) {
    injectHotelRatingsPresenter(hotelRatingsPresenter);
  }

  @Override
  public void inject(RewardPresenter rewardPresenter) {
    injectRewardPresenter(rewardPresenter);
  }

  @Override
  public void inject(RewardDetailPresenter rewardDetailPresenter) {
    injectRewardDetailPresenter(rewardDetailPresenter);
  }

  @Override
  public void inject(RewardAccountDetailPresenter rewardAccountDetailPresenter) {
    injectRewardAccountDetailPresenter(rewardAccountDetailPresenter);
  }

  @Override
  public void inject(UserReservationsPresenter userReservationsPresenter) {
    injectUserReservationsPresenter(userReservationsPresenter);
  }

  @Override
  public void inject(ReservationPresenter reservationPresenter) {
    injectReservationPresenter(reservationPresenter);
  }

  @Override
  public void inject(PlacesSearchPresenter placesSearchPresenter) {
    injectPlacesSearchPresenter(placesSearchPresenter);
  }

  @Override
  public void inject(SelectRoomPresenter selectRoomPresenter) {
    injectSelectRoomPresenter(selectRoomPresenter);
  }

  @Override
  public void inject(LoyaltyAccountPresenter loyaltyAccountPresenter) {
    injectLoyaltyAccountPresenter(loyaltyAccountPresenter);
  }

  @Override
  public void inject(ConfigPresenter configPresenter) {
    injectConfigPresenter(configPresenter);
  }

  @Override
  public void inject(ConfirmBookingPresenter confirmBookingPresenter) {
    injectConfirmBookingPresenter(confirmBookingPresenter);
  }

  @Override
  public void inject(ConfirmationPresenter confirmationPresenter) {
    injectConfirmationPresenter(confirmationPresenter);
  }

  @Override
  public void inject(LanguagePresenter languagePresenter) {
    injectLanguagePresenter(languagePresenter);
  }

  /**
   * Fragment injection goes through the same path as the presenters but receives only a bus.
   */
  @Override
  public void inject(ResultsFragment resultsFragment) {
    injectResultsFragment(resultsFragment);
  }

  @Override
  public void inject(NavigationActivity navigationActivity) {
    injectNavigationActivity(navigationActivity);
  }

  @Override
  public void inject(NotificationPresenter notificationPresenter) {
    injectNotificationPresenter(notificationPresenter);
  }

  /**
   * Takes only Gson. If no network object has asked for Gson yet, this get creates it, and the
   * Retrofit factory later reuses that instance.
   */
  private SharedPreferencesProvider injectSharedPreferencesProvider(
      SharedPreferencesProvider instance) {
    SharedPreferencesProvider_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private RegistrationPresenter injectRegistrationPresenter(RegistrationPresenter instance) {
    // The first get on any client provider pulls in the chain: the client factory asks for
    // Retrofit, Retrofit asks for Gson and the OkHttpClient, and the OkHttpClient asks for the
    // ApiModule bus. Every later injection, from any presenter, reuses those objects.
    RegistrationPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    RegistrationPresenter_MembersInjector.injectAuthClient(instance, providesAuthClientProvider.get());
    // Same converter instance as the one handed to every other presenter that takes an error
    // converter.
    RegistrationPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private SignInPresenter injectSignInPresenter(SignInPresenter instance) {
    // Receives the auth and user clients but no error converter, unlike RegistrationPresenter,
    // which takes the same two clients plus the converter.
    SignInPresenter_MembersInjector.injectAuthClient(instance, providesAuthClientProvider.get());
    SignInPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    return instance;
  }

  private ForgotPasswordPresenter injectForgotPasswordPresenter(ForgotPasswordPresenter instance) {
    // Gets the user client and the error converter, but no auth client.
    ForgotPasswordPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    ForgotPasswordPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private LoyaltyPresenter injectLoyaltyPresenter(LoyaltyPresenter instance) {
    // Gets the same RewardProgramClient that AccountPresenter later receives under the name reward
    // client.
    LoyaltyPresenter_MembersInjector.injectRewardProgramClient(instance, providesRewardProgramClientProvider.get());
    LoyaltyPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    // Reads providesPromoCodeClientProvider, the same instance PromoCodePresenter,
    // NavigationPresenter and ConfirmBookingPresenter get.
    LoyaltyPresenter_MembersInjector.injectPromotionClient(instance, providesPromoCodeClientProvider.get());
    return instance;
  }

  private NavigationPresenter injectNavigationPresenter(NavigationPresenter instance) {
    // Combines the currency, auth and promotion clients. It is one of only two presenters given
    // the currency client.
    NavigationPresenter_MembersInjector.injectCurrencyClient(instance, providesCurrencyClientProvider.get());
    NavigationPresenter_MembersInjector.injectAuthClient(instance, providesAuthClientProvider.get());
    NavigationPresenter_MembersInjector.injectPromotionClient(instance, providesPromoCodeClientProvider.get());
    return instance;
  }

  private CurrencyPresenter injectCurrencyPresenter(CurrencyPresenter instance) {
    // Shares its CurrencyClient with NavigationPresenter, and its UserClient with every other
    // presenter that takes one.
    CurrencyPresenter_MembersInjector.injectCurrencyClient(instance, providesCurrencyClientProvider.get());
    CurrencyPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    return instance;
  }

  private PromoCodePresenter injectPromoCodePresenter(PromoCodePresenter instance) {
    // Takes the promotion and user clients plus the error converter.
    PromoCodePresenter_MembersInjector.injectPromotionClient(instance, providesPromoCodeClientProvider.get());
    PromoCodePresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    PromoCodePresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private AccountPresenter injectAccountPresenter(AccountPresenter instance) {
    AccountPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    // The reward client set here is the RewardProgramClient, the same object LoyaltyPresenter
    // holds.
    AccountPresenter_MembersInjector.injectRewardClient(instance, providesRewardProgramClientProvider.get());
    AccountPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
    // Same pair of bindings as CardPresenter and the reward and reservation presenters: user
    // client plus error converter.
    ChangePasswordPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    ChangePasswordPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private BookingSearchPresenter injectBookingSearchPresenter(BookingSearchPresenter instance) {
    // Search client only. SelectRoomPresenter and ConfirmBookingPresenter receive the same object.
    BookingSearchPresenter_MembersInjector.injectSearchClient(instance, providesSearchClentProvider.get());
    return instance;
  }

  /**
   * WellatroApp gets the ApiModule bus, the same provider handed to the OkHttpClient factory.
   * It does not get the AppModule bus used by ResultsFragment and NavigationActivity.
   */
  private WellatroApp injectWellatroApp(WellatroApp instance) {
    WellatroApp_MembersInjector.injectApiBus(instance, eventBusProvider.get());
    return instance;
  }

  private CardPresenter injectCardPresenter(CardPresenter instance) {
    // User client and error converter only.
    CardPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    CardPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private LoadingPresenter injectLoadingPresenter(LoadingPresenter instance) {
    // Auth and user clients, in that order, with no error converter.
    LoadingPresenter_MembersInjector.injectAuthClient(instance, providesAuthClientProvider.get());
    LoadingPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    return instance;
  }

  private HotelPresenter injectHotelPresenter(HotelPresenter instance) {
    // HotelPresenter and HotelRatingsPresenter each take only the hotel client and receive one
    // shared instance.
    HotelPresenter_MembersInjector.injectHotelClient(instance, providesHotelClientProvider.get());
    return instance;
  }

  private HotelRatingsPresenter injectHotelRatingsPresenter(HotelRatingsPresenter instance) {
    HotelRatingsPresenter_MembersInjector.injectHotelClient(instance, providesHotelClientProvider.get());
    return instance;
  }

  private RewardPresenter injectRewardPresenter(RewardPresenter instance) {
    // Each reward presenter takes the user client, not the RewardProgramClient, along with the
    // error converter.
    RewardPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    RewardPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private RewardDetailPresenter injectRewardDetailPresenter(RewardDetailPresenter instance) {
    RewardDetailPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    RewardDetailPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private RewardAccountDetailPresenter injectRewardAccountDetailPresenter(
      RewardAccountDetailPresenter instance) {
    // Same two bindings as RewardDetailPresenter.
    RewardAccountDetailPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    RewardAccountDetailPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private UserReservationsPresenter injectUserReservationsPresenter(
      UserReservationsPresenter instance) {
    // UserReservationsPresenter and ReservationPresenter are wired identically: user client plus
    // error converter.
    UserReservationsPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    UserReservationsPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private ReservationPresenter injectReservationPresenter(ReservationPresenter instance) {
    ReservationPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    ReservationPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private PlacesSearchPresenter injectPlacesSearchPresenter(PlacesSearchPresenter instance) {
    // The only reader of providesPlacesClientProvider, so this line is where a PlacesClient is
    // first created.
    PlacesSearchPresenter_MembersInjector.injectPlacesClient(instance, providesPlacesClientProvider.get());
    return instance;
  }

  private SelectRoomPresenter injectSelectRoomPresenter(SelectRoomPresenter instance) {
    // Same search client instance as BookingSearchPresenter.
    SelectRoomPresenter_MembersInjector.injectSearchClient(instance, providesSearchClentProvider.get());
    return instance;
  }

  private LoyaltyAccountPresenter injectLoyaltyAccountPresenter(LoyaltyAccountPresenter instance) {
    // Takes the user client and error converter, unlike LoyaltyPresenter, which takes the reward
    // program and promotion clients.
    LoyaltyAccountPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    LoyaltyAccountPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    return instance;
  }

  private ConfigPresenter injectConfigPresenter(ConfigPresenter instance) {
    // The only reader of the generic client provider.
    ConfigPresenter_MembersInjector.injectGenericClient(instance, providesGenericClientProvider.get());
    return instance;
  }

  private ConfirmBookingPresenter injectConfirmBookingPresenter(ConfirmBookingPresenter instance) {
    // The widest set in this component: the error converter plus six clients (auth, user, hotel,
    // search, booking and promotion). Only the currency, reward program, places, generic and
    // language clients are left out. The booking client is created on its first get here, because
    // no other helper reads it.
    ConfirmBookingPresenter_MembersInjector.injectErrorConverter(instance, providesApiErrorConverterProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectAuthClient(instance, providesAuthClientProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectHotelClient(instance, providesHotelClientProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectSearchClient(instance, providesSearchClentProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectBookingClient(instance, providesBookingClientProvider.get());
    ConfirmBookingPresenter_MembersInjector.injectPromotionClient(instance, providesPromoCodeClientProvider.get());
    return instance;
  }

  private ConfirmationPresenter injectConfirmationPresenter(ConfirmationPresenter instance) {
    // User client only, with no error converter.
    ConfirmationPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    return instance;
  }

  private LanguagePresenter injectLanguagePresenter(LanguagePresenter instance) {
    // The only reader of the language client provider.
    LanguagePresenter_MembersInjector.injectLanguageClient(instance, providesLanguageClientProvider.get());
    return instance;
  }

  private ResultsFragment injectResultsFragment(ResultsFragment instance) {
    // Uses the AppModule bus, which is separate from the one WellatroApp receives; see the note
    // on appEventBusProvider.
    ResultsFragment_MembersInjector.injectBus(instance, appEventBusProvider.get());
    // Returns the same fragment it was given, now with its bus set.
    return instance;
  }

  private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
    // Gets the same AppModule bus object as ResultsFragment, so an event the fragment posts
    // reaches the activity if the activity is registered on that bus.
    NavigationActivity_MembersInjector.injectBus(instance, appEventBusProvider.get());
    return instance;
  }

  private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
    // User client only. It is the last of the eighteen presenters that share the UserClient
    // instance.
    NotificationPresenter_MembersInjector.injectUserClient(instance, providesUserClientProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before a component can exist. Each setter rejects null at once with a
   * NullPointerException, and build rejects a module that was never set with an
   * IllegalStateException.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApiModule apiModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // Calling this setter again replaces the earlier module; only the last one passed is used by
      // build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      // Same rule as appModule: null throws immediately, and a repeated call keeps the last value.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Each call creates a new component with its own DoubleCheck providers. Two components built
     * from the same builder therefore cache separately and call the module methods again for their
     * own objects.
     */
    public AppComponent build() {
      // AppModule is checked first, so when neither module was set, the exception names AppModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      return new DaggerAppComponent(appModule, apiModule);
    }
  }
}
