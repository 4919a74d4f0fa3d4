/*
 * Adapts a list of engineer image file names to grid cells for EngineersDetails. Each getView call
 * inflates a new grid_list_item. For a non-empty name, Glide loads the images base URL plus the
 * Engineers/ folder and the name into the cell's image view. A null or empty name leaves the image
 * as inflated.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.EngineersDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridAdapter2Engineers extends BaseAdapter {

    private Context mContext;

    EngineersDetails activity;
    ArrayList<String> data = new ArrayList<>();

    public GridAdapter2Engineers(EngineersDetails context, ArrayList<String> data) {

        this.activity = context;
        // The caller's list is kept by reference; getCount and getItem read it directly, so
        // positions follow its current contents.
        this.data = data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Handler handler;
        // convertView is replaced, so no cell is recycled and every call costs a full inflation.
        convertView = activity.getLayoutInflater().inflate(R.layout.grid_list_item, parent, false);

        handler = new Handler();

        handler.img_user = (ImageView) convertView.findViewById(R.id.img_user);

        if (data != null) {
            String imagePath=data.get(position);
            if (imagePath!=null&&!imagePath.isEmpty()){
                // A name x.jpg yields the base followed by Engineers/x.jpg; the base is used
                // exactly as returned, with no separator added before the folder.
                Glide.with(activity).load(Settings.getImagesUrl(activity)+"Engineers/"+imagePath).into(handler.img_user);
            }
        }
        return convertView;

    }

    class Handler {
        TextView txt_employee_job;
        TextView txt_employee_name;
        TextView txt_employee_status;
        TextView txt_employee_extensions;
        TextView notiTitle;
        TextView notiDetails;
        Button btn_call;
        Button btn_sms;
        Button btn_email;
        Button btn_notifications;
        LinearLayout lin;
        ImageView img_user;
    }
}
