/*
 * Drives the loan calculator and the loan application from the map's drawer, typing into fields
 * and picking values as a user would. Calculator tests read the result field and the toasts right
 * after each tap. Application tests fill the form through fillApplication, then check the
 * confirmation dialog and the request bodies the server records in loans.
 */
package com.jalvavio.manzely;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Loan jobs: the payment calculator and the loan application. */
public class LoanTest extends AppTest {

    @Test
    public void calculatorShowsTheMonthlyPayment() {
        Activity calc = drawer(home(), R.string.Loan_Calculator);
        type(calc, R.id.loan_amount, "100000");
        type(calc, R.id.down_payment, "20000");
        type(calc, R.id.interest_rate, "10");
        ((Spinner) calc.findViewById(R.id.spinner)).setSelection(1);
        settle();
        tap(calc, R.string.btn_calculate);
        assertEquals("4000.0  $", text(calc, R.id.monthly_payment));
    }

    @Test
    public void calculatorNamesTheMissingOrWrongField() {
        Activity calc = drawer(home(), R.string.Loan_Calculator);
        type(calc, R.id.loan_amount, "100000");
        type(calc, R.id.down_payment, "20000");
        // With the interest rate left empty, the toast is checked right after the tap, with no
        // request to wait for.
        tap(calc, R.string.btn_calculate);
        assertEquals(app.getString(R.string.please_interest_rate), ShadowToast.getTextOfLatestToast());
        type(calc, R.id.interest_rate, "10");
        // A down payment equal to the loan amount is rejected as well, and the payment field stays
        // empty.
        type(calc, R.id.down_payment, "100000");
        tap(calc, R.string.btn_calculate);
        assertEquals(app.getString(R.string.down_payment_smaller), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(calc, R.id.monthly_payment));
    }

    @Test
    public void applicationIsSentAndConfirmed() {
        Activity loan = fillApplication("jane@manzely.test");
        tap(loan, R.string.btn_submit);
        // The confirmation is a dialog, so its text is searched in the dialog's own decor view and
        // not in the activity.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        ArrayList<View> message = new ArrayList<>();
        popup.getWindow().getDecorView().findViewsWithText(message, app.getString(R.string.loan_sent), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());
        assertEquals(1, server.loans.size());
        JsonObject sent = server.loans.get(0);
        assertEquals("Jane", sent.get("Firstname").getAsString());
        // The picked values come back formatted: updateDate's month 0 is January, giving 7-1-2026,
        // and 13:30 shows as 1:30 PM.
        assertEquals("7-1-2026 At 1:30 PM", sent.get("ContactTime").getAsString());
    }

    @Test
    public void refusedOrFailedApplicationSaysSoAndStopsTheSpinner() {
        Activity loan = fillApplication("jane@manzely.test");
        // The same filled form is sent twice, first with the route refused and then after the
        // server has stopped.
        assertRefusedThenFailedSaysWentWrong("api/LoanCalculator/CalculateLoan", () -> {
            tap(loan, R.string.btn_submit);
            return loan.findViewById(R.id.prgbar_loadData);
        });
    }

    @Test
    public void invalidApplicationShowsItsMessageAndSendsNothing() {
        // An email missing its @ gets EmailRequired; showedToast matches any toast shown so far,
        // not only the latest.
        Activity loan = fillApplication("jane.manzely.test");
        tap(loan, R.string.btn_submit);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.EmailRequired)));
        type(loan, R.id.emailEditTxt, "jane@manzely.test");
        type(loan, R.id.phoneEditTxt, " ");
        tap(loan, R.string.btn_submit);
        assertEquals(app.getString(R.string.Complete_all_required_data), ShadowToast.getTextOfLatestToast());
        // Settle gives a request time to reach the server before checking that none arrived.
        settle();
        assertTrue(server.loans.isEmpty());
    }

    private Activity fillApplication(String email) {
        Activity loan = drawer(home(), R.string.Loan);
        type(loan, R.id.fNameEditTxt, "Jane");
        type(loan, R.id.lnEditTxt, "Doe");
        type(loan, R.id.emailEditTxt, email);
        type(loan, R.id.phoneEditTxt, "0123456789");
        click(loan, R.id.date_picker);
        // Clicking the date field shows the newest dialog; its positive button applies the date
        // the way a user's OK would.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 0, 7);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(loan, R.id.time_picker);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(13, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return loan;
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
