/*
 * Shows shop products in a grid, each cell giving a title, address and price. Title and address
 * are picked in English or Arabic from the current locale, and Glide loads the product image into
 * a bitmap target. A cell stays disabled until its bitmap arrives, so taps cannot reach the click
 * handler before the image view holds a bitmap. On tap the handler disables the cell and packs the
 * image as 512x512 PNG bytes into an intent, with localized category and description, the shown
 * texts and the mobile number. It then starts ProductDetails.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.manzely.Models.ShopOnlineCatResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.ProductDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class GridAdapterFProducts extends BaseAdapter {

    private Context mContext;

    ArrayList<ShopOnlineCatResponse> data = new ArrayList<>();

    public GridAdapterFProducts(ArrayList<ShopOnlineCatResponse> data) {
        // Kept by reference; getCount, getItem and getView all index into it directly.
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // Inflated fresh on every call; convertView is not reused.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_product_item, parent, false);


        final Handler handler = new Handler();

        handler.img_user = (ImageView) view.findViewById(R.id.img_user);
        handler.title = (BoldTextView) view.findViewById(R.id.title);
        handler.address = (RegTextView) view.findViewById(R.id.address);
        handler.price = (RegTextView) view.findViewById(R.id.price);
        handler.lin = (LinearLayout) view.findViewById(R.id.item);

        // Only en and ar are handled; for any other language tag both texts keep whatever the
        // layout declares.
        switch (LocaleHelper.getLanguage(parent.getContext())) {
            case "en":
                handler.title.setText(data.get(position).getmTitleEn());
                handler.address.setText(data.get(position).getmAddressEn());
                break;
            case "ar":
                handler.title.setText(data.get(position).getmTitleAr());
                handler.address.setText(data.get(position).getmAddressAr());
                break;

        }

        // Shown in its String.valueOf form and later read back from this view for the intent's
        // price extra.
        handler.price.setText(String.valueOf(data.get(position).getmPrice()));


        // the item becomes clickable once its image has loaded
        handler.lin.setEnabled(false);

        if (data.get(position).getmShopOnlineImage() != null && !data.get(position).getmShopOnlineImage().isEmpty()) {
            // A null or empty image name skips loading, and the cell then stays disabled.
            Glide.with(parent.getContext())
                    .load(Settings.getProductsImagesUrl(parent.getContext()) + data.get(position).getmShopOnlineImage())
                    .asBitmap()
                    .placeholder(R.drawable.blog1)
                    .into(new SimpleTarget<Bitmap>(300, 300) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            // The target asks for a bitmap sized for 300 by 300. Setting it here
                            // leaves a BitmapDrawable in the view, which the click handler's cast
                            // relies on, and only then is the cell enabled.
                            handler.img_user.setImageBitmap(resource);
                            handler.lin.setEnabled(true);
                        }
                    });
        }


        handler.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps don't start several activities; it stays
                // disabled until getView rebuilds the cell and the image loads again.
                handler.lin.setEnabled(false);

                Intent intent;
                intent = new Intent(parent.getContext(), ProductDetails.class);

                Drawable drawable = handler.img_user.getDrawable();
                if (drawable != null) {
                    // Stretched to 512x512 whatever its shape, so a 300x300 bitmap is scaled up by
                    // about 1.7 on each side; PNG ignores the quality value 100.
                    Bitmap map = Bitmap.createScaledBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap(), 512, 512, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    map.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    intent.putExtra("byteArray", byteArray);

                    // Category and description come from the model in the locale's language, and
                    // other languages add neither extra; name, address and price are read back
                    // from the views, so they match the cell.
                    switch (LocaleHelper.getLanguage(parent.getContext())) {
                        case "en":
                            intent.putExtra("type", data.get(position).getmShopOnlineCategoryEn());
                            intent.putExtra("des", data.get(position).getmDescriptionEn());
                            break;
                        case "ar":
                            intent.putExtra("type", data.get(position).getmShopOnlineCategoryAr());
                            intent.putExtra("des", data.get(position).getmDescriptionAr());
                            break;

                    }
                    intent.putExtra("name", handler.title.getText().toString());
                    intent.putExtra("address", handler.address.getText().toString());
                    intent.putExtra("price", handler.price.getText().toString());
                    intent.putExtra("phone", data.get(position).getmMobileNumber());

                    parent.getContext().startActivity(intent);
                }


            }
        });

        return view;

    }

    class Handler {

        ImageView img_user;
        BoldTextView title;
        RegTextView address;
        RegTextView type;
        RegTextView price;
        LinearLayout lin;


    }
}
