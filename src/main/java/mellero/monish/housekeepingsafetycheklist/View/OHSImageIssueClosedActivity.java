/*
 * Lets a user close a reported checklist issue by typing the action taken and optionally attaching
 * a photo, then posting both to the server. onCreate reads the store, shift, checklist, category,
 * date and type from the launching intent and turns the shift text into a number. The floating
 * button opens a chooser that starts the camera or the gallery; their results come back through
 * onActivityResult and leave a 250x250 JPEG in bitmapdata. The submit button checks the remark,
 * fills the shared sendIssueClosedBody, and sends it to the safety or housekeeping close call
 * according to Type. Each call blocks the screen with a progress dialog, then opens
 * IssueClosedActivity on success or the login screen on a session error.
 */
package mellero.monish.housekeepingsafetycheklist.View;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.ConnectionDetector;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;
import mellero.monish.housekeepingsafetycheklist.Model.ErrorResponse;
import mellero.monish.housekeepingsafetycheklist.Model.SendIssueClosedBody;
import mellero.monish.housekeepingsafetycheklist.R;
import mellero.monish.housekeepingsafetycheklist.app.Utility;
import mellero.monish.housekeepingsafetycheklist.util.RestAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OHSImageIssueClosedActivity extends AppCompatActivity {

    CardView   crd_assignmanpower, crd_line_report, crd_machine_report;
    Typeface FontSemiBold;
    Typeface FontMedium;
    private Button btn_cancel, btn_Login_Sining;
    EditText txt_header_mid1;


    private ConnectionDetector connectionDetector;
    /**
     * Holds the compressed 250x250 image written by either result handler; it is replaced with a
     * new stream on every pick so old bytes are not appended to.
     */
    public ByteArrayOutputStream bos;
    ImageView imageView;
    /**
     * JPEG bytes of the scaled preview; this array, not ImageBitmap, is what gets Base64-encoded
     * into the request body.
     */
    public byte[] bitmapdata;
    /**
     * Set by both image handlers and only tested for null at submit time to decide whether an
     * image is attached; the camera path stores the full thumbnail JPEG here and the gallery path
     * stores an empty array.
     */
    public byte[] ImageBitmap;
    private DataHandler datHandler;
    String SrNo;
    ProgressDialog myProgressDialog;
    /**
     * One body object is created per screen and reused, so every submit overwrites category,
     * checklist, remark and image before the request is sent.
     */
    SendIssueClosedBody sendIssueClosedBody;
    String lStrCheckListDesc = "", lStrCheckListCode = "", lStrCategoryCode = "",
            lStrCheckValue = "N", lStrCheckRemark = null, checkListDesc = "", lStr = "", CheckListCode = "";
    String DeviceID, pstrStoreCode = "", Image, lStrReason = "";
    int intSno = 1, shiftid = 1;
    private Button btnSelect;

    private String userChoosenTask;
    /**
     * Request codes that onActivityResult uses to tell a camera result (0) from a gallery result
     * (1).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Numeric shift sent to the server, derived from the Shift extra in onCreate.
     */
    int IntGetShift = 0;
    String lStrGetStoreCode = "", lStrShift = "", lStrSelectedType = "", lStrSelectedDate = "";
    String converted_txt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontMedium = Typeface.createFromAsset(getAssets(), "dmsans_regular.ttf");
        FontSemiBold = Typeface.createFromAsset(getAssets(), "dmsans_medium.ttf");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ohsimage_issue_closed);

        datHandler = new DataHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        sendIssueClosedBody = new SendIssueClosedBody();
        DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // These extras are kept unchanged and passed back to IssueClosedActivity after a
        // successful close, so the list screen reopens with the same store, shift, date and type.
        lStrGetStoreCode = getIntent().getStringExtra("StoreCode");
        lStrShift = getIntent().getStringExtra("Shift");

        lStrCheckListCode = getIntent().getStringExtra("CheckListCode");

        lStrCategoryCode = getIntent().getStringExtra("CategoryCode");

        lStrSelectedDate = getIntent().getStringExtra("Date");
        lStrSelectedType = getIntent().getStringExtra("Type");

        // The Shift extra must be present, because equalsIgnoreCase is called on it directly. The
        // match ignores case: "first shift" gives 1, "Second Shift" gives 2, and any other text
        // gives 4.
        if (lStrShift.equalsIgnoreCase("FIRST SHIFT")) {
            IntGetShift = 1;
        } else if (lStrShift.equalsIgnoreCase("SECOND SHIFT")) {
            IntGetShift = 2;
        } else {
            IntGetShift = 4;
        }


        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The two pairs of expanded and collapsed text appearance calls run in order, so the Plus1
        // styles set last are the ones that take effect.
        collapsingToolbarLayout.setTitle("PLEASE CAPTURE IMAGE ");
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
        txt_hdr_info.setText("ENTER ACTION TAKEN FOR CLOSE ISSUE");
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
        btn_Login_Sining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error first, so a message left from the previous attempt does
                // not stay after the text is corrected.
                txt_header_mid1.setError(null);
                lStrReason = txt_header_mid1.getText().toString();
                // An empty remark is rejected without any network check. Whitespace-only text is
                // not empty and passes.
                if (lStrReason.equalsIgnoreCase("")) {
                    txt_header_mid1.setError("Enter Reason");
                } else {
                    txt_header_mid1.setError(null);
                    // The limit includes 100: a 100-character remark is accepted and a
                    // 101-character one is rejected and refocused.
                    if (txt_header_mid1.getText().toString().length() > 100) {
                        txt_header_mid1.setError("Reason should be less than or equal to 100 character");
                        txt_header_mid1.requestFocus();
                    } else {
                        // Without a connection, only a toast is shown and no request is built, so
                        // the entered text and picked image stay on screen for a retry.
                        if (connectionDetector.isConnectingToInternet()) {
                            sendIssueClosedBody.setCategoryCode(lStrCategoryCode);
                            sendIssueClosedBody.setCheckListCode(lStrCheckListCode);
                            sendIssueClosedBody.setRemark(lStrReason);
                            // Encodes bitmapdata, the 250x250 JPEG at quality 60, not the
                            // ImageBitmap bytes. Base64.DEFAULT also inserts line breaks into the
                            // output string. When no image was ever picked, the body carries a
                            // null image.
                            if (ImageBitmap != null) {
                                String encodedImage = Base64.encodeToString(bitmapdata, Base64.DEFAULT);
                                sendIssueClosedBody.setImage(encodedImage);

                            } else {
                                sendIssueClosedBody.setImage(null);
                            }

                            // The Type extra tells a safety issue from a housekeeping one.
                            if ("Safety".equalsIgnoreCase(lStrSelectedType)) {
                                CloseSafetyIssue();
                            } else {
                                CloseHouseKeepingIssue();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
            }
        });
        // Opens the photo source chooser; the picked image only changes the preview and the bytes
        // kept for the next submit.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.floating_action_button);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
    }

    private void loadBackdrop() {
        Glide.with(this).load("https://www.cctvcambridge.org/sites/default/files/styles/400x300/public/nouser2_0_1219.png?itok=C_EMr-XP").centerCrop().into(imageView);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the camera permission request code is handled. When it is granted, the choice
        // stored in userChoosenTask during selectImage is resumed, so the user does not have to
        // pick again. A denial leaves the screen unchanged.
        switch (requestCode) {
            case Utility.MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // userChoosenTask is only set inside the chooser dialog, so this relies on
                    // selectImage having run before the permission prompt.
                    if (userChoosenTask.equals("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equals("Choose from Gallery"))
                        galleryIntent();
                }

                break;
        }
    }

    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result;
                // The permission check runs before the item is read, so it also runs when Cancel
                // is tapped. When it returns false, nothing starts here, and the stored choice
                // waits for onRequestPermissionsResult.
                result = Utility.checkPermission(OHSImageIssueClosedActivity.this);
                if (items[item].equals("Take Photo")) {
                    // Stored before starting the intent so the permission callback can resume the
                    // same action later.
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();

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
        // Wrapped in a chooser so the user can pick which app supplies the image; the result comes
        // back with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"),
                SELECT_FILE);
    }

    private void cameraIntent() {
        // With no output URI, the camera app returns only a small thumbnail Bitmap in the "data"
        // extra, which onCaptureImageResult reads.
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the preview and any earlier image bytes stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    private void onCaptureImageResult(Intent data) {
        // Reads the thumbnail Bitmap from the "data" extra of the camera result.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 90 copy of the thumbnail: it becomes ImageBitmap and is also written to a
        // timestamp-named file in external storage.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        ImageBitmap = bytes.toByteArray();

        // The file name is the current time in milliseconds, so each capture gets a new file and
        // earlier ones are not overwritten.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo = null;
        try {
            // Write failures are only printed. The preview and upload bytes below are still
            // produced, because they come from the in-memory bitmap, not from the file.
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed on a failed write too.
            if (fo != null) {
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Scales to exactly 250x250 with no filtering and without keeping the aspect ratio, so
        // non-square photos are stretched or squashed.
        Bitmap con = Bitmap.createScaledBitmap(thumbnail, 250, 250, false);
        bos = new ByteArrayOutputStream();
        if (con != null) {
            // Quality 60 keeps the upload small; the logged length is the byte count that will be
            // Base64-encoded on submit.
            con.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));
        }
        // Shows the scaled copy, so the preview matches what is sent.
        imageView.setImageBitmap(con);
    }

    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        // A null result intent or an unreadable URI leaves bm null, which the check below turns
        // into a silent return.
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
        // Nothing is written to this stream, so ImageBitmap becomes an empty non-null array. That
        // still marks an image as present for the submit check.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Same 250x250, quality 60 treatment as the camera path, so both sources produce
        // bitmapdata of the same form.
        Bitmap con = Bitmap.createScaledBitmap(bm, 250, 250, false);
        bos = new ByteArrayOutputStream();
        if (con != null) {
            con.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bitmapdata = bos.toByteArray();
            Log.w("Image Conversion", String.valueOf(bitmapdata.length));

        }
        ImageBitmap = out.toByteArray();

        imageView.setImageBitmap(con);
    }


    /**
     * Sends the prepared body to the housekeeping close endpoint with date, store code and numeric
     * shift. The dialog cannot be cancelled, so the screen is blocked until Retrofit calls success
     * or failure.
     */
    public void CloseHouseKeepingIssue() {
        myProgressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        // sendIssueClosedBody must already be filled by the submit handler; this method does not
        // set any of its fields.
        RestAdapter.getRestAdapter().create(ApiService.class).CloseHouseKeepingIssue(lStrSelectedDate, lStrGetStoreCode, IntGetShift, sendIssueClosedBody, new Callback<SendIssueClosedBody>() {
            @Override
            public void success(SendIssueClosedBody result, Response response) {
                myProgressDialog.dismiss();
                // Opens the closed-issues list with the same context extras and finishes this
                // screen, so Back does not return to the submitted form.
                Intent intent = new Intent(getApplicationContext(), IssueClosedActivity.class);
                intent.putExtra("StoreCode", lStrGetStoreCode);
                intent.putExtra("Shift", lStrShift);
                intent.putExtra("Date", lStrSelectedDate);
                intent.putExtra("Type", lStrSelectedType);
                startActivity(intent);
                finish();

                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void failure(RetrofitError error) {
                // getBodyAs can give null, for example when there was no response body, in which
                // case no message is shown and only the dialog is closed below.
                ErrorResponse errorBody = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorBody != null) {
                    myProgressDialog.dismiss();
                    if (errorBody.getMessage() != null) {
                        String strError = errorBody.getMessage();
                        Toast.makeText(getApplicationContext(),
                                strError,
                                Toast.LENGTH_SHORT).show();
                        // Only this exact server text, compared without case, sends the user back
                        // to login. Any other message is shown once and the form stays open for
                        // another try.
                        if (strError.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),
                                    strError,
                                    Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                    }
                }
                // Runs on every failure path, including those where errorBody was null and the
                // earlier dismiss was skipped.
                myProgressDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as CloseHouseKeepingIssue but calls the safety close endpoint, chosen when the
     * Type extra is "Safety" in any case.
     */
    public void CloseSafetyIssue() {
        myProgressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        myProgressDialog.setIndeterminate(true);
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Sending Data To Server...");
        myProgressDialog.show();

        RestAdapter.getRestAdapter().create(ApiService.class).CloseSafetyIssue(lStrSelectedDate, lStrGetStoreCode, IntGetShift, sendIssueClosedBody, new Callback<SendIssueClosedBody>() {
            @Override
            public void success(SendIssueClosedBody result, Response response) {
                myProgressDialog.dismiss();
                // Passes the original Type back so the list screen reopens on safety issues.
                Intent intent = new Intent(getApplicationContext(), IssueClosedActivity.class);
                intent.putExtra("StoreCode", lStrGetStoreCode);
                intent.putExtra("Shift", lStrShift);
                intent.putExtra("Date", lStrSelectedDate);
                intent.putExtra("Type", lStrSelectedType);
                startActivity(intent);
                finish();

                Toast.makeText(getApplicationContext(), "Issue Submitted Sucessfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void failure(RetrofitError error) {
                // A null body skips the toast and session check, so a network error gives no
                // message beyond the dialog closing.
                ErrorResponse errorBody = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                if (errorBody != null) {
                    myProgressDialog.dismiss();
                    if (errorBody.getMessage() != null) {
                        String strError = errorBody.getMessage();
                        Toast.makeText(getApplicationContext(),
                                strError,
                                Toast.LENGTH_SHORT).show();
                        // A session error sends the user to login and finishes this screen. The
                        // entered remark and image are not kept.
                        if (strError.equalsIgnoreCase("Invalid Session. Please try to login again.")) {
                            Toast.makeText(getApplicationContext(),
                                    strError,
                                    Toast.LENGTH_SHORT).show();
                            Intent intentLogin = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intentLogin);
                            finish();
                        }
                    }
                }
                // Closes the dialog on every failure path, whether or not an error body was
                // parsed.
                myProgressDialog.dismiss();
            }
        });
    }

}
