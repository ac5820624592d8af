/*
 * Shows a read-only OH&S checklist for one store, shift and date, fetched from the server and
 * grouped by category. onCreate reads those values from the intent and turns the shift name into a
 * numeric code. When online, it starts GetHouseKeepingCheckListView, whose success callback stores
 * the categories in responseList and flattens them through createData into the adapter's rows. The
 * adapter reports taps back through yesClicked and noClicked: only an item whose value is N opens
 * the detail screen with its remark and image, and other taps just show a toast. An overflow
 * popup, held in the pw field, leads to logout, API settings and settings, and back starts
 * ViewHosCheckListActivity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import mellero.monish.housekeepingsafetycheklist.Presenter.OHSHistoryAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the adapter's click listener so that each row's buttons call back into this activity.
 */
public class OHSHistoryActivity extends AppCompatActivity implements OHSHistoryAdapter.OnItemClickedListner {

    Typeface FontMedium, FontSemiBold;
    ProgressDialog myProgressDialog;
    TextView txtHeading;
    ImageView img_Home, img_Overflow;
    String DeviceID;
    private ConnectionDetector connectionDetector;
    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private OHSHistoryAdapter adapter;
    /**
     * A new popup is created each time the overflow icon is tapped. The click handlers below
     * dismiss it, so they rely on the popup having been opened first.
     */
    private PopupWindow pw;
    private View popupView;
    private DataHandler datHandler;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    /**
     * These are filled from the intent in onCreate. lStrShift keeps the shift name so it can be
     * passed on to the detail screen, which maps it again.
     */
    String lStrGetStoreCode = "", lStrShift = "",lStrSelectedType="",lStrSelectedDate="";
    int IntGetShift =0;
    /**
     * Starts empty and is replaced wholesale by the server result before createData reads it.
     */
    List<HouseKeepingCategory> responseList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohshistory);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendBodyHouseKeeping = new SendBodyHouseKeeping();
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);
        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("OH&S View CheckList");
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        // The Shift extra is required, because equalsIgnoreCase is called on it directly below.
        lStrShift = getIntent().getStringExtra("Shift");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");

        // Map the shift name to the shift code used by the server
        if (lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            IntGetShift =1;
        }else if (lStrShift.equalsIgnoreCase("SECOND SHIFT")){
            IntGetShift =2;
        }else {
            IntGetShift =4;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // When offline, nothing is requested and the list stays empty, with only a toast shown.
        if (connectionDetector.isConnectingToInternet()) {
            GetHouseKeepingCheckListView();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent menuIntent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(menuIntent);
                finish();
            }
        });
        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                // The touch interceptor closes the popup on a touch outside it and consumes that
                // event; other touches pass through to the menu views.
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
                // This later call overrides the earlier setOutsideTouchable(true).
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Anchored directly under the tapped overflow icon, with no offset.
                pw.showAsDropDown(v, 0, 0);
            }
        });
    }
    /**
     * Logout writes empty strings over four stored settings, then opens the login screen with
     * CLEAR_TOP, so activities above an existing login instance are removed.
     */
    public void clickOne(View v) {
        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent loginIntent = new Intent(this, NewLoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        this.finish();
        Toast.makeText(OHSHistoryActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the API settings screen and closes this one.
     */
    public void clickfive(View v) {
        pw.dismiss();
        final Intent apiSettingActivity = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(apiSettingActivity);
        this.finish();
    }

    /**
     * Opens the settings screen with CLEAR_TOP and closes this one.
     */
    public void clickSix(View v) {
        pw.dismiss();
        Intent settingIntent = new Intent(this, NewSettingActivity.class);
        settingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(settingIntent);
        this.finish();
    }

    /**
     * Loads the categories for the current store, shift code and date. The dialog is not
     * cancelable, so the screen is blocked until a callback dismisses it.
     */
    public void GetHouseKeepingCheckListView() {
        myProgressDialog = new ProgressDialog(OHSHistoryActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        RestAdapter
                .getRestAdapter()
                .create(ApiService.class)
                .GetOHSCheckListView(lStrGetStoreCode, IntGetShift,lStrSelectedDate, new Callback<ArrayList<HouseKeepingCategory>>() {
                    @Override
                    public void success(final ArrayList<HouseKeepingCategory> result, Response response) {
                        // Must be assigned before createData runs, because createData reads
                        // responseList rather than taking the result as a parameter.
                        responseList = result;
                        // A new adapter is built on every successful load, so the rows reflect the
                        // latest response.
                        adapter = new OHSHistoryAdapter(createData(), OHSHistoryActivity.this);
                        recyclerView.setAdapter(adapter);
                        myProgressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // getBodyAs gives null when there is no response body to parse; then only
                        // the final dismiss runs.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            myProgressDialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String lStrErrorMsg = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();

                                // On an expired-session message, matched ignoring case, the login
                                // screen opens and this one closes.
                                if (lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        myProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the flat row list. For each category it adds a HEADER row carrying only the category
     * code and description, followed by that category's items as returned. For example, two
     * categories with 2 and 1 items give 5 rows: header, item, item, header, item. Each category
     * must carry a non-null item list, because addAll is called on it directly.
     */
    public ArrayList<CheckList> createData() {
        ArrayList<CheckList> ChecklistData = new ArrayList<>();

        for (HouseKeepingCategory obj : responseList) {
            CheckList header = new CheckList();
            header.setRowType(RowType.HEADER);
            header.setCategoryCode(obj.getCategoryCode());
            header.setCategoryDesc(obj.getCategoryDesc());
            ChecklistData.add(header);
            ChecklistData.addAll(obj.getCheckList());
        }

        return ChecklistData;
    }
    @Override
    public void yesClicked(CheckList selectedCheckList) {
        Toast.makeText(OHSHistoryActivity.this, "You Can View CheckList Only", Toast.LENGTH_LONG).show();
    }

    @Override
    public void noClicked(CheckList selectedCheckList) {

        // The check value must be non-null, because equalsIgnoreCase is called on it below.
        String lStrGetCheckListCode = selectedCheckList.getCheckListCode();
        String lStrGetCategoryCode = selectedCheckList.getCategoryCode();
        String lStrGetCheckValue = selectedCheckList.getCheckValue();
        String lStrGetCheckRemark = selectedCheckList.getCheckRemark();
        // Only items answered N, in any case, open the detail screen. The extras carry the shift
        // name rather than the code, and the detail screen derives the code from it again.
        if (lStrGetCheckValue.equalsIgnoreCase("N")){
            String lStrGetImage = selectedCheckList.getImage();
            Intent detailsIntent = new Intent(getApplicationContext(), OHSDeatilsImageActivity.class);
            detailsIntent.putExtra("StoreCode", lStrGetStoreCode);
            detailsIntent.putExtra("Shift", lStrShift);
            detailsIntent.putExtra("CheckListCode", lStrGetCheckListCode);
            detailsIntent.putExtra("CategoryCode", lStrGetCategoryCode);
            detailsIntent.putExtra("Date", lStrSelectedDate);
            detailsIntent.putExtra("Type", lStrSelectedType);
            detailsIntent.putExtra("Remark", lStrGetCheckRemark);
            detailsIntent.putExtra("Image", lStrGetImage);
            startActivity(detailsIntent);
        }else {
            Toast.makeText(OHSHistoryActivity.this, "You Can View CheckList Only", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Posts the sendBodyHouseKeeping object created in onCreate, along with the store, shift code
     * and device ID; a successful reply only closes the dialog.
     */
    public void SendHouseKeepingList() {

        myProgressDialog = new ProgressDialog(OHSHistoryActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();
        RestAdapter
                .getRestAdapter()
                .create(ApiService.class)
                .postSafety(lStrGetStoreCode, IntGetShift,DeviceID, sendBodyHouseKeeping, new Callback<SendBodyHouseKeeping>() {
                    @Override
                    public void success(SendBodyHouseKeeping result, Response response) {
                        myProgressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Error handling matches the list load: a server message is shown as a
                        // toast, an expired session leads to login, and the dialog is dismissed on
                        // every path.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            myProgressDialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String lStrErrorMsg = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();

                                if (lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        myProgressDialog.dismiss();
                    }
                });
    }
    /**
     * After the default back handling finishes this screen, ViewHosCheckListActivity is started
     * explicitly, so back lands there rather than on whatever lies below in the task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent viewCheckListIntent = new Intent(getApplicationContext(), ViewHosCheckListActivity.class);
        startActivity(viewCheckListIntent);
        finish();
    }


}
