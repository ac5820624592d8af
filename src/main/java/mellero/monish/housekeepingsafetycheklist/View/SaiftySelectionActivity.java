/*
 * Lets the user pick a store and a shift, then opens the safety checklist for that choice.
 * onCreate shows today's date, asks the API for the store list when a connection is detected, and
 * gives that list to the auto-complete field. Clicking a suggestion stores its code in
 * lStrStoreCode, and any edit to the field clears it again. The shift spinner keeps the chosen
 * text. The view-list button needs a connection and a non-empty store code, then starts
 * SafetyListActivity with both values and closes this screen. The header icons go home or open a
 * popup menu, which clickOne, clickfive and clickSix close on their way to logout or a settings
 * screen.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.GetStoreList;
import mellero.monish.housekeepingsafetycheklist.Presenter.MyAutoCompelete;
import mellero.monish.housekeepingsafetycheklist.Presenter.SpnGetStoreListAdapter;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SaiftySelectionActivity extends AppCompatActivity{

    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";


    @BindView(R.id.svMainCreateBatch)
    ScrollView svMainCreateBatch;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.txt_SelectDate)
    TextView txtSelectDate;
    @BindView(R.id.txt_DisplayDate)
    TextView txtDisplayDate;
    @BindView(R.id.img_SelectDate)
    ImageView imgSelectDate;
    @BindView(R.id.txt_lbl_Stores)
    TextView txtLblStores;
    @BindView(R.id.spn_Stores)
    Spinner spnStores;
    @BindView(R.id.txt_lbl_Station)
    TextView txtLblStation;
    @BindView(R.id.spn_Shift)
    Spinner spnShift;
    @BindView(R.id.btn_Viewlist)
    Button btnViewlist;
    ImageView img_Home, img_Overflow;

    AutoCompleteTextView auto_Stores;

    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;


    private List<GetStoreList> getstorelist;

    private PopupWindow pw;
    private View popupView;

    int day_x, month_x, year_x;
    static final int DIALOG_ID = 0;

    int corePoolSize = 60;
    int maximumPoolSize = 80;
    int keepAliveTime = 10;


    /**
     * IntShift is 1, 2 or 4 from the shift text, lStrSelectedShift keeps that text, and
     * lStrStoreCode holds the clicked store's code. All three are written by listeners and read by
     * the view-list button.
     */
    int IntShift = 0;
    String lStrStoreCode = "";
    String lStrSelectedShift = "";

    /**
     * Stays null until GetStore succeeds, so the auto-complete has no suggestions before then.
     */
    MyAutoCompelete adapter = null;
    ArrayList<GetStoreList> customers = null;

    SpnGetStoreListAdapter spngetstoreAdpt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        // The full-screen flag is set before setContentView, so the first layout already hides the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saifty_selection);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        customers = new ArrayList<GetStoreList>();

        auto_Stores = (AutoCompleteTextView) findViewById(R.id.auto_Stores);

        datHandler = new DataHandler(getApplicationContext());

        connectionDetector = new ConnectionDetector(getApplicationContext());
        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);

        btnViewlist.setTypeface(FontSemiBold);
        txtLblStation.setTypeface(FontMedium);
        txtLblStores.setTypeface(FontMedium);
        txtDisplayDate.setTypeface(FontMedium);
        txtSelectDate.setTypeface(FontMedium);

        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("Safety CheckList");

        Date date = new Date();
        // Gives a zero-padded day and month and a four-digit year, separated by slashes.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = dateFormat.format(date);
        txtDisplayDate.setText(strDate);

        // Without a connection no adapter is ever set, so no store can be picked and the view-list
        // button keeps asking for one.
        if (connectionDetector.isConnectingToInternet()) {
            GetStore();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        final List<String> ShiftList = new ArrayList<String>();

        // The order of these entries sets the spinner positions, and the first entry is the
        // default selection.
        ShiftList.add("FIRST SHIFT");
        ShiftList.add("SECOND SHIFT");
        ShiftList.add("GENERAL SHIFT");

        ArrayAdapter<String> ShiftAdpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShiftList);
        ShiftAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnShift.setAdapter(ShiftAdpt);

        spnShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.i("Test", "onItemSelected i : " + position);
                // A Spinner reports its first selection during layout, so "FIRST SHIFT" is stored
                // here even if the user never touches the spinner.
                String lstrSelectedShift = parent.getItemAtPosition(position).toString();

                lStrSelectedShift = lstrSelectedShift;
                // Traced: "FIRST SHIFT" gives 1 and "SECOND SHIFT" gives 2. "GENERAL SHIFT", or
                // any other text, falls to the else branch and gives 4.
                if (lstrSelectedShift.equalsIgnoreCase("FIRST SHIFT")) {
                    IntShift = 1;
                } else if (lstrSelectedShift.equalsIgnoreCase("SECOND SHIFT")) {
                    IntShift = 2;
                } else {
                    IntShift = 4;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                Log.i("Test", "onItemSelected  : " + parent);

            }

        });

        auto_Stores.setThreshold(1);//will start working from first character
        // Opens the suggestion list on any touch, so the stores can be browsed before anything is
        // typed.
        auto_Stores.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                auto_Stores.showDropDown();
                // Returning false lets the field still handle the touch itself, for focus and
                // cursor placement.
                return false;
            }
        });

        auto_Stores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("Test", "onItemSelected i : " + position);

                // The position refers to the suggestion list of the adapter built in GetStore, and
                // the store code is read from that item.
                GetStoreList storeList = adapter.getItem(position);

                lStrStoreCode = storeList.getStoreCode();
                Toast.makeText(getApplicationContext(), lStrStoreCode,Toast.LENGTH_SHORT).show();
            }

        });

        // Editing the text forgets the clicked store, so it is picked again. A click puts the
        // suggestion's text in the field before onItemClick sets the code.
        auto_Stores.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lStrStoreCode = "";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // CLEAR_TOP brings back an existing MasterMenuActivity and removes the screens above it,
        // and finish also closes this one.
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();

            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click inflates a new menu view and creates a new PopupWindow, replacing the
                // reference in pw that the click methods dismiss.
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.menu_layout, null, false);

                // Initialization
                pw = new PopupWindow(getApplicationContext());

                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);

                // A touch outside the popup closes it and is consumed here. Touches inside are
                // left to the menu items.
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
                // Anchors the popup just below the overflow icon, with no offset.
                pw.showAsDropDown(v, 0, 0);

            }
        });

        btnViewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at click time, since it may have changed after the
                // store list was loaded.
                if (connectionDetector.isConnectingToInternet()) {

                    // An empty code means no suggestion has been clicked since the last edit of
                    // the field, so typed text alone never counts as a store.
                    if (lStrStoreCode.equalsIgnoreCase("") && lStrStoreCode != null) {

                        Toast.makeText(getApplicationContext(), "SELECT STORE", Toast.LENGTH_LONG).show();
                    } else  {

                        Intent myIntent = new Intent(getApplicationContext(), SafetyListActivity.class);
                        // SafetyListActivity receives the store code and the shift text under the
                        // keys "StoreCode" and "Shift".
                        myIntent.putExtra("StoreCode",lStrStoreCode);
                        myIntent.putExtra("Shift",lStrSelectedShift);
                        startActivity(myIntent);
                        finish();
                    }
                } else {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    /**
     * pw is assigned only in the overflow click handler, so this and the other two menu methods
     * expect the popup to have been opened first.
     */
    public void clickOne(View v) {


        pw.dismiss();
        // Blanks these four stored values before returning to the login screen.
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent myIntent = new Intent(SaiftySelectionActivity.this, NewLoginActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

        Toast.makeText(SaiftySelectionActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();


    }

    /**
     * Starts the API settings screen without clearing the back stack, then closes this screen and
     * the popup.
     */
    public void clickfive(View v) {


        Intent intent = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(intent);
        finish();
        pw.dismiss();


    }

    /**
     * Uses CLEAR_TOP, so an existing NewSettingActivity in the task is reused and the screens
     * above it are removed.
     */
    public void clickSix(View v) {


        Intent myIntent = new Intent(SaiftySelectionActivity.this, NewSettingActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
        pw.dismiss();

    }


    /**
     * Shows a blocking progress dialog and fetches the store list asynchronously. The Retrofit
     * callback then fills the auto-complete or reports the error.
     */
    public void GetStore(){

        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so both callbacks must dismiss it or the screen stays
        // blocked.
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);

        service.getGetSafetyStoreList(new retrofit.Callback<List<GetStoreList>>() {

            @Override
            public void success(List<GetStoreList> lstGetStoreList, Response response) {
                // The stored list and the new adapter replace any earlier result, and the field's
                // suggestions switch to the new adapter at once.
                getstorelist = lstGetStoreList;
                adapter = new MyAutoCompelete(SaiftySelectionActivity.this, (ArrayList<GetStoreList>) lstGetStoreList);
                auto_Stores.setAdapter(adapter);

                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                // Tries to read the error body as an ErrorResponse. When that yields null, nothing
                // is shown and only the dismiss below runs.
                ErrorResponse errorResponse = ((ErrorResponse) error.getBodyAs(ErrorResponse.class));

                if (errorResponse != null) {

                    dialog.dismiss();
                    if (errorResponse.getMessage() != null) {

                        String MessageString = errorResponse.getMessage();
                        Toast.makeText(getApplicationContext(), MessageString, Toast.LENGTH_SHORT).show();
                        // Only this exact message, in any letter case, sends the user to the login
                        // screen and closes this one. Other messages only show the toast.
                        if (MessageString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {

                            Toast.makeText(getApplicationContext(),MessageString, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intent);

                            finish();
                        }
                    }
                }
                // Runs on every failure, including the case where no error body could be read.
                dialog.dismiss();

            }
        });
    }
}
