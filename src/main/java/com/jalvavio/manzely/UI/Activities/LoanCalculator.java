/*
 * Provides a loan calculator screen. A spinner sets the loan term in months, and three text fields
 * supply the loan amount, the down payment and a yearly interest rate. The calculate method, bound
 * as a click handler, checks these inputs and writes a monthly payment into a text view. The
 * spinner listener and calculate share the noMonths field, so calculate always uses the last term
 * that was selected. The screen also carries the shared navigation drawer, stretched to full
 * width, and shows the profile image held in a static field on ProfileActivity, which is refreshed
 * on each resume.
 */
package com.jalvavio.manzely.UI.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalvavio.manzely.Models.House;
import com.jalvavio.manzely.R;
import com.jalvavio.manzely.Settings.BaseActivity;
import com.jalvavio.manzely.UI.Adapters.ListAdapter;
import com.jalvavio.manzely.UI.Adapters.NavDrawerListAdapter;
import com.jalvavio.manzely.UI.CustomViews.RegTextView;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.lang.reflect.Field;
import java.util.List;

public class LoanCalculator extends BaseActivity {


    private List<House> houseList;
    private ListAdapter adapter;
    private RecyclerView recyclerView;


    // DrawerLayout
    DrawerLayout mDrawerLayout;
    // slide menu items
    ListView mDrawerList;

    public Button calcBtn;

    /**
     * Parsed from the text fields on each calculate call, and set to 0.0 when a field is empty or
     * holds exactly "0".
     */
    private Double mLoanAmount, mDownPayment;
    private EditText mLoanAmountET, mDownPaymentET, interestRateET;
    private RegTextView monthlyPaymentT;
    /**
     * noMonths is written by the spinner listener and read by calculate; interestRate is a
     * whole-number percentage parsed in calculate.
     */
    int noMonths, interestRate;

    CircularImageView circularImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_calc);

        circularImageView = (CircularImageView) findViewById(R.id.circularimageview);
        // The image is a static shared across activities and is null until the profile screen has
        // set one.
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }
        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.no_of_months_array, R.layout.spinner_item);

        // Dropdown rows use the same item layout as the closed spinner.
        adapter.setDropDownViewResource(R.layout.spinner_item);

        spinner.setAdapter(adapter);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //get the number of months of the selected item
                int number = 0;
                parent.getItemAtPosition(position);
                // Each non-empty item must be an integer string for Integer.valueOf to succeed; an
                // empty item leaves noMonths at its previous value.
                if(!parent.getItemAtPosition(position).toString().isEmpty()){
                    number = Integer.valueOf(parent.getItemAtPosition(position).toString());
                    noMonths = number;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to a twelve-month term when the selection is cleared.
                noMonths = 12;

            }
        });

        monthlyPaymentT = (RegTextView) findViewById(R.id.monthly_payment);

        mLoanAmountET = (EditText) findViewById(R.id.loan_amount);
        mDownPaymentET = (EditText) findViewById(R.id.down_payment);
        interestRateET = (EditText) findViewById(R.id.interest_rate);

        // NAVIGATION DRAWER :
        // load slide menu items

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer2);

        /**define the width of the Drawer [package]*/
        ViewGroup.LayoutParams params = mDrawerLayout.getLayoutParams();
        // Makes the drawer layout as wide as the screen, so an opened drawer can cover all of it.
        params.width = getResources().getDisplayMetrics().widthPixels;
        mDrawerLayout.setLayoutParams(params);
        // A transparent scrim stops the content behind an open drawer from being dimmed.
        mDrawerLayout.setScrimColor (getResources ().getColor (android.R.color.transparent));
        fixMinDrawerMargin (mDrawerLayout);

        String[] labels = getResources().getStringArray(R.array.nav_drawer_items);
        int[] ids = {R.drawable.home, R.drawable.profile, R.drawable.shop_online, R.drawable.blog, R.drawable.recommend_me, R.drawable.notification, R.drawable.loanic, R.drawable.loanapp_sidemenu, R.drawable.setting};
        // Set the adapter for the list view
        NavDrawerListAdapter navAdapter = new NavDrawerListAdapter(LoanCalculator.this, labels, ids);
        mDrawerList.setAdapter(navAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closing the drawer on resume means that returning from a screen opened through the
        // drawer shows this screen with the drawer shut.
        mDrawerLayout.closeDrawers();
        if (ProfileActivity.profileImage != null) {
            circularImageView.setImageBitmap(ProfileActivity.profileImage);
        }

    }

    public void goSearch(View view) {
        startActivity(new Intent(LoanCalculator.this, SearchActivity.class));
    }

    /**
     * Takes a View so it can serve as a layout onClick handler, and toggles the drawer on the
     * start edge.
     */
    public void overflow(View view) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    //FIX MIN DRAWER MARGIN [package]:

    public static void fixMinDrawerMargin(DrawerLayout drawerLayout) {
        // Uses reflection to set DrawerLayout's private mMinDrawerMargin to zero, so the drawer
        // can open to the full screen width. If the field cannot be found or set, the stack trace
        // is printed and the default margin stays.
        try {
            Field f = DrawerLayout.class.getDeclaredField("mMinDrawerMargin");
            f.setAccessible(true);
            f.set(drawerLayout, 0);
            // requestLayout makes the new margin take effect on the next layout pass.
            drawerLayout.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void calculate(View view) {

        // Each flag records that one check passed. The result is shown only when all four are
        // true, while every failing check shows its own toast, so one tap can raise several
        // toasts.
        boolean loanAmountFlag = false, interestRateFlag = false, downFlag = false, downLessFlag = false;

        // Only the exact text "0" counts as missing; "0.0" or "00" goes on to parsing.
        if (mLoanAmountET.getText().toString().isEmpty() || mLoanAmountET.getText().toString().equals("0")) {
            Toast.makeText(LoanCalculator.this, R.string.please_loan_amount, Toast.LENGTH_SHORT).show();
            mLoanAmount = 0.0;
        } else {
            mLoanAmount = Double.valueOf(mLoanAmountET.getText().toString());
            loanAmountFlag = true;
        }

        if (mDownPaymentET.getText().toString().isEmpty() || mDownPaymentET.getText().toString().equals("0")) {
            Toast.makeText(LoanCalculator.this, R.string.please_down_payment, Toast.LENGTH_SHORT).show();
            mDownPayment = 0.0;
        } else {
            mDownPayment = Double.valueOf(mDownPaymentET.getText().toString());
            downFlag = true;
        }

        // The comparison runs only when both values were entered, and a down payment equal to or
        // larger than the loan amount is rejected.
        if (downFlag & loanAmountFlag) {
            if (mLoanAmount > mDownPayment) {
                downLessFlag = true;
            } else {
                downLessFlag = false;
                Toast.makeText(LoanCalculator.this, R.string.down_payment_smaller, Toast.LENGTH_SHORT).show();
            }
        }

        if (interestRateET.getText().toString().isEmpty() || interestRateET.getText().toString().equals("0")) {
            Toast.makeText(LoanCalculator.this, R.string.please_interest_rate, Toast.LENGTH_SHORT).show();
            interestRate = 0;
        } else {
            interestRateFlag = true;
            // The rate is parsed as an integer, so the field must hold a whole number.
            interestRate = Integer.valueOf(interestRateET.getText().toString());
        }

        if (downFlag && loanAmountFlag && downLessFlag && interestRateFlag) {

            Double LoansAfterDownPayment = mLoanAmount - mDownPayment;
            // Integer division drops partial years: 18 months gives noYears 1, so only one year of
            // interest is charged.
            int noYears = noMonths / 12;
            // Simple interest on the principal left after the down payment. For example, a
            // principal of 10000 at rate 5 over 24 months gives 10000*2*5/100 + 10000 = 11000 in
            // total, and 11000/24 is about 458.33 a month.
            double totalAmount = Double.valueOf
                    ((LoansAfterDownPayment * noYears * interestRate / 100.0) + LoansAfterDownPayment);
            Double monthlyPayment = totalAmount / noMonths;

            // The payment is printed with Double's default formatting and is not rounded to cents.
            monthlyPaymentT.setText(monthlyPayment + "  $");
        }

    }

}
