package mellero.monish.housekeepingsafetycheklist.WeeklyHr;

import android.support.v7.app.AppCompatActivity;

/** PLACEHOLDER: to be written. */
public class WeeklyIssueClosedActivity extends AppCompatActivity {
}
