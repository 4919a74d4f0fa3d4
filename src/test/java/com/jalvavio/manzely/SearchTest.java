/*
 * Robolectric tests that drive the search, search-history and filter screens from the home map
 * against the test server that AppTest provides. Most tests follow the same path: form opens a
 * screen and waits until its spinners are filled, ranges types the six range fields, a Search tap
 * sends the query, and next picks up the screen that was started. titles then reads back the pins
 * that the results map shows. Some blocks lock the server object's monitor while they tap and idle
 * the main looper, so any code that synchronizes on that object waits until the block ends.
 */
package com.jalvavio.manzely;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.Activities.FilterActivity;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, search history and filter jobs. */
public class SearchTest extends AppTest {

    /**
     * Values for the six range fields, in the order ranges fills them: min and max area (100 to
     * 300), min and max bedrooms (1 to 5), and min and max price (1000 to 10000000).
     */
    private static final String[] RANGES = {"100", "300", "1", "5", "1000", "10000000"};

    @Test
    public void searchShowsResultsAsPinsOnTheMap() {
        // Style position 1 with these ranges gives a results map. next returns that map, because
        // the tapped search starts it.
        MapsActivity results = next(search(home(), 1, RANGES));
        // Pins are added after the server replies, so the test waits before reading them.
        waitUntil(() -> !markers(results).isEmpty());
        // titles counts only visible markers, so this checks that exactly one shown pin is titled
        // For sale.
        assertEquals("[For sale]", titles(results).toString());
        assertEquals(View.GONE, results.findViewById(R.id.linBtns).getVisibility());
    }

    @Test
    public void searchWithoutServerSaysWentWrongAndStopsLoading() {
        SearchActivity search = form(home(), R.string.btn_search);
        View form = search.findViewById(R.id.fragment_container);
        ranges(form, RANGES);
        // The server is stopped only after the form's lists have loaded, so the search request
        // alone is the one that fails.
        server.stop();
        tap(form, search.getString(R.string.btn_search));
        waitForWentWrong(form.findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void formWithoutServerSaysWentWrongAndStopsLoading() {
        MapsActivity map = home();
        // Here the server stops before the form opens, so the form's own load of its lists is what
        // fails.
        server.stop();
        tap(map, R.string.btn_search);
        SearchActivity search = next(map);
        waitForWentWrong(search.findViewById(R.id.fragment_container).findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void historyTabBeforeTheFormsListsArriveShowsHistory() {
        MapsActivity map = home();
        SearchActivity search;
        // Tapping the history tab while the server's monitor is held runs before the form's lists
        // can be served; idle flushes the queued UI work inside the same block.
        synchronized (server) {
            tap(map, R.string.btn_search);
            search = next(map);
            tap(search, R.string.tab_history);
            shadowOf(getMainLooper()).idle();
        }
        waitForToast(search.getString(R.string.No_Properties));
        // Lets the late form load finish after the lock is released, so nothing from it is still
        // pending when the test ends.
        settle();
    }

    @Test
    public void historyTabWhileASearchRunsStaysOnHistory() {
        SearchActivity search = form(home(), R.string.btn_search);
        View form = search.findViewById(R.id.fragment_container);
        ((Spinner) form.findViewById(R.id.statusSpinner)).setSelection(1);
        ranges(form, RANGES);
        synchronized (server) {
            tap(form, search.getString(R.string.btn_search));
            tap(search, R.string.tab_history);
            shadowOf(getMainLooper()).idle();
        }
        settle();
        // No activity has been started, so a search that finishes after the tab switch does not
        // leave the history tab.
        assertNull(shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void resultsWithoutCoordinatesOpenTheMapWithoutPins() {
        MapsActivity map = home();
        // The home map's own load is allowed to finish before the server data is changed under it.
        waitUntil(() -> !markers(map).isEmpty());
        // Strips lat and lng from each property that the server will return, so the search finds
        // matches that have no coordinates.
        for (JsonElement property : AppTest.<JsonObject>field(server, "data").getAsJsonArray("Properties")) {
            property.getAsJsonObject().remove("lat");
            property.getAsJsonObject().remove("lng");
        }
        MapsActivity results = next(search(map, 1, RANGES));
        settle();
        // An empty list means the results map opened but placed no pin.
        assertEquals("[]", titles(results).toString());
    }

    @Test
    public void historyListsSearchedPropertiesThatOpenTheirDetails() {
        // One search is run first, and the form is then reopened from the results map, so the
        // history holds exactly that search's property.
        SearchActivity search = form(next(search(home(), 1, RANGES)), R.string.btn_search);
        tap(search, R.string.tab_history);
        // The row's thumbnail must exist and be enabled before it can be clicked.
        waitUntil(() -> search.findViewById(R.id.thumbnail) != null && search.findViewById(R.id.thumbnail).isEnabled());
        RecyclerView rows = search.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getChildCount());
        rows.findViewById(R.id.thumbnail).performClick();
        Activity details = next(search);
        assertTrue(details instanceof AddDetails);
        assertEquals("Nile view apartment in Zamalek", ((TextView) details.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void filterShowsPinsThatBuyAndRentShowAndHide() {
        FilterActivity filter = form(home(), R.string.btn_filter);
        // The filter screen keeps its fields in the activity window rather than in a fragment
        // container, so ranges searches the whole decor view.
        ranges(filter.getWindow().getDecorView(), RANGES);
        tap(filter, R.string.btn_search);
        MapsActivity results = next(filter);
        waitUntil(() -> !markers(results).isEmpty());
        // The filter returns a pin titled For rent. The buy tab hides it, and the rent tab shows
        // it again, while the marker stays on the map.
        assertEquals("[For rent]", titles(results).toString());
        tap(results, R.string.tab_buy);
        assertEquals("[]", titles(results).toString());
        tap(results, R.string.tab_rent);
        assertEquals("[For rent]", titles(results).toString());
    }

    @Test
    public void missingOrZeroRangeShowsItsMessageAndSendsNothing() {
        // Min bedrooms is 0 and max price is empty, and each gets its own required message. Min
        // area is 100, so it gets none, which shows that zero is treated like a missing value.
        SearchActivity search = search(home(), 0, "100", "300", "0", "5", "1000", "");
        settle();
        assertTrue(ShadowToast.showedToast(search.getString(R.string.MinBedrooms_Required)));
        assertTrue(ShadowToast.showedToast(search.getString(R.string.MaxPrice_Required)));
        assertFalse(ShadowToast.showedToast(search.getString(R.string.MinArea_Required)));
        // A failed check starts no results screen.
        assertNull(shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void decimalPointAloneCountsAsMissing() {
        // A lone "." in min area and max price triggers both of their required messages, just as
        // an empty field does.
        SearchActivity search = search(home(), 0, ".", "300", "1", "5", "1000", ".");
        settle();
        assertTrue(ShadowToast.showedToast(search.getString(R.string.MinArea_Required)));
        assertTrue(ShadowToast.showedToast(search.getString(R.string.MaxPrice_Required)));
        assertNull(shadowOf(search).peekNextStartedActivity());
    }

    @Test
    public void searchWithNoMatchShowsNoProperties() {
        // A price range of 1 to 10 matches none of the server's properties.
        search(home(), 0, "100", "300", "1", "5", "1", "10");
        waitForToast(app.getString(R.string.No_Properties));
    }

    @Test
    public void buyTabLeavesOutPropertiesForRent() {
        SearchActivity search = form(home(), R.string.btn_search);
        View form = search.findViewById(R.id.fragment_container);
        ranges(form, RANGES);
        // The buy tab is tapped inside the form before searching, with the default status
        // position; the result is No_Properties instead of a results map.
        tap(form, search.getString(R.string.tab_buy));
        tap(form, search.getString(R.string.btn_search));
        waitForToast(search.getString(R.string.No_Properties));
    }

    @Test
    public void choosingAnAreaFillsItsNeighbourhoods() {
        SearchActivity search = form(home(), R.string.btn_search);
        Spinner neighbourhoods = search.findViewById(R.id.spinnerNeighborhood);
        // The first area's neighbourhood list starts with Zamalek. Picking area position 1 reloads
        // the list, so the test waits for Dokki to become its first entry.
        assertEquals("Zamalek", neighbourhoods.getAdapter().getItem(0));
        ((Spinner) search.findViewById(R.id.spinnerCity)).setSelection(1);
        waitUntil(() -> "Dokki".equals(neighbourhoods.getAdapter().getItem(0)));
    }

    @Test
    public void historyWithoutSearchesShowsNoProperties() {
        SearchActivity search = form(home(), R.string.btn_search);
        tap(search, R.string.tab_history);
        waitForToast(search.getString(R.string.No_Properties));
    }

    @Test
    public void historyTheServerRefusesSaysWentWrong() {
        SearchActivity search = form(home(), R.string.btn_search);
        // Listing an endpoint in server.down makes the server refuse that request, so only the
        // history load fails here.
        server.down.add("api/Properties/GetALLSearchedProperties");
        tap(search, R.string.tab_history);
        waitForWentWrong(search.findViewById(R.id.fragment_container).findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void historyTabStillOpensAfterTheScreenIsRecreated() {
        SearchActivity search = form(home(), R.string.btn_search);
        // A second copy of the screen is built from the same intent through a controller, which
        // makes recreate possible; its spinners are awaited both before and after the recreation.
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup();
        waitUntil(() -> filled(screen.get()));
        screen.recreate();
        waitUntil(() -> filled(screen.get()));
        tap(screen.get(), R.string.tab_history);
        waitForToast(search.getString(R.string.No_Properties));
    }

    @Test
    public void filterWithMissingFieldShowsItsMessageAndSendsNothing() {
        FilterActivity filter = form(home(), R.string.btn_filter);
        // Only min area is left empty; the other five fields hold valid values.
        ranges(filter.getWindow().getDecorView(), "", "300", "1", "5", "1000", "10000000");
        tap(filter, R.string.btn_search);
        settle();
        assertTrue(ShadowToast.showedToast(filter.getString(R.string.MinArea_Required)));
        assertNull(shadowOf(filter).peekNextStartedActivity());
    }

    @Test
    public void filterWhenTheServerFailsSaysWentWrongAndStopsLoading() {
        MapsActivity map = home();
        // Phase one fails the filter form's load of its criteria lists.
        server.down.add("api/Properties/GetAllPropertiesSearchCriteria");
        tap(map, R.string.btn_filter);
        FilterActivity empty = next(map);
        waitForWentWrong(empty.findViewById(R.id.prgbar_loadData));
        // The failure list and the recorded toasts are cleared, so the second wait cannot be met
        // by the first phase's toast.
        server.down.clear();
        ShadowToast.reset();
        FilterActivity filter = form(map, R.string.btn_filter);
        ranges(filter.getWindow().getDecorView(), RANGES);
        // Phase two lets the form load and fails only the search request.
        server.down.add("api/Properties/SearchProperties");
        tap(filter, R.string.btn_search);
        waitForWentWrong(filter.findViewById(R.id.prgbar_loadData));
    }

    /** Taps the button that opens the search or filter form and waits until the server has filled its spinners. */
    private <T extends Activity> T form(Activity from, int button) {
        tap(from, button);
        T screen = next(from);
        waitUntil(() -> filled(screen));
        return screen;
    }

    /**
     * Both spinners get their adapters only after the server lists arrive, so two non-null
     * adapters mean the form is ready to use.
     */
    private static boolean filled(Activity screen) {
        return ((Spinner) screen.findViewById(R.id.spinnerNeighborhood)).getAdapter() != null
                && ((Spinner) screen.findViewById(R.id.statusSpinner)).getAdapter() != null;
    }

    /** Opens search from the map, picks the building style at that position, fills the ranges and taps Search. */
    private SearchActivity search(MapsActivity map, int style, String... ranges) {
        SearchActivity search = form(map, R.string.btn_search);
        View form = search.findViewById(R.id.fragment_container);
        ((Spinner) form.findViewById(R.id.statusSpinner)).setSelection(style);
        ranges(form, ranges);
        tap(form, search.getString(R.string.btn_search));
        return search;
    }

    private static void ranges(View form, String... values) {
        // values are matched to these ids by index. Fewer than six values throw an
        // ArrayIndexOutOfBoundsException, and any extra values are ignored.
        int[] ids = {R.id.ETMinArea, R.id.ETMaxArea, R.id.ETMinBedrooms, R.id.ETMaxBedrooms, R.id.ETMinPrice, R.id.ETMaxPrice};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
    }


    private static List<String> titles(MapsActivity map) {
        List<String> out = new ArrayList<>();
        // Markers that a tab has hidden stay on the map. Only those whose visible field is true
        // are listed, in the order that markers returns them.
        for (Marker m : markers(map)) if (AppTest.<Boolean>field(m, "visible")) out.add(m.getTitle());
        return out;
    }

}
