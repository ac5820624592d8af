package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CheckList;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.HouseKeepingCategory;
import mellero.monish.housekeepingsafetycheklist.Model.RowType;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.Presenter.MyCustomHouskepingAdapter;
import mellero.monish.housekeepingsafetycheklist.Presenter.SendBodyOHS;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the housekeeping, safety or OH&S checklist (Type extra; none means safety) for one store
 * and shift; answering yes posts the entry at once and reloads the list, answering no opens
 * CovidImageViewActivity for that item.
 */
public class SafetyListActivity extends AppCompatActivity implements MyCustomHouskepingAdapter.OnItemClickedListner {
    Typeface FontMedium, FontSemiBold;
    private LinearLayoutManager llm;

    List<HouseKeepingCategory> responseList = new ArrayList<>();

    private View popupView;
    private PopupWindow pw;
    ImageView img_Home, img_Overflow;
    TextView txtHeading;
    String lStrGetStoreCode = "", lStrShift = "", lStrSelectedType = "";
    int IntGetShift = 0;
    private MyCustomHouskepingAdapter adapter;
    ProgressDialog myProgressDialog;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    String DeviceID;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohslistview);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendBodyHouseKeeping = new SendBodyHouseKeeping();
        txtHeading = (TextView) findViewById(R.id.txtHeading);

        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);

        lStrSelectedType = getIntent().getStringExtra("Type");
        // SaiftySelectionActivity passes no Type: its list is the safety one.
        if (lStrSelectedType == null) {
            lStrSelectedType = "Safety";
        }
        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText(("OHS".equalsIgnoreCase(lStrSelectedType) ? "OH&S" : lStrSelectedType) + " CheckList");
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        if (lStrShift.equalsIgnoreCase("FIRST SHIFT")) {
            IntGetShift = 1;
        } else if (lStrShift.equalsIgnoreCase("SECOND SHIFT")) {
            IntGetShift = 2;
        } else {
            IntGetShift = 4;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        if (connectionDetector.isConnectingToInternet()) {

            GetSafetyList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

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

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.menu_layout, null, false);
                pw = new PopupWindow(getApplicationContext());
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                pw.showAsDropDown(v, 0, 0);
            }
        });

    }

    public void clickOne(View v) {
        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent intent = new Intent(this, NewLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(SafetyListActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    public void clickfive(View v) {
        pw.dismiss();
        Intent app = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(app);
        finish();
    }

    public void clickSix(View v) {
        pw.dismiss();
        Intent app = new Intent(this, NewSettingActivity.class);
        app.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(app);
        finish();
    }

    /**
     * Asks for the checklist of this screen's type.
     */
    public void GetCheckList(Callback<ArrayList<HouseKeepingCategory>> callback) {
        ApiService apiService = RestAdapter.getRestAdapter().create(ApiService.class);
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
            apiService.postHouseKeeping(storeCode, shift, deviceId, body, callback);
        } else if ("Safety".equalsIgnoreCase(type)) {
            apiService.postSafety(storeCode, shift, deviceId, body, callback);
        } else {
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

    public void GetSafetyList() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        GetCheckList(new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                responseList = result;
                adapter = new MyCustomHouskepingAdapter(createData(), SafetyListActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errors = (ErrorResponse) error.getBodyAs
                        (ErrorResponse.class);
                if (errors != null) {
                    myProgressDialog.dismiss();
                    if (errors.getMessage() != null) {
                        String gStrErrorMessage = errors.getMessage();
                        Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                        if (gStrErrorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                            Intent myPageIntent = new Intent(getApplicationContext(), NewSettingActivity.class);
                            startActivity(myPageIntent);
                            finish();
                        }
                    }
                }
                myProgressDialog.dismiss();
            }
        });

    }

    // Flattens the categories into a list of header rows followed by their check items
    public ArrayList<CheckList> createData() {
        ArrayList<CheckList> subcategories = new ArrayList<>();
        for (HouseKeepingCategory categories : responseList) {
            CheckList itemChild = new CheckList();
            itemChild.setRowType(RowType.HEADER);
            itemChild.setCategoryCode(categories.getCategoryCode());
            itemChild.setCategoryDesc(categories.getCategoryDesc());
            subcategories.add(itemChild);
            subcategories.addAll(categories.getCheckList());
        }
        return subcategories;
    }

    @Override
    public void yesClicked(CheckList subcategories) {
        sendBodyHouseKeeping.setCategoryCode(subcategories.getCategoryCode());
        sendBodyHouseKeeping.setCheckListCode(subcategories.getCheckListCode());
        sendBodyHouseKeeping.setCheckValue("Y");
        sendBodyHouseKeeping.setCheckRemark(null);
        sendBodyHouseKeeping.setImage(null);
        if (connectionDetector.isConnectingToInternet()) {
            SendHouseKeepingList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void noClicked(CheckList subcategories) {
        Intent myPageIntent = new Intent(getApplicationContext(), CovidImageViewActivity.class);
        myPageIntent.putExtra("StoreCode", lStrGetStoreCode);
        myPageIntent.putExtra("Shift", lStrShift);
        myPageIntent.putExtra("CheckListCode", subcategories.getCheckListCode());
        myPageIntent.putExtra("CategoryCode", subcategories.getCategoryCode());
        myPageIntent.putExtra("Type", lStrSelectedType);
        startActivity(myPageIntent);
        finish();

    }

    public void SendHouseKeepingList() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();
        PostCheckListEntry(lStrSelectedType, lStrGetStoreCode, IntGetShift, DeviceID, sendBodyHouseKeeping, new Callback<Object>() {
            @Override
            public void success(Object DateType, Response response) {
                myProgressDialog.dismiss();
                RefreshGetSafetyList();
                Toast.makeText(SafetyListActivity.this, txtHeading.getText() + " Submitted Sucessfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errors = (ErrorResponse) error.getBodyAs
                        (ErrorResponse.class);
                if (errors != null) {
                    myProgressDialog.dismiss();

                    if (errors.getMessage() != null) {
                        String gStrErrorMessage = errors.getMessage();
                        Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                        if (gStrErrorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                            Intent myPageIntent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(myPageIntent);
                            finish();
                        }

                    }
                }
                myProgressDialog.dismiss();

            }
        });

    }

    public void RefreshGetSafetyList() {
        GetCheckList(new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                responseList = result;
                adapter = new MyCustomHouskepingAdapter(createData(), SafetyListActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                ErrorResponse errors = (ErrorResponse) error.getBodyAs
                        (ErrorResponse.class);
                if (errors != null) {

                    if (errors.getMessage() != null) {
                        String gStrErrorMessage = errors.getMessage();
                        Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                        if (gStrErrorMessage.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                            Intent myPageIntent = new Intent(getApplicationContext(), NewSettingActivity.class);
                            startActivity(myPageIntent);
                            finish();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the picker this list came from.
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
