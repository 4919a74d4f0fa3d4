/*
 * Shows the signed-in user's profile screen: a full-width navigation drawer, the name read from
 * preferences, and a circular avatar shown in two places. To change the avatar, popupMe opens a
 * chooser, then goTakePic or goPickPic asks for a permission first; onRequestPermissionsResult
 * relaunches the same intent once it is granted. onActivityResult turns the camera thumbnail or
 * the downscaled, EXIF-rotated gallery image into a bitmap, shows it and hands it to uploadPhoto,
 * which sends it as Base64 JPEG with the user id and token. The static profileImage carries the
 * last chosen bitmap into later instances, while onResume prefers desiredFilename.jpg from private
 * storage when it loads.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.UpdateProfileRequest;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.UploadPhotoRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity {

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    public CircularImageView circularImageView, SidecircularImageView;
    public BoldTextView profileName;
    View popupView;
    PopupWindow popupWindow;
    String imgPath;
    /**
     * Static, so both bitmaps outlive this activity; onCreate of a new instance restores the
     * avatar from profileImage.
     */
    public static Bitmap profileImage, avatarBitmap;
    public Button calcBtn;
    private ListAdapter adapter;
    private List<House> houseList;
    private RecyclerView recyclerView;
    public TextView downPayment, loan, noMonths, loanTxt;
    public ImageView imageview;
    ProgressBar progressBarLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        imageview = (ImageView) findViewById(R.id.imageView);
        SidecircularImageView = (CircularImageView) findViewById(R.id.Sidecircularimageview);
        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);

        // Null until a photo has been picked or taken in this process, in which case the layout's
        // default images stay.
        if (profileImage != null) {
            circularImageView.setImageBitmap(profileImage);
            SidecircularImageView.setImageBitmap(profileImage);
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        // Sizing the drawer layout to the screen width in pixels, together with
        // fixMinDrawerMargin, lets the drawer span the whole screen.
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim keeps the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        fixMinDrawerMargin(mDrawerLayout);

        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // Passed to the adapter alongside the nav_drawer_items titles, so adding or reordering a
        // menu entry means editing both.
        int[] navMenuIcons = {R.drawable.home, R.drawable.profile, R.drawable.shop_online, R.drawable.blog, R.drawable.recommend_me,
                R.drawable.notification, R.drawable.loanic, R.drawable.loanapp_sidemenu, R.drawable.setting};

        NavDrawerListAdapter adapter = new NavDrawerListAdapter(ProfileActivity.this, navMenuTitles, navMenuIcons);

        mDrawerList.setAdapter(adapter);

        profileName = (BoldTextView) findViewById(R.id.profileName);

        // Joins the FirstName and LastName preference values with a single space.
        profileName.setText(Settings.getFromPreference(getApplicationContext(), "FirstName") + " " + Settings.getFromPreference(getApplicationContext(), "LastName"));

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
    }

    public void goSearch(View view) {
        Intent goToSearch = new Intent(ProfileActivity.this, SearchActivity.class);
        startActivity(goToSearch);
    }

    public void overflow(View view) {
        // Toggles the drawer on the START edge, so the same button both opens and closes it.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    // Lets the drawer take the full screen width
    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // Reflection on a private field of the support DrawerLayout; if the field is missing
            // or inaccessible, the exception is printed and the drawer keeps its default margin.
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);
            mDragger.set(drawerLayout, 0);
            drawerLayout.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void goEditProfile(View view) {
        Intent goToEditProfile = new Intent(ProfileActivity.this, EditProfileActivity.class);
        startActivity(goToEditProfile);
    }

    public void goFavAds(View view) {
        Intent goToFavAds = new Intent(ProfileActivity.this, com.jalvavio.manzely.UI.Activities.FavAddsActivity.class);
        startActivity(goToFavAds);
    }

    public void goRecentlyViewed(View view) {
        Intent goToRecentlyViewed = new Intent(ProfileActivity.this, com.jalvavio.manzely.UI.Activities.RecentlytViewedActivity.class);
        startActivity(goToRecentlyViewed);
    }

    public void popupMe(View view) {
        RelativeLayout grandParent = (RelativeLayout) findViewById(R.id.grandParent);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.changepic_popup, null);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The popup is two thirds of the screen width by one third of its height, e.g. 1080x1920
        // gives 720x640, and is created not focusable.
        popupWindow = new PopupWindow(popupView, (int) (width / 1.5), height / 3, false);
        popupWindow.showAtLocation(grandParent, Gravity.CENTER, 0, 0);

        Log.d("sdfsdf", "sdfsdf");
    }

    public void Close(View view) {
        // Only valid after popupMe has created popupWindow.
        popupWindow.dismiss();
    }

    public void goTakePic(View v) {
        // Without the camera permission, request code 100 asks for it and
        // onRequestPermissionsResult starts the capture; otherwise capture starts at once with
        // request code 0, which onActivityResult routes to onCaptureImageResult.
        if (ContextCompat.checkSelfPermission(ProfileActivity.this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    ProfileActivity.this,
                    new String[]{android.Manifest.permission.CAMERA},
                    100);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
        }
    }

    public void goPickPic(View view) {

        // Storage permission uses request code 50; the gallery pick uses request code 1, handled
        // in onActivityResult.
        if (ContextCompat.checkSelfPermission(ProfileActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    ProfileActivity.this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    50);
        } else {
            Intent infoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(infoIntent, 1);
        }


    }

    private void onCaptureImageResult(Intent data) {
        // A capture intent started without an output Uri returns only a small thumbnail bitmap in
        // the "data" extra.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The copy is named by the current time in milliseconds; write errors are only printed,
        // and display and upload go ahead regardless.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both avatar views, the static profileImage and the upload all use the same thumbnail.
        circularImageView.setImageBitmap(thumbnail);
        SidecircularImageView.setImageBitmap(thumbnail);
        profileImage = thumbnail;
        uploadPhoto(profileImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cases 0 and 1 match the request codes from goTakePic and goPickPic; any other code only
        // reaches the popup dismissal below.
        switch (requestCode) {

            case 0:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        onCaptureImageResult(data);
                    }
                }
                break;
            case 1:

                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        Uri uri = data.getData();

                        // The DATA column gives a file path, used only to read the EXIF
                        // orientation; the bitmap itself is decoded from the Uri.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String path = cursor.getString(columnIndex);
                        cursor.close();


                        try {
                            // decodeUri downsamples the picked image so that its smaller side
                            // stays above 24 pixels, keeping memory low.
                            avatarBitmap = decodeUri(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }


                        // A null bitmap means the image could not be decoded; the user is asked to
                        // pick another and nothing is shown or uploaded.
                        if (avatarBitmap == null) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pick_another_photo), Toast.LENGTH_SHORT).show();
                        }


                        if (avatarBitmap != null) {

                            try {

                                // EXIF tags 90, 180 and 270 rotate the bitmap by that many
                                // degrees; any other value keeps an identity matrix. Any exception
                                // here is swallowed and the unrotated image is used.
                                ExifInterface ei = new ExifInterface(path);
                                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                                Log.d("EXIF", "Exif: " + orientation);
                                Matrix matrix = new Matrix();
                                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                    matrix.postRotate(90);
                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                    matrix.postRotate(180);
                                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                    matrix.postRotate(270);
                                }
                                avatarBitmap = Bitmap.createBitmap(avatarBitmap, 0, 0, avatarBitmap.getWidth(), avatarBitmap.getHeight(), matrix, true); // rotating bitmap
                            } catch (Exception e) {

                            }
                            circularImageView.setImageBitmap(avatarBitmap);
                            SidecircularImageView.setImageBitmap(avatarBitmap);
                            profileImage = avatarBitmap;
                            uploadPhoto(profileImage);

                        }


                    }
                }
                break;
        }
        // A screen recreated while the camera or gallery was open has no popup.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Decodes twice: once with inJustDecodeBounds to read only the size, then for real with a
     * power-of-two inSampleSize. Each decode opens a fresh stream because the first one is
     * consumed.
     */
    private Bitmap decodeUri(Uri selectedImageUri) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri), null, options);

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;
        // Halves both sides until one would fall below 24. For example, 4000x3000 doubles scale
        // six times to 64 before the height reaches 23, giving about 62x46.
        while (true) {
            width_tmp /= 2;
            if (width_tmp < 24) {
                break;
            }
            height_tmp /= 2;
            if (height_tmp < 24) {
                break;
            }
            scale *= 2;
        }

        // Decode with inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri), null, options);
    }

    /**
     * Reads the size first, then picks the largest power-of-two scale that keeps both sides at
     * least 70. For example, 1000x800 stops at scale 8, giving 125x100. Returns null if the file
     * cannot be opened.
     */
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            //scale to 70x70
            final int REQUIRED_SIZE = 70;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            int scale = 1;
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;

            }
            //decode with inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, options2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked; an empty array, as when the request is
        // cancelled, does nothing.
        if (requestCode == 50) {
            if (grantResults.length != 0) {
                int result = grantResults[0];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    Intent infoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(infoIntent, 1);
                }
            }
        }
        if (requestCode == 100) {
            if (grantResults.length != 0) {
                int result = grantResults[0];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
                }
            }
        }
    }

    /**
     * Writes the bitmap as quality-100 JPEG to desiredFilename.jpg in app-private storage,
     * replacing any earlier file; onResume reads that same name. Any exception is logged and gives
     * false.
     */
    public boolean saveImageToInternalStorage(Bitmap image) {
        try {

            FileOutputStream fos = getApplicationContext().openFileOutput("desiredFilename.jpg", Context.MODE_PRIVATE);

            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }

    public static Bitmap loadImageFromStorage(Context context, String path) {
        Bitmap b = null;
        try {
            // The name is resolved inside the app's private files directory; a missing file
            // throws, is logged, and null is returned.
            File f = context.getFileStreamPath(path);
            FileInputStream fis = new FileInputStream(f);

            BitmapFactory.Options options = new BitmapFactory.Options();

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;
            int scale = 1;
            while (width_tmp / 2 >= 24 && height_tmp / 2 >= 24) {
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            options.inSampleSize = scale;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            b = BitmapFactory.decodeStream(fis, null, options);

            Log.d("Loaded", "loaded");

        } catch (Exception e) {
            Log.e("getinternalstorage ", e.getMessage());

        }

        return b;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the drawer in case it was left open when another screen was opened from it.
        mDrawerLayout.closeDrawers();

        // Each loadImageFromStorage call opens and decodes the file again; if it loads, it
        // replaces whatever onCreate or onActivityResult set.
        if (loadImageFromStorage(ProfileActivity.this, "desiredFilename.jpg") != null) {
            circularImageView.setImageBitmap(loadImageFromStorage(ProfileActivity.this, "desiredFilename.jpg"));
        }

        if (loadImageFromStorage(ProfileActivity.this, "desiredFilename.jpg") != null) {
            SidecircularImageView.setImageBitmap(loadImageFromStorage(ProfileActivity.this, "desiredFilename.jpg"));
        }

    }

    public void uploadPhoto(Bitmap image) {
        String url = Settings.getUrlHeader(this);
        // UserId must be stored as a parsable integer, otherwise parseInt throws before any
        // request is made.
        int userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        String userToken = Settings.getFromPreference(this, "Token");
        UpdateProfileRequest profile = new UpdateProfileRequest();
        profile.setEncodedImageStr(getStringImage(image));
        profile.setUserId(userId);
        profile.setUserToken(userToken);

        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)) {
            // The progress bar is hidden again on every outcome: no connection, HTTP error,
            // failure, and both server replies.
            progressBarLoading.setVisibility(View.VISIBLE);
            UploadPhotoRepository.getResponseCall(ProfileActivity.this, url, profile)
                    .enqueue(new Callback<LikeResponse>() {
                        @Override
                        public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                            if (response.isSuccessful()) {
                                progressBarLoading.setVisibility(View.GONE);
                                String resultCode = response.body().getResultCode();
                                String resultDesc = response.body().getResultDesc();
                                // The upload counts as successful only when both resultCode and
                                // resultDesc are the string "True". The popup is dismissed only in
                                // that case, if this screen still has it.
                                if (resultCode.equals("True") && resultDesc.equals("True")) {
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.UploadSuccess), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                progressBarLoading.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<LikeResponse> call, Throwable t) {
                            Log.d("Error", String.valueOf(t.getMessage()));
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * JPEG at quality 50 keeps the request small; NO_WRAP keeps the Base64 text on one line
     * without newline characters.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        return encodedImage;
    }


}
