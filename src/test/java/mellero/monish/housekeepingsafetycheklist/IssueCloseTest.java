/*
 * Drives the issue-closing flows end to end against the local server. Each test signs in, raises
 * one or two N answers for ST01 through ServerTestBase.answer, walks from a menu through the store
 * picker to the issue list, opens a row's close screen, submits a reason and checks that the
 * reloaded list is empty. Screens are chained with next, which builds whatever the previous screen
 * started, so every assertion runs on a real activity fed by the server's answers. The helpers
 * list, row, pick, submit and menu hold the waits and clicks that the four flows share.
 */
package mellero.monish.housekeepingsafetycheklist;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mellero.monish.housekeepingsafetycheklist.View.*;
import mellero.monish.housekeepingsafetycheklist.WeeklyHr.*;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class IssueCloseTest extends ServerTestBase {

    /** Answers the item "N" with a remark for ST01, shift 1, today, through the app's entry routes. */
    private void raise(String kind, String category, String item) throws Exception {
        // No image is sent; the remark text is what the first test reads back on the details
        // screen as "Broken HK02".
        answer(kind, category, item, "N", "Broken " + item, null);
    }

    /** The issue list once loaded, laid out. */
    private static RecyclerView list(Activity screen) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // A non-null adapter means the server's list has arrived.
        waitFor(() -> rv.getAdapter() != null);
        // Without a measure and layout pass no view holders exist, and row would get null from
        // findViewHolderForAdapterPosition.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Callers use position 1: with one issue raised per type the list has two rows, and after
        // closing that issue the count drops to 0, so the issue is the second row.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Opens the picker's list for ST01 (type index in the HouseKeeping/Safety spinner, or -1). */
    private static <T extends Activity> T pick(Activity picker, int type, Class<T> screen) throws Exception {
        pickStore(picker, "ST01");
        if (type >= 0) {
            Spinner spinner = picker.findViewById(R.id.spn_Type);
            // Calling the listener directly sets the type without a layout pass; index 0 is
            // HouseKeeping and 1 Safety, as the item codes checked in the loops show.
            spinner.getOnItemSelectedListener().onItemSelected(spinner, null, type, type);
        }
        // This click starts the list screen, which next then builds.
        picker.findViewById(R.id.btn_Viewlist).performClick();
        return next(picker, screen);
    }

    /** Types the reason and submits; returns once the screen has opened the next one or toasted. */
    private static void submit(Activity close, String reason) throws Exception {
        ((EditText) close.findViewById(R.id.txt_header_mid1)).setText(reason);
        // Cleared so that the wait below sees only toasts from this submission.
        ShadowToast.reset();
        close.findViewById(R.id.btn_Login_Sining).performClick();
        // Either outcome ends the wait: success starts the next screen, while a refused reason or
        // a server error toasts.
        waitFor(() -> shadowOf(close).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
    }

    private static <T extends Activity> T menu(Class<T> menu, int row) {
        // setup runs the menu through create, start and resume so that its click listeners are
        // bound before the row is clicked.
        T screen = Robolectric.buildActivity(menu).setup().get();
        screen.findViewById(row).performClick();
        return screen;
    }

    @Test
    public void closesHouseKeepingAndSafetyIssuesOfTheDay() throws Exception {
        signIn();
        raise("HouseKeeping", "HKC1", "HK02");
        raise("Safety", "SFC2", "SF03");
        // Pass 0 works on HouseKeeping and pass 1 on Safety, each starting again from
        // MenuActivity.
        for (int type = 0; type < 2; type++) {
            MenuActivity menu = menu(MenuActivity.class, R.id.lyt_issueClosed);
            RecyclerView rv = list(pick(next(menu, IssueSelectionActivity.class), type, IssueClosedActivity.class));
            Activity issues = (Activity) rv.getContext();
            assertEquals(2, rv.getAdapter().getItemCount());
            String item = type == 0 ? "HK02" : "SF03";
            if (type == 0) { // Issue Details shows the row's remark
                // The OK button of an issue row opens the details screen, not the close screen.
                row(rv, 1, R.id.btn_ok).performClick();
                Activity details = next(issues, OHSDeatilsImageActivity.class);
                assertEquals("Broken HK02", ((TextView) details.findViewById(R.id.txt_header_mid1)).getText().toString());
            }
            // The Not OK button opens the close screen for that row's item.
            row(rv, 1, R.id.btn_notOk).performClick();
            OHSImageIssueClosedActivity close = next(issues, OHSImageIssueClosedActivity.class);
            assertEquals(item, close.getIntent().getStringExtra("CheckListCode"));
            submit(close, "Cleaned");
            assertEquals("Issue Submitted Sucessfully", ShadowToast.getTextOfLatestToast());
            // the list of the same type, reloaded, no longer has it
            assertEquals(0, list(next(close, IssueClosedActivity.class)).getAdapter().getItemCount());
        }
    }

    /**
     * The OHS flow starts from SubMenuActivity and uses its own picker, list and close screens.
     */
    @Test
    public void closesOHSIssueRefusingEmptyActionAndToastsServerError() throws Exception {
        signIn();
        raise("OHS", "OHC1", "OH01");
        SubMenuActivity menu = menu(SubMenuActivity.class, R.id.lyt_issueClosed);
        RecyclerView rv = list(pick(next(menu, OHSIsueeSumarryActivity.class), -1, OHSIssueListviewActivity.class));
        row(rv, 1, R.id.btn_notOk).performClick();
        // peek leaves the intent in place, so next on the following line still finds it, and the
        // kept copy rebuilds the close screen later.
        Intent intent = shadowOf((Activity) rv.getContext()).peekNextStartedActivity();
        NewOHSIssueClosedActivity close = next((Activity) rv.getContext(), NewOHSIssueClosedActivity.class);
        assertEquals(View.GONE, close.findViewById(R.id.floating_action_button).getVisibility());
        EditText reason = close.findViewById(R.id.txt_header_mid1);
        close.findViewById(R.id.btn_Login_Sining).performClick();
        // An empty reason is refused with a field error and no screen is started.
        assertEquals("Enter Reason", reason.getError().toString());
        assertNull(shadowOf(close).peekNextStartedActivity());
        submit(close, "Guard refitted");
        // After a successful close the screen finishes itself and starts the OHS list again with
        // Type "OHS".
        assertTrue(close.isFinishing());
        OHSIssueListviewActivity back = next(close, OHSIssueListviewActivity.class);
        assertEquals("OHS", back.getIntent().getStringExtra("Type"));
        assertEquals(0, list(back).getAdapter().getItemCount());
        // closing it again: the server's message is shown and the screen stays
        NewOHSIssueClosedActivity again = Robolectric.buildActivity(NewOHSIssueClosedActivity.class, intent).setup().get();
        submit(again, "Guard refitted");
        assertEquals("Issue OH01 is already closed", ShadowToast.getTextOfLatestToast());
        // On the server's refusal the screen toasts its message and stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void closesCovidIssue() throws Exception {
        signIn();
        raise("Covid", "CVC2", "CV04");
        // On the Covid menu, the lyt_BatchCancel row leads to the Covid issue summary.
        CovidMenuActivity menu = menu(CovidMenuActivity.class, R.id.lyt_BatchCancel);
        RecyclerView rv = list(pick(next(menu, CovidIssueSumarryActivity.class), -1, CovidIssueListviewActivity.class));
        row(rv, 1, R.id.btn_notOk).performClick();
        EndIssueCloseActivity close = next((Activity) rv.getContext(), EndIssueCloseActivity.class);
        submit(close, "Sanitiser refilled");
        assertEquals("Issue Submitted Sucessfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(next(close, CovidIssueListviewActivity.class)).getAdapter().getItemCount());
    }

    @Test
    public void closesWeeksHouseKeepingAndSafetyIssues() throws Exception {
        signIn();
        raise("HouseKeeping", "HKC2", "HK03");
        raise("Safety", "SFC1", "SF02");
        for (int type = 0; type < 2; type++) {
            MasterMenuActivity menu = menu(MasterMenuActivity.class, R.id.crd_line_Weekly_Audit);
            WeeklyIssueSelectionActivity picker = next(menu, WeeklyIssueSelectionActivity.class);
            // a date three days after the issue was raised
            picker.findViewById(R.id.img_SelectDate).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            Calendar later = Calendar.getInstance();
            later.add(Calendar.DAY_OF_MONTH, 3);
            date.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            RecyclerView rv = list(pick(picker, type, WeeklyIssueClosedActivity.class));
            Activity issues = (Activity) rv.getContext();
            // The picker passes the chosen date as text in dd/MM/yyyy form.
            assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(later.getTime()), issues.getIntent().getStringExtra("Date"));
            assertEquals(2, rv.getAdapter().getItemCount());
            row(rv, 1, R.id.btn_notOk).performClick();
            WeeklyImageIssueCloseActivity close = next(issues, WeeklyImageIssueCloseActivity.class);
            assertEquals(type == 0 ? "HK03" : "SF02", close.getIntent().getStringExtra("CheckListCode"));
            EditText reason = close.findViewById(R.id.txt_header_mid1);
            close.findViewById(R.id.btn_Login_Sining).performClick();
            assertEquals("Enter Reason", reason.getError().toString());
            // new char[101] holds 101 NUL characters; replacing them gives 101 x's, one over the
            // 100 limit.
            reason.setText(new String(new char[101]).replace('\0', 'x'));
            close.findViewById(R.id.btn_Login_Sining).performClick();
            assertEquals("Reason should be less than or equal to 100 character", reason.getError().toString());
            assertNull(shadowOf(close).peekNextStartedActivity());
            if (type == 0) { // a gallery answer with no picture leaves the screen as it was
                // Camera and storage are granted before the tap, the two permissions
                // Utility.checkPermission asks for.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                close.findViewById(R.id.floating_action_button).performClick();
                // Item 1 of the chooser dialog is the gallery; the result then comes back as
                // RESULT_OK with no data.
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
                shadowOf(close).receiveResult(shadowOf(close).getNextStartedActivity(), Activity.RESULT_OK, null);
            }
            submit(close, "Fixed");
            WeeklyIssueClosedActivity after = next(close, WeeklyIssueClosedActivity.class);
            assertEquals(0, list(after).getAdapter().getItemCount());
            // Back from the weekly list must lead to the weekly picker, which next checks.
            after.onBackPressed();
            next(after, WeeklyIssueSelectionActivity.class);
        }
    }
}
