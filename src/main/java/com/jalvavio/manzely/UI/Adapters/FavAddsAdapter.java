/*
 * Binds a list of House models to card_item cards in a RecyclerView. Each card's like icon comes
 * from the model's favourite flag, and its thumbnail is loaded through Glide. The adapter keeps
 * the caller's list itself, so toggling the flag changes the shared House objects. Tapping a
 * loaded thumbnail turns its bitmap into PNG bytes and starts AddDetails with them. Tapping the
 * like button flips the flag, swaps the icon and asks the RecyclerView to rebind that row, where
 * onBindViewHolder redraws the icon from the flag.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FavAddsAdapter extends RecyclerView.Adapter<FavAddsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so
     * whoever changes the list must call the adapter's notify methods afterwards.
     */
    private List<House> houseList;

    @Override
    public int getItemCount() {
        return houseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow;
        public LinearLayout lin;
        public ImageView likeBtn;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout) view.findViewById(R.id.lin);
            likeBtn = view.findViewById(R.id.likeBtn);
        }
    }


    public FavAddsAdapter(Context mContext, List<House> albumList) {
        this.mContext = mContext;
        this.houseList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; parent is
        // passed only so the root's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final so both click listeners capture this House; every bind installs new listeners, so
        // a recycled holder always acts on the item it currently shows.
        final House house = houseList.get(position);

        if (house.isFavourite()) {
            holder.likeBtn.setImageResource(R.drawable.likeon);
        } else {
            holder.likeBtn.setImageResource(R.drawable.likeoff);
        }
        Glide.with(mContext).load(house.getThumbnail()).into(holder.thumbnail);

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(mContext, AddDetails.class);

                // The cast needs the thumbnail to hold the bitmap Glide loaded, so until then the
                // tap does nothing. The image is stretched to 512x512 whatever its aspect ratio.
                // PNG is lossless, so the quality value 100 has no effect.
                if (holder.thumbnail.getDrawable() == null || !(holder.thumbnail.getDrawable().getCurrent() instanceof GlideBitmapDrawable)) return;
                Bitmap map = Bitmap.createScaledBitmap(((GlideBitmapDrawable) holder.thumbnail.getDrawable().getCurrent()).getBitmap(), 512, 512, false);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                map.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                // Only the image bytes travel in the intent, under the key byteArray; no other
                // House field is passed to AddDetails.
                intent.putExtra("byteArray", byteArray);
                mContext.startActivity(intent);

            }
        });

        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // NO_POSITION means the row was removed or is pending a layout, so the tap is
                // ignored instead of notifying a stale index.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    if (house.isFavourite()) {
                        holder.likeBtn.setImageResource(R.drawable.likeoff);
                        house.setFavourite(!house.isFavourite());
                        FavAddsAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        holder.likeBtn.setImageResource(R.drawable.likeon);
                        house.setFavourite(true);
                        FavAddsAdapter.this.notifyItemChanged(holder.getAdapterPosition());
                    }
                }

            }
        });
    }


}
