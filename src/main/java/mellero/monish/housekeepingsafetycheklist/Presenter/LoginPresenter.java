/*
 * Declares checking a username and password, plus a teardown call.
 */
package mellero.monish.housekeepingsafetycheklist.Presenter;

public interface LoginPresenter {
    void validateCredentials(String username, String password);
    void onDestroy();
}
