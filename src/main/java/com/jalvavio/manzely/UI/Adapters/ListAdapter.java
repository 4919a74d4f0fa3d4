/*
 * Binds a list of property records into card rows and handles the two taps each card offers. Each
 * bind fills the card's text, sale or rent label, sold overlay and like icon from one record, and
 * loads its thumbnail with Glide. Tapping the thumbnail first records a view through
 * AddPropertyViewedRepository and opens AddDetails only after the server accepts it. Tapping the
 * like icon flips the record's favourite flag, sends it with Retrofit and flips it back if the
 * request fails. The fields house and propertyId are shared by all rows and overwritten by binds
 * and like taps; likeApi reads them as they last stand.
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

import com.jalvavio.manzely.DataLoaders.PropertyListLikeDataLoader;
import com.jalvavio.manzely.Models.AddPropertyViewedResponse;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.PropertiesResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.AddPropertyViewedRepository;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.Activities.ListActivity;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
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

/**
 * Keeps the list it is given by reference, so getItemCount and every tap handler read the caller's
 * list as it is at that moment.
 */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

    private Context mContext;
    private List<PropertiesResponse> houseList;
    /**
     * Set by each thumbnail tap and each like tap; likeApi sends whichever property was set most
     * recently.
     */
    private int propertyId;
    /**
     * Reloaded from the "UserId" preference on every thumbnail tap.
     */
    public int userId;
    /**
     * Points at the last record bound or the last record liked, whichever happened later, not at
     * any one row.
     */
    PropertiesResponse house;
    MyViewHolder viewHolder;
    /**
     * Reloaded from the "Token" preference on every thumbnail tap.
     */
    String userToken;
    /**
     * These strings are overwritten on every bind, so they hold the values of the most recently
     * bound row.
     */
    String titleTxt, numBedRoomsTxt, numBathRoomsTxt, addressTxt, priceTxt;
    String propertyDesc, areaTxt, pricePerSqm;
    /**
     * rentOrSaleTxt is only set when the status and offered way match a known case. Otherwise it
     * keeps the previous row's value.
     */
    String rentOrSaleTxt, typeTxt, typeTxtAr, titleTxtAR, addressTxtAr, propertyDescAr, skills, skillsAr;

    /**
     * Caches the card's child views so each bind can set them without searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail, overflow;
        public TextView count;
        public BoldTextView title,titleRent;
        public RegTextView address, price, priceRent, numBedRooms, numBathRooms, addressRent, numBathRoomsRent, numBedRoomsRent, rentOrSaleTxt;
        public ImageView likeBtn;
        public LinearLayout lin,greyLayout;

        /**
         * Each cast assumes the card_item layout declares that id with that view class. A
         * mismatched class throws ClassCastException when the row is created.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin = (LinearLayout)view.findViewById(R.id.lin);
            greyLayout = (LinearLayout)view.findViewById(R.id.greyLayout);
            likeBtn = (ImageView) view.findViewById(R.id.likeBtn);
            address = (RegTextView) view.findViewById(R.id.address);
            price = (RegTextView) view.findViewById(R.id.priceTxt);
            numBathRooms = (RegTextView) view.findViewById(R.id.numBathRooms);
            numBedRooms = (RegTextView) view.findViewById(R.id.numBedRooms);
            rentOrSaleTxt = (RegTextView) view.findViewById(R.id.rentOrSaleTxt);

        }
    }


    /**
     * Performs no network or preference work; that happens only on taps.
     */
    public ListAdapter(Context mContext, List<PropertiesResponse> houseList) {
        this.mContext = mContext;
        this.houseList = houseList;

    }

    /**
     * Passing the parent with attachToRoot false lets the card take layout params from the
     * RecyclerView while the RecyclerView attaches it itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Rebinds a recycled holder, so every view set here replaces what the card showed for an
     * earlier record. Views left unset keep their old state.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Stores the position at bind time under the likeBtn id. The tap handlers instead use
        // getAdapterPosition, which follows later moves.
        holder.likeBtn.setTag(R.id.likeBtn, position);
        house = houseList.get(position);
        titleTxt = house.getPropertyTitleEn();
        titleTxtAR = house.getPropertyTitleAr();
        addressTxt = house.getPropertyAddressEn();
        addressTxtAr = house.getPropertyAddressAr();
        // String.valueOf turns the numeric price into its plain decimal text with no currency or
        // grouping.
        priceTxt = String.valueOf(house.getPropertyPrice());


        holder.price.setText(priceTxt);

        numBathRoomsTxt = String.valueOf(house.getNoOfBathrooms());

        holder.numBathRooms.setText(numBathRoomsTxt);

        numBedRoomsTxt = String.valueOf(house.getNoOfBedrooms());

        holder.numBedRooms.setText(numBedRoomsTxt);

        typeTxt = house.getPropertyTypeEnName();

        typeTxtAr = house.getPropertyTypeArName();

        // For a space of 120, this yields "120 " followed by the localized sqm string.
        areaTxt = house.getPropertySpace() + " " + mContext.getResources().getString(R.string.sqm);

        // Built the same way as the area: the per-meter price, a space, then the localized egp
        // string.
        pricePerSqm = house.getPricePerSquareMeter() + " " + mContext.getResources().getString(R.string.egp);

        propertyDesc = house.getDescriptionEn();

        propertyDescAr = house.getDescriptionAr();

        // Sold properties are greyed out; available ones are shown normally
        if (houseList.get(position).getPropertyStatusNameEn() != null) {
            // A switch on a String compares with equals and would throw on null, which is why the
            // null check above guards it. A status other than Sold or Available leaves the grey
            // layer and label as the recycled card last had them.
            switch (houseList.get(position).getPropertyStatusNameEn()) {
                case "Sold":

                    holder.greyLayout.setVisibility(View.VISIBLE);

                    // The offered-way name must be non-null here. A value other than Buy or Rent
                    // leaves the label text from the card's previous record.
                    if (houseList.get(position).getPropertyOfferedWayNameEn().equals("Buy")) {
                        holder.rentOrSaleTxt.setText(mContext.getResources().getString(R.string.for_sale));
                        rentOrSaleTxt = mContext.getResources().getString(R.string.for_sale);
                    }

                    if (houseList.get(position).getPropertyOfferedWayNameEn().equals("Rent")) {
                        holder.rentOrSaleTxt.setText(mContext.getResources().getString(R.string.for_rent));
                        rentOrSaleTxt = mContext.getResources().getString(R.string.for_rent);
                    }
                    break;

                case "Available":
                    holder.greyLayout.setVisibility(View.GONE);

                    if (houseList.get(position).getPropertyOfferedWayNameEn().equals("Buy")) {
                        holder.rentOrSaleTxt.setText(mContext.getResources().getString(R.string.for_sale));
                        rentOrSaleTxt = mContext.getResources().getString(R.string.for_sale);
                    }

                    if (houseList.get(position).getPropertyOfferedWayNameEn().equals("Rent")) {
                        holder.rentOrSaleTxt.setText(mContext.getResources().getString(R.string.for_rent));
                        rentOrSaleTxt = mContext.getResources().getString(R.string.for_rent);
                    }
                    break;

                default:
                    break;
            }
        }

        // Only "ar" and "en" set the title and address. Any other language code leaves the text
        // the recycled card already showed.
        switch (LocaleHelper.getLanguage(mContext)) {

            case "ar":

                holder.title.setText(titleTxtAR);
                holder.address.setText(addressTxtAr);

                break;
            case "en":


                holder.title.setText(titleTxt);
                holder.address.setText(addressTxt);

                break;

        }


//---------------------------------  Like from here  -------------------------------------
        if (house.isFavourite()) {
            // The icon mirrors the model flag, so a rebind after a like tap shows the flipped flag
            // even before the server has answered.
            holder.likeBtn.setImageResource(R.drawable.likeon);
        } else {
            holder.likeBtn.setImageResource(R.drawable.likeoff);
        }
//------------------------------------------------------------------------------------


        holder.thumbnail.setEnabled(false);
        // An empty path skips loading and leaves the thumbnail disabled, so the row cannot open
        // details. The path must not be null. Loading into the thumbnail's own target cancels the
        // load a recycled row started for its earlier property.
        if (!house.getPropertyImagePath().isEmpty()) {

            // The URL is the configured images base plus the record's relative path. The bitmap is
            // decoded at 300 by 300, and blog1 shows until it arrives.
            Glide.with(mContext).load(Settings.getPropertyImagesUrl(mContext) + house.getPropertyImagePath()).asBitmap()
                    .placeholder(R.drawable.blog1).override(300, 300)
                    .into(new BitmapImageViewTarget(holder.thumbnail) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                            // Overriding onResourceReady means the thumbnail is enabled only after
                            // a real bitmap is set. The tap handler relies on that when it casts
                            // the drawable to BitmapDrawable.
                            holder.thumbnail.setImageBitmap(bitmap);
                            holder.thumbnail.setEnabled(true);
                        }
                    });

        } else {
            // Clears any pending request and image left on this recycled view from its earlier
            // property.
            Glide.clear(holder.thumbnail);
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling blocks repeated taps while the view request is in flight. Every
                // failure path re-enables it. After a successful launch it stays disabled until
                // the row is bound again.
                holder.thumbnail.setEnabled(false);

                Intent addInt = new Intent(mContext, AddDetails.class);
                // If the drawable is null nothing further happens, and the thumbnail stays
                // disabled until the next bind.
                Drawable drawable = holder.thumbnail.getDrawable();
                if (drawable != null) {
                    // Scales to exactly 512 by 512 without filtering, so a non-square image is
                    // stretched. The bitmap travels to the details screen as PNG bytes in the
                    // "byteArray" extra.
                    Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable.getCurrent()).getBitmap(), 512, 512, false);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    addInt.putExtra("byteArray", byteArray);

                    // The text extras follow the current language. Any code other than "ar" or
                    // "en" adds no name, address, type or description.
                    switch (LocaleHelper.getLanguage(mContext)) {

                        case "ar":

                            addInt.putExtra("name", houseList.get(holder.getAdapterPosition()).getPropertyTitleAr());
                            addInt.putExtra("address", houseList.get(holder.getAdapterPosition()).getPropertyAddressAr());
                            addInt.putExtra("type", houseList.get(holder.getAdapterPosition()).getPropertyTypeArName());
                            addInt.putExtra("des", houseList.get(holder.getAdapterPosition()).getDescriptionAr());

                            break;

                        case "en":

                            addInt.putExtra("name", houseList.get(holder.getAdapterPosition()).getPropertyTitleEn());
                            addInt.putExtra("address", houseList.get(holder.getAdapterPosition()).getPropertyAddressEn());
                            addInt.putExtra("type", houseList.get(holder.getAdapterPosition()).getPropertyTypeEnName());
                            addInt.putExtra("des", houseList.get(holder.getAdapterPosition()).getDescriptionEn());

                            break;

                    }

                    // Counts and prices are sent as strings, matching how the card displays them.
                    addInt.putExtra("price", String.valueOf(houseList.get(holder.getAdapterPosition()).getPropertyPrice()));
                    addInt.putExtra("numBedRooms", String.valueOf(houseList.get(holder.getAdapterPosition()).getNoOfBedrooms()));
                    addInt.putExtra("numBathRooms", String.valueOf(houseList.get(holder.getAdapterPosition()).getNoOfBathrooms()));
                    addInt.putExtra("area", houseList.get(holder.getAdapterPosition()).getPropertySpace() + " " + mContext.getResources().getString(R.string.sqm));
                    addInt.putExtra("pricePerSqm", houseList.get(holder.getAdapterPosition()).getPricePerSquareMeter() + " " + mContext.getResources().getString(R.string.egp));
                    // Taken from the label as the card shows it, so it carries whatever sale or
                    // rent text the bind left there.
                    addInt.putExtra("rentOrSale", holder.rentOrSaleTxt.getText().toString());
                    addInt.putExtra("phone", houseList.get(holder.getAdapterPosition()).getMobileNumber());


                    final String urlHeader = Settings.getUrlHeader(mContext);

                    // The stored UserId must be a decimal integer string. Otherwise parseInt
                    // throws NumberFormatException and the tap ends with the thumbnail still
                    // disabled.
                    userId = Integer.parseInt(Settings.getFromPreference(mContext, "UserId"));
                    userToken = Settings.getFromPreference(mContext, "Token");
                    // Overwrites the shared propertyId, so a later likeApi call would target this
                    // property.
                    propertyId = houseList.get(holder.getAdapterPosition()).getPropertyID();

                    Connection connection = new Connection();

                    if (connection.isInternetAvailable(mContext)) {

                        // Record the view first; details open only once the server confirms it
                        AddPropertyViewedRepository.getResponseCall(mContext, urlHeader, propertyId, userId, userToken).enqueue(new Callback<AddPropertyViewedResponse>() {
                            @Override
                            public void onResponse(Call<AddPropertyViewedResponse> call, Response<AddPropertyViewedResponse> response) {

                                if (response.isSuccessful()) {

                                    // Both fields must equal the string "True". Any other pair
                                    // shows an error and the details screen does not open. A
                                    // non-successful HTTP status shows nothing at all. Either way
                                    // the thumbnail takes taps again.
                                    if (response.body().getResultCode().equals("True") && response.body().getResultDesc().equals("True")) {

                                        // Both preferences are written before startActivity, so
                                        // they are already stored when AddDetails is launched.
                                        Settings.saveInPreference(mContext, "Normal", "true");
                                        Settings.saveInPreference(mContext, "Noti", "false");

                                        mContext.startActivity(addInt);

                                    } else {

                                        holder.thumbnail.setEnabled(true);
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                                    }

                                } else {
                                    holder.thumbnail.setEnabled(true);
                                }

                            }

                            @Override
                            public void onFailure(Call<AddPropertyViewedResponse> call, Throwable t) {

                                // String.valueOf keeps a null exception message from throwing; it
                                // logs the text "null".
                                Log.d("Error", String.valueOf(t.getMessage()));

                                holder.thumbnail.setEnabled(true);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                            }
                        });


                    } else {

                        // When offline, no request is sent; the tap is undone at once and a long
                        // toast is shown.
                        holder.thumbnail.setEnabled(true);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

                    }
                }

            }
        });



        //---------------------------------  Like from here  -------------------------------------
        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // NO_POSITION means the row was removed or a layout is pending, and the tap is
                // ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {

                    // house and propertyId are adapter fields shared by every row. likeApi reads
                    // whatever they were last pointed at here or in onBindViewHolder; the response
                    // handler keeps this row's property in likedHouse.
                    house = houseList.get(holder.getAdapterPosition());
                    // Captures this row's record so the response handler reverts or reads the
                    // right flag even after the shared house field has moved on.
                    final PropertiesResponse likedHouse = house;
                    propertyId = houseList.get(holder.getAdapterPosition()).getPropertyID();

                    // The flag is flipped before the request, so the call below sends the new
                    // state. The icon changes only after the server confirms it; a failed or
                    // refused like flips the flag back.
                    if(houseList.get(holder.getAdapterPosition()).isFavourite()){
                        houseList.get(holder.getAdapterPosition()).setFavourite(false);
                    }else{
                        houseList.get(holder.getAdapterPosition()).setFavourite(true);
                    }


                        // The application context is used for settings, connectivity and toasts,
                        // so none of these hold the activity.
                        final String urlHeader = Settings.getUrlHeader(mContext.getApplicationContext());

                        final int UserId = Integer.parseInt(Settings.getFromPreference(mContext.getApplicationContext(), "UserId"));
                        final String UserToken = Settings.getFromPreference(mContext.getApplicationContext(), "Token");
                        // Copies the shared field now, so a bind or tap before the request is
                        // built cannot change which property is sent.
                        final int propId = propertyId;
                        int Used = 1;

                        Connection connection = new Connection();

                        if (connection.isInternetAvailable(mContext.getApplicationContext())) {

                            final OkHttpClient client;

                            final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();

                            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                            // A new client and Retrofit instance are built on every like tap. With
                            // the interceptor at Level NONE, it logs nothing.
                            client = new OkHttpClient().newBuilder()
                                    .addInterceptor(interceptor)
                                    .build();

                            // Retrofit requires the base URL to end with a slash; otherwise build
                            // throws IllegalArgumentException.
                            final Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(urlHeader)
                                    .client(client)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            ServicesInterface servicesInterface = retrofit.create(ServicesInterface.class);

                            // The last argument is the flag already flipped above. A like on an
                            // unliked property therefore sends true.
                            Call<LikeResponse> call = servicesInterface.getLikeResponse(UserId, UserToken, propId, Used, houseList.get(holder.getAdapterPosition()).isFavourite());

                            call.enqueue(new Callback<LikeResponse>() {
                                @Override
                                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

                                    if(response.isSuccessful()){
                                        if(response.body().getResultCode().equals("True") && response.body().getResultDesc().equals("True")){
                                            // The icon follows likedHouse's flag, which the server
                                            // has just accepted, rather than the record at the
                                            // holder's current position.
                                            if(likedHouse.isFavourite()){
                                                holder.likeBtn.setImageResource(R.drawable.likeon);

                                                // The static recyclerView may not be set, hence the
                                                // null check. invalidate only asks for a redraw and
                                                // does not rebind rows.
                                                if (ListActivity.recyclerView != null) {
                                                    ListActivity.recyclerView.invalidate();
                                                }
                                            }else{
                                                holder.likeBtn.setImageResource(R.drawable.likeoff);

                                                if (ListActivity.recyclerView != null) {
                                                    ListActivity.recyclerView.invalidate();
                                                }
                                            }
                                        }else{
                                            // A refused like restores the flag from before the
                                            // tap, and the icon, never changed, still matches it.
                                            likedHouse.setFavourite(!likedHouse.isFavourite());
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        // A non-successful HTTP status also reverts the flag, but
                                        // shows no toast.
                                        likedHouse.setFavourite(!likedHouse.isFavourite());
                                    }

                                }

                                @Override
                                public void onFailure(Call<LikeResponse> call, Throwable t) {

                                    // A network failure reverts the flag the same way and shows
                                    // the generic error.
                                    likedHouse.setFavourite(!likedHouse.isFavourite());
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();

                                }
                            });


                        } else {

                            // With no connection no request is made, so the flag is restored at
                            // once.
                            likedHouse.setFavourite(!likedHouse.isFavourite());
                            Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();

                        }
                    //---------------------------------  End from here  -------------------------------------
                }

            }
        });

    }

    /**
     * Reads the shared list's current size, so the caller must notify the adapter after changing
     * that list.
     */
    @Override
    public int getItemCount() {
        return houseList.size();
    }

    //---------------------------------  Like from here  -------------------------------------
    public void likeApi() {

        final String urlHeader = Settings.getUrlHeader(mContext.getApplicationContext());

        final int UserId = Integer.parseInt(Settings.getFromPreference(mContext.getApplicationContext(), "UserId"));
        final String UserToken = Settings.getFromPreference(mContext.getApplicationContext(), "Token");
        final int propId = propertyId;
        int Used = 1;

        Connection connection = new Connection();

        if (connection.isInternetAvailable(mContext.getApplicationContext())) {
            // The request goes through PropertyListLikeDataLoader instead of the inline Retrofit
            // call used by the like button.
            new PropertyListLikeDataLoader(this, urlHeader, UserId, UserToken, propId, Used, house.isFavourite()).execute();
        } else {
            // When offline, the flag and icon are left unchanged and only a long toast is shown.
            Toast.makeText(mContext.getApplicationContext(), mContext.getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
        //---------------------------------  End from here  -------------------------------------
    }


}
