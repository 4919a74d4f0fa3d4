package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.Splash;
import com.jalvavio.manzely.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part for the job tests: a fresh backend stand-in per test, granted permissions, a
 * device location near the seeded Cairo properties, and the way from the launcher into the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEMO_EMAIL = "demo@manzely.test", DEMO_PASS = "demo123";

    static {
        // On a phone Retrofit sees Android's VM and calls back on the main thread; so here too.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected BackendServer server;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("manzely.server", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0609);
        here.setLongitude(31.2197);
        shadowOf(lm).simulateLocation(here);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, giving the app's background requests time, until the condition holds. */
    protected void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets pending work finish for a while with no condition to wait for. */
    protected void settle() {
        int[] rounds = {0};
        waitUntil(() -> ++rounds[0] > 15);
    }

    /** Waits until the activity starts another, and opens that one as the phone would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return (T) open(shadowOf(from).getNextStartedActivity());
    }

    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher activity. */
    protected Splash launch() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /** The demo user's sign-in as the app stores it, then the launch that signs in from it. */
    protected <T extends Activity> T launchSignedIn() {
        Settings.saveInPreference(app, "Email", DEMO_EMAIL);
        Settings.saveInPreference(app, "Pass", DEMO_PASS);
        Settings.saveInPreference(app, "UserId", "1");
        return next(launch());
    }

    /** Signs in from the stored sign-in, keeps the preferences screen's choices and opens the map. */
    protected MapsActivity home() {
        Activity prefs = launchSignedIn();
        tap(prefs, R.string.prefs_continue);
        return next(prefs);
    }

    /** Opens the side drawer of a screen, scrolls to one of its entries and taps it. */
    protected <T extends Activity> T drawer(Activity from, int title) {
        tap(from, R.string.btn_menu);
        ListView list = from.findViewById(R.id.left_drawer2);
        String entry = from.getString(title);
        for (int i = 0; i < list.getCount(); i++) {
            if (entry.equals(list.getItemAtPosition(i))) {
                list.setSelection(i);
            }
        }
        settle();
        tap(list, entry);
        return next(from);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps what a user sees labelled with the text: the nearest view under it that takes a click. */
    protected static void tap(Activity activity, int text) {
        tap(activity.getWindow().getDecorView(), activity.getString(text));
    }

    protected static void tap(View root, String text) {
        assertTrue("nothing to tap labelled " + text, tapFirst(root, text));
    }

    private static boolean tapFirst(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFirst(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A private field of a screen or of the map, as a test reads what it holds. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The pins on a map screen's map; none before the map is ready. */
    protected static List<Marker> markers(Activity mapScreen) {
        Object map = field(mapScreen, "mMap");
        return map == null ? new ArrayList<Marker>() : new ArrayList<>(AppTest.<List<Marker>>field(map, "markers"));
    }

    /** The demo user as the backend stand-in holds it. */
    protected JsonObject demoUser() {
        return AppTest.<JsonObject>field(server, "data").getAsJsonArray("Users").get(0).getAsJsonObject();
    }

    protected void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A refused or failed request: the screen says WentWrong and its spinner stops. */
    protected void waitForWentWrong(View spinner) {
        waitForToast(app.getString(R.string.WentWrong));
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /**
     * With the route refused and then with the server gone, the step (which returns its screen's
     * spinner) says WentWrong and stops the spinner.
     */
    protected void assertRefusedThenFailedSaysWentWrong(String route, Supplier<View> step) {
        server.down.add(route);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            waitForWentWrong(step.get());
            server.stop();
        }
    }

    /** The drawable a like button shows. */
    protected static int heart(View like) {
        return shadowOf(((ImageView) like).getDrawable()).getCreatedFromResId();
    }

    /** A like the server refuses leaves the item unliked, so the next tap likes it. */
    protected void assertRefusedLikeLikesOnTheNextTap(View heart) {
        server.down.add("api/Properties/AddUserFavouriteProperty");
        heart.performClick();
        settle();
        server.down.remove("api/Properties/AddUserFavouriteProperty");
        heart.performClick();
        waitUntil(() -> heart(heart) == R.drawable.likeon);
    }

    /** Likes the second item, then taps both before the replies come: each heart follows its own item. */
    protected void assertEachHeartFollowsItsOwnItem(View first, View second) {
        second.performClick();
        waitUntil(() -> heart(second) == R.drawable.likeon);
        first.performClick();
        second.performClick();
        waitUntil(() -> heart(second) == R.drawable.likeoff);
        settle();
        assertEquals(R.drawable.likeon, heart(first));
    }
}
