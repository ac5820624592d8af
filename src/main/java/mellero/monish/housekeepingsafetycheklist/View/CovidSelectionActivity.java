package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store and shift for the Covid-19 checklist entry.
 */
public class CovidSelectionActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("Covid-19 CheckList", CovidListviewActivity.class, false, "Covid");
    }
}
