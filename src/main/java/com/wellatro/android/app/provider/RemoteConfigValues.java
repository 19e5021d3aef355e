/*
 * Prepares Firebase Remote Config by chaining three RxJava 1 Completables: set in-app defaults,
 * fetch remote values, then activate them. Each step wraps a Play Services Task, completing its
 * subscriber on success and passing the exception to onError on failure. A failing step therefore
 * ends the chain and skips the steps after it. The Completables are built once as static fields,
 * but Completable.create runs their work only on subscription. Every subscription to
 * fetchAndActivate runs all three steps again.
 */
package com.wellatro.android.app.provider;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Completable;
import rx.CompletableSubscriber;

public class RemoteConfigValues {

    public static final String MIN_VERSION_KEY = "android_min_supported_version";
    public static final String PROMPT_FOR_ALL_BELOW_KEY = "android_prompt_for_all_below";

    private static Completable setDefaults = Completable.create(new Completable.OnSubscribe() {
        @Override
        public void call(final CompletableSubscriber completableSubscriber) {
            // These defaults are what Remote Config returns for the two keys while no activated
            // remote value exists for them: a minimum version string and a prompt flag of false.
            Map<String, Object> remoteDefaults = new java.util.HashMap<>();
            remoteDefaults.put(MIN_VERSION_KEY, "2.1.1");
            remoteDefaults.put(PROMPT_FOR_ALL_BELOW_KEY, false);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteDefaults).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                        completableSubscriber.onCompleted();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    completableSubscriber.onError(e);
                }
            });

        }
    });

    private static Completable fetchRemote = Completable.create(new Completable.OnSubscribe() {
        @Override
        public void call(final CompletableSubscriber completableSubscriber) {
            // The argument is the minimum cache age in seconds: 60*60*24*0.5 = 43200, or 12 hours.
            // Within that window the fetch can be served from cache instead of the server.
            FirebaseRemoteConfig.getInstance().fetch((long) (60 * 60 * 24 * 0.5)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    completableSubscriber.onCompleted();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    completableSubscriber.onError(e);
                }
            });
        }
    });

    private static Completable activateConfig = Completable.create(new Completable.OnSubscribe() {
        @Override
        public void call(final CompletableSubscriber completableSubscriber) {
            // The Boolean from activate() is ignored, so this step completes whether or not newly
            // fetched values were actually applied.
            FirebaseRemoteConfig.getInstance().activate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    completableSubscriber.onCompleted();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    completableSubscriber.onError(e);
                }
            });
        }
    });

    public static Completable fetchAndActivate() {
        // andThen subscribes to the next step only after the previous one completes. Fetching
        // therefore never starts before the defaults are in place, and activation never starts
        // before the fetch finishes.
        return setDefaults.andThen(fetchRemote).andThen(activateConfig);
    }
}
