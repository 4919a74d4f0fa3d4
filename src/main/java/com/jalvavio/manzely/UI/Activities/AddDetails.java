/*
 * Shows one property's details and lets the user zoom its picture, call or text the owner, and
 * share it. onCreate fills the views in one of two ways: from intent extras, or, when preferences
 * mark a notification launch, from a server request made by getPropertyById. Both paths keep the
 * picture in the drawable ob and also write it to the private file sharedImage.jpg, which
 * implementShare later reads back through loadImageFromStorage. The owner's number is stored in
 * phone and used by the call and message handlers. Permission requests for calling and sharing
 * finish in onRequestPermissionsResult, keyed by request codes 50 and 100.
 */
package com.jalvavio.manzely.UI.Activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.getProByIDRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Response;

public class AddDetails extends BaseActivity {

    ImageView imgView ;

    /**
     * Picture currently shown, set from the intent bytes or from the downloaded bitmap. Zoom
     * reuses it as the popup background, so it stays null until a picture has loaded.
     */
    BitmapDrawable ob ;
    /**
     * phone comes from the "phone" extra or from the server's mobile number, and stays null when
     * neither supplies one. The call and message handlers build their URIs from it.
     */
    String titleTxt , titleTxtAR , priceTxt , numBathRoomsTxt , numBedRoomsTxt , addressTxt , addressTxtAr  , skills , skillsAr , phone;

    public BoldTextView title , price2 , numBathRooms2 , numBedRooms2 , area , pricePerSqm , type;
    public RegTextView price , address , numBathRooms  , numBedRooms , des , rentOrSaleTxt;
    ProgressBar progressBarLoading;
    /**
     * propertyId is set from the PropertyID extra before getPropertyById sends it. userId is
     * parsed from the UserId preference inside that method.
     */
    public int propertyId, userId, image;
    String userToken;
    /**
     * surf holds the call intent built after the call permission is granted. sendIntent holds the
     * share intent built by implementShare.
     */
    public Intent surf , sendIntent;


    /**
     * Created by Zoom and dismissed by Close, so Close needs Zoom to have run first.
     */
    PopupWindow popupWindow;
    View popupView;
    TextView callTxt , msgTxt , bak, pro_desc;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_details);
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);



        imgView = (ImageView) findViewById(R.id.imgView);

        title = (BoldTextView) findViewById(R.id.title);
        price = (RegTextView) findViewById(R.id.priceTxt);
        price2 = (BoldTextView) findViewById(R.id.priceTxt2);

        address = (RegTextView) findViewById(R.id.addressTxt);
        numBedRooms = (RegTextView) findViewById(R.id.numBedRooms);
        numBathRooms = (RegTextView) findViewById(R.id.numBathRooms);

        numBedRooms2 = (BoldTextView) findViewById(R.id.numBedRooms2);
        numBathRooms2 = (BoldTextView) findViewById(R.id.numBathRooms2);

        area = (BoldTextView) findViewById(R.id.area);
        pricePerSqm = (BoldTextView) findViewById(R.id.pricePerSqm);


        des = (RegTextView) findViewById(R.id.pro_desc);
        rentOrSaleTxt = (RegTextView) findViewById(R.id.rentOrSaleTxt);

        // Opened from a notification: load the property from the server
        if(Settings.getFromPreference(this , "Noti").equals("true")
                && Settings.getFromPreference(this ,  "Normal").equals("false")){


            // A missing, zero or negative PropertyID skips the request, so the views keep their
            // layout defaults.
            if (getIntent().getExtras() != null && getIntent().hasExtra("PropertyID")
                    && getIntent().getIntExtra("PropertyID" , 0) > 0) {

                propertyId = getIntent().getIntExtra("PropertyID", 0);

                getPropertyById();
            }


        }else {

            // Each view is set only when its extra exists, and the values arrive as preformatted
            // strings. Absent extras leave the layout text in place.
            if (getIntent().getExtras() != null) {
                if (getIntent().hasExtra("name")) {
                    title.setText(getIntent().getStringExtra("name"));
                }
                if (getIntent().hasExtra("price")) {
                    price.setText(getIntent().getStringExtra("price"));
                    price2.setText(getIntent().getStringExtra("price"));
                }

                if (getIntent().hasExtra("address")) {
                    address.setText(getIntent().getStringExtra("address"));
                }

                if (getIntent().hasExtra("numBedRooms")) {
                    numBedRooms.setText(getIntent().getStringExtra("numBedRooms"));
                    numBedRooms2.setText(getIntent().getStringExtra("numBedRooms"));
                }

                if (getIntent().hasExtra("numBathRooms")) {
                    numBathRooms.setText(getIntent().getStringExtra("numBathRooms"));
                    numBathRooms2.setText(getIntent().getStringExtra("numBathRooms"));
                }

                if (getIntent().hasExtra("area")) {
                    area.setText(getIntent().getStringExtra("area"));
                }


                if (getIntent().hasExtra("pricePerSqm")) {
                    pricePerSqm.setText(getIntent().getStringExtra("pricePerSqm"));
                }


                if (getIntent().hasExtra("des")) {
                    des.setText(getIntent().getStringExtra("des"));
                }



                // The label is set only when the extra exactly equals one of the two localized
                // resource strings. Any other value leaves rentOrSaleTxt unchanged.
                if (getIntent().hasExtra("rentOrSale")) {
                    if (getIntent().getStringExtra("rentOrSale").equals(getResources().getString(R.string.for_rent))) {
                        rentOrSaleTxt.setText(getResources().getString(R.string.for_rent));
                    }
                    if(getIntent().getStringExtra("rentOrSale").equals(getResources().getString(R.string.for_sale))){
                        rentOrSaleTxt.setText(getResources().getString(R.string.for_sale));
                    }
                }

                if (getIntent().hasExtra("phone")) {
                    phone = getIntent().getStringExtra("phone");
                }
            }

            // The image arrives as encoded bytes. It is decoded once, shown as the background, and
            // copied to sharedImage.jpg so sharing can read it from the file without another
            // download.
            if(getIntent().hasExtra("byteArray")){
                Bitmap bmp = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);
                ob = new BitmapDrawable(getResources(), bmp);
                imgView.setBackground(ob);

                saveImageToInternalStorage(ob.getBitmap());
            }

        }
        Typeface regular = Typeface.createFromAsset(getAssets(),
                "fonts/Karla-Regular.ttf");

        Typeface bold = Typeface.createFromAsset(getAssets(),
                "fonts/Karla-Bold.ttf");

    }

    /**
     * Requests the property by propertyId with the stored token and user id, and fills the same
     * views as the extras path. Title, address, area, price per square metre, description and
     * offer label depend on the app language. Price, room counts and phone are set for any
     * language.
     */
    private void getPropertyById() {

        String url = Settings.getUrlHeader(AddDetails.this);

        // Integer.parseInt throws NumberFormatException if the UserId preference is not a decimal
        // integer, so a stored numeric id is required before this runs.
        userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        userToken = Settings.getFromPreference(this, "Token");

        if (new Connection().isInternetAvailable(this)) {

            // With a picture to load, the image callback hides the bar once the picture has
            // loaded; every other outcome hides it at once.
            progressBarLoading.setVisibility(View.VISIBLE);

            // enqueue runs the request asynchronously. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, which is why the callbacks can update views
            // directly.
            getProByIDRepository.getResponseCall(this, url, userToken, userId, propertyId).enqueue(new retrofit2.Callback<PropertiesResponse>() {
                @Override
                public void onResponse(Call<PropertiesResponse> call, final Response<PropertiesResponse> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null) {


                            // Only "ar" and "en" are handled. For any other language code, the
                            // language-dependent fields keep their earlier text.
                            switch (LocaleHelper.getLanguage(getApplicationContext())) {
                                // Mirrors the English branch field by field, but uses the Ar
                                // getters and Arabic unit and offer labels.
                                case "ar":

                                    //                                Arabic

                                    if (response.body().getPropertyTitleAr() != null) {
                                        title.setText(response.body().getPropertyTitleAr());

                                    }
                                    if (response.body().getPropertyAddressAr() != null) {
                                        address.setText(response.body().getPropertyAddressAr());
                                    }

                                    if (response.body().getPropertySpace() > 0) {
                                        area.setText(response.body().getPropertySpace() + " متر مربع");
                                    }

                                    if (response.body().getPricePerSquareMeter() > 0) {
                                        pricePerSqm.setText(response.body().getPricePerSquareMeter() + " جنيه");
                                    }

                                    if (response.body().getDescriptionAr() != null) {
                                        des.setText(response.body().getDescriptionAr());
                                    }

                                    // Available and Sold set the label the same way, based on the
                                    // offered way. Any other status, or an offered way other than
                                    // Buy or Rent, leaves the label as it was.
                                    switch (response.body().getPropertyStatusNameEn()) {
                                        case "Available":

                                            if(response.body().getPropertyOfferedWayNameEn().equals(("Buy"))){
                                                rentOrSaleTxt.setText("للبيع");
                                            }
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Rent")){
                                                rentOrSaleTxt.setText("للايجار");
                                            }


                                            break;

                                        case "Sold":

                                            if(response.body().getPropertyOfferedWayNameEn().equals(("Buy"))){
                                                rentOrSaleTxt.setText("للبيع");
                                            }
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Rent")){
                                                rentOrSaleTxt.setText("للايجار");
                                            }


                                            break;

                                    }

                                    break;

                                case "en":
                                    //                                English
                                    if (response.body().getPropertyTitleEn() != null) {
                                        title.setText(response.body().getPropertyTitleEn());
                                    }
                                    if (response.body().getPropertyAddressEn() != null) {
                                        address.setText(response.body().getPropertyAddressEn());
                                    }

                                    // A value of 0 or less counts as missing. Otherwise the text
                                    // is the number followed by the unit, " sqm" here and " EGP"
                                    // for the price per square metre.
                                    if (response.body().getPropertySpace() > 0) {
                                        area.setText(response.body().getPropertySpace() + " sqm");
                                    }

                                    if (response.body().getPricePerSquareMeter() > 0) {
                                        pricePerSqm.setText(response.body().getPricePerSquareMeter() + " EGP");
                                    }

                                    if (response.body().getDescriptionEn() != null) {
                                        des.setText(response.body().getDescriptionEn());
                                    }

                                    switch (response.body().getPropertyStatusNameEn()) {
                                        case "Available":
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Buy")){
                                                rentOrSaleTxt.setText("For Sale");
                                            }
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Rent")){
                                                rentOrSaleTxt.setText("For Rent");
                                            }
                                            break;

                                        case "Sold":
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Buy")){
                                                rentOrSaleTxt.setText("For Sale");
                                            }
                                            if(response.body().getPropertyOfferedWayNameEn().equals("Rent")){
                                                rentOrSaleTxt.setText("For Rent");
                                            }
                                            break;
                                    }
                                    break;
                            }

                            // These fields are set outside the language switch, so they are filled
                            // for every language. Room counts of 0 or less keep the previous text.
                            if (response.body().getPropertyPrice() != null) {
                                price.setText(String.valueOf(response.body().getPropertyPrice()));
                                price2.setText(String.valueOf(response.body().getPropertyPrice()));
                            }

                            if (response.body().getNoOfBedrooms() > 0) {
                                numBedRooms.setText(String.valueOf(response.body().getNoOfBedrooms()));
                                numBedRooms2.setText(String.valueOf(response.body().getNoOfBedrooms()));
                            }
                            if (response.body().getNoOfBathrooms() > 0) {
                                numBathRooms.setText(String.valueOf(response.body().getNoOfBathrooms()));
                                numBathRooms2.setText(String.valueOf(response.body().getNoOfBathrooms()));
                            }

                            if(response.body().getMobileNumber() != null){
                                phone = response.body().getMobileNumber();
                            }



                            // An empty path means there is no picture: the bar is hidden at once
                            // and ob keeps its previous value.
                            if (!(response.body().getPropertyImagePath().isEmpty())) {
                                // Glide fetches the image base URL joined with the relative path
                                // and decodes it to a Bitmap sized to imgView's width and height
                                // as measured at this moment.
                                Glide.with(getApplicationContext())
                                        .load(Settings.getPropertyImagesUrl(getApplicationContext()) + response.body().getPropertyImagePath())
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>(imgView.getWidth(),imgView.getHeight()) {
                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                                new BitmapDrawable(getApplicationContext().getResources(), resource);
                                                // ob is replaced so that Zoom and later shares use
                                                // the downloaded picture. The file copy is then
                                                // refreshed before the bar is hidden.
                                                ob = new BitmapDrawable(getResources(), resource);


                                                imgView.setBackground(ob);

                                                saveImageToInternalStorage(ob.getBitmap());

                                                progressBarLoading.setVisibility(View.GONE);
                                            }
                                        });
                            } else {
                                progressBarLoading.setVisibility(View.GONE);
                            }
                        } else {
                            // A successful response with no body is reported as "no properties"
                            // rather than as an error.
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.No_Properties), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<PropertiesResponse> call, Throwable t) {
                    Log.d("Error", String.valueOf(t.getMessage()));
                    // Handles a network or parsing failure: the message is logged and the same
                    // error toast as for an HTTP failure is shown.
                    progressBarLoading.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Without a connection no request is made, and a longer toast explains why.
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Bound from the layout; performs the normal back navigation.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {

        startActivity(new Intent(AddDetails.this, SearchActivity.class));
    }

    /**
     * Shows ob full screen in a popup centred over grandParent, and Close dismisses it. If no
     * picture has loaded yet, ob is null and the popup has no background image.
     */
    public void Zoom (View v) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater = (LayoutInflater) AddDetails.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.zoom, null);
        ImageView imgView = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);
        parent.setBackground(ob);
        popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);

        Log.d("sdfsdf","sdfsdf");


    }

    /**
     * Requires an earlier Zoom call; otherwise popupWindow is null.
     */
    public void Close (View v) {

        popupWindow.dismiss();
    }
    /**
     * ACTION_CALL dials directly and needs CALL_PHONE. If that permission is not yet granted, it
     * is requested with code 50, and onRequestPermissionsResult places the call once the user
     * accepts.
     */
    public void makePhoneCall(View view){
        Uri number = Uri.parse("tel:" + phone);
        Intent surf = new Intent(Intent.ACTION_CALL, number);

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},50);

        }else {

            startActivity(surf);

        }

    }

    /**
     * Completes actions that were waiting on a permission: code 50 places the call and code 100
     * runs the share. An empty result array, as when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == 50){
            //Success Phone Call
            if ((grantResults.length != 0 ) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                Uri number = Uri.parse("tel:" + phone);
                surf = new Intent(Intent.ACTION_CALL, number);

                startActivity(surf);
            }
        }
        if(requestCode == 100){
            //Success Share
            if ((grantResults.length != 0 ) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                implementShare();

            }

        }

    }
    /**
     * On API 19 and later, opens an SMS compose screen for phone with an empty body, aimed at the
     * default SMS app when one exists. Older versions use the generic mms-sms view intent, with
     * the number passed as the address extra.
     */
    public void sendMessage (View v) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    // At least KitKat
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(AddDetails.this); // Need to change the build to API 19
            // Uri.encode escapes characters such as + or spaces in the number, so the smsto URI
            // parses as a single recipient.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
            sendIntent.putExtra("sms_body", "");
            if (defaultSmsPackageName != null)  // Can be null in case that there is no default, then the user would be able to choose  any app that support this intent.
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);
        } else // For early versions, do what worked for you before.
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("sms_body", "");
            smsIntent.putExtra("address", phone);
            startActivity(smsIntent);
        }
    }


    /**
     * Writing the shared copy to MediaStore needs WRITE_EXTERNAL_STORAGE here. Request code 100
     * makes onRequestPermissionsResult resume with implementShare.
     */
    public  void Share (View view) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        } else {
            implementShare();
        }
    }
    /**
     * Sends the title, the price and the saved picture through the system chooser.
     */
    public void implementShare(){
        // Reads back the copy written by saveImageToInternalStorage. If none exists yet, icon is
        // null and the compress call below fails inside the try, so no image data is written, but
        // the intent is still sent.
        Bitmap icon = loadImageFromStorage(AddDetails.this , "sharedImage.jpg");
        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Title : " + title.getText() + " __  Price : " + price.getText() );
        sendIntent.setType("text/plain");
        // The second setType replaces the first, so the intent goes out as image/jpeg with the
        // text carried as an extra.
        sendIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share inserts a new row in the shared image collection and streams the JPEG into it
        // at quality 100. The returned content URI is what receiving apps read.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream;
        try {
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
     * Decodes an app-private file with the given name, returning null when the file is missing or
     * cannot be decoded. The bitmap uses RGB_565, which takes two bytes per pixel and has no
     * alpha.
     */
    public static Bitmap loadImageFromStorage(Context context , String name){

        Bitmap b = null;

        try {
            File f = context.getFileStreamPath(name);

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // The loop halves width and height while both halves stay at 24 or more, doubling
            // inSampleSize each time. Starting from 200 and 100, it runs twice and ends with
            // inSampleSize 4, which keeps one pixel in four along each axis.
            int width=opts.outWidth,height=opts.outHeight;
            int inSampleSize = 1;


            while (width/2 >= 24 && height/2 >= 24){
                width /= 2;
                height /= 2;
                inSampleSize *=2;
            }

            opts.inSampleSize = inSampleSize;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            b = BitmapFactory.decodeStream(fis, null, opts);

            Log.d("Loaded" , "loaded");

        }
        catch (Exception e) {
            Log.e("getinternalstorage ", e.getMessage());
        }
        return b;
    }
    /**
     * Writes the bitmap as a quality-100 JPEG to the private file sharedImage.jpg, replacing any
     * earlier copy because MODE_PRIVATE truncates the file. Returns false and logs the error when
     * opening or writing fails.
     */
    public boolean saveImageToInternalStorage(Bitmap image) {

            try {
                // Use the compress method on the Bitmap object to write image to
                // the OutputStream
                FileOutputStream fos = getApplicationContext().openFileOutput("sharedImage.jpg", Context.MODE_PRIVATE);

                // Writing the bitmap to the output stream
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();

                return true;
            } catch (Exception e) {
                Log.e("saveToInternalStorage()", e.getMessage());
                return false;
            }

    }

}
