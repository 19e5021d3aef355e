/*
 * The application-wide Dagger component. It joins the bindings of AppModule and ApiModule and
 * fills the @Inject members of the app object, the navigation activity, the results fragment, the
 * presenters and the shared-preferences provider. The component is @Singleton, so each @Singleton
 * binding in ApiModule is built at most once per component instance and shared by every target
 * injected through it. Examples are the OkHttpClient, Retrofit, the API clients and the "ApiBus"
 * bus. A component instance must exist before any inject call. ApiModule has only an argument
 * constructor, so an instance of it has to be supplied when the component is built.
 */
package com.wellatro.android.app.di.component;

import com.wellatro.android.app.WellatroApp;
import com.wellatro.android.app.activity.NavigationActivity;
import com.wellatro.android.app.di.module.ApiModule;
import com.wellatro.android.app.di.module.AppModule;
import com.wellatro.android.app.fragment.booking.ResultsFragment;
import com.wellatro.android.app.presenter.ConfigPresenter;
import com.wellatro.android.app.presenter.LanguagePresenter;
import com.wellatro.android.app.presenter.LoadingPresenter;
import com.wellatro.android.app.presenter.LoyaltyAccountPresenter;
import com.wellatro.android.app.presenter.NavigationPresenter;
import com.wellatro.android.app.presenter.PlacesSearchPresenter;
import com.wellatro.android.app.presenter.ReservationPresenter;
import com.wellatro.android.app.presenter.UserReservationsPresenter;
import com.wellatro.android.app.presenter.account.AccountPresenter;
import com.wellatro.android.app.presenter.account.CardPresenter;
import com.wellatro.android.app.presenter.account.ChangePasswordPresenter;
import com.wellatro.android.app.presenter.account.RewardAccountDetailPresenter;
import com.wellatro.android.app.presenter.account.RewardDetailPresenter;
import com.wellatro.android.app.presenter.account.RewardPresenter;
import com.wellatro.android.app.presenter.booking.BookingSearchPresenter;
import com.wellatro.android.app.presenter.booking.ConfirmBookingPresenter;
import com.wellatro.android.app.presenter.booking.ConfirmationPresenter;
import com.wellatro.android.app.presenter.booking.HotelPresenter;
import com.wellatro.android.app.presenter.booking.HotelRatingsPresenter;
import com.wellatro.android.app.presenter.booking.SelectRoomPresenter;
import com.wellatro.android.app.presenter.currency.CurrencyPresenter;
import com.wellatro.android.app.presenter.notification.NotificationPresenter;
import com.wellatro.android.app.presenter.onboarding.ForgotPasswordPresenter;
import com.wellatro.android.app.presenter.onboarding.LoyaltyPresenter;
import com.wellatro.android.app.presenter.onboarding.PromoCodePresenter;
import com.wellatro.android.app.presenter.onboarding.RegistrationPresenter;
import com.wellatro.android.app.presenter.onboarding.SignInPresenter;
import com.wellatro.android.app.provider.SharedPreferencesProvider;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules={AppModule.class, ApiModule.class})
public interface AppComponent {

    // Each overload fills the @Inject fields and methods of the object passed in. Dagger picks the
    // overload by the argument's static type, so a subclass passed as its parent only gets the
    // parent's members injected.
    void inject(WellatroApp wellatroApp);
    void inject(NavigationActivity navigationActivity);

    // Any @Singleton dependency that this fragment and the presenters share with the activity is
    // the same instance.
    void inject(ResultsFragment resultsFragment);

    // A new presenter type needs its own overload here before its @Inject members can be filled
    // through this component.
    void inject(ConfigPresenter configPresenter);
    void inject(LanguagePresenter languagePresenter);
    void inject(LoadingPresenter loadingPresenter);
    void inject(LoyaltyAccountPresenter loyaltyAccountPresenter);
    void inject(NavigationPresenter navigationPresenter);
    void inject(PlacesSearchPresenter placesSearchPresenter);
    void inject(ReservationPresenter reservationPresenter);
    void inject(UserReservationsPresenter userReservationsPresenter);
    void inject(AccountPresenter accountPresenter);
    void inject(CardPresenter cardPresenter);
    void inject(ChangePasswordPresenter changePasswordPresenter);
    void inject(RewardAccountDetailPresenter rewardAccountDetailPresenter);
    void inject(RewardDetailPresenter rewardDetailPresenter);
    void inject(RewardPresenter rewardPresenter);
    void inject(BookingSearchPresenter bookingSearchPresenter);
    void inject(ConfirmBookingPresenter confirmBookingPresenter);
    void inject(ConfirmationPresenter confirmationPresenter);
    void inject(HotelPresenter hotelPresenter);
    void inject(HotelRatingsPresenter hotelRatingsPresenter);
    void inject(SelectRoomPresenter selectRoomPresenter);
    void inject(CurrencyPresenter currencyPresenter);
    void inject(NotificationPresenter notificationPresenter);
    void inject(ForgotPasswordPresenter forgotPasswordPresenter);
    void inject(LoyaltyPresenter loyaltyPresenter);
    void inject(PromoCodePresenter promoCodePresenter);
    void inject(RegistrationPresenter registrationPresenter);
    void inject(SignInPresenter signInPresenter);

    // A non-screen provider is injected through the same component, so it shares the same
    // singleton bindings.
    void inject(SharedPreferencesProvider sharedPreferencesProvider);
}
