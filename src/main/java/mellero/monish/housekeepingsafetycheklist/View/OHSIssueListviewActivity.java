/*
 * Shows the inspection checklist items for one store, date and shift, and lets the user open a
 * single item in one of two follow-up screens. onCreate reads the store, shift, date and type from
 * the launching intent and turns the shift label into a numeric code. If a connection is
 * available, it asks the API for categories. When they arrive, the categories are flattened into
 * header and item rows for an IssueCloseAdapter, with this activity as its click listener.
 * yesClicked and noClicked pass the same store, date, shift and type on to the next screen. The
 * overflow popup offers logout and the settings screens.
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
import android.view.ViewGroup;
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

public class OHSIssueListviewActivity extends AppCompatActivity implements IssueCloseAdapter.OnItemClickedListner{

    /**
     * FontSemiBold is applied to the heading; FontMedium is loaded but not applied in this class.
     */
    Typeface FontMedium,FontSemiBold;
    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private IssueCloseAdapter adapter;
    ProgressDialog myProgressDialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    private PopupWindow pw;
    TextView txtHeading;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    ImageView img_Home,img_Overflow;
    String DeviceID;
    /**
     * lStrShift keeps the shift label exactly as received, because it is forwarded unchanged to
     * the next screens. IntGetShift holds the numeric form that is sent to the API.
     */
    String lStrGetStoreCode = "", lStrShift="";
    int IntGetShift = 0;
    /**
     * Replaced with the server's list on each successful fetch and read by createData. Until then
     * it is an empty list, so createData would produce no rows.
     */
    List<HouseKeepingCategory> responseList = new ArrayList<>();
    String lStrSelectedDate = "";
    String lStrSelectedType = "";
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * The popup and its view are rebuilt on every overflow tap. pw is null until the first tap,
     * and the click handlers below dismiss it.
     */
    private View popupView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(),"dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(),"dmsans_medium.ttf");

        // The fullscreen flag is set on the window before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohsissue_listview);

        datHandler=new DataHandler(getApplicationContext());
        connectionDetector=new ConnectionDetector(getApplicationContext());
        sendBodyHouseKeeping = new SendBodyHouseKeeping();

        txtHeading = (TextView)findViewById(R.id.txtHeading);
        img_Home = (ImageView)findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);

        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("View Issue Close CheckList");

        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // All four extras come from the launching screen. Shift must be present, because it is
        // compared below without a null check.
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");

        // The label comparison ignores case. "first shift" gives 1, "SECOND SHIFT" gives 2, and
        // any other label, such as "Night", falls through to 4.
        if(lStrShift.equalsIgnoreCase("FIRST SHIFT"))
        {
            IntGetShift = 1;
        }
        else if(lStrShift.equalsIgnoreCase("SECOND SHIFT"))
        {
            IntGetShift = 2;
        }
        else
        {
            IntGetShift = 4;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The layout manager must be set before an adapter is attached, or the RecyclerView has no
        // way to lay out rows.
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // The list is fetched once, only when online. When offline, the user sees a toast and the
        // list stays empty; nothing in this activity retries.
        if (connectionDetector.isConnectingToInternet()) {
            GetHouseKeepingCheckListView();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MenuActivity and finishes this screen, so Back from the menu will not
                // return here.
                Intent intent=new Intent(getApplicationContext(),MenuActivity.class);
                startActivity(intent);
                finish();
            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.menu_layout, null, false);
                // A new PopupWindow is built on each tap and anchored under the overflow icon. Its
                // touch interceptor dismisses it when it receives an ACTION_OUTSIDE event.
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
                pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // This call comes after the earlier setOutsideTouchable(true), so the popup is
                // shown with outside touch set to false.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                pw.showAsDropDown(v, 0, 0);
            }
        });

    }
    /**
     * Logs out by overwriting the stored session keys with empty strings, then opens
     * NewLoginActivity with CLEAR_TOP and finishes. Like the other menu handlers, it needs pw to
     * exist from an earlier overflow tap.
     */
    public void clickOne(View v) {
        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent i = new Intent(OHSIssueListviewActivity.this,
                NewLoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
        Toast.makeText(OHSIssueListviewActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();

    }

    /**
     * Dismisses the popup and replaces this screen with the API settings screen.
     */
    public void clickfive(View v) {
        pw.dismiss();
        Intent i = new Intent(OHSIssueListviewActivity.this,
                ApiSettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Dismisses the popup and replaces this screen with the general settings screen.
     */
    public void clickSix(View v) {
        pw.dismiss();
        Intent i = new Intent(OHSIssueListviewActivity.this,
                NewSettingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }

    /**
     * Sends the same GetOHSCheckIssueView request, with the same success and failure handling, as
     * GetHouseKeepingCheckListView; onCreate calls only the latter.
     */
    public void GetSafetyList() {
        //dialog
        myProgressDialog = new ProgressDialog(OHSIssueListviewActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();

        // The call is asynchronous. Retrofit delivers success or failure later through the
        // callback, and the dialog stays up until one of them runs.
        RestAdapter.getRestAdapter().create(ApiService.class).GetOHSCheckIssueView(lStrGetStoreCode, lStrSelectedDate, IntGetShift, new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> responseList, Response response) {
                OHSIssueListviewActivity.this.responseList=responseList;

                    adapter = new IssueCloseAdapter(OHSIssueListviewActivity.this.createData(), OHSIssueListviewActivity.this);
                    recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String lStrErrorMsg = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                        if(lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")){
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

    /**
     * Shows a non-cancelable progress dialog, then requests the issue view for the store code,
     * selected date and numeric shift. The dialog is stored in the shared field, so each call
     * replaces the reference.
     */
    public void GetHouseKeepingCheckListView() {
        //dialog
        myProgressDialog = new ProgressDialog(OHSIssueListviewActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetOHSCheckIssueView(lStrGetStoreCode, lStrSelectedDate, IntGetShift, new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> responseList, Response response) {
                // The response is stored in the field first, because createData reads
                // this.responseList and not the callback parameter.
                OHSIssueListviewActivity.this.responseList=responseList;

                // A new adapter is built on each success, with this activity passed as the click
                // listener. This is how the adapter's yes/no events reach yesClicked and
                // noClicked.
                adapter = new IssueCloseAdapter(OHSIssueListviewActivity.this.createData(), OHSIssueListviewActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // Tries to read the error body as an ErrorResponse. If there is no parsable body,
                // only the final dismiss below runs and the user gets no message.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null) {
                    myProgressDialog.dismiss();
                    if (errorResponse.getMessage() != null) {
                        String lStrErrorMsg = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                        // The invalid-session message sends the user to NewSettingActivity and
                        // finishes this screen. Any other server message is only shown as a toast.
                        if(lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")){
                            Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), NewSettingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Runs on every failure path, so the dialog closes even when no ErrorResponse was
                // read. A second dismiss after the one above has no further effect.
                myProgressDialog.dismiss();
            }
        });

    }

    /**
     * Flattens the categories into one row list, with a HEADER row made from each category's code
     * and description, followed by that category's own CheckList items. For example, two
     * categories with 3 and 2 items give 7 rows: header, 3 items, header, 2 items.
     */
    public ArrayList<CheckList> createData() {
        ArrayList<CheckList> rows = new ArrayList<>();
        CheckList eachRows;

        for (HouseKeepingCategory lObjGetCheckList : this.responseList) {
            eachRows = new CheckList();
            eachRows.setRowType(RowType.HEADER);
            eachRows.setCategoryCode(lObjGetCheckList.getCategoryCode());
            eachRows.setCategoryDesc(lObjGetCheckList.getCategoryDesc());
            rows.add(eachRows);
            rows.addAll(lObjGetCheckList.getCheckList());
        }
        return rows;
    }
    @Override
    public void yesClicked(CheckList model) {

        String lStrGetCheckListCode=model.getCheckListCode();
        String lStrGetCategoryCode=model.getCategoryCode();
        String lStrGetCheckRemarks=model.getCheckRemark();
        String lStrGetImageUrl=model.getImage();
        Intent intent = new Intent(getApplicationContext(), OHSDeatilsImageActivity.class);
        intent.putExtra("StoreCode",lStrGetStoreCode);
        intent.putExtra("Shift",lStrShift);
        intent.putExtra("CheckListCode",lStrGetCheckListCode);
        intent.putExtra("CategoryCode",lStrGetCategoryCode);
        intent.putExtra("Date",lStrSelectedDate);
        intent.putExtra("Type",lStrSelectedType);
        intent.putExtra("Remark",lStrGetCheckRemarks);
        intent.putExtra("Image",lStrGetImageUrl);
        startActivity(intent);
    }

    @Override
    public void noClicked(CheckList model) {
        String lStrGetCheckListCode=model.getCheckListCode();
        String lStrGetCategoryCode=model.getCategoryCode();

        Intent intent = new Intent(getApplicationContext(), NewOHSIssueClosedActivity.class);
        intent.putExtra("StoreCode",lStrGetStoreCode);
        intent.putExtra("Shift",lStrShift);
        intent.putExtra("CheckListCode",lStrGetCheckListCode);
        intent.putExtra("CategoryCode",lStrGetCategoryCode);
        intent.putExtra("Date",lStrSelectedDate);
        intent.putExtra("Type",lStrSelectedType);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),OHSIsueeSumarryActivity.class);
        startActivity(i);
        finish();
    }
}
