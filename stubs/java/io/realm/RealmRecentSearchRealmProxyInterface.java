/*
 * Stand-in for io.realm.RealmRecentSearchRealmProxyInterface, which Realm's annotation processor
 * generates for the app's RealmRecentSearch: the field accessors a managed proxy overrides.
 */
package io.realm;

import java.util.Date;

public interface RealmRecentSearchRealmProxyInterface {
    Date realmGet$checkIn();

    Date realmGet$checkOut();

    int realmGet$numberOfAdults();

    int realmGet$numberOfRooms();

    String realmGet$placeId();

    String realmGet$placeName();

    String realmGet$source();

    void realmSet$checkIn(Date checkIn);

    void realmSet$checkOut(Date checkOut);

    void realmSet$numberOfAdults(int numberOfAdults);

    void realmSet$numberOfRooms(int numberOfRooms);

    void realmSet$placeId(String placeId);

    void realmSet$placeName(String placeName);

    void realmSet$source(String source);
}
