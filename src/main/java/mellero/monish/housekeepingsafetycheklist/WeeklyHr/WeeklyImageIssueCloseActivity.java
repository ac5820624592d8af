/*
 * Lets a user close a weekly checklist issue. It reads the store, shift, checklist, category, date
 * and type from the launching intent, asks for a required remark of at most 100 characters and an
 * optional photo from the camera or gallery, and posts them as one IssueClosed body. A chosen
 * photo is shrunk to a 250x250 JPEG, and its bytes wait in bitmapdata until submit Base64-encodes
 * them. The Type extra picks the safety or the housekeeping endpoint. Both calls share the same
 * progress dialog, the same move to WeeklyIssueClosedActivity on success, and the same return to
 * login when the server reports an invalid session.
 */
package mellero.monish.housekeepingsafetycheklist.WeeklyHr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.IssueClosed;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.View.NewLoginActivity;
import mellero.monish.housekeepingsafetycheklist.app.Utility;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WeeklyImageIssueCloseActivity extends AppCompatActivity {

    private String userChoosenTask;
    /**
     * Holds the quality-60 JPEG of the latest scaled image; each image result replaces it with a
     * new stream.
     */
    public ByteArrayOutputStream bos;
    /**
     * Bytes of the 250x250 JPEG that submit encodes and sends. Only the two image result handlers
     * set it, so it stays null until a photo is taken or chosen.
     */
    public byte[] bitmapdata;
    ImageView imageView;
    /**
     * Submit checks this to decide whether an image was picked. A camera result stores the full
     * quality-90 JPEG here. A gallery result stores the bytes of a stream nothing was written to,
     * so the array is empty but not null.
     */
    public byte[] ImageBitmap;
    /**
     * Request codes that onActivityResult uses to route a returned image to the camera or gallery
     * handler.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    private DataHandler datHandler;
    String SrNo,Image;
    CardView crd_assignmanpower, crd_line_report, crd_machine_report;
    private ConnectionDetector connectionDetector;
    String DeviceID;
    EditText txt_hdr_desc;
    EditText txt_header_mid1;
    String lStrCheckListDesc = "", lStrCheckListCode = "", lStrCategoryCode = "";
    String lStrCheckValue = "NO", lStrCheckRemark = null, checkListDesc = "", lStr = "", CheckListCode = "";
    String pstrStoreCode="",lStrReason="";
    int intSno = 1,shiftid=1;
    int IntGetShift=0;
    /**
     * Filled from the launching intent's extras in onCreate and passed on again when moving to the
     * issue list.
     */
    String lStrGetStoreCode="",lStrShift="",lStrSelectedType="",lStrSelectedDate="",lStrIssueStatus="";
    private Button btn_cancel, btn_Login_Sining, btnSelect;
    ProgressDialog myProgressDialog;
    String converted_txt="";
    /**
     * One request body reused across submit taps; each submit that passes validation overwrites
     * its fields.
     */
    IssueClosed issueClosed;
    /**
     * Request code matched in onRequestPermissionsResult to resume the photo action the user
     * picked.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 123;
    Typeface FontMedium;
    Typeface FontSemiBold;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded once per onCreate and shared by the toolbar titles, labels and buttons below.
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        setContentView(R.layout.new_activity_image_issue_close);
        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        issueClosed = new IssueClosed();
        // The caller must supply Shift and Type, because equalsIgnoreCase is called on them below
        // and again on submit.
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");
        lStrCheckListCode = getIntent().getStringExtra("CheckListCode");
        lStrCategoryCode = getIntent().getStringExtra("CategoryCode");
        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");

        //To Get Shift
        if(lStrShift.equalsIgnoreCase("FIRST SHIFT")){
            // The match ignores case, so "first shift" gives 1, and any other text, such as
            // "SECOND SHIFT", gives 2.
            IntGetShift=1;
        }else{
            IntGetShift=2;
        }

        final CollapsingToolbarLayout collapsingToolbarLayout=(CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("PLEASE CAPTURE IMAGE ");
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // These calls replace the styles set just above, so the Plus1 styles are the ones in
        // effect.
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

        TextView txtHdrInfo = (TextView) findViewById(R.id.txt_hdr_info);
        txt_hdr_desc = (EditText) findViewById(R.id.txt_hdr_desc);
        txt_header_mid1 = (EditText) findViewById(R.id.txt_header_mid1);
        TextView txtHeaderMid2 = (TextView) findViewById(R.id.txt_header_mid2);
        TextView txtDescMid1 = (TextView) findViewById(R.id.txt_desc_mid1);
        TextView txtDescMid2 = (TextView) findViewById(R.id.txt_desc_mid2);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_Login_Sining = (Button) findViewById(R.id.btn_Login_Sining);

        txtHdrInfo.setText("ENTER ACTION TAKEN FOR CLOSE ISSUE");

        txtHdrInfo.setTypeface(FontSemiBold);
        txt_hdr_desc.setTypeface(FontSemiBold);
        txtDescMid1.setTypeface(FontSemiBold);
        txt_header_mid1.setTypeface(FontSemiBold);
        txtHeaderMid2.setTypeface(FontSemiBold);
        txtDescMid2.setTypeface(FontMedium);
        btn_cancel.setTypeface(FontSemiBold);
        btn_Login_Sining.setTypeface(FontSemiBold);

        // The status field is read-only here; whatever text the layout gives it is sent as
        // IssueStatus.
        txt_hdr_desc.setEnabled(false);

               btn_cancel.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                      finish();
                    }
                 });

                btn_Login_Sining.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Validation
                        txt_header_mid1.setError(null);
                        lStrReason=txt_header_mid1.getText().toString();
                        lStrIssueStatus=txt_hdr_desc.getText().toString();
                        // An empty remark is rejected first and nothing is sent; the length check
                        // runs only after this passes.
                        if(lStrReason.equalsIgnoreCase("")){
                            txt_header_mid1.setError("Enter Reason");
                        }else{
                            txt_header_mid1.setError(null);
                            // The limit includes 100, so a 100-character remark passes and a
                            // 101-character one shows the error and moves focus back to the field.
                            if (txt_header_mid1.getText().toString().length() > 100) {
                                txt_header_mid1.setError("Reason should be less than or equal to 100 character");
                                txt_header_mid1.requestFocus();
                            } else if (connectionDetector.isConnectingToInternet()) {
                                issueClosed.setCategoryCode(lStrCategoryCode);
                                issueClosed.setCheckListCode(lStrCheckListCode);
                                issueClosed.setIssueStatus(lStrIssueStatus);
                                issueClosed.setIssueClosedRemarks(lStrReason);

                                // ImageBitmap only signals that a photo exists; the bytes sent are
                                // the scaled bitmapdata. Base64 DEFAULT flags wrap the encoded
                                // text with line breaks.
                                if (ImageBitmap !=null) {
                                    String NewImage = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
                                    issueClosed.setImage(NewImage);
                                }else{
                                    // Clearing the field keeps an image from an earlier failed
                                    // attempt out of this request.
                                    issueClosed.setImage(null);
                                }

                                //Check For Type
                                if(lStrSelectedType.equalsIgnoreCase("Safety")){
                                    CloseSafetyIssue();
                                }else {
                                    CloseHouseKeepingIssue();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                // The floating button opens the photo source dialog; submit can run without using
                // it.
                final FloatingActionButton limageButton = (FloatingActionButton) findViewById(R.id.floating_action_button);
                limageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImage();
                    }
         });
            }

    /**
     * Loads a remote placeholder picture with Glide, center-cropped, into the backdrop ImageView.
     */
    private void loadBackdrop()
    {
        Glide.with(this)
                .load("https://www.cctvcambridge.org/sites/default/files/styles/400x300/public/nouser2_0_1219.png?itok=C_EMr-XP").centerCrop().into(imageView);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera-permission code is handled. A grant reruns the action that selectImage
        // saved in userChoosenTask; a denied or cancelled prompt does nothing.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Resume the action the user picked before the permission prompt
                    if (userChoosenTask.equals("Take Photo")) {
                        cameraIntent();
                    } else if (userChoosenTask.equals("Choose from Gallery")) {
                        galleryIntent();
                    }
                }
                break;

        }
    }

    /**
     * Shows a three-choice dialog. The chosen label is saved in userChoosenTask before anything is
     * launched, so onRequestPermissionsResult can resume it after a grant.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Checked on every tap, Cancel included; when it returns false, nothing is
                // launched from this dialog.
                boolean result = Utility.checkPermission(WeeklyImageIssueCloseActivity.this);
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result) {
                        galleryIntent();
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    private void cameraIntent() {
        // No output file is given, so the camera app returns only a small bitmap in the "data"
        // extra, which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, so the stored image bytes and the preview keep
        // their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {

        // Needs the bitmap that ACTION_IMAGE_CAPTURE puts in the extras under "data" when no
        // output file was requested.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Full-size copy at quality 90; the same bytes become ImageBitmap and the file written
        // below.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        ImageBitmap = bytes.toByteArray();
        // The copy is saved to external storage under a name made from the current time in
        // milliseconds. Write errors are only logged and do not stop the upload copy from being
        // built.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        FileOutputStream filePath = null;

        try {
            destination.createNewFile();
            filePath = new FileOutputStream(destination);
            filePath.write(bytes.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed on a failed write too.
            if (filePath != null) {
                try {
                    filePath.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Scaled-down copy that is sent to the server
        Bitmap RedusedSize = Bitmap.createScaledBitmap(photo, 250, 250, false);
        // createScaledBitmap forces exactly 250x250 without filtering, so a 4:3 thumbnail is
        // stretched into a square before it is recompressed at quality 60 into this new stream.
        bos = new ByteArrayOutputStream();

        if (RedusedSize != null) {
            RedusedSize.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
        }
        // The preview shows the scaled square that will be uploaded, not the full-quality photo.
        imageView.setImageBitmap(RedusedSize);
    }


    /**
     * Decodes the picked content URI into a full bitmap through the content resolver. A null
     * intent or a read error leaves bm null, and the method returns without touching the stored
     * image bytes or the preview.
     */
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Nothing could be loaded from the picked item
        if (bm == null) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Same fixed 250x250 scaling and quality-60 compression as the camera path, so both
        // sources upload the same size.
        Bitmap RedusedSize = Bitmap.createScaledBitmap(bm, 250, 250, false);
        bos = new ByteArrayOutputStream();

        if (RedusedSize != null) {
            RedusedSize.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
        }
        // stream is never written, so this stores an empty, non-null array; that is enough for
        // submit to include bitmapdata.
        ImageBitmap = stream.toByteArray();
        imageView.setImageBitmap(RedusedSize);
    }


    /**
     * Posts issueClosed to the weekly housekeeping endpoint, with the store code and date as path
     * or query values, behind a progress dialog that cannot be cancelled. Retrofit 1 delivers the
     * callback on the main thread, so the UI calls inside it run there.
     */
    public void CloseHouseKeepingIssue() {
        myProgressDialog = new ProgressDialog(WeeklyImageIssueCloseActivity.this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        // Logs the whole body as JSON, including the Base64 image text when a photo is attached.
        Log.d("sendMainBodyHoulryEntry", new Gson().toJson(issueClosed));

        RestAdapter.getRestAdapter().create(ApiService.class).WeeklyCloseHouseKeepingIssue(lStrGetStoreCode,lStrSelectedDate, issueClosed,new Callback<IssueClosed>() {
            @Override
            public void success(IssueClosed result, Response response) {

                // On success, the store, shift, date and type go to the issue list screen. This
                // screen then finishes, so pressing back does not return to the closed issue.
                myProgressDialog.dismiss();
                //Navigate To Issue List
                Intent intent = new Intent(getApplicationContext(), WeeklyIssueClosedActivity.class);
                intent.putExtra("StoreCode", lStrGetStoreCode);
                intent.putExtra("Shift", lStrShift);
                intent.putExtra("Date",lStrSelectedDate);
                intent.putExtra("Type",lStrSelectedType);
                startActivity(intent);
                finish();
                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // getBodyAs parses the error body as ErrorResponse; when there is no body, such as
                // on a network error, it gives null and only the final dismiss runs.
                ErrorResponse Err = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                if (Err != null) {
                    myProgressDialog.dismiss();

                    if (Err.getMessage() != null) {
                        String message = Err.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // An invalid-session message, matched ignoring case, shows a second toast,
                        // opens login and closes this screen; any other message only appears as a
                        // toast.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                // Runs on every failure path, whether or not an error body was parsed, so the
                // dialog never stays on screen.
                myProgressDialog.dismiss();
            }
        });

    }


    /**
     * Same flow as the housekeeping call, but it sends to the safety close endpoint and does not
     * log the JSON body.
     */
    public void CloseSafetyIssue() {
        myProgressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).CloseSSafetyIssue(lStrGetStoreCode,lStrSelectedDate, issueClosed,new Callback<IssueClosed>() {
            @Override
            public void success(IssueClosed result, Response response) {

                myProgressDialog.dismiss();
                //Navigate To Issue List
                Intent intent = new Intent(getApplicationContext(), WeeklyIssueClosedActivity.class);

                intent.putExtra("StoreCode", lStrGetStoreCode);
                intent.putExtra("Shift", lStrShift);
                intent.putExtra("Date",lStrSelectedDate);
                intent.putExtra("Type",lStrSelectedType);
                startActivity(intent);
                finish();
                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Parsed the same way as in the housekeeping call; a null result leaves only the
                // final dismiss to run.
                ErrorResponse Err = (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);

                if (Err != null) {
                    myProgressDialog.dismiss();

                    if (Err.getMessage() != null) {
                        String message = Err.getMessage();
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                        // The same session check as the housekeeping call: on a match the user
                        // goes to login, and this screen finishes.
                        if (message.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                myProgressDialog.dismiss();
            }
        });
    }


}
