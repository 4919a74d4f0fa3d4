/*
 * Binds a list of notification records to cards in a RecyclerView. A record counts as seen when
 * its isUnred flag is set, either already or because its push log id appears in the list saved
 * under NOTI_LIST. Seen cards show regular text on white, and others show bold text on pink. Cards
 * whose message type is 1 load a thumbnail; on tap they mark themselves seen, save that through
 * Settings, and open AddDetails with the property id.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.manzely.Models.NotificationsResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.AddDetails;
import com.jalvavio.manzely.UI.CustomViews.BoldTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list. Its records are changed in place when they are marked as seen.
     */
    private List<NotificationsResponse> notiList;


    /**
     * Looks up the title, message, thumbnail and clickable container of one card when the holder
     * is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public BoldTextView title, det;
        public ImageView overflow ,thumbnail;
        public BoldTextView count;
        public LinearLayout lin;


        public MyViewHolder(View view) {
            super(view);
            title = (BoldTextView) view.findViewById(R.id.title);
            det = (BoldTextView) view.findViewById(R.id.det);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            lin=(LinearLayout)view.findViewById(R.id.lin);


        }
    }


    public NotiAdapter(Context context, List<NotificationsResponse> notiList) {
        this.mContext = context;
        this.notiList = notiList;
    }


    @Override
    public int getItemCount() {
        return notiList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.noti_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NotificationsResponse noti = notiList.get(position);
        // Reads the saved NOTI_LIST from preferences on every bind and flags this record as seen
        // if any saved entry has the same push log id. When no list is saved, the flag stays as it
        // was.
        if(Settings.getListFromPreference(mContext,"NOTI_LIST") !=null){
            List<NotificationsResponse>NOTIList=Settings.getListFromPreference(mContext,"NOTI_LIST");
            for (NotificationsResponse n : NOTIList) {
                if(n.getPushNotifLogId() == noti.getPushNotifLogId()){
                    noti.setUnred(true);
                }
            }
        }
        // Styling follows the flag on every bind, so a recycled card never keeps the look of
        // another record.
        if (noti.isUnred()){
            holder.title.goRegular();
            holder.det.goRegular();
            holder.lin.setBackgroundColor(Color.WHITE);
        }else {
            holder.title.goBold();
            holder.det.goBold();
            holder.lin.setBackgroundColor((mContext.getResources().getColor(R.color.addDetailsPink)));
        }

        final String currentLg=LocaleHelper.getLanguage(mContext);
        // Both language branches set the same title and message fields.
        switch (currentLg) {
            case ("ar"):
                holder.title.setText((noti.getTitle()));
                holder.det.setText((noti.getMessage()));
                break;
            case ("en"):
                holder.title.setText((noti.getTitle()));
                holder.det.setText((noti.getMessage()));
                break;
        }

        // Only type 1 messages get a thumbnail and a tap handler, and all other types show text
        // alone.
        if(noti.getMsgType()==1){
            if (!noti.getImgFile().isEmpty()){
                // The image URL is the base from Settings followed by the file name. An empty file
                // name skips loading, and the thumbnail is left as it was.
                Glide.with(mContext).load(Settings.getPropertyImagesUrl(mContext)+noti.getImgFile())
                        .into(holder.thumbnail);
            }
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,AddDetails.class);
                    Drawable thumbDrawable = holder.thumbnail.getDrawable();
                    // The thumbnail may be empty or not yet loaded by Glide
                    if (thumbDrawable != null && thumbDrawable.getCurrent() instanceof GlideBitmapDrawable) {
                        GlideBitmapDrawable drawable = (GlideBitmapDrawable) thumbDrawable.getCurrent();
                        Bitmap bitmap = drawable.getBitmap();
                        bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, false);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                    // Uses the position captured when the card was bound, not one looked up at tap
                    // time.
                    if (position != RecyclerView.NO_POSITION) {
                        // Only the first tap on an unseen card changes state. It restyles the
                        // card, sets the flag to true, adds the record through Settings.AddNoti,
                        // saves NOTI_LIST, and asks for this row to be bound again.
                        if (!noti.isUnred()) {
                            holder.title.goRegular();
                            holder.det.goRegular();
                            holder.lin.setBackgroundColor(Color.WHITE);
                            noti.setUnred(!noti.isUnred());
                            Settings.AddNoti(mContext, noti);
                            Settings.saveListInPreference(mContext, "NOTI_LIST");
                            NotiAdapter.this.notifyItemChanged(position);
                        }
                    }
                    // The property id is always attached, whether or not the card was already
                    // seen.
                    intent.putExtra("PropertyID", noti.getPropertyID());
                    // Stores Normal as "false" and Noti as "true" in preferences just before
                    // AddDetails starts.
                    Settings.saveInPreference(mContext,"Normal","false");
                    Settings.saveInPreference(mContext,"Noti","true");
                    mContext.startActivity(intent);
                }
            });
        }


    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
