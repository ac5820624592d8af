/*
 * Loads the open issues of one store, date and shift and shows them grouped by category.
 * GetHouseKeepingCheckListView shows a dialog and calls loadIssues; on success it stores the
 * categories in the inherited responseList and sets an IssueCloseAdapter over createData().
 * noClicked opens closeScreen() with the row's codes. heading, loadIssues, closeScreen and
 * backScreen are the hooks a subclass overrides to reuse this flow for another kind of issue.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import java.util.ArrayList;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.Presenter.IssueCloseAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Open housekeeping or safety issues of the store, shift and date, by the Type extra ("Safety",
 * ignoring case, else housekeeping). "Close Issue" opens OHSImageIssueClosedActivity.
 */
public class IssueClosedActivity extends OHSIssueListviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate, so the value from heading(), or from a subclass's
        // override, replaces the parent's title.
        txtHeading.setText(heading());
    }

    protected String heading() {
        return "Issue Close CheckList";
    }

    /** Asks for the open issues of the chosen type. */
    protected void loadIssues(ApiService service, boolean safety, Callback<ArrayList<HouseKeepingCategory>> callback) {
        // safety is true only for the type "Safety" in any letter case. Any other value, null
        // included, asks for housekeeping issues.
        if (safety) {
            service.GetSafetyCheckListViewIssueClose(lStrGetStoreCode, lStrSelectedDate, IntGetShift, callback);
        } else {
            service.GetHouseKeepingCheckListViewIssueClose(lStrGetStoreCode, lStrSelectedDate, IntGetShift, callback);
        }
    }

    protected Class<?> closeScreen() {
        return OHSImageIssueClosedActivity.class;
    }

    protected Class<?> backScreen() {
        return IssueSelectionActivity.class;
    }

    @Override
    public void GetHouseKeepingCheckListView() {
        //dialog
        myProgressDialog = new ProgressDialog(IssueClosedActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();

        // Calling equalsIgnoreCase on the literal means a null lStrSelectedType gives false
        // instead of throwing.
        loadIssues(RestAdapter.getRestAdapter().create(ApiService.class), "Safety".equalsIgnoreCase(lStrSelectedType), new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> responseList, Response response) {
                // responseList is replaced before createData() runs, and each successful load sets
                // a new adapter on the list.
                IssueClosedActivity.this.responseList = responseList;
                ((RecyclerView) findViewById(R.id.rv)).setAdapter(new IssueCloseAdapter(createData(), IssueClosedActivity.this));
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // A failure with no parseable body only dismisses the dialog. A session error
                // shows the message twice, opens NewSettingActivity and finishes this screen.
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String lStrErrorMsg = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                        if (lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), NewSettingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                myProgressDialog.dismiss();
            }
        });
    }

    @Override
    public void noClicked(CheckList model) {
        // The close screen gets the store, shift, date and type of this screen, plus the row's
        // checklist and category codes, which together name the one issue to close.
        Intent intent = new Intent(getApplicationContext(), closeScreen());
        intent.putExtra("StoreCode", lStrGetStoreCode);
        intent.putExtra("Shift", lStrShift);
        intent.putExtra("CheckListCode", model.getCheckListCode());
        intent.putExtra("CategoryCode", model.getCategoryCode());
        intent.putExtra("Date", lStrSelectedDate);
        intent.putExtra("Type", lStrSelectedType);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back always opens backScreen() as a new activity and finishes this one, instead of
        // returning to whatever screen was below.
        startActivity(new Intent(getApplicationContext(), backScreen()));
        finish();
    }
}
