package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store, shift and date for closing that day's OH&S issues.
 */
public class OHSIsueeSumarryActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("OH&S Issue Closed", OHSIssueListviewActivity.class, true, "OHS");
    }
}
