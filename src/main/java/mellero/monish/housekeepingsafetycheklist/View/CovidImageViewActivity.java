/*
 * Reuses the inherited issue-close screen to record a "No" answer. Both close actions of
 * OHSImageIssueClosedActivity lead to SendNotOk. SendNotOk shows a blocking dialog and sends the
 * answer through post(); on success it opens listIntent() and finishes. The codes, store, shift,
 * device id and the submitted reason and image are read from fields set up by the parent class.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Records a "No" answer with its reason and an optional photo, for the checklist named by the Type
 * extra (none for Covid), then shows that checklist's list again for the same store and shift.
 */
public class CovidImageViewActivity extends OHSImageIssueClosedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The heading view is looked up after the parent's onCreate has run, replacing the
        // parent's heading text with the Not OK prompt.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.txt_hdr_info)).setText("ENTER REASON FOR NOT OK");
    }

    /**
     * Both overrides send the same "N" entry, whichever kind of issue the parent screen would have
     * closed.
     */
    @Override
    public void CloseHouseKeepingIssue() {
        SendNotOk();
    }

    @Override
    public void CloseSafetyIssue() {
        SendNotOk();
    }

    /**
     * Posts the answer "N" with the reason and image that the submit put in sendIssueClosedBody.
     */
    protected void post(Callback callback) {
        SendBodyHouseKeeping body = new SendBodyHouseKeeping();
        body.setCategoryCode(lStrCategoryCode);
        body.setCheckListCode(lStrCheckListCode);
        // The value is fixed at "N", so this screen only ever records a Not OK answer.
        body.setCheckValue("N");
        body.setCheckRemark(sendIssueClosedBody.getRemark());
        body.setImage(sendIssueClosedBody.getImage());
        // The request goes through SafetyListActivity's static helper with the type, store code,
        // shift number and device id, so one path serves every checklist.
        SafetyListActivity.PostCheckListEntry(lStrSelectedType, lStrGetStoreCode, IntGetShift, DeviceID, body, callback);
    }

    /**
     * The checklist's list for the same store and shift.
     */
    protected Intent listIntent() {
        Intent intent = new Intent(getApplicationContext(),
                lStrSelectedType == null ? CovidListviewActivity.class : SafetyListActivity.class);
        intent.putExtra("StoreCode", lStrGetStoreCode);
        // The shift text travels as the "Shift" extra, while the numeric IntGetShift is what
        // post() sends.
        intent.putExtra("Shift", lStrShift);
        intent.putExtra("Type", lStrSelectedType);
        return intent;
    }

    /**
     * Sends what post() sends, then shows listIntent() in place of this screen.
     */
    public void SendNotOk() {
        myProgressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        post(new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                myProgressDialog.dismiss();
                // A new list screen opens and this one finishes, so pressing back does not return
                // to the form already submitted.
                startActivity(listIntent());
                finish();

                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs gives null when the failure has no parseable body, as on a network
                // error. Only the exact message "Invalid Session. Please try to login again."
                // sends the user to NewLoginActivity. The last dismiss also covers failures with
                // no body.
                ErrorResponse errorBody = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorBody != null) {
                    myProgressDialog.dismiss();
                    if (errorBody.getMessage() != null) {
                        String strError = errorBody.getMessage();
                        Toast.makeText(getApplicationContext(),
                                strError,
                                Toast.LENGTH_SHORT).show();
                        if (strError.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),
                                    strError,
                                    Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                    }
                }
                myProgressDialog.dismiss();
            }
        });
    }
}
