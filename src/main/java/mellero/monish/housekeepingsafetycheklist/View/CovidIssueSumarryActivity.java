package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store, shift and date for closing that day's Covid-19 issues.
 */
public class CovidIssueSumarryActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("Covid-19 Issue Closed", CovidIssueListviewActivity.class, true, "Covid");
    }
}
