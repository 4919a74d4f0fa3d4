/*
 * Lists the products of one shop category in a grid, sorted by price, name or date. onCreate maps
 * the cat extra's localized name to a category ID and sets up the three sort buttons with price
 * selected. It then calls getCatDetails, which sends the stored user ID and token to
 * ShopOnlineCatRepository and refills productsList behind gridAdapter. Each sort button restyles
 * all three buttons, stores its sort ID and fetches again. Zoom, Close and the permission-gated
 * share flow match BlogDetails, except that sharing falls back to text only when no image can be
 * loaded from the app-private sharedImage.jpg.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.ShopOnlineCatResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.ShopOnlineCatRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.GridAdapterFProducts;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryDetails extends BaseActivity {
    public int image;
    ImageView imgView;
    TextView pro_desc;
    View line;
    RegTextView desc;
    GridView gridView;
    BoldTextView title;
    TextView bak;
    PopupWindow popupWindow;
    TextView msgTxt;
    TextView callTxt;


    BitmapDrawable imageDrawable;
    View popupView;
    /**
     * Wraps productsList; the list is changed in place and the adapter notified, never replaced.
     */
    public GridAdapterFProducts gridAdapter;

    String productTitle;


    public CustomBtn dateBtn;
    public CustomBtn priceBtn;
    public CustomBtn a_zBtn;

    RegTextView writtenBy;
    /**
     * The products on screen; cleared and refilled only when a fetch returns a non-empty list.
     */
    ArrayList<ShopOnlineCatResponse> productsList;
    ProgressBar progressBarLoading;
    /**
     * Category sent to the server: 1 to 8 from the cat extra, or the int default 0 when the name
     * matches none of the eight strings.
     */
    private int mShopOnlineCategoryID;
    /**
     * Sort sent to the server: 1 price, 2 A-Z, 3 date, set by the buttons before each fetch.
     */
    private int mSortTypeID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);

        image = getIntent().getIntExtra("image", 0);

        imgView = (ImageView) findViewById(R.id.imgView);

        Bitmap bitmap = getIntent().getParcelableExtra("image");

        title = findViewById(R.id.product_title);
        writtenBy = findViewById(R.id.writtenBy);
        desc = findViewById(R.id.desc);

        if (getIntent().getExtras() != null) {


            // The title shows the raw extra, while the ID comes from exact, case-sensitive matches
            // against localized string resources, so the caller must pass one of those strings as
            // it stands.
            if (getIntent().hasExtra("cat")) {
                title.setText(getIntent().getStringExtra("cat"));
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Beds))) {
                    mShopOnlineCategoryID = 1;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Dining))) {
                    mShopOnlineCategoryID = 2;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Living))) {
                    mShopOnlineCategoryID = 3;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Kitchen))) {
                    mShopOnlineCategoryID = 4;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Office))) {
                    mShopOnlineCategoryID = 5;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Carpet))) {
                    mShopOnlineCategoryID = 6;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Lighting))) {
                    mShopOnlineCategoryID = 7;
                }
                if (getIntent().getStringExtra("cat").equals(getResources().getString(R.string.Accessories))) {
                    mShopOnlineCategoryID = 8;
                }
            }

        }


        priceBtn = findViewById(R.id.price_btn);
        a_zBtn = findViewById(R.id.a_z_btn);
        dateBtn = findViewById(R.id.date_btn);

        // All three buttons share the grey background; only the text color and weight mark the
        // active sort.
        priceBtn.setBackgroundResource(R.color.listBtnGrey);
        a_zBtn.setBackgroundResource(R.color.listBtnGrey);
        dateBtn.setBackgroundResource(R.color.listBtnGrey);

        // Price starts as the active sort, in step with mSortTypeID 1 set below.
        priceBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appRed));
        a_zBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));
        dateBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));

        priceBtn.goBold();
        a_zBtn.goRegular();
        dateBtn.goRegular();

        mSortTypeID = 1;

        // Each listener restyles all three buttons, not only its own, so exactly one is red and
        // bold after any click; then it stores its sort ID and refetches.
        priceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                priceBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appRed));
                a_zBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));
                dateBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));

                priceBtn.goBold();
                a_zBtn.goRegular();
                dateBtn.goRegular();
                mSortTypeID = 1;
                getCatDetails();

            }
        });



        a_zBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));
                a_zBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appRed));
                dateBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));

                priceBtn.goRegular();
                a_zBtn.goBold();
                dateBtn.goRegular();
                mSortTypeID = 2;

                getCatDetails();
            }
        });

        dateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));
                a_zBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appGrey));
                dateBtn.setTextColor(ContextCompat.getColor(CategoryDetails.this, R.color.appRed));

                priceBtn.goRegular();
                a_zBtn.goRegular();
                dateBtn.goBold();
                mSortTypeID = 3;

                getCatDetails();
            }
        });

        // The list and adapter must exist before getCatDetails runs, because its callback fills
        // productsList and notifies gridAdapter.
        productsList = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.grid);

        gridAdapter = new GridAdapterFProducts(productsList);

        gridView.setAdapter(gridAdapter);
        progressBarLoading = findViewById(R.id.prgbar_loadData);

        // The first fetch uses the category from the extra and the price sort.
        getCatDetails();


    }

    /**
     * Reads the base URL, user ID and token from Settings, shows the spinner and enqueues the
     * call; each outcome below hides the spinner again.
     */
    public void getCatDetails() {
        String domain = Settings.getUrlHeader(this);
        // The UserId preference must hold an integer string; otherwise parseInt throws before any
        // request is made.
        int userId = Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        String token = Settings.getFromPreference(this, "Token");
        Connection connection = new Connection();
        // With no connection no request is sent; the spinner is hidden and a long
        // No_Internet_Connection toast is shown.
        if (connection.isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);

            ShopOnlineCatRepository.getResponseCall(this, domain, token, userId, mShopOnlineCategoryID, mSortTypeID).enqueue(new Callback<ArrayList<ShopOnlineCatResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<ShopOnlineCatResponse>> call, Response<ArrayList<ShopOnlineCatResponse>> response) {
                    // A non-success response shows WentWrong, as a failure does.
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // An empty list keeps the products already shown and only shows the
                        // No_Products toast.
                        if (response.body().size() > 0) {
                            // Clearing and refilling the same list keeps the adapter's reference
                            // valid; notifyDataSetChanged then redraws the grid.
                            productsList.clear();
                            productsList.addAll(response.body());
                            gridAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Products), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ShopOnlineCatResponse>> call, Throwable t) {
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
     * Sets the grid's height to one measured item height times the row count. Only item 0 is
     * measured, so every item is taken to be that tall, and getView(0) needs an adapter with at
     * least one item.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter gridAdapter = gridView.getAdapter();
        if (gridAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int items = gridAdapter.getCount();
        int rows = 0;

        View listItem = gridAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        // items / columns is integer division: 7 items in 2 columns give x = 3 and rows = 4, so
        // the height is four item heights; with items not above columns it stays one item high.
        if (items > columns) {
            x = items / columns;
            rows = (int) (x + 1);
            totalHeight *= rows;
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The new height takes effect through setLayoutParams, which requests a fresh layout.
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }


    public void back(View view) {
        super.onBackPressed();
    }

    public void goSearch(View view) {
        Intent goSearch = new Intent(CategoryDetails.this, SearchActivity.class);
        startActivity(goSearch);
    }

    /**
     * Shows imageDrawable full screen in a new popup over grandParent; the field is reassigned on
     * every call, so Close dismisses only the latest popup.
     */
    public void Zoom(View view) {
        LinearLayout grandparent = (LinearLayout) findViewById(R.id.grandParent);
        LayoutInflater Minflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = Minflater.inflate(R.layout.zoom, null);

        ImageView zoomImage = (ImageView) popupView.findViewById(R.id.zoomImage);
        LinearLayout parent = (LinearLayout) popupView.findViewById(R.id.parent);
        // The drawable is the container's background, so it is scaled to the popup's size.
        parent.setBackground(imageDrawable);


        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popupWindow.showAtLocation(grandparent, Gravity.CENTER, 0, 0);

        Log.d("sdfsdf", "sdfsdf");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid from the current productsList when the activity returns; no refetch
        // happens here.
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Valid only after Zoom, since popupWindow is null until the first zoom.
     */
    public void Close(View view) {
        popupWindow.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 ties this to Share; the share goes ahead only when the first result is a grant.
        switch (requestCode) {
            case 50: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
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
        }
    }

    public void Share(View view) {

        // If the permission is missing, sharing waits for the user's answer; otherwise it starts
        // immediately.
        if (ActivityCompat.checkSelfPermission(CategoryDetails.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(CategoryDetails.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            implementShare();
        }


    }

    /**
     * Rebuilt on each implementShare call; it keeps the last share intent.
     */
    private Intent sendIntent;

    public void implementShare() {
        // Reads sharedImage.jpg from the app's private files, the same file
        // BlogDetails.saveImageToInternalStorage writes; if it is missing, the helper returns null
        // and only the text is shared.
        Bitmap bitmap = loadImageFromStorage(this, "sharedImage.jpg");


        sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(
                Intent.EXTRA_TEXT, "title : " + title.getText() + " __  written by : " + writtenBy.getText());
        sendIntent.setType("text/plain");

        // Replaces text/plain; the type goes back to text/plain below only when no image URI
        // exists.
        sendIntent.setType("image/jpeg");

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "sharedImage.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share with an image inserts a new MediaStore row, so repeated shares leave one
        // stored image per share. Without an image, or without a row, only the text is shared.
        Uri uri = bitmap == null ? null : CategoryDetails.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        OutputStream outstream;
        if (uri != null) {
            try {
                outstream = getContentResolver().openOutputStream(uri);
                // bitmap is non-null here because a URI is created only for a non-null bitmap;
                // write errors are printed and the URI is still attached.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                outstream.close();
            } catch (Exception e) {
                System.err.println(e.toString());
            }

            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            sendIntent.setType("text/plain");
        }

        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.Share)));
    }


    /**
     * Static helper: opens the named file in the app's private files directory, sets a sample size
     * and the RGB_565 config, and decodes it; any exception is logged and null is returned.
     */
    public static Bitmap loadImageFromStorage(Context context, String filename) {
        Bitmap b = null;
        FileInputStream fis;
        try {
            File f = context.getFileStreamPath(filename);
            fis = new FileInputStream(f);


            BitmapFactory.Options options = new BitmapFactory.Options();

            int outWidth = options.outWidth;

            int outHeight = options.outHeight;
            int inSampleSize = 1;
            // Doubles inSampleSize while both halved sizes stay at least 24: with outWidth 96 and
            // outHeight 64 it passes once to 48x32, then stops because 32 / 2 = 16, leaving
            // inSampleSize 2.
            while ((outWidth / 2) >= 24 &&
                    (outHeight / 2) >= 24) {
                outWidth /= 2;
                outHeight /= 2;
                inSampleSize *= 2;
            }

            options.inSampleSize = inSampleSize;

            // RGB_565 stores 2 bytes per pixel and drops any alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;


            // decodeStream returns null when the file's bytes are not a decodable image, and that
            // null is returned to the caller.
            b = BitmapFactory.decodeStream(fis, null, options);

            Log.d("Loaded", "loaded");
        } catch (Exception e) {
            Log.e("getinternalstorage ", e.getMessage());
        }
        return b;

    }


    /**
     * Writes imageToSave as a quality-100 JPEG to sharedImage.jpg, replacing any earlier file;
     * failures are logged and reported as false.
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
