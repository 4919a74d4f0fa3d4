/*
 * Binds a list of blog entries to RecyclerView cards, showing the title and description in Arabic
 * or English by the app locale, a like icon taken from each entry's favourite flag, and a
 * thumbnail loaded with Glide. The read-more button is enabled only after the thumbnail bitmap
 * arrives. Tapping it rescales that bitmap to 512 x 512 PNG bytes and starts BlogDetails with the
 * bytes, title, description and author. Tapping the like icon flips the entry's favourite flag and
 * sends the new value through a Retrofit client built for that click. The flag is restored if the
 * device is offline, the call fails or the server refuses it.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.BlogResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.BlogDetails;
import com.jalvavio.manzely.UI.Activities.ListActivity;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.jalvavio.manzely.WebServices.ServicesInterface;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlogListAdapter extends RecyclerView.Adapter<BlogListAdapter.MyViewHolder> {

    private Context mContext;
    private List<BlogResponse> blogList;
    BlogResponse blog;
    MyViewHolder viewHolder;
    String userToken;
    public int userId;
    /**
     * Set on each like click to the id of the clicked entry, then copied into the local blogId
     * that the request sends.
     */
    private int BlogId;
    public int BlogID;
    String BlogImagePath;
    String BlogWrittenBy;


    /**
     * Views are looked up once for each inflated card. titleRent, overflow, greyLayout and count
     * are never assigned here, so they stay null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title, titleRent;
        public ImageView thumbnail, overflow;
        public ImageView likeBtn;
        public LinearLayout lin,greyLayout;
        public TextView count;
        public CustomBtn readMoreBtn;
        public RegTextView desc;

        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout) view.findViewById(R.id.lin);
            likeBtn = (ImageView) view.findViewById(R.id.likeBtn);
            readMoreBtn=(CustomBtn) view.findViewById(R.id.readMoreBtn);
            desc=(RegTextView)view.findViewById(R.id.desc);
        }
    }


    /**
     * The list is kept by reference, so like clicks change the favourite flags on the caller's own
     * entry objects.
     */
    public BlogListAdapter(Context mContext, List<BlogResponse> blogList) {
        this.mContext = mContext;
        this.blogList = blogList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blog_card_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Scratch copies of the entry's texts, overwritten on every bind.
     */
    String titleTxt, titleTxtAR;
    String BlogDescriptionAr, BlogDescriptionEn;

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Stores the bound position on the like icon under the likeBtn id key.
        holder.likeBtn.setTag(R.id.likeBtn, position);
        // blog is a shared field, so every bind overwrites it. It always refers to the last item
        // bound.
        blog = blogList.get(position);

        titleTxt = blog.getBlogTitleEn();
        titleTxtAR = blog.getBlogTitleAr();
        BlogDescriptionAr = blog.getBlogDescriptionAr();
        BlogDescriptionEn = blog.getBlogDescriptionEn();

        // A language other than "ar" or "en" matches no case, so a recycled card keeps the title
        // and description of the item it showed before.
        switch (LocaleHelper.getLanguage(mContext)) {
            case "ar":
                holder.title.setText(titleTxtAR);
                holder.desc.setText(BlogDescriptionAr);
                break;

            case "en":
                holder.title.setText(titleTxt);
                holder.desc.setText(BlogDescriptionEn);
                break;
        }

        // The icon is set on every bind, so a recycled card does not keep the previous item's like
        // state.
        if (blogList.get(position).isFavourite())
            holder.likeBtn.setImageResource(R.drawable.likeon);
        else
            holder.likeBtn.setImageResource(R.drawable.likeoff);


        // Enabled again once the thumbnail has loaded
        holder.readMoreBtn.setEnabled(false);


        // With a null or empty image path no load starts, so the read-more button stays disabled
        // for this card, and a load the card started for an earlier item is cleared.
        if (blog.getBlogImagePath() != null && !blog.getBlogImagePath().isEmpty()) {
            // The URL is the images base, then "Blogs/", then the entry's path; for the path
            // "a.jpg" that is the base followed by "Blogs/a.jpg". The placeholder shows until the
            // bitmap arrives.
            Glide.with(mContext)
                    .load(Settings.getImagesUrl(mContext) + "Blogs/" + blog.getBlogImagePath())
                    .asBitmap()
                    .placeholder(R.drawable.blog1).override(300, 300)
                    .into(new BitmapImageViewTarget(holder.thumbnail) {
                        // Asks for a 300 x 300 bitmap. The read-more button becomes clickable only
                        // when this delivers it. A later load into the same thumbnail cancels this
                        // one.
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            holder.thumbnail.setImageBitmap(bitmap);
                            holder.readMoreBtn.setEnabled(true);
                        }
                    });
        } else {
            Glide.clear(holder.thumbnail);
        }


        // A new listener is set on each bind. It looks the item up by getAdapterPosition at click
        // time, so it uses the item the card holds when tapped.
        holder.readMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, BlogDetails.class);
                // The button is enabled only after onResourceReady sets the loaded bitmap, so this
                // reads that image.
                Drawable drawable = holder.thumbnail.getDrawable();
                if (drawable != null) {
                    Bitmap originalBitmap = (((BitmapDrawable) drawable.getCurrent()).getBitmap());
                    // The bitmap is stretched to 512 x 512 whatever its aspect ratio, with
                    // filtering off. PNG is lossless, so the quality value 100 has no effect.
                    Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap, 512, 512, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    intent.putExtra("byteArray", byteArray);

                    // For a language other than "ar" or "en", no name or des extras are added.
                    switch (LocaleHelper.getLanguage(mContext)) {
                        case "ar":
                            intent.putExtra("name", blogList.get(holder.getAdapterPosition()).getBlogTitleAr());
                            intent.putExtra("des", blogList.get(holder.getAdapterPosition()).getBlogDescriptionAr());
                            break;

                        case "en":
                            intent.putExtra("name", blogList.get(holder.getAdapterPosition()).getBlogTitleEn());
                            intent.putExtra("des", blogList.get(holder.getAdapterPosition()).getBlogDescriptionEn());
                            break;
                    }

                    intent.putExtra("writtenBy", blogList.get(holder.getAdapterPosition()).getBlogWrittenBy());
                    mContext.startActivity(intent);
                    // The button stays disabled until the card is bound again and its thumbnail
                    // finishes loading, so repeated taps do not open the details screen again.
                    holder.readMoreBtn.setEnabled(false);

                }
            }
        });



        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder is no longer tied to an item, so the click is
                // ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // This local shadows the shared blog field, so the callback below updates the
                    // entry that was clicked even after other binds overwrite that field.
                    final BlogResponse blog = blogList.get(holder.getAdapterPosition());
                    BlogId = blogList.get(holder.getAdapterPosition()).getBlogID();

                    // The flag is flipped locally before the request, and the flipped value is
                    // what gets sent. A failed or refused like flips it back.
                    if (blogList.get(holder.getAdapterPosition()).isFavourite())
                        blogList.get(holder.getAdapterPosition()).setFavourite(false);
                    else
                        blogList.get(holder.getAdapterPosition()).setFavourite(true);


                    final String urlHeader = Settings.getUrlHeader(mContext.getApplicationContext());
                    // If the stored UserId is not a decimal integer, parseInt throws
                    // NumberFormatException before any request is made.
                    final int userId = Integer.parseInt(Settings.getFromPreference(mContext.getApplicationContext(), "UserId"));
                    final String userToken = Settings.getFromPreference(mContext.getApplicationContext(), "Token");
                    final int blogId = BlogId;

                    if (new Connection().isInternetAvailable(mContext.getApplicationContext())) {


                        // With level NONE the interceptor logs nothing.
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                        // A new OkHttp client and Retrofit instance are built on every like click.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .addInterceptor(interceptor)
                                .build();

                        Retrofit retrofit = new Retrofit.Builder()
                                .baseUrl(urlHeader)
                                .client(client)
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();

                        ServicesInterface servicesInterface = retrofit.create(ServicesInterface.class);

                        // The arguments are the user id, the token, the blog id, the constant 2
                        // and the entry's flag after the flip.
                        Call<LikeResponse> likeResponseCall = servicesInterface.getLikeResponse(userId, userToken, blogId, 2, blogList.get(holder.getAdapterPosition()).isFavourite());


                        // The call runs in the background. On Android, Retrofit delivers these
                        // callbacks on the main thread, so they can change views and show toasts.
                        likeResponseCall.enqueue(new Callback<LikeResponse>() {
                            @Override
                            public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                                // A non-2xx response shows no message and leaves the icon
                                // unchanged; the flag is flipped back.
                                if (response.isSuccessful()) {
                                    // The like counts as accepted only when both ResultCode and
                                    // ResultDesc equal the string "True".
                                    if (response.body().getResultCode().equals("True") && response.body().getResultDesc().equals("True")) {

                                        // The icon follows the flipped flag. ListActivity's static
                                        // recyclerView, when set, is invalidated so it redraws.
                                        if (blog.isFavourite()) {
                                            holder.likeBtn.setImageResource(R.drawable.likeon);
                                            if (ListActivity.recyclerView != null)
                                                ListActivity.recyclerView.invalidate();
                                        } else {
                                            holder.likeBtn.setImageResource(R.drawable.likeoff);
                                            if (ListActivity.recyclerView != null)
                                                ListActivity.recyclerView.invalidate();
                                        }
                                    } else {
                                        blog.setFavourite(!blog.isFavourite());
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                                    }
                                } else
                                    blog.setFavourite(!blog.isFavourite());
                            }

                            @Override
                            public void onFailure(Call<LikeResponse> call, Throwable t) {
                                // String.valueOf logs "null" when the throwable has no message.
                                Log.d("Error", String.valueOf(t.getMessage()));
                                blog.setFavourite(!blog.isFavourite());
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        // Offline, no request is sent and the flag is flipped back at once.
                        blog.setFavourite(!blog.isFavourite());
                        Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
                    }


                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // The count follows the size of the caller's list.
        return blogList.size();
    }

}
