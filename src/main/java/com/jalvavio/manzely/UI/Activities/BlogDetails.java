/*
 * Shows one blog entry built from Intent extras: a title, an author line, body text and an image
 * passed as encoded bytes. onCreate decodes the byteArray extra, uses it as the header background
 * and writes it to the app-private file sharedImage.jpg. Share later reads that file back, copies
 * it into a new MediaStore image and offers it, with the title and author, in a share chooser.
 * Zoom shows the same drawable in a full-screen popup that Close dismisses, so Close relies on
 * Zoom having run. Share first checks WRITE_EXTERNAL_STORAGE and, if it has to ask, resumes
 * through onRequestPermissionsResult with request code 100.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BlogDetails extends BaseActivity {
    public int image;
    ImageView imgView;
    TextView pro_desc;
    View line;
    RegTextView desc;
    RegTextView writtenBy;

    BoldTextView title;
    TextView bak;
    PopupWindow popupWindow ;
    TextView msgTxt ;
    TextView callTxt ;
    /**
     * Built in onCreate only when the byteArray extra is present, and reused by Zoom; it stays
     * null otherwise.
     */
    BitmapDrawable imageDrawable;
    View popupView ;
    private Intent sendIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_details);


        image = getIntent().getIntExtra("image", 0);

        imgView = (ImageView) findViewById(R.id.imgView);

        Bitmap bitmap = getIntent().getParcelableExtra("image");


        title = findViewById(R.id.blogTitle);
        writtenBy =findViewById(R.id.writtenBy);
        desc = findViewById(R.id.desc);

        // getExtras() is null when the starting Intent carried no extras, and then every view
        // below keeps its layout text.
        if (getIntent().getExtras() != null) {


            if(getIntent().hasExtra("name")){
                title.setText(getIntent().getStringExtra("name"));
            }
            if(getIntent().hasExtra("writtenBy")){
                // The author line is the localized writtenBy string, one space, then the extra's
                // value.
                writtenBy.setText( getResources().getString(R.string.writtenBy) +" "+getIntent().getStringExtra("writtenBy"));
            }
            if(getIntent().hasExtra("des")){
                desc.setText( getIntent().getStringExtra("des"));

            }


            line = findViewById(R.id.line);

            if(getIntent().hasExtra("byteArray")) {
                // The extra is read twice, once for the data and once for its length, so the whole
                // array is decoded.
                Bitmap bitmapB = BitmapFactory.decodeByteArray(getIntent().getByteArrayExtra("byteArray"),0,getIntent().getByteArrayExtra("byteArray").length);
                imageDrawable = new BitmapDrawable(getResources(), bitmapB);
                imgView.setBackground(imageDrawable);
                // Saving here is what feeds implementShare, which reloads sharedImage.jpg instead
                // of keeping this bitmap; a failed save only logs and returns false.
                saveImageToInternalStorage(bitmapB);
            }


        }



        Typeface regular = Typeface.createFromAsset(getAssets(), "fonts/Karla-Regular.ttf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/Karla-Bold.ttf");

        bak = (TextView) findViewById(R.id.back);
        msgTxt = (TextView) findViewById(R.id.messageTxt);
        callTxt = (TextView) findViewById(R.id.callTxt);

    }

    /**
     * Takes a View so the layout can bind it as a click handler; it behaves like the system back
     * key.
     */
    public void back(View view){
        super.onBackPressed();
    }

    public void goSearch(View view){
        Intent goSearch = new Intent(BlogDetails.this,SearchActivity.class);
        startActivity(goSearch);
    }

    /**
     * Each call inflates a new zoom layout and shows it full screen, centered over grandParent;
     * the field is reassigned, so Close dismisses only the latest popup.
     */
    public void Zoom(View view) {
        LinearLayout grandparent = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater Minflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = Minflater.inflate(R.layout.zoom, null);

        ImageView zoomImage = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);
        // The image is set as the container's background, so it is stretched to the popup's size.
        parent.setBackground(imageDrawable);



        popupWindow =new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT, false );
        popupWindow.showAtLocation(grandparent, Gravity.CENTER, 0, 0 );

        Log.d("sdfsdf","sdfsdf");
    }

    /**
     * Call only after Zoom, because popupWindow is assigned there and is null until the first
     * zoom.
     */
    public void Close(View view) {
        popupWindow.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 matches the request made in Share; any other code does nothing.
        switch (requestCode) {
            case 50: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0){
                }
                break;
            }

            case 100: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // storage permission was granted, share the image
                    implementShare();
                }
                break;
            }
        }}

    public void Share(View view) {

        // Without the permission, the share waits for the user's answer and continues in
        // onRequestPermissionsResult; with it, sharing starts at once.
        if (ActivityCompat.checkSelfPermission(BlogDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(BlogDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
        }else {
            implementShare();
        }


    }

    public  void implementShare(){
        // Reads the copy onCreate saved; the result is null when no image was saved or it cannot
        // be decoded.
        Bitmap bitmap =loadImageFromStorage(this,  "sharedImage.jpg");


        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,"title : "+title.getText()+" __  written by : "+writtenBy.getText());
        sendIntent.setType("text/plain");

        // setType replaces the type set just above, so the intent goes out as image/jpeg with the
        // text as an extra.
        sendIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share inserts a new MediaStore row; the JPEG is written into it below before the
        // URI is attached.
        Uri uri = BlogDetails.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            // Quality 100 is the highest JPEG setting; any stream or compress error is only
            // printed, and the URI is attached anyway.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share)));
    }


    /**
     * Static helper: opens the named file in the app's private files directory, sets a sample size
     * and the RGB_565 config, then decodes it; any exception is logged and null is returned.
     */
    public static Bitmap loadImageFromStorage(Context context, String filename) {
        Bitmap b = null;
        FileInputStream fis;
        try {
            File f= context.getFileStreamPath(filename);
            fis = new FileInputStream(f);




            BitmapFactory.Options options = new BitmapFactory.Options();

            int outWidth = options.outWidth;

            int outHeight = options.outHeight;
            int inSampleSize = 1;
            // Doubles inSampleSize while both halved sizes stay at least 24: with outWidth 200 and
            // outHeight 100 it passes 100x50, then 50x25, then stops because 25x12 fails, leaving
            // inSampleSize 4.
            while ((outWidth / 2) >= 24 &&
                    (outHeight / 2) >= 24 ) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }

            options.inSampleSize = inSampleSize;

            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;




            b = BitmapFactory.decodeStream(fis,null,options);

            Log.d("Loaded","loaded");
        }
        catch (Exception e)
        {
            Log.e("getinternalstorage ",e.getMessage());
        }
        return b;

    }


    /**
     * Overwrites sharedImage.jpg in private mode on each call; it reports failure as false instead
     * of throwing.
     */
    public boolean saveImageToInternalStorage(Bitmap imageToSave) {

        try {

            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            FileOutputStream fos = getApplicationContext().openFileOutput("sharedImage.jpg", Context.MODE_PRIVATE);

            // Writing the bitmap to the output stream
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            return true;
        } catch (Exception e) {
            Log.e("saveToInternalStorage()", e.getMessage());
            return false;
        }
    }
}
