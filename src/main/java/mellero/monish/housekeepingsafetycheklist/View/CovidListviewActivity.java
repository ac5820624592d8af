/*
 * Shows the Covid-19 checklist for one store and shift and records answers one item at a time.
 * onCreate reads the StoreCode and Shift extras, turns the shift into a number and, when online,
 * calls GetSafetyList, whose result createData flattens into rows for MyCustomHouskepingAdapter.
 * The adapter reports answers back through yesClicked and noClicked. A yes fills the shared
 * sendBodyOHS and posts it via SendHouseKeepingList, which then reloads the list with
 * RefreshGetSafetyList. A no hands the item to CovidImageViewActivity. The overflow icon opens a
 * popup whose handlers clickOne, clickfive and clickSix each navigate away and finish this screen.
 */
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
import mellero.monish.housekeepingsafetycheklist.Presenter.MyCustomHouskepingAdapter;
import mellero.monish.housekeepingsafetycheklist.Presenter.SendBodyOHS;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the adapter's answer listener, so each yes or no on a checklist row arrives here with
 * that row's CheckList.
 */
public class CovidListviewActivity extends AppCompatActivity implements MyCustomHouskepingAdapter.OnItemClickedListner {
    Typeface FontMedium, FontSemiBold;
    private LinearLayoutManager llm;



    /**
     * Starts empty and is replaced wholesale by each successful fetch; createData reads only this
     * field, so it must be assigned before the adapter is rebuilt.
     */
    List<HouseKeepingCategory> responseList=new ArrayList<>();

    private View popupView;
    private PopupWindow pw;
    ImageView img_Home,img_Overflow;
    TextView txtHeading;
    /**
     * Both come from the launching Intent. The shift label is forwarded unchanged to the image
     * screen, while its numeric form is what the API calls receive.
     */
    String lStrGetStoreCode="",lStrShift="";
    /**
     * Holds 1, 2 or 4, as chosen in onCreate from the shift label.
     */
    int IntGetShift=0;
    private MyCustomHouskepingAdapter adapter;
    /**
     * Shared by the fetch and post methods. RefreshGetSafetyList creates none of its own and
     * dismisses whichever dialog was created last.
     */
    ProgressDialog myProgressDialog;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    /**
     * The device's ANDROID_ID, sent with every posted checklist entry.
     */
    String DeviceID;
    /**
     * One instance is reused for every yes answer; each answer overwrites all five fields before
     * posting.
     */
    SendBodyOHS sendBodyOHS;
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
        sendBodyOHS = new SendBodyOHS();
        txtHeading=(TextView)findViewById(R.id.txtHeading);

        img_Home=(ImageView) findViewById(R.id.img_Home);
        img_Overflow=(ImageView) findViewById(R.id.img_Overflow);


        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("Covid-19 CheckList");
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        // The comparison ignores case, so "second shift" gives 2, while any other label, such as
        // "NIGHT", falls through to 4. The Shift extra is dereferenced here, so the caller must
        // supply it.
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
        // When offline, only a toast appears and the list stays empty; nothing in this class
        // retries the load.
        if (connectionDetector.isConnectingToInternet()) {

            GetSafetyList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }


        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myPageIntent = new Intent(getApplicationContext(), CovidMenuActivity.class);
                startActivity(myPageIntent);
                finish();

            }
        });


        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh view and creates a new popup, and pw then refers to
                // the newest one.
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
                // Overrides the setOutsideTouchable(true) call above, so the final setting is
                // false. The interceptor still dismisses the popup whenever an ACTION_OUTSIDE
                // event reaches it.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                pw.showAsDropDown(v, 0, 0);
            }
        });

    }
    /**
     * pw is set only by the overflow tap, so this handler assumes the popup has been shown. It
     * logs out by writing empty strings over the four stored keys, then opens NewLoginActivity
     * with CLEAR_TOP.
     */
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
        Toast.makeText(CovidListviewActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    /**
     * Dismisses the popup and replaces this screen with the API settings screen.
     */
    public void clickfive(View v) {
        pw.dismiss();
        Intent app = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(app);
        finish();
    }


    /**
     * Dismisses the popup and opens NewSettingActivity with CLEAR_TOP, finishing this screen.
     */
    public void clickSix(View v) {
        pw.dismiss();
        Intent app = new Intent(this, NewSettingActivity.class);
        app.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(app);
        finish();
    }

    public void GetSafetyList() {
        // The dialog cannot be cancelled, so it blocks the screen until one of the callbacks
        // dismisses it.
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Loading...");
        myProgressDialog.show();
        final ApiService apiService =
                RestAdapter.getRestAdapter().create(ApiService.class);
        // Retrofit 1 delivers these callbacks on the main thread, so they may touch views and
        // start activities directly.
        apiService.GetCovidCheckList(lStrGetStoreCode, IntGetShift,new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                responseList = result;
                adapter = new MyCustomHouskepingAdapter(createData(), CovidListviewActivity.this);
                recyclerView.setAdapter(adapter);
                myProgressDialog.dismiss();
            }
            @Override
            public void failure(RetrofitError error) {

                // The error body is parsed as an ErrorResponse. When no such body results, no
                // message is shown and the request ends with the dismissal below.
                ErrorResponse errors = (ErrorResponse) error.getBodyAs
                        (ErrorResponse.class);
                if (errors != null) {
                    myProgressDialog.dismiss();
                    if (errors.getMessage() != null) {
                        String gStrErrorMessage = errors.getMessage();
                        Toast.makeText(getApplicationContext(), gStrErrorMessage, Toast.LENGTH_SHORT).show();
                        // Only this exact message, ignoring case, sends the user to
                        // NewSettingActivity. Any other message is just shown as a toast.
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
        // For example, category A with 3 items and category B with 2 items give 7 rows: header A,
        // A's 3 items, header B, B's 2 items.
        ArrayList<CheckList> subcategories = new ArrayList<>();
        for (HouseKeepingCategory categories : responseList) {
            CheckList itemChild = new CheckList();
            itemChild.setRowType(RowType.HEADER);
            itemChild.setCategoryCode(categories.getCategoryCode());
            itemChild.setCategoryDesc(categories.getCategoryDesc());
            subcategories.add(itemChild);
            // Header rows carry only the category code and description. The item objects are
            // appended exactly as returned, so their row type comes from the server data.
            subcategories.addAll(categories.getCheckList());
        }
        return subcategories;
    }
    @Override
    public void yesClicked(CheckList subcategories) {
        String CheckListCode = subcategories.getCheckListCode();
        String CategoryCode = subcategories.getCategoryCode();
        sendBodyOHS.setCategoryCode(CategoryCode);
        sendBodyOHS.setCheckListCode(CheckListCode);
        // A yes is sent with value "Y" and no remark or image, so it needs no photo step.
        sendBodyOHS.setCheckValue("Y");
        sendBodyOHS.setCheckRemark(null);
        sendBodyOHS.setImage(null);
        if (connectionDetector.isConnectingToInternet()) {
            SendHouseKeepingList();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void noClicked(CheckList subcategories) {
        String CheckListCode = subcategories.getCheckListCode();
        String CategoryCode = subcategories.getCategoryCode();
        Intent myPageIntent = new Intent(getApplicationContext(), CovidImageViewActivity.class);
        myPageIntent.putExtra("StoreCode", lStrGetStoreCode);
        myPageIntent.putExtra("Shift", lStrShift);
        myPageIntent.putExtra("CheckListCode", CheckListCode);
        myPageIntent.putExtra("CategoryCode", CategoryCode);
        startActivity(myPageIntent);
        finish();

    }

    /**
     * Shows its own progress dialog, posts the current sendBodyOHS, and on success reloads the
     * list so the answered item's new state appears.
     */
    public void SendHouseKeepingList() {
        myProgressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data...");
        myProgressDialog.show();
        final ApiService apiService =
                RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.postCovidCheckListEntry(lStrGetStoreCode, IntGetShift, DeviceID, sendBodyOHS, new Callback<SendBodyOHS>() {
            @Override
            public void success(SendBodyOHS result, Response response) {
                // The dialog is dismissed before the refresh starts, so the reload runs with no
                // visible progress.
                myProgressDialog.dismiss();
                RefreshGetSafetyList();
                Toast.makeText(CovidListviewActivity.this, "Covid CheckList Submitted Sucessfully", Toast.LENGTH_LONG).show();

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
                        // On a session error this path goes to NewLoginActivity, whereas the two
                        // fetch methods go to NewSettingActivity.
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


    /**
     * Repeats GetSafetyList without creating a dialog. It relies on myProgressDialog having been
     * created by an earlier call, since success dismisses it.
     */
    public void RefreshGetSafetyList() {
        final ApiService apiService =
                RestAdapter.getRestAdapter().create(ApiService.class);
        apiService.GetCovidCheckList(lStrGetStoreCode, IntGetShift,new Callback<ArrayList<HouseKeepingCategory>>() {
            @Override
            public void success(ArrayList<HouseKeepingCategory> result, Response response) {
                responseList = result;
                // A new adapter is built from the refreshed data rather than the old one being
                // updated, so the whole list is redrawn.
                adapter = new MyCustomHouskepingAdapter(createData(), CovidListviewActivity.this);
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
        Intent myPageIntent = new Intent(getApplicationContext(), CovidSelectionActivity.class);
        startActivity(myPageIntent);
        finish();

    }
}
