/*
 * Shows the checklist menu with five tappable rows, each starting its own screen through a plain
 * Intent: safety selection, housekeeping, viewing checklists, issue selection and weekly audit
 * issue selection. Once the layout is set, ButterKnife fills most view fields from their @BindView
 * ids. The weekly audit row and its label carry no annotation, so they are looked up by hand right
 * after. Every row label gets the medium DM Sans face before the listeners are attached.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.WeeklyHr.WeeklyIssueSelectionActivity;

public class MenuActivity extends AppCompatActivity {

    /**
     * FontSemiBold holds the medium file and FontMedium the regular one; only FontSemiBold is
     * applied in this class.
     */
    Typeface FontSemiBold;
    Typeface FontMedium;
    @BindView(R.id.lyt_safety)
    LinearLayout lytSafety;
    @BindView(R.id.img_safety)
    ImageView imgSafety;
    @BindView(R.id.txt_safety)
    TextView txtSafety;
    @BindView(R.id.lyt_housekeeping)
    LinearLayout lytHousekeeping;
    @BindView(R.id.img_housekeeping)
    ImageView imgHousekeeping;
    @BindView(R.id.txt_housekeeping)
    TextView txtHousekeeping;
    @BindView(R.id.lyt_Checklist)
    LinearLayout lytChecklist;
    @BindView(R.id.img_Checklist)
    ImageView imgChecklist;
    @BindView(R.id.txt_Checklist)
    TextView txtChecklist;
    @BindView(R.id.img_CmpName)
    ImageView imgCmpName;
    @BindView(R.id.lyt_issueClosed)
    LinearLayout lyt_issueClosed;
    LinearLayout lyt_Audit_issueClosed;
    @BindView(R.id.img_issueClosed)
    ImageView img_issueClosed;
    @BindView(R.id.txt_issueClosed)
    TextView txt_issueClosed;
    TextView txt_Audit_issueClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);
        // Must come after setContentView, because the binding searches the activity's decor view;
        // earlier, the ids would not be found and the required lookups would throw.
        ButterKnife.bind(this);
        // Looked up after bind because the binding class does not fill these two fields.
        lyt_Audit_issueClosed = (LinearLayout) findViewById(R.id.lyt_Audit_issueClosed);
        txt_Audit_issueClosed=  (TextView)findViewById(R.id.txt_Audit_issueClosed);
        txtSafety.setTypeface(FontSemiBold);
        txtHousekeeping.setTypeface(FontSemiBold);
        txtChecklist.setTypeface(FontSemiBold);
        txt_issueClosed.setTypeface(FontSemiBold);
        txt_Audit_issueClosed.setTypeface(FontSemiBold);
        lytSafety.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), SaiftySelectionActivity.class);
                startActivity(intent);
            }
        });

        lytHousekeeping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), HouseKeepingActivity.class);
                startActivity(intent);
            }
        });

        lytChecklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), ViewCheckListActivity.class);
                startActivity(intent);
            }
        });



        lyt_issueClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), IssueSelectionActivity.class);
                startActivity(intent);
            }
        });



        // Opens the same WeeklyIssueSelectionActivity that the weekly audit card on the master
        // menu opens.
        lyt_Audit_issueClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), WeeklyIssueSelectionActivity.class);
                startActivity(intent);
            }
        });
    }
}
