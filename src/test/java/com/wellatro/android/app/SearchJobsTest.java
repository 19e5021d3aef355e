/*
 * Exercises hotel search on BookingActivity under Robolectric. Each test types a place, taps
 * calendar days and pickers, runs the search, then checks the result rows, the filter and sort
 * controls, the map markers or the screen started next. The Before method builds the activity and
 * keeps its controller in a field, so a test can drive the same activity through pause, stop,
 * restart and resume. The private helpers look up views through whichever fragment currently fills
 * R.id.content. Each action is followed by Screens.settle, or by a settle that polls a condition,
 * so the main looper and background calls have finished before the next check.
 */
package com.wellatro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.wellatro.android.app.activity.BComBookingActivity;
import com.wellatro.android.app.activity.BookingActivity;
import com.wellatro.android.app.activity.HotelDetailActivity;
import com.wellatro.android.app.activity.ResultsMapActivity;
import com.wellatro.android.app.fragment.booking.ResultsFragment;
import com.wellatro.android.app.fragment.booking.SearchFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Hotel search, results, filters, sorting and the map, on BookingActivity as a start
 * with a stored session or the onboarding's loyalty step opens it, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {

    /**
     * Kept in a field so that resultsRefreshAfterTenMinutes can pause, stop, restart and resume
     * this same activity instead of opening a new one.
     */
    private ActivityController<BookingActivity> controller;
    private BookingActivity booking;

    @Before
    public void openBooking() {
        // as Screens.open, keeping the controller for leaving the app and coming back
        controller = Robolectric.buildActivity(BookingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class)).setup();
        booking = controller.get();
        // Lets the first fragment and its background calls come up before any test looks for views
        // in it.
        Screens.settle();
    }

    // --- place, dates, guests and rooms

    @Test
    public void searchShowsTheHotelsOfThePlaceForTheStay() throws Exception {
        type("chi");
        assertEquals(Arrays.asList("Chicago, Illinois, United States", "Magnificent Mile, Chicago, Illinois, United States"),
                rowTexts(searchRows(), R.id.location));
        // row returns the first row whose texts contain the string. "Chicago, Illinois" also
        // appears in the Magnificent Mile suggestion, but the Chicago row comes first, so that row
        // is the one tapped.
        click(row(searchRows(), "Chicago, Illinois"));
        // Check-in is two days from today and check-out is five, a three-night stay.
        pick(2);
        pick(5);
        click(bookingView().findViewById(R.id.guests_tab));
        // The recent-search row in aRecentSearchRunsAgain reads "1 room | 2 guests", and this test
        // expects "3 guests" and "2 rooms". One tap on each picker's plus button therefore moves
        // the guests from 2 to 3 and the rooms from 1 to 2.
        plus(R.id.guest_picker);
        click(bookingView().findViewById(R.id.rooms_tab));
        plus(R.id.room_picker);
        bookingView().findViewById(R.id.search_btn).performClick();
        Screens.settle(() -> !hotels().isEmpty());

        // the third hotel has one room left
        assertEquals(Arrays.asList("Lakeshore Grand", "Loop Central Inn"), hotels());
        String screen = Screens.texts(booking);
        assertTrue(screen, screen.contains("2 rooms") && screen.contains("3 guests") && screen.contains("Earn "));
        Screens.show(booking, "search-results");
    }

    @Test
    public void datesTheCalendarRefuses() {
        choosePlace("mia", "Miami Beach");
        // Yesterday's cell is only tapped from the 2nd of the month on. On the 1st, yesterday
        // falls in the previous month, and its cell may not be on the calendar for the tag lookup
        // to find.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1) {
            pick(-1);
            assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        }
        pick(3);
        ShadowToast.reset();
        // Tapping the check-in day again as the check-out day is refused. The toast reset just
        // before makes the latest toast the one from this second tap, not from an earlier one.
        pick(3);
        assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, bookingView().findViewById(R.id.search_btn).getVisibility());
    }

    @Test
    public void aSearchTheServerRefusesShowsWhyAndGoesBackToTheSearch() {
        choosePlace("chi", "Chicago, Illinois");
        pick(1);
        // A forty-night stay starting tomorrow. The test expects the search to come back with the
        // dates message in a dialog and the screen to fall back to the search form.
        pick(41);
        bookingView().findViewById(R.id.search_btn).performClick();
        Screens.settle(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Please check your dates and try again."));
        Screens.settle(() -> content() instanceof SearchFragment);
        assertEquals(View.VISIBLE, bookingView().getVisibility());
    }

    // --- near my current location

    @Test
    public void currentLocationSuggestsThePlacesNearby() {
        // The grant and the simulated fix give the current-location row a position to look up, so
        // no permission request or dialog interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.8827);
        here.setLongitude(-87.6233);
        shadowOf((LocationManager) booking.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        // Row 0 of the suggestion list is the current-location entry. The wait ends once exactly
        // two place suggestions are listed.
        searchRows().getChildAt(0).performClick();
        Screens.settle(() -> rowTexts(searchRows(), R.id.location).size() == 2);

        assertEquals(Arrays.asList("Chicago, Illinois, United States", "Magnificent Mile, Chicago, Illinois, United States"),
                rowTexts(searchRows(), R.id.location));
    }

    @Test
    public void currentLocationWithoutPermissionSaysSo() {
        // Without a grant, the tap asks for permission using the fragment's request code. The test
        // then feeds the answer back by hand, since no real dialog answers it.
        click(searchRows().getChildAt(0));
        assertEquals(SearchFragment.PERMISSION_REQUEST_CODE_LOCATION, shadowOf(booking).getLastRequestedPermission().requestCode);
        booking.onRequestPermissionsResult(SearchFragment.PERMISSION_REQUEST_CODE_LOCATION,
                shadowOf(booking).getLastRequestedPermission().requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Screens.settle(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(booking.getString(R.string.location_error)));
    }

    // --- recent searches

    @Test
    public void aRecentSearchRunsAgain() {
        searchChicago();
        menu(R.id.search);
        Screens.settle(() -> content() instanceof SearchFragment);
        View recent = row(searchRows(), "Chicago, Illinois");
        assertTrue(Screens.texts(recent), Screens.texts(recent).contains("1 room | 2 guests"));
        // The search id stored in preferences is captured here. A different id after the tap shows
        // that the recent search ran as a new search rather than reusing the old results.
        String before = WellatroApp.getSharedPreferences().getSearchId();

        recent.performClick();
        Screens.settle(() -> content() instanceof ResultsFragment && hotels().size() == 3);
        assertFalse(before.equals(WellatroApp.getSharedPreferences().getSearchId()));
    }

    // --- change the current search

    @Test
    public void theSearchIsChangedFromTheResults() {
        searchChicago();
        ((ResultsFragment) content()).getView().findViewById(R.id.booking_preview).performClick();
        Screens.settle(() -> content() instanceof SearchFragment);
        assertEquals(View.VISIBLE, bookingView().getVisibility());
        click(bookingView().findViewById(R.id.guests_tab));
        plus(R.id.guest_picker);
        bookingView().findViewById(R.id.search_btn).performClick();
        Screens.settle(() -> content() instanceof ResultsFragment && hotels().size() == 3);
        assertTrue(Screens.texts(booking).contains("3 guests"));

        filterByName("no such hotel");
        // With a name filter that matches no hotel, the list shows a row with an update-search
        // button in place of hotels, and tapping it reopens the search form.
        row(resultRows(), booking.getString(R.string.bk_update_search)).findViewById(R.id.update_search).performClick();
        Screens.settle(() -> content() instanceof SearchFragment);
        assertEquals(View.VISIBLE, bookingView().getVisibility());
    }

    // --- price and stars

    @Test
    public void resultsAreFilteredByPriceAndStars() {
        searchChicago();
        View dialog = openFilter();
        String prices = Screens.texts(dialog.findViewById(R.id.max_price));
        // the top price a step down: the bar runs from one thumb radius (12dp) in at each end
        View range = dialog.findViewById(R.id.range_seek_bar);
        // At xhdpi the density is 2.0, so the radius is 24px. The target is the radius plus 0.86
        // of the track between the two insets. For a 600px-wide bar that gives 24 + 0.86 × 552 ≈
        // 498.7. Starting at the right edge grabs the maximum thumb.
        float radius = 12 * booking.getResources().getDisplayMetrics().density;
        drag(range, range.getWidth() - 1, range.getHeight() / 2, radius + 0.86f * (range.getWidth() - 2 * radius), range.getHeight() / 2);
        // Comparing the max-price text before and after the drag proves that the drag moved the
        // thumb.
        assertFalse(prices.equals(Screens.texts(dialog.findViewById(R.id.max_price))));
        click(dialog.findViewById(R.id.star4));
        click(dialog.findViewById(R.id.btn_apply));
        // The lowered price cap together with four stars leaves only Lakeshore Grand of the three
        // Chicago hotels.
        assertEquals(Arrays.asList("Lakeshore Grand"), hotels());

        dialog = openFilter();
        click(dialog.findViewById(R.id.btn_reset));
        click(dialog.findViewById(R.id.btn_apply));
        assertEquals(3, hotels().size());

        dialog = openFilter();
        click(dialog.findViewById(R.id.star5));
        click(dialog.findViewById(R.id.btn_apply));
        // Five stars matches none of the three hotels. The empty list then carries a reset-filters
        // row, and tapping it brings all three back without opening the dialog.
        assertEquals(0, hotels().size());
        click(row(resultRows(), booking.getString(R.string.bk_reset_filters)).findViewById(R.id.reset_filters));
        assertEquals(3, hotels().size());
    }

    // --- sorting

    @Test
    public void theSortTabShowsOnScrollingAndSorts() {
        searchChicago();
        View tab = content().getView().findViewById(R.id.booking_filter_tab);
        // The sort tab stays hidden until the list scrolls. Dragging from three quarters down to
        // the top scrolls the list.
        assertFalse(tab.isShown());
        View list = content().getView().findViewById(R.id.result_list);
        drag(list, list.getWidth() / 2, list.getHeight() * 3 / 4, list.getWidth() / 2, 0);
        Screens.settle();
        assertTrue(tab.isShown());

        click(tab.findViewById(R.id.price));
        // The expected order for each sort key. Price and distance happen to give the same order
        // for these three hotels, and recommended gives a different one.
        assertEquals(Arrays.asList("Loop Central Inn", "Lakeshore Grand", "Wicker Park Lofts"), hotels());
        click(tab.findViewById(R.id.recommended));
        assertEquals(Arrays.asList("Lakeshore Grand", "Wicker Park Lofts", "Loop Central Inn"), hotels());
        click(tab.findViewById(R.id.distance));
        assertEquals(Arrays.asList("Loop Central Inn", "Lakeshore Grand", "Wicker Park Lofts"), hotels());
    }

    // --- hotel name

    @Test
    public void resultsAreFilteredByHotelName() {
        searchChicago();
        View fab = content().getView().findViewById(R.id.fab_hotel_name_search);
        assertTrue(fab.isShown());
        filterByName("lake");
        assertEquals(Arrays.asList("Lakeshore Grand"), hotels());

        ((SearchView) content().getView().findViewById(R.id.hotel_name_search_view)).setQuery("", false);
        // The query is cleared first. Cancel then hides the name field, brings the floating button
        // back, and leaves all three hotels listed.
        Screens.settle();
        click(content().getView().findViewById(R.id.cancel_search_button));
        assertTrue(fab.isShown());
        assertFalse(content().getView().findViewById(R.id.search_hotel_name_container).isShown());
        assertEquals(3, hotels().size());
    }

    // --- the map

    @Test
    public void theMapShowsTheResultsAndOpensTheTappedHotel() {
        searchChicago();
        menu(R.id.map);
        // Screens.next waits for the intent that BookingActivity started, then builds and opens
        // that activity.
        ResultsMapActivity map = Screens.next(booking);
        Screens.settle();
        ViewGroup surface = (ViewGroup) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // markers() sorts the titles, so this compares them in alphabetical order, not in the
        // order the map drew them.
        assertEquals(Arrays.asList("Lakeshore Grand", "Loop Central Inn", "Wicker Park Lofts"), markers(surface));

        click(marker(surface, "Lakeshore Grand"));
        // The tapped marker's info window is taken to be the last child added to the map's view.
        View window = surface.getChildAt(surface.getChildCount() - 1);
        assertTrue(Screens.texts(window), Screens.texts(window).startsWith("Lakeshore Grand\n"));
        window.performClick();
        Intent hotel = shadowOf(map).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), hotel.getComponent().getClassName());
        // The extra carries the hotel's REST link, and Lakeshore Grand is the one at id 1.
        assertTrue(hotel.getStringExtra("extra_hotel_link").endsWith("/rest/wellatro/hotels/1"));
    }

    // --- a partner's hotel

    @Test
    public void anAffiliateHotelOpensThePartnersSiteAndItsDisclaimer() {
        search("mia", "Miami Beach", 2, 4);
        View affiliate = row(resultRows(), "Bal Harbour Shores");
        click(affiliate.findViewById(R.id.bcom_info_icon));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(booking.getString(R.string.bcom_price_disclaimer_message)));
        ShadowDialog.getLatestDialog().dismiss();

        affiliate.performClick();
        BComBookingActivity partner = Screens.next(booking);
        // This checks the URL the partner screen's WebView was asked to load, as the shadow
        // records it, not any rendered page.
        String url = shadowOf((WebView) partner.findViewById(R.id.bcom_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.booking.com/hotel/us/bal-harbour-shores.html?do_availability_check=1")
                && url.contains("label=wellatro-app&aid=304142"));
    }

    // --- refreshing

    @Test
    public void resultsRefreshAfterTenMinutes() throws Exception {
        searchChicago();
        String first = WellatroApp.getSharedPreferences().getSearchId();
        // Pause and stop take the activity to the background as leaving the app would, while the
        // ResultsFragment and its field stay alive.
        controller.pause().stop();
        // ten minutes away from the app: the fragment reads the wall clock, not Robolectric's
        Field since = ResultsFragment.class.getDeclaredField("startTimeDifference");
        since.setAccessible(true);
        // Moving the recorded start ten minutes back makes the fragment see ten minutes as passed
        // when it resumes. The test expects a fresh search, and so a new search id.
        since.setLong(content(), since.getLong(content()) - Duration.ofMinutes(10).toMillis());
        controller.restart().resume();
        Screens.settle(() -> !first.equals(WellatroApp.getSharedPreferences().getSearchId()));
        String second = WellatroApp.getSharedPreferences().getSearchId();
        assertFalse(first.equals(second));
    }

    // --- driving the screens

    private Fragment content() {
        // Every helper goes through this, so after a fragment swap they see the new fragment.
        // Callers check its type before casting it to ResultsFragment.
        return booking.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private View bookingView() {
        return content().getView().findViewById(R.id.booking_view);
    }

    private ViewGroup searchRows() {
        // The search form's suggestion list and the results list both use the id result_list.
        // Scoping the lookup to search_results picks the suggestion list.
        return content().getView().findViewById(R.id.search_results).findViewById(R.id.result_list);
    }

    private ViewGroup resultRows() {
        return content().getView().findViewById(R.id.result_list);
    }

    private void type(String text) {
        ((EditText) content().getView().findViewById(R.id.search_input)).setText(text);
        // The wait asks for more than one row because row 0 is always the current-location entry,
        // which is there before any suggestion arrives.
        Screens.settle(() -> searchRows().getChildCount() > 1);
    }

    private void choosePlace(String typed, String suggestion) {
        type(typed);
        click(row(searchRows(), suggestion));
    }

    /** Taps the calendar's day that many days from today. */
    private void pick(int days) {
        // The calendar tags each day's view with its Date, and findViewWithTag matches by equals.
        // Screens.day returns midnight so that it equals those tags.
        click(bookingView().findViewWithTag(Screens.day(days)));
    }

    /** A tap, then the wait ButterKnife's debounced listeners need before the next one. */
    private static void click(View view) {
        // performClick returns true only when the view has a click listener, so a tap on a view
        // that does nothing fails the test here.
        assertTrue(view.performClick());
        Screens.settle();
    }

    private void plus(int picker) {
        ViewGroup view = bookingView().findViewById(picker);
        // The last child of a picker is taken as its plus button.
        click(view.getChildAt(view.getChildCount() - 1));
    }

    private void search(String typed, String place, int checkIn, int checkOut) {
        choosePlace(typed, place);
        pick(checkIn);
        pick(checkOut);
        bookingView().findViewById(R.id.search_btn).performClick();
        // The wait needs both the results fragment and at least one hotel, because the fragment
        // can appear before its rows do.
        Screens.settle(() -> content() instanceof ResultsFragment && hotels().size() > 0);
    }

    private void searchChicago() {
        search("chi", "Chicago, Illinois", 2, 5);
    }

    private void menu(int item) {
        Toolbar toolbar = content().getView().findViewById(R.id.toolbar);
        // performIdentifierAction runs the item's action as if the user had picked it from the
        // toolbar, without opening an overflow menu.
        toolbar.getMenu().performIdentifierAction(item, 0);
        Screens.settle();
    }

    private View openFilter() {
        menu(R.id.filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void filterByName(String name) {
        click(content().getView().findViewById(R.id.fab_hotel_name_search));
        ((SearchView) content().getView().findViewById(R.id.hotel_name_search_view)).setQuery(name, false);
        Screens.settle();
    }

    /** A finger put down on the view and moved across it in ten steps. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move is 16ms after the previous one and one tenth of the way along. For
            // example, from y = 300 to y = 0 each step is 30px.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // The up event comes at 200ms, after the last move at 160ms.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        Screens.settle();
    }

    /** The hotels the results list shows, top to bottom. */
    private List<String> hotels() {
        // An empty list stands in while another fragment is showing, so settle conditions can poll
        // during fragment swaps without a failed cast.
        return content() instanceof ResultsFragment ? rowTexts(resultRows(), R.id.hotel_name) : new ArrayList<>();
    }

    private static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Hidden or empty name views are skipped, so rows that are not hotels, such as the
            // update-search and reset-filters rows, add nothing.
            if (text != null && text.isShown() && text.length() > 0) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is a substring match on all the visible texts of a row, and the first
            // matching row wins.
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists the texts of every row, which shows what the list actually
        // held.
        throw new AssertionError("no row with " + text + " in " + Screens.texts(list));
    }

    private static View marker(ViewGroup surface, String title) {
        for (int i = 0; i < surface.getChildCount(); i++) {
            // Markers are told apart by a content description equal to the hotel's title.
            if (title.equals(surface.getChildAt(i).getContentDescription())) {
                return surface.getChildAt(i);
            }
        }
        throw new AssertionError("no marker " + title);
    }

    /** The titles of the map's markers, in order. */
    private static List<String> markers(ViewGroup surface) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < surface.getChildCount(); i++) {
            if (surface.getChildAt(i).getContentDescription() != null) {
                titles.add(surface.getChildAt(i).getContentDescription().toString());
            }
        }
        // A null comparator sorts in the strings' natural order.
        titles.sort(null);
        return titles;
    }
}
