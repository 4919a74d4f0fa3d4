/*
 * Checks the profile screens: liked and viewed properties in Favourites and Recently viewed, the
 * profile photo from the camera or the gallery, and the edit-profile form. Most tests reach the
 * profile through the drawer; profileLink() taps one of its links and returns the screen it
 * starts, and changePhoto() picks a source from the popup the change-photo button shows. Camera
 * and gallery results are delivered through the shadow activity with a Bitmap extra or a
 * media-store Uri from galleryItem(). Uploads are checked by the success toast and by photos(),
 * which reads the test server's private photos map by reflection. Failing calls come from paths
 * added to server.down.
 */
package com.jalvavio.manzely;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.Activities.PrefsActivity;
import com.jalvavio.manzely.UI.Activities.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile jobs: favourites, recently viewed, the profile photo and editing the profile. */
public class ProfileTest extends AppTest {

    @Test
    public void likedPropertyIsListedInFavouritesAndOpensDetails() {
        // The list is opened from the map's list button, and its first row is the property that
        // gets liked.
        Activity list = listFromMap();
        View row = firstRow(list);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        ImageView like = row.findViewById(R.id.likeBtn);
        like.performClick();
        // The heart turns on only after the server's answer.
        waitUntil(() -> heart(like) == R.drawable.likeon);
        Activity favs = profileLink(list, R.string.fav_ads);
        // Waits for the first tab's rows before switching to the buy tab.
        firstRow(favs);
        tap(favs, R.string.tab_buy);
        View fav = firstRow(favs);
        assertEquals(title, ((TextView) fav.findViewById(R.id.title)).getText().toString());
        // The thumbnail takes taps only once it is enabled.
        waitUntil(() -> fav.findViewById(R.id.thumbnail).isEnabled());
        fav.findViewById(R.id.thumbnail).performClick();
        assertTrue(next(favs) instanceof AddDetails);
    }

    @Test
    public void favouritesWhenTheServerFailsSayWentWrongAndStopLoading() {
        // A failing favourites call must give WentWrong and stop the spinner.
        server.down.add("api/Properties/GetAllFavourits");
        Activity favs = profileLink(listFromMap(), R.string.fav_ads);
        waitForWentWrong(favs.findViewById(R.id.prgbar_loadData));
    }

    @Test
    public void noFavouritesFromSettingsShowsNoFav() {
        // A fresh user has no favourites: from Settings the screen toasts No_Fav and finishes.
        Activity settings = drawer(home(), R.string.Settings);
        tap(settings, R.string.fav_ads);
        Activity favs = next(settings);
        waitForToast(app.getString(R.string.No_Fav));
        assertTrue(favs.isFinishing());
    }

    @Test
    public void openedPropertyIsListedInRecentlyViewed() {
        Activity list = listFromMap();
        View row = firstRow(list);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        // Opening the details is what records the view that Recently viewed must list.
        waitUntil(() -> row.findViewById(R.id.thumbnail).isEnabled());
        row.findViewById(R.id.thumbnail).performClick();
        assertTrue(next(list) instanceof AddDetails);
        View viewed = firstRow(profileLink(list, R.string.recently_viewed));
        assertEquals(title, ((TextView) viewed.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void noViewsShowsNoViews() {
        // Before any property is opened, Recently viewed toasts No_Views and finishes.
        Activity recent = profileLink(home(), R.string.recently_viewed);
        waitForToast(app.getString(R.string.No_Views));
        assertTrue(recent.isFinishing());
    }

    @Test
    public void refusedOrFailedRecentlyViewedSaysSoAndStopsTheSpinner() {
        ProfileActivity profile = drawer(home(), R.string.Profile);
        // The supplier taps the link again on each call and returns the new screen's spinner.
        assertRefusedThenFailedSaysWentWrong("api/Properties/GetAllViewedProperties", () -> {
            tap(profile, R.string.recently_viewed);
            return next(profile).findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void cameraPhotoIsUploadedAndShownAsEveryAvatar() throws Exception {
        // The camera permission is held up front, so the camera option starts the capture at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity profile = drawer(home(), R.string.Profile);
        // The name the test server holds for the signed-in user.
        assertEquals("Demo User", profile.profileName.getText().toString());
        changePhoto(profile, R.string.pic_camera);
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The camera answers with its small picture in the "data" extra.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitForToast(app.getString(R.string.UploadSuccess));
        // The server stores the upload under user ID 1.
        assertTrue(photos().containsKey(1));
        // assertSame: the exact Bitmap the camera returned is shown, on this screen and on the
        // loan calculator's avatar.
        assertSame(photo, avatar(profile, R.id.circularimageview));
        assertSame(photo, avatar(drawer(profile, R.string.Loan_Calculator), R.id.circularimageview));
    }

    @Test
    public void galleryPhotoAsksForStorageThenUploads() throws Exception {
        ProfileActivity profile = drawer(home(), R.string.Profile);
        changePhoto(profile, R.string.pic_gallery);
        // Without the storage permission, the gallery option asks for it first.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        // Code 50 is passed back as the request code for this grant.
        profile.onRequestPermissionsResult(50, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Real PNG bytes, so the picked file can be decoded.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryItem(profile, png.toByteArray())));
        waitForToast(app.getString(R.string.UploadSuccess));
        assertTrue(photos().containsKey(1));
        // The side avatar shows the same Bitmap held in the static profileImage.
        assertSame(ProfileActivity.profileImage, avatar(profile, R.id.Sidecircularimageview));
    }

    @Test
    public void largeGalleryPhotoIsScaledDown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity profile = drawer(home(), R.string.Profile);
        changePhoto(profile, R.string.pic_gallery);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 800 by 600 picture must come out 50 pixels wide.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryItem(profile, png.toByteArray())));
        waitForToast(app.getString(R.string.UploadSuccess));
        assertEquals(50, ProfileActivity.profileImage.getWidth());
    }

    @Test
    public void photoTakenWhileTheScreenWasRecreatedIsUploaded() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Built through a controller with the profile's intent so the screen can be recreated.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class, drawer(home(), R.string.Profile).getIntent()).setup();
        changePhoto(screen.get(), R.string.pic_camera);
        Intent capture = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Recreating between starting the capture and its result means the result reaches the new
        // instance, which must still upload it.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        waitForToast(app.getString(R.string.UploadSuccess));
    }

    @Test
    public void refusedOrFailedUploadSaysSoAndStopsTheSpinner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity profile = drawer(home(), R.string.Profile);
        assertRefusedThenFailedSaysWentWrong("api/User/UpdateUserImage", () -> {
            // Each call redoes the whole camera flow and returns the spinner for the helper to
            // check.
            changePhoto(profile, R.string.pic_camera);
            Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
            shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
            return profile.findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void galleryFileThatIsNoPictureAsksForAnother() throws Exception {
        // With invalid image data disallowed, Robolectric's BitmapFactory cannot decode the text
        // bytes, as happens with a file that is no picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ProfileActivity profile = drawer(home(), R.string.Profile);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        changePhoto(profile, R.string.pic_gallery);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(galleryItem(profile, "not a picture".getBytes())));
        // The pick_another_photo toast is read straight away, without waiting.
        assertEquals(app.getString(R.string.pick_another_photo), ShadowToast.getTextOfLatestToast());
        settle();
        // After settling, nothing may have been uploaded.
        assertTrue(photos().isEmpty());
    }

    @Test
    public void editedProfileIsSavedAndSignsIn() {
        Activity edit = editProfile("jane@manzely.test");
        tap(edit, R.string.btn_save);
        waitForToast(app.getString(R.string.profile_updatde_success));
        ProfileActivity profile = next(edit);
        assertEquals("Jane Doe", profile.profileName.getText().toString());
        // A fresh launch past the prefs screen shows the saved profile still signs in.
        assertTrue(next(launch()) instanceof PrefsActivity);
    }

    @Test
    public void invalidEditFieldShowsItsMessageAndSendsNothing() {
        // The address has no "@", so saving must stop at EmailRequired.
        Activity edit = editProfile("jane.manzely.test");
        tap(edit, R.string.btn_save);
        assertEquals(app.getString(R.string.EmailRequired), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.emailEditTxt, "jane@manzely.test");
        // A first name of only a space must be refused with fNameRequired.
        type(edit, R.id.firstnameEditTxt, " ");
        tap(edit, R.string.btn_save);
        assertEquals(app.getString(R.string.fNameRequired), ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refused save may have started a screen.
        assertNull(shadowOf(edit).peekNextStartedActivity());
    }

    /** Opens the profile editor from the map and fills in its four fields. */
    private Activity editProfile(String email) {
        // The four fields are filled in, but nothing is saved here; each test taps save itself.
        Activity edit = profileLink(home(), R.string.edit_profile);
        type(edit, R.id.firstnameEditTxt, "Jane");
        type(edit, R.id.lastnameEditTxt, "Doe");
        type(edit, R.id.emailEditTxt, email);
        // The password also needs a value in the form.
        type(edit, R.id.PasswordEditTxt, "secret9");
        return edit;
    }

    private Activity listFromMap() {
        Activity map = home();
        tap(map, R.string.btn_list);
        // next(map) is the list screen the button started.
        return next(map);
    }

    private Activity profileLink(Activity from, int link) {
        // Goes through the drawer's Profile screen, then taps the link on it.
        Activity profile = drawer(from, R.string.Profile);
        tap(profile, link);
        return next(profile);
    }

    private void changePhoto(Activity profile, int source) {
        tap(profile, R.string.btn_change_photo);
        // The source is picked in the popup shown by the change-photo button, by its label text.
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(source));
    }

    private View firstRow(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Waits for at least one row before returning the first.
        waitUntil(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }


    private static Bitmap avatar(Activity activity, int id) {
        // The avatar must hold a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** A picture saved in the phone's gallery, as the media store keeps it. */
    private static Uri galleryItem(Activity activity, byte[] content) throws IOException {
        // Inserts a PNG entry into the media store, then writes the bytes to the file path stored
        // in its DATA column.
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "7.png");
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        Cursor row = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The query returns the one new row, which must be moved to before reading.
        row.moveToFirst();
        File file = new File(row.getString(0));
        // The parent folder may not exist yet, so it is made before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        // The returned content Uri is what a gallery pick hands back to the profile screen.
        return uri;
    }

    @SuppressWarnings("unchecked")
    private Map<Integer, byte[]> photos() throws Exception {
        // photos is a private field of the test server, keyed by user ID with the uploaded bytes.
        Field photos = server.getClass().getDeclaredField("photos");
        photos.setAccessible(true);
        return (Map<Integer, byte[]>) photos.get(server);
    }
}
