/*
 * Fills the hooks of IssueClosedActivity for the weekly flow: a heading, the list request to send,
 * and the screens that closing a row and going back open. The base hands loadIssues the service,
 * the type flag and its callback, so only the endpoint choice and the StoreCode and Date extras
 * are decided here.
 */
package mellero.monish.housekeepingsafetycheklist.WeeklyHr;

import java.util.ArrayList;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.View.IssueClosedActivity;

import retrofit.Callback;

/**
 * The store's open housekeeping or safety issues of the seven days up to the Date extra, any
 * shift. "Close Issue" opens WeeklyImageIssueCloseActivity.
 */
public class WeeklyIssueClosedActivity extends IssueClosedActivity {

    @Override
    protected String heading() {
        return "Weekly Issue Close CheckList";
    }

    @Override
    protected void loadIssues(ApiService service, boolean safety, Callback<ArrayList<HouseKeepingCategory>> callback) {
        String lStrStoreCode = getIntent().getStringExtra("StoreCode");
        String lStrDate = getIntent().getStringExtra("Date");
        if (safety) {
            service.GetCloseGetSafetyIssueList(lStrStoreCode, lStrDate, callback);
        } else {
            service.GetCloseGetHouseKeepingIssueList(lStrStoreCode, lStrDate, callback);
        }
    }

    @Override
    protected Class<?> closeScreen() {
        return WeeklyImageIssueCloseActivity.class;
    }

    /**
     * Back returns to the weekly picker, as the weekly test's onBackPressed step expects.
     */
    @Override
    protected Class<?> backScreen() {
        return WeeklyIssueSelectionActivity.class;
    }
}
