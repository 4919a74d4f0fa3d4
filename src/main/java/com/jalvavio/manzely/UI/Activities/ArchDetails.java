/*
 * Shows one listing's details, which arrive as Intent extras: name, price, address and
 * description, an optional list of image strings shown in a two-column grid, an optional phone
 * number, and an optional image as a byte array. That header image is decoded, shown, and written
 * to the app-private file sharedImage.jpg. The share flow later reads that file back, copies it
 * into MediaStore and offers it through a chooser. Calling and sharing each check a runtime
 * permission first, requesting it with code 50 or 100 when missing, and onRequestPermissionsResult
 * resumes the action once it is granted. Close dismisses the popup that Zoom creates, so it relies
 * on Zoom having run first.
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
import com.jalvavio.manzely.UI.Adapters.GridAdapter2;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ArchDetails extends BaseActivity{
    public RegTextView address,skills;
    public BoldTextView title;
    public RegTextView price;
    ArrayList<String> imagesList;
    public GridAdapter2 adapter;
    GridView gridView;
    public int image;
    ImageView imgView;
    /**
     * Set only when a byteArray extra is present and null otherwise; Zoom uses it as the popup
     * background.
     */
    BitmapDrawable bitmapDrawable;
    View popupView;
    PopupWindow popupWindow;
    /**
     * Stays null unless a phone extra is present; the call, SMS and share text all build on it.
     */
    String phone;
    public Intent sendIntent;
    private Intent surf;
    public ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arch_details);

        title=(BoldTextView)findViewById(R.id.title);
        price=(RegTextView)findViewById(R.id.priceTxt);
        address=(RegTextView)findViewById(R.id.addressTxt);
        skills=(RegTextView) findViewById(R.id.skillstxt);

        // Starts empty so the field is non-null even when no images extra arrives.
        imagesList=new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grid);
        // Text fields are filled only when the intent carries an extras bundle.
        if(getIntent().getExtras()!=null){
            title.setText(getIntent().getStringExtra("name"));
            price.setText(getIntent().getStringExtra("price"));
            address.setText(getIntent().getStringExtra("address"));
            skills.setText(getIntent().getStringExtra("description"));
            if(getIntent().hasExtra("images")){
                imagesList=getIntent().getStringArrayListExtra("images");
                adapter=new GridAdapter2(this,imagesList);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Must run after setAdapter, because the helper reads the grid's adapter and
                // returns early if none is set.
                setGridViewHeightBasedOnChildren(gridView, 2);
            }
            if(getIntent().hasExtra("phone")){
                phone=getIntent().getStringExtra("phone");
            }

        }

        imgView=(ImageView)findViewById(R.id.imgView);
        if(getIntent().hasExtra("byteArray")) {

            Bitmap bitmap = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);
            bitmapDrawable=new BitmapDrawable(getResources(),bitmap);
            imgView.setImageBitmap(bitmap);
            // Writes sharedImage.jpg now, so that implementShare can later read it back from
            // private storage.
            saveImageToInternalStorage(bitmap);
        }
        scrollView=(ScrollView)findViewById(R.id.scrollView);

    }
    /**
     * Sizes the grid tall enough to show every cell, because a GridView inside the ScrollView
     * would otherwise keep only a small scrolling height. It measures the first cell and
     * multiplies its height by a row count.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int items = listAdapter.getCount();
        int rows = 0;

        View listItem = listAdapter.getView(0, null, gridView);
        // Unspecified specs let the cell report its natural height.
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if( items > columns ){
            // Integer division. With 5 items and 2 columns, x = 2 and rows = 3, so the height is
            // three cell heights. With 2 or fewer items, the height stays at one cell.
            x = items/columns;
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
        startActivity(new Intent(ArchDetails.this, SearchActivity.class));
    }
    public void Zoom(View view) {
        LinearLayout grandParent = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the zoom layout's root layout parameters are ignored,
        // and the PopupWindow sizes it instead.
        popupView = layoutInflater.inflate(R.layout.zoom, null);
        ImageView imageView=(ImageView)popupView.findViewById(R.id.zoomImage);
        LinearLayout parent=(LinearLayout)popupView.findViewById(R.id.parent);
        parent.setBackground(bitmapDrawable);

        // Fills the screen. The false flag makes the popup non-focusable.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,false);
        popupWindow.showAtLocation(grandParent, Gravity.CENTER, 0, 0);
        Log.d("sdfsdf","sdfsdf");
    }
    /**
     * Dismisses the popup created by the latest Zoom call.
     */
    public void Close(View view) {
        popupWindow.dismiss();
    }

    public void makePhoneCall(View view) {
        Uri number = Uri.parse("tel:"+phone);
        Intent callIntent = new Intent(Intent.ACTION_CALL, number);

        // Calls the number directly if CALL_PHONE is granted. Otherwise it only asks for the
        // permission, and onRequestPermissionsResult places the call under code 50.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},50);
        }
        else{
            startActivity(callIntent);
        }

    }
    public void sendMessage(View view) {
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) { // At least KitKat
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);

            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
            sendIntent.putExtra("sms_body", "");

            if (defaultSmsPackageName != null)// Can be null in case that there is no default, then the user would be able to choose
            // any app that support this intent.
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);

        }
        else // For earlier versions
        {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", "");
            sendIntent.putExtra("address", phone);
            startActivity(sendIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch checks only the first result, because each request asks for a single
        // permission. A denial or an empty result does nothing.
        if(requestCode==50) {
            if(grantResults.length!=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                Uri number = Uri.parse("tel:"+phone);
                surf = new Intent(Intent.ACTION_CALL, number);
                startActivity(surf);

            }
        }
        if(requestCode==100) {
            if(grantResults.length!=0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
                implementShare();
            }
        }
    }

    /**
     * Same pattern as the call: request code 100 routes a later grant to implementShare.
     */
    public void Share(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }
        else
        {
            implementShare();
        }
    }
    /**
     * Shares the header image with the listing name and phone. It depends on sharedImage.jpg
     * having been written in onCreate.
     */
    public void implementShare(){

        Bitmap bitmap = loadImageFromStorage(this,"sharedImage.jpg");

        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, "name : "+title.getText() + " __  Phone : "+ phone);
        sendIntent.setType("text/plain");
        // setType replaces the previous value, so the intent goes out as image/jpeg.
        sendIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Creates a new MediaStore image entry and returns its content URI. The JPEG is then
        // written into that entry at quality 100, so receiving apps can open it through the URI.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sendIntent,getResources().getText(R.string.Share)));

    }

    /**
     * Decodes a file from the app's private file area as RGB_565, which uses 2 bytes per pixel
     * instead of 4. It returns null if opening or decoding throws.
     */
    public static Bitmap loadImageFromStorage(Context context,String imagePath) {

        Bitmap b = null;
        try {
            File f = context.getFileStreamPath(imagePath);
            FileInputStream fis = new FileInputStream(f);

            BitmapFactory.Options options = new BitmapFactory.Options();
            int w = options.outWidth;
            int h = options.outHeight;
            int scale = 1;
            int minSideLength = 24;

            // Halves both sides while each half stays at least 24, doubling the sample size each
            // time. Example: 100×100 gives 50×50 with scale 2, then 25×25 with scale 4, then stops
            // because 12 is under 24.
            while ((w / 2) >= minSideLength && (h / 2) >= minSideLength) {
                w /= 2;
                h /= 2;
                scale *= 2;
            }

            options.inSampleSize = scale;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            b = BitmapFactory.decodeStream(fis, null, options);

            Log.d("Loaded", "loaded");

        } catch (Exception e) {
            Log.e("getinternalstorage ", e.getMessage());
        }

        return b;
    }

    /**
     * MODE_PRIVATE replaces any earlier sharedImage.jpg. It returns true on success and false
     * after logging any exception.
     */
    public boolean saveImageToInternalStorage(Bitmap image) {

        try {
            FileOutputStream fos = getApplicationContext().openFileOutput("sharedImage.jpg", Context.MODE_PRIVATE);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }
}
