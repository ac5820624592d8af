/*
 * Downloads an app package from a URL passed in the launching intent, once the
 * write-external-storage permission is held. onCreate stores the URL and runs the permission
 * check, and download(View) runs the same check again. When the permission is already granted,
 * downloadTask hands the stored URL to DownloadApk. Otherwise the system dialog is requested, and
 * onRequestPermissionsResult starts the download on a grant or shows a toast on refusal. The URL
 * field is set in onCreate and read by every later download.
 */
package mellero.monish.housekeepingsafetycheklist.AppUpdate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import mellero.monish.housekeepingsafetycheklist.R;

public class AppUpdaterActivity extends AppCompatActivity {

    /**
     * Request code that ties the permission request to its result; onRequestPermissionsResult
     * treats any other code as not granted.
     */
    private static final int MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE = 1001;
    String LStrAppUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_updater);

        // Null when the intent has no AppUrl extra; it is handed to DownloadApk as is.
        LStrAppUrl = getIntent().getStringExtra("AppUrl");

        checkWriteExternalStoragePermission();
    }

    private void checkWriteExternalStoragePermission(){

        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            downloadTask();
        } else {
            requestWriteExternalStoragePermission();
        }
    }
    private void requestWriteExternalStoragePermission(){

        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A cancelled request delivers an empty grantResults, so the length check sends it to the
        // toast branch, as it does a denial or another request code.
        if (requestCode == MY_PERMISSION_REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted
            downloadTask();
        } else {
            // Permission not granted
            Toast.makeText(this, "Permission Not Granted.", Toast.LENGTH_SHORT).show();
        }
    }

    public void download(View view){
        checkWriteExternalStoragePermission();
    }

    private void downloadTask(){

        // Start downloading
        new DownloadApk(this).startDownloadingApk(LStrAppUrl);
    }
}
