/*
 * Reuses NewOHSIssueClosedActivity's close flow and changes only two hooks: the request goes to
 * ApiService.CloseCovidIssue and the follow-up screen is CovidIssueListviewActivity.
 */
package mellero.monish.housekeepingsafetycheklist.View;

import mellero.monish.housekeepingsafetycheklist.Model.ApiService;
import mellero.monish.housekeepingsafetycheklist.Model.OHSCloseOHSIssue;

import retrofit.Callback;

/**
 * Closes one Covid issue with the action taken, then returns to CovidIssueListviewActivity.
 */
public class EndIssueCloseActivity extends NewOHSIssueClosedActivity {

    @Override
    protected void closeIssue(ApiService service, OHSCloseOHSIssue body, Callback callback) {
        service.CloseCovidIssue(body, callback);
    }

    @Override
    protected Class<?> listScreen() {
        return CovidIssueListviewActivity.class;
    }
}
