/*
 * Shows one checklist item's remark and captured images. onCreate reads the store, shift,
 * checklist, category, date, type, remark and Base64 image from the launching Intent, plus an
 * optional list of image strings. It turns the shift name into a numeric code, shows the remark
 * read-only and decodes the image into the backdrop. When the list is non-empty, it lays the
 * images out in a three-column grid spaced by GridSpacingItemDecoration and dpToPx.
 * SendHouseKeepingList fetches the remark and image from the server and sends the shift code that
 * onCreate computes, so onCreate must run before it.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import mellero.monish.housekeepingsafetycheklist.Adapter.ImageListAdapter;
import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.DetailedCallBack;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SendBodyHouseKeeping;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CovidImageDeatilsActivity extends AppCompatActivity {
    public byte[] ImageBitmap;
    CardView crd_assignmanpower, crd_line_report, crd_machine_report;
    EditText txt_header_mid1;
    RelativeLayout back;
    String SrNo, Image;
    ProgressDialog myProgressDialog;
    /**
     * Holds the "NewImage" extra only when that list is non-empty and stays null otherwise;
     * onCreate tests it to decide whether to build the image grid.
     */
    ArrayList<String> newImageList;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    Typeface FontMedium, FontSemiBold;
    String lStrCheckListDesc = "", lStrCheckListCode = "", lStrCategoryCode = "", lStrCheckValue = "N", lStrCheckRemark = null, checkListDesc = "";
    String lStr = "", CheckListCode = "";
    String pstrStoreCode = "";
    String lStrReason = "";
    int intSno = 1;
    private RecyclerView recyclerView;
    ListAdapter adapter;
    private String userChoosenTask;
    /**
     * Numeric shift code sent to the server; onCreate sets it to 1, 2 or 4 from the "Shift" extra.
     */
    int IntGetShift = 0;
    private ConnectionDetector connectionDetector;
    ImageView imageView;
    private DataHandler datHandler;
    String DeviceID, lStrGetStoreCode = "", lStrShift="", lStrSelectedType="", lStrSelectedDate="", lStrGetRamrk="", lStrGetImage = "";
    private Button btnSelect, btn_Login_Sining, btn_cancel;
    SendBodyHouseKeeping sendBodyHouseKeeping;
    /**
     * Starts null and becomes an empty list in onCreate; when images arrive it points at the same
     * list object as newImageList.
     */
    private List<String> imageList = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile);
        recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        imageList = new ArrayList<>();
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        sendBodyHouseKeeping = new SendBodyHouseKeeping();
        back = (RelativeLayout) findViewById(R.id.back);
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The "Shift" extra is required: the equalsIgnoreCase call below is made on it directly,
        // so a missing extra throws NullPointerException.
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        lStrCheckListCode = getIntent().getStringExtra("CheckListCode");
        lStrCategoryCode = getIntent().getStringExtra("CategoryCode");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");
        lStrGetRamrk = getIntent().getStringExtra("Remark");
        lStrGetImage = getIntent().getStringExtra("Image");
        // The extra is fetched more than once; it is kept only when it is present and has at least
        // one element.
        if(getIntent().getSerializableExtra("NewImage") != null){
            if(((ArrayList<String>) getIntent().getSerializableExtra("NewImage")).size() > 0 ){
                newImageList = (ArrayList<String>) getIntent().getSerializableExtra("NewImage");
                if (newImageList != null && newImageList.size() > 0) {
                    imageList = newImageList;
                }
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The match ignores case, so "first shift" gives 1 and "Second Shift" gives 2, while any
        // other text, such as "THIRD SHIFT" or an empty string, falls through to 4.
        if(lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            IntGetShift = 1;
        }else if(lStrShift.equalsIgnoreCase("SECOND SHIFT")){
            IntGetShift = 2;
        }else{
            IntGetShift = 4;
        }
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("PLEASE CAPTURE IMAGE ");
        // Each setter below replaces the previous one, so the Plus1 text appearances are the ones
        // in effect.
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
        btn_cancel = (Button)findViewById(R.id.btn_cancel);
        btn_Login_Sining = (Button)findViewById(R.id.btn_Login_Sining);
        // Disabled so the remark from the Intent or the server is shown read-only.
        txt_header_mid1.setEnabled(false);
        txt_hdr_info.setText("");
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
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.floating_action_button);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        // The grid is set up only when images arrived; otherwise the RecyclerView gets no layout
        // manager or adapter and shows nothing.
        if (newImageList != null && newImageList.size() > 0) {
            ImageListAdapter adapter = new ImageListAdapter(CovidImageDeatilsActivity.this,  newImageList );
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(CovidImageDeatilsActivity.this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            // Three columns with 10 dp gaps converted to pixels, for example 20 px on a screen
            // with density 2.0; includeEdge adds the gap on the outer sides too.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(10), true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        // Only warns the user; the screen still loads its local data without a connection.
        if (!connectionDetector.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        if(lStrGetRamrk != null){
            txt_header_mid1.setText(lStrGetRamrk);
        }
        // A Base64 string that cannot be parsed throws IllegalArgumentException, which is caught
        // and printed. Bytes that decode but are not an image make decodeByteArray return null,
        // which leaves the view without a bitmap.
        if(lStrGetImage != null && lStrGetImage.length() > 0){
            try {
                byte[] decodedString = Base64.decode(lStrGetImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imageView.setImageBitmap(decodedByte);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // With no image string at all, a placeholder drawable is set as the background instead
            // of a bitmap.
            imageView.setBackgroundResource(R.drawable.noimage);
        }
    }
    /**
     * Loads a fixed remote placeholder picture with Glide, centre-cropped into the backdrop view.
     */
    private void loadBackdrop() {
        Glide.with(this).load("https://www.cctvcambridge.org/sites/default/files/styles/400x300/public/nouser2_0_1219.png?itok=C_EMr-XP")
                .centerCrop()
                .into(imageView);
    }

    /*
    * Fetches the remark and image of the selected checklist item and shows them
    * */
    public void SendHouseKeepingList() {
        // Not cancelable, so the dialog blocks the screen until one of the callbacks dismisses it.
        myProgressDialog =
                new ProgressDialog(CovidImageDeatilsActivity.this, R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();
        // Sends the date, store code, numeric shift code, category code and checklist code; the
        // Retrofit callback runs later, so the method returns while the request is still pending.
        RestAdapter.getRestAdapter().create(ApiService.class).GetHouseKeepingIssueDet(
                lStrSelectedDate,
                lStrGetStoreCode,
                IntGetShift, lStrCategoryCode, lStrCheckListCode,
                new retrofit.Callback<DetailedCallBack>() {
                    @Override
                    public void success(final DetailedCallBack detailedCallBack, Response response) {
                        myProgressDialog.dismiss();
                        // A null body only closes the dialog; the remark and image already on
                        // screen stay.
                        if (detailedCallBack != null) {

                            myProgressDialog.dismiss();
                            if(detailedCallBack.getRemark() != null){
                                String GetRemark = detailedCallBack.getRemark();
                                txt_header_mid1.setText(GetRemark);
                            }
                            // Remark and image are updated independently. A null image leaves the
                            // current picture, while an empty string sets the placeholder
                            // background.
                            if(detailedCallBack.getImage() != null){
                                String imageString = detailedCallBack.getImage();
                                if (imageString != null && imageString.length() > 0) {
                                    try {
                                        byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
                                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        imageView.setImageBitmap(decodedByte);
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
                    public void failure( RetrofitError retrofitError) {
                        ErrorResponse errorResponse;
                        // When the error carries no body that parses as ErrorResponse, this is
                        // null and only the final dismiss below runs.
                        errorResponse = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
                        if (errorResponse != null) {
                            myProgressDialog.dismiss();
                            if (errorResponse.getMessage() != null) {
                                String Message = errorResponse.getMessage();
                                Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                                // The exact server message is compared ignoring case; on a match
                                // the user is sent to NewSettingActivity and this screen closes.
                                if (Message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                                    Toast.makeText(getApplicationContext(), Message, Toast.LENGTH_SHORT).show();
                                    Intent settingIntent = new Intent(getApplicationContext(),
                                            NewSettingActivity.class);
                                    startActivity(settingIntent);
                                    finish();
                                }
                            }
                        }
                        // Runs on every failure path, so the dialog closes even when no error body
                        // was parsed.
                        myProgressDialog.dismiss();
                    }
                });

    }
    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies dp by the display density and the result is rounded, for
        // example 10 dp at density 1.5 gives 15 px.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns in the grid; column index is the adapter position modulo this value.
         */
        private int spanCount;
        /**
         * Gap between items in pixels.
         */
        private int spacing;
        /**
         * When true, the gap also appears on the outer left, right and top edges; when false, only
         * between items.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect , View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position of the item being laid out, for example 4 for the fifth item, which
            // lands in column 1 with three columns.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Shares one gap between neighbours. With 3 columns and 30 px, left offsets are
                // 30, 20 and 10 and right offsets are 10, 20 and 30. Adjacent items then sum to 30
                // px and both outer edges get 30 px. The multiplication happens before the integer
                // division, which limits rounding loss.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; every item gets bottom spacing, so rows end
                // up one gap apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, 3 columns and 30 px give left offsets 0, 10 and 20 and right
                // offsets 20, 10 and 0. Inner gaps are 30 px and the outer sides are flush.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // From the second row on, the top offset separates each row from the one above;
                // the first row gets none.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
