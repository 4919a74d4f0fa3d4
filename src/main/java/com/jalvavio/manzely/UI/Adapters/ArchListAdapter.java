/*
 * Binds a list of architects into RecyclerView cards and, on tap, opens a details screen with the
 * card's data and picture. onBindViewHolder uses LocaleHelper's language to choose the Arabic or
 * English name and address, fills in price and phone, and loads one image through Glide. The card
 * becomes clickable only once that image arrives. The click handler reads the bitmap back out of
 * the thumbnail, rescales and PNG-encodes it, and sends it as intent extras along with the text
 * fields. The list given to the constructor is stored by reference, and getItemCount reads its
 * size on every call.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.manzely.Models.ArchitectsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.ArchDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class  ArchListAdapter extends RecyclerView.Adapter<ArchListAdapter.MyViewHolder> {

    private Context mContext;
    private List<ArchitectsResponse> archList;
    private List<String> imagesList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title;
        public RegTextView phone,price,address,padgeArchitect;
        public ImageView overflow,likeBtn;
        public ImageView thumbnail;
        public LinearLayout lin;


        /**
         * Looks up each card view once per inflated item, so binding only has to set content.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout) view.findViewById(R.id.parent);
            address = view.findViewById(R.id.addressTxt);
            price = view.findViewById(R.id.priceTxt);
            phone = view.findViewById(R.id.phone_num);
            padgeArchitect = view.findViewById(R.id.padgeArchitect);




        }
    }


    public ArchListAdapter(Context mContext, List<ArchitectsResponse> archList) {
        this.mContext = mContext;
        this.archList = archList;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw a NullPointerException.
        return archList.size();
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.arch_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ArchitectsResponse arch = archList.get(position);
        // Only "ar" and "en" are handled. Any other language leaves title and address with
        // whatever text the views already hold, which may come from a recycled row.
        switch (LocaleHelper.getLanguage(mContext))
        {
            case "ar":
                holder.title.setText(arch.getArchitectArName());
                holder.address.setText(arch.getArchitectAddressAr());

                break;

            case "en":
                holder.title.setText(arch.getArchitectEnName());
                holder.address.setText(arch.getArchitectAddressEn());
                break;

        }
        // The card stays disabled until its image has loaded
        holder.lin.setEnabled(false);
        // Every card requests the same Architecture/arch.png under the configured images URL, and
        // the SimpleTarget asks Glide for a 300x300 bitmap.
        Glide.with(mContext).load(Settings.getImagesUrl(mContext) + "Architecture/arch.png").asBitmap().placeholder(R.drawable.default_arch).into(new SimpleTarget<Bitmap>(300,300) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {


                // Setting the bitmap directly makes the thumbnail's drawable a BitmapDrawable, the
                // type the click handler casts to.
                holder.thumbnail.setImageBitmap(bitmap);
                holder.lin.setEnabled(true);

            }
        });


        // Price goes through String.valueOf both here and for the "price" extra, so the card and
        // the details screen get the same text.
        holder.price.setText(String.valueOf(arch.getArchitectPrice()));
        holder.phone.setText(arch.getMobileNumber());



        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(mContext, ArchDetails.class);

                // Without a drawable there is no picture to send, so the tap does nothing.
                if(holder.thumbnail.getDrawable()!=null){

                    Drawable drawable =  holder.thumbnail.getDrawable();
                    if(drawable!=null){
                        // The bitmap is stretched to 512x512 whatever its aspect ratio, without
                        // filtering. A 300x300 load is enlarged by about 1.7 on each side. PNG is
                        // lossless, so the quality value of 100 has no effect.
                        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)drawable.getCurrent()).getBitmap(),512,512,false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
                        intent.putExtra("byteArray",byteArrayOutputStream.toByteArray());

                        switch (LocaleHelper.getLanguage(mContext))
                        {
                            case "ar":
                                intent.putExtra("name",arch.getArchitectArName());
                                intent.putExtra("address",arch.getArchitectAddressAr());
                                intent.putExtra("description",arch.getSkillsAr());
                                break;

                            case "en":
                                intent.putExtra("name",arch.getArchitectEnName());
                                intent.putExtra("address",arch.getArchitectAddressEn());
                                intent.putExtra("description",arch.getSkillsEn());
                                break;

                        }

                        intent.putExtra("price",String.valueOf(arch.getArchitectPrice()));
                        // "images" is added only for a non-empty list, so the details screen
                        // receives no such key when there is no previous work.
                        if(arch.getPreviousImagesWork().size()>0){
                            intent.putStringArrayListExtra("images", arch.getPreviousImagesWork());
                        }

                        intent.putExtra("phone",arch.getMobileNumber());


                        Pair<View, String> p1 = Pair.create((View)holder.thumbnail,"profile");
                        Pair<View, String> p2 = Pair.create((View)holder.title,"title");
                        Pair<View, String> p3 = Pair.create((View)holder.address,"address");
                        Pair<View, String> p4 = Pair.create((View)holder.price,"price");
                        Pair<View, String> p5 = Pair.create((View)holder.padgeArchitect,"padgeArchitect");

                        // Disabling the card after launch keeps further taps from starting another
                        // screen. It becomes clickable again only after the row is bound again and
                        // its image finishes loading.
                        mContext.startActivity(intent);
                        holder.lin.setEnabled(false);
                    }
                }



            }
        });




    }



}
