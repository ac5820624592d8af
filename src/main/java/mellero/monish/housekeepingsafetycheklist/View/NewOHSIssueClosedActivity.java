/*
 * Issue closing on top of CovidImageViewActivity: post puts the inherited store code, selected
 * date, checklist code, lStrReason and shift into an OHSCloseOHSIssue and passes it to closeIssue,
 * while listIntent builds the way back to listScreen's activity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.OHSCloseOHSIssue;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;

/**
 * Closes one OH&S issue with the action taken (no photo), then returns to OHSIssueListviewActivity
 * with StoreCode, Shift, Date and Type.
 */
public class NewOHSIssueClosedActivity extends CovidImageViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_hdr_info)).setText("ENTER ACTION TAKEN FOR CLOSE ISSUE");
        // OHSCloseOHSIssue carries no image
        findViewById(R.id.floating_action_button).setVisibility(View.GONE);
        findViewById(R.id.crd_machine_report).setVisibility(View.GONE);
    }

    /**
     * The route is named only here, so overriding this changes where the body goes without
     * changing how post fills it.
     */
    protected void closeIssue(ApiService service, OHSCloseOHSIssue body, Callback callback) {
        service.CloseOHSIssue(body, callback);
    }

    protected Class<?> listScreen() {
        // listIntent reads its target from here, so overriding this alone changes the return
        // screen and keeps the four extras.
        return OHSIssueListviewActivity.class;
    }

    @Override
    protected void post(Callback callback) {
        OHSCloseOHSIssue closeOHSIssue = new OHSCloseOHSIssue();
        closeOHSIssue.setStoreCode(lStrGetStoreCode);
        closeOHSIssue.setTrnDate(lStrSelectedDate);
        closeOHSIssue.setCheckListCode(lStrCheckListCode);
        closeOHSIssue.setIssueCloseRemark(lStrReason);
        // The shift goes out as the number IntGetShift, while listIntent passes back the string
        // lStrShift; both are inherited.
        closeOHSIssue.setShiftNo(IntGetShift);
        closeIssue(RestAdapter.getRestAdapter().create(ApiService.class), closeOHSIssue, callback);
    }

    @Override
    protected Intent listIntent() {
        Intent intent = new Intent(getApplicationContext(), listScreen());
        intent.putExtra("StoreCode", lStrGetStoreCode);
        intent.putExtra("Shift", lStrShift);
        intent.putExtra("Date", lStrSelectedDate);
        intent.putExtra("Type", lStrSelectedType);
        return intent;
    }
}
