/*
 * Supplies the navigation drawer rows, pairing the label at each position of navDrawerItems with
 * the icon resource at the same index of navDrawerimage. The two arrays must line up, and the
 * image array must be at least as long as the label array. getView inflates a row or reuses one,
 * sets its minimum height, and chooses a click action by comparing the label with localized string
 * resources. Most actions start one activity from the context stored at construction.
 */
package com.jalvavio.manzely.UI.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Activities.BlogActivity;
import com.jalvavio.manzely.UI.Activities.LoanApp;
import com.jalvavio.manzely.UI.Activities.LoanCalculator;
import com.jalvavio.manzely.UI.Activities.MapsActivity;
import com.jalvavio.manzely.UI.Activities.NotiActivity;
import com.jalvavio.manzely.UI.Activities.ProfileActivity;
import com.jalvavio.manzely.UI.Activities.SettingsActivity;
import com.jalvavio.manzely.UI.Activities.ShopOnlineTest;
import com.jalvavio.manzely.UI.Activities.SuggestMe;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;

public class NavDrawerListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, resolve string resources and start activities, so it must be able to
	 * launch activities.
	 */
	private Context context;
	/**
	 * Row labels. Their length is the row count, and each label also selects that row's click
	 * action.
	 */
	private String[] navDrawerItems;
	/**
	 * Drawable resource ids, indexed in step with navDrawerItems.
	 */
	private int []navDrawerimage;

	public NavDrawerListAdapter (Context context, String[] navDrawerItems,int navDrawerimage[]) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		this.navDrawerimage=navDrawerimage;
	}

	@Override
	public int getCount() {
		return navDrawerItems.length;
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since a label carries no id of its own.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list has no recycled row to hand back. A reused row keeps its
		// earlier children, which are rebound below.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.drawer_list_item, null);
		}
		final LinearLayout layout=(LinearLayout) convertView.findViewById(R.id.lin_main);
		// Each row is at least one eighth of the screen height. For example, a display 1920 px
		// tall gives a minimum of 240 px.
		layout.setMinimumHeight(this.context.getResources().getDisplayMetrics().heightPixels/8);
		RegTextView txtTitle = (RegTextView) convertView.findViewById(R.id.title);
		Typeface.createFromAsset(this.context.getAssets(),"fonts/Karla-Regular.ttf");
		Typeface.createFromAsset(this.context.getAssets(),"fonts/JannaLT-Regular.ttf");
		ImageView img=(ImageView)convertView.findViewById(R.id.icon);
		final String s=navDrawerItems[position];
		img.setImageResource(navDrawerimage[position]);
		// Actions are matched by exact string equality against resources resolved through the
		// context in the current locale. Labels passed in must come from those same resources, or
		// no listener is attached for that row.
		if (s.equals(this.context.getString(R.string.FindPro))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SuggestMe.class);
					context.startActivity(intent);
				}
			});

		}
		if (s.equals(this.context.getString(R.string.Home))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores "false" under the Filter key before opening the map screen.
					Settings.saveBooleanInPreference(context,"Filter","false");
					Intent intent = new Intent(context, MapsActivity.class);
					context.startActivity(intent);
				}
			});
		}
		if (s.equals(this.context.getString(R.string.Notifications))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, NotiActivity.class);
					context.startActivity(intent);
				}
			});
		}

		if (s.equals(this.context.getString(R.string.blog))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BlogActivity.class);
					context.startActivity(intent);
				}
			});
		}
		if (s.equals(this.context.getString(R.string.Profile))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ProfileActivity.class);
					context.startActivity(intent);
				}
			});
		}
		if (s.equals(this.context.getString(R.string.Settings))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SettingsActivity.class);
					context.startActivity(intent);
				}
			});
		}
		if (s.equals(this.context.getString(R.string.Loan_Calculator))){
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LoanCalculator.class);
				context.startActivity(intent);
			}
		});
	}
		if (s.equals(this.context.getString(R.string.Loan))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LoanApp.class);
				context.startActivity(intent);
				}
			});
		}
		if (s.equals(this.context.getString(R.string.ShopOnline))){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopOnlineTest.class);
					context.startActivity(intent);
				}
			});
		}
		// This label is compared with a fixed literal rather than a string resource, so it matches
		// only that exact text.
		if (s.equals("About")){
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		// The title is set on every call, so a recycled row always shows the label for its current
		// position.
		txtTitle.setText(navDrawerItems[position]);

		return convertView;
	}

}
