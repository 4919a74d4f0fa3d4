/*
 * Shows one engineer's details passed in the intent: name, price, address, description, a grid of
 * image strings and a phone number, plus a main picture sent as a compressed byte array. The
 * picture is displayed, kept as a drawable for the zoom popup, and written to the private file
 * sharedImage.jpg. Sharing later reloads that file, copies it into a new MediaStore entry, and
 * sends it with a text line. Calling and sharing first check the CALL_PHONE and
 * WRITE_EXTERNAL_STORAGE permissions. onRequestPermissionsResult resumes the matching action for
 * request codes 50 and 100.
 */
package com.jalvavio.manzely.UI.Activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.GridAdapter2Engineers;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EngineersDetails extends BaseActivity {

    public RegTextView price, address, skills;
    public BoldTextView title;

    public int image;

    PopupWindow popupWindow;
    View popupView;
    BitmapDrawable drawable;
    ImageView imgView;

    /**
     * Taken from the "phone" extra and null without it; string concatenation then puts the text
     * "null" into the call URI.
     */
    String phone;

    private Intent sendIntent;
    private Intent surf;
    public GridAdapter2Engineers adapter;
    public ScrollView scrollView;

    /**
     * Replaced by the list from the "images" extra when present; otherwise it stays the empty list
     * created in onCreate and no adapter is attached.
     */
    ArrayList<String> imagesList;
    GridView gridView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineers_details);

        title = (BoldTextView) findViewById(R.id.title);
        price = (RegTextView) findViewById(R.id.priceTxt);
        address = (RegTextView) findViewById(R.id.addressTxt);
        skills = (RegTextView) findViewById(R.id.skillstxt);

        imagesList=new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grid);

        // A missing string extra yields null, which setText shows as empty text.
        if (getIntent().getExtras() != null) {
            title.setText(getIntent().getStringExtra("name"));
            price.setText(getIntent().getStringExtra("price"));
            address.setText(getIntent().getStringExtra("address"));
            skills.setText(getIntent().getStringExtra("description"));

            if (getIntent().hasExtra("images")) {
                imagesList = getIntent().getStringArrayListExtra("images");
                adapter = new GridAdapter2Engineers(EngineersDetails.this, imagesList);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Called after setAdapter because the height method reads the adapter and returns
                // early without one; 2 is the column count used in its row calculation.
                setGridViewHeightBasedOnChildren(gridView, 2);
            }

            if (getIntent().hasExtra("phone")) {
                phone = getIntent().getStringExtra("phone");
            }
        }

        imgView = (ImageView) findViewById(R.id.imgView);
        if (getIntent().hasExtra("byteArray")) {
            Bitmap img = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);
            drawable = new BitmapDrawable(getResources(), img);
            imgView.setImageBitmap(img);
            // Saved immediately so implementShare can reload the same picture from
            // sharedImage.jpg; without the byteArray extra this screen writes no file.
            saveImageToInternalStorage(img);
        }


        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Sets the grid height to the first item's measured height times the row count, assuming every
     * row is as tall as item 0. Up to columns items keep one row. Above that, rows is items /
     * columns in integer division plus one: for example, 5 items in 2 columns give 5 / 2 = 2, so 3
     * rows at three times the item height.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if (items > columns) {
            x = items / columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {
        startActivity(new Intent(EngineersDetails.this, SearchActivity.class));
    }

    /**
     * Shows the stored picture full screen in a non-focusable popup centred over grandParent. Each
     * call creates a new popup and replaces the field, so Close dismisses only the latest one.
     */
    public void Zoom(View view) {
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.zoom, null);
        ImageView zoomImage = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);


        parent.setBackground(drawable);
        popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);
        Log.d("sdfsdf", "sdfsdf");
    }

    public void Close(View view) {
        popupWindow.dismiss();
    }

    /**
     * Places the call directly with ACTION_CALL when CALL_PHONE is granted. Otherwise it requests
     * that permission with code 50, and onRequestPermissionsResult places the call once it is
     * granted.
     */
    public void makePhoneCall(View view) {
        Uri number = Uri.parse("tel:" + phone);
        Intent surf = new Intent(Intent.ACTION_CALL, number);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 50);
        } else {
            startActivity(surf);
        }


    }

    /**
     * From KitKat on, the smsto intent is pinned to the default SMS app when one exists; otherwise
     * any app can handle it. Older versions use the mms-sms type intent with the number in the
     * "address" extra. Both paths start with an empty body.
     */
    public void sendMessage(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
            intent.putExtra("sms_body", "");

            if (defaultSmsApp != null)
                intent.setPackage(defaultSmsApp);

            startActivity(intent);
        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", "");
            sendIntent.putExtra("address", phone);
            startActivity(sendIntent);
        }
    }


    /**
     * The request codes must match those used in makePhoneCall (50) and Share (100). A denied or
     * cancelled request leaves grantResults failing the check, so nothing further happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 50: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Uri number = Uri.parse("tel:" + phone);
                    surf = new Intent(Intent.ACTION_CALL, number);
                    startActivity(surf);
                }
                break;
            }
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    implementShare();
                }
                break;
            }
        }
    }

    /**
     * Shares directly when external storage write permission is held; otherwise it requests it
     * with code 100 and sharing resumes in onRequestPermissionsResult after a grant.
     */
    public void Share(View view) {

        if (ActivityCompat.checkSelfPermission(EngineersDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(EngineersDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            implementShare();
        }

    }

    /**
     * Reloads sharedImage.jpg and writes it as a JPEG at quality 100 into a new external
     * MediaStore image row. It then sends that URI, plus a text line with the engineer's name and
     * phone, through a chooser.
     */
    public void implementShare() {
        Bitmap bitmap = loadImageFromStorage(this, "sharedImage.jpg");

        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "name : " + title.getText() + " __  Phone : " + phone);
        sendIntent.setType("text/plain");
        // The final type is image/jpeg, because this second setType replaces text/plain.
        sendIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // Any failure while writing, such as a null bitmap when the file was never saved, is only
        // printed to stderr, and the chooser still opens with the URI.
        try {

            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share)));
    }

    /**
     * Opens the named file in the app's private files directory and decodes it as RGB_565, which
     * drops alpha and uses 2 bytes per pixel. Any exception, such as a missing file, is logged and
     * the method returns null.
     */
    public static Bitmap loadImageFromStorage(Context context, String filename) {
        Bitmap b = null;
        try {
            File f = context.getFileStreamPath(filename);
            FileInputStream fileInputStream = new FileInputStream(f);

            BitmapFactory.Options options = new BitmapFactory.Options();

            int inSampleSize = 1;
            int width = options.outWidth;
            int height = options.outHeight;
            int minWidth = 24;
            int minHeight = 24;
            while (width / 2 >= minWidth && height / 2 >= minHeight) {
                inSampleSize *= 2;
                width /= 2;
                height /= 2;
            }

            options.inSampleSize = inSampleSize;
            options.inPreferredConfig = Bitmap.Config.RGB_565; //Disable Alpha
            b = BitmapFactory.decodeStream(fileInputStream, null, options);
            Log.d("Loaded", "loaded");
        } catch (Exception e) {
            Log.e("getinternalstorage ", e.getMessage());
            b = null;
        }
        return b;

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to sharedImage.jpg in private app storage,
     * replacing any earlier file. Returns true on success, or false after logging any exception.
     */
    public boolean saveImageToInternalStorage(Bitmap image) {

        try {
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            FileOutputStream fos = getApplicationContext().openFileOutput("sharedImage.jpg"
                    , Context.MODE_PRIVATE);

            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }
}
