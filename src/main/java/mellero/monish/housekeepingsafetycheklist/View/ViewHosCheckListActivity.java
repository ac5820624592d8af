package mellero.monish.housekeepingsafetycheklist.View;

import android.os.Bundle;

/**
 * Store, shift and date of the OH&S checklist to view.
 */
public class ViewHosCheckListActivity extends StoreSelectionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen("OH&S View CheckList", OHSHistoryActivity.class, true, "OHS");
    }
}
