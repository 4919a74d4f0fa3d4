/*
 * Binds a list of interior designer records into RecyclerView cards and opens a details screen
 * when a card is tapped. onCreateViewHolder inflates a card layout and MyViewHolder looks up its
 * views. onBindViewHolder fills the text in the current app language, loads a thumbnail through
 * Glide in the background and installs a click handler. The handler reads the thumbnail back from
 * the ImageView, encodes it as PNG bytes and sends it with the designer's fields as Intent extras,
 * so the details screen gets its image from the card instead of loading it again.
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

import com.jalvavio.manzely.Models.InteriorDesignersResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.InteriorDesignerDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Keeps the caller's list reference rather than a copy, so later changes to that list appear only
 * once the adapter is notified.
 */
public class InteriorDesignerListAdapter extends RecyclerView.Adapter<InteriorDesignerListAdapter.MyViewHolder> {

    private Context mContext;
    private List<InteriorDesignersResponse> designerList;
    private List<String> imagesList;


    /**
     * Looks up one card's views once, so binding a recycled holder does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title;
        public RegTextView price,address, phone,padge;
        public ImageView thumbnail, overflow, likeBtn;
        public LinearLayout lin;



        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout) view.findViewById(R.id.parent);
            address =  (RegTextView) view.findViewById(R.id.addressTxt);
            price= (RegTextView) view.findViewById(R.id.priceTxt);
            phone= (RegTextView) view.findViewById(R.id.phone_num);
            padge = (RegTextView) view.findViewById(R.id.padge);
        }
    }


    /**
     * The context is kept for the language lookup, image loading and starting the details screen.
     */
    public InteriorDesignerListAdapter(Context mContext, List<InteriorDesignersResponse> designerList) {
        this.mContext = mContext;
        this.designerList = designerList;

    }

    @Override
    public int getItemCount() {
        // designerList must not be null.
        return designerList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent supplies layout params, while attachToRoot false leaves attaching the
        // view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.interior_designer_card_item, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final InteriorDesignersResponse designer = designerList.get(position);
        // Only "ar" and "en" set the title and address; any other language code leaves both views
        // untouched.
        switch (LocaleHelper.getLanguage(mContext)){
            case "ar":
                holder.title.setText(designer.getInteriorDesignerArName());
                holder.address.setText(designer.getInteriorDesignerAddressAr());
                break;
            case "en":
                holder.title.setText(designer.getInteriorDesignerEnName());
                holder.address.setText(designer.getInteriorDesignerAddressEn());
                break;
        }
        // Clicks stay disabled until the thumbnail bitmap has loaded
        holder.lin.setEnabled(false);
        // The URL is the configured image base plus a fixed path. SimpleTarget asks Glide for a
        // 300 by 300 bitmap, and the callback runs later, after onBindViewHolder has returned.
        Glide.with(mContext).load(Settings.getImagesUrl(mContext)+"Designers/Desing.png")
                .asBitmap().placeholder(R.drawable.default_arch)
                .into(new SimpleTarget<Bitmap>(300, 300) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        holder.thumbnail.setImageBitmap(resource);
                        holder.lin.setEnabled(true);
                    }
                });
        // String.valueOf turns the price into text; if the price is an int, passing it straight to
        // setText would be read as a string resource id.
        holder.price.setText(String.valueOf(designer.getInteriorDesignerPrice()));
        holder.phone.setText(designer.getMobileNumber());
        // Setting the listener on each bind replaces the one from the holder's previous row, so
        // the captured designer matches the current position.
        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InteriorDesignerDetails.class);
                if (holder.thumbnail.getDrawable() != null){

                    Drawable drawable = holder.thumbnail.getDrawable();
                    if (drawable != null) {

                        // Scales the current drawable frame to 512 by 512 without filtering,
                        // whatever its source size; for example, a 300 by 300 thumbnail is
                        // enlarged. It is then encoded as PNG, a lossless format for which the
                        // quality value 100 has no effect.
                        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap(), 512, 512, false);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

                        intent.putExtra("byteArray", stream.toByteArray());

                        switch (LocaleHelper.getLanguage(mContext)){
                            case "ar":
                                intent.putExtra("name", designer.getInteriorDesignerArName());
                                intent.putExtra("address", designer.getInteriorDesignerAddressAr());
                                intent.putExtra("description", designer.getSkillsAr());
                                break;
                            case "en":
                                intent.putExtra("name", designer.getInteriorDesignerEnName());
                                intent.putExtra("address", designer.getInteriorDesignerAddressEn());
                                intent.putExtra("description", designer.getSkillsEn());
                                break;
                        }
                        intent.putExtra("price", String.valueOf(designer.getInteriorDesignerPrice()));
                        // The images extra is added only for a non-empty list, so the details
                        // screen sees no extra both when the list is missing and when it is empty.
                        if (designer.getPreviousImagesWork() != null && designer.getPreviousImagesWork().size() > 0){
                            intent.putStringArrayListExtra("images",designer.getPreviousImagesWork());
                        }
                        intent.putExtra("phone", designer.getMobileNumber());
                        Pair<View, String> p2 = Pair.create((View) holder.thumbnail, "thumbnail");
                        Pair<View, String> p1 = Pair.create((View) holder.title, "title");
                        Pair<View, String> p4 = Pair.create((View) holder.address, "address");
                        Pair<View, String> p3 = Pair.create((View)holder.price, "price");
                        Pair<View, String> p5 = Pair.create((View)holder.padge, "padge");
                        mContext.startActivity(intent);
                        // Disabling the row after the launch ignores further taps until the row is
                        // bound again and its thumbnail finishes loading.
                        holder.lin.setEnabled(false);

                    }
                }
            }
        });
    }



}
