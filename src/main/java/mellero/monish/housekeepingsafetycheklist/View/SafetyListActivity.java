/*
 * Loads a checklist from the route chosen by lStrSelectedType and lets the user answer each item.
 * A yes posts a Y answer at once and then reloads the list; a no hands the item to
 * CovidImageViewActivity along with its codes and the type. lStrSelectedType is settled before
 * super.onCreate, so every later choice of route, heading, home, back and post reads the same
 * value. PostCheckListEntry is static and takes all its inputs as arguments, so it does not depend
 * on this screen's state. Loading and posting share myProgressDialog and showError, which differ
 * only in the screen an invalid session leads to.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.Presenter.MyCustomHouskepingAdapter;
import mellero.monish.housekeepingsafetycheklist.Presenter.SendBodyOHS;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * CovidListviewActivity for the housekeeping, safety or OH&S checklist (Type extra; none means
 * safety): its own routes, heading, home and back, and the Type passed on to
 * CovidImageViewActivity.
 */
public class SafetyListActivity extends CovidListviewActivity {

    /**
     * This is never null once onCreate has begun, and every comparison against it ignores case.
     */
    String lStrSelectedType = "";
    /**
     * One body is reused for every yes answer; yesClicked overwrites all five of its fields each
     * time, so nothing from an earlier answer carries over.
     */
    SendBodyHouseKeeping sendBodyCheckList = new SendBodyHouseKeeping();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which loads the list.
        lStrSelectedType = getIntent().getStringExtra("Type");
        // SaiftySelectionActivity passes no Type: its list is the safety one.
        if (lStrSelectedType == null) {
            lStrSelectedType = "Safety";
        }
        super.onCreate(savedInstanceState);
        // For example, OHS gives "OH&S CheckList" and HouseKeeping gives "HouseKeeping CheckList";
        // the submit toast reuses this text.
        txtHeading.setText(("OHS".equalsIgnoreCase(lStrSelectedType) ? "OH&S" : lStrSelectedType) + " CheckList");
        // Home goes to the menu the checklist belongs to: SubMenuActivity for OH&S, else MenuActivity.
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myPageIntent = new Intent(getApplicationContext(),
                        "OHS".equalsIgnoreCase(lStrSelectedType) ? SubMenuActivity.class : MenuActivity.class);
                startActivity(myPageIntent);
                finish();
            }
        });
    }

    /**
     * Asks for the checklist of this screen's type.
     */
    public void GetCheckList(Callback<ArrayList<HouseKeepingCategory>> callback) {
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        // Safety, and any type not matched here, falls through to the safety route.
        if ("HouseKeeping".equalsIgnoreCase(lStrSelectedType)) {
            apiService.GetHouseKeepingCheckList(lStrGetStoreCode, IntGetShift, callback);
        } else if ("OHS".equalsIgnoreCase(lStrSelectedType)) {
            apiService.GetOHSCheckList(lStrGetStoreCode, IntGetShift, callback);
        } else {
            apiService.GetSafetyCheckList(lStrGetStoreCode, IntGetShift, callback);
        }
    }

    /**
     * Posts one answer to the entry route of the checklist named by type: HouseKeeping, Safety,
     * OHS, or any other (CovidImageViewActivity's null) for Covid. The answer body is ignored.
     */
    public static void PostCheckListEntry(String type, String storeCode, int shift, String deviceId,
                                          SendBodyHouseKeeping body, Callback callback) {
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
        if ("HouseKeeping".equalsIgnoreCase(type)) {
            // The check ignores case, so "housekeeping" takes this route too.
            apiService.postHouseKeeping(storeCode, shift, deviceId, body, callback);
        } else if ("Safety".equalsIgnoreCase(type)) {
            apiService.postSafety(storeCode, shift, deviceId, body, callback);
        } else {
            // The OHS and Covid routes take a SendBodyOHS, so the five answer fields are copied
            // across one by one; a field added to the body needs copying here as well.
            SendBodyOHS sendBodyOHS = new SendBodyOHS();
            sendBodyOHS.setCategoryCode(body.getCategoryCode());
            sendBodyOHS.setCheckListCode(body.getCheckListCode());
            sendBodyOHS.setCheckValue(body.getCheckValue());
            sendBodyOHS.setCheckRemark(body.getCheckRemark());
            sendBodyOHS.setImage(body.getImage());
            if ("OHS".equalsIgnoreCase(type)) {
                apiService.postOHSCheckListEntry(storeCode, shift, deviceId, sendBodyOHS, callback);
            } else {
                apiService.postCovidCheckListEntry(storeCode, shift, deviceId, sendBodyOHS, callback);
            }
        }
    }

    @Override
    public void GetSafetyList() {
        // The dialog is created before the request so that the success path has one to dismiss.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        RefreshGetSafetyList();
    }

    /**
     * Loads the list; both paths dismiss the dialog, which is a no-op after a submission.
     */
    @Override
    public void RefreshGetSafetyList() {
        GetCheckList(new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                // This is stored before createData is called, so responseList already holds this
                // reply when the adapter is built.
                responseList = result;
                ((RecyclerView) findViewById(R.id.rv)).setAdapter(new MyCustomHouskepingAdapter(createData(), SafetyListActivity.this));
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error, NewSettingActivity.class);
            }
        });
    }

    @Override
    public void yesClicked(CheckList subcategories) {
        sendBodyCheckList.setCategoryCode(subcategories.getCategoryCode());
        sendBodyCheckList.setCheckListCode(subcategories.getCheckListCode());
        sendBodyCheckList.setCheckValue("Y");
        // Remark and image are set to null explicitly because the body object is shared across
        // answers.
        sendBodyCheckList.setCheckRemark(null);
        sendBodyCheckList.setImage(null);
        // Offline, the answer is filled in but not sent, and the next yes overwrites it.
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            SendHouseKeepingList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void noClicked(CheckList subcategories) {
        // The detail screen receives store, shift, the item's two codes and the type, but no Date
        // extra.
        Intent myPageIntent = new Intent(getApplicationContext(), CovidImageViewActivity.class);
        myPageIntent.putExtra("StoreCode", lStrGetStoreCode);
        myPageIntent.putExtra("Shift", lStrShift);
        myPageIntent.putExtra("CheckListCode", subcategories.getCheckListCode());
        myPageIntent.putExtra("CategoryCode", subcategories.getCategoryCode());
        myPageIntent.putExtra("Type", lStrSelectedType);
        startActivity(myPageIntent);
        // Finishing means this list must be started again to be reached, rather than being
        // returned to.
        finish();
    }

    @Override
    public void SendHouseKeepingList() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();
        // DeviceID, store and shift come from the parent's fields; the body is the one yesClicked
        // has just filled.
        PostCheckListEntry(lStrSelectedType, lStrGetStoreCode, IntGetShift, DeviceID, sendBodyCheckList, new Callback<Object>() {
            @Override
            public void success(Object result, Response response) {
                // The dialog is dismissed before the reload, so RefreshGetSafetyList runs with no
                // visible dialog and its own dismiss does nothing.
                myProgressDialog.dismiss();
                RefreshGetSafetyList();
                Toast.makeText(SafetyListActivity.this, txtHeading.getText() + " Submitted Sucessfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void failure(RetrofitError error) {
                // A post that fails on an invalid session goes to login, while a failed load goes
                // to settings.
                showError(error, NewLoginActivity.class);
            }
        });
    }

    /**
     * Shows the server's message; an invalid session leads to sessionScreen, as CovidListviewActivity's
     * list loads and posts lead to NewSettingActivity and NewLoginActivity.
     */
    private void showError(RetrofitError error, Class<?> sessionScreen) {
        ErrorResponse errors = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        // Without a readable message, nothing is shown and only the dialog is dismissed.
        if (errors != null && errors.getMessage() != null) {
            String gStrErrorMessage = errors.getMessage();
            Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
            if (gStrErrorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                Intent myPageIntent = new Intent(getApplicationContext(), sessionScreen);
                startActivity(myPageIntent);
                finish();
            }
        }
        // Runs on every path, including after switching to sessionScreen.
        myProgressDialog.dismiss();
    }

    /**
     * Back leads to the picker this list came from (not CovidListviewActivity's CovidSelectionActivity).
     */
    @Override
    public void onBackPressed() {
        // This default covers Safety and any type other than HouseKeeping and OHS.
        Intent myPageIntent = new Intent(getApplicationContext(), SaiftySelectionActivity.class);
        if ("HouseKeeping".equalsIgnoreCase(lStrSelectedType)) {
            myPageIntent = new Intent(getApplicationContext(), HouseKeepingActivity.class);
        } else if ("OHS".equalsIgnoreCase(lStrSelectedType)) {
            myPageIntent = new Intent(getApplicationContext(), OHSSelectionActivity.class);
        }
        startActivity(myPageIntent);
        finish();
    }
}
