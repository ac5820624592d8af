/*
 * Shows one OH&S checklist item that was marked not OK. Its remark and Base64 picture arrive as
 * intent extras and fill a read-only text field and the backdrop image. onCreate reads the extras,
 * turns the shift name into a numeric shift code, and styles the collapsing toolbar and labels. It
 * then decodes the image, falling back to a placeholder drawable. SendHouseKeepingList asks the
 * server for the same item by date, store, shift code, category and checklist code, and overwrites
 * the remark and image with what comes back. The progress dialog field is opened there and
 * dismissed by whichever callback runs.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.DetailedCallBack;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OHSDeatilsImageActivity extends AppCompatActivity {
    Typeface FontMedium,FontSemiBold;
    CardView crd_assignmanpower,crd_line_report,crd_machine_report;
    private Button btnSelect,btn_Login_Sining,btn_cancel;
    ProgressDialog myProgressDialog;
    ImageView imageView;
    public byte[] ImageBitmap;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask;
    String SrNo;
    private ConnectionDetector connectionDetector;
    EditText txt_header_mid1;
    /**
     * Of these defaults, only lStrCheckListCode and lStrCategoryCode are reassigned, from the
     * intent in onCreate. A missing extra makes them null, and they go to the server unchanged in
     * SendHouseKeepingList.
     */
    String lStrCheckListDesc = "", lStrCheckListCode = "", lStrCategoryCode = "", lStrCheckValue = "N", lStrCheckRemark = null;
    String Image;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    private DataHandler datHandler;
    String checkListDesc="";
    String lStr = "";  String CheckListCode="";
    String DeviceID;
    String pstrStoreCode="";
    String lStrReason="";
    /**
     * IntGetShift holds the server shift code derived in onCreate (1, 2 or 4); it is 0 only until
     * onCreate runs.
     */
    int intSno=1,IntGetShift =0;
    /**
     * Each of these is filled from an intent extra in onCreate and becomes null if that extra is
     * missing, replacing the empty-string default.
     */
    String lStrGetStoreCode="",lStrShift="",lStrSelectedType="",lStrSelectedDate="";
    /**
     * The remark and Base64 image as held by the list screen, so they can be shown without a
     * server round trip.
     */
    String lStrGetRamrk="",lStrGetImage="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(),"dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(),"dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohsdeatils_image);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        sendBodyHouseKeeping = new SendBodyHouseKeeping();

        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // The Shift extra must be present, because equalsIgnoreCase is called on it directly
        // below.
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        lStrCheckListCode = getIntent().getStringExtra("CheckListCode");
        lStrCategoryCode = getIntent().getStringExtra("CategoryCode");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");
        lStrGetRamrk  = getIntent().getStringExtra("Remark");
        lStrGetImage  = getIntent().getStringExtra("Image");

        // Map the shift name to the shift code used by the server
        if (lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            IntGetShift =1;
        }else if (lStrShift.equalsIgnoreCase("SECOND SHIFT")){
            IntGetShift =2;
        }else {
            IntGetShift =4;
        }

        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("PLEASE CAPTURE IMAGE ");
        // Each appearance setter is called twice, and the second call replaces the first, so the
        // Plus1 styles are the ones in effect.
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setExpandedTitleTypeface(FontMedium);
        collapsingToolbarLayout.setCollapsedTitleTypeface(FontMedium);

        crd_assignmanpower = (CardView) findViewById(R.id.crd_assignmanpower);
        crd_line_report = (CardView) findViewById(R.id.crd_line_report);
        crd_machine_report = (CardView) findViewById(R.id.crd_machine_report);
        imageView = (ImageView) findViewById(R.id.backdrop);

        TextView txt_hdr_info = (TextView) findViewById(R.id.txt_hdr_info);
        TextView txt_hdr_desc = (TextView) findViewById(R.id.txt_hdr_desc);
        txt_header_mid1 = (EditText) findViewById(R.id.txt_header_mid1);
        TextView txt_header_mid2 = (TextView) findViewById(R.id.txt_header_mid2);
        TextView txt_desc_mid1 = (TextView) findViewById(R.id.txt_desc_mid1);
        TextView txt_desc_mid2 = (TextView) findViewById(R.id.txt_desc_mid2);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_Login_Sining = (Button) findViewById(R.id.btn_Login_Sining);
        // The remark is for display only; disabling the field stops the user from editing the
        // loaded text.
        txt_header_mid1.setEnabled(false);

        txt_hdr_info.setText("ENTER REASON FOR NOT OK");

        txt_hdr_info.setTypeface(FontSemiBold);
        txt_hdr_desc.setTypeface(FontSemiBold);
        txt_desc_mid1.setTypeface(FontSemiBold);
        txt_header_mid1.setTypeface(FontSemiBold);
        txt_header_mid2.setTypeface(FontSemiBold);
        txt_desc_mid2.setTypeface(FontMedium);
        btn_cancel.setTypeface(FontSemiBold);
        btn_Login_Sining.setTypeface(FontSemiBold);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.floating_action_button);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Being offline only raises a toast; the screen still shows the data handed over in the
        // intent.
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        // A null remark leaves whatever text the layout defines.
        if(lStrGetRamrk!=null){
            txt_header_mid1.setText(lStrGetRamrk);
        }

        // Null and empty image strings both fall to the placeholder; a non-empty one is decoded
        // from Base64 to raw bytes and then to a Bitmap.
        if ((lStrGetImage != null) && (lStrGetImage.length() > 0) ) {
            try {
                // Base64.decode throws IllegalArgumentException on malformed input, which the
                // catch absorbs, leaving the view unchanged. Bytes that are not a decodable
                // picture make decodeByteArray return null, which clears the image.
                byte[] imageAsBytes = Base64.decode(lStrGetImage, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                imageView.setImageBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            imageView.setBackgroundResource(R.drawable.noimage);
        }
    }
    /**
     * Loads a fixed remote placeholder picture into the backdrop through Glide, scaled and cropped
     * to fill the view.
     */
    private void loadBackdrop() {
        Glide.with(this).load("https://www.cctvcambridge.org/sites/default/files/styles/400x300/public/nouser2_0_1219.png?itok=C_EMr-XP").centerCrop().into(imageView);
    }
    /**
     * Fetches the item's stored detail from the server. Retrofit 1 delivers the callbacks on the
     * main thread on Android, so they may touch views directly.
     */
    public void SendHouseKeepingList() {

        myProgressDialog = new ProgressDialog(OHSDeatilsImageActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        // The dialog is not cancelable, so the user is blocked until one of the callbacks
        // dismisses it.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();
        RestAdapter
                .getRestAdapter()
                .create(ApiService.class)
                .GetHouseKeepingIssueDet(lStrSelectedDate, lStrGetStoreCode,IntGetShift, lStrCategoryCode,lStrCheckListCode, new Callback<DetailedCallBack>() {
                    @Override
                    public void success(DetailedCallBack detailedCallBack, Response response) {
                        myProgressDialog.dismiss();
                        // A null body leaves the screen as onCreate set it.
                        if (detailedCallBack != null) {
                            myProgressDialog.dismiss();

                            String lStrReamark = "";

                            // Server values replace the intent values only when present; a null
                            // remark or null image keeps what onCreate showed.
                            if (detailedCallBack.getRemark() != null) {
                                lStrReamark = detailedCallBack.getRemark();
                                txt_header_mid1.setText(lStrReamark);
                            }
                            if (detailedCallBack.getImage() != null) {
                                String Image = detailedCallBack.getImage();
                                // An empty image string from the server switches to the
                                // placeholder drawable; a non-empty one is decoded the same way as
                                // in onCreate.
                                if ((Image != null) && (Image.length() > 0) ) {
                                    try {
                                        byte[] imageAsBytes = Base64.decode(Image, Base64.DEFAULT);
                                        Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                                        imageView.setImageBitmap(bmp);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    imageView.setBackgroundResource(R.drawable.noimage);
                                }
                            }
                        }


                    }
                    @Override
                    public void failure(RetrofitError error) {
                        // getBodyAs yields null when there is no response body to parse, for
                        // example after a network failure; then only the final dismiss below runs.
                        ErrorResponse errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            myProgressDialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String lStrErrorMsg = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();

                                // The session message must match exactly apart from case. When it
                                // does, the settings screen opens and this screen closes.
                                if (lStrErrorMsg.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), lStrErrorMsg, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(getApplicationContext(), NewSettingActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        // This runs on every failure path, so the dialog never stays up;
                        // dismissing an already dismissed dialog has no effect.
                        myProgressDialog.dismiss();
                    }
                });
    }
}
