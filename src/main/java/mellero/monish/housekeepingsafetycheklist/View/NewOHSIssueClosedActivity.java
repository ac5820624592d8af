package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.OHSCloseOHSIssue;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Closes one OH&S issue with the action taken (no photo), then returns to OHSIssueListviewActivity
 * with StoreCode, Shift, Date and Type.
 */
public class NewOHSIssueClosedActivity extends OHSImageIssueClosedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OHSCloseOHSIssue carries no image
        findViewById(R.id.floating_action_button).setVisibility(View.GONE);
    }

    protected void closeIssue(ApiService service, OHSCloseOHSIssue body, Callback<OHSCloseOHSIssue> callback) {
        service.CloseOHSIssue(body, callback);
    }

    protected Class<?> listScreen() {
        return OHSIssueListviewActivity.class;
    }

    @Override
    public void CloseSafetyIssue() {
        CloseHouseKeepingIssue();
    }

    @Override
    public void CloseHouseKeepingIssue() {
        myProgressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        OHSCloseOHSIssue closeOHSIssue = new OHSCloseOHSIssue();
        closeOHSIssue.setStoreCode(lStrGetStoreCode);
        closeOHSIssue.setTrnDate(lStrSelectedDate);
        closeOHSIssue.setCheckListCode(lStrCheckListCode);
        closeOHSIssue.setIssueCloseRemark(lStrReason);
        closeOHSIssue.setShiftNo(IntGetShift);

        closeIssue(RestAdapter.getRestAdapter().create(ApiService.class), closeOHSIssue, new Callback<OHSCloseOHSIssue>() {
            @Override
            public void success(OHSCloseOHSIssue closeOHSIssue, Response response) {
                myProgressDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), listScreen());
                intent.putExtra("StoreCode", lStrGetStoreCode);
                intent.putExtra("Shift", lStrShift);
                intent.putExtra("Date", lStrSelectedDate);
                intent.putExtra("Type", lStrSelectedType);
                startActivity(intent);
                finish();

                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError error) {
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
