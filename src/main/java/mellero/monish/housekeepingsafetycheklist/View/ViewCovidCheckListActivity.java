package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store, shift and date of the Covid-19 checklist to view.
 */
public class ViewCovidCheckListActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("Covid-19 View CheckList", CovidHistoryActivity.class, true, "Covid");
    }
}
