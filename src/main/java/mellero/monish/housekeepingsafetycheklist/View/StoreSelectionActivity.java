/*
 * Extends the store picker with a date, a type spinner and a target screen that each subclass
 * sets. A subclass calls setScreen after super.onCreate, because setScreen needs the views that
 * this onCreate looks up. The view-list button is rebound here: it checks for a connection and a
 * chosen store, then calls showList, which starts the target with store, shift, date and type and
 * finishes this screen. The date starts as the one displayed and changes only through the date
 * dialog. The type is either fixed by setScreen or taken from the spinner's selection. GetStore
 * overrides the parent's store request and fills auto_Stores.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.GetStoreList;
import mellero.monish.housekeepingsafetycheklist.Presenter.MyAutoCompelete;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * SaiftySelectionActivity for the other checklists: the store comes from the housekeeping store
 * list, and a date and a checklist type can be chosen too. Each subclass names its heading and the
 * screen its button opens with the extras StoreCode, Shift, Date and Type.
 */
public abstract class StoreSelectionActivity extends SaiftySelectionActivity {

    TextView txtLblType;
    Spinner spnType;
    ConnectionDetector connectionDetector;
    private ProgressDialog dialog;

    /**
     * showList sends both of these as they stand at the moment the button is pressed.
     */
    String lStrSelectedDate = "";
    String lStrSelectedType = "";
    /**
     * This is null until setScreen runs, and showList starts whatever it holds.
     */
    Class<?> targetActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        txtLblType = (TextView) findViewById(R.id.txt_lbl_Type);
        spnType = (Spinner) findViewById(R.id.spn_Type);
        txtLblType.setTypeface(FontMedium);

        // Today, as SaiftySelectionActivity shows it: dd/MM/yyyy.
        lStrSelectedDate = txtDisplayDate.getText().toString();

        // The spinner offers only these two types; the OH&S subclasses fix their type through
        // setScreen instead.
        final List<String> TypeList = new ArrayList<String>();
        TypeList.add("HouseKeeping");
        TypeList.add("Safety");
        ArrayAdapter<String> TypeAdpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, TypeList);
        TypeAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnType.setAdapter(TypeAdpt);
        spnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the text shown in the spinner, for example "Safety", which showList
                // passes on as Type.
                lStrSelectedType = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Replaces the listener that opens SafetyListActivity.
        btnViewlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (connectionDetector.isConnectingToInternet()) {
                    // An empty store code means no store has been picked.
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
        // Without pickDate the icon is hidden, and nothing here gives the date text a click
        // handler, so today's date is what gets sent.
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
        // Both OH&S subclasses pass "OHS", so the spinner stays as the layout left it and the Type
        // is fixed.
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
        // This screen finishes, so going back from the target does not return to it.
        finish();
    }

    private void showDateDialog() {
        // The dialog always opens on today's date, not on a date picked earlier.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker reports the month zero-based (March is 2), which is also what
                // Calendar.set expects.
                picked.set(year, month, dayOfMonth);
                // The MM pattern prints the month one-based, so the fifth of March becomes
                // "05/03/" followed by the four-digit year.
                lStrSelectedDate = new SimpleDateFormat("dd/MM/yyyy").format(picked.getTime());
                txtDisplayDate.setText(lStrSelectedDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The housekeeping store list, which serves every checklist with no store route of its own.
     */
    @Override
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
                // The reply is copied into a new ArrayList, the type passed to MyAutoCompelete's
                // constructor.
                adapter = new MyAutoCompelete(StoreSelectionActivity.this, new ArrayList<GetStoreList>(lstGetStoreList));
                auto_Stores.setAdapter(adapter);
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // Only a message from the server is shown, and only the invalid-session text leads
                // to NewLoginActivity.
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    String MessageString = errorResponse.getMessage();
                    Toast.makeText(getApplicationContext(), MessageString, Toast.LENGTH_SHORT).show();
                    if (MessageString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                // The dialog is dismissed on every failure path.
                dialog.dismiss();
            }
        });
    }
}
