/*
 * Shows blog entries as cards with a thumbnail and a like toggle, and opens a detail screen from
 * either the card or its read-more button. onBindViewHolder tags the row with its entry, sets the
 * like icon from the entry's favourite flag, and has Glide load the entry's thumbnail straight
 * into the ImageView. Both taps pull the loaded bitmap back out of that ImageView and pass it as
 * PNG bytes under "byteArray": the card opens AddDetails and the button opens BlogDetails. Liking
 * changes the flag on the Blog object itself, so the change lives in the list this adapter shares
 * with its creator.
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

import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.Activities.BlogDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.MyViewHolder> {

    private Context mContext;
    private List<Blog> houseList;

    public BlogAdapter(Context mContext, List<Blog> houseList) {
        this.mContext = mContext;
        this.houseList = houseList;
    }

    @Override
    public int getItemCount() {
        return houseList.size();
    }







    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blog_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Blog house = houseList.get(position);
        // The tag lets code that holds only the item view get back the Blog it shows.
        holder.itemView.setTag(house);
        if (house.isFavourite()) {
            holder.likeBtn.setImageResource(R.drawable.likeon);
        } else {
            holder.likeBtn.setImageResource(R.drawable.likeoff);
        }



        // Loading into the ImageView leaves a GlideBitmapDrawable there once the load finishes,
        // the type both tap handlers check for before opening anything.
        Glide.with(mContext).load(house.getThumbnail()).into(holder.thumbnail);

        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddDetails.class);
                // Nothing opens until the thumbnail holds the bitmap Glide loaded.
                if (holder.thumbnail.getDrawable() == null || !(holder.thumbnail.getDrawable().getCurrent() instanceof GlideBitmapDrawable)) return;
                // The picture is stretched to 512x512 without filtering. This tap sends only the
                // picture, with no text extras.
                Bitmap bitmap = Bitmap.createScaledBitmap(((GlideBitmapDrawable)holder.thumbnail.getDrawable().getCurrent()).getBitmap() ,512,512,false);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
                intent.putExtra("byteArray",byteArrayOutputStream.toByteArray());
                mContext.startActivity(intent);

            }
        });

        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check the position to make sure array out of bound exception should not occur
                if (position != RecyclerView.NO_POSITION) {

                    // Both branches make the flag the opposite of what it was, swap the icon at
                    // once and ask for a rebind. The rebind reads isFavourite again, so the icon
                    // and the flag agree. For example, an entry at false becomes true and shows
                    // likeon.
                    if (house.isFavourite()) {

                        holder.likeBtn.setImageResource(R.drawable.likeoff);
                        house.setFavourite(!house.isFavourite());
                        notifyItemChanged(position);

                    } else {

                        holder.likeBtn.setImageResource(R.drawable.likeon);
                        house.setFavourite(true);
                        notifyItemChanged(position);

                    }
                }
            }
        });


        holder.readMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BlogDetails.class);
                // The thumbnail must already hold a GlideBitmapDrawable from a finished load, or
                // the tap does nothing; it is stretched to 512x512 and sent as PNG bytes in
                // "byteArray".
                if (holder.thumbnail.getDrawable() == null || !(holder.thumbnail.getDrawable().getCurrent() instanceof GlideBitmapDrawable)) return;
                Bitmap bitmap = Bitmap.createScaledBitmap(((GlideBitmapDrawable) holder.thumbnail.getDrawable().getCurrent()).getBitmap(), 512, 512, false);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                intent.putExtra("byteArray", byteArrayOutputStream.toByteArray());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type. A holder is therefore reused
        // only for the same position, and a new one is inflated for each position the first time
        // it appears.
        return position;

    }

    /**
     * Looks up the card's views once per inflated item; binding and the tap handlers then use
     * these references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title, count, det;
        public ImageView overflow, thumbnail, likeBtn;

        public CustomBtn readMoreBtn;

        public LinearLayout lin;

        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            det = (BoldTextView) view.findViewById(R.id.det);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = view.findViewById(R.id.lin);
            likeBtn = view.findViewById(R.id.likeBtn);
            readMoreBtn = view.findViewById(R.id.readMoreBtn);


        }
    }
}
