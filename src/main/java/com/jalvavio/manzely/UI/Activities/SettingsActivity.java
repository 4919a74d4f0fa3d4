/*
 * Shows the settings screen: a full-width navigation drawer, the profile picture held in
 * ProfileActivity, a language choice and a notification switch. Picking a language saves LangId,
 * sends it to the server through updateLang, and restarts this activity so its text loads under
 * the new locale. Toggling the switch saves ALLOW_NOTI and sends it through updateNoti. Both calls
 * read their inputs back from the saved preferences, so each preference is written before its call
 * starts. A server reply other than "True" produces an error toast.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.AcceptNotificationsRepository;
import com.jalvavio.manzely.Repositories.UpdateLangRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.LocaleHelper;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity {
    CircularImageView circularImageView;
    CustomBtn emailBtn;
    ProgressBar progressBarLoading;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RadioButton arbRad, engRad;
    private ListAdapter adapter;
    private RecyclerView recyclerView;
    private List<House> houseList;
    public TextView downPayment, loan, noMonths, loanTxt;
    public Button calcBtn;
    private SwitchCompat mNotiSwitch;
    /**
     * Value sent to the server for notifications: 1 when ALLOW_NOTI is "1", 0 when it is "2". Any
     * other stored number leaves it as it was, which is 0 before the first call.
     */
    private int mAllowNoti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);

        circularImageView = (CircularImageView)findViewById(R.id.circularimageview);
        // ProfileActivity.profileImage is a static bitmap; when it is null the view keeps the
        // image from the layout.
        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

        emailBtn = (CustomBtn)findViewById(R.id.emailBtn);
        emailBtn.goBold();
        // Locate DrawerLayout
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Locate the drawer ListView
        mDrawerList = (ListView)findViewById(R.id.left_drawer2);

        // Make the drawer layout as wide as the screen
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Apply the changes
        mDrawerLayout.setLayoutParams(params);

        // Transparent scrim so the content isn't dimmed while the drawer is open
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        // Width alone is not enough: DrawerLayout keeps a private minimum margin from the screen
        // edge, and this sets that margin to zero.
        fixMinDrawerMargin(mDrawerLayout);

        // Drawer item titles
        String[] web = getResources().getStringArray(R.array.nav_drawer_items);
        // Drawer item icons
        int[] imageId ={
                R.drawable.home,
                R.drawable.profile,
                R.drawable.shop_online,
                R.drawable.blog,
                R.drawable.recommend_me,
                R.drawable.notification,
                R.drawable.loanic,
                R.drawable.loanapp_sidemenu,
                R.drawable.setting,
        };

        // Titles and icons are passed as two separate arrays, so adding a drawer entry means
        // adding to both nav_drawer_items and imageId.
        NavDrawerListAdapter adapter = new
                NavDrawerListAdapter(SettingsActivity.this, web, imageId);
        mDrawerList.setAdapter(adapter);

        arbRad = (RadioButton)findViewById(R.id.radArb);
        engRad = (RadioButton)findViewById(R.id.radEng);

        // Checks the radio button for the saved locale; a language other than "ar" or "en" leaves
        // both buttons as the layout set them. This runs before the group's listener is attached,
        // so it does not start a language change.
        String langId = LocaleHelper.getLanguage(this);
        switch (langId){
            case "ar":
                arbRad.setChecked(true);
                engRad.setChecked(false);
                break;
            case "en":
                arbRad.setChecked(false);
                engRad.setChecked(true);
                break;
        }

        RadioGroup langRadGroup = (RadioGroup)findViewById(R.id.langRadG);
        langRadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radArb:
                        // setNewLocale returns a context for the new locale. Its resources give
                        // the toast text in the chosen language, even though this activity still
                        // runs under the old one.
                        Context context = LocaleHelper.setNewLocale(SettingsActivity.this,"ar");
                        Resources resources = context.getResources();
                        // LangId "1" goes with Arabic and "2" with English. It must be saved
                        // before updateLang, which reads it back from preferences to send to the
                        // server.
                        Settings.saveInPreference(SettingsActivity.this, "LangId", "1");
                        Intent intent = new Intent(SettingsActivity.this,SettingsActivity.class);
                        updateLang();
                        // Starting a fresh SettingsActivity and finishing this one rebuilds the
                        // screen, so every string loads under the new locale.
                        startActivity(intent);
                        finish();
                        Toast.makeText(SettingsActivity.this,resources.getString(R.string.Manzely_is_arabic),Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.radEng:
                        Context context2 = LocaleHelper.setNewLocale(SettingsActivity.this,"en");
                        Resources resources2 = context2.getResources();
                        Settings.saveInPreference(SettingsActivity.this, "LangId", "2");
                        Intent intent2 = new Intent(SettingsActivity.this,SettingsActivity.class);
                        updateLang();
                        startActivity(intent2);
                        finish();
                        Toast.makeText(SettingsActivity.this,resources2.getString(R.string.Manzely_is_english), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        mNotiSwitch = (SwitchCompat) findViewById(R.id.noti_switch);
        // ALLOW_NOTI holds "1" for on and "2" for off and must parse as an integer; any other
        // number leaves the switch as the layout set it. The switch is set before its listener is
        // attached, so opening the screen sends nothing to the server.
        int switchNoti = Integer.parseInt(Settings.getFirstFromPreference(this, "ALLOW_NOTI"));
        switch (switchNoti) {
            case 1:
                mNotiSwitch.setChecked(true);
                break;
            case 2:
                mNotiSwitch.setChecked(false);
                break;
        }

        mNotiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before updateNoti because updateNoti reads ALLOW_NOTI
                // back from preferences rather than taking isChecked.
                if (isChecked) {
                    Settings.saveInPreference(SettingsActivity.this, "ALLOW_NOTI", "1");
                    updateNoti();
                } else {
                    Settings.saveInPreference(SettingsActivity.this, "ALLOW_NOTI", "2");
                    updateNoti();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, goes to MapsActivity. CLEAR_TOP removes activities
        // stacked above an existing MapsActivity instead of adding another copy.
        super.onBackPressed();
        Intent intent = new Intent(this, MapsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void goSearch(View view) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    public void overflow(View view) {
        // Toggles the start drawer from the overflow button: closes it if it is open, otherwise
        // opens it.
        if(mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if(!mDrawerLayout.isDrawerOpen(GravityCompat.START)){
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the drawer so the screen always comes back with it shut. Reloads the profile
        // picture in case it changed while another screen was open.
        mDrawerLayout.closeDrawers();
        if(ProfileActivity.profileImage!=null){
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }
    }

    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        try {
            // Reflection on DrawerLayout's private mMinDrawerMargin. If the field is missing or
            // cannot be written, the exception is printed and the drawer keeps its default margin.
            Field mMinDrawerMargin = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mMinDrawerMargin.setAccessible(true);
            mMinDrawerMargin.set(drawerLayout, 0);
            // requestLayout makes the zero margin take effect in the next layout pass.
            drawerLayout.requestLayout();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void goEditProfile(View view) {
        Intent intent = new Intent(this, EditProfileActivity.class);
        startActivity(intent);
    }

    public void goFavAds(View view) {
        Intent intent = new Intent(this, FavAddsActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the user's saved language to the server. UserId and LangId must parse as integers; the
     * token and the URL prefix also come from preferences. The progress bar shows while the
     * request runs, and with no internet a toast is shown and nothing is sent.
     */
    public void updateLang() {
        String url = Settings.getUrlHeader(SettingsActivity.this);
        int uId =  Integer.parseInt(Settings.getFromPreference(SettingsActivity.this, "UserId"));
        String token = Settings.getFromPreference(SettingsActivity.this, "Token");
        int langId = Integer.parseInt(Settings.getFromPreference(SettingsActivity.this, "LangId"));

        if (new Connection().isInternetAvailable(SettingsActivity.this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<LikeResponse> responseCall = UpdateLangRepository.getResponseCall
                    (SettingsActivity.this, url, uId, langId, token);
            responseCall.enqueue(new Callback<LikeResponse>() {
                @Override
                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        // ResultCode and ResultDesc both equal to "True" means the change was
                        // accepted, so nothing is shown; any other pair shows WentWrong.
                        if (response.body().getResultCode().equals("True") &&
                                response.body().getResultDesc().equals("True")) {
                        } else{
                            Toast.makeText(getApplicationContext(), getResources().
                                    getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeResponse> call, Throwable t) {
                    // A network failure logs the throwable's message and shows the same WentWrong
                    // toast.
                    Log.d("Error",t.getMessage());
                    Toast.makeText(getApplicationContext(), getResources().
                            getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().
                    getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the notification choice for the saved UserId. The 1/2 preference is mapped to the 1/0
     * the server gets; for example, switch off → "2" → mAllowNoti 0. Unlike updateLang, this call
     * passes no token.
     */
    public void updateNoti() {
        String url = Settings.getUrlHeader(this);
        int uId =  Integer.parseInt(Settings.getFromPreference(this, "UserId"));
        int switchNoti = Integer.parseInt(Settings.getFromPreference(this, "ALLOW_NOTI"));

        switch (switchNoti) {
            case 1:
                mAllowNoti = 1;
                break;
            case 2:
                mAllowNoti = 0;
                break;
        }

        if (new Connection().isInternetAvailable(this)) {
            progressBarLoading.setVisibility(View.VISIBLE);
            Call<LikeResponse> responseCall = AcceptNotificationsRepository.getResponseCall
                    (this, url, uId, mAllowNoti);
            responseCall.enqueue(new Callback<LikeResponse>() {
                @Override
                public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                    if (response.isSuccessful()) {
                        progressBarLoading.setVisibility(View.GONE);
                        if (response.body().getResultCode().equals("True") &&
                                response.body().getResultDesc().equals("True")) {
                        } else{
                            Toast.makeText(getApplicationContext(), getResources().
                                    getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LikeResponse> call, Throwable t) {
                    Log.d("Error",t.getMessage());
                    Toast.makeText(getApplicationContext(), getResources().
                            getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            progressBarLoading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), getResources().
                    getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
        }
    }

    public void goAbout(View view) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public void goPrivacy(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        startActivity(intent);
    }
}
