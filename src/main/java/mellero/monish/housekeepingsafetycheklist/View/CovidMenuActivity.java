/*
 * Presents the Covid-19 safety menu. Three tappable rows open the checklist selection, the
 * checklist view and the issue summary screens without finishing, so back returns here. The home
 * icon opens MasterMenuActivity with CLEAR_TOP and finishes this menu. The overflow icon builds a
 * popup from menu_layout on each tap. clickOne, clickfive and clickSix handle its entries and
 * dismiss the popup stored in pw, so they assume it has been shown. clickOne also clears stored
 * login keys before opening NewLoginActivity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.R;

public class CovidMenuActivity extends AppCompatActivity {
    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    ImageView img_Home,img_Overflow;
    /**
     * Bound to the layout ids lyt_NewBatch, lyt_BatchStatus and lyt_BatchCancel respectively.
     */
    LinearLayout lyt_CovidChecklist,lyt_ViewIssue,lyt_Issueclose;
    private DataHandler datHandler;
    private ConnectionDetector connectionDetector;
    private View popupView;
    private PopupWindow pw;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_covid_menu);
        txtHeading=(TextView)findViewById(R.id.txtHeading);
        lyt_CovidChecklist=(LinearLayout) findViewById(R.id.lyt_NewBatch);
        lyt_ViewIssue=(LinearLayout) findViewById(R.id.lyt_BatchStatus);
        lyt_Issueclose=(LinearLayout) findViewById(R.id.lyt_BatchCancel);
        img_Home=(ImageView) findViewById(R.id.img_Home);
        img_Overflow=(ImageView)findViewById(R.id.img_Overflow);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txtHeading.setTypeface(FontSemiBold);
        txtHeading.setText("Covid -19 Safety CheckList");
        // This menu does not finish here, so leaving the selection screen with back returns to it.
        lyt_CovidChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myPageIntent = new Intent(getApplicationContext(), CovidSelectionActivity.class);
                startActivity(myPageIntent);


            }
        });

        lyt_ViewIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myPageIntent = new Intent(getApplicationContext(), ViewCovidCheckListActivity.class);
                startActivity(myPageIntent);


            }
        });

        lyt_Issueclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myPageIntent = new Intent(getApplicationContext(), CovidIssueSumarryActivity.class);
                startActivity(myPageIntent);


            }
        });
        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home goes back to the MasterMenuActivity below and removes this menu.
                Intent myPageIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                myPageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myPageIntent);
                finish();

            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                popupView = inflater.inflate(R.layout.menu_layout, null, false);
                // A new popup is created on every tap, and pw keeps only the latest one for the
                // click handlers to dismiss.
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
                // The final setting is false, replacing the true set above; outside touches reach
                // the interceptor as ACTION_OUTSIDE, which dismisses the popup.
                pw.setOutsideTouchable(false);
                pw.setContentView(popupView);
                pw.showAsDropDown(v, 0, 0);
            }
        });

    }

    /**
     * Logs out by writing empty strings over the four stored keys, then opens NewLoginActivity
     * with CLEAR_TOP and finishes.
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
        Toast.makeText(CovidMenuActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();
    }
    /**
     * Here the popup is dismissed only after finish() is requested, the reverse of the order in
     * the list screen's handler; pw must be non-null either way.
     */
    public void clickfive(View v) {

        Intent app = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(app);
        finish();
        pw.dismiss();
    }


    /**
     * Opens NewSettingActivity with CLEAR_TOP, finishes this menu, then dismisses the popup.
     */
    public void clickSix(View v) {

        Intent app = new Intent(this, NewSettingActivity.class);
        app.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(app);
        finish();
        pw.dismiss();
    }

}
