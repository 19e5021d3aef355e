/*
 * Builds the networking stack as Dagger bindings. A shared Gson and the "ApiBus" event bus feed an
 * OkHttpClient, which together with Gson feeds a single Retrofit; that Retrofit then produces an
 * error-body converter and every API client interface. The constructor only captures the endpoint,
 * the release flag, the version strings and the basic-auth credentials. They take effect when the
 * OkHttpClient and Retrofit bindings are built. Every binding is @Singleton, so within one
 * component all clients share one HTTP client, its cookie store and its interceptors.
 */
package com.wellatro.android.app.di.module;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.wellatro.android.app.interceptor.RequestInterceptor;
import com.wellatro.android.app.interceptor.response.CookieInterceptor;
import com.wellatro.android.app.interceptor.response.FailedAuthenticationInterceptor;
import com.wellatro.android.app.interceptor.response.JsessionIdInterceptor;
import com.wellatro.android.app.response.ApiError;
import com.wellatro.android.app.util.GsonUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.Module;
import dagger.Provides;

import java.lang.annotation.Annotation;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    private final String endpoint;
    private final boolean isReleaseVersion;
    private final String appVersion;
    private final String androidVersion;
    private final String basicAuthUsername;
    private final String basicAuthPassword;

    public ApiModule(String endpoint, boolean isReleaseVersion, String appVersion, String androidVersion, String basicAuthUsername, String basicAuthPassword) {
        this.endpoint = endpoint;
        this.isReleaseVersion = isReleaseVersion;
        this.appVersion = appVersion;
        this.androidVersion = androidVersion;
        this.basicAuthUsername = basicAuthUsername;
        this.basicAuthPassword = basicAuthPassword;
    }

    @Provides @Singleton Gson gson() {
        return GsonUtil.gson();
    }

    @Provides @Singleton @Named("ApiBus") Bus eventBus() {
        return new Bus(ThreadEnforcer.ANY, "WellaTroApi");
    }

    /**
     * Application interceptors run in the order added, so the cookie, authentication and logging
     * interceptors see RequestInterceptor's changes. JsessionIdInterceptor is a network
     * interceptor, so it runs later, once per real network exchange including redirects.
     */
    @Provides @Singleton OkHttpClient providesOkHttpClient(@Named("ApiBus") Bus bus) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read limits are each four minutes, so a stalled call can hang that long
        // before failing with a timeout.
        builder.connectTimeout(4, TimeUnit.MINUTES);
        builder.readTimeout(4, TimeUnit.MINUTES);

        // set request interceptor
        builder.addInterceptor(new RequestInterceptor(isReleaseVersion, appVersion, androidVersion, basicAuthUsername, basicAuthPassword));

        // set response interceptor
        builder.addInterceptor(new CookieInterceptor(bus));
        builder.addInterceptor(new FailedAuthenticationInterceptor(bus));
        builder.addNetworkInterceptor(new JsessionIdInterceptor(bus));

        // set logging - full bodies on debug, none on release
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logging is an application interceptor, so Cookie headers that the cookie jar adds later
        // do not appear in the logged request.
        interceptor.setLevel(isReleaseVersion ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);

        // enable cookies
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL stores cookies from any host. The default CookieManager keeps them in memory,
        // so they live only as long as the process.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        builder.cookieJar(new JavaNetCookieJar(cookieManager));

        return builder.build();
    }

    /**
     * endpoint must end in '/' or Retrofit's builder throws. The call adapter lets service methods
     * return RxJava Observables, and bodies are mapped with the Gson bound above.
     */
    @Provides @Singleton Retrofit providesRetrofit(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Reuses Retrofit's registered Gson converter. A concrete ArrayList TypeToken supplies the
     * generic Type, and a malformed or non-array body makes the conversion throw.
     */
    @Provides @Singleton Converter<ResponseBody, List<ApiError>> providesApiErrorConverter(Retrofit retrofit){
        // Parse the API error response body into a list of ApiErrors
        return retrofit.responseBodyConverter(new TypeToken<ArrayList<ApiError>>() {}.getType(), new Annotation[0]);
    }

    /**
     * Each client here and below is a Retrofit proxy over the same Retrofit, sharing its endpoint,
     * cookies, interceptors and timeouts.
     */
    @Provides @Singleton AuthClient providesAuthClient(Retrofit retrofit) {
        return retrofit.create(AuthClient.class);
    }

    @Provides @Singleton UserClient providesUserClient(Retrofit retrofit) {
        return retrofit.create(UserClient.class);
    }

    @Provides @Singleton RewardProgramClient providesRewardProgramClient(Retrofit retrofit) {
        return retrofit.create(RewardProgramClient.class);
    }

    @Provides @Singleton CurrencyClient providesCurrencyClient(Retrofit retrofit) {
        return retrofit.create(CurrencyClient.class);
    }

    @Provides @Singleton PromotionClient providesPromoCodeClient(Retrofit retrofit) {
        return retrofit.create(PromotionClient.class);
    }

    @Provides @Singleton SearchClient providesSearchClent(Retrofit retrofit) {
        return retrofit.create(SearchClient.class);
    }

    @Provides @Singleton PlacesClient providesPlacesClient(Retrofit retrofit) {
        return retrofit.create(PlacesClient.class);
    }

    @Provides @Singleton HotelClient providesHotelClient(Retrofit retrofit) {
        return retrofit.create(HotelClient.class);
    }

    @Provides @Singleton GenericClient providesGenericClient(Retrofit retrofit) {
        return retrofit.create(GenericClient.class);
    }

    @Provides @Singleton BookingClient providesBookingClient(Retrofit retrofit) {
        return retrofit.create(BookingClient.class);
    }

    @Provides
    @Singleton
    LanguageClient providesLanguageClient(Retrofit retrofit) {
        return retrofit.create(LanguageClient.class);
    }
}
