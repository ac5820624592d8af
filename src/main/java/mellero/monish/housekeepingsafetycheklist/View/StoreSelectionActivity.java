package mellero.monish.housekeepingsafetycheklist.View;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.GetStoreList;
import mellero.monish.housekeepingsafetycheklist.Presenter.MyAutoCompelete;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for choosing a store, a shift and, where the next screen needs them, a date and a
 * checklist type, after SaiftySelectionActivity. Each subclass names its heading and the screen it
 * opens with the extras StoreCode, Shift, Date and Type.
 */
public abstract class StoreSelectionActivity extends AppCompatActivity {

    Typeface FontMedium, FontSemiBold;
    TextView txtHeading, txtSelectDate, txtDisplayDate, txtLblStores, txtLblStation, txtLblType;
    ImageView img_Home, img_Overflow, imgSelectDate;
    AutoCompleteTextView auto_Stores;
    Spinner spnShift, spnType;
    Button btnViewlist;
    private ProgressDialog dialog;
    ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    private PopupWindow pw;
    private View popupView;

    int IntShift = 0;
    String lStrStoreCode = "";
    String lStrSelectedShift = "";
    String lStrSelectedDate = "";
    String lStrSelectedType = "";
    Class<?> targetActivity;

    MyAutoCompelete adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_saifty_selection);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);
        txtSelectDate = (TextView) findViewById(R.id.txt_SelectDate);
        txtDisplayDate = (TextView) findViewById(R.id.txt_DisplayDate);
        imgSelectDate = (ImageView) findViewById(R.id.img_SelectDate);
        txtLblStores = (TextView) findViewById(R.id.txt_lbl_Stores);
        auto_Stores = (AutoCompleteTextView) findViewById(R.id.auto_Stores);
        txtLblStation = (TextView) findViewById(R.id.txt_lbl_Station);
        spnShift = (Spinner) findViewById(R.id.spn_Shift);
        txtLblType = (TextView) findViewById(R.id.txt_lbl_Type);
        spnType = (Spinner) findViewById(R.id.spn_Type);
        btnViewlist = (Button) findViewById(R.id.btn_Viewlist);

        txtHeading.setTypeface(FontSemiBold);
        btnViewlist.setTypeface(FontSemiBold);
        txtLblStation.setTypeface(FontMedium);
        txtLblStores.setTypeface(FontMedium);
        txtLblType.setTypeface(FontMedium);
        txtDisplayDate.setTypeface(FontMedium);
        txtSelectDate.setTypeface(FontMedium);

        // Today, shown and sent as the screens show dates: dd/MM/yyyy.
        lStrSelectedDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        txtDisplayDate.setText(lStrSelectedDate);

        if (connectionDetector.isConnectingToInternet()) {
            GetStore();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        final List<String> ShiftList = new ArrayList<String>();
        ShiftList.add("FIRST SHIFT");
        ShiftList.add("SECOND SHIFT");
        ShiftList.add("GENERAL SHIFT");
        spnShift.setAdapter(spinnerAdapter(ShiftList));
        spnShift.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lStrSelectedShift = parent.getItemAtPosition(position).toString();
                if (lStrSelectedShift.equalsIgnoreCase("FIRST SHIFT")) {
                    IntShift = 1;
                } else if (lStrSelectedShift.equalsIgnoreCase("SECOND SHIFT")) {
                    IntShift = 2;
                } else {
                    IntShift = 4;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final List<String> TypeList = new ArrayList<String>();
        TypeList.add("HouseKeeping");
        TypeList.add("Safety");
        spnType.setAdapter(spinnerAdapter(TypeList));
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lStrSelectedType = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        auto_Stores.setThreshold(1);
        auto_Stores.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                auto_Stores.showDropDown();
                return false;
            }
        });
        auto_Stores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GetStoreList storeList = (GetStoreList) adapter.getItem(position);
                lStrStoreCode = storeList.getStoreCode();
                Toast.makeText(getApplicationContext(), lStrStoreCode, Toast.LENGTH_SHORT).show();
            }
        });

        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                startActivity(myIntent);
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

        btnViewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    // No code until a suggestion is clicked; typing a store name alone does not set it.
                    if (lStrStoreCode.equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "SELECT STORE", Toast.LENGTH_LONG).show();
                    } else {
                        showList();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Names the heading and the screen that the button opens. With pickDate the date row opens a
     * date dialog; otherwise today is shown and sent. A null type shows the HouseKeeping/Safety
     * choice; any other value is sent as the Type extra.
     */
    protected void setScreen(String heading, Class<?> target, boolean pickDate, String type) {
        txtHeading.setText(heading);
        targetActivity = target;
        if (pickDate) {
            View.OnClickListener dateClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDateDialog();
                }
            };
            imgSelectDate.setOnClickListener(dateClick);
            txtDisplayDate.setOnClickListener(dateClick);
        } else {
            imgSelectDate.setVisibility(View.GONE);
        }
        if (type == null) {
            txtLblType.setVisibility(View.VISIBLE);
            spnType.setVisibility(View.VISIBLE);
        } else {
            lStrSelectedType = type;
        }
    }

    /**
     * Opens the target with the choices made; this screen finishes, as SaiftySelectionActivity does.
     */
    protected void showList() {
        Intent myIntent = new Intent(getApplicationContext(), targetActivity);
        myIntent.putExtra("StoreCode", lStrStoreCode);
        myIntent.putExtra("Shift", lStrSelectedShift);
        myIntent.putExtra("Date", lStrSelectedDate);
        myIntent.putExtra("Type", lStrSelectedType);
        startActivity(myIntent);
        finish();
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                lStrSelectedDate = new SimpleDateFormat("dd/MM/yyyy").format(picked.getTime());
                txtDisplayDate.setText(lStrSelectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void clickOne(View v) {
        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent myIntent = new Intent(this, NewLoginActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
        Toast.makeText(this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }

    public void clickfive(View v) {
        pw.dismiss();
        Intent intent = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(intent);
        finish();
    }

    public void clickSix(View v) {
        pw.dismiss();
        Intent myIntent = new Intent(this, NewSettingActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    public void GetStore() {
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.getGetStoreList(new retrofit.Callback<List<GetStoreList>>() {
            @Override
            public void success(List<GetStoreList> lstGetStoreList, Response response) {
                adapter = new MyAutoCompelete(StoreSelectionActivity.this, new ArrayList<GetStoreList>(lstGetStoreList));
                auto_Stores.setAdapter(adapter);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    String MessageString = errorResponse.getMessage();
                    Toast.makeText(getApplicationContext(), MessageString, Toast.LENGTH_SHORT).show();
                    if (MessageString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                dialog.dismiss();
            }
        });
    }
}
