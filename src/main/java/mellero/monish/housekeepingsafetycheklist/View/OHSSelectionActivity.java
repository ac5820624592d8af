package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store and shift for the OH&S checklist entry.
 */
public class OHSSelectionActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("OH&S CheckList", SafetyListActivity.class, false, "OHS");
    }
}
