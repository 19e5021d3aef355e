/*
 * Checks under Robolectric that the app's startup runs to completion and drops recent searches
 * whose check-in has passed. It first confirms the launch that Robolectric already ran finished,
 * by WellatroApp.getHotelDetailValue() returning true and by OneSignal answering with a device id.
 * It then seeds Realm with one past and one future search, runs onCreate a second time and reads
 * back which place names remain.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;
import com.wellatro.android.app.persistence.RealmRecentSearch;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: WellatroApp.onCreate runs to its end, and each start drops past recent searches. */
@RunWith(RobolectricTestRunner.class)
public class WellatroAppTest {

    @Test
    public void startRunsToItsEndAndDropsPastSearches() {
        WellatroApp app = (WellatroApp) RuntimeEnvironment.getApplication();
        assertTrue(WellatroApp.getHotelDetailValue());
        // OneSignal is set up last; once it is, it hands out this device's id
        final String[] playerId = new String[1];
        // The assert below holds only if the handler has run by the time idsAvailable returns; the
        // one-element array lets the anonymous class hand the id back out.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                playerId[0] = userId;
            }
        });
        assertNotNull(playerId[0]);

        // Seeding runs in its own committed transaction and the instance is closed before
        // onCreate, so the second start sees both rows.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(search("Past", -1));
        realm.copyToRealm(search("Coming", 1));
        realm.commitTransaction();
        realm.close();

        // A second onCreate on the same application stands for a later start; it should delete the
        // row dated yesterday and keep the one dated tomorrow.
        app.onCreate();

        List<String> left = new ArrayList<>();
        for (RealmRecentSearch search : Realm.getDefaultInstance().where(RealmRecentSearch.class).findAll()) {
            left.add(search.getPlaceName());
        }
        assertEquals(Collections.singletonList("Coming"), left);
    }

    private static RealmRecentSearch search(String placeName, int days) {
        RealmRecentSearch search = new RealmRecentSearch();
        search.setPlaceName(placeName);
        // days offsets from now, so -1 gives 86,400,000 ms before the current time and 1 the same
        // after; the long literal keeps the product from overflowing int.
        search.setCheckIn(new Date(System.currentTimeMillis() + days * 86400000L));
        return search;
    }
}
