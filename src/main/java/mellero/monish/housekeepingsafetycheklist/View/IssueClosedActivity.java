package mellero.monish.housekeepingsafetycheklist.View;

import android.support.v7.app.AppCompatActivity;

/** PLACEHOLDER: to be written. */
public class IssueClosedActivity extends AppCompatActivity {
}
