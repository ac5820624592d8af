package mellero.monish.housekeepingsafetycheklist;

import android.app.Application;

public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
