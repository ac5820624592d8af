package mellero.monish.housekeepingsafetycheklist.WeeklyHr;

import android.os.Bundle;

import mellero.monish.housekeepingsafetycheklist.View.StoreSelectionActivity;

/**
 * Store, date, shift and type (HouseKeeping or Safety) for closing the issues of the seven days up to that date.
 */
public class WeeklyIssueSelectionActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("Weekly Audit", WeeklyIssueClosedActivity.class, true, null);
    }
}
