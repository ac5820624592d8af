package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store, date, shift and type (HouseKeeping or Safety) for closing that day's issues.
 */
public class IssueSelectionActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("Issue Closed", IssueClosedActivity.class, true, null);
    }
}
