package mellero.monish.housekeepingsafetycheklist;

import android.app.Application;

import mellero.monish.housekeepingsafetycheklist.Model.Constants;
import mellero.monish.housekeepingsafetycheklist.Model.DataHandler;

public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The address saved by ApiSettingActivity; "" until one is saved.
        Constants.BASE_URL = new DataHandler(this).getData("BaseUrl");
    }
}
