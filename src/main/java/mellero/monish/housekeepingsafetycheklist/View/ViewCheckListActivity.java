/*
 * Turns the shared store-selection screen into a read-only viewer. The overridden showList asks
 * the server for the chosen store, shift and date, using the safety or the housekeeping endpoint
 * by type, and shows the answers in this screen's own RecyclerView. The success callback stores
 * the categories in responseList, createData flattens them into header and item rows for a new
 * OHSHistoryAdapter, and the adapter reports row taps back through yesClicked and noClicked. The
 * store, shift, date and type fields are inherited and must be set before showList runs.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.Model.RowType;
import mellero.monish.housekeepingsafetycheklist.Presenter.OHSHistoryAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Store, shift, date and type of the housekeeping or safety checklist to view; the day's answers
 * are listed read-only below the choices. Only items answered not OK open a detail screen.
 */
public class ViewCheckListActivity extends StoreSelectionActivity implements OHSHistoryAdapter.OnItemClickedListner {

    /**
     * Built anew on each showList call, and both callback branches dismiss it.
     */
    ProgressDialog myProgressDialog;
    private RecyclerView recyclerView;
    private OHSHistoryAdapter adapter;
    /**
     * Starts empty, so createData gives no rows before the first load; a successful load replaces
     * it with the server's list.
     */
    List<HouseKeepingCategory> responseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No next-screen class is passed, unlike the Covid and OH&S view screens, because showList
        // lists the result on this screen.
        setScreen("View CheckList", null, true, null);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The layout manager is set once here; each load in showList only swaps in a new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Lists the chosen day's answers on this screen instead of opening another one.
     */
    @Override
    protected void showList() {
        // Not cancelable, so the user cannot leave the wait; only a callback closes it.
        myProgressDialog = new ProgressDialog(ViewCheckListActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        Callback<ArrayList<HouseKeepingCategory>> callback = new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                responseList = result;
                // A fresh adapter per load means a second search replaces the old rows instead of
                // adding to them.
                adapter = new OHSHistoryAdapter(createData(), ViewCheckListActivity.this);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // RestAdapter's converter gives null for an error body that is not an
                // ErrorResponse, so such failures show no toast and only close the dialog.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    String lStrErrorMsg = errorResponse.getMessage();
                    Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                    // Only this exact server text, in any letter case, sends the user back to
                    // sign-in; finish removes this screen so Back does not return to it.
                    if (lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                myProgressDialog.dismiss();
            }
        };
        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        // Any type other than Safety goes to the housekeeping endpoint; for example "safety" uses
        // GetSafetyCheckListView and "HouseKeeping" uses the other.
        if (lStrSelectedType.equalsIgnoreCase("Safety")) {
            service.GetSafetyCheckListView(lStrStoreCode, IntShift, lStrSelectedDate, callback);
        } else {
            service.GetHouseKeepingCheckListView(lStrStoreCode, IntShift, lStrSelectedDate, callback);
        }
    }

    /**
     * Each category adds a HEADER row followed by its items, in the order received.
     */
    public ArrayList<CheckList> createData() {
        // For category A with items A1 and A2 and category B with B1, the result is five rows:
        // header A, A1, A2, header B, B1.
        ArrayList<CheckList> ChecklistData = new ArrayList<>();
        for (HouseKeepingCategory obj : responseList) {
            CheckList header = new CheckList();
            header.setRowType(RowType.HEADER);
            header.setCategoryCode(obj.getCategoryCode());
            header.setCategoryDesc(obj.getCategoryDesc());
            ChecklistData.add(header);
            // The server's item objects are added as they are; header rows carry only the row
            // type, code and description.
            ChecklistData.addAll(obj.getCheckList());
        }
        return ChecklistData;
    }

    @Override
    public void yesClicked(CheckList selectedCheckList) {
        Toast.makeText(ViewCheckListActivity.this, "You Can View CheckList Only", Toast.LENGTH_LONG).show();
    }

    @Override
    public void noClicked(CheckList selectedCheckList) {
        // Only items answered N, in any case, open the details screen; an item answered Y gets the
        // read-only toast.
        if (selectedCheckList.getCheckValue().equalsIgnoreCase("N")) {
            Intent detailsIntent = new Intent(getApplicationContext(), OHSDeatilsImageActivity.class);
            detailsIntent.putExtra("StoreCode", lStrStoreCode);
            // The details screen gets the shift's text, while the request in showList used the
            // numeric IntShift.
            detailsIntent.putExtra("Shift", lStrSelectedShift);
            detailsIntent.putExtra("CheckListCode", selectedCheckList.getCheckListCode());
            detailsIntent.putExtra("CategoryCode", selectedCheckList.getCategoryCode());
            detailsIntent.putExtra("Date", lStrSelectedDate);
            detailsIntent.putExtra("Type", lStrSelectedType);
            detailsIntent.putExtra("Remark", selectedCheckList.getCheckRemark());
            detailsIntent.putExtra("Image", selectedCheckList.getImage());
            startActivity(detailsIntent);
        } else {
            Toast.makeText(ViewCheckListActivity.this, "You Can View CheckList Only", Toast.LENGTH_LONG).show();
        }
    }
}
