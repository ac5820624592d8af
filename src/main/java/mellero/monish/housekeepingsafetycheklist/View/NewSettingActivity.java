/*
 * Chains three server lookups so that each spinner's choices depend on the one above it.
 * GetCompany fills the company spinner, a company selection stores its code and calls GetSite, and
 * a site selection stores its code and calls GetAccounting. The chosen codes live in lStrCoCode,
 * lStrSiteCode and IntPKId, which SelectDateOk posts together and, on success, saves through
 * DataHandler before opening MasterMenuActivity. GetSite, GetAccounting and SelectDateOk reuse the
 * ApiService that GetCompany creates, so GetCompany has to run first. Every request shows a
 * blocking dialog, and every failure goes through showError.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Model.AccountingResponse;
import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.CompanyList;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionStringResponse;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SlectedCompanyList;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Company, site and accounting period choice. Each list is asked of the server once the one above
 * it is chosen; OK binds the three to the session and keeps them in DataHandler.
 */
public class NewSettingActivity extends AppCompatActivity {

    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    Spinner spn_Company, spn_Site, spn_Period;
    Button btn_Ok;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;
    /**
     * Created once in GetCompany; the later requests use the same instance.
     */
    private ApiService service;

    /**
     * Each list runs parallel to its spinner's adapter: position n in the spinner is element n
     * here, and that is how the listeners turn a selection into a code.
     */
    List<CompanyList> companyList = new ArrayList<CompanyList>();
    List<SlectedCompanyList> siteList = new ArrayList<SlectedCompanyList>();
    List<AccountingResponse> periodList = new ArrayList<AccountingResponse>();

    /**
     * These stay empty or 0 until a selection is made; SelectDateOk sends whatever they hold when
     * OK is pressed.
     */
    String lStrCoCode = "";
    String lStrSiteCode = "";
    int IntPKId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_setting);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        spn_Company = (Spinner) findViewById(R.id.spn_Company);
        spn_Site = (Spinner) findViewById(R.id.spn_Site);
        spn_Period = (Spinner) findViewById(R.id.spn_Period);
        btn_Ok = (Button) findViewById(R.id.btn_Ok);

        txtHeading.setTypeface(FontSemiBold);
        btn_Ok.setTypeface(FontSemiBold);
        txtHeading.setText("Setting");

        // The company list is requested only if the device is online at creation. Offline, the
        // spinners get no adapters, so no selection listener fires.
        if (connectionDetector.isConnectingToInternet()) {
            GetCompany();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        spn_Company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes companyList, which GetCompany replaces together with the
                // adapter, so the name shown and the code taken match.
                lStrCoCode = companyList.get(position).getCoCode();
                GetSite();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spn_Site.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a site always refetches the periods, so IntPKId should only be trusted
                // after the period spinner has been refilled.
                lStrSiteCode = siteList.get(position).getSiteCode();
                GetAccounting();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spn_Period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The period's id is what gets stored and posted, not the period name shown in the
                // spinner.
                IntPKId = periodList.get(position).getPKId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection is checked again because it may have dropped since the lists were
                // loaded.
                if (connectionDetector.isConnectingToInternet()) {
                    SelectDateOk();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void GetCompany() {
        showDialog();
        service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.getCompanyResponse(new retrofit.Callback<List<CompanyList>>() {
            @Override
            public void success(List<CompanyList> lstCompany, Response response) {
                // The list and the adapter are replaced together so that position lookups match
                // the names shown. A non-empty adapter makes the spinner select its first item,
                // which fires the company listener and starts the site request.
                companyList = lstCompany;
                List<String> names = new ArrayList<String>();
                for (CompanyList company : lstCompany) {
                    names.add(company.getCoName());
                }
                spn_Company.setAdapter(spinnerAdapter(names));
                // Only the success path dismisses the dialog here; on failure, showError dismisses
                // it.
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    public void GetSite() {
        showDialog();
        service.getSitesd(lStrCoCode, new retrofit.Callback<List<SlectedCompanyList>>() {
            @Override
            public void success(List<SlectedCompanyList> lstSite, Response response) {
                // As with companies, an empty reply gives the site spinner no item to select, so
                // no period request follows.
                siteList = lstSite;
                List<String> names = new ArrayList<String>();
                for (SlectedCompanyList site : lstSite) {
                    names.add(site.getSiteName());
                }
                spn_Site.setAdapter(spinnerAdapter(names));
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    public void GetAccounting() {
        showDialog();
        service.getAccounting(lStrSiteCode, new retrofit.Callback<List<AccountingResponse>>() {
            @Override
            public void success(List<AccountingResponse> lstPeriod, Response response) {
                // The period list has nothing chained after it; its first item's selection only
                // sets IntPKId.
                periodList = lstPeriod;
                List<String> names = new ArrayList<String>();
                for (AccountingResponse period : lstPeriod) {
                    names.add(period.getFinPeriod());
                }
                spn_Period.setAdapter(spinnerAdapter(names));
                dialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    public void SelectDateOk() {
        showDialog();
        // The response body is never read; reaching success is taken as acceptance of the three
        // choices.
        service.postCompanyResponse(lStrCoCode, lStrSiteCode, IntPKId, new retrofit.Callback<ConnectionStringResponse>() {
            @Override
            public void success(ConnectionStringResponse connectionStringResponse, Response response) {
                dialog.dismiss();
                datHandler.addData("COCOde", lStrCoCode);
                datHandler.addData("SiteCOde", lStrSiteCode);
                // The period id is stored as text, so an id of 12 is saved as "12".
                datHandler.addData("AccountPeriod", String.valueOf(IntPKId));
                datHandler.addData("IsFirstTime", "No");
                Toast.makeText(getApplicationContext(), "Setting Saved Sucessfully", Toast.LENGTH_SHORT).show();
                Intent myIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                startActivity(myIntent);
                // Finishing removes this screen from the back stack once the menu is open.
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                showError(error);
            }
        });
    }

    private void showDialog() {
        // Each call replaces the field with a new dialog, so later dismiss calls reach the most
        // recent one.
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...");
        dialog.show();
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        // All three spinners share these two layouts; the items are the display names in list
        // order.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return spinnerAdapter;
    }

    private void showError(RetrofitError error) {
        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
        // Without an ErrorResponse carrying a message, no toast is shown and only the dialog is
        // dismissed.
        if (errorResponse != null && errorResponse.getMessage() != null) {
            String MessageString = errorResponse.getMessage();
            Toast.makeText(getApplicationContext(), MessageString, Toast.LENGTH_SHORT).show();
            // Only this exact text, ignoring case, leads to NewLoginActivity; any other message is
            // just shown.
            if (MessageString.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Runs on every path, including after the switch to the login screen.
        dialog.dismiss();
    }
}
