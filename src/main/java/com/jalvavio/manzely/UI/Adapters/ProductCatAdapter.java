/*
 * Shows product categories as RecyclerView cards. Each card pairs the label at a position in items
 * with the drawable at the same index of the TypedArray images. Tapping a card opens
 * CategoryDetails with the label as the cat extra, and the card stays disabled until it is bound
 * again.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.UI.Activities.CategoryDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductCatAdapter extends RecyclerView.Adapter<ProductCatAdapter.MyViewHolder> {

    private Context mContext;
    private String[] items;
    /**
     * Resource ids read by index. It must hold at least as many entries as items.
     */
    private TypedArray images;
    MyViewHolder viewHolder;


    @Override
    public int getItemCount() {
        return items.length;
    }

    String titleTxt;
    String titleTxtAR;
    String BlogDescriptionEn;

    String BlogDescriptionAr;

    String BlogWrittenBy;

    String BlogImagePath;
    public int BlogID;
    public int userId;
    private int BlogId;
    String userToken;
    BlogResponse blog;
    private List<BlogResponse> blogList;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cat_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        // Re-enables the card on every bind, undoing the disable from an earlier tap on this
        // holder.
        holder.lin.setEnabled(true);
        // If the entry at this index is not a resource, getResourceId returns the -1 default,
        // which is passed to Glide as is.
        Glide.with(mContext).load(images.getResourceId(position,-1))
                .into(holder.thumbnail);

        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(mContext,CategoryDetails.class);
                // Passes the text shown on the card, which is the items label bound to this
                // holder.
                in.putExtra("cat",holder.title.getText());
                mContext.startActivity(in);
                // Once disabled, the card ignores further clicks, so quick repeat taps cannot open
                // CategoryDetails again until the row is rebound.
                holder.lin.setEnabled(false);
            }
        });

    }
    /**
     * Keeps references to the given label array and TypedArray and reads them on each bind.
     */
    public ProductCatAdapter(Context mContext, String[] items, TypedArray images) {
        this.mContext = mContext;
        this.items = items;
        this.images = images;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title;
        public BoldTextView titleRent;
        public ImageView overflow ,thumbnail,likeBtn;
        public TextView count;
        public LinearLayout greyLayout ;
        public RegTextView desc;
        public CustomBtn readMoreBtn;
        public LinearLayout lin;

        /**
         * Only the title, thumbnail and container are looked up, and the other holder fields stay
         * null.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.txtview);
            thumbnail = (ImageView) view.findViewById(R.id.img_user);
            lin=(LinearLayout)view.findViewById(R.id.lin);

        }
    }


}
