/*
 * Drives the app the way a user reaches a hotel: results() searches Chicago for two nights,
 * resultClicked taps one hotel's row, and Screens.next picks up the screen that tap started. The
 * tests then read the hotel screens' texts, tabs, photo pager, reviews page and the directions
 * intent they start. withText finds a TextView by its exact text and fails the test if there is
 * none. tab() selects a tab by its title and returns that tab's page view. No state is kept in the
 * class; each test goes through the shared test server behind TestWellatroApp.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.BookingRatingReviewActivity;
import com.wellatro.android.app.activity.HotelDetailActivity;
import com.wellatro.android.app.activity.HotelTabDetailActivity;
import com.wellatro.android.app.activity.RoomPagerActivity;
import com.wellatro.android.app.response.search.Reviews;
import com.wellatro.android.app.util.GsonUtil;

import java.util.Date;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A hotel's details, photos, reviews, amenities and directions, from the results of a
 * search for Chicago (hotels 1-3 of the stand-in server; Lakeshore Grand's reviews are a partner's,
 * with a link).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelJobsTest {

    @Test
    public void detailsFromAResult() throws Exception {
        // resultClicked returns the booking screen, not the hotel; the hotel screen is the
        // activity that the tap on the row started.
        HotelTabDetailActivity hotel = Screens.next(resultClicked("Lakeshore Grand"));
        assertEquals("Lakeshore Grand", ((CollapsingToolbarLayout) hotel.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        String texts = Screens.texts(hotel);
        // Screens.texts joins the screen's texts with newlines, so each contains() checks that
        // these lines appear next to each other and in this order.
        assertTrue(texts, texts.contains("401 E Ontario St\nMap it\nExcellent\n"));
        assertTrue(texts, texts.contains("About\nAmenities\nReviews\n"));
        // The photo counter starts on the first of the hotel's three pictures.
        assertTrue(texts, texts.contains("1 of 3\n"));
        Screens.show(hotel, "hotel-tabs");
    }

    @Test
    public void detailsFromTheMap() throws Exception {
        // The map is opened through the toolbar menu's map item, as a tap on that action would.
        BookingActivity booking = results();
        ((Toolbar) booking.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.map, 0);
        Activity map = Screens.next(booking);
        // The hotel's marker is found by its content description, because it has no TextView to
        // match.
        Screens.find(map.getWindow().getDecorView(), v -> "Loop Central Inn".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        // From the address text, the loop climbs to the first ancestor with a click listener,
        // which is the view a user taps to open the hotel.
        View window = withText(map.getWindow().getDecorView(), "120 W Madison St");
        while (!window.hasOnClickListeners()) {
            window = (View) window.getParent();
        }
        window.performClick();
        HotelDetailActivity hotel = Screens.next(map);
        String texts = Screens.texts(hotel);
        assertTrue(texts, texts.contains("120 W Madison St\nMap it\nReliable\n"));
        // amenities, then the summary and both reviews, which have no link to more
        assertTrue(texts, texts.contains("Amenities\nFree Wi-Fi\nBusiness center\n8.0\nGuest reviews\n"));
        assertTrue(texts, texts.contains("\"Central and fair\"") && texts.contains("\"Does the job\""));
        // This hotel's reviews have no link, so the button for more reviews stays hidden.
        assertEquals(View.GONE, hotel.findViewById(R.id.see_more_reviews_button).getVisibility());
        assertTrue(texts, texts.contains("1 of 3\n"));
        Screens.show(hotel, "hotel-single");
        hotel.findViewById(R.id.map_it).performClick(); // directions
        Screens.settle();
        // Settling first lets any work the click posted run before the started intent is read;
        // daddr carries the hotel's coordinates as the destination.
        assertEquals("http://maps.google.com/maps?daddr=41.8819,-87.6318", shadowOf(hotel).getNextStartedActivity().getDataString());
    }

    @Test
    public void photosFullScreen() throws Exception {
        HotelTabDetailActivity hotel = Screens.next(resultClicked("Lakeshore Grand"));
        View pager = hotel.findViewById(R.id.image_pager);
        // A down and an up at the same point 50 ms apart make a tap, not a swipe, so the pager
        // opens the full-screen photos.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        RoomPagerActivity photos = Screens.next(hotel);
        TextView count = photos.findViewById(R.id.count);
        assertEquals("1 of 3", count.getText().toString());
        ViewPager full = photos.findViewById(R.id.image_pager);
        // Moving one page updates the counter at once, from "1 of 3" to "2 of 3", before anything
        // settles.
        full.setCurrentItem(full.getCurrentItem() + 1);
        assertEquals("2 of 3", count.getText().toString());
        Screens.settle();
        // The pager keeps neighbouring pages laid out, so only a picture with a visible global
        // rect is the one on screen.
        View picture = Screens.find(full, v -> v instanceof SimpleDraweeView && v.getGlobalVisibleRect(new Rect()));
        // Fails unless settle reports that the picture finished loading.
        assertTrue(Screens.settle(() -> !Screens.loading(picture)));
        // Comparing "WxH" strings checks that the picture fills the full-screen pager exactly.
        assertEquals(full.getWidth() + "x" + full.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        Screens.show(photos, "hotel-photos");
        photos.findViewById(R.id.close_btn).performClick();
        Screens.settle();
        // The close button finishes the photo screen.
        assertTrue(photos.isFinishing());
    }

    @Test
    public void reviews() {
        HotelTabDetailActivity hotel = Screens.next(resultClicked("Lakeshore Grand"));
        View tab = tab(hotel, "Reviews");
        // isShown needs the view and all its ancestors to be visible, so this also proves the
        // Reviews page is the one on screen.
        assertTrue(Screens.texts(hotel), withText(tab, "\"Great views of the lake\"").isShown());
        assertTrue(withText(tab, "2 verified guest reviews").isShown());
        // This hotel's reviews come from a partner, so the attribution line is visible.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.see_provided_by_booking_com).getVisibility());
        tab.findViewById(R.id.see_more_reviews_button).performClick();
        BookingRatingReviewActivity more = Screens.next(hotel);
        // Robolectric's WebView shadow records the last URL passed to it, which here is the link
        // behind "see more".
        String url = shadowOf((WebView) more.findViewById(R.id.booking_ratings_review_webview)).getLastLoadedUrl();
        // The URL must point at the local test server over https, at hotel 1's reviews, and carry
        // the hotel's tracking term.
        assertTrue(url, url.startsWith("https://127.0.0.1:") && url.contains("/rest/wellatro/hotels/1/reviews?")
                && url.contains("utm_term=hotel-1"));
    }

    @Test
    public void amenities() {
        HotelTabDetailActivity hotel = Screens.next(resultClicked("Lakeshore Grand"));
        View tab = tab(hotel, "Amenities");
        // Each amenity must be on the visible Amenities page, and the failing amenity is named in
        // the message.
        for (String amenity : new String[] {"Free Wi-Fi", "Pool", "Fitness center", "Restaurant", "Bar"}) {
            assertTrue(amenity, withText(tab, amenity).isShown());
        }
    }

    @Test
    public void directions() {
        HotelTabDetailActivity hotel = Screens.next(resultClicked("Lakeshore Grand"));
        // "Map it" sits on the About page, so that tab is selected first.
        withText(tab(hotel, "About"), "Map it").performClick();
        Screens.settle();
        Intent maps = shadowOf(hotel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?daddr=41.8932,-87.6169", maps.getDataString());
    }

    /** The reviews may answer before the hotel's details: both screens show them once the hotel is there. */
    @Test
    public void reviewsThatComeBeforeTheHotelStillShow() throws Exception {
        // The hotel screen is not built from the tap; its intent is taken and used to build both
        // detail screens by hand.
        BookingActivity booking = resultClicked("Lakeshore Grand");
        Intent intent = shadowOf(booking).getNextStartedActivity();
        String link = intent.getStringExtra(HotelTabDetailActivity.EXTRA_HOTEL_RATINGS_REVIEWS_LINK);
        // Without the reviews link in the intent, the reviews reach the screens only through
        // setHotelRatings below.
        intent.removeExtra(HotelTabDetailActivity.EXTRA_HOTEL_RATINGS_REVIEWS_LINK);
        Reviews first = reviews(link);
        // Fetched twice, so each screen gets its own Reviews object.
        Reviews again = reviews(link);
        HotelTabDetailActivity tabs;
        HotelDetailActivity single;
        synchronized (TestWellatroApp.server()) { // the server answers nothing while its lock is held
            // Both screens are built and given their reviews while the server is held, so the
            // reviews are in place before any hotel details can arrive.
            tabs = Robolectric.buildActivity(HotelTabDetailActivity.class, intent).setup().get();
            single = Robolectric.buildActivity(HotelDetailActivity.class,
                    new Intent(intent).setClass(booking, HotelDetailActivity.class)).setup().get();
            tabs.setHotelRatings(first);
            single.setHotelRatings(again);
        }
        // Once the lock is released, the server answers the hotel requests and settling lets both
        // screens finish.
        Screens.settle();
        assertTrue(Screens.texts(tabs), Screens.texts(tabs).contains("About\nAmenities\nReviews\n"));
        assertTrue(Screens.texts(single), withText(single.getWindow().getDecorView(), "\"Great views of the lake\"").isShown());
    }

    @Test
    public void unknownHotelShowsTheGenericError() {
        BookingActivity booking = resultClicked("Lakeshore Grand");
        Intent intent = shadowOf(booking).getNextStartedActivity();
        // Both links are moved from hotel 1 to hotel 99, an id the test server has no hotel for.
        for (String extra : new String[] {"extra_hotel_link", "extra_hotel_ratings_reviews_link"}) {
            intent.putExtra(extra, intent.getStringExtra(extra).replace("/hotels/1", "/hotels/99"));
        }
        HotelTabDetailActivity hotel = Screens.open(HotelTabDetailActivity.class, intent);
        assertEquals(hotel.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast());
        // With no hotel loaded, no tabs are built.
        assertEquals(0, ((TabLayout) hotel.findViewById(R.id.hotel_detail_tablayout)).getTabCount());
        // The loading dialog must be gone after the error, not left on screen.
        assertNull(hotel.getSupportFragmentManager().findFragmentByTag("RMLoadingDialog"));
    }

    /** Selects the hotel screen's tab of that title and returns its page. */
    private static View tab(HotelTabDetailActivity hotel, String title) {
        TabLayout tabs = hotel.findViewById(R.id.hotel_detail_tablayout);
        // The TabLayout's first child is the strip of tab views, in the same order as the tabs, so
        // index i is the same in both.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                strip.getChildAt(i).performClick();
                Screens.settle();
                // Each page fragment is looked up by the tag "f" followed by its position, e.g.
                // "f2" for the third tab.
                return hotel.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
            }
        }
        // Fails the test when no tab has that title.
        throw new AssertionError("no tab " + title);
    }

    private static Reviews reviews(String link) {
        // Fetches the reviews link with no body and no session, and parses the answer with the
        // app's own Gson so Reviews is built as the app builds it.
        return GsonUtil.gson().fromJson(Backend.call("GET", link, null, null), Reviews.class);
    }

    /** Taps the named hotel in the results; the hotel screen is the booking screen's next. */
    private static BookingActivity resultClicked(String name) {
        BookingActivity booking = results();
        View cell = withText(booking.findViewById(R.id.result_list), name);
        // Climbs to the row, the direct child of the list, which handles the click.
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        return booking;
    }

    /** Searches Chicago for two nights from a week on, as a user does on the search screen. */
    private static BookingActivity results() {
        BookingActivity booking = Screens.open(BookingActivity.class);
        ((EditText) booking.findViewById(R.id.search_input)).setText("Chicago");
        View suggestions = booking.findViewById(R.id.search_results);
        // Typing asks for suggestions; settle waits until the Chicago suggestion is on screen.
        Screens.settle(() -> Screens.find(suggestions, v -> v instanceof TextView
                && "Chicago, Illinois, United States".contentEquals(((TextView) v).getText()) && v.isShown()) != null);
        View place = withText(suggestions, "Chicago, Illinois, United States");
        // As in resultClicked, the click goes to the suggestion's row, not its text.
        while (!(place.getParent() instanceof RecyclerView)) {
            place = (View) place.getParent();
        }
        place.performClick();
        Screens.settle();
        View calendar = booking.findViewById(R.id.year_container);
        // Day views are tagged with their Date: the first tap sets check-in 7 days on, the second
        // check-out 9 days on, giving two nights.
        for (int days : new int[] {7, 9}) {
            Date date = Screens.day(days);
            Screens.find(calendar, v -> date.equals(v.getTag())).performClick();
            Screens.settle();
        }
        booking.findViewById(R.id.booking_view).findViewById(R.id.search_btn).performClick();
        // The search is done once the first hotel's name shows in the content.
        Screens.settle(() -> Screens.find(booking.findViewById(R.id.content), v -> v instanceof TextView
                && "Lakeshore Grand".contentEquals(((TextView) v).getText()) && v.isShown()) != null);
        return booking;
    }

    private static TextView withText(View root, String text) {
        // contentEquals compares the characters, so the match is exact and a longer text does not
        // count.
        View found = Screens.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull("no text " + text, found);
        return (TextView) found;
    }
}
