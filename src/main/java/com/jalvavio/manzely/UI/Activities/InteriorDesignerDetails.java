/*
 * Shows one interior designer's details, all taken from the launching intent: name, price,
 * address, description, a grid of image strings, a phone number and a header bitmap sent as a byte
 * array. onCreate decodes the header bitmap once. It is shown on screen, kept as the background
 * for the zoom popup, and saved to the private file sharedImage.jpg, which implementShare later
 * reloads and copies into the media store. Calling and sharing first check a runtime permission,
 * and onRequestPermissionsResult resumes them using request code 50 for the phone call and 100 for
 * storage.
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
import android.widget.Toast;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.GridAdapter2InteriorDesigners;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class InteriorDesignerDetails extends BaseActivity {
    public RegTextView price,address,skills;
    public BoldTextView title;
    public int image;
    public ScrollView scrollView;
    ArrayList<String> imagesList;
    public GridAdapter2InteriorDesigners adapter;
    GridView gridView;
    private Intent surf;
    ImageView imgView;
    PopupWindow popupWindow;
    View popupView;
    /**
     * Set only when the byteArray extra is present, so without it Zoom gives the popup a null
     * background.
     */
    BitmapDrawable backgroundDrawable;
    /**
     * Stays null unless the intent carries a phone extra; it is used for the call, the SMS and the
     * shared text.
     */
    String phone;
    private Intent sendIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interior_designer_details);

        title = (BoldTextView) findViewById(R.id.title);
        price = (RegTextView)  findViewById(R.id.priceTxt);
        address = (RegTextView) findViewById(R.id.addressTxt);
        skills = (RegTextView) findViewById(R.id.skillstxt);
        imagesList = new ArrayList<String>();

        gridView = (GridView) findViewById(R.id.grid);

        // The text extras are read only when the intent has extras, and a missing key yields null
        // text.
        if(getIntent().getExtras() != null){
            title.setText(getIntent().getStringExtra("name"));
            price.setText(getIntent().getStringExtra("price"));
            address.setText(getIntent().getStringExtra("address"));
            skills.setText(getIntent().getStringExtra("description"));

            if(getIntent().hasExtra("images"))
            {
                // The images list replaces the empty list made above, and the grid is then given a
                // fixed height for two columns so that every row is laid out at once.
                imagesList=getIntent().getStringArrayListExtra("images");
                adapter=new GridAdapter2InteriorDesigners(this,imagesList);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                setGridViewHeightBasedOnChildren(gridView, 2);


            }
            if(getIntent().hasExtra("phone")){
                phone=getIntent().getStringExtra("phone");
            }

        }
        imgView = (ImageView) findViewById(R.id.imgView);
        if(getIntent().hasExtra("byteArray"))
        {
            // This read sits outside the extras check above. Decoding and saving here is the only
            // step that creates the sharedImage.jpg file that implementShare later reads.
            Bitmap bmp = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"), 0, getIntent().getByteArrayExtra("byteArray").length);
            backgroundDrawable = new BitmapDrawable(getResources(), bmp);
            imgView.setImageBitmap(bmp);
            saveImageToInternalStorage(bmp);

        }
        scrollView = (ScrollView) findViewById(R.id.scrollView);




    }


    /**
     * Sets the grid's height to one measured item height times the number of rows, using item 0 as
     * the height of every row.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int rows = 0;

        int items = listAdapter.getCount();

        View listItem = listAdapter.getView(0, null, gridView);
        // An unspecified size in both directions gives the item's natural height.
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;

        // For example, 5 items in 2 columns gives an integer quotient of 2, so rows is 3 and the
        // height is three item heights. With items at or below columns, the height stays one item.
        if( items > columns ){
            x = items/columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        // The height is written into the grid's existing layout params, and reapplying them makes
        // the layout pick up the new size.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }


    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Opens a full-screen popup from the zoom layout, centred on grandParent, with the header
     * bitmap as its background. The window is kept in popupWindow so that Close can dismiss it.
     */
    public void Zoom(View view) {
        LinearLayout layout = (LinearLayout)findViewById(R.id.grandParent);
        LayoutInflater layoutInflater
                = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.zoom, null);
        ImageView img = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout layout2 = (LinearLayout) popupView.findViewById(R.id.parent);
        layout2.setBackground(backgroundDrawable);
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        Log.d("sdfsdf","sdfsdf");


    }

    /**
     * Dismisses the window created by the latest Zoom call, so Zoom must have run before this.
     */
    public void Close(View view) {
        popupWindow.dismiss();
    }





    /**
     * Without CALL_PHONE the call is not placed here. The permission is requested with code 50,
     * and onRequestPermissionsResult places the same call once it is granted.
     */
    public void makePhoneCall(View view) {
        Uri number = Uri.parse("tel:" + phone);

        Intent callIntent = new Intent(Intent.ACTION_CALL, number);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    50);
        }
        else{
            startActivity(callIntent);
        }
    }


    public void sendMessage(View view) {
        // On KitKat and later this sends an smsto URI with the encoded number, pinned to the
        // default SMS app when one is set. Older versions use a view intent typed as the SMS/MMS
        // directory, with the number in address.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this);


            Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:" + Uri.encode(phone)));
            sendIntent.putExtra("sms_body", "");


            if (defaultSmsPackageName != null)
            {
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);
        }
        else
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setType("vnd.android-dir/mms-sms");
            i.putExtra("sms_body","");
            i.putExtra("address", phone);
            startActivity(i);

        }
    }

    @Override

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 50) { // Received permission result for the phone call permission.
            // Check if the only required permission has been granted
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The call intent is rebuilt here because the one in makePhoneCall was local; a
                // denied result places no call.
                Uri number = Uri.parse("tel:" + phone);
                surf  = new Intent(Intent.ACTION_CALL, number);
                startActivity(surf);

            }
        }
        if (requestCode == 100) { // Received permission result for the storage permission.
            // Check if the only required permission has been granted
            if (grantResults.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    implementShare();


                } else {
                    // Permission request was denied.
                    Toast.makeText(this, getResources().getString(R.string.grantPermission), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


    /**
     * Uses the same permission-gated pattern as calling, with code 100; once the permission is
     * held it goes straight to implementShare.
     */
    public void Share(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    100);
        }
        else{
            implementShare();
        }
    }

    /**
     * Reloads the bitmap saved in onCreate, inserts a new external media store image row and
     * writes the JPEG into it. It then offers that uri, plus the name and phone as text, through a
     * chooser.
     */
    public  void implementShare()
    {

        Bitmap imageToBeShared = loadImageFromStorage(this, "sharedImage.jpg");

         sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.putExtra(Intent.EXTRA_TEXT, "name : "+title.getText()
                +" __  Phone : "+phone);
        sendIntent.setType("text/plain");
        // The second setType replaces the first, so the intent ends up typed image/jpeg.
        sendIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share inserts a new row titled sharedImage.jpg, so repeated shares add separate
        // media entries.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            imageToBeShared.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share)));
    }


    /**
     * Opens a file by name in the app's private files directory and decodes it as RGB_565, which
     * uses two bytes per pixel instead of four for ARGB_8888. Any failure is logged and null is
     * returned.
     */
    public static Bitmap loadImageFromStorage(Context context, String name)
    {
        Bitmap b = null;
        try {
            File f=context.getFileStreamPath(name);
            FileInputStream fis = new FileInputStream(f);


            BitmapFactory.Options o = new BitmapFactory.Options();
            int width = o.outWidth;
            int height = o.outHeight;
            int scale = 1;
            // Each pass halves both sides and doubles scale while both halves stay at least 24:
            // 100x60 becomes 50x30 with scale 2, then stops because 15 is below 24. Here o is
            // freshly created, so width and height start at 0 and scale stays 1.
            while (width/2 >= 24 && height/2 >= 24) {
                width /= 2;
                height /= 2;
                scale *=2;
            }
            o.inSampleSize=scale;
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            b= BitmapFactory.decodeStream(fis,null,o);

            Log.d("Loaded","loaded");

        }
        catch (Exception e) {
            Log.e("getinternalstorage ",e.getMessage());
        }

        return b;
    }

    /**
     * Overwrites sharedImage.jpg in private storage at JPEG quality 100 and returns false if
     * opening or writing throws; onCreate ignores the result.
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
