/*
 * Lets the user enter the server base address. onCreate loads two fonts, goes full screen and
 * fills the field with the address in effect. Save stores a non-blank trimmed value in preferences
 * and also in the static Constants.BASE_URL, so the running app uses it at once. It then returns
 * to NewLoginActivity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.R;

/**
 * Sets the server address. It is kept in DataHandler under "BaseUrl" and put back into
 * Constants.BASE_URL when the app starts.
 */
public class ApiSettingActivity extends AppCompatActivity {

    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    EditText edt_BaseUrl;
    Button btn_Save;
    private DataHandler datHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_api_setting);

        datHandler = new DataHandler(getApplicationContext());

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        edt_BaseUrl = (EditText) findViewById(R.id.edt_BaseUrl);
        btn_Save = (Button) findViewById(R.id.btn_Save);

        txtHeading.setTypeface(FontSemiBold);
        edt_BaseUrl.setTypeface(FontMedium);
        btn_Save.setTypeface(FontSemiBold);
        txtHeading.setText("API Setting");
        // Shows whatever address is in effect now, so the user edits the current value instead of
        // typing it again.
        edt_BaseUrl.setText(Constants.BASE_URL);

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an entry of only spaces count as empty, and the trimmed text is
                // what gets stored.
                String lStrBaseUrl = edt_BaseUrl.getText().toString().trim();
                if (lStrBaseUrl.equalsIgnoreCase("")) {
                    edt_BaseUrl.setError("Enter API Address");
                } else {
                    datHandler.addData("BaseUrl", lStrBaseUrl);
                    // The static must change too, because NewLoginActivity reads
                    // Constants.BASE_URL, not the stored preference, before it makes any server
                    // call.
                    Constants.BASE_URL = lStrBaseUrl;
                    Toast.makeText(getApplicationContext(), "API Address Saved Sucessfully", Toast.LENGTH_LONG).show();
                    Intent myIntent = new Intent(ApiSettingActivity.this, NewLoginActivity.class);
                    // With CLEAR_TOP, if a login screen is already in the task, the screens above
                    // it are closed and the login screen is shown again.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                }
            }
        });
    }
}
