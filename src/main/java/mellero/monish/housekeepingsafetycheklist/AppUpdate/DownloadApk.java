package mellero.monish.housekeepingsafetycheklist.AppUpdate;

import android.app.Activity;

/** PLACEHOLDER: to be written. */
public class DownloadApk {
    public DownloadApk(Activity activity) {
    }

    public void startDownloadingApk(String url) {
    }
}
