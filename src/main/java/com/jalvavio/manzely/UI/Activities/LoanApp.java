/*
 * Presents a loan application form with name, email, phone, comments, a contact-time spinner and
 * date and time pickers, and sends it to the server. pickDate and pickTime open dialogs seeded
 * with the current date and time and write formatted text into eTxtDate and eTxtTime. submit runs
 * CheckControlsValidation, checks connectivity, builds a LoanRequest from the fields plus the
 * stored user id and token, and enqueues a call from LoanRepository. A reply whose code and
 * description are both "True" opens the loan_app_popup dialog through customDialog. onCreate also
 * builds a full-width navigation drawer, toggled by overflow, and the avatar is refreshed from
 * ProfileActivity's static profileImage on create and on resume.
 */
package com.jalvavio.manzely.UI.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalvavio.manzely.Models.Blog;
import com.jalvavio.manzely.Models.LikeResponse;
import com.jalvavio.manzely.Models.LoanRequest;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Repositories.LoanRepository;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.Settings.Connection;
import com.jalvavio.manzely.Settings.Settings;
import com.jalvavio.manzely.UI.Adapters.BlogAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.CustomBtn;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoanApp extends BaseActivity {


    //Navigation Drawer
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    CircularImageView circularImageView;

    CustomBtn favBtn, recentBtn;

    /**
     * eTxtDate and eTxtTime receive the text built by the picker callbacks and are read back by
     * validation and by submit.
     */
    EditText eTxt, eTxtDate, eTxtTime, firstNameET, lastNameET, emailET, phoneNumberET, commentsET;

    /**
     * Set to the current date and time each time a picker opens, and used as that picker's
     * starting value.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    public Spinner spinner;
    public ArrayAdapter<String> spinAdapter;
    /**
     * Holds the text of the spinner item selected most recently, updated by the listener set in
     * onCreate.
     */
    public String contactTimeString;
    /**
     * "AM" or "PM", set by the last onTimeSet and appended to the time text.
     */
    String format;

    public static ArrayList<Blog> houseList;
    private BlogAdapter adapter;
    private RecyclerView recyclerView;

    int userId;
    String userToken;
    View popupView;
    Fragment fragmentRecent, fragmentFav;
    PopupWindow popupWindow;
    ProgressBar progressBarLoading;

    ImageView starFN, starLN, starEmail, starPhone, starDate, starTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_app);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        if (ProfileActivity.profileImage != null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);

        eTxtDate = (EditText) findViewById(R.id.date_picker);
        eTxtTime = (EditText) findViewById(R.id.time_picker);

        firstNameET = (EditText) findViewById(R.id.fNameEditTxt);
        lastNameET = (EditText) findViewById(R.id.lnEditTxt);
        emailET = (EditText) findViewById(R.id.emailEditTxt);
        phoneNumberET = (EditText) findViewById(R.id.phoneEditTxt);
        commentsET = (EditText) findViewById(R.id.comEditTxt);

        spinner = (Spinner) findViewById(R.id.spinnerContactTime);
        // This local ArrayAdapter hides the BlogAdapter field of the same name inside onCreate; it
        // fills the spinner from contact_time_array and uses the same item layout for the closed
        // view and the drop-down.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.contact_time_array, R.layout.spinner_item_con_time);
        adapter.setDropDownViewResource(R.layout.spinner_item_con_time);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                parent.getItemAtPosition(position);

                // Only the item's text is kept, not its position.
                contactTimeString = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //Navigation Drawer

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // The layout width is set to the screen width, and below the minimum edge margin is
        // removed, so the opened drawer covers the full screen.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));//Transparent scrim so the screen behind the open drawer is not dimmed
        fixMinDrawerMargin(mDrawerLayout);

        //Navigation drawer menu items
        String[] navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        // nav drawer icons from resources
        int[] navMenuIcons = {R.drawable.home,
                R.drawable.profile,
                R.drawable.shop_online,
                R.drawable.blog,
                R.drawable.recommend_me,
                R.drawable.notification,
                R.drawable.loanic,
                R.drawable.loanapp_sidemenu,
                R.drawable.setting
        };
        NavDrawerListAdapter navAdapter = new NavDrawerListAdapter(this,
                navMenuTitles,
                navMenuIcons);
        mDrawerList.setAdapter(navAdapter);

        // Hidden by default; submit shows it while a request is in flight.
        progressBarLoading = (ProgressBar) findViewById(R.id.prgbar_loadData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any drawer that was left open when the user navigated away, and picks up an
        // avatar changed elsewhere.
        mDrawerLayout.closeDrawers();

        if (ProfileActivity.profileImage != null)
            circularImageView.setImageBitmap(ProfileActivity.profileImage);

    }

    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START))
            mDrawerLayout.closeDrawers();
        else
            mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Sets DrawerLayout's private mMinDrawerMargin to 0 through reflection and requests a layout.
     * If the field cannot be found or set, the exception is printed and the default margin stays.
     */
    public static void fixMinDrawerMargin(DrawerLayout d) {
        try {
            Field mDragger = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            mDragger.setAccessible(true);

            mDragger.set(d, 0);
            d.requestLayout();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void goSearch(View v) {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Builds a new dialog on each call from loan_app_popup; the no-title feature has to be
     * requested before setContentView, and the close view only dismisses the dialog.
     */
    public void customDialog() {
        final Dialog myPictureDialog = new Dialog(LoanApp.this);
        myPictureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myPictureDialog.setContentView(R.layout.loan_app_popup);
        RegTextView close = (RegTextView) myPictureDialog.findViewById(R.id.close);


        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myPictureDialog.dismiss();
            }
        });
        myPictureDialog.show();
    }


    /**
     * Opens a themed date picker starting at today and writes the chosen date as day-month-year.
     */
    public void pickDate(View v) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(LoanApp.this,
                R.style.TimePickerTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        eTxtDate.setText( dayOfMonth
                                + "-" + (monthOfYear + 1) + "-" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Opens a themed 12-hour time picker starting at the current time and writes the choice as
     * "h:mm AM" or "h:mm PM".
     */
    public void pickTime(View v) {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(LoanApp.this, R.style.TimePickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                // A Calendar with the picked hour and minute, used only to derive the 12-hour
                // fields below.
                Calendar datetime = Calendar.getInstance();
                datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                datetime.set(Calendar.MINUTE, minute);

                if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                    format = "AM";
                else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                    format = "PM";

                // Calendar.HOUR is 0 for midnight and noon, so it is shown as 12. For example,
                // hourOfDay 0 gives "12 AM", and hourOfDay 13 with minute 5 gives "1:05 PM".
                String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12" : datetime.get(Calendar.HOUR) + "";
                // Minutes under 10 get a leading zero, so 5 becomes "05".
                String strMinutesToShow = (datetime.get(Calendar.MINUTE) < 10 ? "0" + datetime.get(Calendar.MINUTE) : String.valueOf(datetime.get(Calendar.MINUTE)));

                eTxtTime.setText(new StringBuilder().append(strHrsToShow).append(":").append(strMinutesToShow).append(" ").append(format));
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();

    }

    /**
     * Returns true only if first name, last name, email, phone, date and time are all non-blank
     * and the email matches Patterns.EMAIL_ADDRESS; comments are optional. Every check runs even
     * after one has failed.
     */
    public boolean CheckControlsValidation() {
        boolean flag = true;

        if (firstNameET.getText().toString().trim().length() <= 0)
            flag = false;
        if (lastNameET.getText().toString().trim().length() <= 0)
            flag = false;

        if (emailET.getText().toString().trim().length() <= 0
                || !android.util.Patterns.EMAIL_ADDRESS.matcher(emailET.getText().toString().trim()).matches()) {
            // The email toast is shown only when both names passed, so a missing name hides it.
            // Later failures of phone, date or time do not affect it.
            if (flag)
                Toast.makeText(this, getResources().getString(R.string.EmailRequired), Toast.LENGTH_SHORT).show();

            flag = false;
        }

        if (phoneNumberET.getText().toString().trim().length() <= 0)
            flag = false;
        if (eTxtDate.getText().toString().trim().length() <= 0)
            flag = false;

        if (eTxtTime.getText().toString().trim().length() <= 0)
            flag = false;

        return flag;

    }


    /**
     * Validates the form, then, if a connection is available, sends the loan request
     * asynchronously. Each outcome hides the progress bar and ends in the success dialog or a
     * toast.
     */
    public void submit(View v) {
        String mAPIDataUrl = Settings.getUrlHeader(LoanApp.this);
        String userTokenTemp;
        int userIdTemp;
        // The stored user id and token are read before validation, so they are loaded even when
        // the form turns out to be incomplete.
        userIdTemp = Integer.parseInt(Settings.getFromPreference(LoanApp.this, "UserId"));
        userTokenTemp = Settings.getFromPreference(LoanApp.this, "Token");


        boolean controlsCheckFlag = CheckControlsValidation();
        if (controlsCheckFlag) {
            Connection connection = new Connection();
            if (connection.isInternetAvailable(LoanApp.this)) {
                LoanRequest loanReq = new LoanRequest();

                loanReq.setmEmail(emailET.getText().toString());
                loanReq.setmFirstname(firstNameET.getText().toString());
                loanReq.setmLastname(lastNameET.getText().toString());
                loanReq.setmPhoneNumber(phoneNumberET.getText().toString());
                // Date and time are sent as one contact-time string, such as "5-3-<year> At 1:05
                // PM". The spinner choice is not part of the request.
                loanReq.setmContactTime(eTxtDate.getText().toString() + " At " + eTxtTime.getText().toString());
                loanReq.setmComment(commentsET.getText().toString());
                loanReq.setmUserId(userIdTemp);
                loanReq.setmUserToken(userTokenTemp);
                // Shown before enqueue and hidden when the answer or the failure arrives.
                progressBarLoading.setVisibility(View.VISIBLE);
                Call<LikeResponse> call = LoanRepository.getResponseCall(LoanApp.this, mAPIDataUrl, loanReq);

                call.enqueue(new Callback<LikeResponse>() {
                    @Override
                    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {
                        // The bar is hidden separately in each branch, so every response path,
                        // success or not, removes it.
                        if (response.isSuccessful()) {
                            progressBarLoading.setVisibility(View.GONE);
                            LikeResponse loginResponse = response.body();
                            // Success requires both the result code and the result description to
                            // be the string "True"; any other value shows the generic error.
                            if (loginResponse.getResultCode().equals("True") && loginResponse.getResultDesc().equals("True")) {

                                customDialog();
                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            progressBarLoading.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeResponse> call, Throwable t) {
                        // String.valueOf turns a null message into "null", so the log call still
                        // works without a message.
                        Log.d("Error", String.valueOf(t.getMessage()));
                        progressBarLoading.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.WentWrong), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The bar was never shown on this path; hiding it keeps the state consistent.
                progressBarLoading.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_LONG).show();
            }
        } else
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Complete_all_required_data), Toast.LENGTH_LONG).show();
    }
}
