/*
 * Shows the app's top-level menu. onCreate makes the window full screen, inflates the layout, and
 * styles a collapsing toolbar and the header texts with two DM Sans faces loaded from assets. It
 * then loads a backdrop image with Glide and wires four cards, each of which starts its own screen
 * with a plain Intent that carries no extras: the checklist menu, a sub menu, the COVID menu and
 * the weekly issue selection. Pressing back does not close the screen at once; it asks for
 * confirmation, and only the YES button finishes the activity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.WeeklyHr.WeeklyIssueSelectionActivity;

public class MasterMenuActivity extends AppCompatActivity {

    /**
     * Medium-weight face used for headings, while Font holds the regular face used for
     * descriptions and the toolbar title.
     */
    Typeface FontBold;
    Typeface Font;
    private ProgressDialog dialog;
    private ConnectionDetector connectionDetector;

    private DataHandler datHandler;
    private TextToSpeech mTts;
    String lStrEmployeeName="";
    String message="";

    /**
     * Each card's target comes from its click listener in onCreate, not from its name:
     * crd_machine_report opens CovidMenuActivity and crd_line_report opens SubMenuActivity.
     */
    CardView crd_assignmanpower,crd_machine_report,crd_line_report,crd_line_Weekly_Audit;
    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both faces are built before setContentView, so they exist when the views below are
        // styled.
        Font =Typeface.createFromAsset(getAssets(),"dmsans_regular.ttf");
        FontBold =Typeface.createFromAsset(getAssets(),"dmsans_medium.ttf");
        // Hides the status bar for this window, and is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_master_menu);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());

        // Text appearance, colour and typeface are set for both the expanded and the collapsed
        // state, so the title stays white in the regular face as the app bar scrolls.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        {
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
            collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
            collapsingToolbar.setExpandedTitleColor(Color.WHITE);
            collapsingToolbar.setExpandedTitleTypeface(Font);
            collapsingToolbar.setCollapsedTitleTypeface(Font);
        }
        // Views can only be found after setContentView; called earlier, findViewById would return
        // null and the casts and setters below would fail.
        crd_assignmanpower = (CardView)findViewById(R.id.crd_assignmanpower);
        crd_line_report= (CardView)findViewById(R.id.crd_line_report);
        crd_machine_report= (CardView)findViewById(R.id.crd_machine_report);

        crd_line_Weekly_Audit= (CardView)findViewById(R.id.crd_line_Weekly_Audit);

        imageView=(ImageView) findViewById(R.id.backdrop);
        TextView txt_hdrInfo=(TextView)findViewById(R.id.txt_hdr_info);
        TextView txt_hdrDesc=(TextView)findViewById(R.id.txt_hdr_desc);
        TextView txt_HeaderMid1=(TextView)findViewById(R.id.txt_header_mid1);
        TextView txt_HeaderMid2=(TextView)findViewById(R.id.txt_header_mid2);
        TextView txt_Desc_mid1=(TextView)findViewById(R.id.txt_desc_mid1);
        TextView txt_Desc_mid2=(TextView)findViewById(R.id.txt_desc_mid2);
        txt_hdrInfo.setTypeface(FontBold);
        txt_hdrDesc.setTypeface(FontBold);
        txt_Desc_mid1.setTypeface(Font);
        txt_HeaderMid1.setTypeface(FontBold);
        txt_HeaderMid2.setTypeface(FontBold);
        txt_Desc_mid2.setTypeface(Font);

        collapsingToolbar.setTitle("HOUSEKEEPING ,SAFETY & OH&S CHECKLIST");
        txt_hdrInfo.setText("HOUSEKEEPING & SAFETY CHECKLIST ENTRY");
        txt_HeaderMid1.setText("OH&S CHECKLIST ENTRY");
        txt_HeaderMid2.setText("COVID-19 SAFETY MEASURES");
        // Runs after imageView is assigned above; calling it earlier would hand Glide a null
        // target.
        loadBackdrop();
        crd_assignmanpower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
                startActivity(intent);
            }
        });


        crd_line_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), SubMenuActivity.class);
                startActivity(intent);
            }
        });


        crd_machine_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), CovidMenuActivity.class);
                startActivity(intent);
            }
        });



        crd_line_Weekly_Audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), WeeklyIssueSelectionActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Glide decodes the bundled drawable off the main thread and uses centerCrop to fill the
     * backdrop, cutting off what overflows. Glide.with(this) ties the load to this activity's
     * lifecycle, so the load stops when the activity is destroyed.
     */
    private void loadBackdrop(){
        Glide.with(this).load(R.drawable.bigimg).centerCrop().into(imageView);
    }
    /**
     * Replaces the default back action, which would finish the activity at once, with the
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    /**
     * Builds a new two-button dialog on every back press. YES calls finish() on this activity, and
     * NO cancels the dialog and leaves the activity as it was.
     */
    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("HOUSEKEEPING & SAFETY CHECKLIST");
        alertDialog.setMessage("Are you sure you want to leave the application?");
        alertDialog.setIcon(R.mipmap.ic_launcher);
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        finish();
                    }
                });
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

}
