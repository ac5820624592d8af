package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store and shift for the housekeeping checklist entry.
 */
public class HouseKeepingActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("HouseKeeping CheckList", SafetyListActivity.class, false, "HouseKeeping");
    }
}
