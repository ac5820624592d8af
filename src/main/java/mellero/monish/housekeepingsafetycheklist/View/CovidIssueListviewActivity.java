/*
 * Shows a store's checklist items for one date and shift, fetched from the server and grouped
 * under category headers, and routes row taps to detail screens. onCreate reads the store code,
 * shift, date and type from the launching intent and turns the shift name into a numeric code. If
 * the device is online, it then starts the fetch. The fetch callback stores the categories in
 * responseList, and createData flattens them into header and item rows for IssueCloseAdapter. The
 * adapter calls back into yesClicked or noClicked, which forward the same intent values plus the
 * tapped row's codes to the next activity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import mellero.monish.housekeepingsafetycheklist.Presenter.IssueCloseAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers itself as the adapter's item listener, so each row's yes or no action arrives back
 * here with that row's CheckList.
 */
public class CovidIssueListviewActivity extends AppCompatActivity implements IssueCloseAdapter.OnItemClickedListner {
    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private IssueCloseAdapter adapter;
    private PopupWindow pw;
    private View popupView;
    ProgressDialog myProgressDialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    TextView txtHeading;
    ImageView img_Home,img_Overflow;
    String DeviceID;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    /**
     * Store code and shift name come from the launching intent and are passed on unchanged to
     * every screen opened from a row.
     */
    String lStrGetStoreCode="",lStrShift="";
    /**
     * Numeric shift code sent to the API, derived from lStrShift in onCreate.
     */
    int IntGetShift=0;
    /**
     * Starts empty, so createData returns an empty list if it runs before a fetch has succeeded.
     */
    List<HouseKeepingCategory> responseList = new ArrayList<>();
    String lStrSelectedDate="",lStrSelectedType="";
    Typeface FontMedium,FontSemiBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads both typefaces from bundled font assets; only the semi-bold one is applied, to the
        // heading.
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohsissue_listview);
        datHandler=new DataHandler(getApplicationContext());
        connectionDetector=new ConnectionDetector(getApplicationContext());
        sendBodyHouseKeeping=new SendBodyHouseKeeping();
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home=(ImageView)findViewById(R.id.img_Home);
        img_Overflow=(ImageView)findViewById(R.id.img_Overflow);
        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("View Issue Close CheckList");
        DeviceID = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        lStrGetStoreCode=getIntent().getStringExtra("StoreCode");
        lStrShift=getIntent().getStringExtra("Shift");
        lStrSelectedDate=getIntent().getStringExtra("Date");
        lStrSelectedType=getIntent().getStringExtra("Type");
        // Map the shift name to the numeric shift code expected by the API
        if(lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            IntGetShift=1;
        }else if(lStrShift.equalsIgnoreCase("SECOND SHIFT")){
            IntGetShift=2;
        }else {
            IntGetShift=4;
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(CovidIssueListviewActivity.this);
        recyclerView.setLayoutManager(llm);
        // Without a connection no request is made and the list stays empty, with only a toast to
        // tell the user.
        if (connectionDetector.isConnectingToInternet()) {
            GetHouseKeepingCheckListView();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  homeIntent=new Intent(getApplicationContext(),MasterMenuActivity.class);
                // CLEAR_TOP removes any activities stacked above an existing MasterMenuActivity in
                // the task, and finish() drops this screen as well.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();

            }
        });
        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                // A new popup is built on every overflow tap and stored in pw, which the menu
                // handlers below dismiss.
                pw = new PopupWindow(getApplicationContext());
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // An ACTION_OUTSIDE touch dismisses the popup and consumes the event; any other
                // touch returns false so it reaches the popup's own views.
                pw.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                            pw.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                pw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                // This later call overrides the setOutsideTouchable(true) above, so the final
                // popup has outside-touchable off.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                pw.showAsDropDown(v, 0, 0);


            }
        });

    }
    /**
     * Dereferences pw, so it assumes the overflow popup has already been created. It clears the
     * four stored session values to empty strings before opening the login screen.
     */
    public void clickOne(View view) {
        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent intent = new Intent(CovidIssueListviewActivity.this, NewLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Toast.makeText(CovidIssueListviewActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();

    }
    /**
     * Closes the popup and replaces this screen with the API settings screen, clearing activities
     * above it.
     */
    public void clickfive(View view) {
        pw.dismiss();
        Intent intent = new Intent(CovidIssueListviewActivity.this,ApiSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }
    /**
     * Closes the popup and replaces this screen with the settings screen, clearing activities
     * above it.
     */
    public void clickSix(View view) {
        pw.dismiss();
        Intent intent = new Intent(CovidIssueListviewActivity.this,NewSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Follows the same flow as GetHouseKeepingCheckListView but calls GetOHSCheckIssueView with
     * the same store, date and shift arguments. It uses the same dialog, adapter rebuild and error
     * handling.
     */
    public void GetSafetyList() {
        myProgressDialog = new ProgressDialog(CovidIssueListviewActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        // The dialog is not cancelable, so the screen stays blocked until a callback dismisses it.
        myProgressDialog.show();
        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetOHSCheckIssueView(lStrGetStoreCode,lStrSelectedDate,IntGetShift, new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> _responseList, Response response) {
                // Replaces the stored list before createData runs, because createData reads the
                // field and not the callback argument.
                responseList = _responseList;
                adapter = new IssueCloseAdapter(createData(), CovidIssueListviewActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }


            @Override
            public void failure(RetrofitError error) {
                // Parses the error body as an ErrorResponse. When there is no body to parse, the
                // null check skips the messages and only the final dismiss runs.
                ErrorResponse errorResponse=(ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errorResponse!=null){
                    myProgressDialog.dismiss();
                    if(errorResponse.getMessage()!=null){
                        String lStrError=errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrError, Toast.LENGTH_SHORT).show();
                        // Matching this exact session-expiry text, case-insensitively, sends the
                        // user to settings and closes this screen.
                        if(lStrError.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(), lStrError, Toast.LENGTH_SHORT).show();
                            Intent settingIntent=new Intent(getApplicationContext(),NewSettingActivity.class);
                            startActivity(settingIntent);
                            finish();
                        }
                    }

                }
                // Runs on every failure path, so the dialog is closed even when no error body or
                // message came back.
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a blocking progress dialog, then asks the API for the issue list for the store,
     * selected date and numeric shift. On success it rebuilds the adapter from the response; on
     * failure it shows the server message if there is one.
     */
    public void GetHouseKeepingCheckListView() {

        myProgressDialog = new ProgressDialog(CovidIssueListviewActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();
        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.GetCovidCheckIssueView(lStrGetStoreCode,lStrSelectedDate,IntGetShift, new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> _responseList, Response response) {
                responseList = _responseList;
                // A new adapter is created on each success rather than updating the old one, so
                // the list always reflects only the latest response.
                adapter = new IssueCloseAdapter(createData(), CovidIssueListviewActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse=(ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if(errorResponse!=null){
                    myProgressDialog.dismiss();
                    if(errorResponse.getMessage()!=null){
                        String lStrError=errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrError, Toast.LENGTH_SHORT).show();
                        // The same session-expiry handling as in GetSafetyList: show the message,
                        // open settings, and finish.
                        if(lStrError.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(), lStrError, Toast.LENGTH_SHORT).show();
                            Intent settingIntent=new Intent(getApplicationContext(),NewSettingActivity.class);
                            startActivity(settingIntent);
                            finish();
                        }
                    }

                }
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Flattens the category tree into one row list while keeping the server's order. For example,
     * categories with 3 and 2 items produce 7 rows: header, 3 items, header, 2 items.
     */
    public ArrayList<CheckList> createData() {
        ArrayList<CheckList> newscheckListList = new ArrayList<>();

        for (HouseKeepingCategory category : responseList) {

            // Header row for the category, followed by its checklist items
            CheckList cat = new CheckList();
            // Header rows are synthetic CheckList objects that carry only the row type and the
            // category code and description.
            cat.setRowType(RowType.HEADER);
            cat.setCategoryCode(category.getCategoryCode());
            cat.setCategoryDesc(category.getCategoryDesc());
            newscheckListList.add(cat);

            // The category's own CheckList objects are added as they are, and getCheckList must
            // not return null or addAll throws.
            newscheckListList.addAll(category.getCheckList());
        }

        return newscheckListList;


    }



    @Override
    public void yesClicked(CheckList checkList) {
        // Copies the image list into an ArrayList so it can travel in the intent as a list extra.
        // getImageList must not return null.
        ArrayList<String> ImageArray=new ArrayList<>();
        for(int i=0;i<checkList.getImageList().size();i++){
            ImageArray.add(checkList.getImageList().get(i));
        }
        String lStrSubChkCode=checkList.getCheckListCode();
        String lStrCheckCategoryCode=checkList.getCategoryCode();
        String lStrComment=checkList.getCheckRemark();
        String lStrCheckListImage=checkList.getImage();
        // Passes the store, shift, date and type from this screen plus the tapped row's codes,
        // remark, image and image list. The receiving screen has everything it needs without
        // another lookup here.
        Intent intent=new Intent(getApplicationContext(),CovidImageDeatilsActivity.class);
        intent.putExtra("StoreCode",lStrGetStoreCode);
        intent.putExtra("Shift",lStrShift);
        intent.putExtra("CheckListCode",lStrSubChkCode);
        intent.putExtra("CategoryCode",lStrCheckCategoryCode);
        intent.putExtra("Date",lStrSelectedDate);
        intent.putExtra("Type",lStrSelectedType);
        intent.putExtra("Remark",lStrComment);
        intent.putExtra("Image",lStrCheckListImage);
        intent.putExtra("NewImage",ImageArray);
        // This screen is not finished, so returning from the detail screen comes back to this
        // list.
        startActivity(intent);


    }

    @Override
    public void noClicked(CheckList checkList) {
        String lStrSubChkCode=checkList.getCheckListCode();
        String lStrCheckCategoryCode=checkList.getCategoryCode();
        Intent intent=new Intent(getApplicationContext(),EndIssueCloseActivity.class);
        intent.putExtra("StoreCode",lStrGetStoreCode);
        intent.putExtra("Shift",lStrShift);
        intent.putExtra("CheckListCode",lStrSubChkCode);
        intent.putExtra("CategoryCode",lStrCheckCategoryCode);
        intent.putExtra("Date",lStrSelectedDate);
        intent.putExtra("Type",lStrSelectedType);
        startActivity(intent);

    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and the summary screen is then started
        // explicitly in its place.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(),CovidIssueSumarryActivity.class));
        finish();
    }

}
