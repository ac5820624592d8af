/*
 * Fetches a file from a URL on an AsyncTask and opens the result with the package installer.
 * startDownloadingApk runs DownloadTask. Its onPreExecute shows a non-cancelable dialog, and
 * doInBackground streams the response body into the app's external files directory, returning the
 * file or null. onPostExecute then runs on the main thread: it dismisses the dialog and either
 * toasts the failure or starts an ACTION_VIEW intent for the file through FileProvider.
 */
package mellero.monish.housekeepingsafetycheklist.AppUpdate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mellero.monish.housekeepingsafetycheklist.R;

/**
 * Downloads the new version into the app's external files and hands it to the package installer.
 */
public class DownloadApk {

    private final Activity activity;
    /**
     * Created by the task's onPreExecute and dismissed by its onPostExecute, so the field ties the
     * two steps of one download together.
     */
    private ProgressDialog dialog;

    public DownloadApk(Activity activity) {
        this.activity = activity;
    }

    public void startDownloadingApk(String url) {
        new DownloadTask().execute(url);
    }

    private class DownloadTask extends AsyncTask<String, Void, File> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(activity, R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage("Downloading...");
            dialog.show();
        }

        /**
         * Gives null when the download fails.
         */
        @Override
        protected File doInBackground(String... urls) {
            FileOutputStream output = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setRequestMethod("GET");
                // The file name is the URL's last path segment: for a URL ending in
                // /files/update.apk it is update.apk. FileOutputStream replaces an existing file
                // of that name.
                File file = new File(activity.getExternalFilesDir(null), urls[0].substring(urls[0].lastIndexOf('/') + 1));
                InputStream input = connection.getInputStream();
                output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int length;
                // read returns -1 at end of stream; each pass writes only the bytes actually read,
                // up to 4096.
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                input.close();
                connection.disconnect();
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closed on a failed download too.
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(File file) {
            dialog.dismiss();
            if (file == null) {
                Toast.makeText(activity, "Download Failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FileProvider turns the file into a content URI under this authority, which must
            // match a provider declared for the app. The read-grant flag lets the installer open
            // that URI, and NEW_TASK starts it as its own task.
            intent.setDataAndType(FileProvider.getUriForFile(activity, "mellero.monish.housekeepingsafetycheklist.fileprovider", file),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
