/*
 * Adapts a list of image names to grid cells for the ArchDetails screen. Each getView call
 * inflates a fresh grid_list_item. When the name at that position is non-empty, it shows a long
 * toast and writes a debug log entry with the images base URL followed by the name. Item ids are
 * simply positions.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.ArchDetails;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {


     ArchDetails activity;

     ArrayList<String> images;

    public GridAdapter(ArchDetails context,ArrayList<String> images) {
        this.images=images;
        activity = context;
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Handler handler;
        // The view offered for reuse is overwritten, so every cell is inflated anew on each call.
        convertView = activity.getLayoutInflater().inflate(R.layout.grid_list_item, parent, false);

        handler = new Handler();

        handler.img_user = (ImageView) convertView.findViewById(R.id.img_user);

        if (images != null) {
            String imagePath=images.get(position);
            if (imagePath!=null&&!imagePath.isEmpty()){

                // The name is appended to the base with no separator, so a name like x.jpg gives
                // the base immediately followed by x.jpg.
                Toast.makeText(activity, Settings.getImagesUrl(activity)+imagePath, Toast.LENGTH_LONG).show();
                Log.d("url",Settings.getImagesUrl(activity)+imagePath);
            }

        }

        handler.img_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        return convertView;

    }

    /**
     * Made per getView call and not stored as a view tag, so it holds the cell's views only for
     * that call; only img_user is filled in.
     */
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
