/*
 * Binds engineer entries to RecyclerView cards, showing name and address by the app locale, plus
 * price and phone. Every card loads its thumbnail from the same fixed image URL. A card is
 * clickable only after that bitmap arrives. A tap rescales the shown bitmap to 512 x 512 PNG bytes
 * and starts EngineersDetails with the bytes and the engineer's name, address, skills, price and
 * phone. The list of previous work images is added too, but only when it is non-empty.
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

import com.jalvavio.manzely.Models.EngineersResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.EngineersDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class EngineersListAdapter extends RecyclerView.Adapter<EngineersListAdapter.MyViewHolder> {

    private Context mContext;
    private List<EngineersResponse> engineerList;
    private List<String> imagesList;

    /**
     * overflow and likeBtn are never assigned here, so they stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title;
        public ImageView thumbnail, overflow, likeBtn;
        public LinearLayout lin;
        public RegTextView address, price ,phone,padge;

        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout) view.findViewById(R.id.parent);
            address = (RegTextView) view.findViewById(R.id.addressTxt);
            price = (RegTextView) view.findViewById(R.id.priceTxt);
            phone = (RegTextView) view.findViewById(R.id.phone_num);
            padge=(RegTextView)view.findViewById(R.id.padge);

        }
    }


    /**
     * The list is kept by reference, and the item count follows its size.
     */
    public EngineersListAdapter(Context mContext, List<EngineersResponse> engineerList) {
        this.mContext = mContext;
        this.engineerList = engineerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.engineer_card_item, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The click listener captures this entry at bind time. The listener is replaced on every
        // bind, so it matches the item the card currently shows.
        final EngineersResponse engineer = engineerList.get(position);


        // A language other than "ar" or "en" matches no case, so a recycled card keeps the title
        // and address of the item it showed before.
        switch (LocaleHelper.getLanguage(mContext)) {
            case "ar":
                holder.title.setText(engineer.getEngineerArName());
                holder.address.setText(engineer.getEngineerAddressAr());
                break;

            case "en":
                holder.title.setText(engineer.getEngineerEnName());
                holder.address.setText(engineer.getEngineerAddressEn());
                break;

        }

        // Enabled again once the thumbnail has loaded
        holder.lin.setEnabled(false);


        // The URL is the images base followed by "Engineers/Eng.png", the same for every engineer.
        // A 300 x 300 bitmap is requested, and the callback sets it and enables the card.
        Glide.with(mContext)
                .load(Settings.getImagesUrl(mContext) +"Engineers/Eng.png")
                .asBitmap()
                .placeholder(R.drawable.default_arch)
                .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        holder.thumbnail.setImageBitmap(bitmap);
                        holder.lin.setEnabled(true);
                    }
                });


        // The price goes through String.valueOf, and the same text is sent as the "price" extra.
        holder.price.setText(String.valueOf(engineer.getEngineerPrice()));
        holder.phone.setText(engineer.getMobileNumber());

        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EngineersDetails.class);


                // A tap before any drawable is set does nothing.
                if (holder.thumbnail.getDrawable() != null) {

                    Drawable drawable = holder.thumbnail.getDrawable();
                    if (drawable != null) {
                        Bitmap originalBitmap = (((BitmapDrawable) drawable.getCurrent()).getBitmap());
                        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 512, 512, false);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        intent.putExtra("byteArray", byteArray);



                        // For a language other than "ar" or "en", no name, address or description
                        // extras are added.
                        switch (LocaleHelper.getLanguage(mContext)) {
                            case "ar":
                                intent.putExtra("name", engineer.getEngineerArName());
                                intent.putExtra("address", engineer.getEngineerAddressAr());
                                // The skills text is what the details screen receives as
                                // "description".
                                intent.putExtra("description", engineer.getSkillsAr());
                                 break;

                            case "en":
                                intent.putExtra("name", engineer.getEngineerEnName());
                                intent.putExtra("address", engineer.getEngineerAddressEn());
                                intent.putExtra("description", engineer.getSkillsEn());
                                break;

                        }
                        intent.putExtra("price", String.valueOf(engineer.getEngineerPrice()));

                        // A null or empty work image list adds no "images" extra at all.
                        if(engineer.getPreviousImagesWork()!=null && engineer.getPreviousImagesWork().size()>0)
                            intent.putStringArrayListExtra("images",engineer.getPreviousImagesWork());



                        intent.putExtra("phone", engineer.getMobileNumber());

                        final Pair<View, String> p1 = Pair.create((View) holder.thumbnail, "thumbnail");
                        final Pair<View, String> p2 = Pair.create((View) holder.title, "title");
                        final Pair<View, String> p3 = Pair.create((View) holder.address, "address");
                        final Pair<View, String> p4 = Pair.create((View) holder.price, "price");
                        final Pair<View, String> p5 = Pair.create((View) holder.padge, "padge");


                        // The intent is started from the adapter's context.
                        mContext.startActivity(intent);
                        // The card stays disabled until it is bound again and its thumbnail
                        // finishes loading, so repeated taps do not open the details screen again.
                        holder.lin.setEnabled(false);
                    }
                }
            }

        });

    }


    @Override
    public int getItemCount() {
        return engineerList.size();
    }

}
