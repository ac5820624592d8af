/*
 * Decides at launch whether a sign-in is needed. A launcher start with a non-empty IsFirstTime
 * preference goes straight to MasterMenuActivity; any other start builds the form. If an address
 * is set and a network is up, it also asks the server for the latest version. Login checks user
 * code, password, network and address in that order. It then posts the credentials with the
 * device's ANDROID_ID, stores UserCode, UserID and UserName from the reply and moves on to
 * NewSettingActivity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.AppUpdate.AppUpdaterActivity;
import mellero.monish.housekeepingsafetycheklist.AppUpdate.Model.AppUpdateBody;
import mellero.monish.housekeepingsafetycheklist.AppUpdate.Model.AppUpdateResponse;
import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.LoginResponse;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. Once company, site and period are chosen (IsFirstTime set, logout blanks it) it
 * goes straight on to MasterMenuActivity; otherwise it shows the sign-in form and checks for a
 * newer version of the app.
 */
public class NewLoginActivity extends AppCompatActivity {

    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    EditText edt_UserCode, edt_Password;
    Button btn_Login, btn_ApiSetting;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;
    private DataHandler datHandler;

    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate and sent with both the sign-in and the
     * version check.
     */
    String lStrDeviceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DataHandler is created before the layout because the skip decision reads the stored
        // preferences.
        datHandler = new DataHandler(getApplicationContext());
        // Only a start from the launcher skips the form: "Invalid Session" answers come here to sign in again.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction()) && !datHandler.getData("IsFirstTime").equalsIgnoreCase("")) {
            Intent myIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
            startActivity(myIntent);
            // finish and return end onCreate here, so the skip path loads no layout and makes no
            // request.
            finish();
            return;
        }

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_login);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        // The device id is read before either request can be made, since both send it.
        lStrDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        edt_UserCode = (EditText) findViewById(R.id.edt_UserCode);
        edt_Password = (EditText) findViewById(R.id.edt_Password);
        btn_Login = (Button) findViewById(R.id.btn_Login);
        btn_ApiSetting = (Button) findViewById(R.id.btn_ApiSetting);

        txtHeading.setTypeface(FontSemiBold);
        edt_UserCode.setTypeface(FontMedium);
        edt_Password.setTypeface(FontMedium);
        btn_Login.setTypeface(FontSemiBold);
        btn_ApiSetting.setTypeface(FontSemiBold);
        txtHeading.setText("HOUSEKEEPING & SAFETY CHECKLIST");

        // The retrofit adapter needs an address, so nothing is asked of the server before one is set.
        if (!Constants.BASE_URL.equalsIgnoreCase("") && connectionDetector.isConnectingToInternet()) {
            AppVersionCheck();
        }

        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lStrUserCode = edt_UserCode.getText().toString().trim();
                // The user code is trimmed but the password is not, so a password is sent exactly
                // as typed, spaces included.
                String lStrPassword = edt_Password.getText().toString();
                // The checks stop at the first failure. With both fields empty, only the user code
                // field shows an error.
                if (lStrUserCode.equalsIgnoreCase("")) {
                    edt_UserCode.setError("Enter User Code");
                } else if (lStrPassword.equalsIgnoreCase("")) {
                    edt_Password.setError("Enter Password");
                } else if (!connectionDetector.isConnectingToInternet()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                } else if (Constants.BASE_URL.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Set API Address", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), ApiSettingActivity.class));
                } else {
                    Login(lStrUserCode, lStrPassword);
                }
            }
        });

        btn_ApiSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen can be opened at any time, including before an address
                // exists.
                startActivity(new Intent(getApplicationContext(), ApiSettingActivity.class));
            }
        });
    }

    public void Login(String lStrUserCode, String lStrPassword) {

        // The dialog cannot be cancelled, so the form stays blocked until the success or failure
        // callback dismisses it.
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage("Authenticating...");
        dialog.show();

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        // Retrofit 1 delivers callbacks on the Android main thread, so both branches can touch
        // views and start activities directly.
        service.postUserDetail(lStrUserCode, lStrPassword, lStrDeviceId, new retrofit.Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                dialog.dismiss();
                // IsFirstTime is not written here, so signing in alone does not make the next
                // launch skip the form.
                datHandler.addData("UserCode", loginResponse.getUserCode());
                datHandler.addData("UserID", loginResponse.getUserID());
                datHandler.addData("UserName", loginResponse.getUserName());
                Toast.makeText(getApplicationContext(), "Login Sucessfully", Toast.LENGTH_SHORT).show();
                // Finishing the login screen means back from NewSettingActivity does not return to
                // it.
                Intent myIntent = new Intent(getApplicationContext(), NewSettingActivity.class);
                startActivity(myIntent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                // Without an error body, as on a network failure, no message is shown and only the
                // dialog closes.
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers AppUpdaterActivity when the server has a version above this app's versionName.
     */
    public void AppVersionCheck() {

        AppUpdateBody appUpdateBody = new AppUpdateBody();
        appUpdateBody.setAppCode(Constants.APP_CODE);
        appUpdateBody.setBrand(Build.BRAND);
        appUpdateBody.setManufacturer(Build.MANUFACTURER);
        appUpdateBody.setModel(Build.MODEL);
        appUpdateBody.setSerial(Build.SERIAL);
        // The SDK level is sent as text, for example 28 becomes "28".
        appUpdateBody.setSdk(String.valueOf(Build.VERSION.SDK_INT));
        appUpdateBody.setVersion_Release(Build.VERSION.RELEASE);
        appUpdateBody.setDeviceId(lStrDeviceId);

        ApiService service = RestAdapter.getRestAdapter().create(ApiService.class);
        service.AppVersionCheck(appUpdateBody, new retrofit.Callback<AppUpdateResponse>() {
            @Override
            public void success(AppUpdateResponse appUpdateResponse, Response response) {
                // Starts at 0, so if the package lookup fails, any server version above 0 opens
                // the updater.
                float FltVersion = 0;
                try {
                    // versionName "1.5" parses to 1.5. A server VersionNo of 1.6 is greater and
                    // opens the updater, while 1.5 does not.
                    FltVersion = Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (appUpdateResponse.getVersionNo() > FltVersion) {
                    Intent myIntent = new Intent(getApplicationContext(), AppUpdaterActivity.class);
                    // AppUrl carries the download address to AppUpdaterActivity, which opens on
                    // top of this screen without finishing it.
                    myIntent.putExtra("AppUrl", appUpdateResponse.getAppUrl());
                    startActivity(myIntent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed check only shows the server's message, if one came back; the sign-in
                // form stays usable.
                ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorResponse != null && errorResponse.getMessage() != null) {
                    Toast.makeText(getApplicationContext(), errorResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
