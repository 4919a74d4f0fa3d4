/*
 * Exercises the notification flows on Robolectric: the in-app list opened from the drawer, pushes
 * delivered by starting the messaging service, and the property details screen both of them open.
 * A list test opens the Notifications screen from home(), waits for its three rows and taps them,
 * then reopens the list to read each row's background as its read mark. A push test builds a
 * message intent, runs the service once, reads back notification ID 0 and opens that
 * notification's saved content intent. Details screens are opened while the test holds the
 * server's monitor, and checks wait on the title, a toast or the spinner.
 */
package com.jalvavio.manzely;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvavio.manzely.FCM.MyFirebaseMessagingService;
import com.jalvavio.manzely.FCM.MyJobService;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.NotiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Notification jobs: the in-app list, and a push that opens its property. */
public class NotificationsTest extends AppTest {

    /**
     * Title expected on the details screen for the first list row and for a push carrying property
     * 6.
     */
    private static final String ZAMALEK = "Nile view apartment in Zamalek";

    @Test
    public void tappedNotificationOpensItsPropertyAndShowsRead() {
        // Row 0 is the one with a property, so tapping it starts its details screen.
        NotiActivity list = drawer(home(), R.string.Notifications);
        tap(rows(list).getChildAt(0), "New home for sale");
        // next(list) is the screen the row tap started; it must show the same property a push
        // about 6 shows.
        showsZamalek(() -> next(list));
        // The list is reopened so the row colours are drawn again from the saved read marks.
        RecyclerView again = rows(drawer(list, R.string.Notifications));
        // Only the tapped row turns white; row 1 keeps the unread pink, so the mark is per row and
        // not for the whole list.
        assertEquals(Color.WHITE, background(again.getChildAt(0)));
        assertEquals(list.getResources().getColor(R.color.addDetailsPink), background(again.getChildAt(1)));
    }

    @Test
    public void pushShowsANotificationThatOpensItsProperty() {
        home();
        // Property 6 is one the test server knows; push returns what the service posted under ID
        // 0.
        Notification posted = push("6");
        assertEquals("A home for you", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's channel ID must name a channel that was registered with the
        // notification manager.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(String.valueOf(posted.getChannelId())));
        // Handling the message also starts MyJobService, which this reads from the shadow's queue
        // of started services.
        assertEquals(MyJobService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The saved content intent stands for the tap on the notification and must land on the
        // same details as the list row.
        showsZamalek(() -> open(shadowOf(posted.contentIntent).getSavedIntent()));
    }

    @Test
    public void pushAboutAnUnknownPropertySaysSo() {
        home();
        // No property has ID 99, so the details screen must toast No_Properties and hide its
        // progress bar.
        Activity details = open(shadowOf(push("99").contentIntent).getSavedIntent());
        waitForToast(app.getString(R.string.No_Properties));
        assertEquals(View.GONE, details.findViewById(R.id.prgbar_loadData).getVisibility());
    }

    @Test
    public void pushWhenTheServerFailsSaysWentWrongAndStopsLoading() {
        home();
        // With the GetPropertyByID path listed in server.down, the details call fails and the
        // screen must end in the went-wrong state.
        server.down.add("api/Properties/GetPropertyByID");
        Activity details = open(shadowOf(push("6").contentIntent).getSavedIntent());
        waitForWentWrong(details.findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void pushWithoutPropertyStillShowsItsNotification() {
        home();
        // A null PropertyID extra must still give a notification that carries the message text.
        assertEquals("A home for you", push(null).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void secondPushOpensItsOwnProperty() {
        home();
        // push always reads notification ID 0, so the second push's intent comes from the same
        // slot that the first one filled.
        push("6");
        // The intent must carry 99 and not the earlier 6, which the No_Properties toast below
        // proves.
        Intent tapped = shadowOf(push("99").contentIntent).getSavedIntent();
        // Opening under the server's monitor, as showsZamalek does, so the screen is laid out
        // before any answer reaches it.
        synchronized (server) {
            open(tapped);
        }
        waitForToast(app.getString(R.string.No_Properties));
    }

    @Test
    public void notificationWithoutPropertyOpensNothing() {
        NotiActivity list = drawer(home(), R.string.Notifications);
        // Row 2 has no property: View.performClick returns false when no click listener ran, and
        // no activity may be started.
        assertFalse(rows(list).getChildAt(2).performClick());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void readMarksSurviveARestart() throws Exception {
        NotiActivity list = drawer(home(), R.string.Notifications);
        tap(rows(list).getChildAt(0), "New home for sale");
        // Takes the details activity off the queue so that next() after the following drawer call
        // returns the list screen.
        shadowOf(list).getNextStartedActivity();
        // Clearing the static ClickeditemsList by reflection stands for a process restart, so the
        // marks must be read back from storage.
        Field marks = Settings.class.getDeclaredField("ClickeditemsList");
        marks.setAccessible(true);
        marks.set(null, null);
        list = drawer(list, R.string.Notifications);
        // Tapping row 1 after the reset must add to the reloaded marks; if they were lost, row 0
        // would turn pink again.
        tap(rows(list).getChildAt(1), "New home for rent");
        shadowOf(list).getNextStartedActivity();
        RecyclerView again = rows(drawer(list, R.string.Notifications));
        assertEquals(Color.WHITE, background(again.getChildAt(0)));
        assertEquals(Color.WHITE, background(again.getChildAt(1)));
    }

    @Test
    public void refusedOrFailedListSaysSoAndStopsTheSpinner() {
        Activity map = home();
        // The supplier opens the list afresh on each call and returns its spinner for the helper
        // to check.
        assertRefusedThenFailedSaysWentWrong("api/Properties/GetUserNotifications",
                () -> drawer(map, R.string.Notifications).findViewById(R.id.prgbar_loadData));
    }

    /** Delivers a push about the property as the messaging service does, and returns what it posted. */
    private Notification push(String propertyId) {
        // Extras as the messaging service reads them: MsgType "1", the Message text, PropertyID
        // (may be null) and NotifDate.
        Intent message = new Intent(app, MyFirebaseMessagingService.class).putExtra("MsgType", "1")
                .putExtra("Message", "A home for you").putExtra("PropertyID", propertyId).putExtra("NotifDate", "2024-06-01 10:00");
        // Runs create() and one start command (flags 0, start ID 1) on the service with the
        // message intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Reads ID 0 from the shadow manager; a later push under the same ID replaces what is read
        // here.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    /** Opens the property's details, the server answering once the screen is laid out as on a phone. */
    private void showsZamalek(Supplier<Activity> opening) {
        Activity details;
        // Holding the server's monitor while the screen is created keeps the server's answer from
        // reaching a screen that is not yet laid out.
        synchronized (server) {
            details = opening.get();
        }
        // The wait runs after the monitor is released, when the server can answer.
        waitUntil(() -> ZAMALEK.equals(title(details)));
    }

    private RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The fixture list has exactly three rows: two with a property and a third without one.
        waitUntil(() -> rows.getChildCount() == 3);
        return rows;
    }

    private static String title(Activity details) {
        return ((TextView) details.findViewById(R.id.title)).getText().toString();
    }

    private static int background(View row) {
        // Row backgrounds must be ColorDrawables; any other drawable makes this cast throw.
        return ((ColorDrawable) row.getBackground()).getColor();
    }
}
