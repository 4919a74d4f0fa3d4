/*
 * A ViewPager adapter with one page per ad entry. Each page loads that ad's image with Glide into
 * its ImageView. A tap on any page is accepted at most once per second, counted across all pages.
 * An accepted tap rescales the shown bitmap to 512 x 512 PNG bytes and opens SliderAddDetails with
 * the bytes and the shop id, but only when the id is positive. Pages are added to the container
 * when created and removed when destroyed, and each page view is its own key object.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvavio.manzely.Models.CustomPagerEnum;
import com.jalvavio.manzely.Models.ShopOnlineHomeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.SliderAddDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Shared by all pages, so a tap on one page within a second of an accepted tap on another page
     * is ignored too.
     */
    private long mLastClickTime = 0;
    private ArrayList<ShopOnlineHomeResponse.AdsShopOnline> IMAGES;


    public CustomPagerAdapter(Context context, ArrayList<ShopOnlineHomeResponse.AdsShopOnline> imageIDs) {
        mContext = context;
        IMAGES = imageIDs;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.slidingimages, collection, false);

        final ImageView imageView = (ImageView) layout.findViewById(R.id.image);

        final int[] IMAGES_second = new int[]{R.drawable.arch_map, R.drawable.house1, R.drawable.house2};

        // With an empty image name no load starts for this page.
        if (!IMAGES.get(position).getmAdsImage().isEmpty()) {
            Glide.with(mContext)
                    .load(Settings.getAddsImagesUrl(mContext) + IMAGES.get(position).getmAdsImage())
                    .asBitmap()
                    .placeholder(R.drawable.blog1)
                    .into(new SimpleTarget<Bitmap>(300, 300) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
        }


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignore clicks less than a second apart
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                Intent intent = new Intent(mContext, SliderAddDetails.class);
                Drawable drawable = imageView.getDrawable();
                // With no drawable the tap does nothing, although the click time has already been
                // recorded.
                if (drawable != null) {
                    Bitmap originalBitmap = (((BitmapDrawable) drawable.getCurrent()).getBitmap());
                    // The bitmap is stretched to 512 x 512 with no filtering, and is encoded as
                    // lossless PNG.
                    Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 512, 512, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    intent.putExtra("byteArray", byteArray);
                    intent.putExtra("id", IMAGES.get(position).getmShopOnlineID());

                    // The intent is built either way, but only a positive shop id opens the
                    // details screen.
                    if (IMAGES.get(position).getmShopOnlineID() > 0)
                        mContext.startActivity(intent);
                }

            }
        });


        // PagerAdapter expects the page to be added to the container here. The returned view is
        // the key that isViewFromObject compares by identity.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString((position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
