/*
 * Drives checklist entry end to end under Robolectric. Each test signs in, clicks a menu row,
 * picks store ST01 in the picker and reaches the list activity. The helpers run in a fixed order:
 * pick reaches the list, and rows waits for the server's rows and lays out the RecyclerView so
 * view holders exist. yesThenNo then answers one row Yes and another No to open
 * CovidImageViewActivity, and back submits a reason and checks the list shown afterwards.
 * serverErrors covers the session and unknown-code answers, and RestAdapter is called directly
 * once to read back what a No stored.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.ServerTestBase;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checklist entry from each menu: a Yes folds its row away, a No goes through the "No" screen
 * (CovidImageViewActivity) and back to the same list with that row folded.
 */
public class EntryTest extends ServerTestBase {

    /** A device ANDROID_ID, which every entry post sends. */
    @Before
    public void device() {
        // The value goes through the application's content resolver, so app code that reads
        // Settings.Secure.ANDROID_ID during the test sees it. It runs before each test because
        // Robolectric gives each test a fresh application.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    /** The menu row clicked, then the picker with store ST01. */
    private <T extends Activity> T pick(Class<? extends Activity> menu, int row, Class<? extends Activity> picker, Class<T> list) throws Exception {
        // setup() runs the activity through create, start, resume and visible, so its views can
        // take clicks at once.
        Activity m = Robolectric.buildActivity(menu).setup().get();
        m.findViewById(row).performClick();
        Activity p = next(m, picker);
        pickStore(p, "ST01");
        // Viewlist only moves on once a store is picked; housekeepingEntry shows that a click
        // without one only toasts "SELECT STORE".
        p.findViewById(R.id.btn_Viewlist).performClick();
        return next(p, list);
    }

    /** The list's rows once the server's answer is shown, laid out. */
    private static RecyclerView rows(Activity list) throws Exception {
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        // The rows arrive from the server asynchronously, so the test polls until the adapter
        // exists and holds at least one item.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Nothing lays the views out on its own here, and findViewHolderForAdapterPosition only
        // finds rows that were laid out. An exact 1080 by 5000 area is tall enough for every row
        // index used, up to 5.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static View row(Activity list, int i) throws Exception {
        // If the position was not laid out, the holder is null and this throws
        // NullPointerException.
        return rows(list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** Yes on row yes (it folds away once the list is reloaded), then No on row no: the "No" screen. */
    private static CovidImageViewActivity yesThenNo(Activity list, int yes, int no) throws Exception {
        final RecyclerView rv = rows(list);
        // After a Yes the list reloads and sets a new adapter; keeping the first one lets the wait
        // below detect that reload.
        final RecyclerView.Adapter first = rv.getAdapter();
        // The row must be visible before Yes, so that GONE afterwards proves the Yes folded it.
        assertEquals(View.VISIBLE, row(list, yes).getVisibility());
        row(list, yes).findViewById(R.id.btn_ok).performClick();
        // Without this wait, the visibility check could run against the old adapter before the Yes
        // post has completed.
        waitFor(() -> rv.getAdapter() != first);
        // row() measures and lays out again, so the holder comes from the new adapter.
        assertEquals(View.GONE, row(list, yes).getVisibility());
        // Not OK does not post an answer here; it starts the No screen, which next() then takes.
        row(list, no).findViewById(R.id.btn_notOk).performClick();
        return next(list, CovidImageViewActivity.class);
    }

    private static String heading(Activity list) {
        return ((TextView) list.findViewById(R.id.txtHeading)).getText().toString();
    }

    /**
     * The reason goes into txt_header_mid1, and btn_Login_Sining is the No screen's submit button.
     */
    private static void submit(CovidImageViewActivity no, String reason) {
        ((EditText) no.findViewById(R.id.txt_header_mid1)).setText(reason);
        no.findViewById(R.id.btn_Login_Sining).performClick();
    }

    /** Submits the reason; the list shown again has row no folded away. */
    private static <T extends Activity> T back(CovidImageViewActivity no, String reason, Class<T> list, int row) throws Exception {
        submit(no, reason);
        // peekNextStartedActivity does not consume the started intent, so next() below can still
        // take it.
        waitFor(() -> shadowOf(no).peekNextStartedActivity() != null);
        T shown = next(no, list);
        // The row answered No must be folded in the reloaded list too.
        assertEquals(View.GONE, row(shown, row).getVisibility());
        return shown;
    }

    @Test
    public void housekeepingEntry() throws Exception {
        signIn();
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.lyt_housekeeping).performClick();
        HouseKeepingActivity picker = next(menu, HouseKeepingActivity.class);
        picker.findViewById(R.id.btn_Viewlist).performClick();
        assertEquals("SELECT STORE", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent; null proves the click without a store
        // started nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());
        pickStore(picker, "ST01");
        picker.findViewById(R.id.btn_Viewlist).performClick();
        SafetyListActivity list = next(picker, SafetyListActivity.class);
        assertEquals("HouseKeeping CheckList", heading(list));

        // rows: 0 HKC1, 1 HK01, 2 HK02, 3 HKC2, 4 HK03, 5 HK04
        CovidImageViewActivity no = yesThenNo(list, 1, 2);
        // This toast comes from the Yes post on HK01.
        assertEquals("HouseKeeping CheckList Submitted Sucessfully", ShadowToast.getTextOfLatestToast());
        assertEquals("ENTER REASON FOR NOT OK", ((TextView) no.findViewById(R.id.txt_hdr_info)).getText().toString());
        EditText reason = (EditText) no.findViewById(R.id.txt_header_mid1);
        // An empty reason is refused with a field error and the screen stays open.
        submit(no, "");
        assertEquals("Enter Reason", reason.getError().toString());
        // new char[101] is all '\0', and replacing it with 'x' gives a 101-character string, one
        // over the 100-character limit.
        submit(no, new String(new char[101]).replace('\0', 'x'));
        assertEquals("Reason should be less than or equal to 100 character", reason.getError().toString());
        // Neither refused submit started any activity.
        assertNull(shadowOf(no).getNextStartedActivity());

        // With both permissions granted, the camera path runs without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        no.findViewById(R.id.floating_action_button).performClick();
        // Item 0 of the dialog's list is the choice that, as asserted next, asks for
        // ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(no).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40 by 30 bitmap under the "data" extra plays the camera's thumbnail result, delivered
        // to the activity's onActivityResult.
        shadowOf(no).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        SafetyListActivity shown = back(no, "Floor wet", SafetyListActivity.class, 2);

        // The one-element list carries the callback's result out of the anonymous class, which
        // cannot assign a local.
        final List<ArrayList<HouseKeepingCategory>> view = new ArrayList<>();
        // The query uses ST01, the shift the reloaded list holds in IntGetShift, and today
        // formatted dd/MM/yyyy, the day both answers were recorded.
        RestAdapter.getRestAdapter().create(ApiService.class).GetHouseKeepingCheckListView("ST01", shown.IntGetShift,
                new SimpleDateFormat("dd/MM/yyyy").format(new Date()), new Callback<ArrayList<HouseKeepingCategory>>() {
                    @Override
                    public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                        view.add(result);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure rethrows the RetrofitError; the list then stays empty and the
                        // wait below does not end.
                        throw error;
                    }
                });
        waitFor(() -> !view.isEmpty());
        // get(0) is the first category, HKC1. Index 1 of its rows is the second answered item:
        // HK01 (Yes) then HK02 (No).
        CheckList answered = view.get(0).get(0).getCheckList().get(1);
        assertEquals("HK02", answered.getCheckListCode());
        assertEquals("N", answered.getCheckValue());
        assertEquals("Floor wet", answered.getCheckRemark());
        // A non-blank Image proves the photo taken above was sent with the No.
        assertFalse(answered.getImage().trim().isEmpty());
    }

    @Test
    public void safetyEntry() throws Exception {
        signIn();
        // MenuActivity's lyt_safety leads through SaiftySelectionActivity to the shared
        // SafetyListActivity.
        SafetyListActivity list = pick(MenuActivity.class, R.id.lyt_safety, SaiftySelectionActivity.class, SafetyListActivity.class);
        assertEquals("Safety CheckList", heading(list));
        // Row 1 gets Yes and row 4 gets No; after the reason "Exit blocked", row 4 must be folded.
        SafetyListActivity shown = back(yesThenNo(list, 1, 4), "Exit blocked", SafetyListActivity.class, 4);
        // The same heading proves the No screen returned to the Safety kind of the list.
        assertEquals("Safety CheckList", heading(shown));
    }

    /** The picker's store field: each filter pass shows its own matches; an edited store is picked again; an HTML error page ends the loading. */
    @Test
    public void safetyPickerStoreField() throws Exception {
        signIn();
        SaiftySelectionActivity picker = Robolectric.buildActivity(SaiftySelectionActivity.class).setup().get();
        AutoCompleteTextView stores = (AutoCompleteTextView) picker.findViewById(R.id.auto_Stores);
        waitFor(() -> stores.getAdapter() != null);
        // two passes filtered before the first is shown: "main" matches one store, "zz" none
        Filter filter = ((Filterable) stores.getAdapter()).getFilter();
        // performFiltering and publishResults are protected in android.widget.Filter, so they are
        // called by reflection with setAccessible.
        Method perform = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        perform.setAccessible(true);
        Object main = perform.invoke(filter, "main"), none = perform.invoke(filter, "zz");
        // publishResults takes a Filter.FilterResults; main.getClass() supplies that exact
        // parameter type for getDeclaredMethod.
        Method publish = Filter.class.getDeclaredMethod("publishResults", CharSequence.class, main.getClass());
        publish.setAccessible(true);
        publish.invoke(filter, "main", main);
        publish.invoke(filter, "zz", none);
        // After "main" then "zz" are published in that order, the adapter must hold exactly one
        // entry.
        assertEquals(1, stores.getAdapter().getCount());

        pickStore(picker, "ST01");
        // Editing the text after ST01 was picked must undo the pick, so Viewlist refuses again
        // with "SELECT STORE".
        stores.setText("Cold Store");
        picker.findViewById(R.id.btn_Viewlist).performClick();
        assertEquals("SELECT STORE", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Port 0 lets the system choose a free loopback port; every path answers 500 with an HTML
        // body instead of JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html><body>Server Error</body></html>".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        // Pointing BASE_URL at this server makes the next picker's store request get the HTML
        // page.
        Constants.BASE_URL = "http://127.0.0.1:" + html.getAddress().getPort();
        Robolectric.buildActivity(SaiftySelectionActivity.class).setup();
        // The latest dialog is the loading ProgressDialog the new picker shows while its stores
        // load.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The test ends only once the HTML answer has closed the loading dialog.
        waitFor(() -> !loading.isShowing());
        // stop(0) closes the server without waiting for open exchanges.
        html.stop(0);
    }

    @Test
    public void ohsEntry() throws Exception {
        signIn();
        // On SubMenuActivity, lyt_safety leads to the OH&S picker, which still uses
        // SafetyListActivity.
        SafetyListActivity list = pick(SubMenuActivity.class, R.id.lyt_safety, OHSSelectionActivity.class, SafetyListActivity.class);
        assertEquals("OH&S CheckList", heading(list));
        // Row 2 gets Yes and row 5 gets No, reasoned "No gloves".
        SafetyListActivity shown = back(yesThenNo(list, 2, 5), "No gloves", SafetyListActivity.class, 5);
        assertEquals("OH&S CheckList", heading(shown));
    }

    @Test
    public void covidEntry() throws Exception {
        signIn();
        // On the Covid menu, lyt_NewBatch leads to CovidSelectionActivity and then
        // CovidListviewActivity.
        CovidListviewActivity list = pick(CovidMenuActivity.class, R.id.lyt_NewBatch, CovidSelectionActivity.class, CovidListviewActivity.class);
        // Row 1 gets Yes and row 2 gets No; the No screen must return to CovidListviewActivity
        // with row 2 folded.
        back(yesThenNo(list, 1, 2), "No sanitizer", CovidListviewActivity.class, 2);
    }

    /** The server's messages: a list without a session leaves for NewSettingActivity; a refused "No" stays. */
    @Test
    public void serverErrors() throws Exception {
        // These extras open the list and the No screen directly, skipping the pickers; OH09 is the
        // check list code the No will send.
        Intent intent = new Intent().putExtra("StoreCode", "ST01").putExtra("Shift", "FIRST SHIFT")
                .putExtra("CheckListCode", "OH09").putExtra("CategoryCode", "OHC1").putExtra("Type", "OHS");
        // There is no signIn() yet, so the list's request has no session.
        SafetyListActivity list = Robolectric.buildActivity(SafetyListActivity.class, intent).setup().get();
        waitFor(() -> list.isFinishing());
        assertEquals("Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
        // next() checks that the session error sent the app to NewSettingActivity.
        next(list, NewSettingActivity.class);
        // With a session the No post gets past the session check, but the code is refused with
        // "Unknown check list code: OH09".
        signIn();
        CovidImageViewActivity no = Robolectric.buildActivity(CovidImageViewActivity.class, intent).setup().get();
        submit(no, "Broken rail");
        waitFor(() -> "Unknown check list code: OH09".equals(ShadowToast.getTextOfLatestToast()));
        // A refused No keeps the screen open so the reason can be sent again.
        assertFalse(no.isFinishing());
    }
}
