package mellero.monish.housekeepingsafetycheklist.Model;

/**
 * Login contract. Results come back through the listener, not through a return value.
 */
public interface LoginInteractor {

    /**
     * Reports the results of a login operation.
     */
    interface OnLoginFinishedListener {

        void onUsernameError();

        void onPasswordError();

        void onSuccess();
    }

    /**
     * Reports its outcome through listener callbacks.
     */
    void login(String username, String password, OnLoginFinishedListener listener);
}
