/*
 * Shows one shop listing. It fetches the item named by the "id" extra through
 * ShopOnlineDetailsRepository and fills in the title, address, description, category, price and
 * phone. The picture arrives as a JPEG byte-array extra; it is both displayed and saved to the
 * app's private file sharedImage.jpg, which implementShare later reads back to attach to a share
 * intent. The stored phone number drives the call, SMS and share actions. Permission results for
 * calling and sharing come back through onRequestPermissionsResult under request codes 50 and 100.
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
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.ShopOnlineCatResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.ShopOnlineDetailsRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.GridAdapter2;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SliderAddDetails extends BaseActivity {

    public int image;
    public GridAdapter2 adapter;
    public Intent sendIntent;
    public BoldTextView title;
    public RegTextView price;
    public RegTextView address;
    public RegTextView description;
    public BoldTextView type;
    ArrayList<String> imagesList;
    ArrayList<ShopOnlineCatResponse> dataList;
    public ScrollView scrollView;
    GridView gridView;
    ImageView imgView;
    /**
     * Holds the decoded extra image, which both the main image view and the zoom popup use as
     * their background.
     */
    BitmapDrawable bitmapDrawable;
    /**
     * Created by Zoom and dismissed by Close.
     */
    PopupWindow popupWindow;
    View popupView;
    public BoldTextView price2;
    /**
     * Set from the response in getData; makePhoneCall, sendMessage, the permission callback and
     * implementShare all read it.
     */
    String phone;

    ProgressBar progressBarLoading;

    /**
     * Item id taken from the "id" extra and passed to the repository by getData.
     */
    private int shopOnlineId;
    private Intent surf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_add_details);

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        dataList = new ArrayList<>();
        title = (BoldTextView) findViewById(R.id.title);
        price = (RegTextView) findViewById(R.id.priceTxt);
        price2 = (BoldTextView) findViewById(R.id.priceTxt2);

        address = (RegTextView) findViewById(R.id.addressTxt);
        description = (RegTextView) findViewById(R.id.pro_desc);
        type = (BoldTextView) findViewById(R.id.type);

        // The fetch runs only when an id extra was passed; without one, the text views keep their
        // layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("id")) {

                shopOnlineId = getIntent().getIntExtra("id", 0);
                getData();
            }
        }

        imgView = (ImageView) findViewById(R.id.imgView);
        // Saving the decoded bitmap here is what puts sharedImage.jpg in place for implementShare,
        // so sharing relies on this extra having been present.
        if (getIntent().hasExtra("byteArray")) {
            Bitmap _bitmap = BitmapFactory.decodeByteArray(
                    getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);

            bitmapDrawable = new BitmapDrawable(getResources(), _bitmap);

            imgView.setBackground(bitmapDrawable);
            saveImageToInternalStorage(_bitmap);
        }

        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }


    /**
     * Builds the request from stored preferences. UserId must parse as an int, so a missing or
     * non-numeric value throws NumberFormatException here, before the connection check. The call
     * is enqueued, and its callbacks write into the views.
     */
    public void getData() {
        String urlHeader = Settings.getUrlHeader(this);
        int userId = Integer.parseInt(Settings.getFromPreference(this,"UserId"));
        String userToken  = Settings.getFromPreference(this,"Token");

        Connection connection = new Connection();
        if (connection.isInternetAvailable(this)){
            progressBarLoading.setVisibility(View.VISIBLE);

            // On Android, Retrofit's enqueue runs the request in the background and delivers
            // onResponse or onFailure on the main thread, so the callbacks can update views
            // directly.
            ShopOnlineDetailsRepository.getResponseCall(this,urlHeader,userToken,userId,shopOnlineId).enqueue(new Callback<ShopOnlineCatResponse>() {
                @Override
                public void onResponse(Call<ShopOnlineCatResponse> call, Response<ShopOnlineCatResponse> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        if (response != null){

                            // Localized fields are chosen by the current app language. Any
                            // language other than ar or en leaves the title, address, description
                            // and type unchanged, while the price and phone below are still set.
                            switch (LocaleHelper.getLanguage(SliderAddDetails.this)) {
                                case "ar":
                                    title.setText(response.body().getmTitleAr());
                                    address.setText(response.body().getmAddressAr());
                                    description.setText(response.body().getmDescriptionAr());
                                    type.setText(response.body().getmShopOnlineCategoryAr());
                                    break;
                                case "en":
                                    title.setText(response.body().getmTitleEn());
                                    address.setText(response.body().getmAddressEn());
                                    description.setText(response.body().getmDescriptionEn());
                                    type.setText(response.body().getmShopOnlineCategoryEn());
                                    break;
                                default:
                                    break;
                            }
                            // Both price views get the same text. The phone number is kept for the
                            // call, SMS and share actions.
                            price.setText(response.body().getmPrice().toString());
                            price2.setText(response.body().getmPrice().toString());
                            phone = response.body().getmMobileNumber();

                        }
                    } else{
                        // A non-2xx response shows the generic error toast.
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.WentWrong),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ShopOnlineCatResponse> call, Throwable t) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.WentWrong),Toast.LENGTH_SHORT).show();

                }
            });


        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.No_Internet_Connection),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Estimates the height the grid needs to show every item without scrolling: it measures the
     * first item and multiplies that height by a row count, then writes the result into the layout
     * params. With 7 items in 3 columns, 7 / 3 is 2 in integer division, so rows is 3 and the
     * height is three item heights. With 3 or fewer items, the height stays one item tall. A grid
     * without an adapter is left as it is.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listItem.getMeasuredHeight();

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
        Intent i = new Intent(this, SearchActivity.class);
        startActivity(i);
    }

    /**
     * Opens a full-screen, non-focusable popup anchored to the grandParent layout, using the same
     * drawable as the main image for its background. When no byteArray extra was given,
     * bitmapDrawable is null and the background is empty.
     */
    public void Zoom(View view) {

        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.zoom, null);
        ImageView img = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout llay = (LinearLayout) popupView.findViewById(R.id.parent);
        llay.setBackground(bitmapDrawable);
        popupWindow = new PopupWindow( popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);
        Log.d("sdfsdf", "sdfsdf");
    }

    public void Close(View view) {
        // Only works after Zoom has created popupWindow.
        popupWindow.dismiss();
    }

    /**
     * Without CALL_PHONE, permission is requested with code 50 and the call is placed from
     * onRequestPermissionsResult once granted; with the permission, the call starts at once.
     */
    public void makePhoneCall(View view) {

        Uri number = Uri.parse("tel:"+ phone);
        Intent callIntent = new Intent(Intent.ACTION_CALL, number);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 50);
        }
        else {
            startActivity(callIntent);
        }
    }

    public void sendMessage(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On Android 4.4 and up, target the default SMS app
            String packageName = Telephony.Sms.getDefaultSmsPackage(this);

            // The number is URI-encoded so characters such as + or spaces survive in the smsto
            // address.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
            intent.putExtra("sms_body", "");

            if (packageName != null) {
                // Can be null in case that there is no default, then the user will be asked to choose one
                intent.setPackage(packageName);
            }

            startActivity(intent);
        } else {
            // Older versions open the SMS app through the mms-sms type
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("sms_body","");
            intent.putExtra("address", phone);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // These codes must match the ones passed to requestPermissions: 50 from makePhoneCall and
        // 100 from Share. A denial leads to no further action.
        switch (requestCode) {
            case 50: {


                // If request is cancelled, the result arrays are empty.
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The call intent is rebuilt from the current phone value, because the one
                    // built in makePhoneCall was not kept.
                    Uri number = Uri.parse("tel:"+ phone);
                    surf = new Intent(Intent.ACTION_CALL, number);
                    startActivity(surf);
                }
                return;
            }

            case 100:{
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    implementShare();
                }
            }
        }
    }

    /**
     * implementShare runs only once WRITE_EXTERNAL_STORAGE is granted; otherwise permission is
     * requested with code 100 and onRequestPermissionsResult calls it after a grant.
     */
    public void Share(View view) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
        else {
            implementShare();
        }
    }

    /**
     * Loads the bitmap saved in onCreate and inserts a new MediaStore image row, so every call
     * adds another entry. It writes the bitmap into that row as a quality-100 JPEG, then offers
     * the content URI, plus a text line with the title and phone, through a chooser.
     */
    public void implementShare (){
        Bitmap icon = loadImageFromStorage(SliderAddDetails.this, "sharedImage.jpg");
        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "name : " + title.getText() + " __  Phone : " + phone);
        sendIntent.setType("text/plain");
        // This second setType replaces text/plain, so the intent goes out as image/jpeg and the
        // text travels as an extra.
        sendIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Errors while opening or writing the stream are printed to stderr, and sharing continues
        // with the same URI.
        try {
            OutputStream outstream;
            outstream = getContentResolver().openOutputStream(uri);
            icon.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share)));
    }

    /**
     * Opens a file by name from the app's private files directory and decodes it; any exception is
     * logged and null is returned.
     */
    public static Bitmap loadImageFromStorage(Context context, String path) {
        Bitmap b = null;
        try {
            File f = context.getFileStreamPath(path);
            FileInputStream stream = new FileInputStream(f);

            BitmapFactory.Options option = new BitmapFactory.Options();
            int scale = 1;
            int width = option.outWidth;
            int height = option.outHeight;

            while (width / 2 >= 24 && height / 2 >= 24){
                width /=2;
                height /=2;
                scale *=2;
            }

            option.inSampleSize = scale;
            // RGB_565 stores two bytes per pixel and no alpha, which halves memory compared with
            // ARGB_8888.
            option.inPreferredConfig = Bitmap.Config.RGB_565;

            b = BitmapFactory.decodeStream(stream, null, option);
            Log.d("Loaded", "loaded");


        } catch (Exception e) {
            Log.e("getinternalstorage ",e.getMessage());
        }
        return b;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the private file sharedImage.jpg, replacing any
     * earlier copy, since MODE_PRIVATE truncates the file. On failure it logs the error and
     * returns false.
     */
    public boolean saveImageToInternalStorage(Bitmap bitmap) {
        try {
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            FileOutputStream fos = getApplicationContext().openFileOutput("sharedImage.jpg", Context.MODE_PRIVATE);

            // Writing the bitmap to the output stream
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }

}
