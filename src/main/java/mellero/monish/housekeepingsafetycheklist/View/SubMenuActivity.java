/*
 * Shows the OH&S menu, where tapping a tile opens the selection, checklist or issue-summary
 * screen. Tile screens start without finishing this one, so Back returns here. The header's home
 * icon clears back to MasterMenuActivity, and the overflow icon opens a popup menu. That popup is
 * created fresh on each tap and stored in pw, and clickOne, clickfive and clickSix dismiss it as
 * they log out or open settings screens. The fonts are loaded from assets once per creation and
 * applied after ButterKnife has bound the tile views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.R;

public class SubMenuActivity extends AppCompatActivity {
    Typeface FontMedium, FontSemiBold;
    TextView txtHeading;
    ImageView img_Home, img_Overflow;

    private PopupWindow pw;
    private View popupView;
    private DataHandler datHandler;

    private ConnectionDetector connectionDetector;


    @BindView(R.id.img_CmpName)
    ImageView imgCmpName;
    @BindView(R.id.img_housekeeping)
    ImageView imgHousekeeping;
    @BindView(R.id.txt_housekeeping)
    TextView txtHousekeeping;
    @BindView(R.id.lyt_housekeeping)
    LinearLayout lytHousekeeping;
    @BindView(R.id.img_safety)
    ImageView imgSafety;
    @BindView(R.id.txt_safety)
    TextView txtSafety;
    @BindView(R.id.lyt_safety)
    LinearLayout lytSafety;
    @BindView(R.id.img_issueClosed)
    ImageView img_issueClosed;
    @BindView(R.id.txt_issueClosed)
    TextView txt_issueClosed;
    @BindView(R.id.lyt_issueClosed)
    LinearLayout lyt_issueClosed;
    @BindView(R.id.img_Checklist)
    ImageView imgChecklist;
    @BindView(R.id.txt_Checklist)
    TextView txtChecklist;
    @BindView(R.id.lyt_Checklist)
    LinearLayout lytChecklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sub_menu);
        // Binding has to follow setContentView, because the annotated tile views are looked up in
        // this layout. The header views are not annotated and are found by findViewById below.
        ButterKnife.bind(this);


        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        txtSafety.setTypeface(FontSemiBold);
        txtHousekeeping.setTypeface(FontSemiBold);
        txtChecklist.setTypeface(FontSemiBold);
        txt_issueClosed.setTypeface(FontSemiBold);

        txtHeading = (TextView) findViewById(R.id.txtHeading);
        img_Home = (ImageView) findViewById(R.id.img_Home);
        img_Overflow = (ImageView) findViewById(R.id.img_Overflow);

        txtHeading.setTypeface(FontSemiBold);

        txtHeading.setText("OH&S CheckList");

        // No finish here, so this menu stays underneath the opened screen. The same holds for the
        // two tiles below.
        lytSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), OHSSelectionActivity.class);
                startActivity(myIntent);

            }
        });

        lytChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), ViewHosCheckListActivity.class);
                startActivity(myIntent);

            }
        });

        lyt_issueClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), OHSIsueeSumarryActivity.class);
                startActivity(myIntent);

            }
        });


        img_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), MasterMenuActivity.class);
                // CLEAR_TOP brings back an existing MasterMenuActivity instead of stacking a new
                // one, and finish closes this menu too.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();

            }
        });

        img_Overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // A new menu view and PopupWindow are made on every tap, and pw always refers to
                // the most recent one.
                popupView = inflater.inflate(R.layout.menu_layout, null, false);

                // Initialization
                pw = new PopupWindow(getApplicationContext());

                pw.setTouchable(true);
                pw.setFocusable(true);
                pw.setOutsideTouchable(true);

                // Outside touches close the popup and are consumed. Touches inside pass through to
                // the menu items.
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
                // Anchors the popup directly below the overflow icon.
                pw.showAsDropDown(v, 0, 0);

            }
        });


    }

    /**
     * Depends on pw, which exists only after the overflow popup has been opened. It dismisses the
     * popup first, blanks four stored values and returns to login with CLEAR_TOP.
     */
    public void clickOne(View v) {


        pw.dismiss();
        datHandler.addData("IsFirstTime", "");
        datHandler.addData("COCOde", "");
        datHandler.addData("SiteCOde", "");
        datHandler.addData("AccountPeriod", "");
        Intent myIntent = new Intent(SubMenuActivity.this, NewLoginActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();

        Toast.makeText(SubMenuActivity.this, "SucessFully Logout", Toast.LENGTH_LONG).show();


    }

    /**
     * finish does not destroy the activity at once, so the popup can still be dismissed after it.
     */
    public void clickfive(View v) {


        Intent intent = new Intent(getApplicationContext(), ApiSettingActivity.class);
        startActivity(intent);
        finish();
        pw.dismiss();


    }

    /**
     * Opens NewSettingActivity with CLEAR_TOP, reusing an existing instance in the task, then
     * closes this menu and the popup.
     */
    public void clickSix(View v) {


        Intent myIntent = new Intent(SubMenuActivity.this, NewSettingActivity.class);
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
        pw.dismiss();

    }
}
