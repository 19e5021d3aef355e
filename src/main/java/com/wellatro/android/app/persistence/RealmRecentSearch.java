/*
 * Stores one past hotel search in Realm and converts between it and the app's request and response
 * types. fromRequest copies the dates, room and adult counts, place id and source from a
 * SearchRequest and takes the place name from its own argument; toRecentSearch reverses this,
 * nesting the place fields in a new PlaceSuggestion. Every public getter and setter goes through a
 * realmGet$ or realmSet$ accessor, so a Realm proxy subclass can send reads and writes to the
 * database while a plain instance just uses its fields.
 */
package com.wellatro.android.app.persistence;

import com.wellatro.android.app.request.search.SearchRequest;
import com.wellatro.android.app.response.search.PlaceSuggestion;
import com.wellatro.android.app.response.search.RecentSearch;

import io.realm.RealmObject;
import io.realm.RealmRecentSearchRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class RealmRecentSearch extends RealmObject implements RealmRecentSearchRealmProxyInterface {

    private String placeName;
    private String source;
    private String placeId;
    private int numberOfAdults;
    private Date checkIn;
    private Date checkOut;
    private int numberOfRooms;

    /**
     * A Realm proxy needs its object context wired in at construction; for an ordinary instance
     * the check fails and nothing happens.
     */
    public RealmRecentSearch() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through the accessor rather than the field so that a managed proxy's override is used.
     */
    public String getPlaceName() {
        return realmGet$placeName();
    }

    public void setPlaceName(String placeName) {
        realmSet$placeName(placeName);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getPlaceId() {
        return realmGet$placeId();
    }

    public void setPlaceId(String placeId) {
        realmSet$placeId(placeId);
    }

    public int getNumberOfAdults() {
        return realmGet$numberOfAdults();
    }

    public void setNumberOfAdults(int numberOfAdults) {
        realmSet$numberOfAdults(numberOfAdults);
    }

    public Date getCheckIn() {
        return realmGet$checkIn();
    }

    public void setCheckIn(Date checkIn) {
        realmSet$checkIn(checkIn);
    }

    public Date getCheckOut() {
        return realmGet$checkOut();
    }

    public void setCheckOut(Date checkOut) {
        realmSet$checkOut(checkOut);
    }

    public int getNumberOfRooms() {
        return realmGet$numberOfRooms();
    }

    public void setNumberOfRooms(int numberOfRooms) {
        realmSet$numberOfRooms(numberOfRooms);
    }

    /**
     * Builds a new unmanaged object; nothing is persisted until the caller copies it into a Realm.
     */
    public static RealmRecentSearch fromRequest(SearchRequest searchRequest, String placeName) {
        RealmRecentSearch recentSearch = new RealmRecentSearch();
        recentSearch.setCheckIn(searchRequest.getCheckIn());
        recentSearch.setCheckOut(searchRequest.getCheckOut());
        recentSearch.setNumberOfRooms(searchRequest.getNumberOfRooms());
        recentSearch.setNumberOfAdults(searchRequest.getNumberOfAdults());
        recentSearch.setPlaceId(searchRequest.getPlaceId());
        // The place name is not read from the request, so the caller must supply it; a null here
        // is stored as null.
        recentSearch.setPlaceName(placeName);
        recentSearch.setSource(searchRequest.getSource());
        return recentSearch;
    }

    /**
     * Reads through the getters, so it works on managed and unmanaged instances alike; the place
     * name, source and id land on the nested PlaceSuggestion rather than on the RecentSearch
     * itself.
     */
    public static RecentSearch toRecentSearch(RealmRecentSearch recentSearch) {
        RecentSearch searchRequest = new RecentSearch();
        searchRequest.setCheckIn(recentSearch.getCheckIn());
        searchRequest.setCheckOut(recentSearch.getCheckOut());
        searchRequest.setNumberOfRooms(recentSearch.getNumberOfRooms());
        searchRequest.setNumberOfAdults(recentSearch.getNumberOfAdults());
        PlaceSuggestion suggestion = new PlaceSuggestion();
        suggestion.setName(recentSearch.getPlaceName());
        suggestion.setSource(recentSearch.getSource());
        suggestion.setId(recentSearch.getPlaceId());
        searchRequest.setPlace(suggestion);
        return searchRequest;
    }

    /**
     * Plain field access; a Realm proxy overrides these accessors to use the database instead.
     */
    @Override
    public Date realmGet$checkIn() {
        return checkIn;
    }

    @Override
    public Date realmGet$checkOut() {
        return checkOut;
    }

    @Override
    public int realmGet$numberOfAdults() {
        return numberOfAdults;
    }

    @Override
    public int realmGet$numberOfRooms() {
        return numberOfRooms;
    }

    @Override
    public String realmGet$placeId() {
        return placeId;
    }

    @Override
    public String realmGet$placeName() {
        return placeName;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$checkIn(Date checkIn) {
        this.checkIn = checkIn;
    }

    @Override
    public void realmSet$checkOut(Date checkOut) {
        this.checkOut = checkOut;
    }

    @Override
    public void realmSet$numberOfAdults(int numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    @Override
    public void realmSet$numberOfRooms(int numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }

    @Override
    public void realmSet$placeId(String placeId) {
        this.placeId = placeId;
    }

    @Override
    public void realmSet$placeName(String placeName) {
        this.placeName = placeName;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }
}
