/*
 * Shows a read-only history of Covid checklist answers for one store, shift and date passed in by
 * the launching intent. onCreate maps the shift name to a number and, when online, fetches the
 * categories from the API; the success callback flattens them into header rows followed by their
 * checklist rows for the adapter. Row clicks come back through the adapter listener: only items
 * answered "N" open a detail screen with their remark and images, while other rows show a
 * view-only toast. An overflow popup, held in a field, offers logout, API settings and settings,
 * and each of those handlers dismisses it.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Context;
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
import mellero.monish.housekeepingsafetycheklist.Presenter.OHSHistoryAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the adapter's click listener, so the adapter passed this activity routes both row
 * buttons back to yesClicked and noClicked.
 */
public class CovidHistoryActivity extends AppCompatActivity implements OHSHistoryAdapter.OnItemClickedListner {
    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private OHSHistoryAdapter adapter;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    ImageView img_Home, img_Overflow;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    TextView txtHeading;
    Typeface FontMedium, FontSemiBold;
    ProgressDialog myProgressDialog;
    /**
     * DeviceID is the device's ANDROID_ID and is sent only by SendHouseKeepingList; the other
     * strings come from intent extras in onCreate.
     */
    String lStrGetStoreCode = "", lStrShift = "", DeviceID;
    /**
     * Numeric shift sent to the API, derived from lStrShift in onCreate.
     */
    int IntGetShift = 0;
    /**
     * Holds the latest API result; createData reads it, so it must be replaced before the adapter
     * is rebuilt.
     */
    List<HouseKeepingCategory> responseList = new ArrayList<>();
    String lStrSelectedDate = "",lStrSelectedType = "";
    /**
     * Stays null until the overflow icon is tapped, and each tap replaces it with a new popup.
     */
    private PopupWindow pw;
    private View popupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohshistory);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        sendBodyHouseKeeping = new SendBodyHouseKeeping();

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);

        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("View Covid CheckList");

        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // getStringExtra returns null for a missing key, and lStrShift is dereferenced straight
        // away, so the caller must supply "Shift".
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");

        // The match ignores case, so "Second Shift" gives 2; any text other than the two shift
        // names gives 4.
        if (lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            IntGetShift = 1;
        } else if (lStrShift.equalsIgnoreCase("SECOND SHIFT")){
            IntGetShift = 2;
        } else {
            IntGetShift = 4;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Size is fixed because only the adapter's contents change, never the list's own bounds.
        recyclerView.setHasFixedSize(true);
        llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        // There is no retry when offline: the list stays empty until the screen is opened again.
        if (connectionDetector.isConnectingToInternet()){
            GetHouseKeepingCheckListView();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet),
                    Toast.LENGTH_SHORT).show();
        }

        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                // CLEAR_TOP removes activities above an existing menu instance, and finish drops
                // this screen too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                popupView = layoutInflater.inflate(R.layout.menu_layout, null,false);

                pw = new PopupWindow(getApplicationContext());
                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);
                // The interceptor closes the popup when a touch lands outside it and consumes that
                // event; other touches return false so the menu items still get them.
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
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                // Anchors the popup directly below the tapped overflow icon with no offset.
                pw.showAsDropDown(view,0,0);

            }
        });

    }

    /**
     * Logout handler; it dismisses pw, so the popup must already have been built by the overflow
     * click.
     */
    public void clickOne(View view) {
        pw.dismiss();
        // Blanks four stored keys by writing empty strings rather than removing them.
        datHandler.addData("IsFirstTime","");
        datHandler.addData("COCOde","");
        datHandler.addData("SiteCOde","");
        datHandler.addData("AccountPeriod","");
        Intent myIntent = new Intent(this, NewLoginActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
        Toast.makeText(this,"SucessFully Logout",Toast.LENGTH_LONG).show();
    }

    /**
     * Unlike the other menu actions, this launch sets no CLEAR_TOP flag, though this screen still
     * finishes.
     */
    public void clickfive(View view) {
        pw.dismiss();
        Intent apiSettingIntent = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(apiSettingIntent);
        finish();
    }

    public void clickSix(View view) {
        pw.dismiss();
        Intent myIntent = new Intent(this, NewSettingActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    /**
     * Blocks the UI with a non-cancelable dialog until one of the two callbacks dismisses it.
     */
    public void GetHouseKeepingCheckListView(){
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Authenticating...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).GetCovidCheckListView(lStrGetStoreCode,
                IntGetShift, lStrSelectedDate, new Callback<ArrayList<HouseKeepingCategory>>() {
                    @Override
                    public void success(ArrayList<HouseKeepingCategory> houseKeepingCategories, Response response) {
                        // The field is replaced before createData runs because createData reads
                        // responseList rather than taking a parameter.
                        responseList = houseKeepingCategories;
                        // A new adapter is built for each response instead of refreshing the old
                        // one.
                        adapter = new OHSHistoryAdapter(createData(),CovidHistoryActivity.this);
                        recyclerView.setAdapter(adapter);
                        myProgressDialog.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // getBodyAs can yield null, for example when the error has no parseable
                        // body; then only the final dismiss below closes the dialog.
                        ErrorResponse errResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                        if (errResponse != null) {

                            myProgressDialog.dismiss();
                            if (errResponse.getMessage() != null) {

                                String lstrMsg = errResponse.getMessage();
                                Toast.makeText(getApplicationContext(), lstrMsg,
                                        Toast.LENGTH_SHORT).show();

                                // The server's expired-session text is matched exactly apart from
                                // case; on a match the user is sent to login and this screen
                                // finishes.
                                if (lstrMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                                    Toast.makeText(getApplicationContext(), lstrMsg,
                                            Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                            }

                        }

                        // Runs on every failure path, so the dialog closes even when no error body
                        // was parsed.
                        myProgressDialog.dismiss();
                    }
                });

    }


    /**
     * Puts one synthetic HEADER row before each category's own rows; for example categories A with
     * 3 items and B with 2 give 7 rows: header A, 3 items, header B, 2 items.
     */
    public ArrayList<CheckList> createData(){
        ArrayList<CheckList> datalist = new ArrayList<>();
        // An empty response yields an empty list; each category's getCheckList result must be
        // non-null because addAll is called on it.
        for (HouseKeepingCategory ls:responseList) {

            CheckList la = new CheckList();
            la.setRowType(RowType.HEADER);
            la.setCategoryCode(ls.getCategoryCode());
            la.setCategoryDesc(ls.getCategoryDesc());
            datalist.add(la);
            // The items are added as the API returned them, with no change to their row type or
            // category fields.
            datalist.addAll(ls.getCheckList());
        }
        return datalist;
    }

    @Override
    public void yesClicked(CheckList data) {
        Toast.makeText(this,"You Can View CheckList Only",Toast.LENGTH_LONG).show();
    }

    @Override
    public void noClicked(CheckList data) {
        // Copies the item's images into a raw list so they can go into the intent as a
        // Serializable extra.
        ArrayList lFileOhsArrayList = new ArrayList<>();

        if (data.getImageList()!=null && data.getImageList().size()>0){
            for (int i = 0; i < data.getImageList().size(); i++) {
                lFileOhsArrayList.add(data.getImageList().get(i));
            }
        }

        String CheckListCode = data.getCheckListCode();
        String CategoryCode = data.getCategoryCode();
        String CheckValue = data.getCheckValue();
        String Remark = data.getCheckRemark();

        // Only an "N" answer, in any case, opens the detail screen; a null CheckValue would throw
        // here.
        if (CheckValue.equalsIgnoreCase("N")){
            String image = data.getImage();
            // Passes the screen's store, shift, date and type with the item's codes, remark and
            // single image so the detail screen can show that answer.
            Intent in = new Intent(getApplicationContext(), CovidImageDeatilsActivity.class);
            in.putExtra("StoreCode", lStrGetStoreCode);
            in.putExtra("Shift",lStrShift);
            in.putExtra("CheckListCode",CheckListCode);
            in.putExtra("CategoryCode",CategoryCode);
            in.putExtra("Date",lStrSelectedDate);
            in.putExtra("Type",lStrSelectedType);
            in.putExtra("Remark",Remark);
            in.putExtra("Image",image);

            // The "NewImage" extra is set only when there are images, so the receiver finds no
            // such key otherwise.
            if (lFileOhsArrayList!=null && lFileOhsArrayList.size()>0){
                in.putExtra("NewImage",lFileOhsArrayList);
            }
            // This screen is not finished, so returning from the detail screen comes back to the
            // list.
            startActivity(in);
        } else {
            Toast.makeText(this,"You Can View CheckList Only",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Posts sendBodyHouseKeeping with the store code, numeric shift and device ID, behind a
     * non-cancelable dialog.
     */
    public void SendHouseKeepingList(){
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).
                postSafety(lStrGetStoreCode, IntGetShift, DeviceID, sendBodyHouseKeeping, new Callback<SendBodyHouseKeeping>() {
                    @Override
                    public void success(SendBodyHouseKeeping result, Response response) {
                        // On success the dialog is dismissed and nothing else on this screen
                        // changes.
                        myProgressDialog.dismiss();

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Failure handling mirrors the fetch: any server message is shown as a
                        // toast, and the expired-session text sends the user to login.
                        ErrorResponse errResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);

                        if (errResponse != null) {

                            myProgressDialog.dismiss();
                            if (errResponse.getMessage() != null) {

                                String lstrMsg = errResponse.getMessage();
                                Toast.makeText(getApplicationContext(), lstrMsg,
                                        Toast.LENGTH_SHORT).show();

                                if (lstrMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                                    Toast.makeText(getApplicationContext(), lstrMsg,
                                            Toast.LENGTH_SHORT).show();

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

    @Override
    public void onBackPressed() {
        // The base call finishes this activity, and the code below then opens the Covid menu as a
        // new screen instead of relying on the back stack.
        super.onBackPressed();
        Intent in = new Intent(getApplicationContext(),CovidMenuActivity.class);
        startActivity(in);
        finish();
    }
}
